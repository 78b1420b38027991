// Stand-in of the Minecraft server.
package net.minecraft.server.v1_12_R1;

public abstract class PacketPlayOutEntity extends Packet {

    public static class PacketPlayOutEntityLook extends PacketPlayOutEntity {

        private final int id;
        private final byte yaw, pitch;
        private final boolean onGround;

        /**
         * Holds the values only, while the server's packet also serializes them.
         */
        public PacketPlayOutEntityLook(int id, byte yaw, byte pitch, boolean onGround) {
            this.id = id;
            this.yaw = yaw;
            this.pitch = pitch;
            this.onGround = onGround;
        }
    }
}
