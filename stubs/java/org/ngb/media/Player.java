package org.ngb.media;

import android.view.Surface;

import org.davic.net.Locator;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the NGB player of the DVB middleware (set-top box software, cannot be had). It
 * keeps its play state and tells its listeners of each change (the event type is the new state);
 * no picture is decoded.
 */
public class Player {

    public static final int STOPPED = 0;
    public static final int STARTED = 1;
    public static final int PAUSED = 2;

    private final Locator locator;
    private final List<PlayerListener> listeners = new ArrayList<PlayerListener>();
    private Surface surface;
    private int state = STOPPED;
    private int position;

    Player(Locator locator) {
        this.locator = locator;
    }

    public void addListener(PlayerListener listener) {
        listeners.add(listener);
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    public void start() {
        change(STARTED);
    }

    public void stop() {
        position = 0;
        change(STOPPED);
    }

    public void seek(int position) {
        this.position = position;
        change(state);
    }

    public void pause() {
        change(PAUSED);
    }

    public void resume() {
        change(STARTED);
    }

    private void change(int newState) {
        state = newState;
        for (PlayerListener l : new ArrayList<PlayerListener>(listeners)) {
            l.OnPlayerEvent(new PlayerEvent(newState, 0));
        }
    }
}
