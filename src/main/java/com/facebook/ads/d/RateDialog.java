/*
 * Shows a non-cancelable dialog asking the user to rate the app. The rate button opens the app's
 * own Play Store page by package name, closes the dialog and stores "rate" as true in Prefs. Close
 * only dismisses the dialog.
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

import com.facebook.ads.a.Prefs;
import com.lion.flix.R;

public class RateDialog {
    public void showDialog(Activity activity,String check){
        Dialog dialog = new Dialog(activity);
        // The no-title feature must be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.rate_dialog);
        Button rate = dialog.findViewById(R.id.btn_dialog);
        TextView close = dialog.findViewById(R.id.btnClose);
        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String playStoreUrl = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(playStoreUrl));
                // If no activity handles the store URL, the throw here skips both the dismissal
                // and the flag below.
                activity.startActivity(intent);
                dialog.dismiss();
                // The "rate" flag is set only through this button; closing the dialog leaves it
                // unset.
                new Prefs(activity).setBoolean("rate",true);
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
