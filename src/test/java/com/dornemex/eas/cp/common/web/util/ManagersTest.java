/*
 * Checks three web-client helpers against data put into the server's static registries: the
 * data-centre manager that builds sign-on page script, item and option markup, the language
 * manager that lists the solution's languages as options, and the converter between portal user
 * ids and server user names. Registrations made here stay in place for later tests in the same
 * JVM. Each manager is built on a Context, and the expectations require it to read the context's
 * locale and data centre at each call.
 */
package com.dornemex.eas.cp.common.web.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dornemex.bos.BOSObjectFactory;
import com.dornemex.bos.Context;
import com.dornemex.bos.metadata.management.LanguageInfo;
import com.dornemex.bos.metadata.management.SolutionCtrl;
import com.dornemex.bos.metadata.management.SolutionInfo;
import com.dornemex.eas.base.common.DCInfo;
import com.dornemex.eas.base.common.DCRegister;

import java.util.Locale;

import org.junit.Test;

public class ManagersTest {
    @Test
    public void dataCentresAsTheSignOnPageListsThem() {
        // Names are keyed by upper-case locale text, so a context in Locale.SIMPLIFIED_CHINESE
        // (zh_CN) must find them under ZH_CN.
        DCInfo head = new DCInfo("dc01", "MS SQL Server");
        head.setName("EN_US", "Head office");
        head.setName("ZH_CN", "总部");
        DCInfo branch = new DCInfo("dc02", "Oracle");
        branch.setName("EN_US", "Branch");
        branch.setName("ZH_CN", "分部");
        DCRegister.addDC(head);
        DCRegister.addDC(branch);
        Context ctx = new Context("dc-session");
        ctx.setLocale(Locale.SIMPLIFIED_CHINESE);
        DataCenterManager manager = new DataCenterManager(ctx);

        // Lines follow the register's order: dc01 at index 0, dc02 at index 1.
        assertEquals("dbType[0]='MS SQL Server';\ndbType[1]='Oracle';\n", manager.getDBTypeScript(0));
        // With 1, the entry at position 1 (dc02) is the one marked selected='true'.
        assertEquals("<item itemid='dc01' data='dc01' desc='总部'/>\n"
                + "<item itemid='dc02' data='dc02' desc='分部' selected='true'/>\n", manager.getItemString(1));
        // The locale changes after the manager was built, yet the labels must switch to English.
        ctx.setLocale(Locale.US);
        assertEquals("<option value='dc01'>Head office</option><option value='dc02'>Branch</option>",
                manager.getOptionString());
        // No data centre on the context and an unregistered one (dc09) both give empty text, not
        // null.
        assertEquals("", manager.getDatacenterName(ctx));
        ctx.setAIS("dc02");
        assertEquals("Branch", manager.getDatacenterName(ctx));
        ctx.setAIS("dc09");
        assertEquals("", manager.getDatacenterName(ctx));
        // The registered object itself comes back; unknown or empty numbers give null.
        assertEquals(branch, manager.getDCInfo("dc02"));
        assertNull(manager.getDCInfo("dc09"));
        assertNull(manager.getDCInfo(""));
    }

    @Test
    public void languageOptionsOfTheSolution() {
        LanguageManager manager = new LanguageManager(new Context("lang-session"));
        // Before any solution is registered the result is empty text, and this same manager must
        // see the solution registered afterwards.
        assertEquals("", manager.getOptionString());
        SolutionInfo solution = new SolutionInfo();
        solution.getLanguages().add(new LanguageInfo("L1", "English"));
        solution.getLanguages().add(new LanguageInfo("L2", "简体中文"));
        BOSObjectFactory.register(solution.getBOSType(), new SolutionCtrl(solution));
        // Each option takes the language's postfix as value and its name as text, one per line.
        assertEquals("<option value='L1'>English</option>\n<option value='L2'>简体中文</option>\n",
                manager.getOptionString());
    }

    @Test
    public void portalUserIdsCarryTheDataCentre() {
        // Both parts are lower-cased and joined by -dc-; with no data centre the name is kept as
        // given, case included.
        assertEquals("alice-dc-dc1", PortalUserConvertor.getLiferayUser("Alice", "DC1"));
        assertEquals("Alice", PortalUserConvertor.getLiferayUser("Alice", ""));
        assertEquals("alice", PortalUserConvertor.getEasUser("alice-dc-dc1"));
        // The split is at the last -dc-, so a name that itself contains -dc- survives; no marker
        // gives null, empty input gives empty text.
        assertEquals("a-dc-b", PortalUserConvertor.getEasUser("a-dc-b-dc-c"));
        assertNull(PortalUserConvertor.getEasUser("alice"));
        assertEquals("", PortalUserConvertor.getEasUser(""));
    }
}
