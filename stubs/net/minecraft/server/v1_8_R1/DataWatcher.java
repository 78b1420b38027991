// Stand-in of the Minecraft server, never run: 1.8 is not emulated.
package net.minecraft.server.v1_8_R1;

public class DataWatcher {

    public void a(int index, Object value) {
    }
}
