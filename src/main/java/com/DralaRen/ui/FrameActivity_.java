/*
 * Runs the activity's setup: it loads the animation and drawable fields, sets the fullscreen,
 * no-title window, creates the REST client, and binds the view fields once content is set. Each
 * method marked for the main thread is overridden to hand the parent's body to UiThreadExecutor
 * with that method's delay, and clickBanner goes to BackgroundExecutor. The chained steps
 * therefore return at once and fire later, and that is what spaces the animation chains apart.
 * IntentBuilder_ builds the intent that starts this class from a context or from either kind of
 * fragment.
 */
package com.DralaRen.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.DralaRen.R;
import com.DralaRen.RestClient_;

import java.util.concurrent.Callable;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FrameActivity_ extends FrameActivity implements
		HasViews, OnViewChangedListener
{
	/**
	 * Collects the view listeners during onCreate and notifies them when setContentView installs
	 * the views.
	 */
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
				.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// Views are bound only here, after super.onCreate, so the view fields are still null while
		// FrameActivity.onCreate runs.
		setContentView(R.layout.activity_frame);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		return (T) findViewById(id);
	}

	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		fadeIn = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
		fadeOut = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
		shrinkDown = AnimationUtils.loadAnimation(this, R.anim.shrink_down);
		growUp = AnimationUtils.loadAnimation(this, R.anim.grow_up);
		halfMoveToTop = AnimationUtils
				.loadAnimation(this, R.anim.half_move_to_top);
		appearFromTop = AnimationUtils
				.loadAnimation(this, R.anim.appear_from_top);
		phaseLook = ContextCompat.getDrawable(this, R.drawable.breadcrumb_1);
		phaseSpec = ContextCompat.getDrawable(this, R.drawable.breadcrumb_2);
		phaseTerms = ContextCompat.getDrawable(this, R.drawable.breadcrumb_3);
		navigationBackground = ContextCompat.getDrawable(this,
				R.drawable.navigation_bar);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		client = new RestClient_(this);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	/**
	 * Starting points for launching this activity. The fragment forms use the fragment's activity
	 * as the context.
	 */
	public static IntentBuilder_ intent(Context context) {
		return new IntentBuilder_(context);
	}

	public static IntentBuilder_ intent(Fragment fragment) {
		return new IntentBuilder_(fragment);
	}

	public static IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
		return new IntentBuilder_(fragment);
	}

	/**
	 * Assigns every view field and hooks the banner click only if that view exists. init runs
	 * last, so toGrowUp is built with the views in place.
	 */
	@Override
	public void onViewChanged(HasViews hasViews) {
		topNavigationBackground = (LinearLayout) hasViews
				.internalFindViewById(R.id.topNavigationBackground);
		counterWrapper = (LinearLayout) hasViews
				.internalFindViewById(R.id.counterWrapper);
		fragmentWrapper = (FrameLayout) hasViews
				.internalFindViewById(R.id.fragmentWrapper);
		topNavigationView = (RelativeLayout) hasViews
				.internalFindViewById(R.id.topNavigationView);
		topNavigationInfo = (ImageView) hasViews
				.internalFindViewById(R.id.topNavigationInfo);
		topNavigationPhase = (ImageView) hasViews
				.internalFindViewById(R.id.topNavigationPhase);
		bannerImage = (ImageView) hasViews.internalFindViewById(R.id.bannerImage);
		counterText = (TextView) hasViews.internalFindViewById(R.id.counterText);
		remainPeopleNum = (SlotCounter) hasViews
				.internalFindViewById(R.id.remainPeopleNum);

		if (bannerImage != null) {
			bannerImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					FrameActivity_.this.bannerImage();
				}
			});
		}

		init();
	}

	@Override
	protected void offNavigation() {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				FrameActivity_.super.offNavigation();
			}
		}, 0L);
	}

	@Override
	protected void setNavigationBar(final android.support.v4.app.Fragment fragment) {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				FrameActivity_.super.setNavigationBar(fragment);
			}
		}, 0L);
	}

	@Override
	public void enter(final Panel panel, final Callable<Void> callback) {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				FrameActivity_.super.enter(panel, callback);
			}
		}, 0L);
	}

	@Override
	public void firstEnter(final Panel panel, final Callable<Void> callback) {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				FrameActivity_.super.firstEnter(panel, callback);
			}
		}, 0L);
	}

	@Override
	protected void afterFadeIn() {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				FrameActivity_.super.afterFadeIn();
			}
		}, 500L);
	}

	@Override
	protected void afterRemoveNavigation() {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				FrameActivity_.super.afterRemoveNavigation();
			}
		}, 400L);
	}

	@Override
	protected void afterGrow() {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				FrameActivity_.super.afterGrow();
			}
		}, 700L);
	}

	@Override
	protected void afterEnter() {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				FrameActivity_.super.afterEnter();
			}
		}, 1000L);
	}

	@Override
	protected void afterNumber() {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				FrameActivity_.super.afterNumber();
			}
		}, 1600L);
	}

	@Override
	public void leave(final Panel panel, final Callable<Void> callback) {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				FrameActivity_.super.leave(panel, callback);
			}
		}, 0L);
	}

	@Override
	protected void afterFadeOut() {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				FrameActivity_.super.afterFadeOut();
			}
		}, 500L);
	}

	@Override
	protected void afterMoveTop() {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				FrameActivity_.super.afterMoveTop();
			}
		}, 700L);
	}

	@Override
	protected void clickBanner() {
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
			@Override
			public void execute() {
				try {
					FrameActivity_.super.clickBanner();
				} catch (Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler()
							.uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	/**
	 * Holds at most one fragment, the one given to the constructor used. startForResult starts
	 * through that fragment, so the result returns to it.
	 */
	public static class IntentBuilder_ extends
			ActivityIntentBuilder<IntentBuilder_> {
		private Fragment fragment_;
		private android.support.v4.app.Fragment fragmentSupport_;

		public IntentBuilder_(Context context) {
			super(context, FrameActivity_.class);
		}

		public IntentBuilder_(Fragment fragment) {
			super(fragment.getActivity(), FrameActivity_.class);
			fragment_ = fragment;
		}

		public IntentBuilder_(android.support.v4.app.Fragment fragment) {
			super(fragment.getActivity(), FrameActivity_.class);
			fragmentSupport_ = fragment;
		}

		@Override
		public PostActivityStarter startForResult(int requestCode) {
			if (fragmentSupport_ != null) {
				fragmentSupport_.startActivityForResult(intent, requestCode);
			} else if (fragment_ != null) {
				if (Build.VERSION.SDK_INT >= 16) {
					fragment_.startActivityForResult(intent, requestCode,
							lastOptions);
				} else {
					fragment_.startActivityForResult(intent, requestCode);
				}
			} else if (context instanceof Activity) {
				ActivityCompat.startActivityForResult(
						(Activity) context, intent, requestCode,
						lastOptions);
			} else {
				if (Build.VERSION.SDK_INT >= 16) {
					context.startActivity(intent, lastOptions);
				} else {
					context.startActivity(intent);
				}
			}
			return new PostActivityStarter(context);
		}
	}
}
