/*
 * On each SLOW update, every online player whose cigaret exists and is not hidden emits smoke
 * particles. The point sits 1.6 blocks above the feet, near eye height, pushed half a block
 * forward along a direction turned 25 degrees from the facing with the pitch flattened, so it sits
 * off to one side of the head. The particles go to all online players; the fizz sound goes only to
 * the smoker.
 */
package fr.elvatia.realcigaret.event.listener;

import fr.elvatia.realcigaret.cigaret.CigaretPlayer;
import fr.elvatia.realcigaret.updater.UpdateType;
import fr.elvatia.realcigaret.updater.event.UpdateEvent;
import fr.elvatia.realcigaret.utils.UtilVersion;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class SmokeListener implements Listener {

    @EventHandler
    public void smoke(UpdateEvent e) {
        if (e.getType() != UpdateType.SLOW) return;
        CigaretPlayer.getCigaretPlayers().values().forEach(c -> {

            if (c.getCigaret() == null || c.getCigaret().isHided()) {
                return;
            }

            Player p = c.getPlayer();

            if (!p.isOnline()) {
                return;
            }
            Location l = p.getLocation();
            // l is a copy from getLocation, so changing its yaw and pitch only shapes the offset
            // direction and does not turn the player.
            l.setYaw(l.getYaw() + 25);
            l.setPitch(0);

            Location loc = p.getLocation()
                    .add(0, 1.6, 0)
                    .toVector()
                    .add(l.getDirection().multiply(0.5)) //you can modify ex: 0.8
                    .toLocation(p.getWorld(), p.getLocation().getYaw(), 0);

            Bukkit.getOnlinePlayers()
                    .forEach(cur -> {
                        // After the effect come id, data, the x/y/z spread, speed, count and view
                        // radius: five explosion puffs with a 0.3 vertical spread at speed 0.01,
                        // then one lava pop, each visible within 80 blocks.
                        cur.spigot().playEffect(loc, Effect.EXPLOSION, 0, 0, 0, 0.3F, 0, 0.01F, 5, 80);
                        cur.spigot().playEffect(loc, Effect.LAVA_POP, 0, 0, 0, 0, 0, 0, 1, 80);
                    });

            if (UtilVersion.is1_8()) {
                p.playSound(p.getLocation(), Sound.valueOf("FIZZ"), 0.3F, 1.5F);
            } else {
                p.playSound(p.getLocation(), Sound.BLOCK_REDSTONE_TORCH_BURNOUT, 0.3F, 1.5F);
            }


        });

    }
}
