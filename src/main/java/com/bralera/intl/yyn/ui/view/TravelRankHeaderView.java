/*
 * Shows a ranking section as a horizontal list of lines, with a title, a subtitle and a page
 * counter of the form "current / total". setData hides the section when there is nothing to show;
 * otherwise it sets the texts, hands the list to the adapter and resets to page 1. When a scroll
 * settles, the scroll listener works out the page from the first fully visible item and calls
 * setPageNumber, which colors the part from the slash onward. Item clicks go through the adapter's
 * listener.
 */
package com.bralera.intl.yyn.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.adapter.TravelRankHeaderAdapter;
import com.bralera.intl.yyn.listener2.TravelLineListener;
import com.bralera.intl.yyn.network.model.TravelRank;
import com.bralera.intl.yyn.utils.CodeUtil;
import com.bralera.intl.yyn.utils.ListUtils;
import com.bralera.intl.yyn.utils.StringUtils;

import java.util.Locale;

public class TravelRankHeaderView extends ConstraintLayout {

    @BindView(R.id.travel_home_rank_title)
    protected TextView mTitleTv;
    @BindView(R.id.travel_home_rank_subtitle)
    protected TextView mSubTitleTv;
    @BindView(R.id.travel_home_rank_page)
    protected TextView mPageNumTv;
    @BindView(R.id.travel_home_rank_recycle)
    protected RecyclerView mRecyclerView;
    private TravelRankHeaderAdapter adapter;
    private Context context;

    /**
     * Total number of items from the last setData, used as the right-hand number of the page
     * counter.
     */
    private int pageCount = 0;

    /**
     * Initial color, replaced in initView by a color resource before any page number is drawn.
     */
    private int pageNumColor = 0xFFCCCCCC;

    public TravelRankHeaderView(Context context) {
        this(context, null);
    }

    public TravelRankHeaderView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TravelRankHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        initView();
    }

    private void initView() {
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.view_travel_rank_header, this, true));

        final LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(false);
        // Turning off nested scrolling keeps this horizontal list from joining the nested
        // scrolling of the views around it.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration());

        adapter = new TravelRankHeaderAdapter();

        // The snap helper settles each fling with an item centered, so after scrolling stops the
        // first fully visible item can be used as the current page.
        LinearSnapHelper linearSnapHelper = new LinearSnapHelper();
        linearSnapHelper.attachToRecyclerView(mRecyclerView);

        mRecyclerView.setAdapter(adapter);
        pageNumColor = getResources().getColor(R.color.color_base_black3);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (RecyclerView.SCROLL_STATE_IDLE == newState) {
                    if (null != mRecyclerView) {
                        // Makes the 0-based position 1-based; if no item is fully visible the
                        // layout manager gives -1, which becomes 0 and is skipped, so the counter
                        // keeps its last value.
                        int position = layoutManager.findFirstCompletelyVisibleItemPosition() + 1;
                        if (position > 0)
                            setPageNumber(position);
                    }
                }

                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    private void setPageNumber(int position) {
        if (null != mPageNumTv) {
            // With position 2 and pageCount 5 the text is "2 / 5", the slash sits at index 2, and
            // the color runs from index 2 to 5, covering "/ 5".
            String pageNumStr = String.format(Locale.ENGLISH, "%d / %d", position, pageCount);
            int startIndex = pageNumStr.indexOf("/");
            mPageNumTv.setText(StringUtils.createColorSpan(pageNumStr, pageNumColor, startIndex, pageNumStr.length()));
        }
    }

    public void setData(TravelRank rank) {
        // A null rank or an empty list hides the section and leaves the previous texts and items
        // unchanged.
        if (null == rank || rank.getList().size() <= 0) {
            this.setVisibility(GONE);
            return;
        } else
            this.setVisibility(VISIBLE);

        mTitleTv.setText(rank.getMain_title());
        mSubTitleTv.setText(rank.getSub_title());
        pageCount = ListUtils.size(rank.getList());

        // The counter is set before the adapter gets the new items, and the list is scrolled back
        // to the start, so a reload always shows page 1 of the new total.
        setPageNumber(1);
        adapter.setLines(rank.getList());
        mRecyclerView.scrollToPosition(0);
    }

    public void setOnTravelLineItemClickListener(TravelLineListener lineItemClickListener) {
        if (null != adapter)
            adapter.setOnLineClickListener(lineItemClickListener);
    }

    /**
     * The first item gets the start padding on its left and the gap on its right; every other item
     * gets only the gap on its right, so items are separated by one gap.
     */
    static class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * Both sizes are read once from dimension resources when the decoration is created.
         */
        int startSpace = CodeUtil.getDimenPixelSize(R.dimen.travel_home_padding);
        int endSpace = CodeUtil.getDimenPixelSize(R.dimen.travel_home_gap);

        public SpaceItemDecoration() {
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            int position = parent.getChildAdapterPosition(view);
            if (position == 0) {
                outRect.left = startSpace;
                outRect.right = endSpace;
            } else {
                outRect.right = endSpace;
            }
        }
    }
}
