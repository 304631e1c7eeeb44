/*
 * Builds a MultiSelectItem by inflating select_item into itself, then binding item and itemText
 * and calling init through a view-changed notifier. The constructor loads the four drawables and
 * two colors and registers this instance as a listener on its own notifier. build then calls
 * onFinishInflate, which inflates the layout and notifies, so onViewChanged runs only after the
 * child views exist. The constructor alone does not inflate, so an instance made without build or
 * a later onFinishInflate has no bound views.
 */
package com.DralaRen.ui;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.DralaRen.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MultiSelectItem_ extends MultiSelectItem implements HasViews, OnViewChangedListener {
    /**
     * Guards onFinishInflate so the layout is inflated and the views bound at most once, even if
     * the method runs again.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MultiSelectItem_(Context context) {
        super(context);
        init_();
    }

    public static MultiSelectItem build(Context context) {
        MultiSelectItem_ instance = new MultiSelectItem_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.select_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static notifier is swapped for this instance's own, so that
        // registerOnViewChangedListener attaches this view to it; the previous notifier is then
        // restored so setup of other views is not disturbed.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        itemBackground = ContextCompat.getDrawable(getContext(), R.drawable.bg_chk_item);
        itemIcon = ContextCompat.getDrawable(getContext(), R.drawable.bg_chk_item_icon);
        itemBackgroundChecked = ContextCompat.getDrawable(getContext(), R.drawable.bg_chk_item_checked);
        itemIconChecked = ContextCompat.getDrawable(getContext(), R.drawable.bg_chk_item_checked_icon);
        white = ContextCompat.getColor(getContext(), R.color.white);
        black = ContextCompat.getColor(getContext(), R.color.black);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Lookups go through hasViews, which is this view, so the ids resolve inside the layout
        // just inflated; init is called last because setChecked needs both views.
        item = (LinearLayout) hasViews.internalFindViewById(R.id.item);
        itemText = (TextView) hasViews.internalFindViewById(R.id.itemText);
        init();
    }

}
