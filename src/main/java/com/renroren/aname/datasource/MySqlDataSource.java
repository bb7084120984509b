/*
 * MySQL-backed whitelist store. The constructor opens a JDBC connection from the mysql.* config
 * keys and creates the table if it is absent, while the queries come from SqlDataSource. If either
 * step throws, the constructor fails, and the plugin then falls back to YAML.
 */
package com.renroren.aname.datasource;

import com.renroren.aname.AntiBotUltra;

import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

public class MySqlDataSource extends SqlDataSource {

    public MySqlDataSource(AntiBotUltra plugin) throws SQLException, ClassNotFoundException {
        super(plugin);
        connect();
        setup();
    }

    private synchronized final void connect() throws ClassNotFoundException, SQLException {
        // Loads the driver class explicitly, so a missing driver surfaces as
        // ClassNotFoundException.
        Class.forName("com.mysql.jdbc.Driver");
        setConnection(DriverManager.getConnection(new StringBuilder("jdbc:mysql://").append(plugin.getConfig().getString("mysql.host")).append(":").append(plugin.getConfig().getString("mysql.port")).append("/").append(plugin.getConfig().getString("mysql.dbname")).append(plugin.getConfig().getString("mysql.arguments")).toString(), plugin.getConfig().getString("mysql.username"), plugin.getConfig().getString("mysql.password")));
        // Logged only after getConnection has returned without throwing.
        plugin.debug(new StringBuilder("Connecting to database ").append(plugin.getConfig().getString("mysql.host")).append(":").append(plugin.getConfig().getString("mysql.port")).toString());
    }

    private synchronized final void setup() throws SQLException {
        Statement st = null;
        try {
            st = getConnection().createStatement();
            // A single name column with no key, so the table itself does not reject duplicate
            // names.
            st.executeUpdate("CREATE TABLE IF NOT EXISTS `whitelist` (`player_name` VARCHAR(32));");
        } finally {
            if (st != null) {
                try {
                    st.close();
                } catch (SQLException ex) {
                }
            }
        }
    }

    @Override
    public synchronized void close() {
        try {
            if (getConnection() != null) {
                getConnection().close();
            }
        } catch (SQLException ex) {
        }
    }

    @Override
    public synchronized void reload() {
    }

    @Override
    public synchronized void save() {
    }

}
