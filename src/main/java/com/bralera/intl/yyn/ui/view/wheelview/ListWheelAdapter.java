/*
 * Presents a list of strings as wheel rows, one row per element, in list order.
 */
package com.bralera.intl.yyn.ui.view.wheelview;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel adapter over a list of strings; a null list gives an empty wheel.
 */
public class ListWheelAdapter extends WheelAdapter {

    private final List<String> items;

    public ListWheelAdapter(Context context, List<String> items) {
        super(context);
        this.items = items == null ? new ArrayList<String>() : items;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public CharSequence getItemText(int index) {
        // An index outside the list and a null element both give an empty row instead of an
        // exception.
        if (index < 0 || index >= items.size()) {
            return "";
        }
        String text = items.get(index);
        return text == null ? "" : text;
    }
}
