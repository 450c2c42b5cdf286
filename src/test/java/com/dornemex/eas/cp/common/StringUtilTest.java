/*
 * Checks StringUtil's path-level extraction, file-name filtering, URL encoding and decoding, and
 * recovery of UTF-8 text that was misread as ISO-8859-1.
 */
package com.dornemex.eas.cp.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class StringUtilTest {
    @Test
    public void levelsOfAPath() {
        assertEquals("a!b!c", StringUtil.getN("a!b!c", 0, 3));
        assertEquals("c", StringUtil.getN("a!b!c", 1, 3));
        assertEquals("a!b", StringUtil.getN("a!b!c", 1, 2));
        assertEquals("b", StringUtil.getN("a!b!c", 2, 3));
    }

    @Test
    public void fileNamesAndCodes() {
        // Every character in the set shown is removed, slashes and backslashes included, while the
        // dot and the letters survive.
        assertEquals("abc.txt", StringUtil.fileNameFilter("a/b:c*?\"<>|\\.txt"));
        assertNull(StringUtil.fileNameFilter(null));
        // Spaces become '+'. Without a charset, each Chinese character becomes three UTF-8 bytes;
        // with GBK, the same character becomes two.
        assertEquals("a+b%2F%E4%B8%AD", StringUtil.encoder("a b/中"));
        assertEquals("%D6%D0", StringUtil.encoder("中", "GBK"));
        assertEquals("a b/中", StringUtil.decoder("a+b%2F%E4%B8%AD"));
        // Decoding UTF-8 bytes as ISO-8859-1 maps each byte to one char, so stringChangeCode must
        // reverse exactly that step.
        String misread = new String("门户".getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1);
        assertEquals("门户", StringUtil.stringChangeCode(misread));
    }
}
