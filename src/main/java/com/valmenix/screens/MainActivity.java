package com.valmenix.screens;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.valmenix.R;
import com.valmenix.db.SharedPrefsManager;

/** The launcher: shows MainFragment under the tab, and the tour until it is complete. */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        SharedPrefsManager.initialize(this);
        if (savedInstanceState == null) {
            MainFragment fragment = MainFragment.newInstance();
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
            if (!"Complete".equals(SharedPrefsManager.getInstance().getString("tour"))) {
                // Posted, so that the menu's action views exist for the hints after the first.
                getWindow().getDecorView().post(fragment::showMapHint);
            }
        }
    }
}
