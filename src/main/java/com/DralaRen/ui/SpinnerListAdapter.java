/*
 * Adapter that feeds a Spinner a list of Integers, using SpinnerItemView for the closed spinner
 * and SpinnerDropdownItemView for the open list. setNumbers must be called before the spinner asks
 * for counts, and setParent lets dropdown rows mark the spinner's current selection. Row views are
 * built once and recycled through the convertView argument.
 */
package com.DralaRen.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import java.lang.ref.WeakReference;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class SpinnerListAdapter extends BaseAdapter implements SpinnerAdapter {

    @RootContext
    Context context;
    List<Integer> numbers;
    WeakReference<Spinner> parent;

    public void setNumbers(List<Integer> numbers) {
        this.numbers = numbers;
    }

    public void setParent(Spinner spinner) {
        parent = new WeakReference<>(spinner);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        SpinnerItemView v;
        if (view == null){
            v = SpinnerItemView_.build(context);
        } else {
            // A recycled view is expected to come from this adapter's getView, so the cast holds.
            v = (SpinnerItemView) view;
        }
        v.bind(getItem(i));
        return v;
    }

    @Override
    public View getDropDownView(int i, View view, ViewGroup viewGroup) {
        SpinnerDropdownItemView v;
        if (view == null){
            v = SpinnerDropdownItemView_.build(context);
        } else {
            v = (SpinnerDropdownItemView) view;
        }
        boolean checked = false;
        // Without setParent no row is checked; with it, the row whose position equals the
        // spinner's selected position is checked.
        if (parent != null && i==parent.get().getSelectedItemPosition()) checked = true;
        v.bind(getItem(i), checked);
        return v;
    }

    @Override
    public int getCount() {
        return numbers.size();
    }

    @Override
    public Integer getItem(int i) {
        return numbers.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are the positions themselves.
        return i;
    }

    @AfterInject
    protected void init(){

    }
}
