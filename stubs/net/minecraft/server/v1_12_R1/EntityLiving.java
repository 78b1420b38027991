// Stand-in of the Minecraft server.
package net.minecraft.server.v1_12_R1;

public class EntityLiving extends Entity {

    public EntityLiving(World world) {
        super(world);
    }
}
