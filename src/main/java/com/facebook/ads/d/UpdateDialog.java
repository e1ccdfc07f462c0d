/*
 * Builds and shows a dialog from layout_update with no title bar that the user cannot cancel. Its
 * update button opens a link through an ACTION_VIEW intent, and its close text dismisses it.
 */
package com.facebook.ads.d;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.lion.flix.R;

/**
 * Tells the user a new version is out; its button opens link.
 */
public class UpdateDialog {
    public void showDialog(final Activity activity, final String link) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back and taps outside do nothing, so the two buttons are the only ways to close it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.layout_update);
        Button update = dialog.findViewById(R.id.btn_dialog);
        TextView close = dialog.findViewById(R.id.btnClose);
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // If no installed app can handle the link, startActivity throws
                // ActivityNotFoundException before dismiss is reached.
                intent.setData(Uri.parse(link));
                activity.startActivity(intent);
                // Dismissed after launching, so the dialog is gone when the user returns.
                dialog.dismiss();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
