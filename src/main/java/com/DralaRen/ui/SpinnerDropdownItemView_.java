/*
 * Builds SpinnerDropdownItemView rows and wires their child views. The constructor registers the
 * view as a listener on its own notifier; onFinishInflate inflates spinner_dropdown_item into the
 * view, then notifies, which calls onViewChanged to look up nullText, itemText and radioButton.
 * The fields stay null until that first onFinishInflate, so bind() must not run earlier; build()
 * performs that call.
 */
package com.DralaRen.ui;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.DralaRen.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SpinnerDropdownItemView_
    extends SpinnerDropdownItemView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SpinnerDropdownItemView_(Context context) {
        super(context);
        init_();
    }

    public static SpinnerDropdownItemView build(Context context) {
        SpinnerDropdownItemView_ instance = new SpinnerDropdownItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflation must come before the notification, since onViewChanged looks the children
            // up by id.
            inflate(getContext(), R.layout.spinner_dropdown_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Registration goes to the notifier made current just above, so this view's own
        // onFinishInflate is what triggers it.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        nullText = ((TextView) hasViews.internalFindViewById(R.id.nullText));
        itemText = ((TextView) hasViews.internalFindViewById(R.id.itemText));
        radioButton = ((RadioButton) hasViews.internalFindViewById(R.id.radioButton));
    }

}
