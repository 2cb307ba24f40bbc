/*
 * Sets up the launcher's three buttons and owns one ImagePicker, whose results arrive through
 * onActivityResult. Gallery and camera taps go through permission-checking listeners. Every
 * successful activity result is handed to the picker, along with a callback that opens
 * BackgroundRemover with the picked file's absolute path under the extra "path".
 */
package maa.runawayaurora.effect_video.ui.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;

import ads.ImagePicker;
import app.ui.handlers.CameraPermissionClickListener;
import app.ui.handlers.InfoNavigationClickListener;
import app.ui.handlers.StoragePermissionClickListener;
import base.BaseActivity;
import maa.runawayaurora.effect_video.R;

/**
 * The launcher: pick a photo from the gallery or the camera, or open the info screen. The picked
 * photo goes to the background remover.
 */
public class MainActivity extends BaseActivity {
    public ImagePicker imagePicker;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        imagePicker = new ImagePicker();
        findViewById(R.id.gallery).setOnClickListener(new StoragePermissionClickListener(this, 0));
        findViewById(R.id.camera).setOnClickListener(new CameraPermissionClickListener(this));
        findViewById(R.id.info).setOnClickListener(new InfoNavigationClickListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked here, so every RESULT_OK result, from any request, goes to
        // the picker.
        if (resultCode == RESULT_OK) {
            imagePicker.onActivityResult(requestCode, resultCode, data, this,
                    (file, uri, path, source) -> startActivity(new Intent(this, BackgroundRemover.class)
                            .putExtra("path", file.getAbsolutePath())));
        } else if (resultCode == RESULT_CANCELED) {
            // A cancel shows a short toast. Any other result code does nothing.
            ToastUtils.showShort(StringUtils.getString(R.string.no_img_selected));
        }
    }
}
