/*
 * Shows one refresh header row when refresh is enabled and one footer row when load-more is
 * enabled and the footer is not hidden, both placed around the inner rows by WrapperAdapter. The
 * owning PullToRefreshRecyclerView drives the footer through setFooterState, and reads the header
 * through getRefreshHeader while it handles touches. Both views are created the first time a
 * holder of their type is asked for, and then handed to the base class, which wraps them in
 * holders. The host list is remembered on attach, so a tap on the failed footer can reach its
 * retryFooter.
 */
package com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bralera.intl.yyn.R;

/**
 * Adapter set on a PullToRefreshRecyclerView: the wrapped adapter's rows, with a refresh header
 * row above them when refresh is enabled and a load-more footer row below them when load-more is
 * enabled. The footer stays hidden until the list calls setFootViewAddMore.
 */
public class PullToRefreshAdapter extends WrapperAdapter {

    static final int FOOTER_HIDDEN = 0;
    static final int FOOTER_LOADING = 1;
    static final int FOOTER_NO_MORE = 2;
    static final int FOOTER_ERROR = 3;

    private final boolean refreshEnabled;
    private final boolean loadMoreEnabled;
    /**
     * Each adapter takes its own two types from the shared counter, so they differ from the types
     * of other wrappers.
     */
    private final int headerType = newExtraType();
    private final int footerType = newExtraType();
    private PullToRefreshHeader refreshHeader;
    private FooterView footerView;
    private int footerState = FOOTER_HIDDEN;
    private PullToRefreshRecyclerView host;

    public PullToRefreshAdapter(BaseRecyclerAdapter<BaseViewHolder> adapter, boolean refreshEnabled, boolean loadMoreEnabled) {
        super(adapter);
        this.refreshEnabled = refreshEnabled;
        this.loadMoreEnabled = loadMoreEnabled;
    }

    /**
     * Replaces the default refresh header; only used when refresh is enabled.
     */
    public void setRefreshHeader(PullToRefreshHeader header) {
        this.refreshHeader = header;
    }

    PullToRefreshHeader getRefreshHeader() {
        // Null whenever refresh is disabled, even if a header was set, so the list never treats it
        // as pullable; also null before a header was set or created.
        return refreshEnabled ? refreshHeader : null;
    }

    int getFooterState() {
        return footerState;
    }

    void setFooterState(int state) {
        if (!loadMoreEnabled || state == footerState) {
            return;
        }
        int old = footerState;
        footerState = state;
        // The view may not exist yet; when it is created, onCreateViewHolder applies the stored
        // state. Hidden is never applied, since the row is removed instead.
        if (footerView != null && state != FOOTER_HIDDEN) {
            footerView.setState(state);
        }
        // The footer sits right after the inner rows, e.g. refresh enabled with 10 inner items
        // gives position 11.
        int position = headerCount() + inner.getItemCount();
        // Going from hidden to shown inserts the row and the reverse removes it; a switch between
        // two shown states notifies nothing, because the view was already updated above.
        if (old == FOOTER_HIDDEN) {
            notifyItemInserted(position);
        } else if (state == FOOTER_HIDDEN) {
            notifyItemRemoved(position);
        }
    }

    @Override
    int headerCount() {
        return refreshEnabled ? 1 : 0;
    }

    @Override
    int footerCount() {
        return loadMoreEnabled && footerState != FOOTER_HIDDEN ? 1 : 0;
    }

    @Override
    int extraType(int position) {
        // Only asked for extra positions, and there is at most one header and one footer, so any
        // extra position after the header is the footer.
        return position < headerCount() ? headerType : footerType;
    }

    @Override
    View extraView(int viewType) {
        if (viewType == headerType) {
            return refreshHeader;
        }
        return viewType == footerType ? footerView : null;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Views are created here, before the base call, so that extraView returns them and the
        // base class wraps them; a header given to setRefreshHeader beforehand replaces the
        // default.
        if (viewType == headerType && refreshHeader == null) {
            refreshHeader = new PullToRefreshHeader(parent.getContext());
        } else if (viewType == footerType && footerView == null) {
            footerView = new FooterView(parent.getContext());
            footerView.setState(footerState);
            footerView.setOnClickListener(v -> {
                // Taps in any other state do nothing.
                if (footerState == FOOTER_ERROR && host != null) {
                    host.retryFooter();
                }
            });
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Other kinds of list get no host, so footer taps never retry there.
        if (recyclerView instanceof PullToRefreshRecyclerView) {
            host = (PullToRefreshRecyclerView) recyclerView;
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Cleared only when the list being left is the remembered one.
        if (host == recyclerView) {
            host = null;
        }
    }

    /** Footer row: a spinner with "loading", or a "no more" / "tap to retry" text. */
    private static class FooterView extends LinearLayout {
        private final ProgressBar progressBar;
        private final TextView textView;

        FooterView(Context context) {
            super(context);
            // 48 dp in pixels, e.g. 96 px at density 2; the text padding of height / 6 is then 16
            // px.
            int height = (int) (48 * getResources().getDisplayMetrics().density);
            setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER);
            progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
            textView = new TextView(context);
            textView.setTextColor(0xFF888888);
            textView.setPadding(height / 6, 0, 0, 0);
            addView(progressBar);
            addView(textView);
        }

        void setState(int state) {
            // The spinner shows only while loading; any state other than loading or error shows
            // the no-more text.
            progressBar.setVisibility(state == FOOTER_LOADING ? VISIBLE : GONE);
            textView.setText(state == FOOTER_LOADING ? R.string.ptr_footer_loading
                    : state == FOOTER_ERROR ? R.string.ptr_footer_retry : R.string.ptr_footer_no_more);
        }
    }
}
