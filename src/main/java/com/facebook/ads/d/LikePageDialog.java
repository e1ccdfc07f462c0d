package com.facebook.ads.d;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.facebook.ads.a.Prefs;
import com.lion.flix.R;

public class LikePageDialog {

    public void showDialog(Activity activity,String pageID){
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.likepage);
        Button like = dialog.findViewById(R.id.btn_dialog);
        Button btnCancle = dialog.findViewById(R.id.btnCancle);
        like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is stored under the page id before any launch is tried, so it is set
                // even if both launches fail.
                new Prefs(activity).setBoolean(pageID,true);
                boolean opened = false;
                // opened becomes true only if startActivity returns without throwing; a null
                // pageID goes straight to the web fallback.
                if (pageID != null) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setData(Uri.parse("fb://page/"+ pageID));
                        activity.startActivity(intent);
                        opened = true;
                    } catch (Exception e) {

                    }
                }
                // fall back to the web page when the Facebook app can't open it
                if (!opened) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse("https://www.facebook.com/examplepage/"));
                    activity.startActivity(intent);
                }
                // The dismiss call is reached only if the launch above did not throw.
                dialog.dismiss();
            }
        });

        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    public void startFacebook(Activity activity, String url) {
        try {
            String scheme;
            PackageManager packageManager = activity.getPackageManager();
            // getPackageInfo throws NameNotFoundException when the Facebook app is absent, which
            // lands in the catch and opens the URL in a browser.
            PackageInfo packageInfo = packageManager.getPackageInfo("com.facebook.katana", 0);
            if (packageInfo.versionCode >= 3002850) {
                // toLowerCase lowercases the whole URL, including its path and query.
                url = url.toLowerCase().replace("www.", "m.");
                if (!url.startsWith("https")) {
                    url = "https://" + url;
                }
                scheme = "fb://facewebmodal/f?href=" + url;
            } else {
                scheme = "fb://page" + url.substring(url.lastIndexOf("/"));
            }

            Uri uri = Uri.parse(scheme);
            Log.d("1", "startFacebook: uri = " + uri.toString());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);
        } catch (Throwable th) {
            // url may already be the rewritten m. form when the failure comes after that rewrite.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }

    }
}
