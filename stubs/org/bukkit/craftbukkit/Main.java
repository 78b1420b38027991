// Stand-in of the Minecraft server.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.bukkit.craftbukkit.v1_12_R1.CraftServer;

/**
 * Enables the plug-in, then runs console lines until the end of input or "stop".
 */
public class Main {

    public static void main(String[] args) throws Exception {
        CraftServer server = new CraftServer();
        server.enablePlugin();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            server.console(line);
        }
        server.disablePlugin();
    }
}
