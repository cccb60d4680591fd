/*
 * Loads the calendar selector drawable once in the constructor and hands that one instance to the
 * calendar for each day it decorates.
 */
package com.obnezo.schoolbus.widget;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.obnezo.schoolbus.R;

/**
 * Gives every day of the calendar the app's selection circle.
 */
public class MySelectorDecorator implements DayViewDecorator {
    private final Drawable drawable;

    public MySelectorDecorator(Activity context) {
        // The activity is needed only to resolve the drawable here.
        drawable = ContextCompat.getDrawable(context, R.drawable.calendar_selector);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // Returning true for each day applies decorate across the whole calendar.
        return true;
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.setSelectionDrawable(drawable);
    }
}
