/* Stand-in for the application server: reads a multipart request as a stream of parts, handing on to commons-fileupload. */
package com.apusic.web.fileupload;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.fileupload.FileUploadException;

public class ServletFileUpload {
    private final org.apache.commons.fileupload.servlet.ServletFileUpload upload =
            new org.apache.commons.fileupload.servlet.ServletFileUpload();

    public ServletFileUpload(PartItemFactory factory) {
    }

    public static boolean isMultipartContent(HttpServletRequest request) {
        return org.apache.commons.fileupload.servlet.ServletFileUpload.isMultipartContent(request);
    }

    public FileItemIterator getItemIterator(HttpServletRequest request) throws FileUploadException, IOException {
        return new FileItemIterator(upload.getItemIterator(request));
    }
}
