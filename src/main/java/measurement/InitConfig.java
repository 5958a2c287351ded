/*
 * Carries the startup inputs to the hub constructor, which takes its origin from initParams, or
 * "app" when either is null.
 */
package measurement;

import com.google.android.gms.internal.measurement.InitParams;

/** What the app starts measurement with. */
public final class InitConfig {
    public final long gmpVersion;
    public final InitParams initParams;

    public InitConfig(long gmpVersion, InitParams initParams) {
        this.gmpVersion = gmpVersion;
        this.initParams = initParams;
    }
}
