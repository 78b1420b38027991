// Stand-in of the Minecraft server.
package org.bukkit.craftbukkit.v1_12_R1.inventory;

import org.bukkit.inventory.ItemStack;

public class CraftItemStack {

    public static net.minecraft.server.v1_12_R1.ItemStack asNMSCopy(ItemStack stack) {
        // Keeps only the lowercased material name.
        return new net.minecraft.server.v1_12_R1.ItemStack(stack.getType().name().toLowerCase());
    }
}
