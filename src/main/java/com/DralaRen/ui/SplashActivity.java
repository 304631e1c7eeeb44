/*
 * Full-screen, title-less start screen that opens TitleActivity_ two seconds after creation and
 * finishes itself, so back does not return to it.
 */
package com.DralaRen.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.DralaRen.R;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Fullscreen;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.WindowFeature;

@EActivity(R.layout.activity_splash)
@Fullscreen
@WindowFeature(Window.FEATURE_NO_TITLE)
public class SplashActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        launch();
    }

    /**
     * The 2000 ms delay is applied by the override in SplashActivity_, which posts this body to
     * the UI thread.
     */
    @UiThread(delay = 2000)
    void launch(){
        Intent intent = new Intent(this, TitleActivity_.class);
        startActivity(intent);
        finish();
    }
}
