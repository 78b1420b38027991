// Stand-in of the Minecraft server.
package net.minecraft.server.v1_12_R1;

public class ItemStack {

    private final String item;

    public ItemStack(String item) {
        this.item = item;
    }

    @Override
    public String toString() {
        // The server's also shows count and damage.
        return item;
    }
}
