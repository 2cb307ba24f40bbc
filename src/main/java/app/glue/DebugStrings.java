/*
 * Stateless helpers: a shared predicate that forwards Boolean items to
 * InAppMessageStreamManager.D, a four-part string joiner, and lookups from 1-based stage numbers
 * to fixed names.
 */
package app.glue;

import com.google.firebase.inappmessaging.internal.InAppMessageStreamManager;

import io.reactivex.functions.Predicate;

public final class DebugStrings implements Predicate {

    public static final DebugStrings INSTANCE = new DebugStrings();

    @Override
    public boolean test(Object obj) {
        // Throws ClassCastException if the item is not a Boolean.
        return InAppMessageStreamManager.D((Boolean) obj);
    }

    /**
     * Appends after any text already in builder, so an existing prefix appears in the result.
     */
    public static String concatAll(StringBuilder builder, String argument1, String argument2, String argument3, String argument4) {
        builder.append(argument1);
        builder.append(argument2);
        builder.append(argument3);
        builder.append(argument4);
        return builder.toString();
    }

    /**
     * Numbers outside 1 to 6 give the string "null", not a null reference.
     */
    public static String decodeStageName(int stage) {
        if (stage == 1) return "INITIALIZE";
        if (stage == 2) return "RESOURCE_CACHE";
        if (stage == 3) return "DATA_CACHE";
        if (stage == 4) return "SOURCE";
        if (stage == 5) return "ENCODE";
        if (stage == 6) return "FINISHED";
        return "null";
    }

    /**
     * Same scheme over 1 to 10, so 8 gives "INFLATING" and 11 gives "null".
     */
    public static String decodeInflaterStateName(int stage) {
        if (stage == 1) return "HEADER";
        if (stage == 2) return "HEADER_EXTRA_LEN";
        if (stage == 3) return "HEADER_EXTRA";
        if (stage == 4) return "HEADER_NAME";
        if (stage == 5) return "HEADER_COMMENT";
        if (stage == 6) return "HEADER_CRC";
        if (stage == 7) return "INITIALIZE_INFLATER";
        if (stage == 8) return "INFLATING";
        if (stage == 9) return "INFLATER_NEEDS_INPUT";
        if (stage == 10) return "TRAILER";
        return "null";
    }
}
