package com.DralaRen.ui;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import com.DralaRen.R;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Drives the app under Robolectric as a user does: from the launcher, screen after screen. */
final class App {

    static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    @SuppressWarnings("unchecked")
    static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type =
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            idle(0);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Sets up the activity that the app started last, or returns null when it started none. */
    static Activity next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : start(intent);
    }

    static void idle(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A tap: a view that is not clickable ignores it. */
    static void tap(View view) {
        if (view.isClickable()) {
            view.performClick();
        }
        idle(0);
    }

    static void pick(Spinner spinner, int position) {
        spinner.setSelection(position);
        idle(0);
    }

    static Fragment shown(FrameActivity frame) {
        return frame.getSupportFragmentManager().findFragmentById(R.id.fragmentWrapper);
    }

    /** The first question: gender (0 male, 1 female) and the spinner positions of both ages. */
    static void firstQuestion(FrameActivity frame, int gender, int minAge, int maxAge) {
        FirstQuestionFragment first = (FirstQuestionFragment) shown(frame);
        tap(gender == 0 ? first.selectMale : first.selectFemale);
        pick(first.selectMinAge, minAge);
        pick(first.selectMaxAge, maxAge);
        tap(first.nextButton);
    }

    /** Waits out a big-counter screen's entry and taps its Next. */
    static void passBigCounter(FrameActivity frame) {
        idle(4000);
        tap(((BigCounterFragment) shown(frame)).nextButton);
        idle(1300);
    }

    /**
     * Answers the question shown: the height range from its first to its last value, the single
     * choice at position choice, the multiple choice at positions 0 and 2. Then taps Next.
     */
    static void answer(FrameActivity frame, int choice) {
        EachQuestionFragment each = (EachQuestionFragment) shown(frame);
        Object question = each.currentQuestion;
        if (question instanceof RangeNumberQuestionView) {
            RangeNumberQuestionView range = (RangeNumberQuestionView) question;
            pick(range.selectMin, 1);
            pick(range.selectMax, range.selectMax.getCount() - 1);
        } else if (question instanceof SelectQuestionView) {
            tap(((SelectQuestionView) question).itemHolder.getChildAt(choice));
        } else {
            ViewGroup items = ((MultiSelectQuestionView) question).itemHolder;
            tap(items.getChildAt(0));
            tap(items.getChildAt(2));
        }
        tap(each.nextButton);
        idle(400);
    }

    /**
     * Goes through the whole questionnaire from the first question (ages 25 to 35), printing each
     * screen, and returns the intent that its last Next starts.
     */
    static Intent answerAll(FrameActivity frame, int gender, int choice) {
        firstQuestion(frame, gender, 6, 16);
        while (shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null) {
            Fragment shown = shown(frame);
            if (shown instanceof BigCounterFragment) {
                passBigCounter(frame);
                System.out.println("  big counter: " + frame.remainPeopleNum.number);
            } else {
                System.out.println("  question: " + shown.getTag());
                answer(frame, choice);
            }
        }
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    /** Waits, for 10 s at most, until work on other threads makes the condition true. */
    static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle(0);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /** Lets the waiting screen's request reach the stand-in server and its 2 s pass after the answer. */
    static Activity awaitResult() throws InterruptedException {
        until(() -> {
            idle(100);
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        return next();
    }
}
