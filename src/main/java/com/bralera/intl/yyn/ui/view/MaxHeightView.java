/*
 * Frame layout that caps its measured height at a limit tied to the screen height. The limit is
 * heightRatio times the screen height reported by PhoneInfoManager. If the attributes also give a
 * pixel limit, the smaller of the two is used. The limit is computed once in the constructor and
 * applied in onMeasure by rewriting the height measure spec.
 */
package com.bralera.intl.yyn.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.manager.PhoneInfoManager;

//设置控件View最大高度
//最大高度步骤1、声明heightRatio/maxHeightPx的默认值
//最大高度步骤2、声明private int getScreenHeight()
//最大高度步骤3、声明applyMaxHeight()
//最大高度步骤4、onMeasure()中控制控件最大高度
public class MaxHeightView extends FrameLayout {
    // 外部控制最大高度
    // 最大高度步骤1、声明heightRatio/maxHeightPx的默认值
    private float heightRatio = 0.6f;   // maxHeight占屏幕的比例
    /**
     * Zero or less means no explicit limit, so applyMaxHeight uses the ratio alone.
     */
    private float maxHeightPx = 0; // maxHeight值 /px


    public MaxHeightView(Context context) {
        super(context);
        applyMaxHeight();// 最大高度步骤3
    }

    public MaxHeightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
        applyMaxHeight();// 最大高度步骤3
    }

    public MaxHeightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
        applyMaxHeight();// 最大高度步骤3
    }

    private void initAttributes(Context context, AttributeSet attrs) {

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightView);
        // Only attributes actually set are visited. Styleable index 1 holds the ratio and index 0
        // the pixel limit; any other index is ignored.
        for (int i = 0, n = ta.getIndexCount(); i < n; i++) {
            int attr = ta.getIndex(i);
            if (attr == 1) {
                heightRatio = ta.getFloat(attr, 0.6f);
            } else if (attr == 0) {
                maxHeightPx = ta.getDimension(attr, 0);
            }
        }
        ta.recycle();
    }

    /**
     * For example, a 2000 px screen with ratio 0.6 gives 1200 px; an explicit 1500 px is cut to
     * 1200, while 900 px stays 900. Because this runs only in the constructors, the limit is fixed
     * from then on.
     */
    private void applyMaxHeight() {
        if (maxHeightPx <= 0) {
            maxHeightPx = heightRatio * getScreenHeight(getContext());
        } else {
            maxHeightPx = Math.min(maxHeightPx, heightRatio * getScreenHeight(getContext()));
        }
    }

    // 最大高度步骤2
    private int getScreenHeight(Context mContext) {
        // The height comes from the shared PhoneInfoManager instance rather than from the passed
        // context.
        return PhoneInfoManager.INSTANCE.getScreenHeightPx();
    }

    // 最大高度步骤4
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // EXACTLY and AT_MOST sizes are clamped; UNSPECIFIED carries no limit, so it becomes
        // AT_MOST at maxHeight.
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        // With a 1200 px limit, EXACTLY 1500 becomes EXACTLY 1200, AT_MOST 800 stays AT_MOST 800,
        // and UNSPECIFIED becomes AT_MOST 1200.
        int heightSpec = MeasureSpec.getSize(heightMeasureSpec);
        int heightSpecSize = heightSpec;  // 定义不同模式下，最后生成的heightSpecSize
        if (heightSpecMode == MeasureSpec.EXACTLY) {    // 具体值，若小于maxHeight，则取本身
            heightSpecSize = heightSpec > maxHeightPx ? (int) maxHeightPx : heightSpec;
        }
        if (heightSpecMode == MeasureSpec.UNSPECIFIED) {// 未指定具体值，以maxHeight为上限（AT_MOST）
            // The cast drops the fraction, so a limit of 1199.6 gives 1199.
            heightSpecSize = (int) maxHeightPx;
            heightSpecMode = MeasureSpec.AT_MOST;
        } else if (heightSpecMode == MeasureSpec.AT_MOST) {   // wrap content模式，若内容小于maxHeight，取本身
            heightSpecSize = heightSpec > maxHeightPx ? (int) maxHeightPx : heightSpec;
        }
        // EXACTLY and AT_MOST keep their mode, so EXACTLY is still exact but at the clamped height.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSpecSize, heightSpecMode);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
