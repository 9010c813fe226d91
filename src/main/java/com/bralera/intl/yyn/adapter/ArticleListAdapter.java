/*
 * Binds Article items into RecyclerView rows built on SimpleListAdapter, filling a thumbnail,
 * title, optional start-time line and a status badge. One item can be marked by id through
 * setSelectedId. When that row is bound, it shows a looping loading animation and a highlighted
 * title, and its animation view is remembered so that stopAnimation can halt it later.
 * setSelectedId only stores the id, so the mark appears when rows are next bound.
 */
package com.bralera.intl.yyn.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.model.Article;
import com.bralera.intl.yyn.ui.view.AsyncImageView;
import com.bralera.intl.yyn.ui.view.LottieAnimView;
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.CommonViewHolder;
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.SimpleListAdapter;

public class ArticleListAdapter extends SimpleListAdapter<Article> {
    private Context context;
    /**
     * Id of the highlighted article; a null value matches no row, because the comparison calls
     * equals on the item's id.
     */
    private String selectedId;
    /**
     * Loading animation of the row last bound as selected; stopAnimation clears it after
     * cancelling, so a second call does nothing.
     */
    private LottieAnimView animView;

    public ArticleListAdapter(@NonNull RecyclerView listView) {
        super(listView);
        context = listView.getContext();
    }

    /**
     * Acts only while the remembered view is animating. Looping is switched off before cancelling,
     * and the reference is then dropped.
     */
    public void stopAnimation() {
        if (animView != null && animView.isAnimating()) {
            animView.loop(false);
            animView.cancelAnimation();
            this.animView = null;
        }
    }

    public void setSelectedId(String id) {
        selectedId = id;
    }


    @Override
    protected void bindItem(CommonViewHolder holder, Article item, int position, int id) {
        // Binds only when both the item and the list view's context exist; otherwise the holder
        // keeps whatever it showed before.
        if (item != null && context != null) {
            final AsyncImageView imageView = (AsyncImageView) holder.getView(R.id.asyncImageView);
            final TextView titleView = (TextView) holder.getView(R.id.title);
            final TextView startTimeView = (TextView) holder.getView(R.id.start_time);
            final TextView statusView = (TextView) holder.getView(R.id.status);
            final TextView tvShownItem = (TextView) holder.getView(R.id.tvShownItem);
            final LottieAnimView loadingView = (LottieAnimView) holder.getView(R.id.loadingView);

            imageView.setUrl(item.getPic());
            titleView.setText(item.getTitle());

            String audience = item.getAudience();
            if (!TextUtils.isEmpty(audience)) {
                startTimeView.setVisibility(View.VISIBLE);
                startTimeView.setText(context.getString(R.string.article_list_start_time, audience));
            } else {
                startTimeView.setVisibility(View.GONE);
            }

            String type = item.getType();
            // Reset the badge to white on every bind, because a recycled row may still carry the
            // orange background set for opstatus "1".
            statusView.setBackgroundResource(R.drawable.shape_rect_solid_ffffff);
            // Articles whose type is not "3" use their category as the badge; type "3" articles
            // take the badge from opstatus instead.
            if (TextUtils.isEmpty(type) || !type.equals("3")) {
                String category = item.getCategory();
                if (TextUtils.isEmpty(category)) {
                    statusView.setVisibility(View.GONE);
                } else {
                    statusView.setVisibility(View.VISIBLE);
                    statusView.setText(category);
                }
            } else {
                String opstatus = item.getOpstatus();
                switch (opstatus) {
                    case "1":
                        statusView.setVisibility(View.VISIBLE);
                        statusView.setBackgroundResource(R.drawable.shape_rect_solid_ff823a);
                        statusView.setText("直播中");
                        break;
                    case "2":
                        statusView.setVisibility(View.VISIBLE);
                        statusView.setText("预告");
                        // Hides the start-time line even when the audience text made it visible
                        // above, so this step must come after that block.
                        startTimeView.setVisibility(View.GONE);
                        break;
                    case "3":
                        statusView.setVisibility(View.VISIBLE);
                        statusView.setText("回放");
                        break;
                    default:
                        statusView.setVisibility(View.GONE);
                        break;
                }
            }
            //如果选中改变颜色
            if (item.getId().equals(selectedId)) {
                // Remember this row's animation view so stopAnimation can reach it; the
                // isAnimating check keeps a rebind from restarting an animation that is already
                // running.
                animView = loadingView;
                tvShownItem.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.VISIBLE);
                if (!loadingView.isAnimating()) {
                    loadingView.playAnimation();
                    loadingView.loop(true);
                }
                titleView.setTextColor(context.getResources().getColor(R.color.color_FB5B1D));
            } else {
                tvShownItem.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                // A recycled holder that is no longer selected stops any animation it may still be
                // running.
                if (loadingView.isAnimating()) {
                    loadingView.cancelAnimation();
                    loadingView.loop(false);
                }
                titleView.setTextColor(context.getResources().getColor(R.color.color_181818));
            }
        }
    }

    @Override
    protected int getLayoutResId(int viewType) {
        return R.layout.layout_article_item;
    }
}
