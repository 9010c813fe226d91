/*
 * Text field with a clear icon in the right compound-drawable slot: the icon shows while the field
 * has text (on focus change, only while focused too), and a touch-up over the icon area empties
 * the text. The icon comes from an attribute or a default drawable, and 15 dp of right padding is
 * added when none is set. An optional TextChangeListener receives every text change and, while
 * text is present, focus changes.
 */
package com.bralera.intl.yyn.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.bralera.intl.yyn.R;

@SuppressLint("AppCompatCustomView")
public class ClearEditText extends EditText implements View.OnTouchListener {
    /**
     * Bounds are set to the intrinsic size in initAttributes, which setCompoundDrawables needs to
     * draw it.
     */
    private Drawable clearDrawable;
    private boolean showDeleteButton = true; // 默认显示删除按钮
    private TextChangeListener textChangeListener;

    public ClearEditText(Context context) {
        super(context);
        initAttributes(context, null);
        bindListeners();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
        bindListeners();
    }

    /**
     * 绑定事件.
     */
    private void bindListeners() {
        setOnTouchListener(this);
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // 其他回调
                if (textChangeListener != null && !TextUtils.isEmpty(getText().toString())) {
                    textChangeListener.onFocusChange(v, hasFocus);
                }
                // On focus change the icon needs both text and focus.
                boolean isVisible = !TextUtils.isEmpty(getText().toString()) && hasFocus;
                setClearButtonVisible(isVisible);
            }
        });
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // On text changes visibility follows the text alone, not focus.
                boolean visible = !TextUtils.isEmpty(getText().toString());
                setClearButtonVisible(visible);
                if (textChangeListener != null) {
                    textChangeListener.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 设置删除button图标.
     *
     * @param isVisible
     */
    private void setClearButtonVisible(boolean isVisible) { // 左上右下
        Drawable drawables[] = getCompoundDrawables();
        if (drawables == null || drawables.length != 4) return;

        // Only the right slot changes; the other three drawables are kept.
        drawables[2] = isVisible && showDeleteButton ? clearDrawable : null;

        setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    /**
     * 监听触摸事件，当手触摸到右边 删除button 的时候，就清空页面数据
     */
    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
        // 删除按钮
        Drawable drawables[] = getCompoundDrawables();
        // 左上右下
        if (drawables[2] == null) {
            return false;
        } else if (motionEvent.getAction() != MotionEvent.ACTION_UP) {
            return false;
        }
        // Example: width 600, right padding 30, icon 48 wide: touch-ups with x above 522 clear.
        // setText("") fires onTextChanged, which hides the icon; returning false lets EditText
        // still handle the touch.
        if (motionEvent.getX() > getWidth() - getPaddingRight() - clearDrawable.getIntrinsicWidth()) {
            setText("");
        }
        return false;
    }

    /**
     * 对外提供text change 事件的监听接口. 如果用户想要监听文字变化事件,调用这个方法
     *
     * @param listener
     */
    public void setOnTextChangedListener(TextChangeListener listener) {
        textChangeListener = listener;
    }

    /**
     * 外部设置是否显示删除按钮功能
     *
     * @param is
     */
    public void setShowDeleteBtn(boolean is) {
        // Takes effect at the next text or focus change, when the icon visibility is recomputed.
        showDeleteButton = is;
    }

    /**
     * 初始化控件.提取drawables和其它属性.
     *
     * @param context
     * @param attrs
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        // Default drawable, used when attrs is null or does not set the attribute.
        int resourceId = 2131231089;
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AppCompatClearEditText);
            resourceId = typedArray.getResourceId(0, 2131231089);
            typedArray.recycle();
        }
        float dimven = context.getResources().getDisplayMetrics().density;
        clearDrawable = getResources().getDrawable(resourceId);
        if (clearDrawable != null) {
            clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        }
        // 如果右边没有加删除button的入口，就直接补空上
        if (getPaddingRight() == 0) {
            // 15 dp rounded to pixels: density 3 gives (int)(45 + 0.5) = 45.
            setPadding(getPaddingLeft(), getPaddingTop(), (int) (15 * dimven + 0.5f), getPaddingBottom());
        }
    }

    public interface TextChangeListener {
        void onTextChanged(CharSequence s, int start, int before, int count);

        void onFocusChange(View v, boolean hasFocus);
    }
}
