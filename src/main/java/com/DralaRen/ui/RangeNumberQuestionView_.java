/*
 * Inflates range_number_question into the view itself, then turns spinner selection events into
 * calls on the parent's selectMin and selectMax. The constructor registers this view with its own
 * view-changed notifier. build then calls onFinishInflate, which inflates once and notifies.
 * onViewChanged then binds both spinners and attaches one item-selected listener to each. The
 * parent's setRange needs those spinners, so it works only after this step.
 */
package com.DralaRen.ui;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.DralaRen.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that inflates range_number_question, binds both spinners and wires their selection to
 * selectMin and selectMax.
 */
public final class RangeNumberQuestionView_ extends RangeNumberQuestionView implements HasViews, OnViewChangedListener {
    /**
     * Set on the first onFinishInflate, so later calls skip inflating and binding again.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public RangeNumberQuestionView_(Context context) {
        super(context);
        init_();
    }

    public static RangeNumberQuestionView build(Context context) {
        RangeNumberQuestionView_ instance = new RangeNumberQuestionView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.range_number_question, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This view's notifier is active only while registering, and the previous one is restored
        // afterward.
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
        selectMin = (Spinner) hasViews.internalFindViewById(R.id.selectMin);
        selectMax = (Spinner) hasViews.internalFindViewById(R.id.selectMax);
        {
            // Each spinner is looked up again and gets a listener only if found, so a layout
            // missing that id leaves it unwired rather than failing here.
            View view = hasViews.internalFindViewById(R.id.selectMin);
            if (view!= null) {
                ((Spinner) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                        // Losing the selection is reported as (false, null), which clears min.
                        RangeNumberQuestionView_.this.selectMin(false, null);
                    }

                    @SuppressWarnings("unchecked")
                    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                        // The adapter's item at the chosen position is cast to Integer and passed
                        // on; position 0 holds the leading null from setRange, so picking it also
                        // yields null.
                        RangeNumberQuestionView_.this.selectMin(true, (Integer) adapterView.getAdapter().getItem(position));
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.selectMax);
            if (view!= null) {
                ((Spinner) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                        RangeNumberQuestionView_.this.selectMax(false, null);
                    }

                    @SuppressWarnings("unchecked")
                    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                        // The upper bound is mapped the same way: the item at the position feeds
                        // selectMax, so max tracks the spinner's current choice.
                        RangeNumberQuestionView_.this.selectMax(true, (Integer) adapterView.getAdapter().getItem(position));
                    }
                });
            }
        }
    }

}
