package com.google.android.gms.internal.ads;

import adsclient.AdsSettings;

import common.InitCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The init listener the ad service calls when initialisation completes. */
public final class InitListener {
    public final AdsSettings settings;

    /** The int is the listener's variant; only 1, the settings' init listener, is made. */
    public InitListener(AdsSettings settings, int variant) {
        this.settings = settings;
    }

    /** Marks the settings initialised and gives the status to every waiting callback. */
    public final void onInitialized(Map<String, String> adapterStates) {
        List<InitCallback> waiting;
        synchronized (settings.lock) {
            settings.adapterStates = Collections.unmodifiableMap(new LinkedHashMap<>(adapterStates));
            settings.initialized = true;
            settings.initializing = false;
            waiting = new ArrayList<>(settings.callbacks);
            settings.callbacks.clear();
        }
        for (InitCallback callback : waiting) {
            callback.onInitialized(settings.getStatus());
        }
    }
}
