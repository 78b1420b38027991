// Stand-in of the Minecraft server.
package net.minecraft.server.v1_12_R1;

import java.util.LinkedHashMap;
import java.util.Map;

public class DataWatcher {

    final Map<DataWatcherObject<?>, Object> values = new LinkedHashMap<>();

    /**
     * Ignores the entity, unlike the server's, which keeps it.
     */
    public DataWatcher(Entity entity) {
    }

    public <T> void register(DataWatcherObject<T> key, T value) {
        values.put(key, value);
    }
}
