/*
 * Creates SpinnerListAdapter instances, copying the given Context into the context field and then
 * calling init(); rebind swaps in a new Context the same way.
 */
package com.DralaRen.ui;

import android.content.Context;

public final class SpinnerListAdapter_
    extends SpinnerListAdapter
{

    private Context context_;

    private SpinnerListAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static SpinnerListAdapter_ getInstance_(Context context) {
        return new SpinnerListAdapter_(context);
    }

    private void init_() {
        context = context_;
        init();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
