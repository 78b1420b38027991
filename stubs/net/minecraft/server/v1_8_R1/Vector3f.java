// Stand-in of the Minecraft server, never run: 1.8 is not emulated.
package net.minecraft.server.v1_8_R1;

public class Vector3f {

    public Vector3f(float x, float y, float z) {
    }
}
