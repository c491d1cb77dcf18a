package com.prirovel.xswsdk.activity;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Layouts of its subclasses can bind a back button to goBack.
 */
public class XswBaseAppCompatActivity extends AppCompatActivity {

    // Reached from the layout's back button (android:onClick="goBack").
    public void goBack(View v) {
        finish();
    }
}
