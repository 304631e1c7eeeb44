/*
 * Concrete version of SlotNumberAdvanced that fills the annotated fields: each constructor runs
 * the base constructor and then init_(), which loads the two fade animations and the number0
 * drawable. The build methods create an instance and call onFinishInflate() themselves, so views
 * made in code go through the same one-time notification as views inflated from XML.
 */
package com.DralaRen.ui;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.DralaRen.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SlotNumberAdvanced_
    extends SlotNumberAdvanced
    implements HasViews
{

    /**
     * Guards the notification so it fires once even if onFinishInflate is called both by build and
     * by an inflater.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SlotNumberAdvanced_(Context context) {
        super(context);
        init_();
    }

    public SlotNumberAdvanced_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public SlotNumberAdvanced_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static SlotNumberAdvanced build(Context context) {
        SlotNumberAdvanced_ instance = new SlotNumberAdvanced_(context);
        // Does what a layout inflater does after constructing a view from XML.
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

    /**
     * Runs after the base constructor, so alphaMin, alphaMax and number0 are still null inside
     * SlotNumberAdvanced.init(). The previous notifier is restored afterwards so other views being
     * built are unaffected.
     */
    private void init_() {
        // While this view's notifier is current, listeners registered during injection attach to
        // it rather than to another view's.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        alphaMin = AnimationUtils.loadAnimation(getContext(), R.anim.alpha_min);
        alphaMax = AnimationUtils.loadAnimation(getContext(), R.anim.alpha_max);
        number0 = ContextCompat.getDrawable(getContext(), R.drawable.n0);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Lets notifier listeners look up child views through the HasViews interface.
     */
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public static SlotNumberAdvanced build(Context context, AttributeSet attrs) {
        SlotNumberAdvanced_ instance = new SlotNumberAdvanced_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static SlotNumberAdvanced build(Context context, AttributeSet attrs, int defStyleAttr) {
        SlotNumberAdvanced_ instance = new SlotNumberAdvanced_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

}
