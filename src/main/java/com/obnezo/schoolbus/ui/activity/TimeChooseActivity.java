/*
 * Lets the user pick the start date of a term-long ride on a calendar, fetches the term's end time
 * from the server, and shows the start and end dates, the day count between them and the amount to
 * pay. startTime and endTime hold Unix seconds and are shared by the date-selection callback, the
 * network callback and getDay, so whichever callback runs last decides what the labels show.
 * onCreate sets startTime to now and starts the end-time request. Tapping the confirm button
 * forwards the line, the amount and both times to PayActivity and closes this screen.
 */
package com.obnezo.schoolbus.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.format.DateFormatTitleFormatter;
import com.obnezo.schoolbus.R;
import com.obnezo.schoolbus.base.net.BaseErrorListener;
import com.obnezo.schoolbus.base.net.JsonCookieRequest;
import com.obnezo.schoolbus.bean.Constant;
import com.obnezo.schoolbus.bean.RecommandLine;
import com.obnezo.schoolbus.manager.UserManager;
import com.obnezo.schoolbus.util.TimeUtil;
import com.obnezo.schoolbus.util.ToastUtil;
import com.obnezo.schoolbus.util.VolleyHelper;
import com.obnezo.schoolbus.widget.ArriveDatePicker;
import com.obnezo.schoolbus.widget.CommonTitleBar;
import com.obnezo.schoolbus.widget.MySelectorDecorator;
import com.obnezo.schoolbus.widget.OneDayDecorator;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Serves as click listener for the back icon and the confirm button, and as the calendar's
 * date-selection listener.
 */
public class TimeChooseActivity extends BaseActivity implements View.OnClickListener, OnDateSelectedListener {
    @BindView(R.id.calendarView)
    MaterialCalendarView calendarView;
    @BindView(R.id.ct_title)
    CommonTitleBar ctTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_total_day)
    TextView tvTotalDay;
    @BindView(R.id.btn_ensure)
    Button btnEnsure;
    /**
     * The same instance sits in the calendar's decorator list, so moving its date in
     * onDateSelected and then invalidating decorators is enough to move the highlight.
     */
    private final OneDayDecorator oneDayDecorator = new OneDayDecorator();
    /**
     * The default date style of the locale, used for the calendar title and by
     * getSelectedDatesString.
     */
    private static final DateFormat FORMATTER = SimpleDateFormat.getDateInstance();
    DateFormatTitleFormatter formatTitleFormatter = new DateFormatTitleFormatter(FORMATTER);
    /**
     * Start of the period in Unix seconds; onCreate sets it to the current instant and
     * onDateSelected to midnight of the tapped day as parsed by TimeUtil.
     */
    private int startTime = 0;
    /**
     * Term end in Unix seconds; it stays 0 until the server reply is handled, and getDay and the
     * end-time label use whatever value it holds at that moment.
     */
    private int endTime = 0;
    private RecommandLine recommandLine;
    /**
     * Shown in tvTotal and passed to PayActivity; nothing in this class changes it after
     * initialisation.
     */
    private int payMoney = 8000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_timechoose);
        ButterKnife.bind(this);
        // The line extra is optional: without an Intent or extras recommandLine stays null, and
        // that null is still put into the bundle on confirm.
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                recommandLine = getIntent().getExtras().getParcelable("line");
            }
        }
        ctTitle.setBackListener(this);
        Calendar calendar = Calendar.getInstance();
        calendarView.setSelectedDate(calendar.getTime());
        Calendar minDate = Calendar.getInstance();
        // Calendar.set(year, month, day) keeps the current time of day, so the lower bound is
        // January 1 of this year at the present clock time.
        minDate.set(minDate.get(Calendar.YEAR), Calendar.JANUARY, 1);
        Calendar maxDate = Calendar.getInstance();
        // October 31 two years ahead is only an initial limit; getEndTime replaces it with the
        // term end once the server answers.
        maxDate.set(maxDate.get(Calendar.YEAR) + 2, Calendar.OCTOBER,31);
        calendarView.state().edit()
                .setMinimumDate(minDate.getTime())
                .setMaximumDate(maxDate.getTime())
                .commit();
        // EnableDecorator disables days before today; oneDayDecorator marks the tapped day once
        // onDateSelected sets its date.
        calendarView.addDecorators(
                new MySelectorDecorator(this),
                new EnableDecorator(),
                oneDayDecorator
        );
        calendarView.setOnDateChangedListener(this);
        calendarView.setOnTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateDialog();
            }
        });
        // Days of neighbouring months shown in the grid cannot be tapped, so a selection always
        // lies in the visible month.
        calendarView.setAllowClickDaysOutsideCurrentMonth(false);
        calendarView.setTitleFormatter(formatTitleFormatter);
        // The epoch-second count fits in an int only while it stays below Integer.MAX_VALUE.
        startTime = (int) (System.currentTimeMillis() / 1000);
        // 获取学期的结束时间
        getEndTime();
        btnEnsure.setOnClickListener(this);
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected Constant.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // R.id.iv_back is the id this handler treats as back.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_ensure:
                // Times go out in Unix seconds under the keys startTime and endTime; finish()
                // after readyGo removes this screen from the back stack.
                Bundle bundle = new Bundle();
                bundle.putParcelable("line", recommandLine);
                bundle.putInt("money", payMoney);
                bundle.putInt("startTime", startTime);
                bundle.putInt("endTime", endTime);
                readyGo(PayActivity.class, bundle);
                finish();
                break;
        }
    }

    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget,
                               @NonNull CalendarDay date, boolean selected) {
        // The +1 turns the month into a 1-based number, so the 5th of March becomes "Y-3-5", which
        // TimeUtil parses into seconds.
        startTime = TimeUtil.parseDayToLong(date.getYear() + "-" + (date.getMonth() + 1) + "-" + date.getDay());
        StringBuilder stringBuilder = new StringBuilder();
        // Seconds are multiplied by 1000L so the millisecond value is computed in long arithmetic
        // and does not overflow int.
        stringBuilder.append("开始时间：" + TimeUtil.formatFeedTime(startTime * 1000L));
        stringBuilder.append("\n结束时间：" + TimeUtil.formatFeedTime(endTime * 1000L));
        tvTime.setText(stringBuilder.toString());
        tvTime.setText(stringBuilder.toString());
        oneDayDecorator.setDate(date.getDate());
        calendarView.invalidateDecorators();
        // The day count and total are recomputed from the new startTime against the current
        // endTime.
        tvTotalDay.setText(getDay() + "天");
        tvTotal.setText(payMoney + "元");
    }

    /**
     * Returns the selected day in FORMATTER's style, or "No Selection" when the calendar has no
     * selection.
     */
    private String getSelectedDatesString() {
        CalendarDay date = calendarView.getSelectedDate();
        if (date == null) {
            return "No Selection";
        }
        return FORMATTER.format(date.getDate());
    }

    /**
     * 将今天之前的日期设为不可选
     */
    public class
    EnableDecorator implements DayViewDecorator {
        private final Calendar calendar = Calendar.getInstance();
        private final int color = Color.parseColor("#ebebeb");
        /**
         * One drawable built from the parsed colour is shared by every day this decorator applies
         * to.
         */
        private final Drawable highlightDrawable = new ColorDrawable(color);

        public EnableDecorator() {
        }

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            // Today is not before itself, so it remains selectable; only strictly earlier days are
            // decorated.
            return day.isBefore(CalendarDay.today());
        }

        @Override
        public void decorate(DayViewFacade view) {
            // Disabled days cannot be tapped, so onDateSelected is not called for them.
            view.setDaysDisabled(true);
            view.setBackgroundDrawable(highlightDrawable);
        }
    }

    /**
     * 展示日期
     */
    public void showDateDialog() {
        ArriveDatePicker pickerPopWin = new ArriveDatePicker.Builder(this, new ArriveDatePicker.OnDatePickedListener() {
            @Override
            public void onDatePickCompleted(int year, int month, String dateDesc) {
                ToastUtil.showtoast("y = " + year + " m =" + month + dateDesc);
                // The picker's month is taken as 1-based: month - 1 pages the calendar to day 1 of
                // that month, which changes the visible page but not the selection.
                calendarView.setCurrentDate(CalendarDay.from(year, month - 1, 1));
            }

        })
                .btnTextSize(16)
                .viewTextSize(25)
                .colorCancel(Color.parseColor("#999999"))
                .colorConfirm(Color.parseColor("#ff9402"))
                .minYear(1990) // min year in loop
                .maxYear(2050) // max year in loop
                .dateChose(TimeUtil.formatDate(System.currentTimeMillis())) // date chose when init popwindow
                .build();
        pickerPopWin.showPopWin(this);
    }

    /**
     * 获取学期的结束时间
     */
    public void getEndTime() {
        // 请求学期结束时间
        JsonCookieRequest request = new JsonCookieRequest(Request.Method.GET, Constant.getEndTimeUrl + "?key=xueqi_end_time", null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // dialogShow runs before the request is queued; both the success and the error
                // path dismiss that dialog.
                dialogDismiss();
                JSONObject data = response.getJSONObject("data");
                if (data != null) {
                    // When "data" is missing nothing changes and endTime keeps its previous value.
                    endTime = data.getInteger("value");
                    // The labels are rebuilt from the current startTime, which may already be a
                    // date the user picked before the reply arrived.
                    String startDate = TimeUtil.formatFeedTime(startTime * 1000L);
                    String endDate = TimeUtil.formatFeedTime(endTime * 1000L);
                    tvTime.setText("开始时间：" + startDate + "\n结束时间：" + endDate);
                    tvTotalDay.setText(getDay() + "天");
                    tvTotal.setText(payMoney + "元");
                    Date date = new Date(endTime * 1000L);
                    // Narrows the calendar's upper bound from the onCreate limit to the term end.
                    calendarView.state().edit()
                            .setMaximumDate(date)
                            .commit();
                }
            }
        }, new BaseErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                // errorMsg is an inherited field, read only after the base error handling has run.
                ToastUtil.showtoast(errorMsg);
                dialogDismiss();
            }
        });
        dialogShow();
        // Caching is off, so each call to getEndTime hits the server instead of reusing an earlier
        // answer.
        request.setShouldCache(false);
        // UserManager.ins().loginUser is dereferenced directly, so a logged-in user must exist
        // when this screen opens.
        request.addCookie(UserManager.ins().loginUser.getCookie());
        VolleyHelper.getInstance().addRequest(request, TAG_LOG);
    }

    /**
     * 获取所有所选的天数
     */
    public int getDay() {
        // Whole days plus one for any partial day: a span of 90000 s gives 1 with 3600 left over,
        // so 2. When endTime is below startTime the remainder is not positive and the truncated
        // quotient is returned unchanged.
        int curday = (endTime - startTime) / (60 * 60 * 24);// 得出天数
        int left = (endTime - startTime) % (60 * 60 * 24);
        if (left > 0) {
            ++curday;
        }
        return curday;
    }
}
