/*
 * Draws one row of seven weekday labels for the top of the calendar, starting from the default
 * locale's first day of week. Colors, text size and gap come from style attributes, with resource
 * defaults. Labels use English short names, with Saturday and Sunday in the weekend color.
 */
package com.bralera.intl.yyn.ui.view.calendar;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.bralera.intl.yyn.R;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日历控件顶部的星期栏
 */
public class CalendarWeekView extends View {
    private int width;
    private Paint paint;

    // 一周的天数
    private int dayCount = 7;
    private String title;
    private Calendar calendar;
    private int firstDayOfWeek;

    /**
     * Horizontal padding on each side; it stays 0 here.
     */
    private int offset = 0;
    private int normalColor;
    private int textSize;
    private int gap;
    private int weekendColor;
    //默认语言是英语
    private DateFormatSymbols symbols = new DateFormatSymbols(Locale.ENGLISH);

    public CalendarWeekView(Context context) {
        this(context, null);
    }

    public CalendarWeekView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalendarWeekView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Reads every attribute into fields before the TypedArray is recycled. The title resource
     * string serves as the font family name for the paint.
     */
    private void init(Context context, @Nullable AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CalendarWeekView);
        Resources resources = context.getResources();

        title = resources.getString(R.string.orange_text_2);
        normalColor = typedArray.getColor(R.styleable.CalendarWeekView_weekDaysCalendarNormal, resources.getColor(R.color.color_242424));
        weekendColor = typedArray.getColor(R.styleable.CalendarWeekView_weekDaysCalendarWeekend, resources.getColor(R.color.color_B8B8B8));
        textSize = typedArray.getDimensionPixelSize(R.styleable.CalendarWeekView_weekDaysCalendarTextSize, resources.getDimensionPixelSize(R.dimen.font_12));
        gap = typedArray.getDimensionPixelSize(R.styleable.CalendarWeekView_weekDaysCalendarGap, resources.getDimensionPixelSize(R.dimen.dp_8));
        typedArray.recycle();

        calendar = Calendar.getInstance();
        firstDayOfWeek = calendar.getFirstDayOfWeek();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(textSize);
        paint.setColor(normalColor);
        paint.setTypeface(Typeface.create(title, Typeface.NORMAL));

        paint.setStyle(Paint.Style.FILL);
        // Centered alignment makes each x passed to drawText the middle of a column.
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setFakeBoldText(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawWeekdays(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Width is known only from here; before the first size change it is 0, and every label is
        // drawn at x 0.
        width = w;
    }

    private void drawWeekdays(Canvas canvas) {
        // The baseline comes from CalendarUtil, given half the gap.
        float textY = CalendarUtil.getTextBaseline(paint, gap / 2);

        int y = (int) textY;
        // Splits the width into 14 half-columns so each day gets two, with its label centered
        // between them. Example: width 700 gives 50, so labels sit at x 50, 150 and so on up to
        // 650.
        int itemWidth = (width - offset * 2) / (dayCount * 2);
        int startY = itemWidth + offset;

        for (int i = 0; i < dayCount; i++) {
            int v = (firstDayOfWeek + i) % dayCount;
            int xPos = startY + i * 2 * itemWidth;
            calendar.set(Calendar.DAY_OF_WEEK, v);
            String text = symbols.getShortWeekdays()[calendar.get(Calendar.DAY_OF_WEEK)];
            // Reset on every pass so a weekend color doesn't carry over to the next label.
            paint.setColor(normalColor);
            if (!TextUtils.isEmpty(text)) {
                // The symbols are English, so these contains checks match each short name, and
                // Sunday and Saturday switch to the weekend color.
                if (text.contains("Sun")) {
                    text = "Sun";
                    paint.setColor(weekendColor);
                } else if (text.contains("Mon")) {
                    text = "Mon";
                } else if (text.contains("Tue")) {
                    text = "Tue";
                } else if (text.contains("Wed")) {
                    text = "Wed";
                } else if (text.contains("Thu")) {
                    text = "Thu";
                } else if (text.contains("Fri")) {
                    text = "Fri";
                } else if (text.contains("Sat")) {
                    text = "Sat";
                    paint.setColor(weekendColor);
                }
            }
            canvas.drawText(text, xPos, y, paint);
        }
    }
}
