/*
 * Closed-spinner row that shows one Integer, or nullText when the value is null; child views are
 * set by SpinnerItemView_ after inflation.
 */
package com.DralaRen.ui;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.DralaRen.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.spinner_item)
public class SpinnerItemView extends LinearLayout {


    public SpinnerItemView(Context context) {
        super(context);
    }

    @ViewById
    TextView nullText;
    @ViewById
    TextView itemText;

    public void bind(Integer val) {
        // Visibility is set in both branches because a recycled row may still carry the other
        // state.
        if (val == null){
            itemText.setVisibility(GONE);
            nullText.setVisibility(VISIBLE);
        } else {
            itemText.setText(val.toString());
            nullText.setVisibility(GONE);
            itemText.setVisibility(VISIBLE);
        }
    }
}
