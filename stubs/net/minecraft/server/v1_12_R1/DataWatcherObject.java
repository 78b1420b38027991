// Stand-in of the Minecraft server.
package net.minecraft.server.v1_12_R1;

public class DataWatcherObject<T> {

    private final int index;

    /**
     * Takes no serializer, unlike the server's.
     */
    public DataWatcherObject(int index) {
        this.index = index;
    }

    @Override
    public String toString() {
        return String.valueOf(index);
    }
}
