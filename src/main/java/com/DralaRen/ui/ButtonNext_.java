/*
 * Subclass that completes ButtonNext. The constructor loads both alpha animations and registers
 * the view with its own notifier. onFinishInflate then inflates the button_next layout into this
 * view and notifies, which binds buttonNextText. build() serves creation from code by calling
 * onFinishInflate itself.
 */
package com.DralaRen.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.DralaRen.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ButtonNext_
        extends ButtonNext
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Guards against a second inflation when onFinishInflate runs more than once, for example once
     * from build() and again from the framework; the child views are added only on the first call.
     */
    private boolean alreadyInflated_ = false;

    public ButtonNext_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static ButtonNext build(Context context, AttributeSet attrs) {
        ButtonNext_ instance = new ButtonNext_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Passing this as the root adds the layout's children directly to this LinearLayout.
            inflate(getContext(), R.layout.button_next, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this view's notifier current only while registering, then restores the previous
        // one, so the registration is tied to this instance.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        alphaMin = AnimationUtils.loadAnimation(getContext(), R.anim.alpha_min);
        alphaMax = AnimationUtils.loadAnimation(getContext(), R.anim.alpha_max);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        buttonNextText = ((TextView) hasViews.internalFindViewById(R.id.buttonNextText));
    }

}
