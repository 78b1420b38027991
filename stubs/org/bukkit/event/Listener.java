// Stand-in of the Minecraft server.
package org.bukkit.event;

public interface Listener {
}
