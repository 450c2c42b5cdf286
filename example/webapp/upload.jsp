<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"
    import="org.apache.commons.fileupload.FileItemIterator,org.apache.commons.fileupload.FileItemStream,
            org.apache.commons.fileupload.servlet.ServletFileUpload,java.io.InputStream" %>
<html>
<body>
<%
    FileItemIterator parts = new ServletFileUpload().getItemIterator(request);
    while (parts.hasNext()) {
        FileItemStream part = parts.next();
        long size = 0;
        InputStream in = part.openStream();
        while (in.read() != -1)
            size++;
        if (part.getName() != null) {
%>
<p>Received <%= part.getName() %>: <%= size %> bytes.</p>
<%
        }
    }
%>
<p><a href="index.jsp">Back</a></p>
</body>
</html>
