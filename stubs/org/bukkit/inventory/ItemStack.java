// Stand-in of the Minecraft server.
package org.bukkit.inventory;

import org.bukkit.Material;

/**
 * Only the material; no amount.
 */
public class ItemStack {

    private final Material type;

    public ItemStack(Material type) {
        this.type = type;
    }

    public Material getType() {
        return type;
    }
}
