/*
 * Checks the WebContextUtil helpers against two local portals, one under the /portal context path
 * and one at the root, started once for the class. portal.run executes a lambda on a live request,
 * optionally sent with raw headers such as cookies. Settings go into the shared PortalConfig
 * configuration through setting() and are removed after each test. The cases cover how a user's
 * skin is chosen and cached in the session, the login page, colours and resource paths that follow
 * the skin, password encoding, and other portal settings.
 */
package com.dornemex.eas.cp.common.web.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.dornemex.eas.cp.common.LocalPortal;
import com.dornemex.eas.portal.web.configuration.PortalConfig;
import com.dornemex.util.ConfigurationItem;

import java.math.BigDecimal;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class WebContextUtilTest {
    /**
     * Requests run here have the context path /portal; the root portal is used to check paths
     * without a prefix.
     */
    private static LocalPortal portal;
    private static LocalPortal root;

    @BeforeClass
    public static void start() throws Exception {
        portal = new LocalPortal("/portal").start();
        root = new LocalPortal("/").start();
    }

    @AfterClass
    public static void stop() throws Exception {
        portal.close();
        root.close();
    }

    @After
    public void clearSettings() {
        // Setting an item to null removes what setting() put there, so one test's values cannot
        // hide the defaults another test expects.
        for (String name : new String[] {"defaultColorStyle", "defaultInstallMode", "eas_web"})
            PortalConfig.getConfiguration().setConfigItem(name, null);
    }

    /**
     * Replaces the whole named item with one holding only this key, so other keys of an earlier
     * item are gone.
     */
    private static void setting(String name, String key, String value) {
        ConfigurationItem item = new ConfigurationItem();
        item.setProperty(key, value);
        PortalConfig.getConfiguration().setConfigItem(name, item);
    }

    /**
     * getUserSkinPath must also leave its result in the session under user_skin, which ranks
     * before the cookie on later calls.
     */
    private static void skinIs(final String expected, String... headers) throws Exception {
        portal.run((req, resp) -> {
            assertEquals(expected, WebContextUtil.getUserSkinPath(req));
            assertEquals(expected, req.getSession().getAttribute("user_skin"));
        }, headers);
    }

    @Test
    public void userSkinPathComesFromTheWebContextElseTheSessionElseTheCookieElseTheSetting() throws Exception {
        portal.run((req, resp) -> {
            // The wrapper is built only for its effect on the request; the path set next must then
            // be returned as is.
            new com.dornemex.eas.cp.eip.sso.web.EASRequestWrapper(req, new WebContext());
            WebContextUtil.setUserSkinPath(req, "/portal/skin/02");
            assertEquals("/portal/skin/02", WebContextUtil.getUserSkinPath(req));
            assertEquals("02", WebContextUtil.getColorSchema(req));
        });
        portal.run((req, resp) -> {
            req.getSession().setAttribute("user_skin", "/portal/skin/04");
            assertEquals("/portal/skin/04", WebContextUtil.getUserSkinPath(req));
            assertEquals("login_withForm_red.jsp", WebContextUtil.getLoginFormByColorStyle(req));
        });
        // The _simple suffix is dropped and the context path put in front: /skin/03_simple gives
        // /portal/skin/03. This needs each run to start without an earlier run's user_skin, since
        // the session value would win.
        skinIs("/portal/skin/03", "Cookie: EasWebColorStyle=/skin/03_simple");
        // An unknown skin in the cookie, another cookie or none at all fall back to /skin/01 while
        // no setting exists.
        skinIs("/portal/skin/01", "Cookie: EasWebColorStyle=/skin/09");
        skinIs("/portal/skin/01", "Cookie: other=1");
        skinIs("/portal/skin/01");
        setting("defaultColorStyle", "skinPath", "/skin/04");
        // Once set, defaultColorStyle replaces the /skin/01 default and also beats an unknown
        // cookie value.
        skinIs("/portal/skin/04");
        skinIs("/portal/skin/04", "Cookie: EasWebColorStyle=/skin/09");
        setting("defaultColorStyle", "skinPath", "/skin/04_simple");
        // Unlike the cookie, the setting is not trimmed: /skin/04_simple is not taken as skin 04,
        // so the default applies.
        skinIs("/portal/skin/01");
        // Reading the cookie alone already adds the context path.
        portal.run((req, resp) -> assertEquals("/portal/skin/02", WebContextUtil.readCookieOfColorStyle(req)),
                "Cookie: EasWebColorStyle=/skin/02");
    }

    @Test
    public void loginPageFollowsTheSkin() throws Exception {
        // Only the blue form, chosen for /skin/01 and for unknown or null skins, keeps a leading
        // slash.
        assertEquals("/login_withForm_blue.jsp", WebContextUtil.getLoginFormByColorStyle("/skin/01"));
        assertEquals("login_withForm_orange.jsp", WebContextUtil.getLoginFormByColorStyle("/skin/02"));
        assertEquals("login_withForm_green.jsp", WebContextUtil.getLoginFormByColorStyle("/skin/03"));
        assertEquals("login_withForm_red.jsp", WebContextUtil.getLoginFormByColorStyle("/skin/04"));
        assertEquals("/login_withForm_blue.jsp", WebContextUtil.getLoginFormByColorStyle("/skin/09"));
        assertEquals("/login_withForm_blue.jsp", WebContextUtil.getLoginFormByColorStyle((String) null));
        portal.run((req, resp) -> assertEquals("login_withForm_red.jsp", WebContextUtil.getLoginFormByColorStyle(req)),
                "Cookie: EasWebColorStyle=/skin/04");
    }

    @Test
    public void colourAndLabelColourOfEachSkinWithAndWithoutAContextPath() {
        String[] skins = {"/skin/01", "/skin/02", "/skin/03", "/skin/04"};
        int[][] colours = {WebContext.DIAMON_BLUE_THEME_SKIN_COLOR_VALUE, WebContext.ELEGANCE_BLUE_SKIN_COLOR_VALUE,
                WebContext.CRYSTAL_BLUE_SKIN_COLOR_VALUE, WebContext.RED_THEME_SKIN_COLOR_VALUE};
        int[][] labels = {WebContext.DIAMON_BLUE_THEME_LABEL_COLOR_VALUE, WebContext.ELEGANCE_BLUE_LABEL_COLOR_VALUE,
                WebContext.CRYSTAL_BLUE_LABEL_COLOR_VALUE, WebContext.RED_THEME_LABEL_COLOR_VALUE};
        for (int i = 0; i < skins.length; i++) {
            // Each skin is checked with and without the /portal prefix; skins[i] names a failing
            // skin in the message.
            assertArrayEquals(skins[i], colours[i], WebContextUtil.getColorValue(skins[i]));
            assertArrayEquals(skins[i], colours[i], WebContextUtil.getColorValue("/portal" + skins[i]));
            assertArrayEquals(skins[i], labels[i], WebContextUtil.getLabelColorValue(skins[i]));
            assertArrayEquals(skins[i], labels[i], WebContextUtil.getLabelColorValue("/portal" + skins[i]));
        }
        // Null and unknown skins fall back to the values of /skin/01.
        assertArrayEquals(colours[0], WebContextUtil.getColorValue(null));
        assertArrayEquals(labels[0], WebContextUtil.getLabelColorValue("/skin/09"));
    }

    @Test
    public void skinPathOfAUIStyleId() {
        assertEquals("/skin/02", WebContextUtil.getSkinPath("01b278d3-00fd-1000-e000-0005c0a813b2A8506915"));
        // getSkinPath falls back to /skin/01 for an unknown or empty id, while
        // getskinPathByColorId gives null for an unknown id and empty text for null.
        assertEquals("/skin/01", WebContextUtil.getSkinPath("unknown"));
        assertEquals("/skin/01", WebContextUtil.getSkinPath(""));
        assertEquals("/skin/04", WebContextUtil.getskinPathByColorId("01b278d3-00fd-1000-e000-0003c0a813b2A8506915"));
        assertEquals(null, WebContextUtil.getskinPathByColorId("unknown"));
        assertEquals("", WebContextUtil.getskinPathByColorId(null));
    }

    @Test
    public void renderPutsTheContextPathAndTheSkinBeforeTheResource() throws Exception {
        portal.run((req, resp) -> {
            // render adds only the context path; renderSkin adds the session's skin path, which
            // already holds it.
            assertEquals("/portal/js/menu.js", WebContextUtil.render(req, "/js/menu.js"));
            req.getSession().setAttribute("user_skin", "/portal/skin/03");
            assertEquals("/portal/skin/03/css/portal.css", WebContextUtil.renderSkin(req, "css/portal.css"));
        });
        portal.run((req, resp) -> {
            new com.dornemex.eas.cp.eip.sso.web.EASRequestWrapper(req, new WebContext());
            // With a web context but no skin in the session, the default /portal/skin/01 is used.
            assertEquals("/portal/skin/01/css/portal.css", WebContextUtil.renderSkin(req, "css/portal.css"));
        });
        root.run((req, resp) -> {
            assertEquals("/js/menu.js", WebContextUtil.render(req, "/js/menu.js"));
            // At the root nothing goes before the skin, and the resource is joined the same way
            // with or without its leading slash.
            assertEquals("/skin/01/css/portal.css", WebContextUtil.renderSkin(req, "/css/portal.css"));
        });
    }

    @Test
    public void decodePasswordGivesBackWhatEncodePasswordTook() {
        // The user name keys the encoding: only the same name gives the text back.
        String encoded = WebContextUtil.encodePassword("alice", "s3cret");
        assertNotEquals("s3cret", encoded);
        assertEquals("s3cret", WebContextUtil.decodePassword("alice", encoded));
        assertNotEquals("s3cret", WebContextUtil.decodePassword("bob", encoded));
    }

    @Test
    public void portalSettings() throws Exception {
        // Install mode is started by default, the defaultInstallMode setting overrides that, and
        // an installMode cookie overrides both.
        portal.run((req, resp) -> assertEquals("started", WebContextUtil.getInstallMode(req)));
        setting("defaultInstallMode", "installMode", "installed");
        portal.run((req, resp) -> assertEquals("installed", WebContextUtil.getInstallMode(req)));
        portal.run((req, resp) -> assertEquals("custom", WebContextUtil.getInstallMode(req)), "Cookie: installMode=custom");

        // A missing item and a missing key both give empty text, not null.
        assertEquals("", WebContextUtil.getValueByKey("noSuchItem", "key"));
        assertEquals("", WebContextUtil.getValueByKey("defaultInstallMode", "noSuchKey"));
        assertEquals("installed", WebContextUtil.getValueByKey("defaultInstallMode", "installMode"));
        // /easweb applies until an eas_web item with a url is set.
        assertEquals("/easweb", new WebContextUtil().getEasContextPath());
        setting("eas_web", "url", "/eas");
        assertEquals("/eas", new WebContextUtil().getEasContextPath());

        assertEquals("Example Trading Co.", WebContextUtil.getCompany());
        assertEquals("0", WebContextUtil.getDbType("MS SQL Server"));
        assertEquals("1", WebContextUtil.getDbType("DB2 UDB"));
        assertEquals("2", WebContextUtil.getDbType("Oracle"));
        // BigDecimal.equals compares scale, so the value must come back with four decimals; 900 or
        // 900.0 would fail.
        assertEquals(new BigDecimal("900.0000"), WebContextUtil.getUserRefreshTime());
        assertArrayEquals(new int[] {1024, 768}, WebContextUtil.getUserScreenResolutionTime());
        // Two calls within one request must return the very same object.
        portal.run((req, resp) -> assertTrue(
                WebContextUtil.getPortalParamBean(req) == WebContextUtil.getPortalParamBean(req)));
    }
}
