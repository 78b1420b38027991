package fr.elvatia.realcigaret.updater;

/**
 * The rates of the UpdateEvents, each with its period in server ticks.
 */
public enum UpdateType {

    TICK(1),
    FASTEST(2),
    SLOW(20);

    private final int period;

    UpdateType(int period) {
        this.period = period;
    }

    public int getPeriod() {
        return period;
    }
}
