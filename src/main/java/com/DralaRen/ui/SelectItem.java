/*
 * A row view that switches between two looks: selected uses the selected background and icon with
 * white text, unselected uses the plain ones with black text. init resets it to unselected once
 * its views are bound, and setText writes the label.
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
public class SelectItem extends LinearLayout{
	
	@ViewById
	LinearLayout item;
	@ViewById
	TextView itemText;
	
	@DrawableRes(R.drawable.bg_item)
	Drawable itemBackground;
	@DrawableRes(R.drawable.bg_item_icon)
	Drawable itemIcon;
	@DrawableRes(R.drawable.bg_item_selected)
	Drawable itemBackgroundSelected;
	@DrawableRes(R.drawable.bg_item_selected_icon)
	Drawable itemIconSelected;
	@ColorRes
	int white, black;
	
	/**
	 * Mirrors the last value passed to setSelected.
	 */
	boolean isSelected;
	
	public SelectItem(Context context) {
		super(context);
	}

	@AfterViews
	protected void init(){
		// Runs after item and itemText are bound, so setSelected can touch them.
		setSelected(false);
	}

	@Override
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
		if(this.isSelected){
			item.setBackgroundDrawable(itemBackgroundSelected);
			// The icon goes on the left of the text at its natural size.
			itemText.setCompoundDrawablesWithIntrinsicBounds(itemIconSelected, null, null, null);
			itemText.setTextColor(white);
		}else{
			item.setBackgroundDrawable(itemBackground);
			itemText.setCompoundDrawablesWithIntrinsicBounds(itemIcon, null, null, null);
			itemText.setTextColor(black);
		}
	}
	
	public void setText(CharSequence s){
		itemText.setText(s);
	}
	
}
