/*
 * Shows a non-cancelable prompt whose button opens a channel page with a subscribe-confirmation
 * query. When the user follows it, the prompt stores a true flag in Prefs under the channel id.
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

public class SubDialog {
    public void showDialog(Activity activity, String channelId){
        // All setup sits in one try block whose failure is ignored, so a missing view or unusable
        // Activity means no dialog and no error.
        try {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            // The channel id is inserted into the path; the query string is fixed.
            final String url = "https://www.youtube.com/channel/" + channelId + "/?sub_confirmation=1";
            dialog.setContentView(R.layout.sub_layout);

            Button button = dialog.findViewById(R.id.btn_dialog);
            TextView btnClose = dialog.findViewById(R.id.btnClose);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent openURL = new Intent(Intent.ACTION_VIEW);
                    openURL.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    openURL.setData(Uri.parse(url));
                    activity.startActivity(openURL);

                    Prefs p = new Prefs(activity);
                    // The flag is stored right after the viewer is launched, whether or not the
                    // user subscribes; the close button stores nothing.
                    p.setBoolean(channelId,true);
                    try {
                        // Dismiss failures are swallowed so a torn-down window cannot crash the
                        // click.
                        dialog.dismiss();
                    }catch (Exception e){

                    }
                }
            });
            btnClose.setOnClickListener(new View.OnClickListener() {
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
