/*
 * Subclass of SlotNumber that loads its two fade animations right after the base constructor
 * returns, so they are null for anything the base constructor itself runs. onFinishInflate
 * notifies this view's notifier once, guarded by alreadyInflated_, then defers to the base method;
 * build() calls it directly to do what inflation would.
 */
package com.DralaRen.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.DralaRen.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Injects alphaMin and alphaMax into the inherited fields. Only the two-argument constructor
 * exists, so instances come from layout XML or from build(context, attrs).
 */
public final class SlotNumber_
    extends SlotNumber
    implements HasViews
{

    /**
     * Set on the first onFinishInflate so later calls do not notify again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SlotNumber_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static SlotNumber build(Context context, AttributeSet attrs) {
        SlotNumber_ instance = new SlotNumber_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This view's notifier is current only while the animations load; the previous one is put
        // back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        alphaMin = AnimationUtils.loadAnimation(getContext(), R.anim.alpha_min);
        alphaMax = AnimationUtils.loadAnimation(getContext(), R.anim.alpha_max);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

}
