/*
 * Keeps one CigaretPlayer per player UUID in a static map, holding the current Cigaret, a saved
 * flag, a custom height (default 0.5) and movement state. instance creates records, and this class
 * has no method that removes them. checkMove compares the position with the one from its previous
 * call, so isMoving is only meaningful when it is called repeatedly. updatePlayer swaps the stored
 * Player while keeping the record.
 */
package fr.elvatia.realcigaret.cigaret;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class CigaretPlayer {

    private static Map<UUID, CigaretPlayer> cigaretPlayers = new HashMap<>();
    private Player p;
    private Cigaret cigaret;
    private boolean saved = false;
    private float customHeigt = 0.5f;

    private boolean isMoving = false;
    private Location lastLocation;

    public CigaretPlayer(Player p) {
        this.p = p;
    }


    public static Map<UUID, CigaretPlayer> getCigaretPlayers() {
        return cigaretPlayers;
    }

    /**
     * Creates a record on the first call for a UUID and returns that same object on later calls.
     */
    public static CigaretPlayer instance(Player p) {
        if (!cigaretPlayers.containsKey(p.getUniqueId())) {
            cigaretPlayers.put(p.getUniqueId(), new CigaretPlayer(p));
        }
        return cigaretPlayers.get(p.getUniqueId());
    }


    /**
     * The first call stores the position and sees no movement. Only x, y and z are compared, so
     * turning the head does not count as moving. For offline players it returns with the state
     * unchanged.
     */
    public void checkMove() {
        if(!p.isOnline()) return;
            Location current = p.getLocation();
            Location last = lastLocation;

            if (lastLocation == null) {
                lastLocation = current;
                last = lastLocation;
            }

            lastLocation = current;

            if (last.getX() == current.getX() &&
                    last.getY() == current.getY() &&
                    last.getZ() == current.getZ()) {
                if(isMoving) isMoving = false;
            } else {
                if(!isMoving) isMoving = true;
            }
        }

    public Cigaret getCigaret() {
        return cigaret;
    }

    public void setCigaret(Cigaret cigaret) {
        this.cigaret = cigaret;
    }

    public Player getPlayer() {
        return p;
    }

    public boolean isMoving() {
        return isMoving;
    }

    public void setHeight(float f) {
        customHeigt = f;
    }

    /**
     * Replaces the Player object while the record and its cigaret state stay under the same UUID.
     */
    public void updatePlayer(Player newPlayer) {
        this.p = newPlayer;
    }

    public float customHeight() {
        return customHeigt;
    }


    public boolean isSaved() {
        return saved;
    }

    public void setSaved(boolean saved) {
        this.saved = saved;
    }

}
