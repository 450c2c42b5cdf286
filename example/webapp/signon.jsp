<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"
    import="java.util.Locale,java.util.UUID,
            com.dornemex.bos.BOSObjectFactory,com.dornemex.bos.Context,
            com.dornemex.bos.framework.session.SessionManager,
            com.dornemex.bos.metadata.management.*,
            com.dornemex.eas.base.common.DCInfo,com.dornemex.eas.base.common.DCRegister,
            com.dornemex.eas.base.myeas.MyEasInvokeEntryFactory,
            com.dornemex.eas.base.permission.UserInfo,com.dornemex.eas.basedata.org.OrgUnitInfo,
            com.dornemex.eas.cp.common.web.context.EASPortalContextConstructor,
            com.dornemex.eas.cp.common.web.util.ConstantsUtil,
            com.dornemex.eas.cp.common.web.util.WebContextUtil" %>
<%--
  The example's sign-on page. It plays the application server's part and the single-sign-on
  client's part, and no more:
  1. the server: for the user named in the form it registers a server session (the user, with a
     UI style and a default organisation) and sends the browser on with its easSessionId;
  2. the sign-on client: it binds the web context to that session, stores the session's Context
     under UserContext, calls the library's sign-on hook and sends the browser to index.jsp.
--%>
<%
    String sessionId = request.getParameter(WebContextUtil.EAS_SESSIONID_PARMNAME);
    String user = request.getParameter("user");
    if (sessionId != null) {
        WebContextUtil.createWebContext(request);
        session.setAttribute(ConstantsUtil.EAS_USER_CONTEXT, WebContextUtil.getEasContext(request));
        new EASPortalContextConstructor().initContext(user, null, request, response);
        response.sendRedirect("index.jsp");
        return;
    }
    if (user != null && user.trim().length() > 0) {
        synchronized (application) {
            if (application.getAttribute("serverFilled") == null) {
                DCInfo head = new DCInfo("dc01", "MS SQL Server");
                head.setName("EN_US", "Head office");
                DCRegister.addDC(head);
                DCInfo branch = new DCInfo("dc02", "Oracle");
                branch.setName("EN_US", "Branch office");
                DCRegister.addDC(branch);
                SolutionInfo solution = new SolutionInfo();
                solution.getLanguages().add(new LanguageInfo("L1", "English"));
                solution.getLanguages().add(new LanguageInfo("L2", "简体中文"));
                BOSObjectFactory.register(solution.getBOSType(), new SolutionCtrl(solution));
                application.setAttribute("serverFilled", Boolean.TRUE);
            }
        }
        Context ctx = new Context(UUID.randomUUID().toString());
        ctx.setLocale(Locale.US);
        ctx.setAIS("dc01");
        ctx.put("UserInfo", new UserInfo(user, new OrgUnitInfo("org-" + user)));
        SessionManager.getInstance().addSession(ctx);
        MyEasInvokeEntryFactory.setUIStyleForWeb(user, request.getParameter("uiStyle"));
        response.sendRedirect("signon.jsp?easSessionId=" + ctx.getContextID());
        return;
    }
%>
<html>
<body>
<h1>Sign on</h1>
<form method="post" action="signon.jsp">
  <p>User: <input name="user"></p>
  <p>UI style:
    <select name="uiStyle">
      <option value="01b278d3-00fd-1000-e000-0006c0a813b2A8506915">blue</option>
      <option value="01b278d3-00fd-1000-e000-0005c0a813b2A8506915">orange</option>
      <option value="01b278d3-00fd-1000-e000-0004c0a813b2A8506915">green</option>
      <option value="01b278d3-00fd-1000-e000-0003c0a813b2A8506915">red</option>
    </select></p>
  <p><input type="submit" value="Sign on"></p>
</form>
</body>
</html>
