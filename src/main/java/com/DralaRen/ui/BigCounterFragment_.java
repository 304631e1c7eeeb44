/*
 * Subclass that fills BigCounterFragment's annotated fields and wires its lifecycle. onCreate
 * makes this fragment's own notifier current, registers the fragment with it, loads the two
 * animations and copies the fragment arguments into fields, then restores the previous notifier.
 * onCreateView keeps the root view, and onViewCreated fires the notifier, which calls
 * onViewChanged. That call looks up the three views, binds the next button's click to next(), then
 * runs init(). The nested builder writes values into the argument Bundle under the same key
 * constants that injectFragmentArguments_ reads back.
 */
package com.DralaRen.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.DralaRen.IdealType;
import com.DralaRen.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BigCounterFragment_
        extends BigCounterFragment
        implements HasViews, OnViewChangedListener {

    /**
     * Bundle keys shared by FragmentBuilder_ and injectFragmentArguments_; a key changed in one
     * place but not the other leaves the field at its default.
     */
    public final static String PANEL_TEXT_ARG = "panelText";
    public final static String ADDITIONAL_TEXT_ARG = "additionalText";
    public final static String NEXT_BUTTON_TEXT_ARG = "nextButtonText";
    public final static String NEXT_FRAGMENT_TAG_ARG = "nextFragmentTag";
    public final static String IDEAL_TYPE_ARG = "idealType";
    public final static String FLICKERING_TEXT_ARG = "flickeringText";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this fragment's notifier the current one, so the registration
        // inside init_ lands on it. Restoring the previous notifier afterwards keeps other objects
        // being set up from being affected. init_ runs before super.onCreate, so fields are ready
        // before the base lifecycle proceeds.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so view lookups outside that
        // window give null.
        return (contentView_ == null) ? null : ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Clears the view references when the view is torn down, for example when the fragment
        // goes onto the back stack; onViewChanged sets them again for the next view.
        panel = null;
        nextButton = null;
        additionalTextView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        panelAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.appear_from_top);
        flickering = AnimationUtils.loadAnimation(getActivity(), R.anim.flickering);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fired after the view exists, so onViewChanged can find the children. It runs each time a
        // view is created, including on return from the back stack, which re-runs init() and its
        // entry animation.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static BigCounterFragment_.FragmentBuilder_ builder() {
        return new BigCounterFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        panel = ((Panel) hasViews.internalFindViewById(R.id.panel));
        nextButton = ((ButtonNext) hasViews.internalFindViewById(R.id.nextButton));
        additionalTextView = ((TextView) hasViews.internalFindViewById(R.id.additionalTextView));
        // Without a nextButton in the layout, no click handler is attached, while the other
        // lookups still proceed.
        if (nextButton != null) {
            nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    next();
                }
            });
        }
        init();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // With no arguments, or a missing key, the field keeps its Java default: null for the
        // references and false for flickeringText.
        if (args_ != null) {
            if (args_.containsKey(PANEL_TEXT_ARG)) {
                panelText = args_.getCharSequence(PANEL_TEXT_ARG);
            }
            if (args_.containsKey(ADDITIONAL_TEXT_ARG)) {
                additionalText = args_.getCharSequence(ADDITIONAL_TEXT_ARG);
            }
            if (args_.containsKey(NEXT_BUTTON_TEXT_ARG)) {
                nextButtonText = args_.getString(NEXT_BUTTON_TEXT_ARG);
            }
            if (args_.containsKey(NEXT_FRAGMENT_TAG_ARG)) {
                nextFragmentTag = args_.getString(NEXT_FRAGMENT_TAG_ARG);
            }
            if (args_.containsKey(IDEAL_TYPE_ARG)) {
                // Read back with getSerializable, so IdealType must be Serializable to travel in
                // the Bundle.
                idealType = ((IdealType) args_.getSerializable(IDEAL_TYPE_ARG));
            }
            if (args_.containsKey(FLICKERING_TEXT_ARG)) {
                flickeringText = args_.getBoolean(FLICKERING_TEXT_ARG);
            }
        }
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<BigCounterFragment_.FragmentBuilder_, BigCounterFragment> {

        /**
         * Returns the subclass so the annotation wiring above applies, with every value set
         * through the setters below already in its arguments.
         */
        public BigCounterFragment build() {
            BigCounterFragment_ fragment_ = new BigCounterFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Each setter stores one value under its key and returns the builder, so calls can be
         * chained before build().
         */
        public BigCounterFragment_.FragmentBuilder_ panelText(CharSequence panelText) {
            args.putCharSequence(BigCounterFragment_.PANEL_TEXT_ARG, panelText);
            return this;
        }

        public BigCounterFragment_.FragmentBuilder_ additionalText(CharSequence additionalText) {
            args.putCharSequence(BigCounterFragment_.ADDITIONAL_TEXT_ARG, additionalText);
            return this;
        }

        public BigCounterFragment_.FragmentBuilder_ nextButtonText(String nextButtonText) {
            args.putString(BigCounterFragment_.NEXT_BUTTON_TEXT_ARG, nextButtonText);
            return this;
        }

        public BigCounterFragment_.FragmentBuilder_ nextFragmentTag(String nextFragmentTag) {
            args.putString(BigCounterFragment_.NEXT_FRAGMENT_TAG_ARG, nextFragmentTag);
            return this;
        }

        public BigCounterFragment_.FragmentBuilder_ idealType(IdealType idealType) {
            args.putSerializable(BigCounterFragment_.IDEAL_TYPE_ARG, idealType);
            return this;
        }

        public BigCounterFragment_.FragmentBuilder_ flickeringText(boolean flickeringText) {
            args.putBoolean(BigCounterFragment_.FLICKERING_TEXT_ARG, flickeringText);
            return this;
        }

    }

}
