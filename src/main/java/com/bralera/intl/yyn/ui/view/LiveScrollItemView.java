/*
 * Titled horizontal strip that shows either image thumbnails or video covers through
 * LiveScrollAdapter, with an extra 'more' view. setImageData or setVideoData copies the given list
 * into its own field, records which kind is showing and rebuilds the adapter items; a null or
 * empty list hides the whole strip. The adapter reports item clicks to onClick, which reads the
 * position from an Integer tag on the clicked view and forwards the model at that position from
 * the current list. Clicks on the more view go to onMoreClick. dispatchTouchEvent stops a parent
 * from taking over horizontal drags.
 */
package com.bralera.intl.yyn.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.adapter.LiveScrollAdapter;
import com.bralera.intl.yyn.model.Image;
import com.bralera.intl.yyn.model.PlayBack;
import com.bralera.intl.yyn.ui.decoration.FirstItemLeftDecoration;
import com.bralera.intl.yyn.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class LiveScrollItemView extends ConstraintLayout implements View.OnClickListener {
    private Context context;
    /**
     * Position of the last ACTION_DOWN, in this view's coordinates, used to judge the direction of
     * a drag.
     */
    private int touchDownX;
    private int touchDownY;
    /**
     * Starting value only; initView replaces it with the system's scaled touch slop.
     */
    private float touchSlop = 8;

    @BindView(R.id.recycler_view)
    protected RecyclerView mRecyclerView;
    @BindView(2131298395)
    protected TextView mTitleTv;
    @BindView(R.id.more)
    protected View mMoreView;

    private LiveScrollAdapter adapter;
    private List<PlayBack> videos = new ArrayList<>();
    private List<Image> images = new ArrayList<>();
    /**
     * Tells which list the adapter shows now. onClick uses it to pick the source list, and both
     * click paths report it to the listener.
     */
    private boolean showingVideos;
    private OnLiveScrollItemClickListener clickListener;

    public LiveScrollItemView(Context context) {
        this(context, null);
    }

    public LiveScrollItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveScrollItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        // With attachToRoot true, inflate returns this view, so binding runs against the whole
        // inflated content.
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.ui_live_scroll_item, this, true));
        // Gives the strip full width and a content-sized height by default.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.addItemDecoration(new FirstItemLeftDecoration());
        adapter = new LiveScrollAdapter();
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    public void setImageData(String title, List<Image> data) {
        // The more view appears only when there are three or more images, and only the first ten
        // are kept. For example, 15 images show more and keep indexes 0 to 9; 2 images hide more
        // and keep both.
        final int size = ListUtils.getSize(data);
        if (data != null && size > 0) {
            setVisibility(VISIBLE);
            showingVideos = false;
            mTitleTv.setText(title);
            mMoreView.setVisibility(size > 2 ? VISIBLE : GONE);
            images.clear();
            images.addAll(data.subList(0, size > 10 ? 10 : size));
            adapter.setItems(getDataByImages());
            adapter.notifyDataSetChanged();
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * Unlike images, videos are kept in full and never show the more view.
     */
    public void setVideoData(String title, List<PlayBack> data) {
        if (data != null && data.size() > 0) {
            setVisibility(VISIBLE);
            showingVideos = true;
            mTitleTv.setText(title);
            mMoreView.setVisibility(GONE);
            videos.clear();
            videos.addAll(data);
            adapter.setItems(getDataByVideos());
            adapter.notifyDataSetChanged();
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * Builds one adapter item per non-null image from its thumbnail URL; null entries are dropped.
     */
    private List<LiveScrollAdapter.ScrollItemData> getDataByImages() {
        List<LiveScrollAdapter.ScrollItemData> lst = new ArrayList<>();
        if (images.size() > 0) {
            for (Image image : images) {
                if (image != null) {
                    lst.add(new LiveScrollAdapter.ScrollItemData(image.getThumb_url()));
                }
            }
        }
        return lst;
    }

    /**
     * Each non-null video becomes an item built from its cover URL and its date.
     */
    private List<LiveScrollAdapter.ScrollItemData> getDataByVideos() {
        List<LiveScrollAdapter.ScrollItemData> lst = new ArrayList<>();
        if (videos.size() > 0) {
            for (PlayBack video : videos) {
                if (video != null) {
                    lst.add(new LiveScrollAdapter.ScrollItemData(video.getCover_url(), video.getDate()));
                }
            }
        }
        return lst;
    }

    /**
     * Tracks drag direction from the down point. Once a move is mostly horizontal, the parent is
     * told not to intercept, so the inner RecyclerView keeps the gesture.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        final int x = (int) ev.getX();
        final int y = (int) ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = x;
                touchDownY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                final int dx = Math.abs(x - touchDownX);
                final int dy = Math.abs(y - touchDownY);
                // The drag must beat both the vertical distance and half the slop. With a slop of
                // 16, dx 10 and dy 4 pass (10 > 4 and 10 > 8), while dx 6 does not.
                if (dx > dy && dx > touchSlop / 2) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Releases the parent at every gesture end, so the next gesture can be intercepted
                // normally.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        // Always passes the event on; this override only adjusts the parent and never consumes the
        // event.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // With no listener, or with a missing or non-Integer tag, the click does nothing except
        // the tracking call.
        if (clickListener != null && v != null && v.getTag(2131755341) instanceof Integer) {
            int pos = (int) v.getTag(2131755341);
            // The position is looked up in whichever list is showing, and the flag tells the
            // listener whether the Object came from the videos or the images.
            if (showingVideos) {
                clickListener.onItemClick(pos, ListUtils.getItem(videos, pos), showingVideos);
            } else {
                clickListener.onItemClick(pos, ListUtils.getItem(images, pos), showingVideos);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Wired to the more view by the generated binding, which wraps it in a debouncing listener.
     */
    @OnClick
    public void onClickView() {
        if (clickListener != null) {
            clickListener.onMoreClick(showingVideos);
        }
    }

    public void setOnLiveScrollItemClickListener(OnLiveScrollItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnLiveScrollItemClickListener {
        void onItemClick(int index, Object data, boolean isVideo);

        void onMoreClick(boolean isVideo);
    }
}
