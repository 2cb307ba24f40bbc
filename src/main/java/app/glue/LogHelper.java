/*
 * Static helpers that build short strings, copy a SeekBar's progress into a TextView and send a
 * debug message through zzgi, plus a shared deferred handler instance.
 */
package app.glue;

import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.measurement.internal.zzgi;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

public final class LogHelper implements Deferred.DeferredHandler {
    public static final LogHelper INSTANCE = new LogHelper();

    /**
     * capacity sets the builder's starting capacity and is not part of the output. A negative value
     * throws.
     */
    public static String buildString(int capacity, String text, int value) {
        StringBuilder sb = new StringBuilder(capacity);
        sb.append(text);
        sb.append(value);
        return sb.toString();
    }

    public static String concatMixed(String first, int firstValue, String second, int secondValue) {
        // Java string concatenation turns each int into decimal text, so ("a", 1, "b", 2) gives
        // "a1b2".
        return first + firstValue + second + secondValue;
    }

    public static void showProgress(SeekBar seekBar, TextView textView) {
        // Copies the current progress once per call as decimal text, so 42 becomes "42".
        textView.setText(String.valueOf(seekBar.getProgress()));
    }

    public static void logDebug(zzgi measurement, String message) {
        measurement.zzaz().zzd().zza(message);
    }

    /**
     * 1 and 2 are the only mapped values; anything else gives the string "null".
     */
    public static String directionName(int direction) {
        if (direction == 1) return "INBOUND";
        if (direction == 2) return "OUTBOUND";
        return "null";
    }

    @Override
    public void handle(Provider provider) {
        // The provider is not used.
    }
}
