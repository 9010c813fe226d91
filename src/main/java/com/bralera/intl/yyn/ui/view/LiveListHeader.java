/*
 * Vertical header for a live list that shows an optional title, a row of radio-style tags and a
 * tip block taken from a LiveOperation. Child views are bound once XML inflation finishes, and
 * setData decides which parts are visible. Once the header is GONE, setData returns early, so only
 * show brings it back. Tag changes from RadioTagsView come back through onTagChanged and go on to
 * the LiveTagListener when both the tag and the listener are non-null.
 */
package com.bralera.intl.yyn.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.listener2.LiveTagListener;
import com.bralera.intl.yyn.network.model.LiveOperation;
import com.bralera.intl.yyn.network.model.LiveTag;

public class LiveListHeader extends LinearLayout implements RadioTagsView.OnRadioTagChangedListener{

    @BindView(R.id.scenes_title_tv)
    TextView mTitleTv;

    @BindView(R.id.live_tag_view)
    RadioTagsView mTagsView;

    @BindView(R.id.live_tip_layout)
    View mTagTipLayout;

    @BindView(R.id.live_tip_title_tv)
    TextView mTagTitleTv;

    @BindView(R.id.live_tip_content_tv)
    TextView mTagTipsTv;

    private LiveTagListener liveTagListener;

    public LiveListHeader(Context context) {
        super(context);
        init(context, null);
    }

    public LiveListHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public LiveListHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Only fixes the orientation; attrs is not read.
     */
    private void init(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding happens here because the bound ids are XML children of this layout, which exist
        // only after inflation finishes; nothing is inflated in the constructor.
        ButterKnife.bind(this, this);
    }

    public void setData(LiveOperation operation, String selectedTag, String title) {
        // A GONE header stays GONE, because of this early return. That includes the case where the
        // branch below hid it for having neither a valid operation nor a title.
        if (getVisibility() == View.GONE) {
            return;
        }
        // Without a usable operation only the title can appear. A null operation with title "Hot"
        // shows the title and hides the tip views, while a null operation with an empty title
        // hides the whole header; the tag row is left as it was either way.
        if (operation == null || !operation.isValid()) {
            if (!TextUtils.isEmpty(title)) {
                setVisibility(VISIBLE);
                mTitleTv.setText(title);
                mTitleTv.setVisibility(VISIBLE);
                mTagTipLayout.setVisibility(GONE);
                mTagTitleTv.setVisibility(GONE);
            } else {
                setVisibility(GONE);
            }
            return;
        }
        setVisibility(VISIBLE);
        if (!TextUtils.isEmpty(title)) {
            mTitleTv.setText(title);
            mTitleTv.setVisibility(View.VISIBLE);
        } else {
            // The title is hidden here when it is empty.
            mTitleTv.setVisibility(View.GONE);
        }
        mTagsView.setData(operation.getTagList());
        mTagsView.setSelect(selectedTag);
        mTagsView.setOnRadioTagChangedListener(this);

        // This path needs getTagLive() to be non-null. Its desc fills the tip title and its
        // best_view fills the tip text.
        String tagLiveTitle = operation.getTagLive().getDesc();
        String tagLiveTips = operation.getTagLive().getBest_view();
        // The tip block is hidden only when both strings are empty; if either is present, each
        // text view is shown or hidden on its own.
        if (TextUtils.isEmpty(tagLiveTitle) && TextUtils.isEmpty(tagLiveTips)) {
            mTagTipLayout.setVisibility(View.GONE);
        } else {
            mTagTipLayout.setVisibility(View.VISIBLE);

            mTagTitleTv.setText(tagLiveTitle);
            mTagTitleTv.setVisibility(TextUtils.isEmpty(tagLiveTitle) ? GONE : VISIBLE);
            mTagTipsTv.setText(tagLiveTips);
            mTagTipsTv.setVisibility(TextUtils.isEmpty(tagLiveTips) ? GONE : VISIBLE);
        }
    }


    public void setOnLiveTagCheckedListener(LiveTagListener listener) {
        this.liveTagListener = listener;
    }

    @Override
    public void onTagChanged(LiveTag tag) {
        if (tag != null && liveTagListener != null) {
            liveTagListener.onLiveTagSelected(tag);
        }
    }
}
