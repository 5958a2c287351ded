package measurement;

import com.google.android.gms.internal.measurement.b0_2;

/** What the app starts measurement with. */
public final class InitConfig {
    public final long gmpVersion;
    public final b0_2 initParams;

    public InitConfig(long gmpVersion, b0_2 initParams) {
        this.gmpVersion = gmpVersion;
        this.initParams = initParams;
    }
}
