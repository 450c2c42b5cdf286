/*
 * Builds a SQL query from four settable fragments, runs it over a connection that DbConnector
 * provides for a JNDI name, and either returns the ResultSet or turns its rows into an XML menu
 * tree through EasMenuTreeXml. The from, filter and order fragments start empty, so the caller
 * sets them before fetching. Building the tree uses the parent stack kept in EasMenuTreeXml, so
 * rows should arrive in depth-first order with each folder before its children. close ends the use
 * of the connection through DbConnector.
 */
package com.dornemex.eas.cp.common.mainmenu;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;
import org.jdom2.Element;

/**
 * @summary
 * 该类用于获取Eas菜单。
 * 步骤:
 * 1、创建EasMenu对象，参数值为Eas中间层的jndi 参数名称
 * 如果需要修改、扩展查询条件，通过setXX方法设置查询条件。
 * 2、调用EasMenu的fetchEasMenu方法，获取结果集
 */
public class EasMenu {
    public EasMenu(String jndiName) {
        // The connection is obtained here, before any query fragment is set.
        createConnection(jndiName);
    }

    /**
     * @summary 获取Eas菜单
     * @return ResultSet
     */
    public ResultSet fetchEasMenu(){
        // Each call runs the query again. The returned set is the field rs, so read it before
        // calling close.
        queryEasMenu();
        return rs;
    }
    public void genEasMenu(String xmlFile){
        // Runs the query and then consumes the whole result set while building the tree.
        queryEasMenu();
        createXmlDoc(xmlFile);
    }
    private void createConnection(String jndiName) {
        con = DbConnector.getConnection(jndiName);

    }
    /**
     * Drops the result set and statement references. Releasing the connection is left to
     * DbConnector.close.
     */
    public void close() {
        rs = null;
        ps = null;
        DbConnector.close();
        con=null;
    }
    private void createXmlDoc(String xmlFile) {
        easMenuTreeXml = new EasMenuTreeXml(xmlFile);
        easMenuTreeXml.createRootElement();
        addAllChild();
        // With a null path, save only builds the Document in memory, reachable through
        // getEasMenuTreeXml().getDoc(). Otherwise it is also written to the file.
        if (xmlFile == null)
            easMenuTreeXml.save();
        else
            easMenuTreeXml.saveXmlDoc();
    }
    private void addAllChild() {
        // A failed query leaves rs null, and the tree then holds only the root.
        if (rs == null)
            return;
        try {
//            FName_L2 	varchar
//            FUiClassName 	varchar
//            FUiClassParam 	varchar
//            FUiOprt 	varchar
//            FOpenMethod 	varchar
//            FID 	varchar
//            FParent 	varchar
//            FIsLeaf 	int
            String uiOpenMethod = null;
            String idStr = null;
            // Every node gets the same text indent of 10.
            String pos = "10";
            String fid = null;
            String pid = null;
            int isLeaf = 1;
            // count numbers rows from 1 and goes into each id, so ids stay unique: row 3 gives
            // "Prod3" for a folder or "ProdF3" for a leaf.
            int count = 0;
            String idPrevStr = null;
            while (rs.next()) {
                count++;
                String uiName = rs.getString(1);
                String uiClassName = rs.getString(2);
                String uiClassParam = rs.getString(3);
                String uiOprt = rs.getString(4);
                uiOpenMethod = rs.getString(5);
                fid = rs.getString(6);
                pid = rs.getString(7);
                isLeaf = rs.getInt(8);
                // 0 marks a folder. getInt returns 0 for SQL NULL, so a row with a null flag is
                // also treated as a folder.
                if (isLeaf == 0) {
                    idPrevStr = "Prod" + count;
                } else {
                    idPrevStr = "ProdF" + count;
                }
                // Gives ids such as "Prod3 ___Cls___p___o___m", with a space after the prefix.
                // Null columns appear as the text "null".
                idStr = idPrevStr + " ___" + uiClassName + "___" + uiClassParam + "___" + uiOprt + "___"+uiOpenMethod;
                // Pops the stack until its top has FID equal to this row's FParent. If nothing
                // matches, the stack empties and createChild attaches the row to the root.
                easMenuTreeXml.peekCurrentParent(pid);
                Element el = easMenuTreeXml.createElement(uiName, idStr, pos);
                easMenuTreeXml.createChild(el);
                // Only folders are pushed, so later rows whose FParent equals this fid nest under
                // it.
                if (isLeaf == 0) {
                    EasMenuItemXmlElement item = new EasMenuItemXmlElement(el, fid);
                    easMenuTreeXml.push(item);
                }
            }
        } catch (SQLException e) {
            logger.error(e);
        }

    }
    private void queryEasMenu() {
        // The fragments are joined with no separators, so each value that is set needs its own
        // leading space, as in " from T_X ".
        StringBuffer strBuff = new StringBuffer();
        strBuff.append(selectStr);
        strBuff.append(fromStr);
        strBuff.append(filterStr);
        strBuff.append(ordStr);
        sqlStr = strBuff.toString();
        logger.debug(sqlStr);
        try {
            ps = con.prepareStatement(sqlStr);
            // On SQLException the error is logged and rs keeps its previous value, which is null
            // on the first call.
            rs = ps.executeQuery();
        } catch (SQLException e) {
            logger.error(e);
        }
    }


    public String getFilterStr() {
        return filterStr;
    }

    public String getFromStr() {
        return fromStr;
    }

    public String getOrdStr() {
        return ordStr;
    }
    public void setFilterStr(String value) {
        filterStr = value;
    }

    public void setFromStr(String value) {
        fromStr = value;
    }

    public void setOrdStr(String value) {
        ordStr = value;
    }
    public String getSelectStr() {
        return selectStr;
    }
    public void setSelectStr(String value) {
        selectStr = value;
    }
    public EasMenuTreeXml getEasMenuTreeXml() {
        return easMenuTreeXml;
    }


    private Logger logger=Logger.getLogger(EasMenu.class.getName());
    /**
     * 数据库连接
     */
    private Connection con = null;


    private PreparedStatement ps = null;

    private ResultSet rs = null;

    /**
     * 拼接后的SQL查询语句
     */
    private String sqlStr = null;

    /**
     * addAllChild reads columns 1–8 by position, so a replacement select list must keep these
     * eight columns in this order.
     */
    private String selectStr = " select FName_L2, FUiClassName, FUiClassParam, FUiOprt, FOpenMethod,FID, FParent,FIsLeaf  ";
    private String fromStr = "";
    private String ordStr = "";
    private String filterStr = "";
    private EasMenuTreeXml easMenuTreeXml=null;
}
