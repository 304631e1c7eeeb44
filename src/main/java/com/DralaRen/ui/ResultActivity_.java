/*
 * Supplies ResultActivity's wiring. onCreate loads six strings and the fade-in animation, sets
 * fullscreen, reads the Result extra, requests no title and builds the REST client before the
 * parent's onCreate, then sets the layout. Setting the content view notifies onViewChanged, which
 * binds nine views, attaches click listeners to the three buttons and calls init. The four reveal
 * steps are re-posted to the UI thread with delays of 0, 400, 1600 and 400 ms. clickGoMarket,
 * shared, shareResultText and clicked are pushed to a background executor. IntentBuilder_ starts
 * the screen with a Result from a context or from either kind of fragment.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.DralaRen.R;
import com.DralaRen.RestClient_;
import com.DralaRen.Result;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ResultActivity_ extends ResultActivity implements HasViews, OnViewChangedListener {

    /**
     * Key for the Result extra; the builder's result method and injectExtras_ depend on matching
     * it.
     */
    public static final String RESULT_EXTRA = "result";
    /**
     * Notifier owned by this activity; listeners registered while it is current hear about each
     * setContentView.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity's notifier is current only during init_ and super.onCreate, so just this
        // activity registers with it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Strings, animation, extras and client are ready before the parent's onCreate and before
        // init runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers onViewChanged, which binds the views and then calls init;
        // init needs result, which was read earlier in init_.
        setContentView(R.layout.activity_result);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast; a mismatch between the expected type and the real view only fails where
        // the result is assigned.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        // Attaches to the notifier that onCreate made current, which is this activity's own.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        appEnd = resources_.getString(R.string.appEnd);
        comfirm = resources_.getString(R.string.comfirm);
        cancel = resources_.getString(R.string.cancel);
        sharing = resources_.getString(R.string.sharing);
        shareTextBefore = resources_.getString(R.string.shareTextBefore);
        shareTextAfter = resources_.getString(R.string.shareTextAfter);
        // Loads the platform fade-in; init then sets its duration and fill on this one shared
        // instance.
        fadeIn = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Extras are read before the no-title request and the client; a missing key leaves result
        // null, and init would then fail.
        injectExtras_();
        // Must come before any content is set; the layout is added only at the end of onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        client = new RestClient_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // All three overloads notify only after the parent has installed the views, so each call
        // rebinds the fields and reruns init.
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
     * Choose the overload by where the launch, and any result, should go.
     */
    public static ResultActivity_.IntentBuilder_ intent(Context context) {
        return new ResultActivity_.IntentBuilder_(context);
    }

    public static ResultActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ResultActivity_.IntentBuilder_(fragment);
    }

    public static ResultActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new ResultActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views missing from the layout come back null; the casts fail if an id points to a view
        // of another class.
        resultPeopleNum = ((SlotCounter) hasViews.internalFindViewById(R.id.resultPeopleNum));
        resultNum = ((TextView) hasViews.internalFindViewById(R.id.resultNum));
        resultComment = ((TextView) hasViews.internalFindViewById(R.id.resultComment));
        resultDetailComment = ((TextView) hasViews.internalFindViewById(R.id.resultDetailComment));
        resultNullTitle = ((TextView) hasViews.internalFindViewById(R.id.resultNullTitle));
        numInNoondate = ((TextView) hasViews.internalFindViewById(R.id.numInNoondate));
        resultSubTitle = ((TextView) hasViews.internalFindViewById(R.id.resultSubTitle));
        resultHasTitle = ((LinearLayout) hasViews.internalFindViewById(R.id.resultHasTitle));
        resultCommentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.resultCommentLayout));
        // The buttons are looked up as plain views because only their click matters here.
        View view_goNoondate = hasViews.internalFindViewById(R.id.goNoondate);
        View view_replay = hasViews.internalFindViewById(R.id.replay);
        View view_share = hasViews.internalFindViewById(R.id.share);
        // Each listener is attached only when its button exists, so a layout without one of them
        // simply has no handler for it.
        if (view_goNoondate!= null) {
            view_goNoondate.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ResultActivity_.this.goNoondate();
                }

            }
            );
        }
        if (view_replay!= null) {
            view_replay.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ResultActivity_.this.replay();
                }

            }
            );
        }
        if (view_share!= null) {
            view_share.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ResultActivity_.this.share();
                }

            }
            );
        }
        // init runs last, after every field and listener is set, so it can read every view field
        // and start the reveal.
        init();
    }

    private void injectExtras_() {
        // With no extras or no key, result keeps its value; setIntent relies on this as well.
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(RESULT_EXTRA)) {
                result = ((Result) extras_.getSerializable(RESULT_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads extras so a replacement intent can change result; views already shown are not
        // refreshed here.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    protected void counterSlot() {
        // Posts the parent's counterSlot to the UI thread with no delay, so it runs after the
        // current call, such as init, returns.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ResultActivity_.super.counterSlot();
            }

        }, 0);
    }

    @Override
    protected void afterSlot() {
        // The parent's afterSlot runs on the UI thread 400 ms after counterSlot calls it.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ResultActivity_.super.afterSlot();
            }

        }, 400);
    }

    @Override
    protected void afterNumber() {
        // The parent's afterNumber runs on the UI thread 1600 ms after afterSlot calls it; the
        // counter animates during this gap.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ResultActivity_.super.afterNumber();
            }

        }, 1600);
    }

    @Override
    protected void afterComment() {
        // The parent's afterComment runs on the UI thread 400 ms after afterNumber, so the whole
        // reveal spans about 2400 ms.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ResultActivity_.super.afterComment();
            }

        }, 400);
    }

    @Override
    protected void clickGoMarket() {
        // The parent's method runs on a background thread; a throwable is sent to the default
        // uncaught-exception handler instead of being dropped.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            public void execute() {
                try {
                    ResultActivity_.super.clickGoMarket();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    protected void shared() {
        // Runs the client's getShared call from the parent off the UI thread; failures go to the
        // default uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            public void execute() {
                try {
                    ResultActivity_.super.shared();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    protected void shareResultText() {
        // Builds and launches the share chooser from a background task, separate from shared.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            public void execute() {
                try {
                    ResultActivity_.super.shareResultText();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    protected void clicked(final String buttonName) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            public void execute() {
                try {
                    ResultActivity_.super.clicked(buttonName);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Keeps the target intent plus at most one fragment, chosen by the constructor, for
     * startForResult.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<ResultActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ResultActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's activity as context, so the fragment must be attached when the
            // builder is made.
            super(fragment.getActivity(), ResultActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ResultActivity_.class);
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
            // The starter wraps the builder's context whichever branch launched the activity.
            return new PostActivityStarter(context);
        }

        public ResultActivity_.IntentBuilder_ result(Result result) {
            // Stores result under RESULT_EXTRA; injectExtras_ reads it back with getSerializable.
            return super.extra(RESULT_EXTRA, result);
        }

    }

}
