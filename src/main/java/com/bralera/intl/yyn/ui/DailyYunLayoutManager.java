/*
 * Lays out a vertical, pager-like list. A PagerSnapHelper snaps to one item at a time, and an
 * ItemActionListener is told when the first item appears, when a snapped item settles, when an
 * item leaves the window, and on each scroll step. scrollVerticallyBy records the last dy so that
 * detach callbacks know the scroll direction.
 */
package com.bralera.intl.yyn.ui;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bralera.intl.yyn.listener2.ItemActionListener;

public class DailyYunLayoutManager extends LinearLayoutManager implements RecyclerView.OnChildAttachStateChangeListener {

    private PagerSnapHelper snapHelper = new PagerSnapHelper();

    private ItemActionListener listener;

    /**
     * Last scroll delta, which is 0 until the first scroll; zero counts as an upward swipe in
     * onChildViewDetachedFromWindow.
     */
    private int lastDy;

    public DailyYunLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        view.addOnChildAttachStateChangeListener(this);
        // Attaching the snap helper here makes each fling come to rest on a whole item.
        snapHelper.attachToRecyclerView(view);
        super.onAttachedToWindow(view);
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
        // Only position 0 triggers this, so the listener gets an initial selection before any
        // scroll happens.
        if (getPosition(view) == 0) {
            if(null != listener) {
                // 初始行为
                listener.onItemSelect(getPosition(view), false, view);
            }
        }
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        if(lastDy >= 0) {
            // 向上滑
            if(null != listener) {
                listener.onItemCheck(true, getPosition(view), view);
            }
        } else {
            // 向下滑
            if(null != listener) {
                listener.onItemCheck(false, getPosition(view), view);
            }
        }
    }


    @Override
    public void onScrollStateChanged(int state) {
        if(state == RecyclerView.SCROLL_STATE_IDLE) {
            View snapView = snapHelper.findSnapView(this);
            if(null == snapView) {
                return;
            }
            int selectPosition = getPosition(snapView);
            if(null != listener && snapView != null) {
                // The flag is true only for the final item. For example, with 5 items a snap at
                // position 4 passes true.
                listener.onItemSelect(selectPosition, selectPosition == getItemCount() - 1, snapView); // 一个页面完全展示后展示
            }
        }

        super.onScrollStateChanged(state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        lastDy = dy;
        if(null != listener) {
            // Every scroll step's dy is forwarded before the layout actually scrolls.
            listener.onItemAction(dy);
        }
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public boolean canScrollVertically() {
        return  true;
    }
}
