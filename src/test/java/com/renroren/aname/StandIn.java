package com.renroren.aname;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.file.Path;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

import standin.Server;
import standin.Web;

/**
 * Runs the plugin in the stand-in server as the server loads it, with the web stand-in as the
 * HTTP proxy, and keeps what they print.
 */
final class StandIn {

    static final File DATA = new File("plugins/Security");
    private static final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    static {
        try {
            HttpServer web = Web.start(0, Path.of("../stubs/web"));
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(web.getAddress().getPort()));
        } catch (Exception ex) {
            throw new ExceptionInInitializerError(ex);
        }
        System.setOut(new PrintStream(printed, true));
    }

    /** Stops the server and empties the plugin's data folder. */
    static void clean() throws Exception {
        Server.stop();
        if (DATA.exists()) {
            for (File file : DATA.listFiles()) {
                file.delete();
            }
        }
        printed.reset();
    }

    /** Starts the plugin on the default config.yml with these keys and values changed. */
    static AntiBotUltra enable(Object... settings) throws Exception {
        clean();
        FileConfiguration config = YamlConfiguration.loadConfiguration(new InputStreamReader(StandIn.class.getResourceAsStream("/config.yml")));
        for (int i = 0; i < settings.length; i += 2) {
            config.set((String) settings[i], settings[i + 1]);
        }
        DATA.mkdirs();
        config.save(new File(DATA, "config.yml"));
        return (AntiBotUltra) Server.load(StandIn.class.getClassLoader());
    }

    /** Runs the server's commands; returns all that was printed since the plugin started. */
    static String run(String... commands) throws Exception {
        for (String command : commands) {
            Server.run(command);
        }
        return printed.toString();
    }
}
