// Stand-in of the Minecraft server.
package org.bukkit.craftbukkit.v1_12_R1.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.v1_12_R1.EntityPlayer;
import net.minecraft.server.v1_12_R1.PlayerConnection;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_12_R1.CraftWorld;
import org.bukkit.entity.Player;

/**
 * Prints each packet, message, sound and effect that reaches the player and keeps it in received.
 */
public class CraftPlayer implements Player {

    private final String name;
    private final EntityPlayer handle;
    private final Set<String> permissions;
    public final List<String> received = new ArrayList<>();
    public Location location;
    public boolean online = true, sneaking;

    public CraftPlayer(String name, CraftWorld world, Set<String> permissions) {
        this.name = name;
        this.permissions = permissions;
        location = new Location(world, 0, 64, 0, 0, 0);
        handle = new EntityPlayer(world.getHandle());
        handle.playerConnection = new PlayerConnection(this);
    }

    public void receive(String what) {
        System.out.println(name + " <- " + what);
        received.add(what);
    }

    public EntityPlayer getHandle() {
        return handle;
    }

    /**
     * The same name always gives the same id, so a player who joins again is known.
     */
    @Override
    public UUID getUniqueId() {
        // The id comes from the bare name, unlike an offline-mode server, which hashes
        // "OfflinePlayer:" plus the name.
        return UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean isOnline() {
        return online;
    }

    @Override
    public Location getLocation() {
        return new Location(location.getWorld(), location.getX(), location.getY(), location.getZ(), location.getYaw(), location.getPitch());
    }

    @Override
    public World getWorld() {
        return location.getWorld();
    }

    @Override
    public boolean isSneaking() {
        return sneaking;
    }

    @Override
    public boolean hasPermission(String node) {
        // Only nodes granted with perm count here, while Bukkit also applies permission defaults
        // such as ops holding unregistered nodes.
        return permissions.contains(node);
    }

    @Override
    public void sendMessage(String message) {
        receive("message " + message);
    }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        receive("sound " + sound + " volume=" + volume + " pitch=" + pitch);
    }

    @Override
    public Spigot spigot() {
        return new Spigot() {
            @Override
            public void playEffect(Location location, Effect effect, int id, int data, float offsetX, float offsetY,
                    float offsetZ, float speed, int particleCount, int radius) {
                receive("effect " + effect + " " + location + " offset=" + offsetX + "," + offsetY + "," + offsetZ
                        + " speed=" + speed + " count=" + particleCount + " radius=" + radius);
            }
        };
    }
}
