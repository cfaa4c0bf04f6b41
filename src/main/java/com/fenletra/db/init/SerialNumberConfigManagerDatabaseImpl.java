/*
 * Claims a worker/datacenter pair from the snowflake_params table in one transaction: it reads the
 * stored pair, advances it with the base class rule, writes the advanced pair back and returns it.
 * An SQLException rolls back and surfaces as IllegalStateException, and the finally block closes
 * the JDBC resources on every path.
 */
package com.fenletra.db.init;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class SerialNumberConfigManagerDatabaseImpl extends SerialNumberConfigManager {

    @Autowired
    private DataSource dataSource;

    private Logger logger = LoggerFactory.getLogger(SerialNumberConfigManagerDatabaseImpl.class);

    /**
     * 获取流水号配置
     */
    @Override
    public SerialNumberConfig getSerialNumberConfig() {
        Connection connection = null;
        Statement statement = null;
        ResultSet rs = null;
        // If the query returns no row, the pair keeps whatever a new SerialNumberConfig holds
        // before it is advanced.
        SerialNumberConfig snc = new SerialNumberConfig();
        try {
            connection = dataSource.getConnection();
            // Auto-commit is off, so the read and the update are committed together before the
            // pair is returned.
            connection.setAutoCommit(false);
            statement = connection.createStatement();
            rs = statement.executeQuery("select workid,datacenterid from snowflake_params");
            // Only the first row is read.
            if (rs.next()) {
                snc.setWorkerId(rs.getInt("workid"));
                snc.setDatacenterId(rs.getInt("datacenterid"));
            }
            super.getLastDatacenterId(snc);
            // The update has no WHERE clause, so every row of snowflake_params receives the
            // advanced pair. The next call reads that pair and advances past it.
            statement.executeUpdate("update  snowflake_params set " +
                    "workid = " + snc.getWorkerId() +
                    "," +
                    "datacenterid = " + snc.getDatacenterId() + " ");
            connection.commit();
            return snc;
        } catch (SQLException e) {
            logger.error("获取流水号配置失败", e);
            if (connection != null) {
                try {
                    // Rollback discards the update, so the stored pair stays as it was read.
                    connection.rollback();
                    this.close(connection, statement, rs);
                } catch (SQLException e1) {
                    logger.error("获取流水号配置数据回滚失败{}", e1);
                }
            }
            // On failure no pair is claimed, so none is returned.
            throw new IllegalStateException("获取流水号配置失败", e);
        } finally {
            try {
                if (connection != null) {
                    this.close(connection, statement, rs);
                }
            } catch (SQLException e) {
                logger.error("获取流水号配置数据关闭失败{}", e);
            }
        }
    }

    /**
     * Closes result set, statement, then connection, skipping any that were never opened; an
     * exception from one close skips the closes after it.
     */
    private void close(Connection connection, Statement statement, ResultSet rs) throws SQLException {

        if (rs != null) {
            rs.close();
        }
        if (statement != null) {
            statement.close();
        }
        if (connection != null) {
            connection.close();
        }
    }

}
