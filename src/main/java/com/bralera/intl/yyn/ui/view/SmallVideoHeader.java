package com.bralera.intl.yyn.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.model.Article;
import com.bralera.intl.yyn.network.model.VideoDetail;

/**
 * Header of the small-video detail list: the playing video's title and view count, then the
 * title of the list below, which names today's picks when the screen was opened from them.
 */
public class SmallVideoHeader extends LinearLayout {

    private TextView mTitleTxt;
    private TextView mViewCountTxt;
    private TextView mListTitleTxt;

    private boolean fromRecmdToday = false;

    public SmallVideoHeader(Context context) {
        this(context, null);
    }

    public SmallVideoHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.header_small_video, this, true);
        mTitleTxt = findViewById(R.id.tv_small_video_header_title);
        mViewCountTxt = findViewById(R.id.tv_small_video_header_count);
        mListTitleTxt = findViewById(R.id.tv_small_video_header_list_title);
        // Sets the list title at once so it shows before any detail arrives.
        updateListTitle();
    }

    /**
     * Can be called before or after setDetail; the list title updates immediately.
     */
    public void setFromRecmdToday(boolean fromRecmdToday) {
        this.fromRecmdToday = fromRecmdToday;
        updateListTitle();
    }

    /**
     * Shows the playing video of the detail; a null detail or video leaves the header as it is.
     */
    public void setDetail(VideoDetail.DataBean detail) {
        if (detail == null || detail.getDetail() == null) {
            return;
        }
        Article article = detail.getDetail();
        mTitleTxt.setText(article.getTitle());
        String audience = article.getAudience();
        // Visibility is set both ways because the same header can show another detail later.
        if (TextUtils.isEmpty(audience)) {
            mViewCountTxt.setVisibility(View.GONE);
        } else {
            mViewCountTxt.setVisibility(View.VISIBLE);
            // The audience text is formatted into the resource string as it comes, not parsed as a
            // number.
            mViewCountTxt.setText(getContext().getString(R.string.small_video_header_views, audience));
        }
        updateListTitle();
    }

    private void updateListTitle() {
        mListTitleTxt.setText(fromRecmdToday ? R.string.small_video_header_list_today
                : R.string.small_video_header_list_related);
    }
}
