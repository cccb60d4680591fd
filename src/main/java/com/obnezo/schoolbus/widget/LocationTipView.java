/*
 * A pull-down curtain that shows a hint line and a list of bus stations. It hides the content by
 * scrolling itself up by the curtain height and reveals it by scrolling back to zero. Dragging or
 * tapping the arrow strip drives onTouch, which either scrolls directly while the finger moves or
 * hands a start point and distance to startMoveAnim; the Scroller is then stepped frame by frame
 * in computeScroll. isOpen, isMove and curtainHeigh are shared by all these paths, and
 * curtainHeigh is only known after layout, so it is measured in posted runnables. Tapping a
 * station reports its coordinates to a LocationItemClickListener and toggles the curtain.
 */
package com.obnezo.schoolbus.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.obnezo.schoolbus.R;
import com.obnezo.schoolbus.bean.RecommandLine;
import com.obnezo.schoolbus.ui.adapter.BusLocationAdapter;
import com.obnezo.schoolbus.ui.adapter.listener.OnRecyclerViewItemClickListener;
import com.obnezo.schoolbus.util.PhoneUtil;
import com.obnezo.schoolbus.util.TimeUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class LocationTipView extends RelativeLayout implements View.OnTouchListener {
    private static String TAG = "CurtainView";
    private Context mContext;
    private Scroller mScroller;
    private int mScreenHeigh = 0;
    private int mScreenWidth = 0;
    TextView tvDesc;
    LinearLayout lyArrow;
    BusLocationAdapter mAdapter;
    private int downY = 0;
    private int moveY = 0;
    private int scrollY = 0;
    private int upY = 0;
    /**
     * Height of the hint text plus the station list in pixels; a scroll offset of this value hides
     * the content and 0 shows it.
     */
    private int curtainHeigh = 0;
    private boolean isOpen = false;
    /**
     * True while a Scroller animation runs; onTouch ignores input then so a drag cannot fight the
     * animation.
     */
    private boolean isMove = false;
    private RecyclerView mRecyclerView;

    /**
     * Durations in milliseconds: upDuration is used for closing and for every snap after a drag,
     * downDuration only for opening from onRopeClick.
     */
    private int upDuration = 1000;
    private int downDuration = 500;

    List<RecommandLine.StationsEntity> mRecommandList = new ArrayList<>();

    public LocationTipView(Context context) {
        super(context);
        init(context);
    }

    public LocationTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LocationTipView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        Interpolator interp = new BounceInterpolator(); //动画效果插值器
        // BounceInterpolator makes every animated open or close bounce at its end.
        mScroller = new Scroller(context, interp);
        mScreenHeigh = PhoneUtil.getWindowHeight(context);
        mScreenWidth = PhoneUtil.getWindowWidth(context);
        setBackgroundColor(Color.argb(0, 0, 0, 0));
        View mDescView = LayoutInflater.from(mContext).inflate(R.layout.tip_location, null);
        tvDesc = (TextView) mDescView.findViewById(R.id.tv_desc);
        mRecyclerView = (RecyclerView) mDescView.findViewById(R.id.ry_location);
        lyArrow = (LinearLayout) mDescView.findViewById(R.id.ly_arrow);
        mAdapter = new BusLocationAdapter(context, mRecommandList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setAutoMeasureEnabled(true);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setHasFixedSize(true);
        addView(mDescView);
        tvDesc.setText("点击站点可以查看位置详细信息");
        // Heights are zero until the first layout pass, so the measurement is posted; scrolling to
        // the full height then makes the view start closed.
        tvDesc.post(new Runnable() {
            @Override
            public void run() {
                curtainHeigh = tvDesc.getHeight();
                curtainHeigh += mRecyclerView.getHeight();
                Log.d(TAG, "curtainHeigh= " + curtainHeigh + " mRecyclerView.getHeight() = " + mRecyclerView.getHeight());
                scrollTo(0, curtainHeigh);
            }
        });
        // Only the arrow strip receives drag input, not the whole view.
        lyArrow.setOnTouchListener(this);
        mAdapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The location is read as "longitude,latitude", so index 1 becomes the latitude
                // and index 0 the longitude; for example "120.1,30.2" gives LatLng(30.2, 120.1).
                String  lonlat[]= mRecommandList.get(position).get_station().getLocation().split(",");
                LatLng latLng=    new LatLng(Double.parseDouble(lonlat[1]),Double.parseDouble(lonlat[0]));
                if (locationListener!=null){
                    locationListener.OnLocationClick(latLng);
                }
                // Toggles the curtain, which closes it when the list is showing.
                onRopeClick();
            }
        });
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    public void startMoveAnim(int startY, int dy, int duration) {
        isMove = true;
        // Only the vertical axis moves; the new offset is applied in computeScroll on each redraw.
        mScroller.startScroll(0, startY, 0, dy, duration);
        invalidate();//通知UI线程的更新
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset returns true while the animation is unfinished; postInvalidate
        // schedules the next frame, and isMove is cleared once it ends.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
            isMove = true;
        } else {
            isMove = false;
        }
        super.computeScroll();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (isMove) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true on the down event is what lets the later move and up events reach
                // this listener.
                downY = (int) event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                moveY = (int) event.getRawY();
                // Positive for a downward drag and negative for an upward one, measured in screen
                // pixels from the press.
                scrollY = moveY - downY;
                if (scrollY < 0) {
                    if (isOpen && Math.abs(scrollY) <= tvDesc.getBottom()) {
                        // An upward drag on an open curtain pushes the content up by the drag
                        // distance, but only while that distance stays within the bottom of the
                        // hint text.
                        scrollTo(0, (-scrollY));
                    }
                } else {
                    if (!isOpen && scrollY <= curtainHeigh) {
                        // A downward drag on a closed curtain reveals as much as the finger moved;
                        // with curtainHeigh 400 and a 150 px drag, the offset becomes 250.
                        scrollTo(0, (curtainHeigh - scrollY));
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                upY = (int) event.getRawY();
                // Movement under 10 px counts as a tap and toggles the curtain instead of
                // snapping.
                if (Math.abs(upY - downY) < 10) {
                    onRopeClick();
                    return false;
                }
                if (downY > upY) {
                    if (isOpen) {
                        // An upward release closes the curtain if it was dragged past half its
                        // height, otherwise it springs back open; each animation starts from the
                        // current offset.
                        if (Math.abs(scrollY) > curtainHeigh / 2) {
                            startMoveAnim(getScrollY(), (curtainHeigh - getScrollY()), upDuration);
                            isOpen = false;
                        } else {
                            startMoveAnim(getScrollY(), (-getScrollY()), upDuration);
                            isOpen = true;
                        }
                    }
                } else {
                    // A downward release opens past half; with curtainHeigh 400, a 250 px drag
                    // opens and a 150 px drag animates back to 400 and stays closed.
                    if (scrollY > curtainHeigh / 2) {
                        startMoveAnim(getScrollY(), (-getScrollY()), upDuration);
                        isOpen = true;
                    } else {
                        startMoveAnim(getScrollY(), (curtainHeigh - getScrollY()), upDuration);
                        isOpen = false;
                    }
                }
                break;
        }
        return false;
    }

    public void onRopeClick() {
        // Animates from fixed ends (0 or curtainHeigh) rather than the current offset, so it
        // expects the curtain to be fully open or fully closed.
        if (isOpen) {
            startMoveAnim(0, curtainHeigh, upDuration);
        } else {
            startMoveAnim(curtainHeigh, -curtainHeigh, downDuration);
        }
        isOpen = !isOpen;
    }

    public void setDataList(List<RecommandLine.StationsEntity> list) {
        if (list != null) {
            mRecommandList.clear();
            mRecommandList.addAll(list);
            // When TimeUtil.isAm() returns Calendar.PM the copied list is reversed in place, so
            // the adapter shows the stations in the opposite order.
            if (TimeUtil.isAm() == Calendar.PM) {
                Collections.reverse(mRecommandList);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    public void setData(RecommandLine recommandLine) {
        if (recommandLine != null && recommandLine.get_stations() != null) {
            mRecommandList.clear();
            // Unlike setDataList, this keeps the order given, whatever the time of day.
            mRecommandList.addAll(recommandLine.get_stations());
            mAdapter.notifyDataSetChanged();
        }
    }

    public void setUnablePos(int pos) {
        if (mAdapter != null) {
            // A full refresh so the adapter redraws with the new position applied.
            mAdapter.setUnablePos(pos);
            mAdapter.notifyDataSetChanged();
        }
    }

    public void setTipMessage(String msg) {
        tvDesc.setText(msg);
        // New text can change the hint's height, so curtainHeigh is measured again after layout
        // and the curtain is snapped shut by a zero-length animation from offset 0.
        tvDesc.post(new Runnable() {
            @Override
            public void run() {
                curtainHeigh = tvDesc.getHeight();
                curtainHeigh += mRecyclerView.getHeight();
                Log.d(TAG, "curtainHeigh= " + curtainHeigh + " mRecyclerView.getHeight() = " + mRecyclerView.getHeight());
                isOpen = false;
                startMoveAnim(0, curtainHeigh, 0);
            }
        });

    }

    public void setItemClickListener(OnRecyclerViewItemClickListener listener){
        mAdapter.setOnRecyclerViewItemClickListener(listener);
    }

    public interface LocationItemClickListener{
        void OnLocationClick(LatLng latLng);
    }
    /**
     * When null, station taps only toggle the curtain.
     */
    LocationItemClickListener locationListener;
    public void setLocationItemClickListener(LocationItemClickListener listener){
        locationListener=listener;
    }
}
