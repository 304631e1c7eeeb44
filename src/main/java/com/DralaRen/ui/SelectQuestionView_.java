/*
 * Subclass of SelectQuestionView that inflates R.layout.select_question into itself and binds
 * itemHolder. The constructor registers the instance with its own notifier, then onFinishInflate
 * inflates once and fires onViewChanged, which looks up itemHolder by id. Instances come from
 * build or from layout inflation, so itemHolder is set before setQuestions.
 */
package com.DralaRen.ui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.DralaRen.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SelectQuestionView_ extends SelectQuestionView implements HasViews, OnViewChangedListener {

	/**
	 * Keeps onFinishInflate from inflating twice if it is reached both from build and from the
	 * framework.
	 */
	private boolean alreadyInflated_ = false;

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public SelectQuestionView_(Context context) {
		super(context);
		init_();
	}

	public static SelectQuestionView build(Context context) {
		SelectQuestionView_ instance = new SelectQuestionView_(context);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onFinishInflate() {
		if (!alreadyInflated_) {
			alreadyInflated_ = true;
			inflate(getContext(), R.layout.select_question, this);
			onViewChangedNotifier_.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	private void init_() {
		// The instance's own notifier is swapped in so registration lands on it, then the previous
		// one is put back.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends View> T internalFindViewById(int id) {
		return (T) findViewById(id);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		itemHolder = (LinearLayout) hasViews.internalFindViewById(R.id.itemHolder);
	}

}
