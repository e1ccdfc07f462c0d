/*
 * Lets the user pick one of two home screens. The choice is saved as "themes" = "1" or "2" in
 * Prefs, which SplashActivity reads on later launches to skip this picker. The matching screen is
 * then opened, MainActivity or HomeActivity, and this activity finishes.
 */
package com.facebook.ads.b;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.facebook.ads.a.Prefs;
import com.lion.flix.R;

public class SelectThemes extends AppCompatActivity {

    private ImageView theme1Button;
    private ImageView theme2Button;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_themes);

        theme1Button = findViewById(R.id.btnThemes1);
        theme2Button = findViewById(R.id.btnThemes2);

        theme1Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving before startActivity means the choice is already stored when the next
                // launch reaches SplashActivity's routing.
                new Prefs(getApplicationContext()).setString("themes", "1");
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);
                finish();
            }
        });

        theme2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Prefs(getApplicationContext()).setString("themes", "2");
                Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }
}
