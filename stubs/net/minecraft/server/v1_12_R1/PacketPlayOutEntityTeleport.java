// Stand-in of the Minecraft server.
package net.minecraft.server.v1_12_R1;

public class PacketPlayOutEntityTeleport extends Packet {

    private final int id;
    private final double x, y, z;
    private final float yaw, pitch;

    public PacketPlayOutEntityTeleport(Entity entity) {
        id = entity.getId();
        x = entity.locX;
        y = entity.locY;
        z = entity.locZ;
        // Keeps float angles; the server's packs them into bytes and adds onGround.
        yaw = entity.yaw;
        pitch = entity.pitch;
    }
}
