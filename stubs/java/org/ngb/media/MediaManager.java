package org.ngb.media;

import org.davic.net.Locator;

/**
 * Stand-in for the NGB media manager of the DVB middleware (set-top box software, cannot be had).
 * It hands out players; there is no tuner or decoder behind them.
 */
public class MediaManager {

    private static final MediaManager INSTANCE = new MediaManager();

    public static MediaManager getInstance() {
        return INSTANCE;
    }

    public Player createPlayer(Locator locator) {
        return new Player(locator);
    }
}
