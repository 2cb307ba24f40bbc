/*
 * Wires four buttons of the info layout to click listeners and does nothing else. Each of rate,
 * privacy and e-mail gets its own listener object built with this activity.
 */
package maa.runawayaurora.effect_video.ui.activities;

import android.os.Bundle;

import androidx.annotation.Nullable;

import app.ui.handlers.InfoActivityClickListener;
import app.ui.handlers.InfoOrFinishClickListener;
import app.ui.handlers.SendEmailClickListener;
import base.BaseActivity;
import maa.runawayaurora.effect_video.R;

/**
 * Rate the app in the store, read the privacy policy, or write an e-mail.
 */
public class InfoActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        findViewById(R.id.rate).setOnClickListener(new InfoActivityClickListener(this, 0));
        findViewById(R.id.privacy).setOnClickListener(new InfoOrFinishClickListener(this, 0));
        findViewById(R.id.email).setOnClickListener(new SendEmailClickListener(this));
        // Finishing returns to whichever screen started this one.
        findViewById(R.id.back).setOnClickListener(v -> finish());
    }
}
