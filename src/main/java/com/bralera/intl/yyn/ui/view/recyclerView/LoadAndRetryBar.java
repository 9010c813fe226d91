/*
 * A footer bar that shows a loading animation, a hint text, or nothing, depending on the
 * LoadBarState passed to setState. initView inflates the layout into the bar and finds the
 * animation view, the tip container, the hint text and an inner layout. setState then switches
 * their visibility and starts or cancels the animation. Once NEVER_SHOW has been applied, the bar
 * stays hidden and ignores every later state.
 */
package com.bralera.intl.yyn.ui.view.recyclerView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.bralera.intl.yyn.R;

public class LoadAndRetryBar extends RelativeLayout {

    /**
     * Used by initView, which the constructors call only after this field is set.
     */
    private Context context;

    private LottieAnimationView loadingView;

    private TextView hintText;

    private ViewGroup tipContainer;

    private LinearLayout footerLayout;

    /**
     * Set only by NEVER_SHOW, and nothing in this class clears it, so every later setState call
     * returns at once.
     */
    private boolean neverShow = false;

    // 当前状态，默认加载中
    private LoadBarState state = LoadBarState.LOADING;

    public enum LoadBarState {
        LOADING(1),
        LOAD_ERROR(2),
        COMPLETE(3),
        // 非自动加载
        MANUAL_LOADING(4),
        // 始终不展示
        NEVER_SHOW(5),
        // 不展示
        LOAD_GONE(6);

        final int nativeInt;

        LoadBarState(int ni) {
            nativeInt = ni;
        }
    }

    /**
     * PullRefreshRecyclerView reads this so that it starts no scroll-triggered load while the bar
     * is LOADING.
     */
    public LoadBarState getmState() {
        return state;
    }

    public LoadAndRetryBar(Context context) {
        super(context);
        // Must be assigned before initView, which inflates with this context.
        this.context = context;
        initView();
    }

    public LoadAndRetryBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot true adds the inflated views as children of this bar; the lookups below
        // expect the layout to contain these ids.
        inflater.inflate(R.layout.layout_load_more_bar, this, true);
        loadingView = this.findViewById(R.id.view_load_more_bar_loading);
        tipContainer = this.findViewById(R.id.view_load_more_bar_tip_container);
        hintText = this.findViewById(R.id.view_load_more_bar_hint_load_error);
        footerLayout = this.findViewById(R.id.master_cardLayout);
    }

    public void setLoadingFooterVisibility(boolean isVisible) {
        // Only the inner layout is shown or hidden; the bar's own visibility and its state stay as
        // setState left them.
        footerLayout.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void setState(LoadBarState state) {
        // 如果neverShow为true，不再展示后续任何状态。
        if (this.neverShow) {
            return;
        }
        // 更新状态
        this.state = state;
        switch (state) {
            case LOADING:
                // LOADING shows the bar with the animation running and the tip hidden.
                setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.VISIBLE);
                loadingView.playAnimation();
                tipContainer.setVisibility(View.GONE);
                break;
            case MANUAL_LOADING:
                // MANUAL_LOADING shows the same hint text as LOAD_ERROR; the two differ only in
                // the state value they store.
                setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                loadingView.cancelAnimation();
                tipContainer.setVisibility(View.VISIBLE);
                hintText.setText(R.string.tip_load_error);
                break;
            case COMPLETE:
                setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                loadingView.cancelAnimation();
                tipContainer.setVisibility(View.VISIBLE);
                hintText.setText(R.string.txt_tips_no_more_data);
                break;
            case LOAD_ERROR:
                setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                loadingView.cancelAnimation();
                tipContainer.setVisibility(View.VISIBLE);
                hintText.setText(R.string.tip_load_error);
                break;
            case NEVER_SHOW:
                // The flag is set first, so this is the last state the bar ever applies.
                this.neverShow = true;
                setVisibility(View.GONE);
                loadingView.cancelAnimation();
                break;
            case LOAD_GONE:
                // 特殊状态，不可见，但高度占位(上拉后视觉无变化)
                setVisibility(View.INVISIBLE);
                // Unlike NEVER_SHOW this does not latch, so a later state can show the bar again.
                loadingView.cancelAnimation();
                tipContainer.setVisibility(View.GONE);
                break;
            default:
                // no-ops
                break;
        }
    }
}
