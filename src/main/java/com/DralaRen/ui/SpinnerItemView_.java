/*
 * Builds SpinnerItemView rows: the constructor registers the view with its own notifier, and
 * onFinishInflate inflates spinner_item into it and notifies, which runs onViewChanged to fetch
 * nullText and itemText by id. The alreadyInflated_ flag keeps a repeated call from inflating a
 * second set of children.
 */
package com.DralaRen.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.DralaRen.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SpinnerItemView_
    extends SpinnerItemView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SpinnerItemView_(Context context) {
        super(context);
        init_();
    }

    public static SpinnerItemView build(Context context) {
        SpinnerItemView_ instance = new SpinnerItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.spinner_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // The listener goes to this view's notifier because that notifier is current only between
        // the two replaceNotifier calls.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The ids come from spinner_item; a layout without them leaves the fields null.
        nullText = ((TextView) hasViews.internalFindViewById(R.id.nullText));
        itemText = ((TextView) hasViews.internalFindViewById(R.id.itemText));
    }

}
