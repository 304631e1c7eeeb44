/*
 * Supplies SelectItem's resources and views. The constructor loads four drawables and two colours.
 * onFinishInflate inflates select_item into this view once, then fires the notifier, so
 * onViewChanged binds item and itemText and calls init. build creates an instance from code and
 * calls onFinishInflate itself to run that same path.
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

public final class SelectItem_ extends SelectItem implements HasViews, OnViewChangedListener {

    /**
     * Guards against inflating the child layout twice.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SelectItem_(Context context) {
        super(context);
        init_();
    }

    public static SelectItem build(Context context) {
        SelectItem_ instance = new SelectItem_(context);
        // Nothing else calls onFinishInflate for a view made with new, so build does it to inflate
        // and bind.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // On a second call the inflate step is skipped, but the parent's onFinishInflate still
        // runs.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.select_item, this);
            // Binding and init run right after inflation, so item and itemText are never used
            // before they exist.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registers with this view's own notifier, then restores the previous one so other views
        // are not wired here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        itemBackground = ContextCompat.getDrawable(getContext(), R.drawable.bg_item);
        itemIcon = ContextCompat.getDrawable(getContext(), R.drawable.bg_item_icon);
        itemBackgroundSelected = ContextCompat.getDrawable(getContext(), R.drawable.bg_item_selected);
        itemIconSelected = ContextCompat.getDrawable(getContext(), R.drawable.bg_item_selected_icon);
        // Colours are resolved to ints here, so setSelected can pass them straight to
        // setTextColor.
        white = ContextCompat.getColor(getContext(), R.color.white);
        black = ContextCompat.getColor(getContext(), R.color.black);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        item = ((LinearLayout) hasViews.internalFindViewById(R.id.item));
        itemText = ((TextView) hasViews.internalFindViewById(R.id.itemText));
        // init, and so setSelected(false), runs each time this is notified.
        init();
    }

}
