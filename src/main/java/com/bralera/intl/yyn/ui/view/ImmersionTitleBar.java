/*
 * Title bar that keeps the system bar style in step with how far the content has scrolled. Each
 * attach method records the owner and an optional listener. handleScroll then maps the scroll
 * offset to one of three modes. Each mode setter notifies the activity if one is set, otherwise
 * the fragment, and then the listener. Every attach call starts the bar in transparent mode.
 */
package com.bralera.intl.yyn.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.gyf.immersionbar.components.ImmersionOwner;
import com.bralera.intl.yyn.fragment.BaseImmersionFragment;
import com.bralera.intl.yyn.ui.BaseActivity;
import com.bralera.intl.yyn.utils.DimensionUtil;
import com.bralera.intl.yyn.utils.ImmersionBarUtils;

/**
 * <pre>
 *     desc   : 适配沉浸式的TitleBar
 * </pre>
 */

public class ImmersionTitleBar extends TitleBar {

    /**
     * At most one of activity and fragment is notified per mode change, and activity takes
     * precedence when both are set.
     */
    protected BaseActivity activity;

    protected BaseImmersionFragment fragment;

    protected ImmersionBarUtils.ImmersionListener immersionHelper;

    //过渡范围
    private float transitionDistance = DimensionUtil.dpToPx(50) * 2;

    //0-transparent,1-lightMode,2-transition
    protected int mode = 0;

    public ImmersionTitleBar(Context context) {
        this(context, null);
    }

    public ImmersionTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImmersionTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
        // Clears the drawable of the inherited background view so the bar starts see-through.
        background.setBackground(null);
    }


    public void attachToActivity(BaseActivity activity, ImmersionBarUtils.ImmersionListener immersionHelper) {
        this.activity = activity;
        this.immersionHelper = immersionHelper;

        setTransparentMode();
    }

    public void attachToFragment(BaseImmersionFragment fragment, ImmersionBarUtils.ImmersionListener immersionHelper) {
        this.fragment = fragment;
        this.immersionHelper = immersionHelper;

        setTransparentMode();
    }


    /**
     * Only the listener is stored here, so with neither an activity nor a fragment recorded, mode
     * changes reach just that listener.
     */
    public void attachToImmersionBar(ImmersionOwner immersionBar, ImmersionBarUtils.ImmersionListener immersionHelper) {
        this.immersionHelper = immersionHelper;

        setTransparentMode();
    }

    /**
     * Any t beyond transitionDistance switches to light mode once, since mode 1 is not re-applied.
     * Otherwise t is divided by transitionDistance. When t is exactly 0 the fraction is 0, so transition mode is
     * set and then immediately replaced by transparent mode.
     */
    public void handleScroll(int l, int t, int oldl, int oldt) {
        if (t > transitionDistance) {
            if (mode != 1) {
                setLightMode();
            }
        } else {
            // Fraction of the transition range covered. For example, if dpToPx(50) returns 150,
            // the range is 300 and t = 150 gives 0.5. Unlike light mode, transition mode is
            // applied again on every scroll event inside the range.
            float alpha = t / transitionDistance;
            setTransitionMode(alpha);
            if (0f == alpha) {
                setTransparentMode();
            }
        }
    }

    public void setLightMode() {
        // handleScroll checks this value to avoid applying light mode again while it is already
        // active.
        this.mode = 1;
        if (activity != null) {
            activity.setWhiteImmersionBar(this);
        } else if (fragment != null) {
            fragment.setLightMode(this);
        }
        if (immersionHelper != null) {
            immersionHelper.setLightMode(this);
        }
    }

    /**
     * The argument is the fraction computed in handleScroll, passed unchanged to the activity or
     * fragment and to the listener.
     */
    public void setTransitionMode(float distance) {
        this.mode = 2;
        if (activity != null) {
            activity.setTransitionImmersionBar(this, distance);
        } else if (fragment != null) {
            fragment.setTransitionMode(this, distance);
        }
        if (immersionHelper != null) {
            immersionHelper.setTransitionMode(this, distance);
        }
    }

    public void setTransparentMode() {
        this.mode = 0;
        if (activity != null) {
            activity.setTransparentImmersionBar(this);
        } else if (fragment != null) {
            fragment.setTransparentMode(this);
        }

        if (immersionHelper != null) {
            immersionHelper.setTransparentMode(this);
        }
    }
}
