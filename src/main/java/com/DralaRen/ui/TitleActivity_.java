/*
 * Carries out TitleActivity's annotations. onCreate registers this activity as the view-changed
 * listener, sets the full-screen flag and the no-title feature, runs the parent onCreate and then
 * sets the title layout. Setting the layout fires the notifier, and onViewChanged then finds the
 * start view and sends its clicks to start(). The click wiring therefore depends on init_ running
 * before setContentView.
 */
package com.DralaRen.ui;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.DralaRen.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TitleActivity_
    extends TitleActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window flags and features are set in init_ before super.onCreate, because a window
        // feature cannot be requested once content is set.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call goes through the override below, so the start button gets its listener here.
        setContentView(R.layout.activity_title);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // onViewChanged looks views up through this, so it searches the activity's own window.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Applies @Fullscreen and @WindowFeature(FEATURE_NO_TITLE) from TitleActivity.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The notifier fires after inflation so that listeners can find the new views; each later
        // setContentView call wires the click again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        View view = hasViews.internalFindViewById(R.id.start);
        // If the layout has no view with id start, nothing is wired and taps do nothing.
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    TitleActivity_.this.start();
                }

            }
            );
        }
    }

}
