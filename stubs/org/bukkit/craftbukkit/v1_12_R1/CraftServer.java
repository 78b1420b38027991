// Stand-in of the Minecraft server.
package org.bukkit.craftbukkit.v1_12_R1;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * A 1.12 server with one world and one plug-in, driven by console lines.
 */
public class CraftServer implements Server {

    private final CraftWorld world = new CraftWorld();
    private final Map<String, CraftPlayer> players = new LinkedHashMap<>();
    private final Map<String, Set<String>> permissions = new HashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final ConsoleCommandSender console = System.out::println;
    private JavaPlugin plugin;

    public CraftServer() {
        Bukkit.setServer(this);
    }

    /**
     * Creates the main class of the plugin.yml on the class path, registers its commands and
     * their aliases, then enables it.
     */
    @SuppressWarnings("unchecked")
    public void enablePlugin() throws ReflectiveOperationException {
        Map<String, Object> description = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
        // Bukkit calls onLoad before onEnable; this stub only calls onEnable.
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        ((Map<String, Map<String, Object>>) description.get("commands")).forEach((name, options) -> {
            PluginCommand command = new PluginCommand(name);
            // Bukkit also registers each command under a plugin-name prefix; this stub registers
            // only names and aliases.
            commands.put(name, command);
            ((List<String>) options.getOrDefault("aliases", Collections.emptyList())).forEach(alias -> commands.put(alias, command));
        });
        plugin.onEnable();
    }

    public void disablePlugin() {
        plugin.onDisable();
    }

    /**
     * join NAME, quit NAME, perm NAME NODE, move NAME X Y Z, look NAME YAW PITCH,
     * sneak NAME on|off, tick N, or NAME /COMMAND ARGS...
     */
    public void console(String line) {
        String[] word = line.trim().split("\\s+");
        CraftPlayer player = word.length > 1 ? players.get(word[1]) : null;
        switch (word[0]) {
            case "join":
                player = new CraftPlayer(word[1], world, permissions.computeIfAbsent(word[1], name -> new HashSet<>()));
                players.put(word[1], player);
                pluginManager.callEvent(new PlayerJoinEvent(player));
                return;
            case "quit":
                pluginManager.callEvent(new PlayerQuitEvent(player));
                players.remove(word[1]).online = false;
                return;
            case "perm":
                permissions.computeIfAbsent(word[1], name -> new HashSet<>()).add(word[2]);
                return;
            case "move":
                player.location = new Location(world, Double.parseDouble(word[2]), Double.parseDouble(word[3]),
                        Double.parseDouble(word[4]), player.location.getYaw(), player.location.getPitch());
                return;
            case "look":
                player.location.setYaw(Float.parseFloat(word[2]));
                player.location.setPitch(Float.parseFloat(word[3]));
                return;
            case "sneak":
                player.sneaking = word[2].equals("on");
                return;
            case "tick":
                for (int i = Integer.parseInt(word[1]); i > 0; i--) scheduler.tick();
                return;
        }
        String label = word.length > 1 && word[1].startsWith("/") ? word[1].substring(1) : "";
        // Labels match case-sensitively here, while Bukkit lowercases the typed label first.
        PluginCommand command = commands.get(label);
        CraftPlayer sender = players.get(word[0]);
        if (command == null || sender == null) {
            console.sendMessage("Unknown command: " + line);
            return;
        }
        command.execute(sender, label, Arrays.copyOfRange(word, 2, word.length));
    }

    public CraftPlayer getPlayer(String name) {
        return players.get(name);
    }

    @Override
    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public Collection<CraftPlayer> getOnlinePlayers() {
        // A live view of the map, not Bukkit's unmodifiable view.
        return players.values();
    }

    @Override
    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }
}
