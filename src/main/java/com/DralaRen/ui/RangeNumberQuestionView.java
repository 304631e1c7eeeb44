/*
 * Asks for a numeric range with two spinners, one for the lower bound and one for the upper bound.
 * setRange(min, max) stores the limits and fills both spinners with the same list: a leading null
 * followed by values stepping by 3. Selections land in min and max through selectMin and
 * selectMax, and each one notifies the listener. getResult returns both bounds only when both are
 * non-null.
 */
package com.DralaRen.ui;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.DralaRen.Question;
import com.DralaRen.R;

import java.util.LinkedList;
import java.util.List;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ItemSelect;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.range_number_question)
public class RangeNumberQuestionView extends LinearLayout implements Question {
	@ViewById
	Spinner selectMin;
	@ViewById
	Spinner selectMax;

	Question.OnValueChangeListener valueChangeListener;
	
	/**
	 * These are the chosen bounds; each stays null until a number is picked, and goes back to null
	 * when the leading empty entry is chosen.
	 */
	Integer min;
	Integer max;
	
	Integer minLimit;
	Integer maxLimit;
	
	public RangeNumberQuestionView(Context context) {
		super(context);
	}

	@Override
	public Integer[] getResult() {

		// Both bounds must be chosen; min 23 and max 29 give {23, 29}, while either one left on
		// the null entry makes the result null.
		if(min != null && max != null) {
			return new Integer[] {min, max};
		}
		return null;
	}

	public void setRange(Integer min, Integer max) {
		minLimit = min;		
		maxLimit = max;		

		setRange();
	}
	
	protected void setRange() {
		
		// Does nothing until both limits are set.
		if(minLimit == null || maxLimit == null)
			return;
		
		List<Integer> minRange = new LinkedList<Integer>();
		List<Integer> maxRange = new LinkedList<Integer>();

		// The leading null gives each spinner an empty first entry, so its first position reports
		// null rather than the lowest number.
		minRange.add(null);
		maxRange.add(null);

		// Steps by 3 and stops at or before maxLimit; limits 20 and 30 give null, 20, 23, 26, 29,
		// so 30 itself is not offered.
		for(int index = minLimit; index <= maxLimit; index += 3) {
			minRange.add(index);
			maxRange.add(index);
		}
		
		SpinnerListAdapter minAdapter = SpinnerListAdapter_.getInstance_(getContext());
		minAdapter.setNumbers(minRange);

		SpinnerListAdapter maxAdapter = SpinnerListAdapter_.getInstance_(getContext());
		maxAdapter.setNumbers(maxRange);
		
		minAdapter.setParent(selectMin);
		maxAdapter.setParent(selectMax);
		
		selectMin.setAdapter(minAdapter);
		selectMax.setAdapter(maxAdapter);
	}

	/**
	 * value may be null, either from the leading entry or when nothing is selected.
	 */
	@ItemSelect(R.id.selectMin)
	protected void selectMin(boolean selected, Integer value) {
		min = value;
		// Every selection, including the null entry, notifies the listener, so it must be set
		// before the spinners report anything.
		valueChangeListener.onValueChange();
	}

	@ItemSelect(R.id.selectMax)
	protected void selectMax(boolean selected, Integer value) {
		max = value;
		valueChangeListener.onValueChange();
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
