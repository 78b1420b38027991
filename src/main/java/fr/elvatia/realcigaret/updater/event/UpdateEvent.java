/*
 * A Bukkit event saying which UpdateType fired. Bukkit reads both getHandlers and the static
 * getHandlerList, which share one HandlerList, so a listener gets every rate and must check
 * getType.
 */
package fr.elvatia.realcigaret.updater.event;

import fr.elvatia.realcigaret.updater.UpdateType;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class UpdateEvent extends Event {

    private static final HandlerList handlers = new HandlerList();
    private final UpdateType type;

    public UpdateEvent(UpdateType type) {
        this.type = type;
    }

    public UpdateType getType() {
        return type;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
