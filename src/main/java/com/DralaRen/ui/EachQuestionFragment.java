/*
 * Shows one question of a questionnaire and moves on to the next screen when the next button is
 * pressed. A Question supplies the view and the result, and an Answerer checks that result and
 * writes it into the shared IdealType. setQuestion and setAnswerer link the two in either order,
 * and each value change re-checks whether the next button is enabled. On next, the factory picks
 * the following tag by gender (0 meaning male). A change of phase puts a big counter screen in
 * between, and when the factory gives no fragment the result activity starts with the accumulated
 * IdealType.
 */
package com.DralaRen.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.DralaRen.Answerer;
import com.DralaRen.IdealType;
import com.DralaRen.Question;
import com.DralaRen.QuestionFragmentFactory;
import com.DralaRen.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.androidannotations.annotations.res.TextRes;

@EFragment(R.layout.fragment_each_question)
public class EachQuestionFragment extends Fragment implements View.OnTouchListener{
    @ViewById
    TextView questionTitleView;

    @ViewById
    LinearLayout questionContentView;

    @ViewById
    ButtonNext nextButton;

    @ViewById
    ScrollView scrollView;

    @StringRes
    String next;

    @StringRes
    String bigCounterSecondNextButton;

    @StringRes
    String bigCounterThirdNextButton;

    @StringRes
    String bigCounterSecondAdditional;

    @StringRes
    String bigCounterThirdAdditional;

    @StringRes
    String heightRangeError;

    @TextRes
    CharSequence bigCounterSecondTitle;

    @TextRes
    CharSequence bigCounterThirdTitle;

    /**
     * Phase of this question; next() compares it with the factory's phase for the following tag,
     * and a difference puts a big counter screen in between.
     */
    @FragmentArg
    String currentPhase;

    @FragmentArg
    String deviceId;

    @FragmentArg
    CharSequence questionTitle;

    /**
     * Accumulated answers: next() replaces it with what answerer.assign returns and passes it to
     * whichever screen comes next.
     */
    @FragmentArg
    IdealType idealType;

    /**
     * May be null, in which case the next button stays disabled and next() is never reached
     * through it.
     */
    Answerer answerer;

    Question currentQuestion;

    QuestionFragmentFactory questionFragmentFactory = new QuestionFragmentFactory();

    @AfterViews
    protected void init(){
        scrollView.setOnTouchListener(this);

        questionTitleView.setText(questionTitle);

        // A fragment that the system re-creates has had no setQuestion call: its question and
        // answerer are built again from its tag, the question's name.
        if(currentQuestion == null){
            // Only the question and answerer are taken from this fragment built by the factory;
            // the fragment itself is never added to the fragment manager.
            final EachQuestionFragment rebuilt = (EachQuestionFragment) questionFragmentFactory
                    .makeNextFragment(idealType.gender == 0, getTag().intern(), getActivity(), idealType);
            setQuestion(rebuilt.currentQuestion);
            setAnswerer(rebuilt.answerer);
        }
        // The question's view fills the content container; it is removed again in next() once a
        // following fragment replaces this one.
        final ViewGroup view = currentQuestion.getView();
        final ViewGroup.LayoutParams params =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

        questionContentView.addView(view, params);
        nextButton.setText(next);

        // Enabled only when an answerer exists and accepts the current value; with no answerer the
        // button stays disabled.
        if(answerer != null)
            nextButton.setDisabled(!answerer.validate());
        else
            nextButton.setDisabled(true);
    }

    /**
     * Hooks a listener that re-checks the answerer on every value change, then links the question
     * to the answerer if one is already set, so the setter order doesn't matter.
     */
    public void setQuestion(Question currentQuestion) {
        this.currentQuestion = currentQuestion;

        this.currentQuestion.setOnValueChangeListener(new Question.OnValueChangeListener() {
            @Override
            public void onValueChange() {
                if(answerer != null)
                    nextButton.setDisabled(!answerer.validate());
            }
        });

        if(this.answerer != null)
            this.answerer.setQuestion(this.currentQuestion);
    }

    /**
     * The answerer must not be null when a question is already set, because it is linked to that
     * question right away.
     */
    public void setAnswerer(Answerer answerer) {
        this.answerer = answerer;

        if(this.currentQuestion != null)
            this.answerer.setQuestion(this.currentQuestion);
    }

    @Click(R.id.nextButton)
    protected void next(){
        boolean isMale = false;

        // A range question returns two values, lower then upper, and the lower must be strictly
        // smaller: 160 and 180 passes, while 170 and 170 shows the error and stays on this screen.
        if(currentQuestion instanceof RangeNumberQuestionView){
            final Integer[] result = currentQuestion.getResult();

            if(result[0] >= result[1]){
                Toast.makeText(getActivity(), heightRangeError, Toast.LENGTH_SHORT).show();

                return;
            }
        }

        // assign returns the updated IdealType, which replaces the field so that the gender check
        // below and the next screen see this answer.
        idealType = this.answerer.assign(idealType);

        if(idealType.gender == 0)
            isMale = true;

        final String currentFragmentTag = this.getTag();
        String fragmentTag =
                this.questionFragmentFactory
                        .getNextFragmentTag(isMale, currentFragmentTag);

        final FragmentManager fragmentManager = this.getFragmentManager();

        // If a fragment with the next tag already exists, for example after a quick second tap,
        // nothing more is done, so no duplicate is pushed.
        if(fragmentManager.findFragmentByTag(fragmentTag) != null)
            return;

        final String nextPhase = this.questionFragmentFactory.getFragmentPhase(isMale, fragmentTag);
        Fragment fragment;

        // Entering a new phase shows the big counter screen first
        if(nextPhase != null && !nextPhase.equals(this.currentPhase)){
            CharSequence title = "";
            String nextLabel = "";
            String additional = null;

            // Only PHASE_SPEC and PHASE_TERMS have texts; any other new phase gets an empty title
            // and label and no additional text.
            if(QuestionFragmentFactory.PHASE_SPEC.equals(nextPhase)){
                title = this.bigCounterSecondTitle;
                nextLabel = this.bigCounterSecondNextButton;
                additional = this.bigCounterSecondAdditional;
            }
            else if(QuestionFragmentFactory.PHASE_TERMS.equals(nextPhase)){
                title = this.bigCounterThirdTitle;
                nextLabel = this.bigCounterThirdNextButton;
                additional = this.bigCounterThirdAdditional;
            }

            // The counter is given the real next question tag, so it can go on to that question
            // after its own screen.
            fragment =
                    BigCounterFragment_.builder()
                            .panelText(title)
                            .nextButtonText(nextLabel)
                            .nextFragmentTag(fragmentTag)
                            .additionalText(additional)
                            .idealType(idealType)
                            .flickeringText(true)
                            .build();

            // The counter itself is registered under a per-phase tag, for example
            // "BigCounterFragment-" followed by PHASE_TERMS, kept apart from the question tag it
            // leads to.
            fragmentTag = "BigCounterFragment-" + nextPhase;
        }
        else
            fragment = this.questionFragmentFactory.makeNextFragment(isMale, fragmentTag, getActivity(), idealType);

        if(fragment != null){
            // Replaces the wrapper's content and records a back stack entry under the same tag, so
            // back returns to this question with the reverse animations.
            fragmentManager
                    .beginTransaction()
                    .setCustomAnimations(R.anim.appear_from_right, R.anim.disappear_to_left,
                            R.anim.appear_from_left, R.anim.disappear_to_right)
                    .replace(R.id.fragmentWrapper, fragment, fragmentTag)
                    .addToBackStack(fragmentTag)
                    .commit();

            // Detaches the question's view from this container; a view that still has a parent
            // can't be added again, which would happen if the question hands back the same view on
            // a later init.
            questionContentView.removeAllViews();
        }
        else{
            // No following fragment means the questionnaire is over, so the collected IdealType
            // goes to the result screen.
            ReadyForResultActivity_.intent(this.getActivity())
                    .idealType(this.idealType)
                    .start();
        }
    }


    public IdealType getIdealType(){
        return this.idealType;
    }

    public void setIdealType(IdealType idealType){
        this.idealType = idealType;
    }

    /**
     * Returning false leaves every touch to the scroll view's own handling.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
