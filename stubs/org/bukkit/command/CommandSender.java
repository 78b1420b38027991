// Stand-in of the Minecraft server.
package org.bukkit.command;

public interface CommandSender {

    void sendMessage(String message);
}
