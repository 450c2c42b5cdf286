/*
 * Checks how the personal-settings helper picks a value: a personal setting for a page item wins,
 * else the UI resource text or image for the locale, else empty text. It also checks that reload()
 * changes the time mark and that render() appends that mark as a v parameter to personal-set
 * resource paths.
 */
package com.dornemex.eas.cp.common.web.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.dornemex.eas.cp.common.LocalPortal;

import java.util.Locale;

import org.junit.Test;

public class PortalPersonalSetUtilTest {
    @Test
    public void personalValueWinsElseTheUIResource() {
        assertEquals("Welcome to the portal", PortalPersonalSetUtil.getAttribute("login", "banner", "title", Locale.US));
        assertEquals("门户", PortalPersonalSetUtil.getAttribute("login", "banner", "title", Locale.SIMPLIFIED_CHINESE));
        // A null locale gives the simplified Chinese text.
        assertEquals("门户", PortalPersonalSetUtil.getAttribute("login", "banner", "title", null));
        assertEquals("門戶", PortalPersonalSetUtil.getAttribute("login", "banner", "title", Locale.TRADITIONAL_CHINESE));
        assertEquals("", PortalPersonalSetUtil.getAttribute("login", "noSuchItem", "title", Locale.US));
        // The login page's banner item carries four attributes.
        assertEquals(4, PortalPersonalSetUtil.getConfigItem("login", "banner").getChildren().size());
    }

    @Test
    public void personalImageWhenItsFileExistsElseTheUIResourceImage() {
        // The 02 case yields the personal-set image path; the 03 cases yield the skin's resource
        // image instead.
        assertEquals("/easWebClient/personalset/images/logo_03.png",
                PortalPersonalSetUtil.getAttribute(null, "login", "banner", "logo", "02", 0, Locale.US));
        assertEquals("/skin/04/images/logo.png",
                PortalPersonalSetUtil.getAttribute(null, "login", "banner", "logo", "03", 0, Locale.US));
        // With 1, the US locale gets the _en file while simplified Chinese keeps the plain one; 2,
        // and 04 with 1, give empty text.
        assertEquals("/skin/04/images/logo_en.png",
                PortalPersonalSetUtil.getAttribute(null, "login", "banner", "logo", "03", 1, Locale.US));
        assertEquals("/skin/04/images/logo.png",
                PortalPersonalSetUtil.getAttribute(null, "login", "banner", "logo", "03", 1, Locale.SIMPLIFIED_CHINESE));
        assertEquals("", PortalPersonalSetUtil.getAttribute(null, "login", "banner", "logo", "03", 2, Locale.US));
        assertEquals("", PortalPersonalSetUtil.getAttribute(null, "login", "banner", "logo", "04", 1, Locale.US));
    }

    @Test
    public void reloadMovesTheMarkThatRenderPutsOnPersonalSetResources() throws Exception {
        String before = PortalPersonalSetUtil.getReloadTimeMark();
        // The pause lets the clock move, since the next assertion requires reload to yield a
        // different mark.
        Thread.sleep(5);
        PortalPersonalSetUtil.reload();
        final String mark = PortalPersonalSetUtil.getReloadTimeMark();
        assertNotEquals(before, mark);
        // The path comes back without the /portal context path but with ?v= and the mark read
        // after reload.
        try (LocalPortal portal = new LocalPortal("/portal").start()) {
            portal.run((req, resp) -> assertEquals("/easWebClient/personalset/images/logo_03.png?v=" + mark,
                    WebContextUtil.render(req, "/easWebClient/personalset/images/logo_03.png")));
        }
    }
}
