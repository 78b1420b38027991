// Stand-in of the Minecraft server.
package org.bukkit.craftbukkit.v1_12_R1;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;

public class CraftWorld implements World {

    private final net.minecraft.server.v1_12_R1.World handle = new net.minecraft.server.v1_12_R1.World();

    public net.minecraft.server.v1_12_R1.World getHandle() {
        return handle;
    }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        // Reaches all online players; Bukkit limits by distance.
        Bukkit.getOnlinePlayers().forEach(player -> player.playSound(location, sound, volume, pitch));
    }
}
