/*
 * Binds EachQuestionFragment to the AndroidAnnotations runtime. onCreate loads the string
 * resources and the fragment arguments into the parent's fields, and onCreateView inflates the
 * question layout. onViewCreated then finds the views, attaches the next button's click handler
 * and calls init. onDestroyView clears those view references, so each new view creation binds them
 * again. The nested builder stores idealType, currentPhase, deviceId and questionTitle in the
 * arguments Bundle under the keys declared here, and injectFragmentArguments_ reads them back with
 * the same keys.
 */
package com.DralaRen.ui;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.DralaRen.IdealType;
import com.DralaRen.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EachQuestionFragment_
    extends EachQuestionFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Root of the inflated layout; it is null before onCreateView and after onDestroyView, and
     * view lookups then return null.
     */
    private View contentView_;
    /**
     * Keys shared by the builder and injectFragmentArguments_; changing one side alone would stop
     * that argument from reaching the fragment.
     */
    public final static String IDEAL_TYPE_ARG = "idealType";
    public final static String CURRENT_PHASE_ARG = "currentPhase";
    public final static String DEVICE_ID_ARG = "deviceId";
    public final static String QUESTION_TITLE_ARG = "questionTitle";
    /**
     * Collects the listeners registered during onCreate and notifies them once the view exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's notifier is installed only while init_ registers itself, then the
        // previous one is restored. init_ runs before super.onCreate, so resources and arguments
        // are already in the fields.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Any lookup outside the view's lifetime yields null rather than failing.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The default Fragment.onCreateView returns null, so the layout is inflated here;
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_each_question, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Dropping the view references after super lets the old view hierarchy be released;
        // onViewChanged binds fresh ones next time.
        super.onDestroyView();
        contentView_ = null;
        questionTitleView = null;
        questionContentView = null;
        nextButton = null;
        scrollView = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Needs an attached activity, which onCreate guarantees.
        Resources resources_ = this.getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.next = resources_.getString(R.string.next);
        this.bigCounterSecondNextButton = resources_.getString(R.string.bigCounterSecondNextButton);
        this.bigCounterThirdNextButton = resources_.getString(R.string.bigCounterThirdNextButton);
        this.bigCounterSecondAdditional = resources_.getString(R.string.bigCounterSecondAdditional);
        this.bigCounterThirdAdditional = resources_.getString(R.string.bigCounterThirdAdditional);
        this.heightRangeError = resources_.getString(R.string.heightRangeError);
        this.bigCounterSecondTitle = resources_.getText(R.string.bigCounterSecondTitle);
        this.bigCounterThirdTitle = resources_.getText(R.string.bigCounterThirdTitle);
        // Arguments are injected last; a key that is absent leaves its field untouched, so for
        // example a missing questionTitle stays null.
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, which binds the views and then runs init.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static EachQuestionFragment_.FragmentBuilder_ builder() {
        return new EachQuestionFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup goes through internalFindViewById, so an id that isn't in the layout gives
        // null.
        questionTitleView = ((TextView) hasViews.internalFindViewById(R.id.questionTitleView));
        questionContentView = ((LinearLayout) hasViews.internalFindViewById(R.id.questionContentView));
        nextButton = ((ButtonNext) hasViews.internalFindViewById(R.id.nextButton));
        scrollView = ((ScrollView) hasViews.internalFindViewById(R.id.scrollView));
        {
            View view = hasViews.internalFindViewById(R.id.nextButton);
            // The click handler is attached only when the button exists in the layout.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        // Routes the click to next() through this fragment.
                        EachQuestionFragment_.this.next();
                    }

                }
                );
            }
        }
        // init runs after views and the click handler are bound, and again on every new view, for
        // example when back returns to this question.
        this.init();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = this.getArguments();
        if (args_!= null) {
            if (args_.containsKey(IDEAL_TYPE_ARG)) {
                idealType = ((IdealType) args_.getSerializable(IDEAL_TYPE_ARG));
            }
            if (args_.containsKey(CURRENT_PHASE_ARG)) {
                currentPhase = args_.getString(CURRENT_PHASE_ARG);
            }
            if (args_.containsKey(DEVICE_ID_ARG)) {
                deviceId = args_.getString(DEVICE_ID_ARG);
            }
            if (args_.containsKey(QUESTION_TITLE_ARG)) {
                questionTitle = args_.getCharSequence(QUESTION_TITLE_ARG);
            }
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<EachQuestionFragment_.FragmentBuilder_, EachQuestionFragment>
    {


        @Override
        public EachQuestionFragment build() {
            // The arguments Bundle goes with the fragment, so a fragment the system re-creates
            // gets the same values back through injectFragmentArguments_.
            EachQuestionFragment_ fragment_ = new EachQuestionFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * IdealType is stored as a Serializable, so it must stay serializable for this to work.
         */
        public EachQuestionFragment_.FragmentBuilder_ idealType(IdealType idealType) {
            args.putSerializable(IDEAL_TYPE_ARG, idealType);
            return this;
        }

        public EachQuestionFragment_.FragmentBuilder_ currentPhase(String currentPhase) {
            args.putString(CURRENT_PHASE_ARG, currentPhase);
            return this;
        }

        public EachQuestionFragment_.FragmentBuilder_ deviceId(String deviceId) {
            args.putString(DEVICE_ID_ARG, deviceId);
            return this;
        }

        public EachQuestionFragment_.FragmentBuilder_ questionTitle(CharSequence questionTitle) {
            args.putCharSequence(QUESTION_TITLE_ARG, questionTitle);
            return this;
        }

    }

}
