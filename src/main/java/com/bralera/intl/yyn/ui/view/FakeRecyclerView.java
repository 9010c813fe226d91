/*
 * Lays out a list as a fixed grid without recycling. setData stores the list, the item layout and
 * the binder, then buildRows cuts the list into chunks of itemsPerRow. createRow turns each chunk
 * into a horizontal LinearLayout, and these rows are stacked vertically in this view. Each real
 * item is bound through ItemBinder with its position in the whole list and kept in itemViews for
 * getAllItemView. setData always removes the old rows first, and it rebuilds them only when both
 * the list and the layout id are set.
 */
package com.bralera.intl.yyn.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class FakeRecyclerView<T> extends LinearLayout
{
    private Context context;
    private List<T> data;

    private int itemsPerRow;
    private int itemLayoutId;

    /**
     * Cleared only on the path where setData rebuilds rows, so a call with null data or a zero
     * layout id leaves the old entries here.
     */
    private ArrayList<View> itemViews = new ArrayList<>();

    private ItemBinder<T> itemBinder;

    public interface ItemBinder<T> {
        void bind(View itemView, T data, int position);
    }

    public FakeRecyclerView(Context context)
    {
        this(context, null);
    }

    public FakeRecyclerView(Context context, @Nullable AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public FakeRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context)
    {
        this.context = context;
        setOrientation(VERTICAL);
    }

    private View createItemView()
    {
        View itemView = null;
        // A zero layout id inflates nothing, and the GONE below then hides the whole grid.
        if (itemLayoutId != 0)
        {
            // Inflating with a null parent drops the root's layout size attributes, so createRow
            // supplies its own params.
            itemView = LayoutInflater.from(context).inflate(itemLayoutId, null);
        }
        if (itemView == null) setVisibility(GONE);
        return itemView;
    }

    public ArrayList<View> getAllItemView() {
        return itemViews;
    }

    public void setData(List<T> data, int itemsPerRow, int itemLayoutId, ItemBinder<T> binder)
    {
        removeAllViews();

        this.data = data;
        this.itemsPerRow = itemsPerRow;
        this.itemLayoutId = itemLayoutId;
        this.itemBinder = binder;
        // The fields are stored before this check, so they hold the new values even when the view
        // is left empty.
        if (data == null || itemLayoutId == 0) return;

        itemViews.clear();

        buildRows();
    }

    private void buildRows()
    {
        int size = data.size();
        if (size == 0) return;
        // itemsPerRow must be positive, because zero makes this modulo throw ArithmeticException.
        // For example, 7 items at 3 per row give partition 1, so rowsCount goes from 2 to 3.
        int partition = size % itemsPerRow;
        int rowsCount = size / itemsPerRow;
        if (partition != 0) rowsCount++;
        for (int i = 0; i < rowsCount; i++)
        {
            int startIndex = i * itemsPerRow;
            int endIndex = startIndex + itemsPerRow;
            // Clamps the last row. With 7 items at 3 per row, row 2 runs from index 6 to 7 and
            // holds one item.
            if (endIndex > size) endIndex = size;
            List<T> itemsInRow = data.subList(startIndex, endIndex);
            View row = createRow(itemsInRow, i);
            LinearLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            addView(row, params);
        }
    }

    // A short row is filled up with invisible items so every item keeps the same width
    private View createRow(List<T> items, int rowIndex)
    {
        int itemsCountInRow = items.size();
        LinearLayout llRow = new LinearLayout(context);
        for (int i = 0; i < itemsPerRow; i++)
        {
            View itemView;
            if (i < itemsCountInRow)
            {
                itemView = createItemView();
                // The tag is the column within the row (0 to itemsPerRow-1), not the position in
                // the list.
                itemView.setTag(i);
                itemViews.add(itemView);
                if (itemBinder != null) {
                    // The position is column + row * itemsPerRow. For example, column 1 of row 2
                    // at 3 per row is position 7.
                    itemBinder.bind(itemView, items.get(i), i + rowIndex * itemsPerRow);
                }
            }
            else
            {
                itemView = createItemView();
                itemView.setVisibility(INVISIBLE);
            }
            if (itemView != null)
            {
                // Zero width with weight 1 splits the row equally among all itemsPerRow slots,
                // padding slots included.
                LinearLayout.LayoutParams params = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                llRow.addView(itemView, params);
            }
        }
        return llRow;
    }

}
