/*
 * Subclass of SlotCounter that inflates R.layout.slot_counter into itself, binds slotHolder and
 * then runs init to build the digit row. The constructor registers with its own notifier and loads
 * the two fade animations. onFinishInflate inflates once and triggers onViewChanged. Each scaling
 * override hands the SlotCounter method to UiThreadExecutor with no delay, so the resize runs on
 * the main thread whatever thread calls it.
 */
package com.DralaRen.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.DralaRen.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SlotCounter_ extends SlotCounter implements HasViews, OnViewChangedListener {

	/**
	 * Stops a second inflation when onFinishInflate is reached both from build and from the
	 * framework.
	 */
	private boolean alreadyInflated_ = false;

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public SlotCounter_(Context context, AttributeSet attrs) {
		super(context, attrs);
		init_();
	}

	public static SlotCounter build(Context context, AttributeSet attrs) {
		SlotCounter_ instance = new SlotCounter_(context, attrs);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onFinishInflate() {
		if (!alreadyInflated_) {
			alreadyInflated_ = true;
			inflate(getContext(), R.layout.slot_counter, this);
			onViewChangedNotifier_.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	private void init_() {
		// The animations are loaded before inflation, so alphaMin and alphaMax already exist when
		// init and setNumber run.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		this.alphaMin = AnimationUtils.loadAnimation(getContext(), R.anim.alpha_min);
		this.alphaMax = AnimationUtils.loadAnimation(getContext(), R.anim.alpha_max);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends View> T internalFindViewById(int id) {
		return (T) findViewById(id);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// slotHolder has to be bound before init runs, because init adds every digit, comma and
		// bar to it.
		slotHolder = (LinearLayout) hasViews.internalFindViewById(R.id.slotHolder);
		init();
	}

	@Override
	public void halfLayout() {
		// The same pattern follows for each scaling call: an empty task id, zero delay, and the
		// superclass method run inside the task.
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				SlotCounter_.super.halfLayout();
			}
		}, 0L);
	}

	@Override
	public void twiceLayout() {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				SlotCounter_.super.twiceLayout();
			}
		}, 0L);
	}

	@Override
	public void scaleLayout(final float scaleX) {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				SlotCounter_.super.scaleLayout(scaleX);
			}
		}, 0L);
	}

	@Override
	public void restoreLayout() {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				SlotCounter_.super.restoreLayout();
			}
		}, 0L);
	}

}
