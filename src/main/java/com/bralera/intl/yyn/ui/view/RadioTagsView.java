/*
 * A horizontal strip of single-choice tag buttons built from a list of LiveTag objects. setData
 * rebuilds the buttons, keyed by tag id in two maps that link each id to its tag and its button.
 * onClick and setSelect keep one button selected, and only a click reports a change to the
 * listener. onTouchEvent lets a scrolling parent take horizontal drags unless the tags are wider
 * than this view.
 */
package com.bralera.intl.yyn.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.network.model.LiveTag;
import com.bralera.intl.yyn.utils.DimensionUtil;

import logging.core.Logger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * description：用于选择标签
 */
public class RadioTagsView extends HorizontalScrollView implements View.OnClickListener {

    /**
     * Bound in init; it is the only child of this scroll view and holds every tag button.
     */
    @BindView(R.id.tagLayout)
    LinearLayout mTagLayout;

    private Context context;
    /**
     * Both maps are keyed by tag id and filled together in populate. tagViews keeps insertion
     * order, which makes the first valid tag the fallback in setSelect.
     */
    private HashMap<String, LiveTag> tagMap = new HashMap<>();
    private LinkedHashMap<String, View> tagViews = new LinkedHashMap<>();
    private OnRadioTagChangedListener radioTagChangedListener;
    private List<LiveTag> tags;
    private LiveTag selectedTag;

    public RadioTagsView(Context context) {
        super(context);
        init(context, null);
    }

    public RadioTagsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RadioTagsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }


    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        // The two-argument inflate attaches the layout to this view, and the bind call after it
        // fills mTagLayout from it.
        LayoutInflater.from(context).inflate(R.layout.widget_radio_tags_view, this);
        ButterKnife.bind(this);

        setScrollBarFadeDuration(0);
        setHorizontalScrollBarEnabled(false);
        setScrollbarFadingEnabled(false);
    }

    private void clearSelection() {
        if (tagViews.size() > 0) {
            for (View view : tagViews.values()) {
                if (view != null) {
                    view.setSelected(false);
                }
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A click counts only if its tag is a non-empty id and the view is the button currently
        // registered for that id. Clicking the selected tag again keeps it selected and sends no
        // callback.
        if (v.getTag() instanceof String && !TextUtils.isEmpty((String) v.getTag())) {
            String tag = (String) v.getTag();
            if (tagMap.get(tag) != null && tagViews.get(tag) == v) {
                if (selectedTag == null || !selectedTag.getTag_id().equals(tag)) {
                    selectedTag = tagMap.get(tag);
                    clearSelection();
                    v.setSelected(true);

                    if (radioTagChangedListener != null) {
                        radioTagChangedListener.onTagChanged(selectedTag);
                    }
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A down or up event lets the parent intercept. During a move the parent is blocked only
        // while the tags overflow, so short rows still scroll the parent. Errors are logged and
        // the event still reaches super.
        try {
            ViewParent parent = getParent();
            if (ev != null && parent != null) {
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // 按下的时候，允许父控件拦截滑动事件
                        parent.requestDisallowInterceptTouchEvent(false);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // 内容超出宽度时，不让父控件拦截滑动事件
                        parent.requestDisallowInterceptTouchEvent(isContentOverflowing());
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_OUTSIDE:
                        // 抬起的时候，让父控件拦截滑动事件
                        parent.requestDisallowInterceptTouchEvent(false);
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            Logger.error(e);
        }

        return super.onTouchEvent(ev);
    }

    /**
     * Overflow means the child plus horizontal padding is wider than this view. For example, at
     * width 300 with padding 10 and 10, a 280-wide child gives 300 < 300, which is false, while a
     * 281-wide child gives true.
     */
    private boolean isContentOverflowing() {
        boolean overflowing = false;

        View child = getChildAt(0);
        if (child != null && getWidth() < child.getWidth() + getPaddingLeft() + getPaddingRight()) {
            overflowing = true;
        }
        return overflowing;
    }

    /**
     * A list equal to the current one is skipped. A null or empty list is stored but populate is
     * not called, so the old buttons and selection stay on screen.
     */
    public void setData(List<LiveTag> list) {
        if (tags != null && tags.equals(list)) {
            return;
        }

        tags = list;
        if (tags != null && tags.size() > 0) {
            populate(list);
        }
    }

    /**
     * Rebuilding drops the selection without calling the listener, so callers must reselect
     * through setSelect.
     */
    private void populate(List<LiveTag> list) {
        tagMap.clear();
        tagViews.clear();
        selectedTag = null;
        mTagLayout.removeAllViews();

        // The first button gets a 20dp start margin, the last a 10dp start and 20dp end margin,
        // and the others 10dp at the start. The choice uses the list index, so a skipped invalid
        // tag at index 0 leaves the first shown button with middle margins, and a single tag gets
        // the first-button margins only.
        int padding = (int) DimensionUtil.dpToPx(10);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) DimensionUtil.dpToPx(28));
        params.leftMargin = padding * 2;

        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) DimensionUtil.dpToPx(28));
        params2.leftMargin = padding;

        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) DimensionUtil.dpToPx(28));
        params3.leftMargin = padding;
        params3.rightMargin = padding * 2;

        int size = list.size();

        for (int i = 0; i < size; i++) {
            LiveTag tag = list.get(i);
            if (tag == null || !tag.isValid()) {
                continue;
            }

            final TextView btn = new TextView(context);
            btn.setMaxEms(11);
            btn.setMaxLines(1);
            btn.setSelected(false);
            // The tag id doubles as the view tag that onClick reads. A repeated id overwrites both
            // map entries, so the earlier button stays on screen but fails onClick's identity
            // check.
            btn.setTag(tag.getTag_id());
            btn.setText(tag.getTag_name());
            btn.setGravity(Gravity.CENTER);
            btn.setPadding(padding, 0, padding, 0);
            btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            btn.setEllipsize(TextUtils.TruncateAt.END);
            btn.setTextColor(getResources().getColorStateList(R.color.ugc_text_bg_selector));
            btn.setBackgroundResource(R.drawable.bg_ugc_radio_selector);
            btn.setOnClickListener(this);

            if (i == 0) {
                mTagLayout.addView(btn, params);
            } else if (i == size - 1) {
                mTagLayout.addView(btn, params3);
            } else {
                mTagLayout.addView(btn, params2);
            }

            tagMap.put(tag.getTag_id(), tag);
            tagViews.put(tag.getTag_id(), btn);
        }
    }


    /**
     * An unknown or null id selects the first button in insertion order instead. Neither path
     * calls the listener, and with no buttons the current selectedTag is kept.
     */
    public void setSelect(String tagId) {
        if (tagViews.size() > 0) {
            clearSelection();
            View view = tagViews.get(tagId);
            if (view != null && tagMap.containsKey(tagId)) {
                selectedTag = tagMap.get(tagId);
                view.setSelected(true);
            } else {
                Iterator iter = tagViews.entrySet().iterator();

                Map.Entry entry = (Map.Entry) iter.next();
                if (entry != null && entry.getValue() != null && tagMap.containsKey(entry.getKey())) {
                    selectedTag = tagMap.get(entry.getKey());
                    ((View) entry.getValue()).setSelected(true);
                }
            }
        }
    }


    public void setOnRadioTagChangedListener(OnRadioTagChangedListener listener) {
        this.radioTagChangedListener = listener;
    }

    /**
     * Called only from onClick, and only when the clicked tag differs from the current one.
     */
    public interface OnRadioTagChangedListener {
        void onTagChanged(LiveTag tag);
    }

}
