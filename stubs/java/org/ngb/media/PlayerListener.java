package org.ngb.media;

/**
 * Stand-in for the NGB player listener of the DVB middleware (set-top box software).
 */
public interface PlayerListener {
    void OnPlayerEvent(PlayerEvent event);
}
