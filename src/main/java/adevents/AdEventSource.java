package adevents;

import bridge.PlatformChannel;

/** Forwards an ad's events to the app framework over its platform channel. */
public final class AdEventSource {
    public final PlatformChannel channel;

    public AdEventSource(PlatformChannel channel) {
        this.channel = channel;
    }
}
