/*
 * Drives the plug-in through console lines sent to CraftServer: joins, quits, player commands,
 * moves, looks, sneaks and ticks. It then checks the packets, messages, sounds and effects that
 * each CraftPlayer records as text. Each test starts from a new server with the plug-in enabled
 * and an empty CigaretPlayer map, since that map is static and would otherwise keep players from
 * earlier tests. Packet lines are matched as regexes because entity ids keep growing across tests.
 */
package fr.elvatia.realcigaret;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertLinesMatch;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import fr.elvatia.realcigaret.cigaret.CigaretPlayer;
import fr.elvatia.realcigaret.updater.UpdateType;
import fr.elvatia.realcigaret.updater.event.UpdateEvent;
import fr.elvatia.realcigaret.utils.Reflection;

import org.bukkit.craftbukkit.v1_12_R1.CraftServer;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * What the plug-in does, run on the stand-in server as it loads the plug-in.
 */
class RealCigaretTest {

    /**
     * assertLinesMatch falls back to a regex when a line is not equal, hence \\d+ for ids and
     * escaped braces and parentheses; y=64.5 is a player at y 64 plus the default 0.5 height.
     */
    private static final String SPAWN = "PacketPlayOutSpawnEntityLiving id=\\d+ x=0.0 y=64.5 z=0.0";
    /**
     * Index 15 is RIGHT_ARM_POSE, the only watched value the metadata is expected to carry.
     */
    private static final String META = "PacketPlayOutEntityMetadata id=\\d+ values=\\{15=\\(-11.459156, 0.0, -45.836624\\)\\}";
    private static final String TORCH = "PacketPlayOutEntityEquipment id=\\d+ slot=MAINHAND item=torch";
    private static final String DESTROY = "PacketPlayOutEntityDestroy ids=\\[\\d+\\]";
    private static final String ENABLED = "message §aYour cigaret is now enabled";
    private static final String EXTINGUISH = "sound BLOCK_FIRE_EXTINGUISH volume=1.0 pitch=2.0";

    private CraftServer server;

    @BeforeEach
    void start() throws ReflectiveOperationException {
        CigaretPlayer.getCigaretPlayers().clear();
        server = new CraftServer();
        server.enablePlugin();
    }

    /**
     * The permission line runs before the join line; the returned CraftPlayer records everything
     * sent to it as text.
     */
    private CraftPlayer join(String name) {
        run("perm " + name + " realcigaret.use", "join " + name);
        return server.getPlayer(name);
    }

    private void run(String... lines) {
        for (String line : lines) server.console(line);
    }

    /**
     * What reached the player of that kind, without entity ids and sorted, as stands are visited in no set order.
     */
    private static List<String> received(CraftPlayer player, String kind) {
        // Stripping "id=n " lets the same stand's lines compare equal between players; an empty
        // kind keeps every line.
        return player.received.stream().filter(line -> line.startsWith(kind)).map(line -> line.replaceAll("id=\\d+ ", ""))
                .sorted().collect(Collectors.toList());
    }

    @Test
    void enableShowsTheBannerAndTakesInPlayersAlreadyOnline() throws ReflectiveOperationException {
        // System.out is swapped only around enablePlugin, so the printed banner can be captured;
        // the finally block restores it even if enabling throws.
        PrintStream out = System.out;
        ByteArrayOutputStream console = new ByteArrayOutputStream();
        System.setOut(new PrintStream(console, true));
        try {
            server = new CraftServer();
            // Alice joins before the plug-in is enabled, and without the permission, yet she still
            // gets the map's only entry.
            run("join Alice");
            server.enablePlugin();
        } finally {
            System.setOut(out);
        }
        assertTrue(console.toString().contains("§3RealCigaret is now enable !"));
        assertEquals(Collections.singleton(server.getPlayer("Alice").getUniqueId()), CigaretPlayer.getCigaretPlayers().keySet());
    }

    @Test
    void updateEventsArriveAsOftenAsTheirPeriods() {
        Map<UpdateType, Integer> counts = new EnumMap<>(UpdateType.class);
        server.getPluginManager().registerEvents(new Listener() {
            @EventHandler
            public void count(UpdateEvent e) {
                counts.merge(e.getType(), 1, Integer::sum);
            }
        }, null);
        // Forty ticks: TICK (period 1) fires 40 times, FASTEST (period 2) 20 and SLOW (period 20)
        // 2, because Updater fires a type when the tick count is a multiple of its period.
        run("tick 40");
        assertEquals("{TICK=40, FASTEST=20, SLOW=2}", counts.toString());
    }

    @Test
    void reflectionLookupThatFindsNothingNamesWhatItLookedFor() {
        // EntityArmorStand.setArms takes a boolean, so an int never matches; EntityPlayer's field
        // is playerConnection, so "connection" finds nothing even with Object as the type.
        Class<?> stand = Reflection.getMinecraftClass("EntityArmorStand");
        assertEquals("No method net.minecraft.server.v1_12_R1.EntityArmorStand.setArms[int]",
                assertThrows(IllegalStateException.class, () -> Reflection.getMethod(stand, "setArms", int.class)).getMessage());
        assertEquals("No field net.minecraft.server.v1_12_R1.EntityPlayer.connection of type java.lang.Object",
                assertThrows(IllegalStateException.class, () -> Reflection.getField("{nms}.EntityPlayer", "connection", Object.class)).getMessage());
    }

    @Test
    void commandSpawnsTheStandForEveryOnlinePlayer() {
        CraftPlayer alice = join("Alice"), bob = join("Bob");
        run("Alice /rc");
        // The sender gets the three stand packets followed by the enable message and sound;
        // another player gets only the packets, in the same order.
        assertLinesMatch(Arrays.asList(SPAWN, META, TORCH, ENABLED, EXTINGUISH), alice.received);
        assertLinesMatch(Arrays.asList(SPAWN, META, TORCH), bob.received);
    }

    @Test
    void commandRemovesTheCigaretForGood() {
        CraftPlayer alice = join("Alice"), bob = join("Bob");
        run("Alice /rc");
        // Clearing both lists leaves only what the second /rc sends.
        alice.received.clear();
        bob.received.clear();
        run("Alice /rc");
        assertLinesMatch(Arrays.asList(DESTROY, "message §4Your cigaret is now removed", "sound ENCHANT_THORNS_HIT volume=1.0 pitch=0.0"), alice.received);
        assertLinesMatch(Arrays.asList(DESTROY), bob.received);
        assertNull(CigaretPlayer.instance(alice).getCigaret());
        // After a rejoin and one SLOW period the new player object has received nothing, so no
        // stand is restored.
        run("quit Alice", "join Alice", "tick 20");
        assertEquals(Collections.emptyList(), server.getPlayer("Alice").received);
    }

    @Test
    void commandWithAHeightReplacesTheStand() {
        CraftPlayer alice = join("Alice");
        run("Alice /rc");
        alice.received.clear();
        // A height given while a cigaret is active destroys the old stand and spawns a new one.
        run("Alice /rc 0.4");
        assertLinesMatch(Arrays.asList(DESTROY, SPAWN, META, TORCH, ENABLED, EXTINGUISH), alice.received);
        assertEquals(0.4f, CigaretPlayer.instance(alice).customHeight());
        run("tick 1");
        // 0.4f widened to double is not exactly 0.4, hence the extra digits after 64.4; z=0.1 fits
        // an offset of 0.1 along yaw 0, which faces +Z.
        assertLinesMatch(Arrays.asList("PacketPlayOutEntityTeleport x=0.0 y=64.4\\d* z=0.1 yaw=0.0 pitch=0.0"), received(alice, "PacketPlayOutEntityTeleport"));
    }

    @Test
    void commandGivesUsageOrRefuses() {
        CraftPlayer alice = join("Alice");
        List<String> usage = Arrays.asList("message §%1$sCommand (Enable/Disable) : /realcigaret, /rc",
                "message §%1$sCommand (Enable) : /realcigaret height (ex: /rc 0.4) default is 0.5");
        for (String command : Arrays.asList("Alice /rc help", "Alice /realcigaret word", "Alice /rc 0.4 0.5")) {
            alice.received.clear();
            run(command);
            String colour = command.endsWith("help") ? "a" : "c";
            assertEquals(usage.stream().map(line -> String.format(line, colour)).collect(Collectors.toList()), alice.received, command);
        }
        run("join Bob", "Bob /rc");
        assertEquals(Arrays.asList("message §cYou do not have the permission !"), server.getPlayer("Bob").received);
        assertNull(CigaretPlayer.instance(server.getPlayer("Bob")).getCigaret());
    }

    @Test
    void everyTickEachStandFollowsItsOwner() {
        CraftPlayer alice = join("Alice"), bob = join("Bob");
        run("Alice /rc", "Bob /rc", "move Alice 10 64 5", "look Bob 90 0", "sneak Bob on");
        alice.received.clear();
        bob.received.clear();
        run("tick 1");
        // Bob's yaw 90 gives direction (-1, 0, cos 90°≈6.1E-17), and 0.1 times that is x=-0.1,
        // z≈6.1E-18. His sneak lowers y to 64.24…; Alice at 10 64 5 gets z=5.1.
        assertLinesMatch(Arrays.asList("PacketPlayOutEntityTeleport x=-0.1 y=64.24\\d* z=6.1\\d*E-18 yaw=90.0 pitch=0.0",
                "PacketPlayOutEntityTeleport x=10.0 y=64.5 z=5.1 yaw=0.0 pitch=0.0"), received(alice, "PacketPlayOutEntityTeleport"));
        assertEquals(Arrays.asList("PacketPlayOutEntityLook yaw=10 pitch=0 onGround=false", "PacketPlayOutEntityLook yaw=74 pitch=0 onGround=false"),
                received(alice, "PacketPlayOutEntityLook"));
        // With ids stripped and lines sorted, both players get identical updates for both stands.
        assertEquals(received(alice, ""), received(bob, ""));
    }

    @Test
    void torchIsShownOnlyWhileStandingStillAndLookingAhead() {
        CraftPlayer alice = join("Alice");
        run("Alice /rc");
        // The boundary pairs: -14 and 20 hide the torch, while -13.9 and 19.9 just inside them
        // show it.
        for (String pitch : Arrays.asList("-14", "-13.9", "19.9", "20")) {
            alice.received.clear();
            run("look Alice 0 " + pitch, "tick 1");
            boolean shown = !pitch.equals("-14") && !pitch.equals("20");
            // Only the first equipment line is checked: torch when shown, air when hidden.
            assertEquals(shown ? "torch" : "air", received(alice, "PacketPlayOutEntityEquipment").get(0).replaceAll(".*item=", ""), pitch);
            assertEquals(!shown, CigaretPlayer.instance(alice).getCigaret().isHided(), pitch);
        }
        // After one block of movement and two ticks, isMoving holds and the torch is hidden even
        // while looking ahead.
        run("look Alice 0 0", "tick 1", "move Alice 1 64 0", "tick 2");
        assertTrue(CigaretPlayer.instance(alice).isMoving());
        assertTrue(CigaretPlayer.instance(alice).getCigaret().isHided());
    }

    @Test
    void shownCigaretsSmokeForEveryOnlinePlayer() {
        CraftPlayer alice = join("Alice"), bob = join("Bob");
        run("Alice /rc", "tick 20");
        String at = " x=-0.2113\\d* y=65.6 z=0.4531\\d* yaw=0.0 pitch=0.0 ";
        List<String> smoke = Arrays.asList("effect EXPLOSION" + at + "offset=0.0,0.3,0.0 speed=0.01 count=5 radius=80",
                "effect LAVA_POP" + at + "offset=0.0,0.0,0.0 speed=0.0 count=1 radius=80");
        assertLinesMatch(smoke, received(alice, "effect"));
        assertLinesMatch(smoke, received(bob, "effect"));
        // Only the smoker hears the burnout sound; Bob sees the effects but hears nothing.
        assertEquals(Arrays.asList("sound BLOCK_REDSTONE_TORCH_BURNOUT volume=0.3 pitch=1.5"), received(alice, "sound BLOCK_REDSTONE"));
        assertEquals(Collections.emptyList(), received(bob, "sound"));
        bob.received.clear();
        // At pitch 45 the cigaret is hidden, and a hidden cigaret gives no smoke.
        run("look Alice 0 45", "tick 20");
        assertEquals(Collections.emptyList(), received(bob, "effect"));
    }

    @Test
    void joinRestoresTheSavedCigaretAndShowsTheOthers() {
        join("Alice");
        CraftPlayer bob = join("Bob");
        run("Alice /rc 0.4", "Bob /rc", "quit Alice");
        bob.received.clear();
        run("join Alice", "tick 1");
        // Lines are sorted, so Alice's two 64.4 spawns of her restored stand come before Bob's
        // 64.5 one; Bob sees only Alice's restored stand.
        String spawn = "PacketPlayOutSpawnEntityLiving x=0.0 y=64.4\\d* z=0.0";
        assertLinesMatch(Arrays.asList(spawn, spawn, "PacketPlayOutSpawnEntityLiving x=0.0 y=64.5 z=0.0"), received(server.getPlayer("Alice"), "PacketPlayOutSpawn"));
        assertLinesMatch(Arrays.asList(spawn), received(bob, "PacketPlayOutSpawn"));
    }

    @Test
    void quitDestroysTheStandForEveryone() {
        CraftPlayer alice = join("Alice"), bob = join("Bob");
        run("Alice /rc", "quit Alice");
        assertLinesMatch(Arrays.asList(DESTROY), received(alice, "PacketPlayOutEntityDestroy"));
        // Bob's first three lines are Alice's spawn, metadata and torch, so her destroy is the
        // fourth.
        assertLinesMatch(Arrays.asList(DESTROY), bob.received.subList(3, 4));
        assertNull(CigaretPlayer.instance(alice).getCigaret());
        // Quitting removes the stand but marks the player as saved, and a later join restores the
        // stand from that.
        assertTrue(CigaretPlayer.instance(alice).isSaved());
    }

    @Test
    void disableDestroysEveryStand() {
        CraftPlayer alice = join("Alice"), bob = join("Bob");
        run("Alice /rc", "Bob /rc");
        bob.received.clear();
        server.disablePlugin();
        List<String> destroyed = received(bob, "");
        assertLinesMatch(Arrays.asList(DESTROY, DESTROY), destroyed);
        // Different ids show that each stand is destroyed once, and Alice gets the same pair.
        assertFalse(destroyed.get(0).equals(destroyed.get(1)));
        assertEquals(destroyed, received(alice, "PacketPlayOutEntityDestroy"));
    }
}
