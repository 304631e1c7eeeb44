/*
 * Previous button: a LinearLayout whose text child is bound after inflation and set through
 * setText.
 */
package com.DralaRen.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.DralaRen.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.button_prev)
public class ButtonPrev extends LinearLayout {

    @ViewById
    protected TextView buttonPrevText;

    public ButtonPrev(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * buttonPrevText is null until the layout is inflated, so this must be called afterwards.
     */
    public void setText(CharSequence text) {
        buttonPrevText.setText(text);
    }

}
