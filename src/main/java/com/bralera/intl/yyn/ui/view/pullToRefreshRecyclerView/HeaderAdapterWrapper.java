package com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows header views above the rows of the wrapped adapter; without headers it adds no rows.
 */
public class HeaderAdapterWrapper extends WrapperAdapter {

    private final List<View> headers = new ArrayList<>();
    private final List<Integer> headerTypes = new ArrayList<>();

    public HeaderAdapterWrapper(BaseRecyclerAdapter<BaseViewHolder> adapter) {
        super(adapter);
    }

    /**
     * Adds a header below the ones added before; null is ignored.
     */
    public void addHeaderView(View view) {
        // A view already added is skipped, since one view cannot fill two rows.
        if (view == null || headers.contains(view)) {
            return;
        }
        headers.add(view);
        // Each header gets its own new view type, so extraView maps a type back to exactly one
        // view.
        headerTypes.add(newExtraType());
        // Headers come before the inner rows, so the new header's position is its index.
        notifyItemInserted(headers.size() - 1);
    }

    /**
     * Makes this view the only header; null removes all headers.
     */
    public void setHeader(View view) {
        headers.clear();
        headerTypes.clear();
        if (view != null) {
            headers.add(view);
            headerTypes.add(newExtraType());
        }
        notifyDataSetChanged();
    }

    @Override
    int headerCount() {
        return headers.size();
    }

    @Override
    int footerCount() {
        return 0;
    }

    @Override
    int extraType(int position) {
        return headerTypes.get(position);
    }

    @Override
    View extraView(int viewType) {
        int index = headerTypes.indexOf(viewType);
        return index < 0 ? null : headers.get(index);
    }
}
