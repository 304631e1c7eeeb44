/*
 * Shows a single-choice list and reports which entry was picked. setQuestions fills itemHolder
 * with one SelectItem per string and tags each with its index. A click marks that item selected,
 * unmarks the rest, stores its index as value and notifies the listener. getResult then returns
 * that index. itemHolder must be bound before setQuestions runs, and a listener must be set before
 * the first click, since onValueChange is called without a check.
 */
package com.DralaRen.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.DralaRen.Question;
import com.DralaRen.R;

import java.util.LinkedList;
import java.util.List;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.select_question)
public class SelectQuestionView extends LinearLayout implements Question {

	@ViewById
	LinearLayout itemHolder;
	List<SelectItem> selectItemList;

	/**
	 * Index of the last clicked item, null until a click; setQuestions does not reset it.
	 */
	Integer value;
	OnValueChangeListener valueChangeListener;

	public SelectQuestionView(Context context) {
		super(context);
	}

	public void setQuestions(String[] items) {
		itemHolder.removeAllViews();
		// A fresh list replaces the old one, so setSelectItem walks only the current items.
		selectItemList = new LinkedList<SelectItem>();
		for (int i = 0; i < items.length; i++) {
			SelectItem item = SelectItem_.build(getContext());
			// The tag becomes value on click, so picking the third string gives value 2.
			item.setTag(i);
			item.setText(items[i]);
			item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					if (v instanceof SelectItem) {
						setSelectItem((SelectItem) v);
					}

					Integer tag = (Integer) v.getTag();
					if (tag != null) {
						value = tag;
						valueChangeListener.onValueChange();

					}
				}
			});
			selectItemList.add(item);
			itemHolder.addView(item);
		}
	}

	/**
	 * Items are compared by identity, so exactly one ends up selected when item is in the list and
	 * none otherwise.
	 */
	public void setSelectItem(SelectItem item) {
		for (SelectItem i : selectItemList) {
			if (i != item) {
				i.setSelected(false);
			} else {
				i.setSelected(true);
			}
		}
	}

	@Override
	public ViewGroup getView() {
		return this;
	}

	@Override
	public Integer[] getResult() {
		if (value != null) {
			return new Integer[] { value };
		}

		// Null means no answer has been picked yet.
		return null;

	}

	@Override
	public void setOnValueChangeListener(OnValueChangeListener valueChangeListener) {
		this.valueChangeListener = valueChangeListener;
	}
}
