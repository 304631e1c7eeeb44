/*
 * A ViewFlipper with one child per digit that stopAt selects and setDisabled fades. Listeners on
 * the in and out animations clear isStartEnd and isEndEnd when a transition starts and set them
 * again when it ends. Once both have ended while flipping, showCustomNext advances by itself, so
 * flips chain. It advances only when both flags are true, clears animations on every child except
 * the outgoing and incoming ones, and then resets both flags.
 */
package com.DralaRen.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.widget.ViewFlipper;

import com.DralaRen.R;

import org.androidannotations.annotations.EView;
import org.androidannotations.annotations.res.AnimationRes;

@EView
public class SlotNumber extends ViewFlipper {

	boolean isDisabled;

	@AnimationRes(R.anim.alpha_min)
	Animation alphaMin;

	@AnimationRes(R.anim.alpha_max)
	Animation alphaMax;

	boolean isStartEnd = true;
	boolean isEndEnd = true;

	public SlotNumber(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setInAnimation(Animation inAnimation) {
		super.setInAnimation(inAnimation);

		inAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				isStartEnd = false;
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// An end with no matching start since the last one is ignored, so a flip cannot be
				// triggered twice.
				if (isStartEnd) {
					return;
				}

				isStartEnd = true;
				if (isStartEnd && isEndEnd && isFlipping()) {
					showCustomNext();
				}
			}
		});
	}

	@Override
	public void setOutAnimation(Animation outAnimation) {
		super.setOutAnimation(outAnimation);
		outAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				isEndEnd = false;
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (isEndEnd) {
					return;
				}

				isEndEnd = true;
				if (isStartEnd && isEndEnd && isFlipping()) {

					showCustomNext();
				}
			}
		});
	}

	public void showCustomNext() {
		if (isStartEnd && isEndEnd) {
			int i = getDisplayedChild();
			showNext();
			int j = getDisplayedChild();
			// Stops leftover animations on the children not involved in this flip.
			for (int k = 0; k < this.getChildCount(); k++) {
				if (k != i && k != j) {
					this.getChildAt(k).clearAnimation();
				}
			}
			isStartEnd = false;
			isEndEnd = false;
		}
	}

	public void stopAt(int number) {
		// Only the last decimal digit counts, and it is used as the child index, so 47 shows child
		// 7.
		int digit = number % 10;
		setDisplayedChild(digit);
	}

	public void setDisabled(boolean isDisabled) {
		this.isDisabled = isDisabled;
		if(this.isDisabled) {
			this.clearAnimation();
			this.startAnimation(alphaMin);	
		} else {
			this.clearAnimation();
			this.startAnimation(alphaMax);
		}
	}
	
}
