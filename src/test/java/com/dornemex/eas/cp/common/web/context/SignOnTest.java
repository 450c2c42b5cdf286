/*
 * Runs sign-on code inside an embedded portal to check how web contexts are created, stored in the
 * session and read back. The first test checks that the user's UI style selects the skin folder,
 * that initContext picks up a changed style, and that an unknown user gets no web context. The
 * second covers creating a context from a server session id, creating one from a supplied pure-web
 * Context, and the failure for an unknown session id.
 */
package com.dornemex.eas.cp.common.web.context;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dornemex.bos.Context;
import com.dornemex.bos.framework.session.BOSLoginException;
import com.dornemex.eas.base.myeas.MyEasInvokeEntryFactory;
import com.dornemex.eas.base.permission.UserInfo;
import com.dornemex.eas.basedata.org.OrgSwitchFacadeFactory;
import com.dornemex.eas.basedata.org.OrgUnitInfo;
import com.dornemex.eas.cp.common.LocalPortal;
import com.dornemex.eas.cp.common.web.util.WebContextUtil;

import java.util.HashMap;

import org.junit.Test;

public class SignOnTest {
    /**
     * Opaque UI style ids. The skin test expects GREEN to select skin folder 03 and RED folder 04.
     */
    private static final String GREEN = "01b278d3-00fd-1000-e000-0004c0a813b2A8506915";
    private static final String RED = "01b278d3-00fd-1000-e000-0003c0a813b2A8506915";

    @Test
    public void initContextSetsTheSkinOfTheUsersUIStyle() throws Exception {
        // Registers the server session first, so that the easSessionId parameter on the signon
        // request resolves to this user.
        LocalPortal.serverSession("skin-session", "skin-user");
        MyEasInvokeEntryFactory.setUIStyleForWeb("skin-user", GREEN);
        try (LocalPortal portal = new LocalPortal("/portal").page("/signon", (req, resp) -> {
            WebContextUtil.createWebContext(req);
            assertEquals("/portal/skin/03", WebContextUtil.getUserSkinPath(req));
            // The style changes after the web context already exists, so the folder moves to 04
            // only if initContext reads the style again.
            MyEasInvokeEntryFactory.setUIStyleForWeb("skin-user", RED);
            assertTrue(new EASPortalContextConstructor().initContext("skin-user", null, req, resp));
            assertEquals("/portal/skin/04", WebContextUtil.getUserSkinPath(req));
        }).page("/anonymous", (req, resp) -> {
            // nobody has no registered server session: initContext still returns true but leaves
            // no web context.
            assertTrue(new EASPortalContextConstructor().initContext("nobody", null, req, resp));
            assertNull(WebContextUtil.getWebContext(req));
        }).start()) {
            // The assertions run inside the pages, and LocalPortal rethrows any page failure from
            // get, so a failed assertion fails the test here.
            portal.get("/portal/signon?easSessionId=skin-session");
            portal.get("/portal/anonymous");
        }
    }

    @Test
    public void bothFormsOfCreateWebContextAreReadBack() throws Exception {
        final Context server = LocalPortal.serverSession("server-session", "server-user");
        final Context pure = new Context("pure-session");
        OrgUnitInfo org = new OrgUnitInfo("org-pure");
        pure.put("UserInfo", new UserInfo("pure-user", org));
        HashMap orgs = new HashMap();
        orgs.put("CompanyOrgUnit", org);
        OrgSwitchFacadeFactory.setOrgs("org-pure", orgs);
        try (LocalPortal portal = new LocalPortal("/").page("/server", (req, resp) -> {
            WebContextUtil.createWebContext(req);
            assertSame(server, WebContextUtil.getEasContext(req));
            assertEquals("server-session", WebContextUtil.getWebContext(req).getSessionId());
            assertEquals("server-session", server.get("SessionId"));
            // A second call with a null Context keeps the EAS context that was found through the
            // server session.
            WebContextUtil.createWebContext(req, null);
            assertSame(server, WebContextUtil.getWebContext(req).getEasContext());
        }).page("/pure", (req, resp) -> {
            WebContextUtil.createWebContext(req, pure);
            assertSame(pure, WebContextUtil.getEasContext(req));
            assertEquals("pure-session", WebContextUtil.getWebContext(req).getSessionId());
            // The test expects the CompanyOrgUnit that the org switch facade holds for the user's
            // default organisation to be copied into the pure-web Context.
            assertSame(org, pure.get("CompanyOrgUnit"));
            // A pure-web context has no real EAS context, even though getEasContext returns the
            // supplied one.
            assertNull(WebContextUtil.getRealEasContext(req));
        }).page("/unknown", (req, resp) -> {
            try {
                WebContextUtil.createWebContext(req);
                fail("an unknown session signs on");
            } catch (BOSLoginException expected) {
                // A failed sign-on leaves no EAS context behind for the request.
                assertNull(WebContextUtil.getEasContext(req));
            }
        }).start()) {
            portal.get("/server?easSessionId=server-session");
            portal.get("/pure?isPureWeb=true");
            portal.get("/unknown?easSessionId=no-such-session");
        }
    }
}
