/*
 * Provides a drop-down calendar panel over a dimming mask, placed below a title bar, that reports
 * date picks to a CalendarDropCallback. The constructor builds only an empty full-size container.
 * initViews (or initCalendar) must run before toggle, hide, resetCalendar or refreshCalendar can
 * do anything, because they check for the views it creates. toggle shows or hides according to the
 * container's visibility. hide delays hiding the container so the exit animations can play. The
 * confirm button reads the selected range from the calendar, then either reports it and hides, or
 * reports that no start date was chosen.
 */
package com.peldevo.arm.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.peldevo.arm.R;
import com.peldevo.arm.view.assembly.calendar.CalendarView;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CalendarDownView extends LinearLayout {

  /**
   * Semi-transparent default, replaced by the first styled attribute if it is set. It is applied
   * to the mask only in initViews, so changing it later does not recolor an existing mask.
   */
  public int maskColor = 0x88888888;

  public View panelView;
  public FrameLayout container;
  public View maskView;
  public CalendarView calendarView;
  /**
   * May be null; each call to it is guarded.
   */
  public CalendarDropCallback callback;

  public CalendarDownView(Context context) {
    this(context, null);
  }

  public CalendarDownView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CalendarDownView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setOrientation(LinearLayout.VERTICAL);
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CalendarDownView);
    maskColor = a.getColor(0, maskColor);
    a.recycle();
    container = new FrameLayout(context);
    container.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
    addView(container, 0);
  }

  public void resetCalendar() {
    if (calendarView != null) {
      calendarView.clearSelection();
    }
  }

  /**
   * 隐藏
   */
  public void hide() {
    // Before initViews these views are null, so hiding does nothing.
    if(container == null || panelView == null || maskView == null){
      return;
    }
    panelView.setVisibility(View.GONE);
    panelView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.option_leave));
    maskView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.alpha_hide));
    maskView.setVisibility(View.GONE);
    // Hiding is reported through onCalendarExpanded, and showing through onDeviceExpanded.
    if(callback != null) {
      callback.onCalendarExpanded();
    }
    // The container stays visible for 250 ms so the leave animations remain on screen. In that
    // window isShowing still returns true, and toggle calls hide again. new Handler() binds to the
    // calling thread's Looper, so this must be called from a thread that has one, normally the
    // main thread.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        if(container != null) {
          container.setVisibility(View.GONE);
        }
      }
    }, 250);
  }

  /**
   * 是否显示
   * @return 是否显示
   */
  public boolean isShowing() {
    return container != null && container.getVisibility() == VISIBLE;
  }

  public void toggle(int top) {
    if(container == null || panelView == null || maskView == null){
      return;
    }
    if (container.getVisibility() == View.VISIBLE) {
      hide();
    } else {
      // The margin is applied before the container becomes visible, so the panel appears already
      // in position.
      setTopMargin(top);
      container.setVisibility(View.VISIBLE);
      panelView.setVisibility(View.VISIBLE);
      panelView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.option_enter));
      maskView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.alpha_show));
      maskView.setVisibility(View.VISIBLE);
      if(callback != null) {
        callback.onDeviceExpanded();
      }
    }
  }

  /**
   * 设置弹出菜单与title的距离
   * @param top 与title的距离
   */
  public void setTopMargin(int top) {
    // Requires the parent to be a CoordinatorLayout; any other parent's layout params make this
    // cast throw ClassCastException.
    CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) getLayoutParams();
    layoutParams.topMargin = top;
    setLayoutParams(layoutParams);
  }

  public void refreshCalendar() {
    if (calendarView != null) {
      calendarView.rebuild();
    }
  }

  public void collapse() { hide(); }

  public void initCalendar() { initViews(); }

  public void refreshToday() { refreshCalendar(); }

  public void reset() { resetCalendar(); }

  /**
   * show delegates to toggle, so calling it while the panel is open closes it.
   */
  public void show(int top) { toggle(top); }

  public void setCalendarDropCallBack(CalendarDropCallback callBack) {
    this.callback = callBack;
  }

  /**
   * 选中日历后的返回事件
   */
  public interface CalendarDropCallback {
    /**
     * 未选择日期时的返回
     */
    void onDateAllSelected();

    /**
     * 确定的日历返回方法
     *
     * @param calendar 当前日历
     * @param dateList 返回的时间集合
     */
    void onDateRangeSelected(Calendar calendar, List<Date> dateList);

    /**
     * 隐藏的返回
     */
    void onCalendarExpanded();

    /**
     * 显示的返回
     */
    void onDeviceExpanded();
  }

  /**
   * Builds a label from the second and third space-separated fields of each Date.toString(), which
   * in that method's standard format are the month abbreviation and the day of month. The result
   * is "start-end" when both exist and the start alone when only the end is null. It is an empty
   * string otherwise, including when only the end exists.
   */
  public static String formatDateRange(List<Date> dateList) {
    String startDate = "";
    String endDate = "";
    // A non-null list must have at least two entries, since index 1 is read whenever the list is
    // non-null.
    if (dateList != null && dateList.get(0) != null) {
      String[] split = dateList.get(0).toString().split(" ");
      startDate = split[1] + " " + split[2];
    }
    if (dateList != null && dateList.get(1) != null) {
      String[] split = dateList.get(1).toString().split(" ");
      endDate = split[1] + " " + split[2];
    }

    if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
      return startDate + "-" + endDate;
    } else if (!TextUtils.isEmpty(startDate) && TextUtils.isEmpty(endDate)) {
      return startDate;
    } else {
      return "";
    }
  }
  public void initViews() {
    // Calling this more than once adds another mask and panel to the container.
    panelView = LayoutInflater.from(getContext()).inflate(R.layout.view_calendar, null);
    maskView = new View(getContext());
    maskView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
    maskView.setBackgroundColor(maskColor);
    // The mask goes in at index 0 and the panel at index 1, so the panel draws over the full-size
    // mask; the panel's height wraps its content.
    container.addView(maskView, 0);

    panelView.setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
    container.addView(panelView, 1);

    container.setVisibility(GONE);
    maskView.setVisibility(View.GONE);
    panelView.setVisibility(View.GONE);

    maskView.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        hide();
      }
    });
    // swallow clicks so they do not reach the mask
    panelView.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {

      }
    });

    calendarView = (CalendarView) panelView.findViewById(R.id.view_calendar);
    TextView btn = (TextView) panelView.findViewById(R.id.tvNext);
    btn.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        Calendar calendarNow = Calendar.getInstance();
        // The list is read as start at index 0 and end at index 1, the same layout formatDateRange
        // expects.
        List<Date> dateList = calendarView.getTimeZone();
        // A null first entry means no start date was picked. onDateAllSelected fires and the panel
        // stays open.
        if (dateList.get(0) == null) {
          if(callback != null) {
            callback.onDateAllSelected();
          }
          return;
        }
        if (callback != null) {
          callback.onDateRangeSelected(calendarNow, dateList);
        }
        hide();
      }
    });
  }
  

}
