package com.google.android.gms.internal.ads;

/** The adapter creator handed to the ad service, which creates its mediation adapters. */
public final class AdapterCreator {
}
