package com.dornemex.eas.cp.common;

import com.dornemex.bos.Context;
import com.dornemex.bos.framework.session.SessionManager;
import com.dornemex.eas.base.permission.UserInfo;
import com.dornemex.eas.basedata.org.OrgUnitInfo;

import java.util.EnumSet;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.DispatcherType;
import javax.servlet.Filter;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.LocalConnector;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.FilterHolder;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

/** An embedded Jetty with a local connector: filters as web.xml declares them, and pages as servlets. */
public class LocalPortal implements AutoCloseable {
    public interface Page {
        void serve(HttpServletRequest request, HttpServletResponse response) throws Exception;
    }

    private final Server server = new Server();
    private final LocalConnector connector = new LocalConnector(server);
    private final ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
    private volatile Throwable failure;
    private volatile Page current;

    /** A portal under contextPath; its page /run serves what run() hands it. */
    public LocalPortal(String contextPath) {
        server.addConnector(connector);
        context.setContextPath(contextPath);
        server.setHandler(context);
        page("/run", (req, resp) -> current.serve(req, resp));
    }

    /** Adds a filter on all requests; initParams are name, value pairs. */
    public LocalPortal filter(Filter filter, String... initParams) {
        FilterHolder holder = new FilterHolder(filter);
        for (int i = 0; i < initParams.length; i += 2)
            holder.setInitParameter(initParams[i], initParams[i + 1]);
        context.addFilter(holder, "/*", EnumSet.of(DispatcherType.REQUEST));
        return this;
    }

    public LocalPortal page(String path, final Page page) {
        context.addServlet(new ServletHolder(new HttpServlet() {
            protected void service(HttpServletRequest req, HttpServletResponse resp) throws ServletException {
                try {
                    page.serve(req, resp);
                } catch (Throwable e) {
                    failure = e;
                    throw new ServletException(e);
                }
            }
        }), path);
        return this;
    }

    public LocalPortal start() throws Exception {
        server.start();
        return this;
    }

    /** Sends a raw HTTP/1.1 request and gives back the raw response; what a page threw is thrown here. */
    public String request(String raw) throws Exception {
        String response = connector.getResponse(raw);
        Throwable thrown = failure;
        failure = null;
        if (thrown instanceof Error)
            throw (Error) thrown;
        if (thrown != null)
            throw (Exception) thrown;
        return response;
    }

    /** A GET of path, with extra header lines such as "Cookie: a=b". */
    public String get(String path, String... headers) throws Exception {
        StringBuilder raw = new StringBuilder("GET " + path + " HTTP/1.1\r\nHost: localhost\r\n");
        for (String header : headers)
            raw.append(header).append("\r\n");
        return request(raw.append("Connection: close\r\n\r\n").toString());
    }

    /** Serves page once, in a request of its own with the given header lines. */
    public String run(Page page, String... headers) throws Exception {
        current = page;
        return get(context.getContextPath().replaceAll("/$", "") + "/run", headers);
    }

    /** The session cookie that a response set, as a Cookie header. */
    public static String sessionCookie(String response) {
        Matcher m = Pattern.compile("Set-Cookie: (JSESSIONID=[^;\\r\\n]+)").matcher(response);
        return m.find() ? "Cookie: " + m.group(1) : "";
    }

    /** Registers a server session as a sign-on would: its context holds the user, who has a default organisation. */
    public static Context serverSession(String sessionId, String userId) {
        Context ctx = new Context(sessionId);
        ctx.setLocale(Locale.SIMPLIFIED_CHINESE);
        ctx.put("UserInfo", new UserInfo(userId, new OrgUnitInfo("org-" + userId)));
        SessionManager.getInstance().addSession(ctx);
        return ctx;
    }

    public void close() throws Exception {
        server.stop();
    }
}
