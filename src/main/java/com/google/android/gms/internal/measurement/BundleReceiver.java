package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.os.RemoteException;

/** The caller's receiver of a bundle answer; a null bundle means there is no value. */
public interface BundleReceiver {
    void send(Bundle bundle) throws RemoteException;
}
