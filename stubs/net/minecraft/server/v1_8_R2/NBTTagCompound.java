// Stand-in of the Minecraft server, never run: 1.8 is not emulated.
package net.minecraft.server.v1_8_R2;

public class NBTTagCompound {

    public void setBoolean(String key, boolean value) {
    }
}
