/*
 * Runs the portal's filters in an embedded Jetty and checks each one only through HTTP responses.
 * The referer check forwards foreign referers to an error page. The attachment filter rejects
 * uploads whose file name ends in a non-listed extension, yet lets an allowed upload reach the
 * page intact. The permission filter sends requests without a Context in the session to the login
 * page. The RPC filter chooses between a configured URL, a loopback TCP address and local mode.
 */
package com.dornemex.eas.cp.common.web.filters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dornemex.bos.Context;
import com.dornemex.bos.GeniusBOSFactory;
import com.dornemex.bos.orm.impl.server.ORMRPConfig;
import com.dornemex.eas.cp.common.LocalPortal;
import com.dornemex.eas.cp.common.web.util.WebContextUtil;
import com.dornemex.eas.portal.web.configuration.PortalConfig;
import com.dornemex.util.ConfigurationItem;

import java.util.Map;

import org.apache.commons.fileupload.FileItemIterator;
import org.apache.commons.fileupload.FileItemStream;
import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.apache.commons.fileupload.util.Streams;
import org.junit.Test;

public class FiltersTest {
    /**
     * Responses include the status line and headers, so the tests match this body with endsWith.
     */
    private static final LocalPortal.Page INDEX = (req, resp) -> resp.getWriter().print("index page");

    @Test
    public void refererFromAnotherServerIsForwardedToTheErrorPage() throws Exception {
        try (LocalPortal portal = new LocalPortal("/portal")
                .filter(new AntiXssFilter(), "checkRefer", "true", "serverNameWhiteList", "portal.test;intranet.test")
                .page("/index", INDEX)
                .page("/refererError.jsp", (req, resp) -> resp.getWriter().print("referer error"))
                .start()) {
            // The whitelist holds two host names separated by ';'. A foreign host is rejected, and
            // so are a host that merely begins with localhost and a whitelisted name that appears
            // only in the path: the host is compared as a whole.
            assertTrue(portal.get("/portal/index", "Referer: http://other.test/x").endsWith("referer error"));
            assertTrue(portal.get("/portal/index", "Referer: http://localhost.other.test/x").endsWith("referer error"));
            assertTrue(portal.get("/portal/index", "Referer: http://other.test/intranet.test").endsWith("referer error"));
            // A whitelisted host passes, and so does a referer naming the request's own host.
            assertTrue(portal.get("/portal/index", "Referer: http://intranet.test/x").endsWith("index page"));
            assertTrue(portal.get("/portal/index", "Referer: http://localhost/portal/a").endsWith("index page"));
            // A request with no Referer header at all is let through.
            assertTrue(portal.get("/portal/index").endsWith("index page"));
        }
    }

    /**
     * Builds a two-part multipart body with boundary XyZ: a text field, note, and a file part
     * named fileName. Content-Length uses String.length, which equals the byte count because every
     * name used here is ASCII.
     */
    private static String upload(LocalPortal portal, String fileName) throws Exception {
        String body = "--XyZ\r\nContent-Disposition: form-data; name=\"note\"\r\n\r\nhello\r\n"
                + "--XyZ\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + fileName + "\"\r\n"
                + "Content-Type: application/octet-stream\r\n\r\nsheet-bytes\r\n--XyZ--\r\n";
        return portal.request("POST /upload HTTP/1.1\r\nHost: localhost\r\n"
                + "Content-Type: multipart/form-data; boundary=XyZ\r\nContent-Length: " + body.length()
                + "\r\nConnection: close\r\n\r\n" + body);
    }

    @Test
    public void uploadOfAFileOutsideTheWhitelistIsForbiddenAndAnAllowedOneReadsWhole() throws Exception {
        try (LocalPortal portal = new LocalPortal("/")
                .filter(new AttachmentFilter(), "enableAttachmentFilter", "true", "allowedExtensions", "xls,xlsx")
                .page("/upload", (req, resp) -> {
                    FileItemIterator parts = new ServletFileUpload().getItemIterator(req);
                    while (parts.hasNext()) {
                        FileItemStream part = parts.next();
                        resp.getWriter().print(part.getFieldName() + "=" + part.getName() + ":"
                                + Streams.asString(part.openStream()) + ";");
                    }
                })
                .start()) {
            // Both a plain .exe and an allowed extension followed by .exe get 403, and the
            // upper-case .XLS does not help, so only the final extension counts.
            assertTrue(upload(portal, "a.exe").startsWith("HTTP/1.1 403"));
            assertTrue(upload(portal, "A.XLS.exe").startsWith("HTTP/1.1 403"));
            String passed = upload(portal, "b.xlsx");
            // The page parses the body after the filter has inspected it and still sees both parts
            // with their full content. A plain form field reports null as its file name.
            assertTrue(passed, passed.endsWith("note=null:hello;file=b.xlsx:sheet-bytes;"));
        }
    }

    @Test
    public void requestWithoutAContextInTheSessionIsForwardedToTheLoginPage() throws Exception {
        try (LocalPortal portal = new LocalPortal("/")
                .filter(new PermissionFilter(), "userSessionName", "UserContext", "loginPage", "/signon")
                .page("/index", INDEX)
                .page("/signon", (req, resp) -> {
                    // Stores a real Context only when a user parameter is given; otherwise it
                    // stores a String under the same attribute, which must not count as signed on.
                    if (req.getParameter("user") != null)
                        req.getSession().setAttribute("UserContext", new Context(req.getParameter("user")));
                    else
                        req.getSession().setAttribute("UserContext", "not a context");
                    resp.getWriter().print("login page");
                })
                .start()) {
            String first = portal.get("/index");
            assertTrue(first.endsWith("login page"));
            // The second request carries the session whose attribute is that String, and it is
            // still sent to the login page.
            assertTrue(portal.get("/index", LocalPortal.sessionCookie(first)).endsWith("login page"));
            String signedOn = portal.get("/signon?user=u1");
            // With a Context stored under UserContext, the same filter lets the index page
            // through.
            assertTrue(portal.get("/index", LocalPortal.sessionCookie(signedOn)).endsWith("index page"));
        }
    }

    @Test
    public void rpcConfigFollowsThePortalSettingThenTheServerType() throws Exception {
        // This server session is the one the signon page binds to the web context; in local mode
        // the filter is expected to hand it over as BOSCTX.
        Context ctx = LocalPortal.serverSession("rpc-session", "rpc-user");
        try (LocalPortal portal = new LocalPortal("/")
                .filter(new PortalRPCFilter())
                .page("/signon", (req, resp) -> WebContextUtil.createWebContext(req))
                .page("/index", INDEX)
                .start()) {
            // The first request creates the web context in the session. Later requests reuse its
            // cookie, so the filter sees the signed-on context.
            String cookie = LocalPortal.sessionCookie(portal.get("/signon?easSessionId=rpc-session"));
            ConfigurationItem rpcUrl = new ConfigurationItem();
            rpcUrl.setProperty("rpcUrl", "tcp://localhost:11034");
            // With a portal rpcUrl set, the environment gets that URL and the session id, and
            // remoteMode becomes true.
            PortalConfig.getConfiguration().setConfigItem("rpcUrl", rpcUrl);
            portal.get("/index", cookie);
            Map env = GeniusBOSFactory.getEnvContext();
            assertEquals("tcp://localhost:11034", env.get("URL"));
            assertEquals("rpc-session", env.get("SESSIONID"));
            assertEquals("true", System.getProperty("remoteMode"));

            PortalConfig.getConfiguration().setConfigItem("rpcUrl", null);
            ORMRPConfig.setTcpConnectionPort(11035);
            portal.get("/index", cookie);
            assertEquals("tcp://127.0.0.1:11035", GeniusBOSFactory.getEnvContext().get("URL"));

            // With APP_SERVER_TYPE set to apusic and no rpcUrl, the filter switches to local mode:
            // URL is [LOCAL], the Context itself is BOSCTX, and remoteMode is false.
            System.setProperty("APP_SERVER_TYPE", "apusic");
            portal.get("/index", cookie);
            env = GeniusBOSFactory.getEnvContext();
            assertEquals("[LOCAL]", env.get("URL"));
            assertSame(ctx, env.get("BOSCTX"));
            assertEquals("false", System.getProperty("remoteMode"));
        } finally {
            // Clears the server type and the portal RPC setting in finally, so later tests do not
            // inherit them.
            System.clearProperty("APP_SERVER_TYPE");
            PortalConfig.getConfiguration().setConfigItem("rpcUrl", null);
        }
    }
}
