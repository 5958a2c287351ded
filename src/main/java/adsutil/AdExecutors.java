package adsutil;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** The executors ad work runs on off the calling thread. */
public final class AdExecutors {
    public static final Executor background = Executors.newCachedThreadPool();
    public static final Executor secondary = Executors.newSingleThreadExecutor();

    private AdExecutors() {}
}
