package com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * ViewHolder that looks up child views by id and caches them for later binds.
 */
public class CommonViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public CommonViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * The child with this id, or null when the item view has none.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View view = views.get(id);
        // A miss is not cached, so an id the item view lacks is searched again on every call.
        if (view == null) {
            view = itemView.findViewById(id);
            if (view != null) {
                views.put(id, view);
            }
        }
        return (T) view;
    }

    public <T extends View> T getViewAs(int id, Class<T> type) {
        // Unlike getView, a wrong type fails here with ClassCastException; a missing view still
        // gives null.
        return type.cast(this.<View>getView(id));
    }
}
