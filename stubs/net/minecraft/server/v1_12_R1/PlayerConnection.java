// Stand-in of the Minecraft server.
package net.minecraft.server.v1_12_R1;

import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;

public class PlayerConnection {

    private final CraftPlayer player;

    public PlayerConnection(CraftPlayer player) {
        this.player = player;
    }

    public void sendPacket(Packet packet) {
        // Records the packet's text instead of sending it.
        player.receive(packet.toString());
    }
}
