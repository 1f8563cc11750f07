/*
 * Two-month date-range picker. loadMonths builds a 42-day grid for the previous month and the
 * current month, shown as two snapping pages of a horizontal RecyclerView, each page a
 * seven-column DayAdapter grid. The selection lives in rangeStart, rangeEnd and isSelectingStart.
 * Day clicks in MonthAdapter, the today button and the public setters change it, and changes that
 * must show are followed by notifyDataSetChanged on every adapter in dayAdapters. DayAdapter reads
 * the same fields on each bind to colour, shade and circle cells. Construction inflates the header
 * and pager before loadMonths, which writes into them, and rebuild repeats both steps.
 */
package com.peldevo.arm.view.assembly.calendar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldevo.arm.entity.ZoneEntity;
import com.peldevo.foundation.CommonUtils;
import com.peldevo.foundation.GsonUtil;
import com.peldevo.getway.entity.TimeZoneInfoBean;
import com.galrivio.logcontrolpanel.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import unnamed.SessionManager;

public class CalendarView extends LinearLayout {

    public TextView todayButton, currentMonthLabel, prevMonthLabel, rangeLabel;

    public ImageView leftIndicator, rightIndicator;

    public LinearLayoutManager pagerLayoutManager;

    public Calendar calendar;
    /**
     * Holds two entries after loadMonths: index 0 is the previous month and index 1 the current
     * one, matching the pager positions.
     */
    public List<MonthData> months = new ArrayList<>();

    /**
     * Read from XML attributes in the constructor; todayColor marks the clickable days and
     * otherMonthColor the rest.
     */
    public int headerColor, headerTextSize, todayColor, otherMonthColor;

    public RecyclerView monthPager;

    public MonthAdapter monthAdapter;

    /**
     * Either bound may be null. today is captured in loadMonths, and the clickable window and the
     * today dot are measured against it.
     */
    public Date rangeStart, rangeEnd, today;
    /**
     * Zero-based Date.getMonth values, or -1 until loadMonths has run.
     */
    public int firstMonth = -1, secondMonth = -1; //第一个月，第二个月的月份数

    /**
     * True when the next accepted click begins a range, false when it should finish one through
     * completeRange.
     */
    public boolean isSelectingStart = true;

    public Context context;

    /**
     * One DayAdapter per pager position (0 or 1), kept so a selection change can refresh both
     * grids, including the page that is off screen.
     */
    public HashMap<Integer, DayAdapter> dayAdapters = new HashMap<>();

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The attributes are read by index into the MyCalendar styleable, so each index must
        // follow that styleable's declared order.
        TypedArray attributes = context.obtainStyledAttributes(attrs, com.peldevo.arm.R.styleable.MyCalendar);
        headerColor = attributes.getColor(2, Color.WHITE);
        headerTextSize = (int) attributes.getDimension(3, 18f);
        todayColor = attributes.getColor(0,
                                         context.getResources().getColor(R.color.text_black)); //黑色
        otherMonthColor = attributes.getColor(1,
                                              context.getResources().getColor(R.color.textcolor3));
        attributes.recycle();

        // Must be assigned before setupViews, because initViews builds the pager's layout manager
        // from this field.
        this.context = context;
        setupViews(context);
    }

    public final void initViews(Context context) {
        View v = LayoutInflater.from(context).inflate(2131492937, this, false);

        currentMonthLabel = v.findViewById(R.id.calendar_month);
        prevMonthLabel = v.findViewById(R.id.calendar_prev_month);
        todayButton = v.findViewById(R.id.calendar_today);
        rangeLabel = v.findViewById(R.id.calendar_range_label);
        leftIndicator = v.findViewById(R.id.month_indicator_left);
        rightIndicator = v.findViewById(R.id.month_indicator_right);

        currentMonthLabel.setTextColor(headerColor);
        currentMonthLabel.setTextSize(headerTextSize);

        monthPager = v.findViewById(R.id.calendar_pager);

        pagerLayoutManager = new LinearLayoutManager(CalendarView.this.context, HORIZONTAL, false);
        monthPager.setLayoutManager(pagerLayoutManager);

        // Makes a fling settle on a single month page.
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(monthPager);

        addView(v);

        todayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The today button selects the 30 days ending now, not a single day.
                getAllselect();
            }
        });
         }

    /**
     * Highlights the previous-month label and shows page 0. onCurrentClickListener mirrors it for
     * page 1, and the scroll listener in loadMonths applies the same two styles after swipes.
     */
    public View.OnClickListener onPrevClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            prevMonthLabel.setTextColor(Color.WHITE);
            currentMonthLabel.setTextColor(Color.BLACK);
            prevMonthLabel.setBackgroundResource(2131230833);
            currentMonthLabel.setBackground(null);
            leftIndicator.setImageResource(2131558537);
            rightIndicator.setImageResource(2131558435);
            monthPager.scrollToPosition(0);
        }
    };

    public View.OnClickListener onCurrentClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            prevMonthLabel.setTextColor(Color.BLACK);
            prevMonthLabel.setBackground(null);
            currentMonthLabel.setBackgroundResource(2131230833);
            currentMonthLabel.setTextColor(Color.WHITE);
            leftIndicator.setImageResource(2131558435);
            rightIndicator.setImageResource(2131558537);
            monthPager.scrollToPosition(1);
        }
    };

    public void clearSelection() {
        // Both bounds are cleared and start mode returns; rangeLabel keeps its last text.
        rangeEnd = null;
        rangeStart = null;
        isSelectingStart = true;

        Iterator<Map.Entry<Integer, DayAdapter>> iterator = dayAdapters.entrySet().iterator();
        while (iterator.hasNext()) {
            iterator.next().getValue().notifyDataSetChanged();
        }
    }

    /**
     * 自定义时间轴完成时间段选择
     */
    public void completeRange(Date time) {

        // Without a start the call does nothing, so rangeEnd and the label stay as they were.
        if (CalendarView.this.rangeStart != null) {

            // Orders the pair. A later time becomes the end; an earlier or equal one becomes the
            // start and the old start moves to the end. For example, a start on the 12th and a
            // click on the 5th give start 5th, end 12th.
            if (time.getTime() > CalendarView.this.rangeStart.getTime()) {
                rangeEnd = time;
            } else {
                rangeEnd = rangeStart;
                rangeStart = time;
            }

            // Back to start mode, so the next accepted click begins a new range or edits an
            // endpoint.
            isSelectingStart = true;

            // The label shows day numbers only, each followed by the same string resource: days 5
            // and 12 give "5" + suffix + "-" + "12" + suffix. The grids are not refreshed here;
            // the click handler and getAllselect do that afterwards.
            String s = getDayOfMonth(rangeStart) + context.getResources().getString(2131755218) + "-" + getDayOfMonth(rangeEnd) + context.getResources()
                    .getString(2131755218);
            rangeLabel.setText(s);
        }
    }

    /**
     * 自定义时间轴选择起始时间
     *
     * @param retainEndDate 是否在选择完起始时间后，保留终止时间
     */
    public void selectStartDate(Date time, boolean retainEndDate) {
        // Switches to end mode. With retainEndDate false the old end is dropped, so the label
        // shows the start day alone.
        this.rangeStart = time;
        if (!retainEndDate) {
            this.rangeEnd = null;
        }
        isSelectingStart = false;

        String s = getDayOfMonth(rangeStart) + context.getResources().getString(2131755218);
        if (rangeEnd != null) {
            s += "-" + getDayOfMonth(rangeEnd) + context.getResources().getString(2131755218);
        }

        rangeLabel.setText(s);
    }

    /**
     * 直接设置起始时间段选择，不更改时间轴选定状态
     */
    public void setRange(Date startDate, Date endDate) {

        // When both dates are set they are swapped if needed so rangeStart is never later than
        // rangeEnd. If either is null the pair is stored as given. Only the grids refresh;
        // isSelectingStart and rangeLabel are left unchanged.
        if (startDate == null || endDate ==null ||endDate.getTime()>startDate.getTime()) {
            this.rangeEnd = endDate;
            this.rangeStart = startDate;
        }else{
            this.rangeEnd = startDate;
            this.rangeStart = endDate;
        }

        Iterator<Map.Entry<Integer, DayAdapter>> iterator = dayAdapters.entrySet().iterator();
        while (iterator.hasNext()) {
            DayAdapter dayAdapter = iterator.next().getValue();
            dayAdapter.notifyDataSetChanged();
        }
    }
    /**
     * 默认全选时间
     */
    public void getAllselect(){
        // Sets the end to now and the start 30 days earlier: now on the 31st of a 31-day month
        // gives a start on the 1st. The completeRange call still sees the previous start, and its
        // label is overwritten by selectStartDate. That call also leaves end mode on, so the next
        // accepted click goes to completeRange.
        Date dateNow = new Date();
        rangeEnd = dateNow;
        completeRange(rangeEnd);
        Calendar cd = Calendar.getInstance();
        cd.setTime(rangeEnd);
        cd.add(Calendar.DATE,-30);
        rangeStart =cd.getTime();
        selectStartDate(rangeStart, true);

        Iterator<Map.Entry<Integer, DayAdapter>> iterator = dayAdapters.entrySet().iterator();
        while (iterator.hasNext()) {
            iterator.next().getValue().notifyDataSetChanged();
        }

    }
    /**
     * 获取选中的时间段
     */
    public List<Date> getTimeZone(){
        // Start first, then end; either element may be null when no full range is chosen.
        List<Date> datastr = new ArrayList<>();
        datastr.add(rangeStart);
        datastr.add(rangeEnd);
        return datastr;
    }

    /**
     * 是否是同一天
     */
    public static boolean isSameDay(Calendar date1, Calendar date2) {
        if (date1 != null && date2 != null) {
            // Compares era, year and day of year, each in its own calendar's time zone.
            return date1.get(Calendar.ERA) == date2.get(Calendar.ERA) && date1.get(Calendar.YEAR) == date2.get(Calendar.YEAR) && date1.get(Calendar.DAY_OF_YEAR) == date2.get(Calendar.DAY_OF_YEAR);
        } else {
            // Null input throws IllegalArgumentException rather than returning false.
            throw new IllegalArgumentException("The date must not be null");
        }
    }

    public static boolean isSameDay(Date date1, Date date2) { return isSameDate(date1, date2); }

    public static boolean isSameDate(Date date1, Date date2) {
        if (date1 != null && date2 != null) {
            // Both Calendars use the default time zone, which loadMonths may have replaced, so
            // "same day" follows that zone.
            Calendar calendar1 = Calendar.getInstance();
            calendar1.setTime(date1);
            Calendar calendar2 = Calendar.getInstance();
            calendar2.setTime(date2);

            return isSameDay(calendar1, calendar2);
        } else {
            throw new IllegalArgumentException("The date must not be null");
        }
    }

    /**
     * Day of month in the default time zone, used only for the range label.
     */
    public int getDayOfMonth(Date date) {
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(date);
        return calendar1.get(Calendar.DAY_OF_MONTH);
    }

    public final void setupViews(Context context) {
        // Clears the previous header and pager first, so rebuild replaces them instead of stacking
        // a second copy.
        removeAllViews();
        initViews(context);
        // Runs after initViews because it writes to the labels and the pager found there.
        loadMonths();
    }

    /**
     * 重新构建日历
     */
    public void rebuild() {
        setupViews(context);
    }

    public void loadMonths() {

        // Dropping the cached DayAdapters lets MonthAdapter create fresh ones for the new month
        // lists.
        months.clear();
        dayAdapters.clear();
        // Starts from the device zone. Any exception below is printed, and tz keeps whatever value
        // it held at that point.
        TimeZone tz = TimeZone.getDefault();
        try {
            TimeZoneInfoBean timeZoneInfo = SessionManager.getInstance().getDefenseStore().getGatewayInfo().getTimeZoneInfo();
            int timeZone = 0;
            // Missing zone info or a code of 0 keeps the device zone. Otherwise the code, as a
            // string key, is looked up in the CommonUtils table, and its JSON value is parsed into
            // a ZoneEntity that gives the zone ID. An unknown code also keeps the device zone.
            if (timeZoneInfo != null) {
                timeZone = timeZoneInfo.getTimeZone();
            }
            if (timeZone != 0) {
                HashMap<String, String> initTimezonemap = CommonUtils.getInitTimezoneHash();
                if (initTimezonemap.containsKey(String.valueOf(timeZone))) {
                    ZoneEntity zoneEntity = GsonUtil.jsonToBean(initTimezonemap.get(String.valueOf(timeZone)), ZoneEntity.class);
                    tz = TimeZone.getTimeZone(zoneEntity.getTimezone());
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // TimeZone.setDefault changes the default for the whole process. Every later
        // Calendar.getInstance(), isSameDate call and deprecated Date.getDate/getMonth read, the
        // clickable-window test among them, uses this zone.
        TimeZone.setDefault(tz);

        // Both the field calendar and today are taken after the zone change.
        calendar = Calendar.getInstance();
        today = new Date();

        int CountDigit = 2;
        for (int i = 0; i < CountDigit; i++) {
            ArrayList<Date> datesOfWeeks = new ArrayList<>(); //一个月的日期

            // The first pass steps back to the previous month and the second steps forward to the
            // current one. A month step from the 31st clamps to a shorter month's last day, which
            // has no effect because the day is set to 1 next.
            if (i == 0) {
                calendar.add(Calendar.MONTH, -1);
            } else {
                calendar.add(Calendar.MONTH, 1);
            }

            Calendar sub = (Calendar) calendar.clone();
            sub.set(Calendar.DAY_OF_MONTH, 1);

            // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so stepping back firstDayOfWeek -
            // 1 days reaches the Sunday on or before the 1st. If the 1st is a Wednesday (4), the
            // grid starts three days back in the month before.
            int firstDayOfWeek = sub.get(Calendar.DAY_OF_WEEK); //一号是星期几
            sub.add(Calendar.DAY_OF_MONTH, -(firstDayOfWeek - 1));

            // 42 cells make six seven-day rows, enough for any month whatever weekday it starts
            // on; the leftover cells run into the next month. Each Date keeps the time of day at
            // which loadMonths ran, because only the date fields were moved.
            while (datesOfWeeks.size() < 42) {
                Date date = sub.getTime();
                datesOfWeeks.add(date);

                sub.add(Calendar.DAY_OF_MONTH, 1);
            }

            months.add(new MonthData(i, datesOfWeeks));
        }

        // The 1st sits in cells 0 to 6, so cell 20 always holds day 15 to 21 of the grid's own
        // month and gives a reliable month number for each page.
        int position = 20;

        firstMonth = months.get(0).getDays().get(position).getMonth();
        secondMonth = months.get(1).getDays().get(position).getMonth();

        currentMonthLabel.setText(CommonUtils.getLocalLanguageDate("MMM", new Date().getTime()));

        // This local Calendar hides the field; it only supplies the previous month's name for the
        // label.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -1);
        prevMonthLabel.setText(CommonUtils.getLocalLanguageDate("MMM", calendar.getTime().getTime()));
        monthAdapter = new MonthAdapter(2131492938, months);

        monthPager.setAdapter(monthAdapter);
        monthPager.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // A last visible position of 0 means only the previous-month page is on screen.
                // Any other value, including mid-swipe states with both pages visible, styles the
                // header for the current month.
                if (pagerLayoutManager.findLastVisibleItemPosition() == 0) {
                    prevMonthLabel.setTextColor(Color.WHITE);
                    currentMonthLabel.setTextColor(Color.BLACK);
                    prevMonthLabel.setBackgroundResource(2131230833);
                    currentMonthLabel.setBackground(null);
                    leftIndicator.setImageResource(2131558537);
                    rightIndicator.setImageResource(2131558435);
                } else {
                    prevMonthLabel.setTextColor(Color.BLACK);
                    prevMonthLabel.setBackground(null);
                    currentMonthLabel.setBackgroundResource(2131230833);
                    currentMonthLabel.setTextColor(Color.WHITE);
                    leftIndicator.setImageResource(2131558435);
                    rightIndicator.setImageResource(2131558537);
                }
            }
        });

        prevMonthLabel.setOnClickListener(onPrevClickListener);
        currentMonthLabel.setOnClickListener(onCurrentClickListener);
        // Opens on the current month, index 1.
        monthPager.scrollToPosition(1);
    }

    /**
     * 月的数据结构
     */
    public class MonthData {
        /**
         * 42 consecutive dates starting on a Sunday, as built in loadMonths.
         */
        public ArrayList<Date> days;

        public MonthData(int month, ArrayList<Date> d) {
            days = d;
        }

        public ArrayList<Date> getDays() {
            return days;
        }
    }

    /**
     * 月的数据适配器
     */
    public class MonthAdapter extends BaseQuickAdapter<MonthData, BaseViewHolder> {

        public MonthAdapter(int layoutResId, @Nullable List<MonthData> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder helper, final MonthData item) {

            // The grid layout manager is set only the first time a holder's inner RecyclerView
            // binds; later binds reuse it.
            if (((RecyclerView) helper.getView(R.id.month_days_holder)).getLayoutManager() == null) {

                // Seven columns, one per weekday starting with Sunday. Vertical scrolling is off,
                // so the six-row grid sizes to its content inside the horizontal pager.
                GridLayoutManager mLayoutManager = new GridLayoutManager(mContext, 7) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
                mLayoutManager.setAutoMeasureEnabled(true);
                ((RecyclerView) helper.getView(R.id.month_days_holder)).setLayoutManager(mLayoutManager);
            }

            DayAdapter dayAdapter;

            // Adapters are cached by pager position so the refresh loops can reach both grids; a
            // rebind attaches the cached adapter again instead of creating one.
            final DayAdapter cdayAdapter = dayAdapters.get(helper.getPosition());
            if (cdayAdapter == null) {
                dayAdapter = new DayAdapter(2131492943, item.getDays());
                dayAdapters.put(helper.getPosition(), dayAdapter);

                ((RecyclerView) helper.getView(R.id.month_days_holder)).setAdapter(dayAdapter);
            } else {
                dayAdapter = dayAdapters.get(helper.getPosition());
                ((RecyclerView) helper.getView(R.id.month_days_holder)).setAdapter(dayAdapter);
            }

            // The listener is set again on every bind and captures this item, so position indexes
            // into this page's 42 dates.
            dayAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Date date = item.getDays().get(position);

                    // A day is clickable if it is in the previous month after today's day number,
                    // or in the current month up to today's. With today on the 10th, that means
                    // the previous month from the 11th to its end plus the current month's 1st to
                    // 10th. Only the month number is compared, so current-month cells at the end
                    // of the previous-month page pass too. Any other click goes straight to the
                    // refresh at the bottom.
                    if ((date.getDate() > today.getDate() && date.getMonth() == firstMonth) || (
                            date.getDate() <= today.getDate() && date.getMonth() == secondMonth)) {
                        if (isSelectingStart) {

                            //当起始、终止时间不为null
                            if (rangeEnd != null && rangeStart != null) {
                                //如果点击起始时间，以终止时间作为新的起始时间，等待选择终止时间
                                if (isSameDate(item.getDays().get(position), rangeStart)) {

                                    // This branch refreshes the grids itself and returns, so the
                                    // shared refresh at the bottom is skipped; rangeLabel is not
                                    // updated here.
                                    isSelectingStart = false;
                                    rangeStart = null;
                                    Iterator<Map.Entry<Integer, DayAdapter>> iterator = dayAdapters.entrySet().iterator();
                                    while (iterator.hasNext()) {
                                        DayAdapter dayAdapter = iterator.next().getValue();
                                        dayAdapter.notifyDataSetChanged();
                                    }

                                    rangeStart = rangeEnd;
                                    rangeEnd = null;

                                    return;
                                    //如果点击终止时间，清除终止时间，等待重新选择终止时间
                                } else if (isSameDate(item.getDays().get(position), rangeEnd)) {

                                    isSelectingStart = false;
                                    rangeEnd = null;
                                    Iterator<Map.Entry<Integer, DayAdapter>> iterator = dayAdapters.entrySet().iterator();
                                    while (iterator.hasNext()) {
                                        DayAdapter dayAdapter = iterator.next().getValue();
                                        dayAdapter.notifyDataSetChanged();
                                    }

                                    return;
                                }
                            }
                            // Any other accepted click, or any click while the range is
                            // incomplete, begins a new range and drops the old end.
                            selectStartDate(item.getDays().get(position), false);
                        } else {

                            //如果点击的是起始时间，清除选择
                            if (isSameDate(item.getDays().get(position), rangeStart)) {
                                // clearSelection refreshes the grids itself, hence the early
                                // return.
                                clearSelection();
                                return;
                            }

                            // A click on any other day ends the range; completeRange swaps the
                            // pair if this day is earlier than the start.
                            completeRange(item.getDays().get(position));
                        }
                    }

                    // Refreshes both month pages, so cells on the page not shown also follow the
                    // new selection.
                    Iterator<Map.Entry<Integer, DayAdapter>> iterator2 = dayAdapters.entrySet().iterator();
                    while (iterator2.hasNext()) {
                        DayAdapter dayAdapter = iterator2.next().getValue();
                        dayAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    /**
     * 日历的数据适配器
     */
    public class DayAdapter extends BaseQuickAdapter<Date, BaseViewHolder> {

        public DayAdapter(int layoutResId, @Nullable List<Date> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder viewHolder, final Date item) {

            // Keeps this holder out of the recycled pool. The CalendarDayTextView flags are only
            // ever set to true in this method, so a reused view would keep the markers of an
            // earlier date.
            viewHolder.setIsRecyclable(false);
            // The text colour below uses the same window test as the click handler, so todayColor
            // marks exactly the clickable days.
            final int dayOfMonth = item.getDate();

            ((CalendarDayTextView) viewHolder.getView(R.id.day_text)).setText(String.valueOf(dayOfMonth));

            //决定日期显示颜色
            if ((item.getDate() > today.getDate() && item.getMonth() == firstMonth) || (
                    item.getDate() <= today.getDate() && item.getMonth() == secondMonth)) {
                ((CalendarDayTextView) viewHolder.getView(R.id.day_text)).setTextColor(todayColor);
            } else {
                ((CalendarDayTextView) viewHolder.getView(R.id.day_text)).setTextColor(otherMonthColor);
            }

            // The in-range test is strict and uses the raw time. Saturdays and Sundays go through
            // the layout's setters and other weekdays set the drawable directly, but all three
            // paths use the same drawable.
            if (rangeStart != null && rangeEnd != null && item.getTime() > rangeStart.getTime() && item.getTime() < rangeEnd.getTime()) {
                if (item.getDay() == 6) {
                    ((CalendarDayRelativeLayout) viewHolder.getView(R.id.day_cell)).setSaturdayBackground();
                } else if (item.getDay() == 0) {
                    ((CalendarDayRelativeLayout) viewHolder.getView(R.id.day_cell)).setSundayBackground();
                } else if (!isSameDate(item, rangeEnd)) {
                    viewHolder.getView(R.id.day_cell).setBackgroundResource(2131230892);
                }

                // A cell on the same calendar day as rangeEnd can still pass the time test when
                // its time of day is earlier, as when getAllselect sets rangeEnd to the current
                // moment. This guard keeps such a cell out of the in-range colour, since the
                // rangeEnd styling below applies to it.
                if (!isSameDate(item, rangeEnd)) {
                    ((CalendarDayTextView) viewHolder.getView(R.id.day_text)).setTextColor(getResources().getColor(R.color.themeColor));
                }
            }

            // The cell on rangeEnd's day gets the start-named flag and background, and the cell on
            // rangeStart's day gets the end-named ones. Both circle paints share one colour, so
            // only the backgrounds tell the two ends apart.
            if (rangeEnd != null && isSameDate(item, rangeEnd)) {
                ((CalendarDayTextView)viewHolder.getView(R.id.day_text)).setRangeStart(true);
                ((CalendarDayRelativeLayout) viewHolder.getView(R.id.day_cell)).setRangeStartBackground();
            }

            if (rangeStart != null && isSameDate(item, rangeStart)) {
                // With only a start chosen, this cell gets the circle and white text but keeps its
                // default background.
                if (rangeEnd != null) {
                    ((CalendarDayTextView)viewHolder.getView(R.id.day_text)).setRangeEnd(true);
                    ((CalendarDayRelativeLayout) viewHolder.getView(R.id.day_cell)).setRangeEndBackground();
                } else {
                    ((CalendarDayTextView)viewHolder.getView(R.id.day_text)).setRangeEnd(true);
                }
            }
            //设置今天的效果
            if ((item.getDate()) == (today.getDate()) && item.getMonth() == secondMonth) {
                ((CalendarDayTextView)viewHolder.getView(R.id.day_text)).setToday(true);
            }

        }
    }

}
