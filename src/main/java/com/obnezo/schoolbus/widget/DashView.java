/*
 * Builds its paint once from the screen density and redraws the same centred vertical path from
 * top to bottom on every draw pass.
 */
package com.obnezo.schoolbus.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Dashed vertical line through the middle of the view, joining the stations of a list.
 */
public class DashView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    public DashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // At density 2.0 the stroke is 2 px wide and the pattern is an 8 px dash followed by a 6
        // px gap.
        float density = getResources().getDisplayMetrics().density;
        mPaint.setColor(Color.parseColor("#b8b8b8"));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(density);
        // Phase 0 starts the pattern with a full dash at the top edge.
        mPaint.setPathEffect(new DashPathEffect(new float[]{4 * density, 3 * density}, 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is reused; reset drops the previous frame's line so a resize does not leave an
        // old one behind.
        mPath.reset();
        // Dividing by 2f keeps the half pixel, so a width of 5 puts the line at x 2.5.
        mPath.moveTo(getWidth() / 2f, 0);
        mPath.lineTo(getWidth() / 2f, getHeight());
        canvas.drawPath(mPath, mPaint);
    }
}
