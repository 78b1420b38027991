// Stand-in of the Minecraft server.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

/**
 * Extends only CommandSender here, while Bukkit's Player also extends HumanEntity and so Entity.
 */
public interface Player extends CommandSender {

    UUID getUniqueId();

    boolean isOnline();

    /**
     * A fresh copy each call.
     */
    Location getLocation();

    World getWorld();

    boolean isSneaking();

    boolean hasPermission(String node);

    void playSound(Location location, Sound sound, float volume, float pitch);

    Spigot spigot();

    abstract class Spigot {

        public abstract void playEffect(Location location, Effect effect, int id, int data, float offsetX, float offsetY,
                float offsetZ, float speed, int particleCount, int radius);
    }
}
