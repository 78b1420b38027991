// Stand-in of the Minecraft server.
package org.bukkit;

public interface World {

    void playSound(Location location, Sound sound, float volume, float pitch);
}
