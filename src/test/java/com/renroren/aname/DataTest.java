/*
 * Tests load the plugin through StandIn and check the files in plugins/Security and the captured
 * standard output. Every test but the first calls StandIn.enable, which stops the server, empties
 * the folder and output, writes the default config.yml with the given keys changed and loads the
 * plugin; the first loads with no config.yml.
 */
package com.renroren.aname;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renroren.aname.datasource.DataSource;
import com.renroren.aname.datasource.MySqlDataSource;
import com.renroren.aname.datasource.YamlDataSource;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import standin.Server;

/** Jobs 1 to 3: the config and the whitelist in YAML and MySQL. */
class DataTest {

    /**
     * A missing file throws NoSuchFileException, which fails the test.
     */
    private static String read(String name) throws Exception {
        return Files.readString(new File(StandIn.DATA, name).toPath());
    }

    @Test
    void firstStartWritesTheDefaultConfig() throws Exception {
        StandIn.clean();
        // With the folder empty, the plugin is expected to write the bundled config.yml unchanged.
        Server.load(getClass().getClassLoader());
        assertEquals(new String(getClass().getResourceAsStream("/config.yml").readAllBytes()), read("config.yml"));
    }

    @Test
    void anotherConfigVersionMovesToOldAndAFreshDefaultIsWritten() throws Exception {
        // The test expects an older config-version to be kept as config.yml.old and replaced by
        // the default.
        StandIn.enable("config-version", "0.9", "settings.debug", true);
        assertTrue(read("config.yml.old").contains("0.9"));
        assertEquals(new String(getClass().getResourceAsStream("/config.yml").readAllBytes()), read("config.yml"));
        // With no commands, run only returns everything printed since the plugin started.
        assertTrue(StandIn.run().contains("[KiwiAntiBot] Config file is updating..."));
    }

    @Test
    void yamlKeepsTheWhitelistInDatabaseYml() throws Exception {
        DataSource database = StandIn.enable().getDatabase();
        assertInstanceOf(YamlDataSource.class, database);
        database.whitelist("Alice");
        assertTrue(read("database.yml").contains("Alice"));
        database.reload();
        assertTrue(database.isWhitelisted("Alice"));
        database.unWhitelist("Alice");
        database.reload();
        assertFalse(database.isWhitelisted("Alice"));
    }

    @Test
    void mysqlKeepsTheWhitelistInItsTable() throws Exception {
        DataSource database = StandIn.enable("mysql.type", "mysql").getDatabase();
        assertInstanceOf(MySqlDataSource.class, database);
        // Clears any Alice row left by an earlier run, since StandIn.clean deletes files but never
        // touches the table.
        database.unWhitelist("Alice");
        database.whitelist("Alice");
        assertTrue(database.isWhitelisted("Alice"));
        database.unWhitelist("Alice");
        assertFalse(database.isWhitelisted("Alice"));
    }

    @Test
    void mysqlOutOfReachFallsBackToYaml() throws Exception {
        // A wrong password should fail the connection, leaving the YAML store and the denial in
        // the debug output.
        assertInstanceOf(YamlDataSource.class, StandIn.enable("mysql.type", "mysql", "mysql.password", "wrong", "settings.debug", true).getDatabase());
        assertTrue(StandIn.run().contains("[KiwiAntiBot] Access denied"));
    }
}
