// Stand-in of the Minecraft server.
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {
}
