package com.bralera.intl.yyn.ui.view.mutilitemview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

/**
 * Creates and binds the views of one kind of item in a SimpleAdapter. A provider is registered
 * for an item class; when several providers share a class, accept decides which one shows an item.
 *
 * @param <T> the item class this provider shows
 */
public abstract class ItemViewProvider<T> {

    /**
     * The adapter this provider was registered with; set by SimpleAdapter.register.
     */
    protected SimpleAdapter mSimpleAdapter;

    /**
     * Called from SimpleAdapter.register; mSimpleAdapter stays null until the provider is
     * registered.
     */
    void attach(SimpleAdapter adapter) {
        mSimpleAdapter = adapter;
    }

    @LayoutRes
    public abstract int getLayoutId();

    public abstract void onBindViewHolder(SimpleViewHolder holder, T entity, int position);

    /**
     * Whether this provider shows the given item; by default every item of the registered class.
     */
    public boolean accept(T t, int position) {
        return true;
    }

    /**
     * Inflates getLayoutId() into a new holder. Overrides may adjust the views once per holder.
     */
    public SimpleViewHolder onCreateViewHolder(Context context, LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the item view itself; the parent only
        // supplies the layout params.
        View itemView = inflater.inflate(getLayoutId(), parent, false);
        return new SimpleViewHolder(itemView);
    }
}
