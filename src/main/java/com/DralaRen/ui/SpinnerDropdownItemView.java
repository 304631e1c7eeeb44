/*
 * Row for a spinner's open list showing an Integer and a radio button for the selected row; the
 * fields are filled by SpinnerDropdownItemView_ after its layout is inflated.
 */
package com.DralaRen.ui;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.DralaRen.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.spinner_dropdown_item)
public class SpinnerDropdownItemView extends LinearLayout {

    public SpinnerDropdownItemView(Context context) {
        super(context);
    }

    @ViewById
    TextView nullText;
    @ViewById
    TextView itemText;
    @ViewById
    RadioButton radioButton;

    public void bind(Integer val, boolean isChecked) {
        // A null value hides itemText and shows nullText instead; the radio button is set in both
        // cases.
        if (val == null) {
            itemText.setVisibility(GONE);
            nullText.setVisibility(VISIBLE);
        } else {
            itemText.setText(val.toString());
            nullText.setVisibility(GONE);
            itemText.setVisibility(VISIBLE);
        }
        radioButton.setChecked(isChecked);
    }
}
