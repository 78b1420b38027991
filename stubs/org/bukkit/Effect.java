// Stand-in of the Minecraft server.
package org.bukkit;

public enum Effect {
    EXPLOSION, LAVA_POP
}
