/*
 * Presents an array of strings as toggleable MultiSelectItem rows and reports the indexes of the
 * rows turned on. setQuestions clears the holder and rebuilds two parallel lists. Each row's click
 * handler flips the row's look and the matching Boolean in valueList, then notifies the listener.
 * getResult reads only valueList, so setQuestions must run first, and the listener must be set
 * before any click.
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
public class MultiSelectQuestionView extends LinearLayout implements Question {

	/**
	 * checkItemList and valueList are filled in the same order, so index i in each refers to the
	 * row tagged i.
	 */
	List<MultiSelectItem> checkItemList;
	List<Boolean> valueList;
	
	@ViewById
	LinearLayout itemHolder;

	Question.OnValueChangeListener valueChangeListener;
	
	public MultiSelectQuestionView(Context context) {
		super(context);
	}	

	public void setQuestions(String[] questions) {
		itemHolder.removeAllViews();
		
		checkItemList = new LinkedList<MultiSelectItem>();
		valueList = new LinkedList<Boolean>();
		
		for(int index = 0; index < questions.length; ++index) {
			MultiSelectItem msi = MultiSelectItem_.build(getContext());
			msi.setTag(index);
			msi.setText(questions[index]);
			msi.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(v instanceof MultiSelectItem){
						toggleCheckItem((MultiSelectItem)v);
					}
					// The tag is the row's index from setQuestions and selects the flag to flip;
					// for example, clicking row 2 twice sets valueList[2] to true and then back to
					// false.
					Integer tag = (Integer) v.getTag();
					if(tag != null) {
						valueList.set(tag, !valueList.get(tag));
						valueChangeListener.onValueChange();						
					}
				}
			});
			checkItemList.add(msi);
			itemHolder.addView(msi);
			valueList.add(false);
		}
	}

	public void toggleCheckItem(MultiSelectItem item) {
		item.setChecked(!item.isChecked());
	}

	@Override
	public Integer[] getResult() {
		List<Integer> result = new LinkedList<Integer>();
		for(int index = 0; index < valueList.size(); ++index) {
			if(valueList.get(index)) {
				result.add(index);
			}
		}
		if(result.size() > 0){
			return result.toArray(new Integer[result.size()]);
		}
		return null;
	}

	@Override
	public void setOnValueChangeListener(OnValueChangeListener listener) {
		valueChangeListener = listener;
	}

	@Override
	public ViewGroup getView() {
		return this;
	}
}
