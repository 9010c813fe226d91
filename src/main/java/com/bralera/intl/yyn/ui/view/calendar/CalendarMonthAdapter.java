/*
 * Feeds a vertical calendar list with one month per item and keeps the user's day or stay
 * selection. The constructor fills unset fields of the shared CalendarData with defaults, writing
 * them back into it, so the hosting view and every month view read the same values. Each bind
 * works out the year and month for its position and hands the current selection to the month view
 * as drawing parameters. Taps come back through selectDay, which tells the controller, updates
 * either a single day or a check-in and check-out pair, and redraws all months. CalendarDay is the
 * year, month and day value used throughout, and SelectedDays holds the two ends of a stay.
 */
package com.bralera.intl.yyn.ui.view.calendar;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.recyclerview.widget.RecyclerView;

import com.bralera.intl.yyn.ui.view.TipsToast;
import com.bralera.intl.yyn.utils.StringUtils;

import java.io.Serializable;
import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class CalendarMonthAdapter extends RecyclerView.Adapter<CalendarMonthAdapter.MonthViewHolder> {

    private final Context context;
    private final TypedArray styleAttrs;
    private final CalendarController controller;

    /**
     * Set to the current time in initData; each bind reads only its first day of week.
     */
    private Calendar currentCalendar;
    /**
     * The same object CalendarView and every CalendarMonthView hold; initData writes its defaults
     * back into it.
     */
    private CalendarView.CalendarData data;

    /**
     * After initData these four and selectedDays point at the same list and range objects held in
     * data.
     */
    private List<CalendarDay> busyDays;
    private List<CalendarDay> invalidDays;
    private List<CalendarDay> tags;
    private SelectedDays<CalendarDay> selectedDays;
    /**
     * Single selection used when the calendar type is not 1; null until the first tap.
     */
    private CalendarDay selectedDay;
    /**
     * First busy or invalid day after the current check-in, or null; month views receive it as
     * mNearestDay.
     */
    private CalendarDay nearestDay;


    /**
     * Longest stay in days accepted for a range; copied from data, so 100 unless set.
     */
    private int mostDaysNum;
    /**
     * Price given to days inside a built range that have no matching entry in tags.
     */
    private String defaultPrice;

    private String startSelectDateTag;
    private String endSelectDateTag;

    public CalendarMonthAdapter(Context context, TypedArray styleAttrs,
                                CalendarController controller, CalendarView.CalendarData calendarData) {
        this.context = context;
        this.styleAttrs = styleAttrs;
        this.controller = controller;
        this.data = calendarData;
        initData();
    }

    /**
     * Ends of a stay: first is the check-in and last the check-out. Last stays null while only the
     * check-in is chosen, and both start null.
     */
    public static class SelectedDays<K> implements Serializable {
        private static final long serialVersionUID = 4700506933324008325L;

        private K first;
        private K last;

        public K getFirst() {
            return first;
        }

        public K getLast() {
            return last;
        }

        public void setFirst(K first) {
            this.first = first;
        }

        public void setLast(K last) {
            this.last = last;
        }

        public SelectedDays() {
        }

        public SelectedDays(K first, K last) {
            this.first = first;
            this.last = last;
        }
    }

    /**
     * Every tap reaches the controller first, even one that range selection later rejects. Type 1
     * runs the check-in and check-out rules; any other type replaces the single selection and
     * redraws all months.
     */
    private void selectDay(final CalendarDay calendarDay) {
        if (controller != null) {
            controller.onDaySelected(calendarDay);
        }

        if (data.mCalendarType == 1) {
            handleRangeSelection(calendarDay);
        } else {
            selectedDay = calendarDay;
            notifyDataSetChanged();
        }
    }

    /**
     * Defaults written back: current year and month, a maximum stay of 100 days, 12 months, an
     * empty default tag, and today as the single selection unless the type is 5.
     */
    private void initData() {
        currentCalendar = Calendar.getInstance();

        if (data.invalidDays == null) {
            data.invalidDays = new ArrayList<>();
        }

        if (data.busyDays == null) {
            data.busyDays = new ArrayList<>();
        }

        if (data.tags == null) {
            data.tags = new ArrayList<>();
        }

        if (data.selectedDays == null) {
            data.selectedDays = new SelectedDays<>();
        }

        //默认是当年
        if (data.yearStart <= 0) {
            data.yearStart = currentCalendar.get(Calendar.YEAR);
        }

        //默认是当月
        if (data.monthStart < 0) {
            data.monthStart = currentCalendar.get(Calendar.MONTH);
        }

        //最少入住天数：默认为0
        if (data.leastDaysNum <= 0) {
            data.leastDaysNum = 0;
        }

        //最大入住天数：默认为100
        if (data.mostDaysNum <= 0) {
            data.mostDaysNum = 100;
        }

        // Checked after both defaults are applied, so a minimum above 100 with no maximum set also
        // throws IllegalArgumentException.
        if (data.leastDaysNum > data.mostDaysNum) {
            timber.log.Timber.e("可选择的最小天数不能小于最大天数");
            throw new IllegalArgumentException("可选择的最小天数不能小于最大天数");
        }

        if (data.monthCount <= 0) {
            data.monthCount = 12;//默认12个月
        }

        if (data.defTag == null) {
            data.defTag = "";
        }

        if (data.mCalendarType != 5) {
            if (data.mSelectedDay == null) {
                data.mSelectedDay = CalendarUtil.getToday();
            }
        }

        int leastDaysNum = data.leastDaysNum;
        mostDaysNum = data.mostDaysNum;
        busyDays = data.busyDays;
        invalidDays = data.invalidDays;
        selectedDays = data.selectedDays;
        tags = data.tags;
        defaultPrice = data.defTag;
        int mCalendarType = data.mCalendarType;
        startSelectDateTag = data.startSelectDateTag;
        endSelectDateTag = data.endSelectDateTag;
    }

    @Override
    public int getItemCount() {
        //显示多少个月
        return data.monthCount;
    }

    /**
     * Months count forward from yearStart and monthStart: the position splits into whole years and
     * leftover months, and any month past December carries into the next year.
     */
    @Override
    public void onBindViewHolder(MonthViewHolder holder, final int position) {
        final CalendarMonthView monthView = holder.monthView;

        int startYear = data.yearStart;
        int startMonth = data.monthStart;

        int year = startYear + (position / 12);
        int month = startMonth + (position % 12);
        // Example: monthStart 10 and position 3 give month 13, so the year goes up by one and
        // month becomes 1, a February.
        year = year + (month / 12);
        month = month % 12;

        // Built from the adapter's current state on every bind, so each redraw after
        // notifyDataSetChanged shows the latest range, single day and nearest unavailable day.
        HashMap<String, Object> drawingParams = new HashMap<>();
        drawingParams.put("selected_begin_date", selectedDays.getFirst());
        drawingParams.put("selected_last_date", selectedDays.getLast());
        drawingParams.put("selected_date", selectedDay);
        drawingParams.put("mNearestDay", nearestDay);

        drawingParams.put("year", year);
        drawingParams.put("month", month);
        drawingParams.put("week_start", currentCalendar.getFirstDayOfWeek());

        monthView.setDrawingParams(drawingParams);
        monthView.invalidate();

        // Holders are reused, so the listener is set again on each bind; a null day is ignored.
        monthView.setOnDayClickListener(new CalendarMonthView.DayClickListener() {
            @Override
            public void onDayClick(CalendarMonthView click, CalendarDay calendarDay) {
                if (calendarDay != null) {
                    selectDay(calendarDay);
                }
            }
        });
    }

    @Override
    public MonthViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every month view gets the same style attributes, data object and start and end tags;
        // which month it shows comes only from the bind.
        CalendarMonthView monthView = new CalendarMonthView(context, styleAttrs, data, startSelectDateTag, endSelectDateTag);
        return new MonthViewHolder(monthView);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Lists every day of the chosen stay, check-in and check-out included, for onRangeSelected,
     * and needs both ends set. Example: ends three days apart give daysBetween 4, so the loop adds
     * the three following days, the last being the check-out.
     */
    private List<CalendarDay> buildSelectedRange() {
        List<CalendarDay> days = new ArrayList<>();
        CalendarDay firstDay = selectedDays.getFirst();
        CalendarDay lastDay = selectedDays.getLast();
        days.add(firstDay);

        int between = daysBetween(firstDay, lastDay);

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(firstDay.getDate());
        for (int i = 1; i < between; i++) {
            // A Calendar from getInstance is lenient by default, so stepping past the month's last
            // day rolls into the next month.
            calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + 1);
            CalendarDay calendarDay = new CalendarDay(calendar);
            boolean contains = false;
            // A day found in tags is added as that tag object, keeping its own price and tag;
            // otherwise the new day gets the default price.
            for (CalendarDay day : tags) {
                if ((calendarDay.compareTo(day) == 0)) {
                    contains = true;
                    days.add(day);
                    break;
                }
            }
            if (!contains) {
                calendarDay.setPrice(defaultPrice);
                days.add(calendarDay);
            }
        }

        return days;
    }


    /**
     * Merges busy and invalid days into a new list, sorts it with CalendarDay.compareTo and
     * returns the earliest day strictly after start, or null when none is later.
     */
    private CalendarDay findNextUnavailableDay(CalendarDay start) {
        List<CalendarDay> except = new ArrayList<>();
        except.addAll(busyDays);
        except.addAll(invalidDays);
        Collections.sort(except);

        for (CalendarDay day : except) {
            if (start.compareTo(day) < 0) {
                return day;
            }
        }
        return null;
    }

    /**
     * True when any listed day falls strictly between the two dates; the ends themselves don't
     * count. If day1 is after day2 nothing can match, so the result is false.
     */
    private boolean containsDayBetween(CalendarDay day1, CalendarDay day2, List<CalendarDay> exceptDays) {
        Date time1 = day1.getDate();
        Date time2 = day2.getDate();
        for (CalendarDay date : exceptDays) {
            Date date1 = date.getDate();
            if (date1.after(time1) && date1.before(time2)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Counts calendar days from day1 to day2 inclusive: whole 24-hour spans between the midnight
     * dates from getDate, plus one. The same day gives 1, the next day 2.
     */
    private int daysBetween(CalendarDay day1, CalendarDay day2) {
        Date time1 = day1.getDate();
        Date time2 = day2.getDate();
        String numberOfDaysStr = String.valueOf((time2.getTime() - time1.getTime()) / (1000 * 60 * 60 * 24));
        return Integer.valueOf(numberOfDaysStr) + 1;
    }

    /**
     * Cycles selectedDays through three states: nothing chosen, check-in only, both chosen.
     * Rejected taps return before the redraw and leave the selection as it was.
     */
    private void handleRangeSelection(CalendarDay calendarDay) {
        boolean containsBusy;
        boolean containsInvalid;

        if (selectedDays.getFirst() != null && selectedDays.getLast() == null) {
            //已经选择了入住日期，选择离店日期
            nearestDay = findNextUnavailableDay(selectedDays.getFirst());

            // Busy days are checked first, so a span holding both busy and invalid days reports
            // CONTAIN_NO_SELECTED.
            containsBusy = containsDayBetween(selectedDays.getFirst(), calendarDay, busyDays);
            if (containsBusy) {
                if (controller != null) {
                    controller.onSelectFailed(CalendarController.FailEven.CONTAIN_NO_SELECTED);
                }
                return;
            }

            containsInvalid = containsDayBetween(selectedDays.getFirst(), calendarDay, invalidDays);
            if (containsInvalid) {
                if (controller != null) {
                    controller.onSelectFailed(CalendarController.FailEven.CONTAIN_INVALID);
                }
                return;
            }

            // A tap before the check-in has nothing strictly between, so it passes the span checks
            // and becomes the new check-in, as does a tap on the check-in itself; the check-out
            // stays unset.
            if (calendarDay.getDate().before(selectedDays.getFirst().getDate())) {
                selectedDays.setFirst(calendarDay);
            } else if (calendarDay.getDate().equals(selectedDays.getFirst().getDate())) {
                selectedDays.setFirst(calendarDay);
            } else {
                //检查住宿天数是否超过范围
                int days = CalendarUtil.daysBetween(calendarDay, selectedDays.getFirst());

                // A stay that is too long shows a toast and keeps only the check-in.
                if (days > mostDaysNum) {
                    TipsToast.INSTANCE.show("选择的离店日期不得超过入住日期" + mostDaysNum + "天，请重新选择");
                    return;
                }

                // With both ends set, the full list of stay days goes to the controller.
                selectedDays.setLast(calendarDay);
                if (controller != null) {
                    controller.onRangeSelected(buildSelectedRange());
                }
            }
        } else if (selectedDays.getLast() != null) {
            //已经选择了离店日期,重新选择入住日期
            selectedDays.setFirst(calendarDay);
            // A tap after a finished range starts a new one from that day without any checks;
            // clearing last returns to the check-in-only state.
            selectedDays.setLast(null);
            nearestDay = findNextUnavailableDay(calendarDay);
        } else {
            //尚未选择日期，选择入住日期
            selectedDays.setFirst(calendarDay);
            nearestDay = findNextUnavailableDay(calendarDay);
        }

        // Redraws every month, since a range can span several.
        notifyDataSetChanged();
    }

    /**
     * Day value ordered and compared by year, zero-based month and day only; price, tag and count
     * are display data and don't affect ordering or equality. The calendar field is scratch space
     * reused by the date helpers and is created lazily, since the Calendar-taking constructors
     * leave it null.
     */
    public static class CalendarDay implements Parcelable, Comparable<CalendarDay> {
        private Calendar calendar;

        public int day;
        public int month;
        public int year;

        private String price;
        private String tag;
        private String count;

        /**
         * Today, read from the device clock in the default time zone.
         */
        public CalendarDay() {
            setTime(System.currentTimeMillis());
        }

        public CalendarDay(int year, int month, int day) {
            setDay(year, month, day);
        }

        public CalendarDay(long timeInMillis) {
            setTime(timeInMillis);
        }

        /**
         * Copies only the date fields; the given calendar is not kept.
         */
        public CalendarDay(Calendar calendar, String price) {
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
            this.price = price;
        }

        public CalendarDay(Calendar calendar) {
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
        }

        private void setTime(long timeInMillis) {
            if (calendar == null) {
                calendar = Calendar.getInstance();
            }
            calendar.setTimeInMillis(timeInMillis);
            month = calendar.get(Calendar.MONTH);
            year = calendar.get(Calendar.YEAR);
            day = calendar.get(Calendar.DAY_OF_MONTH);
        }

        /**
         * 参数的顺序是年 月 日
         */
        public void setDay(int year, int month, int setDay) {
            this.year = year;
            this.month = month;
            day = setDay;
        }


        /**
         * @param calendarDay 另一个日期 (年 月 日)
         */
        public void set(CalendarDay calendarDay) {
            this.year = calendarDay.year;
            this.month = calendarDay.month;
            day = calendarDay.day;
        }

        /**
         * Shifts month to one-based and pads month and day to two digits, so month 2 and day 5 end
         * in -03-05.
         */
        public String getCalendarDay() {
            StringBuilder sb = new StringBuilder();
            sb.append(year).append("-");
            if (month + 1 < 10) {
                sb.append("0").append(month + 1);
            } else {
                sb.append(month + 1);
            }
            sb.append("-");
            if (day < 10) {
                sb.append("0").append(day);
            } else {
                sb.append(day);
            }
            return sb.toString();
        }

        /**
         * Same padding as getCalendarDay, without the year.
         */
        public String getCalendarMonthDay() {
            StringBuilder sb = new StringBuilder();
            if (month + 1 < 10) {
                sb.append("0").append(month + 1);
            } else {
                sb.append(month + 1);
            }
            sb.append("-");
            if (day < 10) {
                sb.append("0").append(day);
            } else {
                sb.append(day);
            }
            return sb.toString();
        }

        /**
         * Same padding with the 月 and 日 suffixes after month and day.
         */
        public String getCalendarZhMonthDay() {
            StringBuilder sb = new StringBuilder();
            if (month + 1 < 10) {
                sb.append("0").append(month + 1);
            } else {
                sb.append(month + 1);
            }
            sb.append("月");
            if (day < 10) {
                sb.append("0").append(day);
            } else {
                sb.append(day);
            }
            sb.append("日");
            return sb.toString();
        }

        /**
         * Returns local midnight for this day, because clear resets every field, time of day
         * included, before the date is set. It overwrites the shared calendar field.
         */
        public Date getDate() {
            if (calendar == null) {
                calendar = Calendar.getInstance();
            }

            calendar.clear();
            calendar.set(year, month, day);
            return calendar.getTime();
        }

        /**
         * Month may be 0 since it is zero-based; year and day must be positive. Days past the
         * month's end are not checked.
         */
        public boolean isValid() {
            return year > 0 && month >= 0 && day > 0;
        }

        @Override
        public String toString() {
            return "{ year: " + year + ", month: " + month + ", day: " + day + " }";
        }

        /**
         * Orders by year, then month, then day, and returns only -1, 0 or 1, which after and
         * before rely on. A null argument throws IllegalArgumentException.
         */
        @Override
        public int compareTo(CalendarDay other) {
            if (other == null) {
                throw new IllegalArgumentException("被比较的日期不能是null");
            }

            if (this.year == other.year && this.month == other.month && this.day == other.day) {
                return 0;
            }

            if (this.year < other.year) {
                return -1;
            }

            if (this.year == other.year) {
                if (this.month < other.month) {
                    return -1;
                }

                if (this.month == other.month) {
                    if (this.day < other.day) {
                        return -1;
                    }
                }
            }

            return 1;
        }

        /**
         * False for any non-CalendarDay argument, null included, since instanceof fails before
         * compareTo runs; the same holds for before and equals.
         */
        public boolean after(Object o) {
            return o instanceof CalendarDay && compareTo((CalendarDay) o) == 1;
        }

        public boolean before(Object o) {
            return o instanceof CalendarDay && compareTo((CalendarDay) o) == -1;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof CalendarDay && compareTo((CalendarDay) o) == 0;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getPrice() {
            return StringUtils.nullToEmpty(price);
        }

        public String getTag() {
            return StringUtils.nullToEmpty(tag);
        }

        /**
         * Ninety days after this one: 30 * 3 days are added, with Calendar rolling months and
         * years as needed.
         */
        public CalendarDay getLastValidCalendarDay() {

            if (calendar == null) {
                calendar = Calendar.getInstance();
            }

            calendar.clear();
            calendar.set(year, month, day);
            calendar.add(Calendar.DAY_OF_MONTH, 30 * 3);
            return new CalendarDay(calendar);
        }

        /**
         * Next day, rolling over month and year ends; the result has no price or tag.
         * getCalendarYesterday steps back one day the same way.
         */
        public CalendarDay getCalendarTomorrow() {

            if (calendar == null) {
                calendar = Calendar.getInstance();
            }

            calendar.clear();
            calendar.set(year, month, day);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            return new CalendarDay(calendar);
        }

        public CalendarDay getCalendarYesterday() {

            if (calendar == null) {
                calendar = Calendar.getInstance();
            }

            calendar.clear();
            calendar.set(year, month, day);
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            return new CalendarDay(calendar);
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getCount() {
            return StringUtils.nullToEmpty(count);
        }


        /**
         * Returns the Chinese label for today or tomorrow, judged by the device clock, otherwise a
         * short weekday from the Chinese symbols passed through CalendarUtil.toShortWeekday.
         */
        public String getWeekLabel() {
            if (calendar == null) {
                calendar = Calendar.getInstance();
            }
            calendar.clear();
            calendar.setTimeInMillis(System.currentTimeMillis());

            int todayYear = calendar.get(Calendar.YEAR);
            int todayMonth = calendar.get(Calendar.MONTH);
            int todayDay = calendar.get(Calendar.DATE);

            if (year == todayYear && month == todayMonth && day == todayDay) {
                //今天
                return "今天";
            } else {
                // Moves the clock reading one day ahead to test for tomorrow.
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                todayYear = calendar.get(Calendar.YEAR);
                todayMonth = calendar.get(Calendar.MONTH);
                todayDay = calendar.get(Calendar.DATE);
                if (year == todayYear && month == todayMonth && day == todayDay) {
                    //明天
                    return "明天";
                } else {
                    //获取星期几
                    DateFormatSymbols symbols = new DateFormatSymbols(Locale.CHINA);
                    calendar.clear();
                    calendar.set(year, month, day);

                    // getShortWeekdays is indexed by Calendar.DAY_OF_WEEK values 1 to 7.
                    String fullWeekDay = symbols.getShortWeekdays()[calendar.get(Calendar.DAY_OF_WEEK)].toUpperCase(Locale.getDefault());
                    String shortWeekDay = CalendarUtil.toShortWeekday(fullWeekDay);
                    return shortWeekDay;
                }
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Field order here must match the Parcel constructor exactly.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeSerializable(calendar);
            dest.writeInt(day);
            dest.writeInt(month);
            dest.writeInt(year);
            dest.writeString(price);
            dest.writeString(tag);
            dest.writeString(count);
        }

        /**
         * If the calendar can't be read, the error is logged and the field stays null; the date
         * helpers recreate it on demand.
         */
        protected CalendarDay(Parcel in) {

            try {
                calendar = (Calendar) in.readSerializable();
            } catch (Exception ex) {
                timber.log.Timber.e(ex);
            }

            day = in.readInt();
            month = in.readInt();
            year = in.readInt();
            price = in.readString();
            tag = in.readString();
            count = in.readString();
        }

        public static final Creator<CalendarDay> CREATOR = new Creator<CalendarDay>() {
            @Override
            public CalendarDay createFromParcel(Parcel in) {
                return new CalendarDay(in);
            }

            @Override
            public CalendarDay[] newArray(int size) {
                return new CalendarDay[size];
            }
        };
    }

    /**
     * Each item is a CalendarMonthView filling its parent in both directions, -1 being
     * MATCH_PARENT, and made clickable.
     */
    public static class MonthViewHolder extends RecyclerView.ViewHolder {
        final CalendarMonthView monthView;

        public MonthViewHolder(View view) {
            super(view);
            monthView = (CalendarMonthView) view;
            monthView.setLayoutParams(new AbsListView.LayoutParams(-1, -1));
            monthView.setClickable(true);
        }
    }
}
