// Stand-in of the Minecraft server.
package net.minecraft.server.v1_12_R1;

public enum EnumItemSlot {
    MAINHAND, OFFHAND, FEET, LEGS, CHEST, HEAD;

    public static EnumItemSlot a(String name) {
        for (EnumItemSlot slot : values()) {
            // Ignores case, unlike the server's exact name match.
            if (slot.name().equalsIgnoreCase(name)) return slot;
        }
        throw new IllegalArgumentException("Invalid slot '" + name + "'");
    }
}
