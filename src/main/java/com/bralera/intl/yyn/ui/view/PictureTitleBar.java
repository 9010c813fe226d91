/*
 * A title bar view that inflates its own child layout into itself and binds the back, scan, more,
 * list and share buttons and the title text. It then shows a preset group of buttons chosen by a
 * mode read from XML attributes. Callers attach click listeners through the setters or reach the
 * views through the getters. The mode setters only change the buttons they name and never reset
 * the others, so calling one after another adds to the earlier result rather than replacing it.
 */
package com.bralera.intl.yyn.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.bralera.intl.yyn.R;

/**
 * 标题栏，左为返回键、中间为标题、右边为扫描、更多等按钮
 */
public class PictureTitleBar extends RelativeLayout {

    /**
     * These six fields stay null until ButterKnife.bind runs in initView, so no setter or getter
     * may be used before the constructor finishes.
     */
    @BindView(R.id.title_bar_back_iv)
    AppCompatImageView mBackIv;
    @BindView(R.id.title_bar_scan_iv)
    AppCompatImageView mScanIv;
    @BindView(R.id.title_bar_more_iv)
    AppCompatImageView mMoreIv;
    @BindView(R.id.title_bar_list_iv)
    AppCompatImageView mListIv;
    @BindView(R.id.title_bar_title_tv)
    TextView mTitleTxt;
    @BindView(R.id.title_bar_share_iv)
    AppCompatImageView mShareIv;

    // 0 首页模式，1 详情模式，3 天气模式，4 分享模式
    private int mode = 1;

    public PictureTitleBar(Context context) {
        this(context, null);
    }

    public PictureTitleBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The mode must be read before initView, because initView picks the initial button layout from
     * it.
     */
    public PictureTitleBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PictureTitleBar);
        // Index 0 of the PictureTitleBar styleable holds the mode; when the attribute is absent
        // the default 1 selects detail mode.
        mode = typedArray.getInteger(0, 1);
        typedArray.recycle();

        initView(context);
    }

    private void initView(Context context) {
        // With attachToRoot true the layout's children are added directly to this RelativeLayout,
        // and the bind call after it finds the views among them.
        LayoutInflater.from(context).inflate(R.layout.widget_picture_title_bar, this, true);
        ButterKnife.bind(this);
        // Any other mode value, such as 2, calls no setter and leaves every button as the inflated
        // layout defines it.
        if (mode == 0)
            setHomeMode();
        else if (mode == 1) {
            setDetailMode();
        } else if (mode == 3) {
            setWeatherMode();
        } else if (mode == 4) {
            setShareMode();
        }
    }

    public void setOnBackClickListener(OnClickListener onClickListener) {
        // A null listener is ignored, so these setters cannot remove a listener that is already
        // set.
        if (onClickListener == null) {
            return;
        }
        mBackIv.setOnClickListener(onClickListener);
    }

    public void setOnShareClickListener(OnClickListener onClickListener) {
        if (onClickListener == null) {
            return;
        }
        mShareIv.setOnClickListener(onClickListener);
    }

    public void setOnScanClickListener(OnClickListener onClickListener) {
        if (onClickListener == null) {
            return;
        }
        mScanIv.setOnClickListener(onClickListener);
    }

    public void setOnListClickListener(OnClickListener onClickListener) {
        if (onClickListener == null) {
            return;
        }
        mListIv.setOnClickListener(onClickListener);
    }

    public void setOnMoreClickListener(OnClickListener onClickListener) {
        if (onClickListener == null) {
            return;
        }
        mMoreIv.setOnClickListener(onClickListener);
    }

    /**
     * The title is made visible on every call, even if the layout starts with it hidden.
     */
    public void setTitle(String title) {
        mTitleTxt.setVisibility(View.VISIBLE);
        mTitleTxt.setText(title);
    }

    public void setTitleTextColor(int color) {
        mTitleTxt.setTextColor(color);

    }


    public void setDefaultMode() {
        mBackIv.setVisibility(View.VISIBLE);
    }


    /**
     * The click finishes the given activity only if it is non-null and not already finishing; the
     * tracking call runs either way.
     */
    public void setBackClickListener(Activity activity) {
        setOnBackClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Only the back button is hidden; scan, more, list and share keep their current visibility.
     */
    public void setHomeMode() {
        mBackIv.setVisibility(View.GONE);
    }

    public void setDetailMode() {
        mBackIv.setVisibility(View.VISIBLE);
        mMoreIv.setVisibility(View.VISIBLE);
        mScanIv.setVisibility(View.VISIBLE);
    }

    public void setScanVisibility(int visibility) {
        mScanIv.setVisibility(visibility);
    }

    /**
     * Differs from weather mode only in hiding the list button.
     */
    public void setFullMode() {
        mBackIv.setVisibility(View.VISIBLE);
        mListIv.setVisibility(View.GONE);
    }

    public void setWeatherMode() {
        mBackIv.setVisibility(View.VISIBLE);
        mListIv.setVisibility(View.VISIBLE);
    }

    public void setShareMode() {
        mBackIv.setVisibility(View.VISIBLE);
        mMoreIv.setVisibility(View.VISIBLE);
    }

    public AppCompatImageView getBackIv() {
        return mBackIv;
    }

    public AppCompatImageView getMoreIv() {
        return mMoreIv;
    }

    public AppCompatImageView getScanIv() {
        return mScanIv;
    }

    public TextView getTitleTxt() {
        return mTitleTxt;
    }
}
