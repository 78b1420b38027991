// Stand-in of the Minecraft server.
package org.bukkit.event;

/**
 * The PluginManager keeps the handlers here, so this only marks an event class.
 */
public class HandlerList {
}
