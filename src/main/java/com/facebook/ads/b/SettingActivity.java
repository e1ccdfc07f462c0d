package com.facebook.ads.b;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.facebook.ads.f.AboutFragment;
import com.lion.flix.R;

/**
 * Settings screen whose only content is AboutFragment, added in onCreate under tag "5". A
 * recreated screen gets its fragment back from the saved state.
 */
public class SettingActivity extends AppCompatActivity {
    protected void addFragment(int containerViewId, Fragment fragment, String tag) {
        this.getSupportFragmentManager().beginTransaction().add(containerViewId, fragment, tag).disallowAddToBackStack().commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        if (savedInstanceState == null) {
            this.addFragment(R.id.content_view, new AboutFragment(), "5");
        }

    }
}
