// Stand-in of the Minecraft server.
package org.bukkit;

public enum Sound {
    BLOCK_FIRE_EXTINGUISH, BLOCK_REDSTONE_TORCH_BURNOUT, ENCHANT_THORNS_HIT
}
