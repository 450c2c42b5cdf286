/* Stand-in for the application server: a business object served by the server. */
package com.dornemex.bos;

public interface IBOSObject {
}
