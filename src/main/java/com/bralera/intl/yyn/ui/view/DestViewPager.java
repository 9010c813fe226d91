/*
 * A destination carousel: a view pager of destinations with two text views below it, showing the
 * current item's sights and live stream name. setData loads a list and jumps to a start page far
 * into the pager's range, then fills the texts. Later page changes record the position and refresh
 * the texts through onPageSelected. Tapping the live text opens the video for the destination at
 * the recorded position.
 */
package com.bralera.intl.yyn.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.adapter.DestDefaultAdapter;
import com.bralera.intl.yyn.manager.CityListManager;
import com.bralera.intl.yyn.model.Dest;
import com.bralera.intl.yyn.network.model.CommonCity;
import com.bralera.intl.yyn.utils.ActivityJumper;
import com.bralera.intl.yyn.utils.ListUtils;

import logging.core.Logger;

import java.util.ArrayList;

public class DestViewPager extends RelativeLayout implements ViewPager.OnPageChangeListener {


    @BindView(R.id.famous_spot_tv)
    TextView mFamousSpotTv;
    @BindView(R.id.live_tv)
    TextView mLiveTv;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;


    private DestDefaultAdapter adapter;
    /**
     * Last page given to onPageSelected. It is a raw pager position, not a list index.
     */
    private int currentPosition;


    public DestViewPager(Context context) {
        this(context, null);
    }

    public DestViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DestViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_dest_viewpager, this, true);
        ButterKnife.bind(this);

        adapter = new DestDefaultAdapter(context);
        mViewPager.setAdapter(adapter);
        // Kept alive only by the pager it is passed.
        new PageScaleListener(mViewPager, adapter);

        mViewPager.addOnPageChangeListener(this);

        // Keeps two pages on each side of the current one alive.
        mViewPager.setOffscreenPageLimit(2);
    }


    /**
     * A null destination hides the live label but leaves the sights text unchanged. INVISIBLE
     * keeps the label's space in the layout.
     */
    private void setCurrentData(int position) {
        Dest tempDest = adapter.getDest(position);
        if (null != tempDest) {
            mFamousSpotTv.setText(nonNullText(tempDest.getScenics()));
            if (!TextUtils.isEmpty(tempDest.getLiveName())) {
                mLiveTv.setVisibility(View.VISIBLE);
                mLiveTv.setText(tempDest.getLiveName());
            } else {
                mLiveTv.setVisibility(View.INVISIBLE);
            }
        } else {
            mLiveTv.setVisibility(View.INVISIBLE);
        }
    }


    public int getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
        setCurrentData(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void setData(ArrayList<Dest> destList, int position) {
        // The adapter is emptied first, so a null or empty list leaves the pager with no
        // destinations.
        clearData();
        int size = ListUtils.size(destList);
        if (size > 0) {
            adapter.setDests(destList);
            adapter.notifyDataSetChanged();
            // Passing -1 means the start page is chosen from the user's city. Any other value is
            // used as given.
            int targetPosition = (-1 == position) ? findCityPosition(destList) : position;
            // Adds a multiple of the list size, so an adapter that reduces positions modulo the
            // size gets back to targetPosition. For example, size 5 and targetPosition 2 give
            // 10002, and 10002 mod 5 = 2.
            int mainTarget = size * 2000 + targetPosition;
            mViewPager.setCurrentItem(mainTarget, false);
            // Called directly as well, so the texts are filled even if no page change is reported.
            setCurrentData(mainTarget);
        }
    }

    @OnClick
    protected void startVideoDetailActivity() {
        try {
            // Uses the position recorded by onPageSelected. Any exception on the way, including
            // from the jump, is logged and the tap does nothing.
            Dest tmpDest = adapter.getDest(getCurrentPosition());
            if (null != tmpDest) {
                ActivityJumper.openVideoDetail(getContext(), tmpDest.getLiveId(), "live");
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    /**
     * 找到当前城市所在的位置，找不到时取默认城市，都没有则返回1
     */
    private int findCityPosition(ArrayList<Dest> destList) {
        // The returned city can be null. Then only the city id "385" and the fallback can match.
        CommonCity city = CityListManager.findYunnanCity();


        int kunmingPosition = -1;
        int position = -1;
        final int size = ListUtils.size(destList);
        for (int i = 0; i < size; i++) {
            Dest tmpDest = destList.get(i);
            if (tmpDest == null) {
                continue;
            }
            // The first entry matching the city wins, and the loop stops there.
            if (city != null && tmpDest.getCityId().equals(city.getId())) {
                position = i;
                break;
            }

            // There is no break here, so the last "385" entry seen before any city match is kept.
            if (tmpDest.getCityId().equals("385")) {
                kunmingPosition = i;
            }
        }
        if (-1 != position) {
            return position;
        }

        if (-1 != kunmingPosition) {
            return kunmingPosition;
        }

        // With no match at all the start is index 1, even for a one-item list.
        return 1;
    }

    private void clearData() {
        adapter.setDests(null);
        adapter.notifyDataSetChanged();


    }


    private CharSequence nonNullText(String text) {
        if (!TextUtils.isEmpty(text)) {
            return text;
        } else {
            return "";
        }
    }
}
