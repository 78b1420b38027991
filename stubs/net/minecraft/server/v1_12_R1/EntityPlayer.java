// Stand-in of the Minecraft server.
package net.minecraft.server.v1_12_R1;

public class EntityPlayer extends EntityLiving {

    public PlayerConnection playerConnection;

    public EntityPlayer(World world) {
        super(world);
    }
}
