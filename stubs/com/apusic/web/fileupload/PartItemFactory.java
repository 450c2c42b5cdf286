/* Stand-in for the application server: the factory of upload parts. Streamed parts need nothing from it. */
package com.apusic.web.fileupload;

public class PartItemFactory {
}
