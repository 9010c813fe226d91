/*
 * Builds a reusable top bar with a title, back and close icons, a left button and right-side text
 * and image actions. The constructor reads the title, back icon and back visibility from XML
 * attributes before initView inflates the layout and looks up the children, because initView uses
 * those values. Setters then adjust single children, and the right text and images are made
 * visible by the setters that fill them. Background changes go to an inner background view rather
 * than the bar itself; setTransparent is the exception and clears both.
 */
package com.bralera.intl.yyn.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.bralera.intl.yyn.R;

public class TitleBar extends ConstraintLayout {

    protected View background;
    protected View divider;

    /**
     * Kept so setTitleText(int) can resolve string resources after construction.
     */
    protected Context context;
    protected TextView titleTv;
    protected Button leftBtn;
    protected AppCompatImageView backButton; // 返回按钮
    protected AppCompatImageView closeIv;  // 关闭按钮
    protected AppCompatTextView rightTv;
    protected AppCompatImageView rightLeftImage;
    protected AppCompatImageView rightImage;

    protected String title;
    protected Drawable backIcon;
    /**
     * Defaults to true when the attribute is absent, so the back button shows unless the XML turns
     * it off.
     */
    protected boolean showBackButton;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Values are read by index within the TitleBar styleable array and must be taken before
        // the array is recycled.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        title = ta.getString(3);
        backIcon = ta.getDrawable(0);
        showBackButton = ta.getBoolean(1, true);
        // 需要释放掉资源
        ta.recycle();
        initView(context);
    }

    protected void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(2131493307, this);
        background = findViewById(R.id.title_bar_bg);
        divider = findViewById(R.id.title_bar_divider);
        titleTv = findViewById(R.id.title_bar_title_tv);
        backButton = findViewById(R.id.title_bar_back_btn);
        leftBtn = findViewById(R.id.common_left_btn);
        rightTv = findViewById(R.id.title_bar_right_btn_text);
        closeIv = findViewById(R.id.title_bar_close_iv);
        // Runs after backButton is looked up so the attribute's visibility applies; its null check
        // covers layouts without that view.
        setBackButtonVisible(showBackButton);
        if (backIcon != null) {
            backButton.setImageDrawable(backIcon);
        }
        rightLeftImage = findViewById(R.id.title_bar_right_img_left);
        rightImage = findViewById(R.id.title_bar_right_img);

        // A missing title attribute becomes an empty string, so the title view is set explicitly.
        if (title == null) {
            title = "";
        }
        if (titleTv != null) {
            titleTv.setText(title);
        }
        // INVISIBLE hides the divider but keeps its space in the layout.
        divider.setVisibility(INVISIBLE);
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public AppCompatImageView getCloseIv() {
        return closeIv;
    }

    public Button getLeftBtn() {
        return leftBtn;
    }

    public View getRightImage() {
        return rightImage;
    }

    public AppCompatImageView getRightLeftImage() {
        return rightLeftImage;
    }

    public AppCompatTextView getRightTv() {
        return rightTv;
    }

    public TextView getTitleTv() {
        return titleTv;
    }

    public void setBackBtnResource(@DrawableRes int resId) {
        backButton.setImageResource(resId);
    }

    public void setBackClickListener(final Activity activity) {
        setOnBackClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Skips finish when the activity is null or already finishing; the click is still
                // reported to the Sensors Data auto-track helper afterwards.
                if (null != activity && !activity.isFinishing()) {
                    activity.finish();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void setBackgroundAlpha(float alpha) {
        if (background.getBackground() != null) {
            // mutate gives this view its own drawable state, so the alpha does not reach other
            // users of the same resource drawable. The float is truncated onto the 0 to 255 scale,
            // so 127.9 becomes 127.
            background.getBackground().mutate().setAlpha((int) alpha);
        }
    }

    @Override
    public void setBackgroundResource(int resId) {
        background.setBackgroundResource(resId);
    }

    public void setBackButtonVisible(boolean visible) {
        if (backButton != null) {
            if (visible) {
                backButton.setVisibility(View.VISIBLE);
            } else {
                backButton.setVisibility(View.GONE);
            }
        }
    }

    public void setOnBackClickListener(OnClickListener onClickListener) {
        backButton.setOnClickListener(onClickListener);
    }

    public void setRightBtn(@StringRes int resId, OnClickListener listener) {
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText(resId);
        rightTv.setOnClickListener(listener);
    }

    public void setRightButtonEnabled(boolean enabled) {
        rightTv.setEnabled(enabled);
        if (enabled) {
            rightTv.setAlpha(1.0F);
        } else {
            // The disabled state is shown at 60 percent opacity.
            rightTv.setAlpha(0.6F);
        }
    }

    public void setRightImageEnabled(boolean enabled) {
        rightImage.setEnabled(enabled);
        if (enabled) {
            rightImage.setAlpha(255);
        } else {
            // 153 is 60 percent of 255, matching the 0.6 alpha used for the right text.
            rightImage.setAlpha(153);
        }
    }

    public void setRightImageListener(OnClickListener listener) {
        rightImage.setOnClickListener(listener);
    }

    public void setRightImageResource(int resId) {
        rightImage.setVisibility(View.VISIBLE);
        rightImage.setImageResource(resId);
    }

    public void setRightLeftResource(@DrawableRes int resId) {
        rightLeftImage.setVisibility(View.VISIBLE);
        rightLeftImage.setImageResource(resId);
    }

    public void setTitleText(String text) {
        // Null or empty text leaves the current title unchanged; any other text is trimmed before
        // display.
        if (!TextUtils.isEmpty(text)) {
            titleTv.setText(text.trim());
        }
    }

    public void setTitleText(int stringId) {
        String text = context.getResources().getString(stringId);
        // Unlike the String overload, an empty resource string is applied and is not trimmed.
        titleTv.setText(text);
    }

    public void setTitleTextColor(int color) {
        titleTv.setTextColor(color);
    }

    public void setTopClickListener(OnClickListener clickListener) {
        titleTv.setOnClickListener(clickListener);
    }

    public void setTransparent() {
        setBackgroundColor(0);
        background.setBackgroundColor(0);
    }
}
