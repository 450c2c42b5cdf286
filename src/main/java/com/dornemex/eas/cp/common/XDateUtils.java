/*
 * Date helpers that format the current date, the current date moved by a number of days, or a
 * parsed "yyyy-MM-dd" string into fixed patterns, many of them with the Chinese 年月日 markers. Each
 * call builds a new SimpleDateFormat through getFormatter, using the default time zone and locale.
 * Most methods whose name ends in C pass the formatted text through toChinese, which swaps each
 * digit for its Chinese numeral. Day offsets add 24-hour blocks of milliseconds, not calendar
 * days.
 */
package com.dornemex.eas.cp.common;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class XDateUtils {
    /**
     * Indexed by digit value, so NUMBER_FONT[7] is '七'.
     */
    private static final char[] NUMBER_FONT = { '零', '一', '二', '三', '四', '五', '六', '七', '八', '九' };
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus 1, so Sunday (1) maps to '日'.
     */
    private static final char[] WEEK_FONT = { '日', '一', '二', '三', '四', '五', '六' };

    private static final int ONE_SECOND = 1000;
    private static final int ONE_MINUTE = 60 * ONE_SECOND;
    private static final int ONE_HOUR = 60 * ONE_MINUTE;
    /**
     * 24 * ONE_HOUR is computed as an int (86,400,000 fits) and then widened. Because ONE_DAY is
     * long, products with it are long.
     */
    private static final long ONE_DAY = 24 * ONE_HOUR;
    private static final long ONE_WEEK = 7 * ONE_DAY;

    /**
     * 将20070101转换为2007-01-01
     * @param yyyymmdd
     * @return
     */
    public static String parseDateL(String yyyymmdd) {
        // Inserts "-" after the 4th and 6th chars. "20070101" becomes "2007-01-01", and a shorter
        // "200701" becomes "2007-01-". Null input throws NullPointerException.
        char[] c = yyyymmdd.toCharArray();
        StringBuffer tmp = new StringBuffer();
        for (int i = 0; i < c.length; i++) {
            tmp.append(c[i]);
            if (3 == i) {
                tmp.append("-");
            }

            if (5 == i) {
                tmp.append("-");
            }
        }

        return tmp.toString();
    }

    public static String parseDate(String yyyy_mm_dd) {
        try {
            // Removes every "-", so "2007-01-01" becomes "20070101". The catch handles null input,
            // which yields "".
            char[] c = yyyy_mm_dd.toCharArray();
            StringBuffer tmp = new StringBuffer();
            for (int i = 0; i < c.length; i++) {
                if ('-' != c[i]) {
                    tmp.append(c[i]);
                }
            }

            return tmp.toString();
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * @return 当前系统日期,2001年01月01日
     */
    public static String getDateL() {
        return getFormatter("yyyy年MM月dd日").format(new Date());
    }

    public static String getDateTime(long i) {
        // i is epoch milliseconds. The output has 12 digits down to the minute, such as
        // "200701011230".
        return getFormatter("yyyyMMddHHmm").format(new Date(i));
    }

    /**
     * @return 当前系统日期,2001年1月1日
     */
    public static String getDate() {
        return getFormatter("yyyy年M月d日").format(new Date());
    }

    public static String getDateC() {
        return toChinese(getFormatter("yyyy年M月d日").format(new Date()));
    }

    /**
     * @return 当前系统星期,星期一
     */
    public static String getWeekDay() {
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so the index stays within 0–6.
        return "星期" + WEEK_FONT[getWeekDayCore() - 1];
    }

    private static int getWeekDayCore() {
        Calendar cal = Calendar.getInstance();

        return cal.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * @return 当前系统年,2001
     */
    public static String getYear() {
        Calendar cal = Calendar.getInstance();

        return String.valueOf(cal.get(Calendar.YEAR));
    }

    public static String getYearC() {
        return toChinese(getYear());
    }

    /**
     * @return 当前系统月,1
     */
    public static String getMonth() {
        return getFormatter("M").format(new Date());
    }

    public static String getMonthL() {
        return getFormatter("MM").format(new Date());
    }

    public static String getMonthC() {
        return toChinese(getMonth());
    }

    /**
     * @return 当前系统日,1
     */
    public static String getDay() {
        return getFormatter("d").format(new Date());
    }

    public static String getDayL() {
        return getFormatter("dd").format(new Date());
    }

    public static String getDayC() {
        return toChinese(getDay());
    }

    private static long calTargetTime(int days) {
        // days * ONE_DAY is computed in long, so large offsets do not overflow int. Exact 24-hour
        // steps keep the time of day except where the default zone changes its clock.
        return new Date().getTime() + (days * ONE_DAY);
    }

    private static long calTargetTime(String yyyy_mm_dd, String days) {
        // parse returns null for text that does not parse, and then getTime throws
        // NullPointerException. days must be a decimal integer, or NumberFormatException is
        // thrown.
        return parse(yyyy_mm_dd).getTime() + (Integer.parseInt(days) * ONE_DAY);
    }

    /**
     * @param days 当前日期加上days天
     * @return 2007-02-01
     */
    public static String getDistDateL(int days) {
        // With today at 2007-01-30 and days 2, the result is "2007-02-01".
        return getFormatter("yyyy-MM-dd").format(new Date(calTargetTime(days)));
    }
    public static String getDistDateL(String days) {
        return getDistDateL(Integer.parseInt(days));
    }

    public static String getSystemDate(){
		// Same output as getDateTime for the current moment.
		return getFormatter("yyyyMMddHHmm").format(new Date(calTargetTime(0)));
	}
    public static String getDistDate(int days) {
        // Uses no zero padding, so the result looks like "2007-2-1".
        return getFormatter("yyyy-M-d").format(new Date(calTargetTime(days)));
    }
    public static String getDistDate(String days) {
        return getDistDate(Integer.parseInt(days));
    }
    public static String getDistDateLC(int days) {
        return getFormatter("yyyy年MM月dd日").format(new Date(calTargetTime(days)));
    }
    public static String getDistDateLC(String days) {
        return getDistDateLC(Integer.parseInt(days));
    }
    public static String getDistDateS(int days) {
        return getFormatter("yyyy年M月d日").format(new Date(calTargetTime(days)));
    }
    public static String getDistDateS(String days) {
        return getDistDateS(Integer.parseInt(days));
    }

    public static String getDistDateSC(int days) {
        // Uses the zero-padded pattern, so "2007年02月01日" becomes "二零零七年零二月零一日".
        return toChinese(getFormatter("yyyy年MM月dd日").format(new Date(calTargetTime(days))));
    }
    public static String getDistDateSC(String days) {
        return getDistDateSC(Integer.parseInt(days, 10));
    }

    private static Date parse(String yyyy_mm_dd, String format) {
        // This parse overload returns null instead of throwing. It is lenient by default, so
        // "2007-02-30" rolls over to 2007-03-02, and text after the matched pattern is ignored.
        return getFormatter(format).parse(yyyy_mm_dd, new ParsePosition(0));
    }

    public static Date parseL(String timeStr, String format) {
        return getFormatter(format).parse(timeStr, new ParsePosition(0));
    }

    public static Date parse(String yyyy_mm_dd) {
        return parse(yyyy_mm_dd, "yyyy-MM-dd");
    }

    public static String parseDateL2(String yyyy_mm_dd) {
        return getFormatter("yyyy年MM月dd日").format(parse(yyyy_mm_dd));
    }

    /**
     * 格式化日期字符串
     * @param yyyyMMddHHmm 年月日时分
     * @return
     */
    
    public static String parseTime(String yyyyMMddHHmm) {
   // "200701011230" becomes "2007年1月1日12时30分".
   return getFormatter("yyyy年M月d日H时m分").format(parse(yyyyMMddHHmm,"yyyyMMddHHmm"));
    }
    public static String parseDate2(String yyyy_mm_dd) {
        try{
            // The catch turns a null from unparseable input (a NullPointerException in format)
            // into "".
            return getFormatter("yyyy年M月d日").format(parse(yyyy_mm_dd));
        }catch(Exception ex){
            return "";
        }
    }

    public static String parseDateC2(String yyyy_mm_dd) {
        return toChinese(getFormatter("yyyy年M月d日").format(parse(yyyy_mm_dd)));
    }

    public static String parseWeekDay(String yyyy_mm_dd) {
        Calendar cal = Calendar.getInstance();
        // If the input does not parse, setTime receives null and throws.
        cal.setTime(parse(yyyy_mm_dd));

        // "2007-01-01" is a Monday and gives "星期一".
        return "星期" + WEEK_FONT[cal.get(Calendar.DAY_OF_WEEK) - 1];
    }

    public static String parseYear(String yyyy_mm_dd) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(parse(yyyy_mm_dd));

        return String.valueOf(cal.get(Calendar.YEAR));
    }

    public static String parseYearC(String yyyy_mm_dd) {
        return toChinese(parseYear(yyyy_mm_dd));
    }

    public static String parseMonth(String yyyy_mm_dd) {
        return getFormatter("M").format(parse(yyyy_mm_dd));
    }

    public static String parseMonthL(String yyyy_mm_dd) {
        return getFormatter("MM").format(parse(yyyy_mm_dd));
    }

    public static String parseMonthC(String yyyy_mm_dd) {
        return toChinese(getFormatter("M").format(parse(yyyy_mm_dd)));
    }

    public static String parseDay(String yyyy_mm_dd) {
        return getFormatter("d").format(parse(yyyy_mm_dd));
    }

    public static String parseDayL(String yyyy_mm_dd) {
        return getFormatter("dd").format(parse(yyyy_mm_dd));
    }

    public static String parseDayC(String yyyy_mm_dd) {
        return toChinese(getFormatter("d").format(parse(yyyy_mm_dd)));
    }
    
    
    /**
     * 注意此处日期格式为：2012-12-2；而非12-2
     * @param yyyy_mm_dd
     * @param days
     * @return
     */
    public static String getDistDateL(String yyyy_mm_dd, String days) {
        // "2012-12-2" with days "3" gives "2012-12-05".
        return getFormatter("yyyy-MM-dd").format(new Date(calTargetTime(yyyy_mm_dd, days)));
    }
    public static String getDistDate(String yyyy_mm_dd, String days) {
    	return getFormatter("yyyy-M-d").format(new Date(calTargetTime(yyyy_mm_dd, days)));
    }



    public static String getDistDateSL(String yyyy_mm_dd, String days) {
        return getFormatter("yyyy年MM月dd日").format(new Date(calTargetTime(yyyy_mm_dd, days)));
    }

    public static String getDistDateS(String yyyy_mm_dd, String days) {
        return getFormatter("yyyy年M月d日").format(new Date(calTargetTime(yyyy_mm_dd, days)));
    }



    public static String getDistDateC(String yyyy_mm_dd, String days) {
        // Converts the unpadded form, so "2007年2月1日" becomes "二零零七年二月一日".
        return toChinese(getDistDateS(yyyy_mm_dd, days));
    }

    private static SimpleDateFormat getFormatter(String format) {
        // A fresh instance per call means no formatter is shared across threads, and
        // SimpleDateFormat is not safe to share that way.
        return new SimpleDateFormat(format);
    }

    public static String toChinese(String str) {
        int n = 0;
        StringBuffer tmp = new StringBuffer();
        char[] c = str.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // isDigit accepts any Unicode decimal digit, such as fullwidth '５'. getNumericValue
            // gives 0–9 for these, which keeps the index inside NUMBER_FONT.
            if (Character.isDigit(c[i])) {
                n = Character.getNumericValue(c[i]);
                tmp.append(NUMBER_FONT[n]);
            } else {
                tmp.append(c[i]);
            }
        }

        return tmp.toString();
    }
}
