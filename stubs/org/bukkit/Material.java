// Stand-in of the Minecraft server.
package org.bukkit;

public enum Material {
    AIR, TORCH
}
