/*
 * Shows a looping preview slideshow built from two images passed in the launching intent, lets the
 * user pick a transition and a song, and exports the result as an MP4 file. onCreate builds the
 * photo list, the default song URI and the transition list, then calls applyTransition, which
 * rebuilds the Slideshow from the shared PhotoSource, gives the SlideshowPlayer a new ticker,
 * renderer binding and song, and starts loading the photos. A picked audio file goes from
 * onActivityResult through path resolution to loadSong, which swaps songUri and runs
 * applyTransition again with the last selected transition. saveToFile builds a separate export
 * slideshow with the current transitionType and hands it to VideoExporter, which starts once the
 * first segment is prepared. The fields transitionType, slideshow, songUri and selectedTransition
 * carry state between these steps, so applyTransition must have run before loadSong or saveToFile.
 */
package maa.runawayaurora.effect_video.ui.activities;

import app.ui.handlers.ActionClickListener;
import app.ui.handlers.EmptyToVideoListener;
import app.ui.handlers.FilterToggleClickListener;
import app.ui.handlers.PrepareListener;
import app.ui.handlers.ShareImageCallback;
import app.ui.handlers.ToolbarClickListener;
import app.ui.handlers.ToVideoFileCallback;
import app.ui.handlers.ToVideoImageTarget;
import app.ui.handlers.ToVideoRefreshTask;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ads.AdManager;
import ads.ScreenInfo;

import audio.SongPlayer;

import base.BaseActivity;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.ironsource.mediationsdk.IronSource;

import dialogs.LoadingDialog;
import dialogs.SongSelector;

import filepicker.FilePicker;
import filepicker.FilePickerCallback;
import filepicker.PickerUtils;
import filepicker.StoragePaths;

import locale.LocaleContextWrapper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import maa.runawayaurora.effect_video.R;
import maa.runawayaurora.effect_video.utils.photomovie.render.GLTextureView;
import maa.runawayaurora.effect_video.utils.photomovie.render.PhotoRenderer;

import models.TransitionItem;

import movie.Slideshow;
import movie.SlideshowPlayer;
import movie.SourceReadyListener;

import photos.LocalSlidePhoto;
import photos.PhotoSource;
import photos.SlidePhoto;

import recording.ExportSegmentListener;
import recording.VideoExporter;

import renderers.ExportRenderer;
import renderers.GlSlideRenderer;
import renderers.SlideRenderer;

import segments.SlideSegment;

import timing.PlaybackTicker;

import util.CommonUtils;

import ui.filter.adapters.TransitionAdapter;

/**
 * # Convert photos to video
 */
public class ToVideoActivity extends BaseActivity implements FilePickerCallback {
    public static final int START_INDEX = 0;
    /**
     * Filled once in onCreate with six entries, alternating the original image and the frame, and
     * turned into the preview's photo source.
     */
    public ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Starts at 7, the same type the initial slideshow is created with; applyTransition overwrites
     * it and saveToFile reads it to build the export slideshow.
     */
    public int transitionType = 7;
    /**
     * In this class isExporting and isLoading are only read in onBackPressed, where banners are
     * torn down only when both are false.
     */
    public boolean isExporting = false;
    public boolean isLoading = false;
    public AdManager adManager;
    public ImageView addSongButton;
    public RecyclerView transitionList;
    public ImageView saveButton;
    public GLTextureView glTextureView;
    public LoadingDialog loadingDialog;
    public FilePicker filePicker;
    public SongSelector songSelector;
    public PhotoRenderer renderer;
    public SlideshowPlayer movieMaker;
    public Slideshow slideshow;
    public TransitionItem selectedTransition;
    /**
     * Set on every export in saveToFile, either to the picked song's file path or to a fresh copy
     * of the bundled track.
     */
    public String musicPath;
    /**
     * Holds either the default android.resource URI set in onCreate or a file URI set by loadSong;
     * applyTransition loads it into the player, and saveToFile chooses between using its path and
     * copying the raw track by its scheme.
     */
    public Uri songUri;

    /** The prepare callback applyTransition installs; ToVideoRefreshTask reaches the screen through it. */
    public abstract class UpdateTask implements SlideshowPlayer.PrepareCallback {
        /**
         * Gives handlers built around this task, such as ToVideoRefreshTask, a route back to the
         * enclosing activity.
         */
        public final ToVideoActivity activity = ToVideoActivity.this;
    }

    /**
     * Needs onCreate and at least one applyTransition to have run, since it reads loadingDialog,
     * movieMaker, glTextureView, slideshow and renderer. Shows the saving dialog and pauses the
     * preview before building the exporter, so preview playback does not run alongside the export.
     */
    public static void saveToFile(ToVideoActivity activity) {
        activity.loadingDialog.show(StringUtils.getString(R.string.saving_video), StringUtils.getString(R.string.loading));
        activity.movieMaker.pause();

        VideoExporter videoExporter = new VideoExporter(activity);

        // Create directory if it doesn't exist
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES + "/runaway");
        FileUtils.createOrExistsDir(dir);

        // Generate a unique filename
        File videoFile = new File(dir, "runaway_video_" + System.currentTimeMillis() + "_.mp4");

        // Set the bitrate based on resolution (higher for HD)
        int bitRate = activity.glTextureView.getWidth() * activity.glTextureView.getHeight() > 1500000 ?
                16000000 : 8000000;

        // Configure the exporter
        videoExporter.width = activity.glTextureView.getWidth();
        videoExporter.height = activity.glTextureView.getHeight();
        videoExporter.bitRate = bitRate;
        videoExporter.frameRate = 30;
        videoExporter.iFrameInterval = 1; // IFRAME_INTERVAL
        videoExporter.outputPath = videoFile.getAbsolutePath();
        // Set before the guard further down, which throws unless this flag is true.
        videoExporter.configured = true;

        // The export slideshow is rebuilt from the preview's photo source with the transitionType
        // last set by applyTransition.
        Slideshow exportSlideshow = Slideshow.create(activity.slideshow.source, activity.transitionType);
        // The export renderer is built from the preview renderer but is given its own slideshow,
        // so exporting does not replace the preview's slideshow.
        ExportRenderer exportRenderer = new ExportRenderer(activity.renderer);
        exportRenderer.setSlideshow(exportSlideshow);
        try {
            // Export audio is the song chosen through loadSong (a file URI); the default song is
            // the bundled raw track, copied to a fresh file on each export.
            Uri song = activity.songUri;
            activity.musicPath = "file".equals(song.getScheme()) ? song.getPath() : activity.copyRawAudio();

            // copyRawAudio returns null when the copy fails; audioPath is then left unset and the
            // video is written without sound.
            if (!TextUtils.isEmpty(activity.musicPath)) {
                videoExporter.audioPath = activity.musicPath;
            }
        } catch (IOException e) {
            // Only copyRawAudio can throw here; the export still goes ahead, without audio.
            e.printStackTrace();
        }

        videoExporter.renderer = exportRenderer;

        // Start the export
        ToVideoFileCallback callback = new ToVideoFileCallback(
                activity,
                videoFile,
                videoExporter
        );

        if (!videoExporter.configured) {
            throw new RuntimeException("please configOutput first.");
        }
        // Export starts once the first segment is prepared
        Handler handler = new Handler(videoExporter.handlerThread.getLooper());
        // Export is driven from the first segment of the export slideshow, with the exporter's
        // handler thread carrying the work that follows.
        SlideSegment segment = videoExporter.renderer.slideshow.segments.get(0);
        // The listener is attached before prepare() is called, so the prepared event of this
        // segment reaches the exporter and the callback.
        segment.prepareListener = new ExportSegmentListener(videoExporter, segment, handler, callback);

        segment.prepare();
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Every resource and string this activity loads goes through the locale wrapper applied to
        // the base context.
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 1032 that carries a URI is handled; every
        // other result stops after the super call.
        if (resultCode == RESULT_OK && requestCode == 1032 && data != null && data.getData() != null) {
            FilePicker picker = filePicker;
            Uri uri = data.getData();
            // getDocumentId throws for URIs that are not document URIs, so pickedDocumentId stays
            // null for them and the "msf" branch is skipped.
            String pickedDocumentId = null;
            try {
                pickedDocumentId = DocumentsContract.getDocumentId(uri);
            } catch (Exception e) {
                // not a document uri
            }
            // URIs from these three cloud provider authorities skip path resolution altogether and
            // go straight to copyFromUri with isDriveFile set, in the else branch at the end.
            if (!String.valueOf(uri).toLowerCase().contains("com.microsoft.skydrive.content")
                    && !String.valueOf(uri).toLowerCase().contains("content://com.dropbox.")
                    && !String.valueOf(uri).toLowerCase().contains("com.google.android.apps")) {
                // For document IDs starting with "msf" the file is looked up by display name in
                // the Download folder, then through a /proc file descriptor path if
                // useFileDescriptor is set. Every failure marks isMsfFile and falls back to
                // copying the content.
                if (pickedDocumentId != null && pickedDocumentId.startsWith("msf")) {
                    String fileName = PickerUtils.getFileName(picker.context, uri);
                    try {
                        File file = new File(Environment.getExternalStorageDirectory().toString() + "/Download/" + fileName);
                        if (file.exists()) {
                            picker.callback.loadSong(file.getAbsolutePath(), false, false, true, "");
                        } else if (picker.useFileDescriptor) {
                            try {
                                int fd = picker.context.getContentResolver().openFileDescriptor(uri, "r").getFd();
                                // With process ID 1234 and descriptor 57 this gives
                                // /proc/1234/fd/57; the path is passed on only when it exists and
                                // is both readable and writable.
                                String fdPath = "/proc/" + android.os.Process.myPid() + "/fd/" + fd;
                                File fdFile = new File(fdPath);
                                if (fdFile.exists() && fdFile.canRead() && fdFile.canWrite()) {
                                    picker.callback.loadSong(fdFile.getAbsolutePath(), false, false, true, "");
                                } else {
                                    picker.isMsfFile = true;
                                    picker.copyFromUri(uri);
                                }
                            } catch (Exception e) {
                                picker.isMsfFile = true;
                                picker.copyFromUri(uri);
                            }
                        } else {
                            picker.isMsfFile = true;
                            picker.copyFromUri(uri);
                        }
                    } catch (Exception e) {
                        picker.isMsfFile = true;
                        picker.copyFromUri(uri);
                    }
                } else {
                    // The labeled block lets the "raw:" downloads case leave early with path
                    // already set; every other branch assigns path before the block ends.
                    Context context = picker.context;
                    int sdkInt = Build.VERSION.SDK_INT;
                    String path;
                    // Resolve the picked uri to a file system path
                    resolve: {
                        if (DocumentsContract.isDocumentUri(context, uri)) {
                            // A document ID of "primary:Music/a.mp3" becomes <external
                            // storage>/Music/a.mp3. Other volumes, such as
                            // "1234-ABCD:Music/a.mp3", are first tried as
                            // storage/1234-ABCD/Music/a.mp3 and otherwise searched across
                            // candidate storage roots.
                            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                                String documentId = DocumentsContract.getDocumentId(uri);
                                String[] parts = documentId.split(":");
                                String type = parts[0];
                                if ("primary".equalsIgnoreCase(type)) {
                                    if (parts.length > 1) {
                                        path = Environment.getExternalStorageDirectory() + "/" + parts[1];
                                    } else {
                                        path = Environment.getExternalStorageDirectory() + "/";
                                    }
                                } else if (new File("storage/" + documentId.replace(":", "/")).exists()) {
                                    path = "/storage/" + documentId.replace(":", "/");
                                } else {
                                    // Candidate roots come from the emulated storage target (plus
                                    // a numeric user ID), or else from volume names found on the
                                    // device, plus any secondary storages listed with the path
                                    // separator.
                                    HashSet paths = new HashSet<>();
                                    String emulatedTarget = StoragePaths.emulatedStorageTarget;
                                    if (!TextUtils.isEmpty(emulatedTarget)) {
                                        String absolutePath = Environment.getExternalStorageDirectory()
                                                .getAbsolutePath();
                                        String separator = File.separator;
                                        String[] pathParts = absolutePath.split(separator);
                                        // For /storage/emulated/0 the last segment is "0", which
                                        // is all digits, so the candidate root becomes the
                                        // emulated target plus "/0"; a non-numeric last segment
                                        // adds the bare target.
                                        String userId = pathParts[pathParts.length - 1];
                                        if (TextUtils.isEmpty(userId) || !TextUtils.isDigitsOnly(userId)) {
                                            userId = "";
                                        }
                                        paths.add(!TextUtils.isEmpty(userId)
                                                ? emulatedTarget + separator + userId
                                                : emulatedTarget);
                                    } else {
                                        HashSet volumes = new HashSet<>();
                                        if (sdkInt >= Build.VERSION_CODES.M) {
                                            for (File filesDir : context.getExternalFilesDirs(null)) {
                                                if (filesDir != null) {
                                                    String absolutePath = filesDir.getAbsolutePath();
                                                    // For /storage/1234-ABCD/Android/data/pkg/files,
                                                    // skipping the 9 characters of "/storage/" and
                                                    // cutting at "Android/data" gives "1234-ABCD/", and
                                                    // the volume name is "1234-ABCD". The emulated
                                                    // volume yields "emulated" and is skipped.
                                                    String volumeBase = absolutePath.substring(9,
                                                            absolutePath.indexOf("Android/data"));
                                                    String volumePath = volumeBase.substring(volumeBase.indexOf("/storage/") + 1);
                                                    String volume = volumePath.substring(0, volumePath.indexOf("/"));
                                                    if (!volume.equals("emulated")) {
                                                        volumes.add(volume);
                                                    }
                                                }
                                            }
                                        } else {
                                            String external = StoragePaths.externalStorage;
                                            if (TextUtils.isEmpty(external)) {
                                                ArrayList existing = new ArrayList<>();
                                                for (String candidate : StoragePaths.knownPaths) {
                                                    if (new File(candidate).exists()) {
                                                        existing.add(candidate);
                                                    }
                                                }
                                                volumes.addAll(existing);
                                            } else {
                                                volumes.add(external);
                                            }
                                        }
                                        paths.addAll(volumes);
                                    }
                                    String secondary = StoragePaths.secondaryStorages;
                                    // An empty secondary storage list adds no roots.
                                    Collections.addAll(paths,
                                            !TextUtils.isEmpty(secondary) && secondary != null
                                                    ? secondary.split(File.pathSeparator)
                                                    : new String[0]);
                                    // The roots come out of a HashSet, so their order is not
                                    // defined; if no root holds the file, path keeps the value
                                    // built from the last root tried.
                                    String[] storageRoots = (String[]) paths.toArray(new String[paths.size()]);
                                    path = "";
                                    for (String root : storageRoots) {
                                        if (parts[1].startsWith("/")) {
                                            path = root + parts[1];
                                        } else {
                                            path = root + "/" + parts[1];
                                        }
                                        // The first root that holds the file wins.
                                        if (new File(path).exists()) {
                                            break;
                                        }
                                    }
                                    // For example, root "1234-ABCD" gives "1234-ABCD/Music/a.mp3",
                                    // which contains the volume name, so path is rebuilt as
                                    // "storage/1234-ABCD/Music/a.mp3". Paths that lack the volume
                                    // name and a storage prefix get "/storage" put in front.
                                    if (path.contains(type)) {
                                        path = "storage/" + documentId.replace(":", "/");
                                    } else if (!path.startsWith("/storage/") && !path.startsWith("storage/")) {
                                        if (path.startsWith("/")) {
                                            path = "/storage" + path;
                                        } else {
                                            path = "/storage/" + path;
                                        }
                                    }
                                }
                            } else if (String.valueOf(uri)
                                    .contains("com.android.providers.downloads.documents/document/raw")) {
                                String fileName = PickerUtils.getFileName(context, uri);
                                String[] uriParts = String.valueOf(uri).replace("%2F", "/").replace("%20", " ")
                                        .replace("%3A", ":").split("/");
                                String level1 = uriParts[uriParts.length - 2];
                                String level2 = uriParts[uriParts.length - 3];
                                String level3 = uriParts[uriParts.length - 4];
                                // The last URI segment is skipped here; the file name itself comes
                                // from getFileName on the line before.
                                String level4 = uriParts[uriParts.length - 5];
                                String subPath = uriParts[uriParts.length - 6].equals("Download")
                                        ? level4 + "/" + level3 + "/" + level2 + "/" + level1 + "/"
                                        : level4.equals("Download") ? level3 + "/" + level2 + "/" + level1 + "/"
                                        : level3.equals("Download") ? level2 + "/" + level1 + "/"
                                        : level2.equals("Download") ? level1 + "/"
                                        : "";
                                // Without a display name, the document ID is read as a numeric ID
                                // in the public downloads table and the file path is looked up
                                // there.
                                if (fileName != null) {
                                    path = Environment.getExternalStorageDirectory().toString() + "/Download/" + subPath + fileName;
                                } else {
                                    String documentId = DocumentsContract.getDocumentId(uri);
                                    path = PickerUtils.getDataColumn(context,
                                            ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                                            Long.valueOf(documentId)), null, null);
                                }
                            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                                // Unlike the raw branch above, a known display name is placed
                                // directly under the Download root, with no subfolders.
                                String fileName = PickerUtils.getFileName(context, uri);
                                if (fileName != null) {
                                    path = Environment.getExternalStorageDirectory().toString() + "/Download/" + fileName;
                                } else {
                                    path = DocumentsContract.getDocumentId(uri);
                                    // An ID such as "raw:/storage/emulated/0/Download/a.mp3" is
                                    // stripped to the bare path and accepted immediately if that
                                    // file exists; otherwise lookup continues with the stripped
                                    // value.
                                    if (path.startsWith("raw:")) {
                                        path = path.replaceFirst("raw:", "");
                                        if (new File(path).exists()) {
                                            break resolve;
                                        }
                                    }
                                    if (path.startsWith("raw%3A%2F")) {
                                        path = path.replaceFirst("raw%3A%2F", "");
                                        if (!new File(path).exists()) {
                                            path = PickerUtils.getDataColumn(context,
                                                    ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                                                    Long.valueOf(path)), null, null);
                                        }
                                    } else {
                                        path = PickerUtils.getDataColumn(context,
                                                ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                                                Long.valueOf(path)), null, null);
                                    }
                                }
                            } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                                // An ID such as "audio:42" selects the audio media table and
                                // queries it for _id=42. Types other than image, video and audio
                                // pass a null table URI.
                                String[] parts = DocumentsContract.getDocumentId(uri).split(":");
                                String type = parts[0];
                                path = PickerUtils.getDataColumn(context,
                                        "image".equals(type) ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                                        : "video".equals(type) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                                        : "audio".equals(type) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI : null,
                                        "_id=?", new String[]{parts[1]});
                            } else {
                                path = null;
                            }
                        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
                            if ("com.google.android.apps.photos.content".equals(uri.getAuthority())) {
                                // For this authority the last path segment of the URI is used as
                                // the path, with no query.
                                path = uri.getLastPathSegment();
                            } else {
                                // The "dataReturnedNull" marker set here is what the retry logic
                                // further down checks for. The column is queried a second time to
                                // obtain path.
                                if (PickerUtils.getDataColumn(context, uri, null, null) == null) {
                                    PickerUtils.failureReason = "dataReturnedNull";
                                }
                                path = PickerUtils.getDataColumn(context, uri, null, null);
                            }
                        } else {
                            // Schemes other than content and file leave path null, which leads to
                            // the retry and failure handling below.
                            path = null;
                            if ("file".equalsIgnoreCase(uri.getScheme())) {
                                path = uri.getPath();
                            }
                        }
                    }
                    MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
                    // The extension is the text after the last dot, for example "mp3" for
                    // /x/a.mp3. When path is null, String.valueOf makes it "null", and a path with
                    // no dot gives the whole string.
                    String extension = String.valueOf(path).substring(String.valueOf(path).lastIndexOf(".") + 1);
                    String extensionFromMimeType = mimeTypeMap.getExtensionFromMimeType(picker.context.getContentResolver()
                            .getType(uri));
                    if (path != null && !path.equals("")) {
                        // A content URI whose path extension is neither "jpeg" nor the extension
                        // of the provider's MIME type is copied rather than used directly. For
                        // example, a path ending ".bin" for audio/mpeg does not match "mp3", so
                        // the content is copied.
                        if (!extension.equals("jpeg") && !extension.equals(extensionFromMimeType) && uri.getScheme() != null
                                && uri.getScheme().equals("content")) {
                            picker.isUnknownProvider = true;
                            picker.copyFromUri(uri);
                        } else {
                            picker.callback.loadSong(path, false, false, true, "");
                        }
                    } else {
                        // The copy fallback is attempted only once until FilePicker's copy clears retried,
                        // which is never cleared here. Later failures go straight to loadSong with the
                        // failure reason.
                        if (!picker.retried) {
                            picker.retried = true;
                            if (uri.getScheme() != null && uri.getScheme().equals("content")) {
                                // The three failure reasons are checked in this order; the first
                                // one that matches triggers a copy and returns without calling
                                // loadSong.
                                String dataReason = PickerUtils.failureReason;
                                if (dataReason != null && dataReason.equals("dataReturnedNull")) {
                                    picker.isUnknownProvider = true;
                                    picker.copyFromUri(uri);
                                    return;
                                }
                                String columnReason = PickerUtils.failureReason;
                                if (columnReason != null && columnReason.contains("column '_data' does not exist")) {
                                    picker.isUnknownProvider = true;
                                    picker.copyFromUri(uri);
                                    return;
                                }
                                String uriReason = PickerUtils.failureReason;
                                if (uriReason != null && uriReason.equals("uri")) {
                                    picker.isUnknownProvider = true;
                                    picker.copyFromUri(uri);
                                    return;
                                }
                            }
                        }
                        // path may be null or empty here, and loadSong then shows the
                        // song-not-found toast.
                        picker.callback.loadSong(path, false, false, false, PickerUtils.failureReason);
                    }
                }
            } else {
                // Cloud provider URIs are always copied, and isDriveFile records where the copy
                // came from.
                picker.isDriveFile = true;
                picker.copyFromUri(uri);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Banners are destroyed on back only when no export or load is running; the activity
        // finishes through super in every case.
        if (!isExporting && !isLoading) {
            if (adManager != null) {
                adManager.destroyBanners();
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_to_video);
        TextView titleTextView = findViewById(R.id.title);
        titleTextView.setTypeface(CommonUtils.loadExtraBoldFont(getApplicationContext()));

        // Setup transitions RecyclerView
        transitionList = findViewById(R.id.transitionsRecyclerView);
        transitionList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));

        // Initialize GLTextureView
        glTextureView = findViewById(R.id.gl_texture);

        // Dialog
        loadingDialog = new LoadingDialog(getApplicationContext(), this);

        // Set up click listeners
        saveButton = findViewById(R.id.save);
        addSongButton = findViewById(R.id.addSong);

        // The activity is passed as the FilePickerCallback, so resolved picks end up in loadSong.
        filePicker = new FilePicker(this, this, this);
        songSelector = new SongSelector(getApplicationContext(), this);
        adManager = new AdManager(this);
        String frame = getIntent().getStringExtra("frame");
        String originalPath = getIntent().getStringExtra("originalPath");

        // Gives six slides in the order original, frame, original, frame, original, frame.
        imagePaths.add(originalPath);
        imagePaths.add(frame);
        imagePaths.add(originalPath);
        imagePaths.add(frame);
        imagePaths.add(originalPath);
        imagePaths.add(frame);

        // The loading dialog is shown before the original image is requested.
        loadingDialog.show(StringUtils.getString(R.string.getting_images), StringUtils.getString(R.string.loading));

        // Load the original image
        int maxSize = ScreenInfo.maxSize;
        // The original image is decoded as a bitmap fitted within a maxSize by maxSize square and
        // delivered to ToVideoImageTarget.
        Glide.with(getApplicationContext()).asBitmap().load(originalPath).fitCenter().into(new ToVideoImageTarget(this, maxSize, maxSize));

        // Default song
        songUri = Uri.parse("android.resource://" + getPackageName() + "/2131755009");

        // Slide show alternating the original image and the frame
        List<SlidePhoto> photosList = new ArrayList<>(imagePaths.size());
        for (String path : imagePaths) {
            photosList.add(new LocalSlidePhoto(this, path, 2));
        }
        // This first slideshow mainly supplies the PhotoSource; applyTransition rebuilds the
        // slideshow from that source on every call.
        slideshow = Slideshow.create(new PhotoSource(photosList), 7);

        // Setup available transitions
        ArrayList<TransitionItem> availableTransitions = new ArrayList<>();
        // The third argument is read back as type and becomes transitionType in applyTransition.
        availableTransitions.add(new TransitionItem(R.drawable.ic_transition, StringUtils.getString(R.string.LeftRight), 5));
        availableTransitions.add(new TransitionItem(R.drawable.ic_transition, StringUtils.getString(R.string.UpDown), 6));
        availableTransitions.add(new TransitionItem(R.drawable.ic_transition, StringUtils.getString(R.string.Window), 4));
        availableTransitions.add(new TransitionItem(R.drawable.ic_transition, StringUtils.getString(R.string.Fade), 7));
        availableTransitions.add(new TransitionItem(R.drawable.ic_transition, StringUtils.getString(R.string.Translation), 3));
        availableTransitions.add(new TransitionItem(R.drawable.ic_transition, StringUtils.getString(R.string.Slide), 1));
        availableTransitions.add(new TransitionItem(R.drawable.ic_transition, StringUtils.getString(R.string.Scale), 2));

        TransitionAdapter transitionAdapter = new TransitionAdapter(getApplicationContext(), availableTransitions, new ShareImageCallback(this));
        transitionList.setAdapter(transitionAdapter);

        // Initialize renderer and movie maker
        renderer = new PhotoRenderer(glTextureView);
        movieMaker = new SlideshowPlayer(getApplicationContext());
        movieMaker.renderer = renderer;

        // The renderer is wired here only if the new player already has a slideshow; otherwise
        // applyTransition below does the wiring.
        if (renderer != null && movieMaker.slideshow != null) {
            movieMaker.slideshow.renderer = renderer;
            renderer.setSlideshow(movieMaker.slideshow);
        }

        // The first full setup, which sets selectedTransition, ticker, song and photo loading;
        // loadSong relies on selectedTransition being set here. Type 7 matches the initial
        // slideshow.
        applyTransition(new TransitionItem(R.drawable.ic_transition, "LeftRight", 7));
        movieMaker.playbackListener = new EmptyToVideoListener(this);
        movieMaker.loop = true;
        // Replaces the UpdateTask that applyTransition just installed; later applyTransition
        // calls, such as the one from loadSong, install an UpdateTask again.
        movieMaker.prepareCallback = new PrepareListener(this);

        findViewById(R.id.back).setOnClickListener(new FilterToggleClickListener(this, 1));

        saveButton.setOnClickListener(new ActionClickListener(this, 1));

        addSongButton.setOnClickListener(new ToolbarClickListener(this, 1));
        TextView bannerPlaceholder = findViewById(R.id.bannerPlaceHolder);
        FrameLayout adContainer = findViewById(R.id.bannerContainer);
        AdView admobAdView = findViewById(R.id.admobAdView);
        // The banner is loaded into the AdMob view and container, with the placeholder text view
        // passed alongside.
        adManager.loadBanner(admobAdView, adContainer, bannerPlaceholder);
    }

    @Override
    public void onDestroy() {
        // Interstitial and banners are released and a showing loading dialog is dismissed before
        // the player is detached.
        if (adManager != null) {
            adManager.destroyInterstitial();
        }
        if (adManager != null) {
            adManager.destroyBanners();
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Listeners and the ticker are detached so no playback callback reaches the destroyed
        // activity. The ticker is there because applyTransition always installs one.
        if (movieMaker != null) {
            movieMaker.pause();
            movieMaker.playbackListener = null;
            movieMaker.prepareCallback = null;
            movieMaker.ticker.listener = null;
            movieMaker.ticker = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Preview playback and banners pause with the activity; onResume resumes both.
        movieMaker.pause();
        if (adManager != null) {
            adManager.pauseBanners();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        movieMaker.resume();
        if (adManager != null) {
            BaseAdView adMobBanner = adManager.adMobBanner;
            if (adMobBanner != null) {
                adMobBanner.resume();
            }
            // IronSource is told about the resume with the activity held by the ad manager.
            IronSource.onResume(adManager.activity);
        }
    }

    @Override
    public void loadSong(String path, boolean isVideo, boolean isLocal, boolean isUri, String url) {
        // An empty path or one that does not point to an existing file only shows a toast; songUri
        // and playback stay unchanged.
        if (TextUtils.isEmpty(path) || !FileUtils.isFileExists(path)) {
            ToastUtils.showShort(StringUtils.getString(R.string.song_not_found));
        } else {
            // Only paths ending in "mp3" are accepted, and the check is case-sensitive, so "a.MP3"
            // is rejected.
            boolean isMp3 = path.endsWith("mp3");

            if (isMp3) {
                songUri = Uri.fromFile(FileUtils.getFileByPath(path));
                // Re-applying the current transition loads the new song into the player and
                // restarts the preview from the beginning.
                applyTransition(selectedTransition);
            } else {
                ToastUtils.showLong(StringUtils.getString(R.string.audio_format_not_supported));
            }
        }
    }

    /**
     * Copy raw audio resource to a temp file so it can be used by the video exporter
     */
    public final String copyRawAudio() throws IOException {
        // Create directory if it doesn't exist
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC + "/.runaway_cache");
        FileUtils.createOrExistsDir(dir);

        File audioFile = new File(dir, "runaway_audio_" + System.currentTimeMillis() + "_.mp3");

        String audioPath = audioFile.getAbsolutePath();
        // try-with-resources closes both streams whether the copy finishes or throws.
        try (InputStream in = getResources().openRawResource(R.raw.runaway_by_aurora);
             FileOutputStream out = new FileOutputStream(audioPath)) {
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer, 0, buffer.length)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // No copy, no audio: saveToFile exports without a song rather than with a partial file.
            return null;
        }
        return audioFile.getAbsolutePath();
    }

    /**
     * Apply a specific transition
     */
    public final void applyTransition(TransitionItem transition) {
        // selectedTransition is kept so that loadSong can apply the same transition again after a
        // song change.
        selectedTransition = transition;
        // The transition's type picks the slideshow's transition in Slideshow.create.
        transitionType = transition.type;

        // Reset and reconfigure
        int index = 0;
        // Only when the player's state is 2 or above is it paused and rewound, before its
        // slideshow is replaced.
        if (movieMaker.state >= 2) {
            movieMaker.pause();
            movieMaker.seekTo(0);
        }

        // Create the slideshow with the selected transition
        Slideshow newSlideshow = Slideshow.create(this.slideshow.source, this.transitionType);
        this.slideshow = newSlideshow;

        // The old slideshow's segments are handed to the renderer as previousSegments; the cast
        // requires the player's renderer to be a GlSlideRenderer, and any other type throws
        // ClassCastException.
        Slideshow previousSlideshow = movieMaker.slideshow;
        if (previousSlideshow != null) {
            SlideRenderer currentRenderer = movieMaker.renderer;
            if (currentRenderer != null) {
                ((GlSlideRenderer) currentRenderer).previousSegments = previousSlideshow.segments;
            }
        }
        // The state is reset to 0 before the slideshow is swapped; it is raised to 1 when photo
        // loading begins below.
        movieMaker.setState(0);

        movieMaker.slideshow = newSlideshow;
        // Each call creates a new ticker bound to the new slideshow, with the player as its
        // listener; onDestroy depends on a ticker being present.
        PlaybackTicker ticker = new PlaybackTicker(newSlideshow);
        movieMaker.ticker = ticker;
        ticker.listener = movieMaker;
        SlideRenderer movieRenderer = movieMaker.renderer;
        if (movieRenderer != null) {
            Slideshow currentSlideshow = movieMaker.slideshow;
            if (currentSlideshow != null) {
                currentSlideshow.renderer = movieRenderer;
                movieRenderer.setSlideshow(currentSlideshow);
            }
        }

        Uri song = this.songUri;
        if (song != null) {
            SongPlayer songPlayer = this.movieMaker.songPlayer;

            try {
                // The media player is reset, given the song and prepared synchronously; an
                // IOException is only logged, and the preview carries on.
                songPlayer.mediaPlayer.reset();
                songPlayer.mediaPlayer.setDataSource(this, song);
                songPlayer.mediaPlayer.prepare();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Every call installs a fresh UpdateTask as the prepare callback, replacing whatever was
        // set before.
        movieMaker.prepareCallback = new UpdateTask() {
            @Override
            public void onError(SlideshowPlayer player) {
                Log.i("onPrepare", "onPrepare error");
            }

            @Override
            public void onPrepared(SlideshowPlayer player, int duration, int readyCount) {
                // The refresh is posted with runOnUiThread, so it runs on the main thread
                // whichever thread calls onPrepared.
                ToVideoActivity.this.runOnUiThread(new ToVideoRefreshTask(this));
            }

            @Override
            public void onProgress(SlideshowPlayer player, float progress) {
            }
        };

        // Prepare the photos before playback
        Slideshow slideshow = movieMaker.slideshow;
        if (slideshow != null) {
            PhotoSource photos = slideshow.source;
            if (photos != null) {
                int photoCount = photos.size();
                Slideshow checkedSlideshow = movieMaker.slideshow;
                if (checkedSlideshow == null || checkedSlideshow.source == null) {
                    throw new NullPointerException("PhotoSource is null!");
                }
                // Photo loading starts in state 1, with a SourceReadyListener tied to the player
                // and requiredCount set to the number of photos.
                movieMaker.setState(1);
                PhotoSource source = movieMaker.slideshow.source;
                source.listener = new SourceReadyListener(movieMaker);
                source.requiredCount = photoCount;
                source.readyPhotos.clear();
                // An empty source never loads anything, so progress 0.95 is reported and readiness
                // is signalled at once with a count of 0.
                if (source.size() == 0) {
                    PhotoSource.ReadyListener readyListener = source.listener;
                    if (readyListener != null) {
                        SlideshowPlayer owner = ((SourceReadyListener) readyListener).player;
                        SlideshowPlayer.PrepareCallback callback = owner.prepareCallback;
                        if (callback != null) {
                            callback.onProgress(owner, 0.95F);
                        }
                        source.listener.onSourceReady(source, 0, null);
                    }
                } else {
                    // Photos still loading from an earlier call are moved back to pending, and the
                    // ready counter restarts at 0 before every photo is loaded again.
                    source.pending.addAll(source.loading.keySet());
                    source.loading.clear();
                    source.readyCount.set(0);
                    // photoCount was read from the same source, so both bounds are equal and each
                    // photo is loaded once, with the source as its callback.
                    for (; index < source.size() && index < photoCount; index++) {
                        source.get(index).load(2, source);
                    }
                }
                return;
            }
        }
        // Reached only when the player has no slideshow or the slideshow has no photo source.
        throw new NullPointerException("PhotoSource is null!");
    }
}
