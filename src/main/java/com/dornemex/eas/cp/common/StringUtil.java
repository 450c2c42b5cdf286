/*
 * Static string helpers: re-reading text whose ISO-8859-1 bytes are really UTF-8, picking one
 * segment of a "!"-separated path, URL encoding and decoding, and removing characters that are not
 * allowed in file names. Every method except getN returns null for null input. The encode and
 * decode methods log a failure and return the input unchanged.
 */
package com.dornemex.eas.cp.common;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

public class StringUtil {
    private static Logger logger = Logger.getLogger(StringUtil.class.getName());

    /**
     * The class holds only static members, so it is never instantiated.
     */
    private StringUtil() {
    }

    /**
     * Undoes a wrong decoding. Each char is taken as one ISO-8859-1 byte and the bytes are read
     * again as UTF-8, so "Ã©" (bytes C3 A9) becomes "é".
     */
    public static String stringChangeCode(String source) {
        return stringChangeCode(source, "ISO-8859-1", "UTF-8");
    }

    private static String stringChangeCode(String source, String sourceCharSet,
                                           String targetCharSet) {
        if (source == null) {
            return null;
        }

        String targetStr = null;

        try {
            // Chars above U+00FF have no ISO-8859-1 byte, and getBytes replaces them with '?', so
            // such text is altered.
            targetStr = new String(source.getBytes(sourceCharSet), targetCharSet);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return targetStr;
    }
    
    /**
     * Splits on the last "!". Any level other than 0 or 1 strips the last segment once, then
     * applies the level 1 rule. For "a!b!c": (1,3) gives "c", (1,2) gives "a!b", (2,3) gives "b".
     */
    public static String getN(String str,int level,int trueL){
    	String last="";
    	if(level==1){
    		// trueL is only compared with 2.
    		if(trueL>2){
    			// With no "!" in str, lastIndexOf gives -1 and the whole string is returned.
    			last=str.substring(str.lastIndexOf("!")+1);
    		}else{
    			// With no "!" in str, the end index -1 makes substring throw
    			// StringIndexOutOfBoundsException.
    			last=str.substring(0,str.lastIndexOf("!"));
    		}
    	}else if(level==0){
    		last=str;
    	}else{
    		// Negative levels also land here. The recursive call uses level 1, so it recurses only
    		// once.
    		last=str.substring(0,str.lastIndexOf("!"));
    		last=getN(last,1,trueL);
    	}
    	
    	return last;
    }
    /** 转码发生错误时,将返回原值s
     *
     * @param s
     * @return UTF-8码
     */
    public static String encoder(String s) {
        if (s == null) {
            return null;
        }

        try {
            // Form encoding turns a space into "+" and escapes reserved chars, so "a b/c" becomes
            // "a+b%2Fc".
            return URLEncoder.encode(s, "UTF-8");
        } catch (Exception e) {
            logger.error("字符串转UTF-8编码报错");
            return s;
        }
    }

    /** 转码发生错误时,将返回原值s
     *
     * @param s
     * @param codeType 指定码类型
     * @return 指定码
     */
    public static String encoder(String s, String codeType) {
        if (s == null) {
            return null;
        }

        try {
            // An unknown codeType throws UnsupportedEncodingException, which is logged before s is
            // returned unchanged.
            return URLEncoder.encode(s, codeType);
        } catch (UnsupportedEncodingException e) {
            logger.error("字符串转" + codeType + "编码报错", e);
            return s;
        }
    }

    public static String decoder(String s) {
        if (s == null) {
            return null;
        }

        try {
            // "+" becomes a space and %xx bytes are read as UTF-8. A malformed % sequence raises
            // IllegalArgumentException, which is not caught here.
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            logger.error("UTF-8编码转字符串报错", e);
            return s;
        }
    }

    /** 过滤掉不能用做文件名的非法字符
     *
     * @param fileName
     * @return
     */
    private static Pattern FilePattern = Pattern.compile("[\\\\/:*?\"<>|]");
    public static String fileNameFilter(String fileName) {
        // Each match is deleted, so "a:b?.txt" becomes "ab.txt". All other chars are kept.
        return fileName == null ? null :
                FilePattern.matcher(fileName).replaceAll("");
    }
}
