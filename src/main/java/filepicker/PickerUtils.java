/*
 * Two ContentResolver lookups on a picked URI, each reading the first row of one requested column:
 * the display name, or the _data path. Both return null when the provider gives no row or throws.
 * Only the _data lookup records the exception's message, in a shared static field.
 */
package filepicker;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

/** Queries the picked document's provider. */
public class PickerUtils {
    // Why the last _data query failed; the video screen picks the copy fallback by it.
    public static String failureReason;

    public static String getFileName(Context context, Uri uri) {
        // The cursor is closed by try-with-resources. A provider without the column makes
        // getColumnIndexOrThrow throw, and the catch turns that into null.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME));
            }
        } catch (Exception e) {
            // no name from this provider
        }
        return null;
    }

    /** The file path the provider keeps in the _data column, or null. */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            }
        } catch (Exception e) {
            // The field is overwritten on each failure and not cleared on success, so it holds the
            // latest failure's message.
            failureReason = e.getMessage();
        }
        return null;
    }
}
