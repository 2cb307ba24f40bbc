package app.glue;

import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.measurement.internal.zzgi;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import components.ComponentState;

public final class LogHelper implements Deferred.DeferredHandler {
    public static final LogHelper INSTANCE = new LogHelper();

    /**
     * i10 sets the builder's starting capacity and is not part of the output. A negative value
     * throws.
     */
    public static String buildString(int i10, String str1, int i11) {
        StringBuilder sb = new StringBuilder(i10);
        sb.append(str1);
        sb.append(i11);
        return sb.toString();
    }

    public static String concatMixed(String str1, int i10, String str2, int i11) {
        return str1 + i10 + str2 + i11;
    }

    public static void showProgress(SeekBar seekBar, TextView textView) {
        // Shows the current progress as plain decimal text.
        textView.setText(String.valueOf(seekBar.getProgress()));
    }

    public static void logDebug(zzgi measurement, String message) {
        measurement.zzaz().zzd().zza(message);
    }

    /**
     * Any value other than 1 or 2 gives the string "null".
     */
    public static String directionName(int direction) {
        if (direction == 1) return "INBOUND";
        if (direction == 2) return "OUTBOUND";
        return "null";
    }

    @Override
    public void handle(Provider provider) {
        // Only reads the field; the provider itself is not used.
        int value = ComponentState.value;
    }
}
