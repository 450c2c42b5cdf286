/*
 * Looks up a DataSource by JNDI name, opens a connection from it and keeps that connection in one
 * static field, so that close() can later release it. Lookup and connect failures both surface as
 * IllegalStateException with the cause attached.
 */
package com.dornemex.eas.cp.common.mainmenu;

import java.sql.Connection;
import java.sql.SQLException;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import org.apache.log4j.Logger;

/**
 * 通过JNDI名称查找DataSource并打开数据库连接, close() 关闭该连接
 */
public class DbConnector {
    private static Logger logger = Logger.getLogger(DbConnector.class.getName());

    /**
     * Holds the connection most recently opened by getConnection. close() closes it and resets it
     * to null, so a second close() returns at once.
     */
    private static Connection con = null;

    public static Connection getConnection(String jndiName) {
        try {
            DataSource ds = (DataSource) new InitialContext().lookup(jndiName);
            con = ds.getConnection();
            return con;
        } catch (NamingException e) {
            throw new IllegalStateException("DataSource " + jndiName + " not found", e);
        } catch (SQLException e) {
            throw new IllegalStateException("cannot connect to " + jndiName, e);
        }
    }

    public static void close() {
        if (con == null)
            return;
        try {
            con.close();
        } catch (SQLException e) {
            logger.error(e);
        }
        con = null;
    }
}
