/*
 * Swaps question fragments inside fragmentWrapper and reshapes the top navigation bar and the
 * people counter around each one. Each fragment attach and each back press first hides the bar
 * through offNavigation, and setNavigationBar then lays it out again for the fragment now shown.
 * enter, firstEnter and leave start timed chains of main-thread steps. Those steps share the
 * panel, callback and inAnimation fields, and each chain ends by calling its callback and clearing
 * inAnimation. A broadcast closes the activity, and a banner tap opens the marketing link and
 * reports the click on a background thread.
 */
package com.DralaRen.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.DralaRen.Constants;
import com.DralaRen.IdealType;
import com.DralaRen.QuestionFragmentFactory;
import com.DralaRen.R;
import com.DralaRen.RestClient;

import java.util.concurrent.Callable;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Fullscreen;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.WindowFeature;
import org.androidannotations.annotations.res.AnimationRes;
import org.androidannotations.annotations.res.DrawableRes;
import org.androidannotations.rest.spring.annotations.RestService;

/**
 * Hosts the question fragments in fragmentWrapper under a top navigation bar and a counter. enter,
 * firstEnter and leave each run a timed chain of steps, and each delay matches the animation
 * length of the step before it.
 */
@EActivity(R.layout.activity_frame)
@Fullscreen
@WindowFeature({ Window.FEATURE_NO_TITLE })
public class FrameActivity extends FragmentActivity {

	@ViewById
	LinearLayout topNavigationBackground;
	@ViewById
	ImageView topNavigationInfo;
	@ViewById
	ImageView topNavigationPhase;
	@ViewById
	LinearLayout counterWrapper;
	@ViewById
	FrameLayout fragmentWrapper;
	@ViewById
	RelativeLayout topNavigationView;
	@ViewById
	ImageView bannerImage;
	@ViewById
	TextView counterText;
	@ViewById
	SlotCounter remainPeopleNum;
	@AnimationRes(android.R.anim.fade_in)
	Animation fadeIn;
	@AnimationRes(android.R.anim.fade_out)
	Animation fadeOut;
	@AnimationRes(R.anim.shrink_down)
	Animation shrinkDown;
	@AnimationRes(R.anim.grow_up)
	Animation growUp;
	@AnimationRes(R.anim.half_move_to_top)
	Animation halfMoveToTop;
	@AnimationRes(R.anim.appear_from_top)
	Animation appearFromTop;
	@DrawableRes(R.drawable.breadcrumb_1)
	Drawable phaseLook;
	@DrawableRes(R.drawable.breadcrumb_2)
	Drawable phaseSpec;
	@DrawableRes(R.drawable.breadcrumb_3)
	Drawable phaseTerms;
	@DrawableRes(R.drawable.navigation_bar)
	Drawable navigationBackground;
	@RestService
	RestClient client;

	// Finishes the activity on the force-finish action. It is registered in onCreate and
	// unregistered in onDestroy, so those two calls must stay paired.
	BroadcastReceiver broadcastReceiver;
	// The panel passed to the running chain, kept here because the delayed steps take no
	// arguments. It is reset to null when the chain ends.
	Panel panel;
	// Called by afterNumber at the end of enter or firstEnter. It is cleared only when the call
	// returns without throwing.
	Callable<Void> enterCallback;
	Callable<Void> leaveCallback;
	// Built in init once the views are bound. afterRemoveNavigation registers it to run the second
	// half of enter after the next layout pass.
	OnGlobalLayoutListener toGrowUp;
	String marketingSrc;
	// True from the start of enter, firstEnter or leave until that chain's last step. While it is
	// set, those calls and the back key are dropped, not queued.
	boolean inAnimation;
	// Set by setNavigationBar from a BigCounterFragment's arguments. afterEnter computes the shown
	// count from it, and the count is 0 while it is null.
	IdealType idealType;

	public FrameActivity() {
		this.marketingSrc = Constants.MARKETING_SRC;
		this.inAnimation = false;
		this.idealType = null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.StatisticsFabricate.ACTION_FORCE_FINISH");
		broadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				finish();
			}
		};
		registerReceiver(broadcastReceiver, intentFilter);
		// The first fragment is not put on the back stack, so back-stack counts in onBackPressed
		// cover only fragments pushed later. A re-created activity keeps the fragments it restores.
		if (savedInstanceState == null)
			getSupportFragmentManager().beginTransaction()
				.replace(R.id.fragmentWrapper, FirstQuestionFragment_.builder().build()).commit();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs the registration in onCreate, so the receiver is not left registered after the
		// activity is gone.
		unregisterReceiver(broadcastReceiver);
	}

	@AfterViews
	protected void init() {
		toGrowUp = new OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// Slides the navigation view from half the height difference back to 0, mirroring
				// afterFadeOut. For example, a counterWrapper of 800 and a navigation view of 300
				// give a start offset of 250. This is registered in afterRemoveNavigation and
				// removed on its first call, so later layouts do not restart the grow animation.
				topNavigationView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				TranslateAnimation halfMoveToTop = new TranslateAnimation(Animation.ABSOLUTE, 0,
						Animation.ABSOLUTE, 0, Animation.ABSOLUTE,
						(counterWrapper.getHeight() - topNavigationView
								.getHeight()) / 2f, Animation.ABSOLUTE, 0);
				halfMoveToTop.setDuration(700);
				topNavigationView.startAnimation(halfMoveToTop);
				remainPeopleNum.startAnimation(growUp);
				afterGrow();
			}
		};
	}

	// Each attached fragment first hides the whole bar and counter, and setNavigationBar then
	// shows only the parts that fragment needs. Both calls are queued for the main thread in this
	// order.
	@Override
	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);
		offNavigation();
		setNavigationBar(fragment);
	}

	// Does nothing while a chain is running. Otherwise it pops one fragment, clears the IdealType
	// attribute named by the new top entry, and rebuilds the bar for it.
	@Override
	public void onBackPressed() {
		if (!inAnimation) {
			FragmentManager fragmentManager = getSupportFragmentManager();
			// Checks the entry just below the top, which becomes the top after the pop. For
			// example, with three entries the one at index 1 is checked.
			if (fragmentManager.getBackStackEntryCount() > 1) {
				FragmentManager.BackStackEntry backEntry = fragmentManager
						.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 2);
				// The entry name doubles as the fragment tag, so this lookup finds the fragment
				// only if it was pushed with the same tag and name.
				Fragment target = fragmentManager.findFragmentByTag(backEntry
						.getName());
				if (target instanceof BigCounterFragment) {
					remainPeopleNum.twiceLayout();
				}
			}
			super.onBackPressed();
			offNavigation();
			// The first fragment is off the back stack, so a count of 0 here means it is showing
			// again, and the bar stays hidden.
			if (fragmentManager.getBackStackEntryCount() > 0) {
				FragmentManager.BackStackEntry backEntry = fragmentManager
						.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1);
				String target = backEntry.getName();
				Fragment fragment = fragmentManager.findFragmentByTag(target);
				if (fragment instanceof EachQuestionFragment 
						&& fragment.getArguments() != null) {
					EachQuestionFragment each = (EachQuestionFragment) fragment;
					IdealType idealType = each.getIdealType();
					// A "height" entry covers two attributes, so both bounds are cleared. Any
					// other entry clears the attribute whose name equals the tag; for example, tag
					// "age" nulls attribute "age".
					if ("height".equals(target)) {
						idealType.setAttribute("minHeight",
								null);
						idealType.setAttribute("maxHeight",
								null);
					} else {
						idealType.setAttribute(target, null);
					}
					each.setIdealType(idealType);
				}
				setNavigationBar(fragment);
			}
		}
	}

	// Hides the bar pieces and both counter views but not topNavigationView itself. A later step
	// shows again whichever pieces the next state needs.
	@UiThread
	protected void offNavigation() {
		topNavigationBackground.setVisibility(View.GONE);
		topNavigationInfo.setVisibility(View.GONE);
		topNavigationPhase.setVisibility(View.GONE);
		counterText.setVisibility(View.GONE);
		remainPeopleNum.setVisibility(View.GONE);
	}

	// Returns early while the views are not yet bound. A question fragment gets the bar pinned on
	// top with its phase breadcrumb. A big counter fragment fills the area from the top down to
	// the banner and records its IdealType. Any other fragment gets that same layout without the
	// counter.
	@UiThread
	protected void setNavigationBar(Fragment fragment) {
		if (topNavigationView == null) {
			return;
		}
		if (fragment instanceof EachQuestionFragment) {
			Bundle bundle = fragment.getArguments();
			if (bundle != null) {
				String phase = bundle.getString("currentPhase");
				// A missing or unknown phase leaves the breadcrumb from the previous question in
				// place.
				if (QuestionFragmentFactory.PHASE_LOOK.equals(phase)) {
					topNavigationPhase.setBackgroundDrawable(phaseLook);
				} else if (QuestionFragmentFactory.PHASE_SPEC.equals(phase)) {
					topNavigationPhase.setBackgroundDrawable(phaseSpec);
				} else if (QuestionFragmentFactory.PHASE_TERMS.equals(phase)) {
					topNavigationPhase.setBackgroundDrawable(phaseTerms);
				}
				// The counter is shown only when the fragment carries arguments. The three bar
				// views below are shown in either case.
				remainPeopleNum.setVisibility(View.VISIBLE);
				topNavigationInfo.setVisibility(View.VISIBLE);
				topNavigationPhase.setVisibility(View.VISIBLE);
				topNavigationBackground
						.setVisibility(View.VISIBLE);
			}
			topNavigationInfo.setVisibility(View.VISIBLE);
			topNavigationPhase.setVisibility(View.VISIBLE);
			topNavigationBackground.setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams topNavigationLayout = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			// This pins the bar to the top, and the fragment sits between the bar and the banner.
			topNavigationLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
			topNavigationView.setLayoutParams(topNavigationLayout);
			topNavigationView.requestLayout();
			topNavigationView.setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams fragmentWrapperLayout = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			fragmentWrapperLayout.addRule(RelativeLayout.BELOW,
					topNavigationView.getId());
			fragmentWrapperLayout.addRule(RelativeLayout.ABOVE,
					bannerImage.getId());
			fragmentWrapper.setLayoutParams(fragmentWrapperLayout);
			fragmentWrapper.requestLayout();
		} else if (fragment instanceof BigCounterFragment) {
			remainPeopleNum.setVisibility(View.VISIBLE);
			Bundle bundle = fragment.getArguments();
			if (bundle != null) {
				idealType = (IdealType) bundle
						.getSerializable("idealType");
			}
			RelativeLayout.LayoutParams bigCounterLayout = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			bigCounterLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
			bigCounterLayout.addRule(RelativeLayout.ABOVE, bannerImage.getId());
			fragmentWrapper.setLayoutParams(bigCounterLayout);
			fragmentWrapper.requestLayout();
		} else {
			RelativeLayout.LayoutParams bigCounterLayout = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			bigCounterLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
			bigCounterLayout.addRule(RelativeLayout.ABOVE, bannerImage.getId());
			fragmentWrapper.setLayoutParams(bigCounterLayout);
			fragmentWrapper.requestLayout();
		}
	}

	// Slides the three bar views up by the bar's own height over 400 ms. afterRemoveNavigation,
	// toGrowUp, afterGrow, afterEnter and afterNumber then follow: 400 + 700 + 1000 + 1600 ms,
	// which is 3.7 s plus one layout pass.
	@UiThread
	public void enter(final Panel panel, final Callable<Void> callback) {
		if (inAnimation) {
			return;
		}
		inAnimation = true;
		this.panel = panel;
		this.enterCallback = callback;
		topNavigationInfo.setVisibility(View.VISIBLE);
		topNavigationPhase.setVisibility(View.VISIBLE);
		topNavigationBackground.setVisibility(View.VISIBLE);
		TranslateAnimation removeNavigation = new TranslateAnimation(Animation.ABSOLUTE, 0,
				Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE,
				-topNavigationBackground.getHeight());
		removeNavigation.setDuration(400);
		topNavigationInfo.startAnimation(removeNavigation);
		topNavigationPhase.startAnimation(removeNavigation);
		topNavigationBackground.startAnimation(removeNavigation);
		afterRemoveNavigation();
	}

	// Skips the slide and the grow step. The navigation view fills its parent at once and the
	// counter fades in over 500 ms. afterFadeIn, afterEnter and afterNumber then follow, 3.1 s in
	// all.
	@UiThread
	public void firstEnter(final Panel panel, final Callable<Void> callback) {
		if (inAnimation) {
			return;
		}
		inAnimation = true;
		this.panel = panel;
		this.enterCallback = callback;
		RelativeLayout.LayoutParams topNavigationLayout = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		topNavigationLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		topNavigationView.setLayoutParams(topNavigationLayout);
		topNavigationView.requestLayout();
		topNavigationView.setVisibility(View.VISIBLE);
		fadeIn.setDuration(500);
		remainPeopleNum.startAnimation(fadeIn);
		afterFadeIn();
	}

	@UiThread(delay = 500)
	protected void afterFadeIn() {
		counterText.setVisibility(View.VISIBLE);
		remainPeopleNum.clearAnimation();
		remainPeopleNum.startSlot();
		afterEnter();
	}

	@UiThread(delay = 400)
	protected void afterRemoveNavigation() {
		topNavigationInfo.setVisibility(View.GONE);
		topNavigationPhase.setVisibility(View.GONE);
		topNavigationBackground.setVisibility(View.GONE);
		RelativeLayout.LayoutParams topNavigationLayout = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		topNavigationLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		topNavigationView.setLayoutParams(topNavigationLayout);
		topNavigationView.requestLayout();
		remainPeopleNum.restoreLayout();
		topNavigationView.getViewTreeObserver().addOnGlobalLayoutListener(toGrowUp);
	}

	// Runs when the 700 ms move and growUp end. It clears the move and starts the slot counter.
	@UiThread(delay = 700)
	protected void afterGrow() {
		topNavigationView.clearAnimation();
		counterText.setVisibility(View.VISIBLE);
		remainPeopleNum.clearAnimation();
		remainPeopleNum.startSlot();
		afterEnter();
	}

	// Lets the slot run for a second, then sets the final count from the recorded IdealType, or 0
	// if none was recorded.
	@UiThread(delay = 1000)
	protected void afterEnter() {
		if (this.idealType != null) {
			this.remainPeopleNum.setNumber(idealType.calculate(), true);
		} else {
			this.remainPeopleNum.setNumber(0, true);
		}
		afterNumber();
	}

	// Final step of enter and firstEnter. The panel drops in from the top if one was given. A
	// callback that throws, or a null one that raises NullPointerException, is printed and left
	// set. inAnimation is cleared either way, so the next chain can start.
	@UiThread(delay = 1600)
	protected void afterNumber() {
		if (panel != null) {
			panel.startAnimation(appearFromTop);
		}
		panel = null;
		try {
			enterCallback.call();
			enterCallback = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		inAnimation = false;
	}

	// Unlike enter and firstEnter, panel must not be null, because it is animated here and hidden
	// in afterFadeOut. It fades the panel and counter text over 500 ms, then afterFadeOut and
	// afterMoveTop follow, 1.2 s in all.
	@UiThread
	public void leave(final Panel panel, final Callable<Void> callback) {
		if (inAnimation) {
			return;
		}
		inAnimation = true;
		this.panel = panel;
		this.leaveCallback = callback;
		fadeOut.setDuration(500);
		panel.startAnimation(fadeOut);
		counterText.startAnimation(fadeOut);
		afterFadeOut();
	}

	@UiThread(delay = 500)
	protected void afterFadeOut() {
		panel.setVisibility(View.INVISIBLE);
		counterText.setVisibility(View.INVISIBLE);
		TranslateAnimation halfMoveToTop = new TranslateAnimation(Animation.ABSOLUTE, 0,
				Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE,
				(counterWrapper.getHeight() - topNavigationView.getHeight()) / 2f);
		halfMoveToTop.setDuration(700);
		topNavigationView.startAnimation(halfMoveToTop);
		remainPeopleNum.startAnimation(shrinkDown);
		afterMoveTop();
	}

	// Last step of leave. It applies the counter's half layout, calls the leave callback with the
	// same handling as afterNumber, and frees the guard.
	@UiThread(delay = 700)
	protected void afterMoveTop() {
		remainPeopleNum.halfLayout();
		panel = null;
		try {
			leaveCallback.call();
			leaveCallback = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		inAnimation = false;
	}

	// Opens the marketing link in whatever app handles ACTION_VIEW, then reports the click.
	@Click
	public void bannerImage() {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.marketingSrc));
		startActivity(intent);
		clickBanner();
	}

	// Runs off the main thread because it makes a request through the REST client.
	@Background
	protected void clickBanner() {
		this.client.getClicked("android_banner");
	}

}
