/*
 * Shows a year-and-month chooser as a focusable popup pinned to the bottom of an activity's
 * window. The Builder collects button styling, the wheel text size, the year range and the
 * starting date, and build hands it to the private constructor. That constructor inflates the
 * layout and configures both NumberPickers once. Tapping either button dismisses the popup, and
 * only confirm reports the chosen year, month and a "yyyy-MM" string to the listener.
 */
package com.obnezo.schoolbus.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.obnezo.schoolbus.R;

import java.util.Locale;

/**
 * Pop-up year and month picker shown at the bottom of the screen.
 */
public class ArriveDatePicker extends PopupWindow implements View.OnClickListener {
    private OnDatePickedListener mListener;
    private NumberPicker npYear;
    private NumberPicker npMonth;

    public interface OnDatePickedListener {
        /**
         * @param month 1-12
         * @param dateDesc "yyyy-MM"
         */
        void onDatePickCompleted(int year, int month, String dateDesc);
    }

    /**
     * Any setter left uncalled stays at zero or null. dateChose must be set, because the
     * constructor splits it, and minYear and maxYear should bracket its year.
     */
    public static class Builder {
        private Context context;
        private OnDatePickedListener listener;
        private int btnTextSize;
        private int viewTextSize;
        private int colorCancel;
        private int colorConfirm;
        private int minYear;
        private int maxYear;
        private String dateChose;

        public Builder(Context context, OnDatePickedListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder btnTextSize(int textSize) {
            this.btnTextSize = textSize;
            return this;
        }

        public Builder viewTextSize(int textSize) {
            this.viewTextSize = textSize;
            return this;
        }

        public Builder colorCancel(int color) {
            this.colorCancel = color;
            return this;
        }

        public Builder colorConfirm(int color) {
            this.colorConfirm = color;
            return this;
        }

        public Builder minYear(int minYear) {
            this.minYear = minYear;
            return this;
        }

        public Builder maxYear(int maxYear) {
            this.maxYear = maxYear;
            return this;
        }

        /**
         * @param dateChose "yyyy-MM-dd" (or "yyyy-MM"), the year and month shown first
         */
        public Builder dateChose(String dateChose) {
            this.dateChose = dateChose;
            return this;
        }

        public ArriveDatePicker build() {
            return new ArriveDatePicker(this);
        }
    }

    private ArriveDatePicker(Builder builder) {
        super(LayoutInflater.from(builder.context).inflate(R.layout.pop_arrive_date, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mListener = builder.listener;
        View view = getContentView();
        Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        Button btnConfirm = (Button) view.findViewById(R.id.btn_confirm);
        // TextView.setTextSize with one argument takes scaled pixels, so btnTextSize is in sp.
        btnCancel.setTextSize(builder.btnTextSize);
        btnCancel.setTextColor(builder.colorCancel);
        btnCancel.setOnClickListener(this);
        btnConfirm.setTextSize(builder.btnTextSize);
        btnConfirm.setTextColor(builder.colorConfirm);
        btnConfirm.setOnClickListener(this);

        // The text before the first dash is the year and the next part the month; a month such as
        // "03" parses as 3, and any day part is ignored.
        String[] date = builder.dateChose.split("-");
        npYear = (NumberPicker) view.findViewById(R.id.np_year);
        npYear.setMinValue(builder.minYear);
        npYear.setMaxValue(builder.maxYear);
        npYear.setValue(Integer.parseInt(date[0]));
        // Turning off wrapping stops the year wheel from jumping from maxYear back to minYear; the
        // month wheel keeps its default.
        npYear.setWrapSelectorWheel(false);
        npMonth = (NumberPicker) view.findViewById(R.id.np_month);
        npMonth.setMinValue(1);
        npMonth.setMaxValue(12);
        npMonth.setValue(Integer.parseInt(date[1]));
        // NumberPicker takes a text size only from Android 10 on
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // NumberPicker.setTextSize takes pixels, so the sp value is converted first; on older
            // versions the layout's own size stays.
            float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, builder.viewTextSize,
                    builder.context.getResources().getDisplayMetrics());
            npYear.setTextSize(size);
            npMonth.setTextSize(size);
        }
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // With a background drawable set, touches outside the popup dismiss it.
        setOutsideTouchable(true);
    }

    public void showPopWin(Activity activity) {
        // The decor view with Gravity.BOTTOM and zero offsets pins the popup to the window's
        // bottom edge.
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_confirm) {
            int year = npYear.getValue();
            int month = npMonth.getValue();
            // %02d zero-pads the month, so year 1234 with month 3 gives "1234-03".
            mListener.onDatePickCompleted(year, month, String.format(Locale.CHINA, "%d-%02d", year, month));
        }
        // Runs for both buttons, so cancel closes the popup without notifying the listener.
        dismiss();
    }
}
