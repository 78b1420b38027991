// Stand-in of the Minecraft server.
package net.minecraft.server.v1_12_R1;

public class PacketPlayOutEntityDestroy extends Packet {

    private int[] ids = new int[0];
}
