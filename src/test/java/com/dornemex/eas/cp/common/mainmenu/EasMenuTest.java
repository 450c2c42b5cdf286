/*
 * Checks that EasMenu reads menu rows from a database found through JNDI and writes them as a GBK
 * treeview XML document, nesting rows under their parents in row order. A proxy naming factory
 * serves an in-memory H2 data source under jdbc/menu. The test fills a menu table, builds the menu
 * into a temporary file, then rebuilds it in memory and compares the two documents.
 */
package com.dornemex.eas.cp.common.mainmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.Hashtable;
import java.util.List;

import javax.naming.NameNotFoundException;
import javax.naming.spi.InitialContextFactory;

import org.h2.jdbcx.JdbcDataSource;
import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;
import org.junit.Test;

public class EasMenuTest {
    /**
     * Shared by the test and the naming proxy; the test sets its URL before any lookup opens a
     * connection.
     */
    private static final JdbcDataSource menuDb = new JdbcDataSource();

    /** The naming service of the test: it serves the menu database under jdbc/menu. */
    public static class Naming implements InitialContextFactory {
        public javax.naming.Context getInitialContext(Hashtable<?, ?> environment) {
            return (javax.naming.Context) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[] {javax.naming.Context.class}, (proxy, method, args) -> {
                        // String.valueOf lets the lookup match whether the name arrives as a
                        // String or as a Name object.
                        if (method.getName().equals("lookup") && "jdbc/menu".equals(String.valueOf(args[0])))
                            return menuDb;
                        // Closing the naming context must not throw, so close is answered with
                        // null.
                        if (method.getName().equals("close"))
                            return null;
                        // Any other call fails as if the name had no binding.
                        throw new NameNotFoundException(String.valueOf(args[0]));
                    });
        }
    }

    /**
     * Columns follow the table up to FIsLeaf: name, UI class, class parameter, operation, open
     * method, id, parent id and leaf flag; FSeq is filled from the row index. The last row names
     * b1 as its parent but comes after the whole b2 subtree.
     */
    private static final Object[][] ROWS = {
        {"财务", null, null, null, null, "b1", null, 0},
        {"总账", "com.example.LedgerUI", "ledger", "view", "tab", "l1", "b1", 1},
        {"报表", null, null, null, null, "l2", "b1", 1},
        {"人事", null, null, null, null, "b2", null, 0},
        {"员工", "com.example.StaffUI", null, "edit", "window", "l3", "b2", 1},
        {"迟到的总账页", null, null, null, null, "l4", "b1", 1},
    };

    @Test
    public void menuRowsBecomeTheTreeviewXmlDepthFirst() throws Exception {
        System.setProperty("java.naming.factory.initial", Naming.class.getName());
        // DB_CLOSE_DELAY=-1 keeps the in-memory database alive after this setup connection closes,
        // so EasMenu's own connection still finds the table.
        menuDb.setURL("jdbc:h2:mem:menu;DB_CLOSE_DELAY=-1");
        try (Connection con = menuDb.getConnection()) {
            con.createStatement().execute("create table T_MENU (FName_L2 varchar(80), FUiClassName varchar(80),"
                    + " FUiClassParam varchar(80), FUiOprt varchar(80), FOpenMethod varchar(80), FID varchar(20),"
                    + " FParent varchar(20), FIsLeaf int, FSeq int)");
            PreparedStatement insert = con.prepareStatement("insert into T_MENU values (?, ?, ?, ?, ?, ?, ?, ?, ?)");
            for (int i = 0; i < ROWS.length; i++) {
                for (int c = 0; c < 8; c++)
                    insert.setObject(c + 1, ROWS[i][c]);
                // FSeq is the array index, so "order by FSeq" replays ROWS in the order written
                // here.
                insert.setInt(9, i);
                insert.executeUpdate();
            }
        }
        File file = File.createTempFile("menu", ".xml");
        file.deleteOnExit();
        EasMenu menu = new EasMenu("jdbc/menu");
        menu.setFromStr(" from T_MENU");
        menu.setOrdStr(" order by FSeq");
        menu.genEasMenu(file.getPath());
        menu.getEasMenuTreeXml().saveXmlDoc();

        String text = new String(Files.readAllBytes(file.toPath()), Charset.forName("GBK"));
        assertTrue(text, text.startsWith("<?xml version=\"1.0\" encoding=\"GBK\"?>"));
        Element root = new SAXBuilder().build(file).getRootElement();
        assertEquals("wsc:treeview", root.getQualifiedName());
        assertEquals("htc/TreeView.htc", root.getNamespaceURI());
        List<Element> top = root.getChildren();
        assertEquals(3, top.size());
        assertEquals("财务", top.get(0).getAttributeValue("text"));
        // A node's id joins a prefix with its UI class, parameter, operation and open method,
        // separated by ___, and null columns print as null. The numbers in Prod1, ProdF2 and Prod4
        // match the 1-based row positions 1, 2 and 4.
        assertEquals("Prod1 ___null___null___null___null", top.get(0).getAttributeValue("id"));
        Element ledger = top.get(0).getChildren().get(0);
        assertEquals("wsc:node", ledger.getQualifiedName());
        assertEquals("ProdF2 ___com.example.LedgerUI___ledger___view___tab", ledger.getAttributeValue("id"));
        // Leaf nodes are expected to carry a textleftpos of 10.
        assertEquals("10", ledger.getAttributeValue("textleftpos"));
        assertEquals("报表", top.get(0).getChildren().get(1).getAttributeValue("text"));
        assertEquals("Prod4 ___null___null___null___null", top.get(1).getAttributeValue("id"));
        assertEquals("员工", top.get(1).getChildren().get(0).getAttributeValue("text"));
        // Although its parent column is b1, this row comes after b2's subtree and so appears as a
        // third top-level node, not under 财务. Nesting therefore depends on row order as well as on
        // the parent column.
        assertEquals("迟到的总账页", top.get(2).getAttributeValue("text"));

        // Passing null builds the tree without a target file. The compact-format comparison below
        // checks that the in-memory document equals the one saved earlier.
        menu.genEasMenu(null);
        Document inMemory = menu.getEasMenuTreeXml().getDoc();
        menu.close();
        XMLOutputter out = new XMLOutputter(Format.getCompactFormat());
        assertEquals(out.outputString(new SAXBuilder().build(file)), out.outputString(inMemory));
    }
}
