/* Stand-in for the application server: the parts of a multipart request, in order. */
package com.apusic.web.fileupload;

import java.io.IOException;

import org.apache.commons.fileupload.FileUploadException;

public class FileItemIterator {
    private final org.apache.commons.fileupload.FileItemIterator parts;

    FileItemIterator(org.apache.commons.fileupload.FileItemIterator parts) {
        this.parts = parts;
    }

    public boolean hasNext() throws FileUploadException, IOException {
        return parts.hasNext();
    }

    public FileItemStream next() throws FileUploadException, IOException {
        return new FileItemStream(parts.next());
    }
}
