// Stand-in of the Minecraft server.
package net.minecraft.server.v1_12_R1;

public class Entity {

    private static int entityCount = 0;

    private final int id = ++entityCount;
    public final World world;
    public double locX, locY, locZ;
    public float yaw, pitch;
    private boolean invisible;

    public Entity(World world) {
        this.world = world;
    }

    public int getId() {
        return id;
    }

    public void setLocation(double x, double y, double z, float yaw, float pitch) {
        locX = x;
        locY = y;
        locZ = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    /**
     * Only stores a field; the server's sets a watched flag.
     */
    public void setInvisible(boolean invisible) {
        this.invisible = invisible;
    }
}
