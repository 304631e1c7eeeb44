/*
 * Shows a number of up to eight digits as a row of slot-style digit views with two comma images,
 * dims leading zeros, and can rescale the whole row. init builds the row into slotHolder.
 * setNumber splits the value into digits from the most significant, then posts each digit's stop
 * and dimming on a Handler, optionally staggered. startSlot starts every digit spinning after a
 * random delay. The scaling methods multiply scale and resize every view in the tree from its
 * measured size; restoreLayout applies the inverse factor.
 */
package com.DralaRen.ui;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.DralaRen.R;

import java.util.LinkedList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.AnimationRes;

@EViewGroup(R.layout.slot_counter)
public class SlotCounter extends LinearLayout {

	@ViewById
	LinearLayout slotHolder;
	/**
	 * Eight digit views, most significant first; commaList holds the two comma images in
	 * left-to-right order.
	 */
	List<SlotNumberAdvanced> numberList;
	List<ImageView> commaList;

	LayoutInflater inflater;

	@AnimationRes(R.anim.alpha_min)
	Animation alphaMin;

	@AnimationRes(R.anim.alpha_max)
	Animation alphaMax;

	int number;

	boolean isStartEnd = true;
	boolean isEndEnd = true;
	/**
	 * Delay step per digit when animating, so digit i stops i times 200 ms after the call.
	 */
	long eachNumberDuration = 200;
	/**
	 * Product of every factor applied since construction or the last restoreLayout.
	 */
	float scale = 1;

	public SlotCounter(Context context, AttributeSet attrs) {
		super(context, attrs);
		setAnimationCacheEnabled(true);
		setDrawingCacheEnabled(true);
	}

	@AfterViews
	protected void init() {
		numberList = new LinkedList<SlotNumberAdvanced>();
		commaList = new LinkedList<ImageView>();
		inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Builds digit groups of 2, 3 and 3 with a comma after the second and fifth digit, and a
		// slot_bar after each element except the last.
		numberList.add(SlotNumberAdvanced_.build(getContext()));
		slotHolder.addView(numberList.get(numberList.size() - 1));
		inflater.inflate(R.layout.slot_bar, slotHolder, true);

		numberList.add(SlotNumberAdvanced_.build(getContext()));
		slotHolder.addView(numberList.get(numberList.size() - 1));
		inflater.inflate(R.layout.slot_bar, slotHolder, true);

		// Inflated with no parent and then added by hand, because inflating with attachToRoot true
		// returns the parent rather than the ImageView needed for commaList.
		commaList.add((ImageView) inflater.inflate(R.layout.slot_comma, null));
		slotHolder.addView(commaList.get(commaList.size() - 1));
		inflater.inflate(R.layout.slot_bar, slotHolder, true);

		numberList.add(SlotNumberAdvanced_.build(getContext()));
		slotHolder.addView(numberList.get(numberList.size() - 1));
		inflater.inflate(R.layout.slot_bar, slotHolder, true);

		numberList.add(SlotNumberAdvanced_.build(getContext()));
		slotHolder.addView(numberList.get(numberList.size() - 1));
		inflater.inflate(R.layout.slot_bar, slotHolder, true);

		numberList.add(SlotNumberAdvanced_.build(getContext()));
		slotHolder.addView(numberList.get(numberList.size() - 1));
		inflater.inflate(R.layout.slot_bar, slotHolder, true);

		commaList.add((ImageView) inflater.inflate(R.layout.slot_comma, null));
		slotHolder.addView(commaList.get(commaList.size() - 1));
		inflater.inflate(R.layout.slot_bar, slotHolder, true);

		numberList.add(SlotNumberAdvanced_.build(getContext()));
		slotHolder.addView(numberList.get(numberList.size() - 1));
		inflater.inflate(R.layout.slot_bar, slotHolder, true);

		numberList.add(SlotNumberAdvanced_.build(getContext()));
		slotHolder.addView(numberList.get(numberList.size() - 1));
		inflater.inflate(R.layout.slot_bar, slotHolder, true);

		numberList.add(SlotNumberAdvanced_.build(getContext()));
		slotHolder.addView(numberList.get(numberList.size() - 1));

	}

	public void startSlot() {
		for (int i = 0; i < numberList.size(); i++) {
			final SlotNumberAdvanced eachNumber = numberList.get(i);
			// Each digit starts 200 to 400 ms after the call, so they do not start in lockstep.
			long delay = (long) (Math.random() * 200.0);

			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					eachNumber.slot();
				}
			}, delay + 200L);
		}
	}

	public void setNumber(int number, boolean with_animation) {
		// Only 0 to 99,999,999 fits eight digits; any other value is ignored and number keeps its
		// old value.
		if (number > -1 && number < 100000000) {
			this.number = number;
			// darked stays true across leading zeros and turns false for good at the first nonzero
			// digit. For 12345 the digits are 0,0,0,1,2,3,4,5: the first three are dimmed, the
			// first comma is dimmed and the second is lit. Zero dims all eight digits and both
			// commas.
			boolean commaDarked = true;
			boolean darked = true;

			int divisor = 10000000;
			for (int i = 0; i < numberList.size(); i++) {
				final SlotNumberAdvanced eachNumber = numberList.get(i);
				// After each subtraction the remainder is below ten times divisor, so this is a
				// single digit.
				final int currentNum = number / divisor;
				if (currentNum != 0) {
					commaDarked = darked = false;
				}
				long duration = 0l;

				if (with_animation) {
					// With animation the eight digits stop at 0, 200, ... 1400 ms.
					duration = eachNumberDuration * i;
				}

				final int currentIndex = i;
				final boolean isDarked = darked;
				final boolean isCommaDarked = commaDarked;
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						eachNumber.setDisabled(isDarked);
						eachNumber.stopAt(currentNum);

						// Each comma is updated together with the digit just before it, so it is
						// lit once any digit to its left is nonzero.
						if (currentIndex == 1) {
							setDisableImageView(isCommaDarked, commaList.get(0));
						} else if (currentIndex == 4) {
							setDisableImageView(isCommaDarked, commaList.get(1));
						}
					}

				}, duration);
				// Removes the leading digit so the next division by a tenth of divisor yields the
				// next digit.
				number -= currentNum * divisor;
				divisor /= 10;
			}
		}
	}

	/**
	 * Fades a comma down or back up with the shared alphaMin or alphaMax, clearing any running
	 * animation first.
	 */
	public void setDisableImageView(boolean isDisable, ImageView imageView) {

		if (isDisable) {
			imageView.clearAnimation();
			imageView.setAnimation(alphaMin);
		} else {
			imageView.clearAnimation();
			imageView.setAnimation(alphaMax);
		}

	}

	@UiThread
	public void halfLayout() {
		scale *= 0.5f;
		scaleLayoutLoop(this, 0.5f);
	}

	@UiThread
	public void twiceLayout() {
		scale *= 2f;
		scaleLayoutLoop(this, 2f);
	}

	@UiThread
	public void scaleLayout(float scaleX) {
		scale *= scaleX;
		scaleLayoutLoop(this, scaleX);
	}

	@UiThread
	public void restoreLayout() {
		// After halfLayout then scaleLayout(3), scale is 1.5, so restore applies about 0.667 to
		// the current sizes.
		float new_scale = 1 / scale;
		scale = 1f;
		scaleLayoutLoop(this, new_scale);
	}

	/**
	 * Walks the tree depth-first, resizing each group before its children, starting with this view
	 * itself.
	 */
	protected void scaleLayoutLoop(View view, float scale) {
		if (view instanceof ViewGroup) {
			scaleLayout(view, scale);
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				scaleLayoutLoop(((ViewGroup) view).getChildAt(i), scale);
			}
		} else {
			scaleLayout(view, scale);
		}

	}

	/**
	 * Sizes come from the last measure pass, so views not yet measured get 0. The int cast
	 * truncates: 45 px halved gives 22 and doubled back gives 44. Any view whose params are not
	 * FrameLayout params must have LinearLayout params.
	 */
	protected void scaleLayout(View view, float scale) {
		if (view.getLayoutParams() instanceof FrameLayout.LayoutParams) {
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
			params.height = (int) (((view.getMeasuredHeight()) * scale));
			params.width = (int) (((view.getMeasuredWidth()) * scale));
			view.setLayoutParams(params);
			view.requestLayout();
		} else {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
			params.height = (int) (((view.getMeasuredHeight()) * scale));
			params.width = (int) (((view.getMeasuredWidth()) * scale));
			view.setLayoutParams(params);
			view.requestLayout();
		}
	}

}
