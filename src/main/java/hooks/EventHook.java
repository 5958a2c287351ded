package hooks;

/** Intercepts the events the app logs; the app supplies it. */
public interface EventHook {
}
