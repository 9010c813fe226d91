/*
 * Vertical letter index strip: draws a list of strings top to bottom, each centered across the
 * width, shows the selected one in another color, and maps the touch Y position to a letter index
 * to report selections. dispatchTouchEvent reports changed selections through
 * OnLetterSelectListener and, when the touch ends, posts hideDialogTask to fade out the optional
 * dialog TextView. onDraw either shrinks the item height to fit or centers the strip by changing
 * topMargin, so touch mapping uses whatever values the last draw left. Nothing is drawn and
 * touches do nothing until setLetters supplies a non-empty list.
 */
package com.bralera.intl.yyn.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.badoo.mobile.util.WeakHandler;

import java.util.List;

/**
 * 右侧快速定位view
 *
 */
public class BladeView extends View {

    /**
     * 右侧View需要渲染的字母
     */
    private List<String> letters;

    /**
     * 当前选择Item索引
     */
    private int selectedIndex = 0;

    /**
     * 选择的颜色
     */
    private int selectedColor = 0xFFFF0000;

    /**
     * 右侧字母颜色
     */
    private int normalColor = 0xFFFF0000;

    /**
     * Set up once in initialize with a bold 10dp font; only its color changes per letter.
     */
    private Paint paint;

    //上下左右有空位，防止点击事件传不到这里，默认 20dp，由于是控件，这里不能外部自定义了
    private int topMargin;

    /**
     * Taken from getHeight on the first draw with letters, and later draws keep this value.
     */
    private int viewHeight = 0;

    /**
     * Font height plus an extra dimension resource; onDraw may shrink it so every letter fits.
     */
    private int itemHeight;

    /**
     * Equal to letters.size(), or 0 for a null or empty list; drawing and touch handling return
     * early at 0.
     */
    private int letterCount = 0;


    /**
     * 文字基线相对于每一项顶部的偏移
     */
    private int baseline;

    /**
     * letter回调
     */
    private OnLetterSelectListener listener;

    private TextView dialogView;

    private Context context;

    private WeakHandler handler = new WeakHandler();

    public BladeView(Context context) {
        super(context);
        initialize(context);
    }

    public BladeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public BladeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }

    /**
     * 通知选择 Item
     *
     * @param selectedIndex
     */
    private void notifyLetterSelected(final int selectedIndex) {
        // Calls the listener only when letters exist; the index must already be within range.
        if (listener != null && letterCount > 0) {
            listener.onLetterSelected(letters.get(selectedIndex));
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // With no letters, every event is consumed and nothing else happens.
        if (letterCount <= 0) {
            return true;
        }
        int action = event.getAction();
        float y = event.getY();

        // A touch above the strip counts as index 0.
        float newY = Math.max(0, y - topMargin);
        int oldSelectedIndex = selectedIndex;
        // Example: topMargin 40, itemHeight 30, y=100 gives (100-40)/30=2; a touch below the last
        // item maps to letterCount-1.
        int newSelectedIndex = (int) (newY / itemHeight);
        newSelectedIndex = Math.min(letterCount - 1, newSelectedIndex);


        switch (action) {
            case MotionEvent.ACTION_MOVE:
                // The listener is told only when the index changes while moving.
                if (oldSelectedIndex != newSelectedIndex) {
                    if (newSelectedIndex >= 0 && newSelectedIndex < letterCount) {
                        notifyLetterSelected(newSelectedIndex);
                        this.selectedIndex = newSelectedIndex;
                        // Cancels any pending hide so the dialog stays visible while the finger is
                        // on the strip.
                        removeCallbacks(hideDialogTask);
                    }
                }

                break;
            case MotionEvent.ACTION_DOWN:
                if (oldSelectedIndex != newSelectedIndex) {
                    if (newSelectedIndex >= 0 && newSelectedIndex < letterCount) {
                        notifyLetterSelected(newSelectedIndex);
                        invalidate();
                        this.selectedIndex = newSelectedIndex;
                        removeCallbacks(hideDialogTask);
                    }
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
            case MotionEvent.ACTION_UP:
                // Setting -1 removes the highlight and makes the next ACTION_DOWN report even the
                // same letter.
                this.selectedIndex = -1;
                // The hide runs 500ms after release and then fades for another 500ms.
                postDelayed(hideDialogTask, 500);
                break;


        }

        // All events are consumed, so views behind the strip never get these touches.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letterCount <= 0) {
            return;
        }
        //高度不够时压缩行高，否则上下居中
        if (viewHeight <= 0) {
            viewHeight = this.getHeight();
        }
        // Example: itemHeight 40, 10 letters, topMargin 60, viewHeight 500. 400+120=520 is greater
        // than 500, so itemHeight becomes (500-120)/10=38. Otherwise topMargin is set to half of
        // the unused height.
        if (itemHeight * letterCount + topMargin * 2 > viewHeight) {
            itemHeight = (viewHeight - topMargin * 2) / letterCount;
        } else {
            topMargin = (viewHeight - itemHeight * letterCount) / 2;
        }


        for (int i = 0; i < letterCount; i++) {
            if (i == selectedIndex) {
                paint.setColor(selectedColor);
            } else {
                paint.setColor(normalColor);
            }

            // Centers each letter across the view width, using its own text width.
            float xPos = getWidth() / 2 - paint.measureText(letters.get(i)) / 2;

            // The item's top edge plus the stored baseline offset gives the text baseline.
            float yPos = itemHeight * i + topMargin + baseline;

            canvas.drawText(letters.get(i), xPos, yPos, paint);
        }

    }

    public void setDialog(TextView dialogView) {
        this.dialogView = dialogView;
    }

    /**
     * 设置数据
     *
     * @param data
     */
    public void setLetters(List<String> data) {
        this.letters = data;
        if (letters != null && letters.size() > 0) {
            // Only the count is stored with the list, so changes made to it later are not seen
            // until this is called again.
            letterCount = letters.size();
        } else {
            letterCount = 0;

        }
    }

    @SuppressLint("ResourceType")
    public void setNormalColor(int normalColorId) {
        // Takes a color resource id, not a color value.
        this.normalColor = context.getResources().getColor(normalColorId);
    }


    /**
     * 右侧字母点击通知
     *
     * @param onItemClickListener
     */
    public void setOnItemClickListener(OnLetterSelectListener onItemClickListener) {
        this.listener = onItemClickListener;
    }

    /**
     * 主要设置选择字母滑动到哪
     *
     * @param s
     */
    public void setSelect(@NonNull final String s) {
        // With a null list nothing changes and no redraw is requested.
        if (letters == null) {
            return;
        }

        int position = -1;
        // If s appears more than once, the last matching index wins.
        for (int i = 0; i < letters.size(); i++) {
            if (s.equals(letters.get(i))) {
                position = i;
            }
        }

        // An unknown letter keeps the current selection, but the view is still redrawn.
        if (position >= 0 && position < letterCount) {
            this.selectedIndex = position;
        }
        invalidate();
    }

    @SuppressLint("ResourceType")
    private void initialize(Context context) {
        this.context = context;
        setFocusable(true);
        setFocusableInTouchMode(true);

        // The default colors come from app color resources and replace the field initializers.
        selectedColor = context.getResources().getColor(2131099862);
        normalColor = context.getResources().getColor(2131099783);

        // 20dp converted to pixels.
        topMargin = (int) (this.context.getResources().getDisplayMetrics().density * 20);
        viewHeight = 0;


        paint = new Paint();
        //设置是否加粗
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        //将dp转换成像素值，textSize 10dp
        float dpToPx = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                10,
                context.getResources().getDisplayMetrics());

        paint.setTextSize(dpToPx);
        //baseline是字母y坐标的基线偏移，绘制时使用
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Stored as an int offset from the top of each item, and onDraw adds it when drawing the
        // text.
        baseline = (int) Math.abs(fontMetrics.bottom + fontMetrics.ascent);

        //字体的高度，带小数，所以向上取整
        itemHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.top);
        // Adds an extra gap from a dimension resource to each item.
        itemHeight += (int) this.context.getResources().getDimension(2131165561);

        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        // The view is drawn in software rather than on a hardware layer.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

    }

    //延时隐藏字母提示View
    Runnable hideDialogTask = new Runnable() {
        @Override
        public void run() {
            if (dialogView != null) {
                // Cancels any running fade before starting a new one.
                dialogView.animate().cancel();
                dialogView.animate().alpha(0f).setDuration(500).setListener(
                        new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // Hides the dialog at the end of the fade, then restores alpha to
                                // 1 so it shows fully the next time it is made visible.
                                dialogView.setVisibility(GONE);
                                dialogView.setAlpha(1f);
                            }
                        });
            }

        }
    };

    public interface OnLetterSelectListener {
        void onLetterSelected(String letter);
    }


}
