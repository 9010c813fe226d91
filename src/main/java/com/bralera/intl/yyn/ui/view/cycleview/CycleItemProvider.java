/*
 * Supplies the item count and a View for each index to CycleViewPager.
 */
package com.bralera.intl.yyn.ui.view.cycleview;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class CycleItemProvider {

    @NonNull
    public abstract View getView(int position);

    public abstract int getCount();

}
