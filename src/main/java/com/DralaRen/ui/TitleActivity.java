package com.DralaRen.ui;

import android.view.Window;

import com.DralaRen.R;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Fullscreen;
import org.androidannotations.annotations.WindowFeature;

/**
 * Title screen, opened by the splash screen and by the result screen's replay. Its start button
 * opens the questionnaire.
 */
@EActivity(R.layout.activity_title)
@Fullscreen
@WindowFeature(Window.FEATURE_NO_TITLE)
public class TitleActivity extends BaseActivity {

    @Click
    void start() {
        FrameActivity_.intent(this).start();
    }
}
