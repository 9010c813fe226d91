/*
 * Shows a month calendar screen and reports the chosen date or date range back over EventBus as a
 * CalendarDaySelectedEvent carrying a CalendarParam. Callers launch it through a startIntent
 * overload that packs a CalendarParam and optional day lists into Intent extras. onCreate binds
 * views, wires the buttons, then reads those extras. The calendar type in the param picks one of
 * two pickers: a check-in/check-out range picker (type 1), which keeps a header of dates and
 * nights in sync, or a single-day picker that posts and closes on the first tap. Selection
 * callbacks mutate the same CalendarParam object that is then posted, so the subscriber receives
 * whatever the callbacks last wrote.
 */
package com.bralera.intl.yyn.transport.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.format.Time;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.transport.data.event.CalendarDaySelectedEvent;
import com.bralera.intl.yyn.ui.BaseActivity;
import com.bralera.intl.yyn.ui.view.TipsToast;
import com.bralera.intl.yyn.ui.view.calendar.CalendarController;
import com.bralera.intl.yyn.ui.view.calendar.CalendarMonthAdapter;
import com.bralera.intl.yyn.ui.view.calendar.CalendarUtil;
import com.bralera.intl.yyn.ui.view.calendar.CalendarView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CalendarActivity extends BaseActivity {

    /**
     * Intent extra keys: the four launcher methods fill a growing subset of them, and initData
     * reads all four.
     */
    public static final String PARAM_CALENDAR_PARAM = "calendar_param";
    public static final String PARAM_CALENDAR_TAGS_PARAM = "calendar_tags_param";
    public static final String PARAM_CALENDAR_INVALID_TAGS_PARAM = "calendar_invalid_tags_param";
    public static final String PARAM_CALENDAR_BUYS_TAGS_PARAM = "param_calendar_buys_tags_param";
    @BindView(R.id.calendar_dateSelector)
    CalendarView mCalendarView;
    @BindView(R.id.back_text)
    TextView mCancelTxt;
    @BindView(R.id.back_iv)
    AppCompatImageView mBackIv;
    //酒店住店日期
    @BindView(R.id.hotel_calendar_title_ll)
    ConstraintLayout mHotelCalendarHeader;
    @BindView(R.id.hotel_calendar_check_in_date_txt)
    TextView mCheckInDateTxt;
    @BindView(R.id.hotel_calendar_check_out_date_txt)
    TextView mCheckOutDateTxt;
    @BindView(R.id.hotel_calendar_check_in_week_txt)
    TextView mCheckInWeekTxt;
    @BindView(R.id.hotel_calendar_check_out_week_txt)
    TextView mCheckOutWeekTxt;
    @BindView(R.id.hotel_calendar_total_night_txt)
    TextView mTotleNightTxt;

    /**
     * Read from the launching Intent, changed by the selection callbacks and then posted as the
     * event payload, so it is both the input and the result of this screen.
     */
    private CalendarParam calendarParam;
    /**
     * First month the calendar shows; for type 5 its fields are overwritten so the view starts two
     * months earlier.
     */
    private CalendarMonthAdapter.CalendarDay today;
    /**
     * Number of months the view renders: initData overrides it per type, and the range picker
     * recomputes it from the last valid day.
     */
    private int monthCount = 6;
    /**
     * Stays 1 until initData reads the param; initView and the cancel handler both branch on it.
     */
    private int calendarType = 1;
    /**
     * These lists stay null when the launcher used an overload that omits their extra, and are
     * passed to the view as they are.
     */
    private ArrayList<CalendarMonthAdapter.CalendarDay> tags;
    private ArrayList<CalendarMonthAdapter.CalendarDay> invalidDays;
    private ArrayList<CalendarMonthAdapter.CalendarDay> busyDays;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar_layout);
        // Binding must happen before initListener, because the listeners are set on the bound
        // views.
        ButterKnife.bind(this);
        initListener();
        // initData must run before initView, which reads the calendarType set there.
        initData();
        initView();

    }

    private void initListener() {
        mCancelTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // In range mode this text acts as a confirm button and posts only when both ends
                // are set. The range picker's onDaySelected clears endDay, so a tap after picking
                // only a check-in day shows a tip instead of closing.
                if (calendarType == 1) {
                    if (calendarParam.startDay != null && calendarParam.endDay != null) {
                        EventBus.getDefault().post(new CalendarDaySelectedEvent(calendarParam));
                        finish();
                    } else {
                        TipsToast.INSTANCE.show("没有选择结束日期");
                    }
                } else {
                    finish();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Closes without posting any event, so the caller's selection is left as it was.
        mBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initData() {
        Intent intent = getIntent();
        // If no param was passed, the screen finishes at the else branch below, but initView still
        // runs afterwards with the default type 1.
        calendarParam = (CalendarParam) intent.getParcelableExtra(PARAM_CALENDAR_PARAM);
        tags = intent.getParcelableArrayListExtra(PARAM_CALENDAR_TAGS_PARAM);
        invalidDays = intent.getParcelableArrayListExtra(PARAM_CALENDAR_INVALID_TAGS_PARAM);
        busyDays = intent.getParcelableArrayListExtra(PARAM_CALENDAR_BUYS_TAGS_PARAM);
        if (calendarParam != null) {
            calendarType = calendarParam.getCalendarType();
            today = CalendarUtil.getCurrentDay();
            // Month counts per type: 3 for type 1 (later replaced inside setupRangeCalendar), 7
            // for type 3, 12 for type 2, 3 for type 5, and the default 6 otherwise. Only type 1
            // keeps the check-in/check-out header visible.
            if (calendarType == 1) {
                //酒店住店日期
                monthCount = 3;
                setupRangeCalendar();
            } else if (calendarType == 3) {
                monthCount = 7;
                mHotelCalendarHeader.setVisibility(View.GONE);
                setupSingleSelectCalendar();
            } else if (calendarType == 2) {
                monthCount = 12;
                mHotelCalendarHeader.setVisibility(View.GONE);
                setupSingleSelectCalendar();
            } else if (calendarType == 5) {
                mHotelCalendarHeader.setVisibility(View.GONE);
                //从两个月前开始显示
                Time time = CalendarUtil.getNow();
                // Time.month is zero-based, so this steps back two months across the year
                // boundary: month 1 becomes 11 of the previous year, while month 3 simply becomes
                // 1.
                if (time.month < 2) {
                    time.month += 10;
                    time.year -= 1;
                } else {
                    time.month -= 2;
                }
                // Writing the shifted date into today makes setupSingleSelectCalendar use it as
                // the start year and month.
                today.setDay(time.year, time.month, time.monthDay);
                monthCount = 3;//3个月
                setupSingleSelectCalendar();
            } else {
                mHotelCalendarHeader.setVisibility(View.GONE);
                setupSingleSelectCalendar();
            }

        } else {
            finish();
        }
    }

    private void initView() {
        // Type 1 shows both controls, and type 2 hides the text but keeps its space (INVISIBLE).
        // Every other type removes the back image and reuses the text as a title.
        if (calendarType == 1) {
            mCancelTxt.setVisibility(View.VISIBLE);
            mBackIv.setVisibility(View.VISIBLE);
        } else if (calendarType == 2) {
            mCancelTxt.setVisibility(View.INVISIBLE);
        } else {
            mBackIv.setVisibility(View.GONE);
            mCancelTxt.setText(getResources().getString(R.string.text_title_choose_date));
        }
    }

    /**
     * A single tap stores the day in the param, posts it and closes the screen, with no confirm
     * step; the range and failure callbacks do nothing here.
     */
    private void setupSingleSelectCalendar() {
        CalendarView.CalendarData data = new CalendarView.CalendarData();
        data.yearStart = today.year;
        data.monthStart = today.month;
        data.monthCount = monthCount;
        data.mCalendarType = calendarType;
        data.mSelectedDay = calendarParam.selectedDay;
        data.defTag = "";
        data.invalidDays = invalidDays;
        data.tags = tags;
        data.busyDays = busyDays;
        mCalendarView.setParameter(data, new CalendarController() {
            @Override
            public void onDaySelected(final CalendarMonthAdapter.CalendarDay day) {
                calendarParam.setSelectedDay(day);
                EventBus.getDefault().post(new CalendarDaySelectedEvent(calendarParam));
                finish();
            }

            @Override
            public void onRangeSelected(List<CalendarMonthAdapter.CalendarDay> days) {

            }

            @Override
            public void onSelectFailed(FailEven failEven) {

            }
        });
    }

    private void setupRangeCalendar() {
        //酒店住店日期
        CalendarView.CalendarData data = new CalendarView.CalendarData();
        data.yearStart = today.year;
        data.monthStart = today.month;
        data.mCalendarType = calendarType;
        CalendarMonthAdapter.CalendarDay startDay = calendarParam.getStartDay();
        CalendarMonthAdapter.CalendarDay endDay = calendarParam.getEndDay();
        // When either end is missing, the range defaults to today through the next day, written
        // back into the param so that an immediate confirm posts these defaults.
        if (startDay == null || endDay == null) {
            startDay = today;
            endDay = startDay.getCalendarTomorrow();
            calendarParam.setStartDay(startDay);
            calendarParam.setEndDay(endDay);
        }
        data.selectedDays = new CalendarMonthAdapter.SelectedDays(startDay, endDay);
        showDateRange(startDay, endDay);
        CalendarMonthAdapter.CalendarDay lastValidCalendarDay = today.getLastValidCalendarDay();//获取最后的有效日期
        // Months shown run from today's month through the last valid day's month, wrapping at year
        // end. For example, today in month 10 and a last valid month of 1 gives 1 - 10 + 1 = -8,
        // then -8 + 12 = 4 months; the same month gives 1.
        int diffMonth = lastValidCalendarDay.month - today.month + 1;
        monthCount = diffMonth >= 0 ? diffMonth : diffMonth + 12;
        data.monthCount = monthCount;
        // Marks the last valid day and every later day of its month as invalid. For example, a
        // last valid day of 20 in a 31-day month yields 12 entries, days 20 through 31.
        int maxDays = CalendarUtil.getDaysInMonth(lastValidCalendarDay.month, lastValidCalendarDay.year);
        ArrayList<CalendarMonthAdapter.CalendarDay> calendarDays = new ArrayList<>();
        for (int dayOfTheMonth = lastValidCalendarDay.day; dayOfTheMonth <= maxDays; dayOfTheMonth++) {
            CalendarMonthAdapter.CalendarDay temp = new CalendarMonthAdapter.CalendarDay(lastValidCalendarDay.year, lastValidCalendarDay.month, dayOfTheMonth);
            calendarDays.add(temp);
        }
        // This list replaces any invalid days from the Intent, and the range picker passes none of
        // the tags or busy-day extras to the view.
        data.invalidDays = calendarDays;
        data.leastDaysNum = 2;
        data.mostDaysNum = 30;

        mCalendarView.setParameter(data, new CalendarController() {
            @Override
            public void onDaySelected(CalendarMonthAdapter.CalendarDay day) {
                // After the first tap of a range, the header shows only the check-in date, nights
                // reset to zero and endDay is cleared, so the confirm text refuses to post until a
                // full range is picked.
                mCheckOutDateTxt.setVisibility(View.INVISIBLE);
                mCheckOutWeekTxt.setVisibility(View.INVISIBLE);
                mTotleNightTxt.setText("共0晚");
                mCheckInDateTxt.setText(day.month + 1 + "月" + day.day + "日");
                mCheckInWeekTxt.setText(day.getWeekLabel());
                calendarParam.endDay = null;
            }

            @Override
            public void onRangeSelected(List<CalendarMonthAdapter.CalendarDay> days) {
                // A completed range only updates the param and header; the screen stays open until
                // the confirm text is tapped.
                handleSelectedDays(days);
            }

            @Override
            public void onSelectFailed(FailEven failEven) {

            }
        });
    }

    /**
     * Takes the first and last list elements as the range ends, relying on the view to deliver
     * days in order. A null or empty list leaves the param and header unchanged.
     */
    private void handleSelectedDays(List<CalendarMonthAdapter.CalendarDay> days) {
        if (days != null) {
            int size = days.size();
            if (size > 0) {
                CalendarMonthAdapter.CalendarDay startDay = days.get(0);
                CalendarMonthAdapter.CalendarDay endDay = days.get(size - 1);
                calendarParam.setStartDay(startDay);
                calendarParam.setEndDay(endDay);
                showDateRange(startDay, endDay);
            }
        }
    }

    /**
     * Returns silently for a null context despite the annotation, so no activity is started.
     */
    public static void startIntent(@NonNull Context context, CalendarParam calendarParam) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, CalendarActivity.class);
        intent.putExtra(PARAM_CALENDAR_PARAM, calendarParam);
        context.startActivity(intent);
    }

    public static void startIntent(@NonNull Context context, CalendarParam calendarParam, ArrayList<CalendarMonthAdapter.CalendarDay> tags) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, CalendarActivity.class);
        intent.putExtra(PARAM_CALENDAR_PARAM, calendarParam);
        intent.putExtra(PARAM_CALENDAR_TAGS_PARAM, tags);
        context.startActivity(intent);
    }

    public static void startIntent(@NonNull Context context, CalendarParam calendarParam,
                                   ArrayList<CalendarMonthAdapter.CalendarDay> tags, ArrayList<CalendarMonthAdapter.CalendarDay> invalidDays) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, CalendarActivity.class);
        intent.putExtra(PARAM_CALENDAR_PARAM, calendarParam);
        intent.putExtra(PARAM_CALENDAR_TAGS_PARAM, tags);
        intent.putExtra(PARAM_CALENDAR_INVALID_TAGS_PARAM, invalidDays);
        context.startActivity(intent);
    }

    /**
     * Only this launcher supplies the busy-day list, under the extra key spelled with "buys".
     */
    public static void startIntentForTicket(@NonNull Context context, CalendarParam calendarParam,
                                            ArrayList<CalendarMonthAdapter.CalendarDay> tagDays,
                                            ArrayList<CalendarMonthAdapter.CalendarDay> invalidDayList,
                                            ArrayList<CalendarMonthAdapter.CalendarDay> busyDayList) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, CalendarActivity.class);
        intent.putExtra(PARAM_CALENDAR_PARAM, calendarParam);
        intent.putExtra(PARAM_CALENDAR_TAGS_PARAM, tagDays);
        intent.putExtra(PARAM_CALENDAR_INVALID_TAGS_PARAM, invalidDayList);
        intent.putExtra(PARAM_CALENDAR_BUYS_TAGS_PARAM, busyDayList);
        context.startActivity(intent);
    }

    /**
     * Does nothing unless both ends are present. The night count comes from
     * CalendarUtil.daysBetween with the end day passed first.
     */
    private void showDateRange(CalendarMonthAdapter.CalendarDay startDay, CalendarMonthAdapter.CalendarDay endDay) {
        if (startDay != null && endDay != null) {
            // The dates are written for every range, including one that crosses a year boundary.
            mCheckInDateTxt.setText(startDay.month + 1 + "月" + startDay.day + "日");
            mCheckOutDateTxt.setVisibility(View.VISIBLE);
            // The stored month is shown plus one, so a stored month of 0 is displayed as 1月.
            mCheckOutDateTxt.setText(endDay.month + 1 + "月" + endDay.day + "日");
            mTotleNightTxt.setText("共" + CalendarUtil.daysBetween(endDay, startDay) + "晚");

            mCheckInWeekTxt.setText(startDay.getWeekLabel());
            mCheckOutWeekTxt.setVisibility(View.VISIBLE);
            mCheckOutWeekTxt.setText(endDay.getWeekLabel());
        }
    }

    /**
     * Parcelable carrier of the calendar type and the three days, sent into this screen as an
     * Intent extra and sent back as the event payload.
     */
    public static class CalendarParam implements Parcelable {

        private static final long serialVersionUID = -7153071431854886190L;

        public int mCalendarType;
        public CalendarMonthAdapter.CalendarDay startDay;
        public CalendarMonthAdapter.CalendarDay endDay;
        public CalendarMonthAdapter.CalendarDay selectedDay;

        public CalendarParam(int calendarType, CalendarMonthAdapter.CalendarDay startDay, CalendarMonthAdapter.CalendarDay endDay,
                             CalendarMonthAdapter.CalendarDay selectedDay) {
            this.mCalendarType = calendarType;
            this.startDay = startDay;
            this.endDay = endDay;
            this.selectedDay = selectedDay;
        }

        public int getCalendarType() {
            return mCalendarType;
        }

        public CalendarMonthAdapter.CalendarDay getEndDay() {
            return endDay;
        }

        public CalendarMonthAdapter.CalendarDay getSelectedDay() {
            return selectedDay;
        }

        public CalendarMonthAdapter.CalendarDay getStartDay() {
            return startDay;
        }

        public void setCalendarType(int calendarType) {
            mCalendarType = calendarType;
        }

        public void setEndDay(CalendarMonthAdapter.CalendarDay endDay) {
            this.endDay = endDay;
        }

        public void setSelectedDay(CalendarMonthAdapter.CalendarDay selectedDay) {
            this.selectedDay = selectedDay;
        }

        public void setStartDay(CalendarMonthAdapter.CalendarDay startDay) {
            this.startDay = startDay;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order here must match the read order in the Parcel constructor below;
            // changing one without the other would load days into the wrong fields.
            dest.writeInt(this.mCalendarType);
            dest.writeParcelable(this.startDay, flags);
            dest.writeParcelable(this.endDay, flags);
            dest.writeParcelable(this.selectedDay, flags);
        }

        protected CalendarParam(Parcel in) {
            this.mCalendarType = in.readInt();
            // CalendarDay's own class loader is needed to rebuild the nested parcelables; a null
            // day is written and read back as null.
            this.startDay = in.readParcelable(CalendarMonthAdapter.CalendarDay.class.getClassLoader());
            this.endDay = in.readParcelable(CalendarMonthAdapter.CalendarDay.class.getClassLoader());
            this.selectedDay = in.readParcelable(CalendarMonthAdapter.CalendarDay.class.getClassLoader());
        }

        /**
         * Android looks up this CREATOR field to rebuild the object, for example when
         * getParcelableExtra reads it from the Intent.
         */
        public static final Creator<CalendarParam> CREATOR = new Creator<CalendarParam>() {
            @Override
            public CalendarParam createFromParcel(Parcel source) {
                return new CalendarParam(source);
            }

            @Override
            public CalendarParam[] newArray(int size) {
                return new CalendarParam[size];
            }
        };
    }
}
