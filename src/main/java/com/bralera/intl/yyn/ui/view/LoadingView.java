/*
 * Status overlay that switches among four child layouts: a loading animation, an empty message, an
 * error message with an optional retry button, and a no-network layout. Each show method makes its
 * own layout visible, hides the other three and shows the overlay, so exactly one layout is
 * visible while the overlay is shown. hide, and any setVisibility call with GONE or INVISIBLE,
 * also cancels the loading animation. The constructor applies the background and styled
 * attributes, inflates the layout and then wires the retry button to a Runnable set through
 * setRetryListener; setupListeners depends on that order, because it needs views found during
 * inflation.
 */
package com.bralera.intl.yyn.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.bralera.android.yynnetwork.model.BaseResponse;
import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.network.ResponseUtil;
import com.bralera.intl.yyn.utils.CodeUtil;

import java.util.Locale;

import retrofit2.Response;

/**********************************************************
 *
 * 多状态显示的加载视图：加载中（动画），空页面（提示文字），错误状态（可点击重新加载），无网络状态
 * 可通过属性设置空页面文字颜色以及加载动画主题
 *********************************************************/
public final class LoadingView extends FrameLayout {
    private ConstraintLayout loadingLayout, emptyLayout, errorLayout, noNetworkLayout;
    private LottieAnimationView loadingAnimation;
    private TextView emptySubtitleTv, emptyTitleTv;
    private TextView messageTv, retryBtn;
    /**
     * Run when the retry button is pressed; while it is null, a press does nothing except the
     * tracking call.
     */
    private Runnable retryAction;
    private View.OnClickListener actionClickListener;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAttributes(context, attrs);
        setupListeners();
    }

    /**
     * Only a background given as a resource reference is taken. A literal color value, or no attrs
     * at all, falls back to the default color resource.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.background});
            int backgroundRes = array.getResourceId(0, R.color.color_disney_light);
            array.recycle();

            setBackgroundResource(backgroundRes);
        } else {
            setBackgroundResource(R.color.color_disney_light);
        }

        // Styled attributes are read by index within R.styleable.LoadingView. A theme value of 1
        // switches the loading animation to the dark asset; any other value keeps the animation
        // set in the layout.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.LoadingView, 0, 0);
        array.getDimension(3, 14);
        array.getDimension(1, 12);
        int emptyTitleColor = array.getColor(2, Color.BLACK);
        int emptySubtitleColor = array.getColor(0, getResources().getColor(R.color.default_middle_text_color));
        int theme = array.getInt(4, 0);
        array.recycle();

        // Every lookup below depends on this inflation, which attaches the layout to this view.
        View.inflate(context, R.layout.layout_global_loading_view, this);

        loadingLayout = findViewById(R.id.layout_loading);
        loadingAnimation = findViewById(R.id.anim_loading);
        errorLayout = findViewById(R.id.layout_network_error);
        noNetworkLayout = findViewById(R.id.layout_no_network);
        emptyLayout = findViewById(R.id.layout_page_empty);
        // Looked up inside the empty layout, so the search stays within that layout.
        emptyTitleTv = emptyLayout.findViewById(R.id.title);

        emptyTitleTv.setTextColor(emptyTitleColor);

        emptySubtitleTv = emptyLayout.findViewById(R.id.subtitle);
        emptySubtitleTv.setTextColor(emptySubtitleColor);

        messageTv = errorLayout.findViewById(R.id.message);
        retryBtn = errorLayout.findViewById(R.id.reload_button);

        if (theme == 1) {
            loadingAnimation.setAnimation("anim/loading_view_dark.json");
        }
    }

    private void setupListeners() {
        retryBtn.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (retryAction != null) {
                    retryAction.run();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        findViewById(R.id.action_to_playcenter).setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (actionClickListener != null) {
                    actionClickListener.onClick(v);
                } else if (getContext() instanceof Activity) {
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Shows the system-error message with the retry button visible.
     */
    public void showDefaultError() {
        showError(true);
    }

    public void showLoading() {
        errorLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        noNetworkLayout.setVisibility(View.GONE);
        // The animation starts each time loading is shown. Making the view visible any other way
        // does not restart it.
        loadingAnimation.playAnimation();
        setVisibility(View.VISIBLE);
    }

    public void showNoNetwork() {
        noNetworkLayout.setVisibility(View.VISIBLE);
        messageTv.setText(R.string.loading_network_error);
        errorLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        setVisibility(View.VISIBLE);
    }

    /**
     * Leaves the retry button visible or hidden, as the last showMessage call set it.
     */
    public void showLoadFailed() {
        errorLayout.setVisibility(View.VISIBLE);
        messageTv.setText(2131755348);
        emptyLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        noNetworkLayout.setVisibility(View.GONE);
        setVisibility(View.VISIBLE);
    }

    public void showError(boolean showRetry) {
        showMessage(CodeUtil.getStringById(R.string.system_error), showRetry);
    }

    /**
     * Shows the retry button by default.
     */
    public <T extends BaseResponse> void showResponseError(@Nullable Response<T> response) {
        showResponseError(response, true);
    }

    public <T extends BaseResponse> void showResponseError(@Nullable Response<T> response,
            boolean showRetry) {
        // Falls back to the generic system error when there is no response, no body, or a body
        // that ResponseUtil does not flag as an error.
        if (response == null || response.body() == null || !ResponseUtil.isErrorResponse(response.body())) {
            showError(showRetry);
            return;
        }
        final BaseResponse errorResponse = response.body();
        // A non-zero local error code wins over the server code. For example, local 0, errorcode
        // 1001 and msg "busy" show "1001:busy". Locale.US keeps the digits ASCII whatever the
        // device locale.
        int displayCode = errorResponse.getLocalErrorCode() != 0 ? errorResponse.getLocalErrorCode()
                : errorResponse.getErrorcode();
        showMessage(String.format(Locale.US, "%d:%s", displayCode, errorResponse.getMsg()), showRetry);
    }


    /**
     * Only this method changes the retry button's visibility; the other show methods leave it as
     * it was.
     */
    private void showMessage(String errorMessage, boolean showRetry) {
        errorLayout.setVisibility(View.VISIBLE);
        messageTv.setText(errorMessage);
        retryBtn.setVisibility(showRetry ? View.VISIBLE : View.GONE);

        emptyLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        noNetworkLayout.setVisibility(View.GONE);
        setVisibility(View.VISIBLE);
    }

    /**
     * Hides the subtitle, which showEmptyWithSubtitle makes visible again.
     */
    public void showEmpty(String emptyMessage) {
        emptyLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        noNetworkLayout.setVisibility(View.GONE);
        emptyTitleTv.setText(emptyMessage);
        emptySubtitleTv.setVisibility(GONE);
        setVisibility(View.VISIBLE);
    }

    public void showEmptyWithSubtitle(String emptyMessage, String subTitle) {
        emptyLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        noNetworkLayout.setVisibility(View.GONE);
        emptyTitleTv.setText(emptyMessage);
        emptySubtitleTv.setText(subTitle);
        emptySubtitleTv.setVisibility(VISIBLE);
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    /**
     * Returns the empty layout object itself, not a copy.
     */
    public View getEmptyView() {
        return emptyLayout;
    }

    /**
     * Every way of hiding the overlay passes through here, including hide and outside callers, so
     * a hidden overlay never keeps animating.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            loadingAnimation.cancelAnimation();
        }
    }

    /**
     * Replaces any earlier action; passing null turns retry handling off.
     */
    public void setRetryListener(Runnable listener) {
        retryAction = listener;
    }

    public interface OnResultEditListener {
    }


    public void setOnResultEditListener(OnResultEditListener listener) {
    }
}
