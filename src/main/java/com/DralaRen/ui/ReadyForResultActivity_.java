/*
 * Extends ReadyForResultActivity with the setup its annotations call for. onCreate loads an error
 * string and a flicker animation, sets the fullscreen flag, reads the IdealType extra, requests
 * the no-title feature and builds the REST client, all before the parent's onCreate runs. It then
 * sets the layout, and that fires the notifier. The notifier's callback, onViewChanged, looks up
 * readyForResultText and calls init, so init runs only once the views exist. showResult is
 * re-posted to the UI thread after 2000 ms, while clickGoMarket and sendToServer run on a
 * background executor. The nested IntentBuilder_ starts this screen with an IdealType from a
 * context or from either kind of fragment.
 */
package com.DralaRen.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.DralaRen.IdealType;
import com.DralaRen.R;
import com.DralaRen.RestClient_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReadyForResultActivity_ extends ReadyForResultActivity implements HasViews, OnViewChangedListener {

    /**
     * Key for the IdealType in the intent extras; the builder's idealType method and injectExtras_
     * must use the same key or the value is silently lost.
     */
    public static final String IDEAL_TYPE_EXTRA = "idealType";
    /**
     * Per-activity notifier; listeners registered while it is the current notifier get
     * onViewChanged when a content view is set on this activity.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier the current one, so the register call inside init_
        // attaches to it; the previous notifier is restored right after super.onCreate, so objects
        // created later are not wired here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so that idealType, client and the loaded resources are
        // already set when the parent's onCreate uses them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last; through the setContentView override this triggers onViewChanged,
        // which binds the view and calls init.
        setContentView(R.layout.activity_ready_for_result);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the type the caller expects must match the real view class, or a
        // ClassCastException appears at the assignment.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        // Registers with whichever notifier is current, which onCreate has just made this
        // activity's own.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        serverErrorMessage = resources_.getString(R.string.serverErrorMessage);
        flickering = AnimationUtils.loadAnimation(this, R.anim.flickering);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // If the intent carries no such extra, idealType keeps its current value, which is null on
        // first creation.
        injectExtras_();
        // Android rejects a feature request once content has been added; here it comes before the
        // setContentView call at the end of onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        client = new RestClient_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each setContentView overload notifies only after the hierarchy is in place, so lookups
        // in onViewChanged can find the views; a second call repeats the lookup and init.
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Factories for the builder; pick the overload that matches where the result should be
     * delivered.
     */
    public static ReadyForResultActivity_.IntentBuilder_ intent(Context context) {
        return new ReadyForResultActivity_.IntentBuilder_(context);
    }

    public static ReadyForResultActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ReadyForResultActivity_.IntentBuilder_(fragment);
    }

    public static ReadyForResultActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new ReadyForResultActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById yields null when the layout lacks this id, and init would then get a null
        // field.
        readyForResultText = ((TextView) hasViews.internalFindViewById(R.id.readyForResultText));
        init();
    }

    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        // Both checks leave idealType untouched when the intent has no extras or lacks the key.
        if (extras_!= null) {
            if (extras_.containsKey(IDEAL_TYPE_EXTRA)) {
                idealType = ((IdealType) extras_.getSerializable(IDEAL_TYPE_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads the extras so that a replacement intent updates idealType; a new intent without
        // the key leaves the old value in place.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    protected void showResult() {
        // Runs the parent's showResult on the UI thread 2000 ms after the call, whatever thread
        // the caller is on.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ReadyForResultActivity_.super.showResult();
            }

        }, 2000);
    }

    @Override
    protected void clickGoMarket() {
        // The parent's clickGoMarket runs off the UI thread; any throwable is passed to the
        // default uncaught-exception handler instead of being dropped inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            public void execute() {
                try {
                    ReadyForResultActivity_.super.clickGoMarket();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    protected void sendToServer() {
        // Same background pattern as clickGoMarket, so the parent's sendToServer must not touch
        // views directly.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            public void execute() {
                try {
                    ReadyForResultActivity_.super.sendToServer();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Holds the target intent and where to launch it from; at most one of the two fragment fields
     * is set, by the constructor used.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<ReadyForResultActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ReadyForResultActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as context, so the fragment must already be attached
            // when the builder is made.
            super(fragment.getActivity(), ReadyForResultActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ReadyForResultActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment_.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment_.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
            // The returned starter wraps the same context, whichever branch launched the activity.
            return new PostActivityStarter(context);
        }

        public ReadyForResultActivity_.IntentBuilder_ idealType(IdealType idealType) {
            // Stores the value under IDEAL_TYPE_EXTRA; injectExtras_ reads it back with
            // getSerializable.
            return super.extra(IDEAL_TYPE_EXTRA, idealType);
        }

    }

}
