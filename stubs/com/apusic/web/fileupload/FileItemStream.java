/* Stand-in for the application server: one part of a multipart request. */
package com.apusic.web.fileupload;

public class FileItemStream {
    private final org.apache.commons.fileupload.FileItemStream part;

    FileItemStream(org.apache.commons.fileupload.FileItemStream part) {
        this.part = part;
    }

    /** The file name that the browser sent, or null for a plain field. */
    public String getName() {
        return part.getName();
    }
}
