package com.google.android.gms.internal.ads;

import adsclient.ClientFlags;

/** A boolean ad flag: its value comes from the client flag store, else its default. */
public final class AdFlag {
    public final String name;
    public final boolean defaultValue;

    public AdFlag(String name, boolean defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public final Boolean get() {
        return ClientFlags.instance.store.get(this);
    }
}
