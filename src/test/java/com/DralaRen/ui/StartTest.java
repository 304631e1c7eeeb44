/*
 * Robolectric tests of the app's first screens: the launcher splash hands over to the title screen
 * after two seconds and finishes, and the title's start button opens a frame screen showing the
 * first question.
 */
package com.DralaRen.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.DralaRen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherSplashOpensTitleTwoSecondsLaterAndFinishes() {
        Activity splash = App.launch();
        assertTrue(splash instanceof SplashActivity_);
        // At 1900 ms nothing may have started yet; the next 100 ms reaches exactly 2000 ms,
        // pinning the handover time.
        App.idle(1900);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        App.idle(100);
        assertTrue(App.next() instanceof TitleActivity_);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void titleStartButtonOpensQuestionnaireAtFirstQuestion() {
        Activity title = App.start(new Intent(RuntimeEnvironment.getApplication(), TitleActivity_.class));
        App.tap(title.findViewById(R.id.start));
        // The cast fails the test if the started activity is not a FrameActivity.
        FrameActivity frame = (FrameActivity) App.next();
        assertTrue(App.shown(frame) instanceof FirstQuestionFragment);
        assertFalse(frame.isFinishing());
    }
}
