/*
 * Per-session holder of the EAS session id, the EAS Context and arbitrary named values, plus fixed
 * RGB triples for the skin and label colours of the known themes. Getters return exactly what the
 * setters or put stored, and get returns null for a key never put.
 */
package com.dornemex.eas.cp.common.web.util;

import com.dornemex.bos.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * 绑定到HTTP session的EAS web上下文: EAS session id, EAS Context 以及命名值(如user_skin)
 */
public class WebContext
{
    // 各皮肤的颜色值(RGB)
    public static final int[] DIAMON_BLUE_THEME_SKIN_COLOR_VALUE = {45, 95, 170};
    public static final int[] ELEGANCE_BLUE_SKIN_COLOR_VALUE = {96, 128, 176};
    public static final int[] CRYSTAL_BLUE_SKIN_COLOR_VALUE = {62, 139, 206};
    public static final int[] RED_THEME_SKIN_COLOR_VALUE = {183, 36, 36};

    // 各皮肤标题字体的颜色值(RGB)
    public static final int[] DIAMON_BLUE_THEME_LABEL_COLOR_VALUE = {16, 52, 110};
    public static final int[] ELEGANCE_BLUE_LABEL_COLOR_VALUE = {40, 60, 100};
    public static final int[] CRYSTAL_BLUE_LABEL_COLOR_VALUE = {21, 66, 139};
    public static final int[] RED_THEME_LABEL_COLOR_VALUE = {120, 20, 20};

    private String sessionId = null;
    private Context easContext = null;
    /**
     * Untyped map: a later put with the same key replaces the earlier value, and HashMap accepts
     * null keys and values.
     */
    private Map values = new HashMap();

    public String getSessionId()
    {
        return sessionId;
    }

    public void setSessionId(String sessionId)
    {
        this.sessionId = sessionId;
    }

    public Context getEasContext()
    {
        return easContext;
    }

    public void setEasContext(Context easContext)
    {
        this.easContext = easContext;
    }

    public Object get(String key)
    {
        return values.get(key);
    }

    public void put(String key, Object value)
    {
        values.put(key, value);
    }
}
