/*
 * Shows a scenic spot's notices as a collapsible list of title and content text views with a
 * separate grid of facility images. setData routes each notice: those with a content array fill
 * the support title and grid, and the others add text views to the content layout. A toggle view
 * flips the expanded flag, updates its label and icon, and passes a line budget through the added
 * ScenicIknowTextView children. After each setData, a posted task sets expanded back to true and
 * applies it.
 */
package com.bralera.intl.yyn.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.model.Scenic;
import com.bralera.intl.yyn.utils.ListUtils;

import java.util.ArrayList;

public class ScenicDetailIKown extends LinearLayout {


    /**
     * One color for every title and content view that setNoticeData creates.
     */
    @ColorInt
    private int textColor;
    /**
     * Read with getDimensionPixelSize, which rounds and keeps a non-zero size at one pixel or
     * more; contentPaddingTop uses getDimensionPixelOffset, which truncates.
     */
    private int titlePaddingTop;
    private int contentPaddingTop;
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.func_tv)
    TextView mFuncTv;
    @BindView(R.id.content_layout)
    LinearLayout mContentLayout;

    @BindView(R.id.support_tv)
    TextView mSupportTv;
    @BindView(R.id.support_recycler_view)
    FakeRecyclerView mSupportRecyclerView;

    LinearLayout rootView;

    private Context context;
    /**
     * Starts true and is set to true again after each setData; onClick flips it, and
     * updateFuncState applies it.
     */
    private boolean expanded = true;

    public ScenicDetailIKown(Context context) {
        this(context, null);
    }

    public ScenicDetailIKown(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScenicDetailIKown(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflated with attachToRoot true, so the returned view is this layout itself, cast to
        // LinearLayout and used as the bind source.
        rootView = (LinearLayout) LayoutInflater.from(context).inflate(2131493300, this, true);
        ButterKnife.bind(this, rootView);
        setOrientation(VERTICAL);
        // Color and paddings are read once here and reused for every notice view.
        textColor = ContextCompat.getColor(context, 2131099682);
        titlePaddingTop = context.getResources().getDimensionPixelSize(2131165571);
        contentPaddingTop = context.getResources().getDimensionPixelOffset(2131165565);
    }

    @OnClick
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Only the toggle view changes state; any other bound view still reaches the tracking call
        // below.
        if (view.getId() == R.id.func_tv) {
            expanded = !expanded;
            updateFuncState();
        }
        // Reports every click to Sensors Data auto-tracking, whatever view was clicked.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Picks the label and end icon from expanded, then re-applies the line limits to the children.
     */
    private void updateFuncState() {
        if (expanded) {
            mFuncTv.setText(2131755456);
            mFuncTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131231105, 0);
        } else {
            mFuncTv.setText(2131755125);
            mFuncTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131231305, 0);
        }
        refreshItemStyles();
    }

    private void refreshItemStyles() {
        // The budget starts at 3 lines, and each child's showLines result becomes the budget for
        // the next child, so the count runs across titles and contents in order.
        final int defaultLine = 3;
        int line = defaultLine;

        for (int i = 0; i < mContentLayout.getChildCount(); i++) {
            if (mContentLayout.getChildAt(i) instanceof ScenicIknowTextView) {
                ScenicIknowTextView itemView = (ScenicIknowTextView) mContentLayout.getChildAt(i);
                if (expanded) {
                    line = itemView.showLines(line);
                } else {
                    // When not expanded, every child gets -1 and the shared budget is not used.
                    itemView.showLines(-1);
                }
            }
        }
    }


    /**
     * Null or empty input hides the whole view and returns. New views are added to mContentLayout
     * without removing earlier ones.
     */
    public void setData(ArrayList<Scenic.Notice> notices) {
        if (ListUtils.size(notices) > 0) {
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
            return;
        }

        // A notice with a non-empty content array goes to the facility grid; any other notice
        // becomes text views. Each grid notice overwrites the previous one, so the last such
        // notice is the one shown.
        for (Scenic.Notice notice : notices) {
            if (notice.getContentArray() != null && !notice.getContentArray().isEmpty()) {
                setSupportData(notice);
            } else {
                setNoticeData(notice);
            }
        }

        // Posted so that it runs on a later turn of the UI loop, after the views added above are
        // in the hierarchy; it resets expanded to true before applying the line limits.
        mContentLayout.post(new Runnable() {
            @Override
            public void run() {
                expanded = true;
                updateFuncState();
            }
        });
    }

    /**
     * Each of the title and content views is added only when its text is non-empty, so a notice
     * can add zero, one or two children.
     */
    private void setNoticeData(Scenic.Notice notice) {
        if (notice == null) {
            return;
        }
        //标题
        if (!TextUtils.isEmpty(notice.getTitle())) {
            ScenicIknowTextView noticeTitleTv = new ScenicIknowTextView(context);
            String text = notice.getTitle();
            noticeTitleTv.setTextColor(textColor);
            noticeTitleTv.setLineSpacing(0, 1f);
            noticeTitleTv.setPadding(0, titlePaddingTop, 0, 0);
            // Bold keeps the view's current typeface; titles use 15 dip text and spacing 1.0,
            // while contents below use 14 dip and spacing 1.35.
            noticeTitleTv.setTypeface(noticeTitleTv.getTypeface(), Typeface.BOLD);
            noticeTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0F);
            noticeTitleTv.setText(text);
            mContentLayout.addView(noticeTitleTv);
        }

        //内容
        if (!TextUtils.isEmpty(notice.getContent())) {
            ScenicIknowTextView noticeContentTv = new ScenicIknowTextView(context);
            String text = notice.getContent();
            noticeContentTv.setTextColor(textColor);
            noticeContentTv.setLineSpacing(0, 1.35f);
            noticeContentTv.setPadding(0, contentPaddingTop, 0, 0);
            noticeContentTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0F);
            noticeContentTv.setText(text);
            mContentLayout.addView(noticeContentTv);
        }
    }

    /**
     * The support title is set before the size check, so it changes even when the grid ends up
     * hidden.
     */
    private void setSupportData(Scenic.Notice notice) {
        if (notice != null) {
            mSupportTv.setText(notice.getTitle());
            if (ListUtils.size(notice.getContentArray()) > 0) {
                mSupportTv.setVisibility(View.VISIBLE);
                mSupportRecyclerView.setVisibility(View.VISIBLE);
            } else {
                mSupportTv.setVisibility(View.GONE);
                mSupportRecyclerView.setVisibility(View.GONE);
                return;
            }

            // The binder fills each grid cell with the item's image URL and its content text.
            mSupportRecyclerView.setData(notice.getContentArray(), 2, 2131493226, new FakeRecyclerView.ItemBinder<Scenic.NoticeImageItem>() {
                @Override
                public void bind(View convertView, final Scenic.NoticeImageItem item, int position) {
                    AsyncImageView imageView = convertView.findViewById(R.id.facility_aiv);
                    imageView.setUrl(item.getImg());

                    TextView tvSupportTitle = convertView.findViewById(R.id.facility_tv);
                    tvSupportTitle.setText(item.getContent());
                }
            });
        } else {
            mSupportTv.setVisibility(View.GONE);
            mSupportRecyclerView.setVisibility(View.GONE);
        }
    }

}
