/*
 * Shows one selectable row of a multi-select question, inflated from select_item, whose checked
 * state picks one of two styles made of background, left icon and text color. Drawables and colors
 * are loaded before the views are bound. init runs only once item and itemText exist, so its
 * setChecked(false) call can style them. The binding itself is done by the subclass
 * MultiSelectItem_.
 */
package com.DralaRen.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.DralaRen.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;
import org.androidannotations.annotations.res.DrawableRes;

@EViewGroup(R.layout.select_item)
public class MultiSelectItem extends LinearLayout {

	@ViewById
	LinearLayout item;
	
	@ViewById
	TextView itemText;
	
	@DrawableRes(R.drawable.bg_chk_item)
	Drawable itemBackground;

	@DrawableRes(R.drawable.bg_chk_item_icon)
	Drawable itemIcon;
	
	@DrawableRes(R.drawable.bg_chk_item_checked)
	Drawable itemBackgroundChecked;

	@DrawableRes(R.drawable.bg_chk_item_checked_icon)
	Drawable itemIconChecked;

	@ColorRes
	int white;
	
	@ColorRes
	int black;
	
	/**
	 * Holds the state last passed to setChecked; it starts false, and init sets it to false again
	 * once the views are bound.
	 */
	boolean isChecked;
	
	public MultiSelectItem(Context context) {
		super(context);
	}

	@AfterViews
	protected void init() {
		setChecked(false);
	}

	/**
	 * Both branches set background, left icon and text color together, so a row never shows a mix
	 * of checked and unchecked styling; item and itemText must already be bound.
	 */
	public void setChecked(boolean checked) {
		isChecked = checked;

		if(isChecked) {
			item.setBackgroundDrawable(itemBackgroundChecked);
			itemText.setCompoundDrawablesWithIntrinsicBounds(itemIconChecked, null, null, null);
			itemText.setTextColor(white);
		} else {
			item.setBackgroundDrawable(itemBackground);
			itemText.setCompoundDrawablesWithIntrinsicBounds(itemIcon, null, null, null);
			itemText.setTextColor(black);
		}
	}
	
	public boolean isChecked() {
		return isChecked;
	}
	
	public void setText(CharSequence sequence) {
		itemText.setText(sequence);
	}
}
