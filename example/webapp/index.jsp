<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"
    import="com.dornemex.bos.Context,
            com.dornemex.eas.cp.common.web.util.DataCenterManager,
            com.dornemex.eas.cp.common.web.util.LanguageManager,
            com.dornemex.eas.cp.common.web.util.WebContextUtil" %>
<% Context ctx = WebContextUtil.getEasContext(request); %>
<html>
<body>
<h1>Portal</h1>
<p>Skin: <span id="skin"><%= WebContextUtil.getUserSkinPath(request) %></span></p>
<p>Data centre (<%= new DataCenterManager(ctx).getDatacenterName(ctx) %>):
  <select name="dataCenter"><%= new DataCenterManager(ctx).getOptionString() %></select></p>
<p>Language: <select name="language"><%= new LanguageManager(ctx).getOptionString() %></select></p>
<form method="post" action="upload.jsp" enctype="multipart/form-data">
  <p>Excel file: <input type="file" name="file"> <input type="submit" value="Upload"></p>
</form>
</body>
</html>
