/*
 * Subclass that completes ButtonPrev. The constructor registers the view with its own notifier.
 * The first onFinishInflate inflates button_prev into this view and notifies, which binds
 * buttonPrevText; later calls skip the inflation. build() covers creation from code by calling
 * onFinishInflate itself.
 */
package com.DralaRen.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.DralaRen.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ButtonPrev_
        extends ButtonPrev
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private boolean alreadyInflated_ = false;

    public ButtonPrev_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static ButtonPrev build(Context context, AttributeSet attrs) {
        ButtonPrev_ instance = new ButtonPrev_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.button_prev, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The previous notifier is swapped out only around the registration and then restored, so
        // the listener is tied to this instance's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Runs from the notify call in onFinishInflate, just after the layout's children are
        // added, so the lookup finds the text view.
        buttonPrevText = ((TextView) hasViews.internalFindViewById(R.id.buttonPrevText));
    }

}
