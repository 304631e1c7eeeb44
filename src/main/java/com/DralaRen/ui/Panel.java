/*
 * Shows a titled panel from the panel layout; setText writes to the title view, which is set only
 * after Panel_ has inflated the layout and bound it.
 */
package com.DralaRen.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.DralaRen.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.panel)
public class Panel extends LinearLayout {
	@ViewById
	protected TextView title;
	
	public Panel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setText(CharSequence text) {
		title.setText(text);
	}
}
