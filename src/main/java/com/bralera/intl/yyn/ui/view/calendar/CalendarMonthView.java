/*
 * Draws one month as a title band above a seven-column grid of days and turns taps into day picks.
 * setDrawingParams has to run before anything shows: it reads the selection and the month from the
 * parameter map, works out how many empty cells come before day 1 and how many rows follow, and
 * asks for a new layout. onMeasure sizes the view from that row count, onDraw places each day with
 * the same offset, and getDayAt reverses that arithmetic for a tap. isSelectable serves both
 * drawing and tapping, so days drawn grey are exactly the days that ignore taps.
 */
package com.bralera.intl.yyn.ui.view.calendar;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.bralera.intl.yyn.R;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * One month of the calendar: a title row and a grid of days. The adapter passes the month and the
 * selection through setDrawingParams; taps on a bookable day go to the DayClickListener.
 */
public class CalendarMonthView extends View {

    /**
     * Receives the day under a tap. When data.tags holds an entry for that day, that entry, with
     * its own tag and price, is passed instead of a freshly built day.
     */
    public interface DayClickListener {
        void onDayClick(CalendarMonthView click, CalendarMonthAdapter.CalendarDay calendarDay);
    }

    private static final int DAYS_IN_WEEK = 7;

    /**
     * Shared calendar settings. mCalendarType 1 is range mode: beginDay and lastDay are drawn as
     * selected. Any other value uses selectedDay alone.
     */
    private final CalendarView.CalendarData data;
    /**
     * In range mode these labels go under the check-in cell and the check-out cell in place of the
     * day's usual tag.
     */
    private final String startSelectDateTag;
    private final String endSelectDateTag;

    private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tagPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF cellRect = new RectF();

    /**
     * Pixel sizes from fixed dp values. At density 3 the title band is 132 px high and each row is
     * 168 px.
     */
    private final int titleHeight;
    private final int rowHeight;
    private final float cornerRadius;

    private final int normalColor;
    private final int disabledColor;
    private final int selectedTextColor;

    private int year;
    private int month;
    private int weekStart = Calendar.SUNDAY;
    private int daysInMonth;
    /**
     * Number of empty cells in the first row before day 1, from 0 to 6.
     */
    private int firstDayOffset;
    /**
     * Stays 6 until setDrawingParams runs, so a view that has not been bound yet measures as the
     * title plus six rows.
     */
    private int rowCount = 6;

    private CalendarMonthAdapter.CalendarDay beginDay;
    private CalendarMonthAdapter.CalendarDay lastDay;
    private CalendarMonthAdapter.CalendarDay selectedDay;
    /**
     * In range mode, once a check-in is chosen and before a check-out is, days after this one
     * cannot be picked.
     */
    private CalendarMonthAdapter.CalendarDay nearestDay;
    private CalendarMonthAdapter.CalendarDay today;

    private DayClickListener dayClickListener;

    public CalendarMonthView(Context context, TypedArray styleAttrs, CalendarView.CalendarData data,
                             String startSelectDateTag, String endSelectDateTag) {
        super(context);
        this.data = data;
        this.startSelectDateTag = startSelectDateTag;
        this.endSelectDateTag = endSelectDateTag;

        Resources resources = context.getResources();
        float density = resources.getDisplayMetrics().density;
        titleHeight = (int) (44 * density);
        rowHeight = (int) (56 * density);
        cornerRadius = 4 * density;

        normalColor = resources.getColor(R.color.color_242424);
        disabledColor = resources.getColor(R.color.color_B8B8B8);
        selectedTextColor = resources.getColor(R.color.white);

        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setFakeBoldText(true);
        titlePaint.setTextSize(16 * density);
        titlePaint.setColor(normalColor);

        dayPaint.setTextAlign(Paint.Align.CENTER);
        dayPaint.setTextSize(15 * density);

        tagPaint.setTextAlign(Paint.Align.CENTER);
        tagPaint.setTextSize(10 * density);

        selectedPaint.setColor(resources.getColor(R.color.color_146BFD));
        rangePaint.setColor(resources.getColor(R.color.calendar_range_bg));
    }

    public void setOnDayClickListener(DayClickListener listener) {
        this.dayClickListener = listener;
    }

    /**
     * Reads the keys written by CalendarMonthAdapter.onBindViewHolder; month is zero-based.
     */
    public void setDrawingParams(HashMap<String, Object> params) {
        // A missing key gives null here, so a bind without a selection clears whatever the
        // previous bind had set.
        beginDay = (CalendarMonthAdapter.CalendarDay) params.get("selected_begin_date");
        lastDay = (CalendarMonthAdapter.CalendarDay) params.get("selected_last_date");
        selectedDay = (CalendarMonthAdapter.CalendarDay) params.get("selected_date");
        nearestDay = (CalendarMonthAdapter.CalendarDay) params.get("mNearestDay");
        // Year, month and week start change only when the map holds an Integer for them; otherwise
        // the previous values stay.
        if (params.get("year") instanceof Integer) {
            year = (Integer) params.get("year");
        }
        if (params.get("month") instanceof Integer) {
            month = (Integer) params.get("month");
        }
        if (params.get("week_start") instanceof Integer) {
            weekStart = (Integer) params.get("week_start");
        }
        // Re-read on every bind, so the "today" mark and the past-day greying follow the clock
        // whenever the view is bound again.
        today = CalendarUtil.getToday();

        daysInMonth = CalendarUtil.getDaysInMonth(month, year);
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, 1);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        // Adding 7 before the modulo keeps the result non-negative. With a Monday start (2), a
        // month beginning on Wednesday (4) gives (4-2+7)%7 = 2 empty cells, and one beginning on
        // Sunday (1) gives (1-2+7)%7 = 6.
        firstDayOffset = (dayOfWeek - weekStart + DAYS_IN_WEEK) % DAYS_IN_WEEK;
        // Ceiling of cells divided by 7. With offset 6 and 31 days, (6+31+6)/7 = 6 rows; with
        // offset 0 and 28 days, 34/7 = 4 rows.
        rowCount = (firstDayOffset + daysInMonth + DAYS_IN_WEEK - 1) / DAYS_IN_WEEK;
        // The height depends on rowCount, which may just have changed, so the view has to be
        // measured again.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The width is taken from the spec whatever its mode; the height is always the title band
        // plus the rows this month needs.
        setMeasuredDimension(width, titleHeight + rowHeight * rowCount);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until setDrawingParams has supplied a month.
        if (daysInMonth <= 0) {
            return;
        }
        float cellWidth = getWidth() / (float) DAYS_IN_WEEK;

        // month is zero-based, so one is added for display.
        String title = year + "年" + (month + 1) + "月";
        canvas.drawText(title, getWidth() / 2f, CalendarUtil.getTextBaseline(titlePaint, titleHeight / 2), titlePaint);

        for (int day = 1; day <= daysInMonth; day++) {
            // Cell index from the start of the grid. With offset 2, day 10 has index 11, which is
            // row 1, column 4.
            int index = firstDayOffset + day - 1;
            int row = index / DAYS_IN_WEEK;
            int column = index % DAYS_IN_WEEK;
            float left = column * cellWidth;
            float top = titleHeight + row * rowHeight;
            // A 2 px inset on every side leaves a gap between neighbouring highlighted cells.
            cellRect.set(left + 2, top + 2, left + cellWidth - 2, top + rowHeight - 2);

            CalendarMonthAdapter.CalendarDay calendarDay = new CalendarMonthAdapter.CalendarDay(year, month, day);
            boolean isBegin = beginDay != null && calendarDay.compareTo(beginDay) == 0;
            boolean isLast = lastDay != null && calendarDay.compareTo(lastDay) == 0;
            // isSingle applies only outside range mode. inRange is strictly between the two ends,
            // because the ends get the selected style instead of the range background.
            boolean isSingle = data.mCalendarType != 1 && selectedDay != null && calendarDay.compareTo(selectedDay) == 0;
            boolean inRange = data.mCalendarType == 1 && beginDay != null && lastDay != null
                    && calendarDay.after(beginDay) && calendarDay.before(lastDay);
            boolean enabled = isSelectable(calendarDay);

            String label = null;
            // Selected cells get a filled rounded box and white text. In range mode the start
            // label goes on the check-in cell and the end label on the check-out cell.
            if (isBegin || isLast || isSingle) {
                canvas.drawRoundRect(cellRect, cornerRadius, cornerRadius, selectedPaint);
                dayPaint.setColor(selectedTextColor);
                tagPaint.setColor(selectedTextColor);
                if (data.mCalendarType == 1) {
                    label = isBegin ? startSelectDateTag : endSelectDateTag;
                }
            } else {
                // The range background sits under the text, but the text colour still follows
                // isSelectable, so a blocked day inside the range is drawn grey.
                if (inRange) {
                    canvas.drawRect(cellRect, rangePaint);
                }
                int color = enabled ? normalColor : disabledColor;
                dayPaint.setColor(color);
                tagPaint.setColor(color);
            }
            // Falls back to the day's own tag when no start or end label applies, for example
            // outside range mode.
            if (TextUtils.isEmpty(label)) {
                label = getDayTag(calendarDay);
            }

            float centerX = left + cellWidth / 2f;
            // Today shows a fixed word instead of its number. The number sits at 45% of the row
            // height and the tag at 78%.
            String dayText = calendarDay.compareTo(today) == 0 ? "今天" : String.valueOf(day);
            canvas.drawText(dayText, centerX, top + rowHeight * 0.45f, dayPaint);
            if (!TextUtils.isEmpty(label)) {
                canvas.drawText(label, centerX, top + rowHeight * 0.78f, tagPaint);
            }
        }
    }

    /**
     * The tag of a matching entry in data.tags (its tag text, else its price), otherwise defTag;
     * past and invalid days show nothing.
     */
    private String getDayTag(CalendarMonthAdapter.CalendarDay calendarDay) {
        // Past and invalid days return null, and onDraw then draws no tag line for them.
        if (calendarDay.before(today) || contains(data.invalidDays, calendarDay)) {
            return null;
        }
        CalendarMonthAdapter.CalendarDay tagged = find(data.tags, calendarDay);
        if (tagged != null) {
            // An empty tag text falls back to the entry's price.
            return !TextUtils.isEmpty(tagged.getTag()) ? tagged.getTag() : tagged.getPrice();
        }
        return data.defTag;
    }

    /**
     * Past, invalid and busy days cannot be picked. While a check-in waits for its check-out in
     * range mode, days after the nearest blocked day cannot be picked either.
     */
    private boolean isSelectable(CalendarMonthAdapter.CalendarDay calendarDay) {
        // Checks run in order: past days, then listed invalid or busy days, then the range limit.
        if (calendarDay.before(today)) {
            return false;
        }
        if (contains(data.invalidDays, calendarDay) || contains(data.busyDays, calendarDay)) {
            return false;
        }
        // nearestDay itself can still be picked, because only days after it are refused. With
        // check-in on the 5th and nearestDay on the 9th, the 6th to the 9th stay open and the 10th
        // onward are refused.
        if (data.mCalendarType == 1 && beginDay != null && lastDay == null && nearestDay != null) {
            return !calendarDay.after(nearestDay);
        }
        return true;
    }

    private static boolean contains(List<CalendarMonthAdapter.CalendarDay> days, CalendarMonthAdapter.CalendarDay day) {
        return find(days, day) != null;
    }

    /**
     * Linear search matching by compareTo. A null list finds nothing and null entries are skipped.
     */
    private static CalendarMonthAdapter.CalendarDay find(List<CalendarMonthAdapter.CalendarDay> days, CalendarMonthAdapter.CalendarDay day) {
        if (days == null) {
            return null;
        }
        for (CalendarMonthAdapter.CalendarDay item : days) {
            if (item != null && item.compareTo(day) == 0) {
                return item;
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP reports a day. Returning true for every event keeps the whole gesture
        // coming to this view, so the UP arrives.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            CalendarMonthAdapter.CalendarDay day = getDayAt(event.getX(), event.getY());
            if (day != null && dayClickListener != null && isSelectable(day)) {
                CalendarMonthAdapter.CalendarDay tagged = find(data.tags, day);
                // Days refused by isSelectable never reach the listener.
                dayClickListener.onDayClick(this, tagged != null ? tagged : day);
            }
        }
        return true;
    }

    private CalendarMonthAdapter.CalendarDay getDayAt(float x, float y) {
        // Taps on the title band, or before the view has a width, select nothing.
        if (y < titleHeight || getWidth() <= 0) {
            return null;
        }
        int column = (int) (x / (getWidth() / (float) DAYS_IN_WEEK));
        int row = (int) ((y - titleHeight) / rowHeight);
        if (column < 0 || column >= DAYS_IN_WEEK) {
            return null;
        }
        // Reverses the cell index. With offset 2, row 1 and column 4 give 7+4-2+1 = day 10. A
        // leading empty cell gives a day below 1, and a cell past the last day gives one above
        // daysInMonth; both return null.
        int day = row * DAYS_IN_WEEK + column - firstDayOffset + 1;
        if (day < 1 || day > daysInMonth) {
            return null;
        }
        return new CalendarMonthAdapter.CalendarDay(year, month, day);
    }
}
