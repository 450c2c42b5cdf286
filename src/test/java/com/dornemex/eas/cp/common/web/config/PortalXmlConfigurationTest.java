/*
 * Checks that the portal configuration singleton reads the file named by the portal.config system
 * property. It also checks that the full-text search, document engine and web client items are
 * filled in, and that each item's configuration base folder is that file's parent directory.
 */
package com.dornemex.eas.cp.common.web.config;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class PortalXmlConfigurationTest {
    @Test
    public void readsTheFileThatPortalConfigNames() throws Exception {
        PortalXmlConfiguration config = PortalXmlConfiguration.getInstance();
        // Expected base folder: the absolute parent directory of the configured file.
        String folder = new File(System.getProperty("portal.config")).getParentFile().getAbsolutePath();

        FtSearchConfigItem ftSearch = config.getFtSearchConfigItem();
        assertEquals("ftSearch", ftSearch.getName());
        assertEquals("index", ftSearch.getIndexDataBaseDir());
        assertEquals("02:00", ftSearch.getSchedulingTime());
        assertEquals(folder, ftSearch.getConfigBaseFold());

        DocEngineConfigItem docEngine = config.getDocEngineConfigItem();
        assertEquals("docEngine", docEngine.getName());
        assertEquals("1024", docEngine.getZipDocMinSize());
        assertEquals(folder, docEngine.getConfigBaseFold());

        EasWebClientConfigItem client = config.getEasWebClientConfigItem();
        assertEquals("http://localhost:8080/easweb", client.getUrl());
        assertEquals("clsid:CAFEEFAC-0016-0000-0000-ABCDEFFEDCBA", client.getAppletClassID());
        // This is the jre-with-control value, since getJrePluginDefaultUrl does not return
        // jrePluginUrl.
        assertEquals("/easWebClient/jre/jre-with-control.exe", client.getJrePluginDefaultUrl());
        assertEquals("1.6.0_16", client.getJreVersion());

        String named = System.getProperty("portal.config");
        // A copy in the working directory, named with a bare file name, covers a path with no
        // parent part; the base folder is then expected to be the current directory.
        File plain = new File("portalConfig-copy.xml");
        Files.copy(new File(named).toPath(), plain.toPath());
        try {
            System.setProperty("portal.config", plain.getName());
            // newInstance is used so that the changed property is read afresh, not served from the
            // singleton obtained above.
            assertEquals(new File("").getAbsolutePath(),
                    PortalXmlConfiguration.newInstance().getDocEngineConfigItem().getConfigBaseFold());
        } finally {
            // Restores the property and deletes the copy even when the assertion fails, so later
            // tests see the original file.
            System.setProperty("portal.config", named);
            plain.delete();
        }
    }
}
