// Stand-in of the Minecraft server.
package net.minecraft.server.v1_12_R1;

public class PacketPlayOutSpawnEntityLiving extends Packet {

    private final int id;
    private final double x, y, z;

    public PacketPlayOutSpawnEntityLiving(EntityLiving entity) {
        id = entity.getId();
        x = entity.locX;
        y = entity.locY;
        // The server's also sends type, angles, motion and metadata.
        z = entity.locZ;
    }
}
