/*
 * Makes a MultiSelectQuestionView usable by inflating select_question into itself and binding
 * itemHolder. The constructor registers this view with its own notifier. build then calls
 * onFinishInflate, which inflates once and fires onViewChanged. setQuestions depends on
 * itemHolder, so it works only on instances made through build or after onFinishInflate.
 */
package com.DralaRen.ui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.DralaRen.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MultiSelectQuestionView_ extends MultiSelectQuestionView implements HasViews, OnViewChangedListener {
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MultiSelectQuestionView_(Context context) {
        super(context);
        init_();
    }

    public static MultiSelectQuestionView build(Context context) {
        MultiSelectQuestionView_ instance = new MultiSelectQuestionView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag stops a second call from inflating the layout again and adding a duplicate set
        // of children.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.select_question, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This view's notifier is swapped in only for registration, which attaches the listener
        // here; the prior static notifier is then put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        itemHolder = (LinearLayout) hasViews.internalFindViewById(R.id.itemHolder);
    }

}
