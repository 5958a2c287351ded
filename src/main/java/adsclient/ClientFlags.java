package adsclient;

/** The client's ad flags. */
public final class ClientFlags {
    public static final ClientFlags instance = new ClientFlags();

    public final FlagStore store = new FlagStore();
}
