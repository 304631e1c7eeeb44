/*
 * Fragment for one step that shows a panel text, an optional extra line that can flicker, and a
 * next button. Its fields come from fragment arguments. Once the views exist, init fills them and
 * disables the button. When the host is a FrameActivity, init also runs the panel's entry
 * animation, and its callback afterEnter reveals the panel and enables the button. Pressing next
 * runs the leave animation, then afterLeave asks QuestionFragmentFactory for the fragment named by
 * nextFragmentTag and swaps it in on the back stack.
 */
package com.DralaRen.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import com.DralaRen.IdealType;
import com.DralaRen.QuestionFragmentFactory;
import com.DralaRen.R;

import java.util.concurrent.Callable;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.AnimationRes;

@EFragment
public class BigCounterFragment extends Fragment {
    @ViewById
    Panel panel;

    @ViewById
    ButtonNext nextButton;

    @ViewById
    TextView additionalTextView;

    @AnimationRes(R.anim.appear_from_top)
    Animation panelAnimation;

    @AnimationRes(R.anim.flickering)
    Animation flickering;

    @FragmentArg
    CharSequence panelText;

    @FragmentArg
    CharSequence additionalText;

    @FragmentArg
    boolean flickeringText;

    @FragmentArg
    String nextButtonText;

    @FragmentArg
    String nextFragmentTag;

    @FragmentArg
    IdealType idealType;

    /**
     * One factory per fragment instance; it is used only in afterLeave to build the following
     * step.
     */
    QuestionFragmentFactory questionFragmentFactory = new QuestionFragmentFactory();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View retView = inflater.inflate(R.layout.fragment_big_counter, container, false);
        retView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The listener is empty to stop the touch to be catched by
                // underlying Views
                return true;
            }
        });
        return retView;
    }

    @AfterViews
    protected void init() {
        // Each text is applied only when its argument was supplied; otherwise the layout's own
        // text stays.
        if (panelText != null)
            panel.setText(panelText);
        if (additionalText != null) {
            additionalTextView.setVisibility(View.VISIBLE);
            additionalTextView.setText(additionalText);
            if (flickeringText)
                additionalTextView.startAnimation(flickering);
        }
        if (nextButtonText != null)
            nextButton.setText(nextButtonText);
        // Kept disabled until the entry animation's callback runs; when the host is not a
        // FrameActivity, no callback is set here and the button stays disabled.
        nextButton.setDisabled(true);

        if (getActivity() instanceof FrameActivity) {
            FrameActivity activity = (FrameActivity) getActivity();
            // More than one back-stack entry means this is not the first step, so the regular
            // entry is used instead of firstEnter.
            if (getFragmentManager().getBackStackEntryCount() > 1) {
                activity.enter(panel, new Callable<Void>() {

                    @Override
                    public Void call() throws Exception {
                        return afterEnter();
                    }
                });
            } else {
                activity.firstEnter(panel, new Callable<Void>() {

                    @Override
                    public Void call() throws Exception {
                        return afterEnter();
                    }
                });
            }
        }
    }

    /**
     * Entry-animation callback. It makes the panel visible, enables the button, and for flickering
     * text stops the animation and hides the line, so flickering text is shown only during entry.
     * It returns null to satisfy Callable<Void>.
     */
    protected Void afterEnter() {
        panel.setVisibility(View.VISIBLE);
        nextButton.setDisabled(false);
        if (flickeringText) {
            additionalTextView.clearAnimation();
            additionalTextView.setVisibility(View.INVISIBLE);
        }
        return null;
    }

    @Click(R.id.nextButton)
    protected void next() {
        // Inside a FrameActivity the move to the next step waits for the panel's leave animation;
        // elsewhere it happens at once.
        if (getActivity() instanceof FrameActivity)
            ((FrameActivity) getActivity()).leave(panel, new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    return afterLeave();
                }
            });
        else
            afterLeave();
    }

    protected Void afterLeave() {

        FragmentManager manager = getFragmentManager();
        // A fragment with this tag is already present, so the same step is not pushed twice. A
        // commit still pending from an earlier call is run first, so the check sees it.
        manager.executePendingTransactions();
        if (manager.findFragmentByTag(nextFragmentTag) != null) {
            return null;
        }
        // The first argument is true when gender is 0. idealType comes from the arguments and must
        // be present here, or the field access throws.
        Fragment nextFragment = questionFragmentFactory.makeNextFragment(idealType.gender == 0, nextFragmentTag, getActivity(), idealType);

        // A null from the factory means no next step, so nothing is committed.
        if (nextFragment != null) {
            // Forward uses enter-from-right and exit-to-left; popping back reverses them. The
            // entry is named by nextFragmentTag, so Back returns to this fragment.
            manager.beginTransaction()
                    .setCustomAnimations(R.anim.appear_from_right, R.anim.disappear_to_left, R.anim.appear_from_left, R.anim.disappear_to_right)
                    .replace(R.id.fragmentWrapper, nextFragment, nextFragmentTag).addToBackStack(nextFragmentTag)
                    .commit();
        }
        return null;

    }

}
