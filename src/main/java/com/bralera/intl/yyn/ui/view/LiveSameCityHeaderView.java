/*
 * Same-city header that shows at most three articles in a non-scrolling vertical list, with a more
 * view when there are over three. setData hides the whole header for an empty list. Otherwise it
 * copies the first three items into its own list, marks the selected id and refreshes the adapter.
 * Item taps pass from the adapter through onItemClick to the ArticleClickListener, and taps on the
 * more view reach onClickView and call the RefreshListener.
 */
package com.bralera.intl.yyn.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.adapter.ArticleListAdapter;
import com.bralera.intl.yyn.listener2.ArticleClickListener;
import com.bralera.intl.yyn.listener2.RefreshListener;
import com.bralera.intl.yyn.model.Article;
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.SimpleListAdapter;
import com.bralera.intl.yyn.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class LiveSameCityHeaderView extends ConstraintLayout implements SimpleListAdapter.OnItemClickListener<Article> {

    @BindView(R.id.same_city_title_tv)
    protected TextView mTitleTv;

    @BindView(R.id.same_city_recommend_more_view)
    protected View mMoveView;

    @BindView(R.id.same_city_recommend_recycler_view)
    protected RecyclerView mRecyclerView;

    /**
     * Backing list handed to the adapter; setData refills it in place instead of passing the
     * caller's list on.
     */
    private List<Article> articles = new ArrayList<>();
    private ArticleListAdapter adapter;
    private Context context;

    private ArticleClickListener itemClickListener;
    private RefreshListener moreClickListener;

    public LiveSameCityHeaderView(Context context) {
        this(context, null);
    }

    public LiveSameCityHeaderView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveSameCityHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_boutique_live_header_same_city, this, true);
        ButterKnife.bind(this, view);
        setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Vertical scrolling is turned off here and nested scrolling below, so this list never
        // scrolls by itself or joins a parent's nested scroll.
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerView.setLayoutManager(manager);
        adapter = new ArticleListAdapter(mRecyclerView);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(adapter);
        adapter.setItemClickListener(this);
    }

    /**
     * No ids are given here; the binding class attaches this method to the more view through a
     * debounced listener.
     */
    @OnClick
    public void onClickView(View view) {
        if (moreClickListener != null) {
            moreClickListener.onRefresh();
        }
    }

    /**
     * Returns null for a null or empty list, otherwise a subList of at most the first three items:
     * 5 items give indices 0 to 2, and 2 items give both. The subList is backed by the caller's
     * list, and setData copies it into articles.
     */
    private List<Article> firstThree(List<Article> articleList) {
        if (articleList == null || articleList.size() <= 0) {
            return null;
        }
        int size = articleList.size();
        return articleList.subList(0, size > 3 ? 3 : size);
    }

    public void setData(List<Article> articleList, String id) {
        // This branch needs a non-empty list, since firstThree returns null for an empty one and
        // addAll would then throw.
        if (ListUtils.getSize(articleList) > 0) {
            setVisibility(VISIBLE);
            mTitleTv.setText(R.string.to_sameCity);
            // With 4 or more articles the more view appears; with exactly 3 it stays hidden
            // although all three are shown.
            mMoveView.setVisibility(articleList.size() > 3 ? VISIBLE : GONE);
            articles.clear();
            articles.addAll(firstThree(articleList));
            adapter.setSelectedId(id);
            adapter.setItems(articles);
            adapter.notifyDataSetChanged();
        } else {
            setVisibility(GONE);
        }
    }

    public void setOnLiveSameCityItemClickListener(ArticleClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnLiveSameCityMoreClickListener(RefreshListener listener) {
        this.moreClickListener = listener;
    }

    @Override
    public void onItemClick(View itemView, Article data, int positionInAdapter, int positionInData) {
        if (itemClickListener != null) {
            itemClickListener.onArticleClick(itemView, data, positionInAdapter);
        }
    }
}
