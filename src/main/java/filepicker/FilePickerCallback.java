/*
 * The single method through which a pick's resulting path and flags are delivered.
 */
package filepicker;

/** Receives the path of a picked file (or the reason it has none). */
public interface FilePickerCallback {
    void loadSong(String path, boolean isVideo, boolean isLocal, boolean isUri, String url);
}
