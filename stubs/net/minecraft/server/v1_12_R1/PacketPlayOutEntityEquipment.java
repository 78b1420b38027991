// Stand-in of the Minecraft server.
package net.minecraft.server.v1_12_R1;

public class PacketPlayOutEntityEquipment extends Packet {

    private final int id;
    private final EnumItemSlot slot;
    private final ItemStack item;

    public PacketPlayOutEntityEquipment(int id, EnumItemSlot slot, ItemStack item) {
        this.id = id;
        this.slot = slot;
        // Keeps this stack; the server's stores a copy.
        this.item = item;
    }
}
