package com.bralera.intl.yyn.ui.view.mutilitemview;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.BaseViewHolder;

/**
 * View holder used by every ItemViewProvider. It is a BaseViewHolder (child views looked up with
 * getView are cached by id), so a SimpleAdapter can also be wrapped by the pull-to-refresh
 * adapters.
 */
public class SimpleViewHolder extends BaseViewHolder {

    public SimpleViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * Like getView, but returns null when the view found is not of the given class.
     */
    public <T extends View> T findView(int id, Class<T> viewClass) {
        // When the view is not of the given class, including when getView gives null, the result
        // is null instead of a ClassCastException.
        View view = this.<View>getView(id);
        return viewClass.isInstance(view) ? viewClass.cast(view) : null;
    }

    /**
     * Sets the text of the TextView with the given id; does nothing when there is no such view.
     */
    public SimpleViewHolder setText(int id, CharSequence text) {
        View view = this.<View>getView(id);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
        // Returns this so several setText calls can be chained.
        return this;
    }

    public View getRootView() {
        return itemView;
    }

    public Context getContext() {
        return itemView.getContext();
    }

    /**
     * The activity the item view lives in, found by unwrapping its context; null when the view was
     * not inflated from an activity context.
     */
    public Activity getActivity() {
        Context context = itemView.getContext();
        // Unwraps nested wrappers until an Activity is found; reaching a context that is not a
        // wrapper, such as the application context, gives null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
