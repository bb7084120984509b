/*
 * Contract for the player-name whitelist store chosen at startup, plus lifecycle hooks for
 * closing, reloading and saving.
 */
package com.renroren.aname.datasource;

public interface DataSource {

    void whitelist(String nick);

    void unWhitelist(String nick);
    
    boolean isWhitelisted(String nick);
    
    void close();

    void reload();

    void save();

}
