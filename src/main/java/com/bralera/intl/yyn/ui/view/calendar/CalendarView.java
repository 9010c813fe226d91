/*
 * Vertical RecyclerView that shows the months supplied by CalendarMonthAdapter and scrolls to the
 * month of the current selection. The constructors read the style attributes and set a vertical
 * LinearLayoutManager; nothing is shown until setParameter supplies a CalendarData and a
 * controller.
 */
package com.bralera.intl.yyn.ui.view.calendar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bralera.intl.yyn.R;

import java.io.Serializable;
import java.util.List;

public class CalendarView extends RecyclerView {

    /**
     * Setup bundle shared by reference with the adapter and the month views; the adapter fills
     * unset fields with defaults. mCalendarType 1 selects check-in and check-out ranges, and other
     * values select a single day.
     */
    public static class CalendarData implements Serializable {

        public List<CalendarMonthAdapter.CalendarDay> busyDays;
        public List<CalendarMonthAdapter.CalendarDay> invalidDays;
        public List<CalendarMonthAdapter.CalendarDay> tags;
        public String defTag;
        public int mCalendarType;
        public CalendarMonthAdapter.SelectedDays<CalendarMonthAdapter.CalendarDay> selectedDays;
        public CalendarMonthAdapter.CalendarDay mSelectedDay;
        public int yearStart;
        /** Zero-based like Calendar.MONTH; -1, the default, starts at the current month. */
        public int monthStart = -1;
        public int leastDaysNum;
        public int mostDaysNum;
        public int monthCount;
        public String startSelectDateTag;
        public String endSelectDateTag;
    }

    protected Context context;
    private CalendarController controller;

    private TypedArray styleAttrs;
    private CalendarData data;

    protected CalendarMonthAdapter monthAdapter;

    public CalendarView(Context context) {
        this(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        styleAttrs = context.obtainStyledAttributes(attrs, R.styleable.CalendarView);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setLayoutManager(new LinearLayoutManager(context));
        setVerticalScrollBarEnabled(false);
        setFadingEdgeLength(0);
    }

    /**
     * 设置日历的初始化参数
     */
    public void setParameter(CalendarData calendarData, CalendarController controller) {
        // A null argument is only logged; the view stays as it was.
        if (calendarData == null) {
            timber.log.Timber.e("请设置参数");
        } else {
            this.data = calendarData;
            this.controller = controller;

            // The adapter is built and attached on the first call only. Building it runs initData,
            // which writes defaults such as monthStart into calendarData before the scroll below
            // reads them.
            if (monthAdapter == null) {
                monthAdapter = new CalendarMonthAdapter(context, styleAttrs, controller, data);
                setAdapter(monthAdapter);
            }
            monthAdapter.notifyDataSetChanged();
            if (calendarData.mCalendarType == 1) {
                scrollToSelectedDays(calendarData.selectedDays, calendarData.monthStart);
            } else {
                // On the call that builds the adapter, initData has already set mSelectedDay for
                // every type but 5, so the today branch serves type 5.
                if (calendarData.mSelectedDay == null) {
                    scrollToDay(CalendarUtil.getToday(), calendarData.monthStart);
                } else {
                    scrollToDay(calendarData.mSelectedDay, calendarData.monthStart);
                }
            }
        }
    }

    public CalendarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * The position is the month distance from monthStart, and a negative distance wraps by 12.
     * Example: monthStart 10 and a check-in in month 1 give -9, so position 3.
     */
    private void scrollToSelectedDays(CalendarMonthAdapter.SelectedDays<CalendarMonthAdapter.CalendarDay> selectedDays, int monthStart) {
        if (selectedDays != null) {
            if (selectedDays.getFirst() != null) {
                int month = selectedDays.getFirst().month - monthStart;
                scrollToPosition(month < 0 ? (month + 12) : month);
            }
        }
    }

    /**
     * Same month arithmetic as scrollToSelectedDays, for a single day; null is ignored.
     */
    private void scrollToDay(CalendarMonthAdapter.CalendarDay day, int monthStart) {
        if (day != null) {
            int month = day.month - monthStart;
            scrollToPosition(month < 0 ? (month + 12) : month);
        }
    }
}
