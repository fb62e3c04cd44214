package org.ngb.media;

/**
 * Stand-in for the NGB player event of the DVB middleware (set-top box software).
 */
public class PlayerEvent {

    private final int type;
    private final int reason;

    public PlayerEvent(int type, int reason) {
        this.type = type;
        this.reason = reason;
    }

    public int getType() {
        return type;
    }

    public int getReason() {
        return reason;
    }
}
