/* Stand-in for the measurement logger (no served play-services-measurement has it): only the chain app/glue/LogHelper calls; it logs nothing. */
package com.google.android.gms.measurement.internal;

public class zzgi {
    public zzgi zzaz() {
        return this;
    }

    public zzgi zzd() {
        return this;
    }

    public void zza(String message) {
    }
}
