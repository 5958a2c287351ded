// Stand-in for the install referrer service: a Binder that answers transaction 1 (a Bundle with
// "package_name") with the referrer Bundle the test gave it for that package, or null.
package referrerhost;

import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.NullableParcels;
import com.google.android.gms.internal.measurement.ReferrerService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class InstallReferrerBinder extends Binder {
    public final Map<String, Bundle> referrers = new HashMap<>();
    public final List<String> asked = new ArrayList<>();

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 1) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(ReferrerService.DESCRIPTOR);
        String packageName = ((Bundle) NullableParcels.read(data, Bundle.CREATOR)).getString("package_name");
        asked.add(packageName);
        reply.writeNoException();
        NullableParcels.write(reply, referrers.get(packageName));
        return true;
    }
}
