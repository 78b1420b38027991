// Stand-in of the Minecraft server.
package org.bukkit.event;

public abstract class Event {

    public abstract HandlerList getHandlers();
}
