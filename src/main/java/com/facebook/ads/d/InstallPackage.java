/*
 * Shows a non-cancelable dialog asking the user to install a given package. The install button
 * opens that package's Play Store page, and the close control just dismisses. Any exception while
 * building or showing the dialog is swallowed, so a failure leaves no dialog and reports no error.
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

public class InstallPackage {
    public void showDialog(Activity activity, String appPackage){
        try {
            Dialog dialog = new Dialog(activity);
            // The no-title feature must be requested before setContentView.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Because the dialog is not cancelable, back presses and outside taps do not close it;
            // only the two buttons do.
            dialog.setCancelable(false);
            final String playStoreUrl = "https://play.google.com/store/apps/details?id=" + appPackage;
            dialog.setContentView(R.layout.sub_layout);
            Button btnInstall = dialog.findViewById(R.id.btn_dialog);
            TextView close = dialog.findViewById(R.id.btnClose);
            btnInstall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(playStoreUrl));
                    activity.startActivity(intent);
                    // Dismissal runs after the store activity starts, and any exception from
                    // dismiss is ignored.
                    try {
                        dialog.dismiss();
                    }catch (Exception e){

                    }
                }
            });
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        dialog.dismiss();
                    }catch (Exception e){

                    }
                }
            });
            dialog.show();
        }catch (Exception e){

        }
    }
}
