/*
 * Builds an email intent addressed to the app's contact with a fixed subject and an empty body,
 * and offers it through a chooser.
 */
package app.ui.handlers;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;

import maa.runawayaurora.effect_video.ui.activities.InfoActivity;

public final class SendEmailClickListener implements View.OnClickListener{

    public final InfoActivity activity;

    public SendEmailClickListener(InfoActivity activity) {
        this.activity=activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent("android.intent.action.SEND");
        // The message/rfc822 type narrows the chooser to apps that handle email messages.
        intent.setType("message/rfc822");
        intent.putExtra("android.intent.extra.EMAIL", new String[]{"contact@apps.example"});
        intent.putExtra("android.intent.extra.SUBJECT", "RUNAWAY App User");
        intent.putExtra("android.intent.extra.TEXT", "");
        try {
            // If no installed app can take the intent, the catch shows a toast instead of letting
            // the exception crash the screen.
            activity.startActivity(Intent.createChooser(intent, "Send mail"));
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShort("There are no email clients installed.");
        }
    }
}
