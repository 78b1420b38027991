// Stand-in of the Minecraft server.
package net.minecraft.server.v1_12_R1;

public class Vector3f {

    private final float x, y, z;

    public Vector3f(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public String toString() {
        return "(" + x + ", " + y + ", " + z + ")";
    }
}
