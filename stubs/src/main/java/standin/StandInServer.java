// Stand-in for a Minecraft server, which is not rebuilt: it loads the plug-ins in ./plugins, keeps the
// online players and the ban list, moves the scheduler's clock, and takes console lines from standard input.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class StandInServer implements Server {
    private record PluginCommand(JavaPlugin plugin, Command command) {
    }

    private final PrintStream out;
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, Player> online = new HashMap<>();
    private final Set<String> banned = new HashSet<>();
    private final CommandSender console = new CommandSender() {
        public void sendMessage(String message) {
            out.println(message);
        }

        public String getName() {
            return "CONSOLE";
        }
    };

    public StandInServer(PrintStream out) {
        this.out = out;
        Bukkit.setServer(this);
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        File[] jars = new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"));
        if (jars != null) {
            Arrays.sort(jars);
            for (File jar : jars) {
                try {
                    server.loadPlugin(jar);
                } catch (Exception e) {
                    server.out.println("Could not load " + jar + ":");
                    e.printStackTrace(server.out);
                }
            }
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && server.handle(line)) {
            // each console line is handled in turn
        }
        server.stop();
    }

    /** Loads the plug-in in a jar or a classes folder through a class loader of its own, and enables it. */
    public void loadPlugin(File jarOrFolder) throws IOException, ReflectiveOperationException {
        URLClassLoader loader = new URLClassLoader(new URL[] {jarOrFolder.toURI().toURL()}, StandInServer.class.getClassLoader());
        URL pluginYml = loader.findResource("plugin.yml");
        if (pluginYml == null) {
            throw new IOException("no plugin.yml in " + jarOrFolder);
        }
        PluginDescriptionFile description;
        try (InputStream in = pluginYml.openStream()) {
            description = new PluginDescriptionFile(in);
        }
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(this, description, new File("plugins", description.getName()), loader, logger(description.getName()));
        description.getCommandUsages().forEach((name, usage) -> commands.put(key(name), new PluginCommand(plugin, new Command(name, usage))));
        plugins.add(plugin);
        plugin.onEnable();
    }

    /** Handles one console line; false when the line stops the server. */
    public boolean handle(String line) {
        String[] words = line.trim().split("\\s+");
        if (words[0].equals("stop")) {
            return false;
        } else if (words[0].equals("join") && words.length == 2) {
            join(words[1]);
        } else if (words[0].equals("chat") && words.length >= 2) {
            String[] parts = line.trim().split("\\s+", 3);
            // The event is fired on the caller's thread before the line prints, unlike a real
            // server, which fires this chat event off its main thread.
            chat(words[1], parts.length == 3 ? parts[2] : "");
        } else if (words[0].equals("wait") && words.length == 2 && words[1].matches("\\d+")) {
            scheduler.advance(Long.parseLong(words[1]));
        } else if (!words[0].isEmpty()) {
            dispatch(words[0], Arrays.copyOfRange(words, 1, words.length));
        }
        return true;
    }

    /** Disables every plug-in. */
    public void stop() {
        for (JavaPlugin plugin : plugins) {
            plugin.onDisable();
        }
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public Player getPlayer(String name) {
        // Only an exact name, ignoring case, is found here, unlike Bukkit's server, which falls
        // back to the best match on a name's start.
        return online.get(key(name));
    }

    private void join(String name) {
        if (banned.contains(key(name))) {
            out.println(name + " was refused: banned");
        } else if (online.containsKey(key(name))) {
            out.println(name + " is already online");
        } else {
            Player player = new StandInPlayer(name);
            online.put(key(name), player);
            // The player is already on the online list when the login event fires, unlike a real
            // server, which adds the player only after login succeeds; no join event follows, and
            // nothing here lets a handler refuse the login.
            pluginManager.callEvent(new PlayerLoginEvent(player));
            out.println(name + " joined the game");
        }
    }

    private void chat(String name, String text) {
        Player player = getPlayer(name);
        if (player == null) {
            out.println(name + " is not online");
            return;
        }
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, text);
        pluginManager.callEvent(event);
        if (!event.isCancelled()) {
            out.println("<" + player.getName() + "> " + event.getMessage());
        }
    }

    private void dispatch(String label, String[] args) {
        PluginCommand command = commands.get(key(label));
        if (command == null) {
            console.sendMessage("Unknown command: " + label);
            return;
        }
        try {
            String usage = command.command().getUsage();
            if (!command.plugin().onCommand(console, command.command(), label, args) && !usage.isEmpty()) {
                console.sendMessage(usage.replace("<command>", label));
            }
        } catch (RuntimeException e) {
            console.sendMessage("An internal error occurred while attempting to perform this command");
            e.printStackTrace(out);
        }
    }

    private Logger logger(String pluginName) {
        Logger logger = Logger.getAnonymousLogger();
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            public void publish(LogRecord record) {
                out.println("[" + record.getLevel() + "] [" + pluginName + "] " + record.getMessage());
            }

            public void flush() {
                out.flush();
            }

            public void close() {
            }
        });
        return logger;
    }

    private static String key(String name) {
        return name.toLowerCase(Locale.ROOT);
    }

    private class StandInPlayer implements Player {
        private final String name;

        StandInPlayer(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void sendMessage(String message) {
            out.println("[" + name + "] " + message);
        }

        public boolean isOnline() {
            return online.get(key(name)) == this;
        }

        /**
         * Fires no kick event, unlike a real server, whose kick goes through an event that
         * handlers can see.
         */
        public void kickPlayer(String reason) {
            if (online.remove(key(name), this)) {
                out.println(name + " was kicked: " + reason);
            }
        }

        public void setBanned(boolean isBanned) {
            if (isBanned) {
                banned.add(key(name));
            } else {
                banned.remove(key(name));
            }
        }
    }
}
