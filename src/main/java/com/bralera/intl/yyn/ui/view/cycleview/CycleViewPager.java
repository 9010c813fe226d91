/*
 * Looping banner carousel. setPagerAdapter collects one View per item into views and hands them to
 * a CycleViewPagerAdapter with an effectively endless page count, starting mid-range so swiping
 * works both ways. onPageSelected maps the raw page back to an item index to update the dots and
 * count label. While autoPlay is on, a Handler-posted ViewPagerAutoRunTask advances one page per
 * intervalTime; touch, attach and detach pause or restart it.
 */
package com.bralera.intl.yyn.ui.view.cycleview;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.viewpager.widget.ViewPager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.manager.PhoneInfoManager;
import com.bralera.intl.yyn.ui.view.ViewPagerEx;
import com.bralera.intl.yyn.utils.CodeUtil;
import com.bralera.intl.yyn.utils.DimensionUtil;

import java.util.ArrayList;
import java.util.List;

public class CycleViewPager extends RelativeLayout implements ViewPager.OnPageChangeListener,
        View.OnClickListener {
    /**
     * Pages in pager order; with exactly two items each item is added twice, so this can hold more
     * entries than itemCount.
     */
    public List<View> views = new ArrayList<>();
    protected Context context;
    protected int itemCount = 0;
    protected ViewPagerEx viewPager;
    protected LinearLayout indicatorLayout;
    protected int screenWidth;
    protected int viewHeight;
    protected boolean autoPlay = false;
    protected ViewPagerAutoRunTask autoRunTask;
    protected boolean showIndicator = true;
    private int indicatorMargin;
    /**
     * The raw pager position, which is large once looping starts, not the item index.
     */
    private int currentPosition = 0;
    private LinearLayout countLayout;
    private TextView countText;
    private TextView totalCountText;
    private boolean showCountIndex = false;
    private int indicatorResId = -1;
    /**
     * The last window visibility seen; the auto-run task skips its page change while this is not
     * VISIBLE but keeps rescheduling.
     */
    private int windowVisibility = VISIBLE;
    private OnPageItemClickListener onItemClickListener;
    private CycleViewPagerAdapter pagerAdapter;
    private int intervalTime = 4 * 1000;
    private int durationTime = 800;
    /**
     * Created with the constructing thread's Looper, and every auto-run post and removal goes
     * through it.
     */
    private Handler handler = new Handler();

    public CycleViewPager(Context context) {
        this(context, null);
    }

    public CycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Stopping on ACTION_DOWN and restarting on release means no automatic move happens while
        // a finger is down, and the next one waits a full interval after release. The event is
        // always passed on.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                if (autoPlay) {
                    startAutoRun();
                }
                break;
            case MotionEvent.ACTION_DOWN:
                if (autoPlay) {
                    stopAutoRun();
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    protected CycleViewPagerAdapter getViewPagerAdapter() {
        return new CycleViewPagerAdapter();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The tag is the item index set in addItemView. With two items the duplicated pages carry
        // 0 and 1 again, so the listener gets an index below itemCount.
        if (view.getTag() instanceof Integer) {
            int position = (int) view.getTag();
            if (onItemClickListener != null && position >= 0 && position < itemCount) {
                onItemClickListener.onItemClick(view, position);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is always forced to the screen width. Height is the parent's exact height if one
        // is given, otherwise 9/16 of the screen width, so a screen 1080 px wide gives 607.
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int measureHeight = viewHeight;
        if (heightMode == MeasureSpec.EXACTLY) {
            measureHeight = heightSize;
        }
        super.onMeasure(MeasureSpec.makeMeasureSpec(screenWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(measureHeight, MeasureSpec.EXACTLY));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (position != currentPosition) {
            currentPosition = position;
            // Maps the raw page to an index in views. With two items views holds four pages, so a
            // further % 2 is needed: page 4003 gives 3, then 1.
            int selectedPosition = pagerAdapter.getRealPosition(position);
            if (itemCount == 2) {
                selectedPosition %= 2;
            }
            //更新指示器的状态
            setCurrentIndicatorSelected(selectedPosition);
            //更新当前位置指示器
            if (showCountIndex) {
                countText.setText(String.valueOf(selectedPosition + 1));
            }
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        windowVisibility = visibility;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoRun();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoRun();
        super.onDetachedFromWindow();
    }

    /**
     * Also restarts the timer. Passing false stops it, because startAutoRun stops first and only
     * restarts when autoPlay is true.
     */
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        startAutoRun();
    }

    protected void setCurrentIndicatorSelected(int position) {
        if (!showIndicator || indicatorLayout == null || indicatorLayout.getChildCount() <= 0) {
            return;
        }
        int childCount = indicatorLayout.getChildCount();
        // Selects only the dot at position; an out-of-range position leaves every dot unselected.
        for (int i = 0; i < childCount; i++) {
            View child = indicatorLayout.getChildAt(i);
            if (child != null) {
                child.setSelected(i == position);
            }
        }
    }

    public void setDurationTime(int durationTime) {
        if (durationTime > 0 && viewPager != null) {
            this.durationTime = durationTime;
            viewPager.setDuration(durationTime);
        }
    }

    public void setIndicatorAlignment(int alignRule) {
        setIndicatorAlignment(alignRule, 12, 0, 12, 12);
    }

    public void setIndicatorResId(@DrawableRes int indicatorResId) {
        this.indicatorResId = indicatorResId;
    }

    public void setIntervalTime(int intervalTime) {
        if (intervalTime > 0) {
            this.intervalTime = intervalTime;
        }
    }

    public void setOnPageItemClickListener(OnPageItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setPagerAdapter(CycleItemProvider pagerAdapter) {
        // A null provider or one with a zero count hides the whole carousel and keeps the previous
        // pages.
        if (pagerAdapter == null || pagerAdapter.getCount() <= 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);

        //移除所有的视图
        reset();

        itemCount = pagerAdapter.getCount();

        // The count label is filled only if setShowCountIndex(true) was called before this. It
        // starts at 1 because the start position maps to the first item.
        if(showCountIndex){
            countLayout.setVisibility(View.VISIBLE);
            countText.setText("1");
            totalCountText.setText(CodeUtil.getStringWithArgs(R.string.photo_video_count_index, new Object[]{itemCount}));
        }

        if (itemCount > 2) {
            indicatorLayout.setVisibility(showIndicator ? VISIBLE : INVISIBLE);
            for (int i = 0; i < itemCount; i++) {
                addItemView(pagerAdapter, i);
                addIndicator(i);
            }
        } else if (itemCount == 2) {
            indicatorLayout.setVisibility(showIndicator ? VISIBLE : INVISIBLE);
            // Two items become four pages in the order 0, 1, 0, 1, with two dots. The adapter
            // moves a View out of its old parent when reusing it, so this lets the current page
            // and both neighbours be different View objects.
            addItemView(pagerAdapter, 0);
            addItemView(pagerAdapter, 1);
            addIndicator(0);
            addItemView(pagerAdapter, 0);
            addIndicator(1);
            addItemView(pagerAdapter, 1);
        } else {
            // A single item gets one page with no visible dots or count, and itemCount 1 keeps
            // auto-run from starting.
            addItemView(pagerAdapter, 0);
            indicatorLayout.setVisibility(INVISIBLE);
            countLayout.setVisibility(View.GONE);
        }
        // Creates a fresh adapter each time through the overridable getViewPagerAdapter. The views
        // are set after setAdapter, so notifyDataSetChanged is what makes the pager read the new
        // count.
        this.pagerAdapter = getViewPagerAdapter();
        viewPager.setAdapter(this.pagerAdapter);
        this.pagerAdapter.setViews(views);
        this.pagerAdapter.notifyDataSetChanged();
        // The start is views.size() * 1000 for more than one view. Three items start at page 3000,
        // which maps to item 0 and so matches dot 0.
        currentPosition = this.pagerAdapter.getStartPosition();
        viewPager.setCurrentItem(currentPosition);
        startAutoRun();
    }


    /**
     * Turning this on after setPagerAdapter shows the layout, but the total label is not filled
     * until setPagerAdapter runs again.
     */
    public void setShowCountIndex(boolean showCountIndex){
        this.showCountIndex = showCountIndex;
        countLayout.setVisibility(showCountIndex?VISIBLE:GONE);
    }


    /**
     * Setting false before setPagerAdapter means no dots are created at all, so turning it back on
     * later shows an empty layout until data is set again.
     */
    public void setShowIndicator(boolean isShow) {
        showIndicator = isShow;
        indicatorLayout.setVisibility(showIndicator ? VISIBLE : INVISIBLE);
    }

    private void reset() {
        // Stops the timer before clearing, so no scheduled page change runs on an emptied pager.
        // The old adapter is emptied and notified so the pager drops its pages.
        stopAutoRun();
        views.clear();
        if (indicatorLayout != null) {
            indicatorLayout.removeAllViews();
        }
        if (pagerAdapter != null) {
            pagerAdapter.clearItems(viewPager);
            pagerAdapter.notifyDataSetChanged();
        }
    }

    protected void addIndicator(int position) {
        if (!showIndicator) {
            return;
        }
        ImageView indicator = new ImageView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = indicatorMargin;
        layoutParams.rightMargin = indicatorMargin;
        if (indicatorResId == -1) {
            indicator.setImageResource(R.drawable.photo_video_indicator_ibg_selector);
        } else {
            indicator.setImageResource(indicatorResId);
        }
        indicator.setSelected(position == 0);
        indicatorLayout.addView(indicator, layoutParams);
    }

    protected void init(Context context) {
        this.context = context;
        screenWidth = PhoneInfoManager.INSTANCE.getScreenWidthPx();
        viewHeight = screenWidth * 9 / 16;
        LayoutInflater.from(this.context).inflate(R.layout.photo_video_cycle_view_pager_layout, this, true);
        viewPager = (ViewPagerEx) findViewById(R.id.viewPager);
        LayoutParams viewLayout = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        viewPager.setLayoutParams(viewLayout);
        viewPager.setDuration(durationTime);
        viewPager.addOnPageChangeListener(this);

        indicatorLayout = (LinearLayout) findViewById(R.id.indicatorLayout);
        LayoutParams indicatorLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        indicatorLayoutParams.addRule(ALIGN_PARENT_BOTTOM);
        indicatorLayoutParams.addRule(CENTER_HORIZONTAL);
        // The dots sit bottom-centred, 10 dp above the bottom edge, and each has a 2 dp margin on
        // both sides.
        indicatorLayoutParams.bottomMargin = (int) DimensionUtil.dpToPx(10);
        indicatorLayout.setLayoutParams(indicatorLayoutParams);
        indicatorMargin = (int) DimensionUtil.dpToPx(2);

        countLayout = (LinearLayout) findViewById(R.id.count_index_layout);
        countText = (TextView) findViewById(R.id.item_count_text);
        totalCountText = (TextView) findViewById(R.id.total_count_text);

    }

    protected void startAutoRun() {
        // Always cancels the current task first, so repeated calls do not stack timers. Nothing
        // starts unless autoPlay is on and there are at least two items.
        stopAutoRun();
        if (autoPlay && itemCount > 1) {
            autoRunTask = new ViewPagerAutoRunTask();
            autoRunTask.start(intervalTime);
        }
    }

    protected void stopAutoRun() {
        if (autoRunTask != null) {
            autoRunTask.cancel();
            autoRunTask = null;
        }
    }

    /**
     * Replaces the indicator's layout params, so the horizontal centring from init gives way to
     * alignRule, a RelativeLayout rule constant.
     */
    public void setIndicatorAlignment(int alignRule, int leftDp, int topDp, int rightDp, int bottomDp) {
        LayoutParams indicatorLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        indicatorLayoutParams.addRule(ALIGN_PARENT_BOTTOM);
        indicatorLayoutParams.addRule(alignRule);
        indicatorLayoutParams.leftMargin = (int) DimensionUtil.dpToPx(leftDp);
        indicatorLayoutParams.topMargin = (int) DimensionUtil.dpToPx(topDp);
        indicatorLayoutParams.rightMargin = (int) DimensionUtil.dpToPx(rightDp);
        indicatorLayoutParams.bottomMargin = (int) DimensionUtil.dpToPx(bottomDp);
        indicatorLayout.setLayoutParams(indicatorLayoutParams);
    }

    private void addItemView(CycleItemProvider pagerAdapter, int index) {
        if (pagerAdapter == null || index < 0 || index >= itemCount) {
            return;
        }
        View item = pagerAdapter.getView(index);
        item.setTag(index);
        item.setOnClickListener(this);
        views.add(item);
    }

    /**
     * A self-rescheduling Runnable on handler: each run advances one page and posts itself again
     * after intervalTime.
     */
    public class ViewPagerAutoRunTask implements Runnable {

        ViewPagerAutoRunTask() {

        }

        public void cancel() {
            cancel(this);
        }

        protected void postDelayed(Runnable runnable, int delayMillis) {
            if (runnable != null) {
                handler.postDelayed(runnable, delayMillis);
            }
        }

        public void run() {
            // Stops rescheduling for good once autoPlay is off, the pager or context is gone, or
            // the activity from CodeUtil.unwrapActivity is finishing. When the window is hidden it
            // only waits another interval.
            if (autoPlay && viewPager != null && context != null && !CodeUtil.unwrapActivity
                    (context).isFinishing()) {
                if (windowVisibility == VISIBLE) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                }
                postDelayed(this, intervalTime);
            }
        }

        public void start(int delayMillis) {
            cancel(this);
            postDelayed(this, intervalTime);
        }

        private void cancel(Runnable runnable) {
            if (runnable != null) {
                handler.removeCallbacks(runnable);
            }
        }
    }

    /**
     * Variant for adapters with a finite count: at the last page it wraps to page 0 instead of
     * moving past the end.
     */
    public class ViewPagerZeroAutoRunTask extends ViewPagerAutoRunTask {

        public ViewPagerZeroAutoRunTask() {

        }

        @Override
        public void run() {
            if (autoPlay && viewPager != null && context != null && !CodeUtil.unwrapActivity
                    (context).isFinishing()) {
                if (windowVisibility == VISIBLE) {
                    if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1) {
                        viewPager.setCurrentItem(0);
                    } else {
                        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                    }
                }
                postDelayed(this, intervalTime);
            }
        }
    }

}
