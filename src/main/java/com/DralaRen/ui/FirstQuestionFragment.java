/*
 * First screen of the questionnaire: it collects gender and an age range into a new IdealType. The
 * gender buttons swap their backgrounds and text colours and set gender to 0 (male) or 1 (female).
 * The two spinners offer "-" followed by the ages 20 to 59, and choosing "-" clears the age. Each
 * change runs validate, which enables next only when gender and both ages are set. next rejects a
 * minimum above the maximum, then shows a big counter screen that leads on to the question tagged
 * "height".
 */
package com.DralaRen.ui;

import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.DralaRen.IdealType;
import com.DralaRen.R;
import com.DralaRen.RestClient;

import java.util.LinkedList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ItemSelect;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;
import org.androidannotations.annotations.res.DrawableRes;
import org.androidannotations.annotations.res.StringRes;
import org.androidannotations.annotations.res.TextRes;
import org.androidannotations.rest.spring.annotations.RestService;

@EFragment(R.layout.fragment_first_question)
public class FirstQuestionFragment extends Fragment implements View.OnTouchListener {
    @RestService
    RestClient client;

    @ViewById
    Panel panel;

    @ViewById
    TextView selectMale;

    @ViewById
    TextView selectFemale;

    @ViewById
    Spinner selectMinAge;

    @ViewById
    Spinner selectMaxAge;

    @ViewById
    ButtonNext nextButton;

    @StringRes
    String next;

    @StringRes
    String firstQuestionMinAge;

    @StringRes
    String firstQuestionMaxAge;

    @StringRes
    String ageRangeError;

    @DrawableRes(R.drawable.rounded_button)
    Drawable roundedButton;

    @DrawableRes(R.drawable.rounded_button_selected)
    Drawable roundedButtonSelected;

    @TextRes
    CharSequence firstQuestionTitle;

    @TextRes
    CharSequence bigCounterFirstTitleMale;

    @TextRes
    CharSequence bigCounterFirstTitleFemale;

    @TextRes
    CharSequence bigCounterFirstAdditional;

    @ColorRes
    int white;

    @ColorRes
    int black;

    /**
     * Starts empty; validate treats a null gender or age as not yet answered.
     */
    IdealType idealType = new IdealType();

    boolean canPop = true;

    @AfterViews
    protected void init(){
        this.panel.setText(firstQuestionTitle);
        this.selectMinAge.setPrompt(firstQuestionMinAge);
        this.selectMaxAge.setPrompt(firstQuestionMaxAge);
        // Fills the spinners before the button is set up; both spinners use the same list of
        // choices.
        this.setAgeRange();

        this.nextButton.setText(next);
        // Disabled until validate finds gender and both ages set.
        this.nextButton.setDisabled(true);
    }

    @Click(R.id.selectMale)
    protected void selectMale(){
        // Resets the other button's look first, so only one gender ever shows as selected.
        this.selectFemale.setBackgroundDrawable(roundedButton);
        this.selectFemale.setTextColor(this.black);
        this.selectMale.setBackgroundDrawable(roundedButtonSelected);
        this.selectMale.setTextColor(this.white);

        // 0 = male
        this.idealType.gender = 0;

        this.validate();
    }

    @Click(R.id.selectFemale)
    protected void selectFemale(){
        this.selectMale.setBackgroundDrawable(roundedButton);
        this.selectMale.setTextColor(this.black);
        this.selectFemale.setBackgroundDrawable(roundedButtonSelected);
        this.selectFemale.setTextColor(this.white);

        // 1 = female
        this.idealType.gender = 1;

        this.validate();
    }

    /**
     * Builds 41 choices: "-" at position 0, then "20" to "59" at positions 1 to 40. Both spinners
     * share one adapter, and nothing is set when the fragment has no activity.
     */
    protected void setAgeRange(){
        final List<String> range = new LinkedList<>();

        range.add("-");

        for(int i=20; i <= 59; i++)
            range.add("" + i);

        if(this.getActivity() != null){
            final ArrayAdapter adapter =
                    new ArrayAdapter<>(this.getActivity(),
                            android.R.layout.simple_spinner_item, range);

            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            selectMinAge.setAdapter(adapter);
            selectMaxAge.setAdapter(adapter);
        }
    }

    @ItemSelect(R.id.selectMinAge)
    protected void selectMinAge(boolean selected, String age){
        try{
            // "-" fails to parse, and so does the null passed when nothing is selected, so either
            // case sets the age to null and disables next.
            this.idealType.minAge = Integer.parseInt(age);
        }
        catch(NumberFormatException e){
            this.idealType.minAge = null;
        }

        this.validate();
    }

    @ItemSelect(R.id.selectMaxAge)
    protected void selectMaxAge(boolean selected, String age){
        try{
            this.idealType.maxAge = Integer.parseInt(age);
        }
        catch(NumberFormatException e){
            this.idealType.maxAge = null;
        }

        this.validate();
    }

    /**
     * Needs all three values, but doesn't compare the ages; next() does that check.
     */
    protected void validate(){
        this.nextButton
                .setDisabled(this.idealType.gender == null ||
                        this.idealType.minAge == null ||
                        this.idealType.maxAge == null);
    }

    @Click(R.id.nextButton)
    protected void next(){
        // Equal ages are allowed: 30 and 30 passes, while 40 and 30 shows the error. Both values
        // are set here because the button is disabled otherwise.
        if(this.idealType.minAge > this.idealType.maxAge){
            Toast.makeText(this.getActivity(), ageRangeError, Toast.LENGTH_SHORT).show();

            return;
        }

        final FragmentManager fragmentManager = this.getFragmentManager();
        final String tag = "BigCounterFragment";

        // A counter fragment already in the manager means a transition is under way, so a second
        // tap adds nothing.
        if(fragmentManager.findFragmentByTag(tag) != null)
            return;

        this.canPop = false;

        // Gender 0 is male, so any other value gets the female title.
        final CharSequence title =
                (this.idealType.gender == 0) ?
                        bigCounterFirstTitleMale : bigCounterFirstTitleFemale;

        final BigCounterFragment fragment =
                BigCounterFragment_.builder()
                        .panelText(title)
                        .additionalText(bigCounterFirstAdditional)
                        .nextButtonText(next)
                        .nextFragmentTag("height")
                        .idealType(this.idealType)
                        .build();

        // Replaces the wrapper's content under the fixed tag and keeps a back stack entry, so back
        // returns to this screen.
        fragmentManager
                .beginTransaction()
                .setCustomAnimations(R.anim.appear_from_right, R.anim.disappear_to_left,
                        R.anim.appear_from_left, R.anim.disappear_to_right)
                .replace(R.id.fragmentWrapper, fragment, tag)
                .addToBackStack(tag)
                .commit();
    }

    /**
     * Returning false leaves touches to the normal view handling.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
