/*
 * JDBC implementation of the whitelist queries, working over a connection that a subclass supplies
 * through setConnection. Each query prepares a parameterised statement, logs any SQLException
 * through debug instead of throwing it, and closes the statement in finally. The whitelist methods
 * are synchronized, so threads take turns on the single connection.
 */
package com.renroren.aname.datasource;

import com.renroren.aname.AntiBotUltra;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class SqlDataSource implements DataSource {

    /**
     * Package-private so that MySqlDataSource can read the config through it.
     */
    final AntiBotUltra plugin;
    /**
     * Null until setConnection is called.
     */
    private Connection connection;

    public SqlDataSource(AntiBotUltra plugin) {
        this.plugin = plugin;
    }

    @Override
    public synchronized void whitelist(String nick){
        PreparedStatement pst = null;
        try {
            pst = getConnection().prepareStatement("INSERT INTO whitelist (player_name) VALUES(?);");
            pst.setString(1, nick);
            pst.executeUpdate();
        } catch(SQLException ex){
            plugin.debug(ex.getMessage());
        } finally{
            if(pst != null){
                try {
                    pst.close();
                } catch (SQLException ex) {}
            }
        }
    }
    
    @Override
    public synchronized boolean isWhitelisted(String nick){
        PreparedStatement pst = null;
        try {
            pst = getConnection().prepareStatement("SELECT * FROM whitelist WHERE player_name = ?;");
            pst.setString(1, nick);
            ResultSet rs = pst.executeQuery();
            // True when at least one row matches.
            return rs.next();
        } catch(SQLException ex){
            plugin.debug(ex.getMessage());
        } finally{
            if(pst != null){
                try {
                    pst.close();
                } catch (SQLException ex) {}
            }
        }
        // Reached only after an SQLException, so a failed query reads as not whitelisted.
        return false;
    }
    
    @Override
    public synchronized void close(){
    }
    
    @Override
    public synchronized void reload(){
    }

    @Override
    public synchronized void save(){
    }
    
    @Override
    public synchronized void unWhitelist(String nick) {
        PreparedStatement pst = null;
        try {
            pst = getConnection().prepareCall("DELETE FROM whitelist WHERE player_name = ?;");
            pst.setString(1, nick);
            pst.executeUpdate();
        } catch(SQLException ex){
            plugin.debug(ex.getMessage());
        } finally{
            if(pst != null){
                try {
                    pst.close();
                } catch (SQLException ex) {}
            }
        }
    }

    public Connection getConnection() {
        return connection;
    }

    public void setConnection(Connection connection) {
        this.connection = connection;
    }
}
