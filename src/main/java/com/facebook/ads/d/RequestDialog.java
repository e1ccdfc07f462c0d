/*
 * Collects an email and a movie name in a dialog and sends them, with the app's package and name,
 * as a GET request to a server whose base URL comes from Prefs. The send button checks the input,
 * builds a query string with the user fields URL-encoded, and passes a callback to RequestUtil.
 * The callback shows a toast and dismisses the dialog. Setup errors are swallowed, so a failure
 * leaves no dialog.
 */
package com.facebook.ads.d;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.a.Prefs;
import com.facebook.ads.a.RequestUtil;
import com.facebook.ads.m.Constant;
import com.lion.flix.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class RequestDialog {

    /**
     * Reloaded from Prefs on every send, so a changed "domain" value applies on the next tap.
     */
    String baseUrl;

    public void showDialog(Activity activity){
        try {
            Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.layout_request);
            Button send = dialog.findViewById(R.id.btn_dialog);
            TextView close = dialog.findViewById(R.id.btnClose);
            final EditText email = dialog.findViewById(R.id.tvEmail);

            final EditText name = dialog.findViewById(R.id.tvName);

            send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the email is checked; an empty name is still sent as "name=".
                    if (email.getText().length()>0){
                        RequestUtil requestUtil = new RequestUtil();

                        Prefs prefs = new Prefs(activity);
                        // A stored "domain" value replaces the default base URL.
                        baseUrl = prefs.getString("domain","https://streaming.example/");


                        // The URL is a plain concatenation of the base URL, Constant.reqyest and
                        // "name=". No separator is added, so those pieces must already carry any
                        // slash or "?". The package and app name are appended unencoded.
                        requestUtil.Get(baseUrl +Constant.reqyest+
                                "name="+encode(name.getText().toString())+
                                "&email="+encode(email.getText().toString())
                                +"&app="+activity.getPackageName()
                                +"&appName="+activity.getResources().getString(R.string.app_name)
                        , new RequestUtil.CallbackRequest() {
                            @Override
                            public void onFail() {
                                // On failure the dialog is dismissed before the toast is posted to
                                // the UI thread. On success, dismissal happens inside the posted
                                // runnable, after the toast.
                                dialog.dismiss();
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(activity, "Request fail ! please try again !", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }

                            @Override
                            public void onSuccess(String response) {
                                try {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(activity, "The requested movie has been sent, please check your email after 1-7 days.", Toast.LENGTH_SHORT).show();
                                            dialog.dismiss();
                                        }
                                    });
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        });
                    }else {
                        // Nothing is sent when the email is empty, and the dialog stays open for
                        // another try.
                        Toast.makeText(activity, "Please enter email & name of movie", Toast.LENGTH_SHORT).show();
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

    // user input goes into a query string, so it is URL-encoded
    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
