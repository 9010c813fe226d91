/*
 * Lists short videos in a RecyclerView and highlights the one marked as selected. setArticles
 * replaces the backing list. Each bind reads the article at its position and fills the cover,
 * title and viewer count. It then switches the row between a playing look (overlay and looping
 * animation shown, play icon hidden) and an idle look. A tap passes the article and its bound
 * position to a listener set by the caller.
 */
package com.bralera.intl.yyn.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.model.Article;
import com.bralera.intl.yyn.ui.view.AsyncImageView;
import com.bralera.intl.yyn.ui.view.LottieAnimView;
import com.bralera.intl.yyn.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class SmallVideoListAdapter extends RecyclerView.Adapter<SmallVideoListAdapter.ViewHolder> {

    /**
     * Created here and never reassigned; setArticles copies the caller's elements into it.
     */
    private List<Article> articles = new ArrayList<>();
    private OnItemClickListener itemClickListener;
    private Context context;

    @Override
    public int getItemCount() {
        return ListUtils.getSize(articles);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stored for the string and colour lookups in onBindViewHolder, so binding depends on a
        // holder having been created first.
        context = parent.getContext();
        View itemView = LayoutInflater.from(context).inflate(2131493076, parent, false);
        return new ViewHolder(itemView);
    }

    public void setArticles(List<Article> articles) {
        if (null != this.articles) {
            this.articles.clear();
            this.articles.addAll(articles);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final Article article = ListUtils.getItem(articles, position);
        if (article == null || holder == null) {
            return;
        }
        holder.mCoverIv.setUrl(article.getPic());
        holder.mTitleTxt.setText(article.getTitle());
        String scanCountStr = article.getAudience();
        // The count line appears only when the audience string is non-empty; otherwise it is set
        // to GONE and takes no space.
        if (!TextUtils.isEmpty(scanCountStr)) {
            holder.mScanCountTxt.setVisibility(View.VISIBLE);
            holder.mScanCountTxt.setText(context.getString(2131755337, scanCountStr));

        } else {
            holder.mScanCountTxt.setVisibility(View.GONE);
        }
        // Both branches set every view they touch, because a recycled holder may still show the
        // other state.
        if (article.isIs_selected()) {
            //当前播放
            holder.mCoverBgTxt.setVisibility(View.VISIBLE);
            holder.mLiveAnimView.setVisibility(View.VISIBLE);
            holder.mPlayIv.setVisibility(View.GONE);
            // The animation starts only if it is not already running, so rebinding the selected
            // row does not restart it.
            if (!holder.mLiveAnimView.isAnimating()) {
                holder.mLiveAnimView.playAnimation();
                holder.mLiveAnimView.loop(true);
            }
            holder.mTitleTxt.setTextColor(context.getResources().getColor(2131099862));
        } else {
            holder.mCoverBgTxt.setVisibility(View.GONE);
            holder.mLiveAnimView.setVisibility(View.GONE);
            holder.mPlayIv.setVisibility(View.VISIBLE);
            // Stops a running animation on rows that are no longer selected, including recycled
            // rows that were selected before.
            if (holder.mLiveAnimView.isAnimating()) {
                holder.mLiveAnimView.cancelAnimation();
                holder.mLiveAnimView.loop(false);
            }
            holder.mTitleTxt.setTextColor(context.getResources().getColor(2131099872));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The position passed here is the one captured when the row was bound.
                    itemClickListener.onItemClick(v, article, position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Receives the tapped view, its article and the position that row was bound at.
     */
    public interface OnItemClickListener {
        public void onItemClick(View view, Article article, int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cover_iv)
        AsyncImageView mCoverIv;
        @BindView(R.id.play_iv)
        ImageView mPlayIv;
        @BindView(R.id.title_txt)
        TextView mTitleTxt;
        @BindView(R.id.scan_count_txt)
        TextView mScanCountTxt;
        @BindView(R.id.live_anim_view)
        LottieAnimView mLiveAnimView;
        @BindView(R.id.cover_bg_txt)
        TextView mCoverBgTxt;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
