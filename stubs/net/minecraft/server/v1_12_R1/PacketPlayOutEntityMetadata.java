// Stand-in of the Minecraft server.
package net.minecraft.server.v1_12_R1;

import java.util.LinkedHashMap;
import java.util.Map;

public class PacketPlayOutEntityMetadata extends Packet {

    private final int id;
    private final Map<DataWatcherObject<?>, Object> values;

    /**
     * Nothing is marked dirty here, so every registered value is sent either way.
     */
    public PacketPlayOutEntityMetadata(int id, DataWatcher watcher, boolean all) {
        this.id = id;
        values = new LinkedHashMap<>(watcher.values);
    }
}
