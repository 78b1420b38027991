// Stand-in of the Minecraft server.
package net.minecraft.server.v1_12_R1;

import java.lang.reflect.Field;
import java.util.Arrays;

/**
 * Shows a packet as its name and the fields it holds.
 */
public abstract class Packet {

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(getClass().getSimpleName());
        for (Field field : getClass().getDeclaredFields()) {
            field.setAccessible(true);
            try {
                Object value = field.get(this);
                text.append(' ').append(field.getName()).append('=').append(value instanceof int[] ? Arrays.toString((int[]) value) : value);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return text.toString();
    }
}
