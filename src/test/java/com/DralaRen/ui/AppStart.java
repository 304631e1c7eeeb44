package com.DralaRen.ui;

import android.app.Activity;

import com.DralaRen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import statsserver.StatsServer;

/**
 * The README's start command (mvn -q test -Dtest=AppStart): starts the stand-in statistics server,
 * then the app from the launcher activity under Robolectric, goes through every screen as a user
 * would and prints each screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void run() throws Exception {
        StatsServer server = StatsServer.start();
        try {
            Activity screen = print(App.launch());
            App.idle(2000);
            screen = print(App.next());
            App.tap(screen.findViewById(R.id.start));
            FrameActivity frame = (FrameActivity) print(App.next());
            App.answerAll(frame, 0, 1);
            print(App.next());
            ResultActivity result = (ResultActivity) print(App.awaitResult());
            App.idle(3000);
            System.out.println("  " + result.resultPeopleNum.number + " " + result.resultNum.getText() + ": "
                    + result.resultComment.getText() + " " + result.resultDetailComment.getText());
        } finally {
            server.stop();
        }
    }

    private static Activity print(Activity screen) {
        System.out.println("screen: " + screen.getClass().getSimpleName());
        return screen;
    }
}
