/*
 * Next button: a LinearLayout holding a text child, with two alpha animations that show whether it
 * is enabled. setDisabled stores the flag, toggles clickability and restarts the matching fade.
 */
package com.DralaRen.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.DralaRen.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.AnimationRes;

@EViewGroup(R.layout.button_next)
public class ButtonNext extends LinearLayout {

    @ViewById
    TextView buttonNextText;

    @AnimationRes(R.anim.alpha_min)
    Animation alphaMin;

    @AnimationRes(R.anim.alpha_max)
    Animation alphaMax;

    boolean isDisabled;

    public ButtonNext(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * buttonNextText is bound only after the layout is inflated, so calling this earlier throws on
     * the null field.
     */
    public void setText(CharSequence text) {
        buttonNextText.setText(text);
    }

    public void setDisabled(boolean disabled) {
        isDisabled = disabled;
        // clearAnimation first drops any running fade, so the new one starts from its own
        // beginning; for example, disabling sets clickable to false and plays alphaMin.
        if (isDisabled) {
            setClickable(false);
            clearAnimation();
            startAnimation(alphaMin);
        } else {
            setClickable(true);
            clearAnimation();
            startAnimation(alphaMax);
        }
    }

}
