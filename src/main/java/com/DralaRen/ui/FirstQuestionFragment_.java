/*
 * Binds FirstQuestionFragment to the AndroidAnnotations runtime and its REST client. onCreate
 * loads strings, text, drawables and colours from the resources and creates the RestClient_.
 * onViewCreated then finds the gender buttons, age spinners, panel and next button and attaches
 * their click and selection handlers. Only after that does it call init, which fills the spinners.
 * onDestroyView clears the view references so the next view creation binds them again. The builder
 * passes no arguments of its own.
 */
package com.DralaRen.ui;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import com.DralaRen.R;
import com.DralaRen.RestClient_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FirstQuestionFragment_
    extends FirstQuestionFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Root of the inflated layout, held only between onCreateView and onDestroyView.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's notifier is active only while init_ registers it; the previous one is
        // restored afterwards. init_ runs before super.onCreate, so every resource field is filled
        // first.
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
        // Lookups made before the view exists or after it is destroyed return null.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The default Fragment.onCreateView returns null, so the first-question layout is inflated
        // here and not attached, leaving that to the fragment manager.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_first_question, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Clearing every bound view lets the old hierarchy be released; the next onViewChanged
        // binds fresh ones.
        super.onDestroyView();
        contentView_ = null;
        panel = null;
        selectMale = null;
        selectFemale = null;
        selectMinAge = null;
        selectMaxAge = null;
        nextButton = null;
    }

    private void init_(Bundle savedInstanceState) {
        // An attached activity is required here; drawables and colours are resolved through
        // ContextCompat against it.
        Resources resources_ = this.getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.next = resources_.getString(R.string.next);
        this.firstQuestionMinAge = resources_.getString(R.string.firstQuestionMinAge);
        this.firstQuestionMaxAge = resources_.getString(R.string.firstQuestionMaxAge);
        this.ageRangeError = resources_.getString(R.string.ageRangeError);
        // Both button backgrounds are loaded once and swapped by selectMale and selectFemale.
        this.roundedButton = ContextCompat.getDrawable(getActivity(), R.drawable.rounded_button);
        this.roundedButtonSelected = ContextCompat.getDrawable(getActivity(), R.drawable.rounded_button_selected);
        this.firstQuestionTitle = resources_.getText(R.string.firstQuestionTitle);
        this.bigCounterFirstTitleMale = resources_.getText(R.string.bigCounterFirstTitleMale);
        this.bigCounterFirstTitleFemale = resources_.getText(R.string.bigCounterFirstTitleFemale);
        this.bigCounterFirstAdditional = resources_.getText(R.string.bigCounterFirstAdditional);
        // Colours are stored as resolved int values, ready for setTextColor.
        this.white = ContextCompat.getColor(getActivity(), R.color.white);
        this.black = ContextCompat.getColor(getActivity(), R.color.black);
        // The REST client is built against the activity, here in onCreate before any view exists.
        client = new RestClient_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, which binds the views, attaches the listeners and runs init.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FirstQuestionFragment_.FragmentBuilder_ builder() {
        return new FirstQuestionFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        panel = ((Panel) hasViews.internalFindViewById(R.id.panel));
        selectMale = ((TextView) hasViews.internalFindViewById(R.id.selectMale));
        selectFemale = ((TextView) hasViews.internalFindViewById(R.id.selectFemale));
        selectMinAge = ((Spinner) hasViews.internalFindViewById(R.id.selectMinAge));
        selectMaxAge = ((Spinner) hasViews.internalFindViewById(R.id.selectMaxAge));
        nextButton = ((ButtonNext) hasViews.internalFindViewById(R.id.nextButton));
        {
            // Each click listener is attached only when its view exists in the layout.
            View view = hasViews.internalFindViewById(R.id.selectMale);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        FirstQuestionFragment_.this.selectMale();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.selectFemale);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        FirstQuestionFragment_.this.selectFemale();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.nextButton);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        FirstQuestionFragment_.this.next();
                    }

                }
                );
            }
        }
        // Selection listeners are attached before init sets the adapter, so a selection callback
        // that comes after the adapter is set still reaches selectMinAge and selectMaxAge.
        if (selectMinAge!= null) {
            selectMinAge.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


                @Override
                public void onNothingSelected(final AdapterView<?> adapterView) {
                    // Passing null makes the parse fail, so the minimum age becomes null and next
                    // is disabled.
                    FirstQuestionFragment_.this.selectMinAge(false, null);
                }

                @Override
                public void onItemSelected(final AdapterView<?> adapterView, View view, int i, long l) {
                    // Passes the label at the chosen position, for example position 0 gives "-"
                    // and position 1 gives "20".
                    FirstQuestionFragment_.this.selectMinAge(true, ((String) adapterView.getAdapter().getItem(i)));
                }

            }
            );
        }
        if (selectMaxAge!= null) {
            selectMaxAge.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


                @Override
                public void onNothingSelected(final AdapterView<?> adapterView) {
                    // Same handling as the minimum: null clears the maximum age.
                    FirstQuestionFragment_.this.selectMaxAge(false, null);
                }

                @Override
                public void onItemSelected(final AdapterView<?> adapterView, View view, int i, long l) {
                    // Passes the chosen label, for example position 40 gives "59".
                    FirstQuestionFragment_.this.selectMaxAge(true, ((String) adapterView.getAdapter().getItem(i)));
                }

            }
            );
        }
        // init runs last, once views and listeners are bound, and again on every new view.
        this.init();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FirstQuestionFragment_.FragmentBuilder_, FirstQuestionFragment>
    {


        @Override
        public FirstQuestionFragment build() {
            FirstQuestionFragment_ fragment_ = new FirstQuestionFragment_();
            // The builder adds no arguments, so the Bundle stays empty unless the base builder's
            // own methods fill it.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
