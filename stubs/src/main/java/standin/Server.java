package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for a Minecraft server running Bukkit: enables each plugin jar in plugins/, then plays
 * the logins read from standard input (see README.md) until the input ends.
 */
public final class Server {

    private static final List<JavaPlugin> plugins = new ArrayList<>();

    public static void main(String[] args) throws Exception {
        for (File jar : new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"))) {
            load(new URLClassLoader(new URL[] {jar.toURI().toURL()}));
        }
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = input.readLine()) != null; ) {
            run(line);
        }
        stop();
        System.exit(0);
    }

    /** Enables the plugin that the class loader's plugin.yml names. */
    public static JavaPlugin load(ClassLoader loader) throws ReflectiveOperationException {
        String main = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml")).getMain();
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(main).getDeclaredConstructor().newInstance();
        plugin.onEnable();
        plugins.add(plugin);
        return plugin;
    }

    /** Runs one command: join NAME ADDRESS UUID|none PLAY_TICKS [PERMISSION...], or wait. */
    public static void run(String line) throws Exception {
        String[] words = line.trim().split("\\s+");
        if (words[0].equals("wait")) {
            Bukkit.getScheduler().waitForTasks();
        } else if (words[0].equals("join")) {
            AsyncPlayerPreLoginEvent login = new AsyncPlayerPreLoginEvent(words[1], InetAddress.getByName(words[2]), words[3].equals("none") ? null : UUID.fromString(words[3]));
            Bukkit.getPluginManager().callEvent(login);
            if (login.getLoginResult() != AsyncPlayerPreLoginEvent.Result.ALLOWED) {
                System.out.println(words[1] + " kicked: " + login.getKickMessage());
                return;
            }
            Player player = new Player(words[1], Integer.parseInt(words[4]), Set.of(Arrays.copyOfRange(words, 5, words.length)));
            Bukkit.getPluginManager().callEvent(new PlayerLoginEvent(player));
            Bukkit.getOnlinePlayers().add(player);
            System.out.println(words[1] + " joined");
        }
    }

    /** Waits for the plugins' tasks, disables the plugins, then drops their listeners and players. */
    public static void stop() throws InterruptedException {
        Bukkit.getScheduler().waitForTasks();
        plugins.forEach(JavaPlugin::onDisable);
        plugins.clear();
        Bukkit.getPluginManager().clearPlugins();
        Bukkit.getOnlinePlayers().clear();
    }
}
