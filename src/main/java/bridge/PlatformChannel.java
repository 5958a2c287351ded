package bridge;

/** A named method channel to the app framework: method calls go out through the framework's messenger. */
public final class PlatformChannel {
    /** The app framework's messenger (the host's). */
    public interface Messenger {
        void send(String channel, String method, Object arguments, Result result);
    }

    /** The caller's callback for the other side's answer. */
    public interface Result {
        void success(Object result);
    }

    public final String name;
    public final Messenger messenger;

    public PlatformChannel(String name, Messenger messenger) {
        this.name = name;
        this.messenger = messenger;
    }

    /** result may be null when no answer is wanted. */
    public final void invoke(String method, Object arguments, Result result) {
        messenger.send(name, method, arguments, result);
    }
}
