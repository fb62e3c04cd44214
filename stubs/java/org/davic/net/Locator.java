package org.davic.net;

/**
 * Stand-in for the DAVIC locator of the DVB middleware (set-top box software, cannot be had): it
 * names the stream to play.
 */
public class Locator {

    private final String url;

    public Locator(String url) {
        this.url = url;
    }

    public String toExternalForm() {
        return url;
    }
}
