/*
 * Pull-down panel that shows a bus line's station list and a morning and evening timetable
 * summary. The content is hidden by scrolling the view by curtainHeigh, the summed height of the
 * description, list and title, and shown by scrolling back to 0. Dragging the arrow handle moves
 * the content with the finger. On release or tap, startMoveAnim starts a bouncing Scroller that
 * computeScroll steps each frame, and isMove blocks touch handling until it ends. The data setters
 * refill the list that the adapter reads, and the list setters also rebuild the summary text.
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

import com.obnezo.schoolbus.R;
import com.obnezo.schoolbus.bean.RecommandLine;
import com.obnezo.schoolbus.ui.adapter.LocationAdapter;
import com.obnezo.schoolbus.ui.adapter.listener.OnRecyclerViewItemClickListener;
import com.obnezo.schoolbus.util.PhoneUtil;

import java.util.ArrayList;
import java.util.List;

public class CurtainView extends RelativeLayout implements View.OnTouchListener {

    private Context mContext;
    private RecyclerView mRecyclerView;
    private Scroller mScroller;
    TextView tvDesc;
    LinearLayout lyArrow;
    LinearLayout lyTitle;
    private int mScreenHeigh = 0;
    private int mScreenWidth = 0;


    /**
     * downY is the raw screen Y at ACTION_DOWN, scrollY is the finger's travel from there
     * (negative when dragging up), and upY is the raw Y at release.
     */
    private int downY = 0;
    private int moveY = 0;
    private int scrollY = 0;
    private int upY = 0;
    /**
     * Pixel offset the content is scrolled by when closed. It stays 0 until the Runnable posted in
     * init runs after the first layout.
     */
    private int curtainHeigh = 0;

    /**
     * isOpen tracks whether the curtain is shown or animating toward shown. isMove is true while a
     * Scroller animation runs, so onTouch ignores input.
     */
    private boolean isOpen = false;
    private boolean isMove = false;
    private static String TAG = "CurtainView";

    /**
     * Animation lengths in ms. upDuration covers closing and every drag release; downDuration is
     * used only when a tap opens the curtain.
     */
    private int upDuration = 1000;
    private int downDuration = 500;
    LocationAdapter mAdapter;

    /**
     * mAdapter is built on this same list, so the setters change it in place and then notify the
     * adapter.
     */
    List<RecommandLine.StationsEntity> mRecommandList = new ArrayList<>();

    public CurtainView(Context context) {
        super(context);
        init(context);
    }

    public CurtainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CurtainView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // BounceInterpolator makes each open or close settle with a bounce at its end.
        Interpolator interpolator = new BounceInterpolator();
        mScroller = new Scroller(context, interpolator);
        mScreenHeigh = PhoneUtil.getWindowHeight(context);
        mScreenWidth = PhoneUtil.getWindowWidth(context);

        setBackgroundColor(Color.argb(0, 0, 0, 0));

        // Inflated without a parent, so the root's layout_ attributes are dropped and addView
        // gives it default RelativeLayout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.curtain, null);

        tvDesc = (TextView) view.findViewById(R.id.tv_desc);


        mRecyclerView = (RecyclerView) view.findViewById(R.id.ry_location);
        lyArrow = (LinearLayout) view.findViewById(R.id.ly_arrow);
        lyTitle = (LinearLayout) view.findViewById(R.id.ly_title);
        mAdapter = new LocationAdapter(context, mRecommandList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setAutoMeasureEnabled(true);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setHasFixedSize(true);

        addView(view);

        tvDesc.post(new Runnable() {

            @Override
            public void run() {
                // 布局完成后计算幕布高度，并初始收起
                curtainHeigh = tvDesc.getHeight();
                curtainHeigh = curtainHeigh + mRecyclerView.getHeight();
                curtainHeigh = curtainHeigh + lyTitle.getHeight();
                Log.d(TAG, "curtainHeigh= " + curtainHeigh + " mRecyclerView.getHeight() = " + mRecyclerView.getHeight());

                // A positive scroll moves the content up, so scrolling by the full height pushes
                // it out of view. For example, heights of 120, 300 and 60 give scrollTo(0, 480).
                scrollTo(0, curtainHeigh);
            }
        });

        // Only the arrow handle feeds onTouch, so drags that start elsewhere on the view do not
        // move the curtain.
        lyArrow.setOnTouchListener(this);

    }


    /**
     * Animates from startY by dy pixels; callers pass the current offset and its distance to the
     * target. For example, closing from offset 200 with curtainHeigh 480 gives startScroll(0, 200,
     * 0, 280). isMove is set before the scroll starts so touches are blocked at once, and
     * invalidate triggers the first computeScroll.
     */
    public void startMoveAnim(int startY, int dy, int duration) {
        isMove = true;
        mScroller.startScroll(0, startY, 0, dy, duration);
        invalidate();
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());//每执行一次便产生一次移位，执行多次可实现平滑移动
            // postInvalidate schedules another draw, and with it another computeScroll, until the
            // Scroller reports that it has finished.
            postInvalidate();
            isMove = true;
        } else {
            // Clearing isMove here is what lets onTouch respond again once the animation is done.
            isMove = false;
        }
        super.computeScroll();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // During an animation the event is left unhandled and no drag state is touched.
        if (isMove) {
            return false;
        }
        switch (event.getAction()) {

            // 按住事件发生后执行
            case MotionEvent.ACTION_DOWN:
                // 开始按住拉手开关的时候， 取得当前拉手开关的 坐标
                downY = (int) event.getRawY();
                // Returning true claims the gesture, so the later MOVE and UP events reach this
                // listener.
                return true;


            // 移动事件发生后执行,
            case MotionEvent.ACTION_MOVE:
                moveY = (int) event.getRawY();
                scrollY = moveY - downY;

                if (scrollY < 0) {
                    // 向上拉,仅在已打开且未超出描述区域时跟随移动
                    if (isOpen && Math.abs(scrollY) <= tvDesc.getBottom()) {
                        // Open content sits at offset 0, so an upward drag of d pixels scrolls by
                        // d. For example, scrollY -80 gives scrollTo(0, 80).
                        scrollTo(0, -scrollY);
                    }
                } else {
                    //向下拉
                    if (!isOpen && scrollY <= curtainHeigh) {
                        // Closed content sits at curtainHeigh, so a downward drag lowers the
                        // offset. For example, curtainHeigh 480 and scrollY 100 give scrollTo(0,
                        // 380).
                        scrollTo(0, curtainHeigh - scrollY);
                    }
                }


                break;
            // 按住事件结束后执行
            case MotionEvent.ACTION_UP:
                upY = (int) event.getRawY();

                //如果离开的时候滑动距离太小,认为是点击
                if (Math.abs(upY - downY) < 10) {
                    onRopeClick();
                    break;
                }
                // The finger ended above where it started. This case acts only when already open,
                // because a closed curtain was never moved by the MOVE branch.
                if (downY > upY) {

                    if (isOpen) { //已打开,往上拉,
                        // Past half the height the curtain finishes closing; otherwise it springs
                        // back open. For example, with curtainHeigh 480, a 300 px upward drag
                        // closes it and a 200 px drag reopens it.
                        if (Math.abs(scrollY) > curtainHeigh / 2) {
                            startMoveAnim(getScrollY(), curtainHeigh - getScrollY(), upDuration);
                            isOpen = false;
                        } else {
                            startMoveAnim(getScrollY(), -getScrollY(), upDuration);
                            isOpen = true;
                        }
                    }
                } else {

                    //往下拉
                    if (scrollY > curtainHeigh / 2) {

                        startMoveAnim(getScrollY(), -getScrollY(), upDuration);
                        isOpen = true;
                    } else {
                        startMoveAnim(getScrollY(), curtainHeigh - getScrollY(), upDuration);
                        isOpen = false;
                    }
                }
                break;
        }
        return false;
    }

    /**
     * The tap toggle animates between the fixed ends 0 and curtainHeigh rather than from the
     * current offset, then flips isOpen.
     */
    public void onRopeClick() {
        if (isOpen) {
            startMoveAnim(0, curtainHeigh, upDuration);
        } else {
            startMoveAnim(curtainHeigh, -curtainHeigh, downDuration);
        }
        isOpen = !isOpen;
    }


    public void setDataList(List<RecommandLine.StationsEntity> list) {
        // A null list keeps the current data. An empty list clears the list and adapter but leaves
        // tvDesc showing its previous text.
        if (list == null) return;
        mRecommandList.clear();
        mRecommandList.addAll(list);
        mAdapter.notifyDataSetChanged();

        if (mRecommandList == null || mRecommandList.size() <= 0) {
            return;
        }

        // Morning departs the first station at its am_time and reaches school at the last entry's
        // am_time. Evening leaves school at the last entry's pm_time and reaches the first station
        // at its pm_time.
        StringBuilder sb = new StringBuilder();
        sb.append("早晨: ").append(mRecommandList.get(0).get_station().getName())
                .append("发车 ").append(mRecommandList.get(0).getAm_time())
                .append("  到达学校 ").append(mRecommandList.get(mRecommandList.size() - 1).getAm_time())
                .append("\n")
                .append("晚间: 学校出发 ").append(mRecommandList.get(mRecommandList.size() - 1).getPm_time())
                .append("  到达").append(mRecommandList.get(0).get_station().getName())
                .append(mRecommandList.get(0).getPm_time());
        tvDesc.setText(sb);


    }

    /**
     * Same as the list overload, but the stations come from recommandLine; a null line or null
     * station list changes nothing.
     */
    public void setDataList(RecommandLine recommandLine) {
        if (recommandLine == null || recommandLine.get_stations() == null) return;
        mRecommandList.clear();
        mRecommandList.addAll(recommandLine.get_stations());
        mAdapter.notifyDataSetChanged();

        if (mRecommandList == null || mRecommandList.size() <= 0) {
            return;
        }

        StringBuilder sb = new StringBuilder();
        sb.append("早晨: ").append(mRecommandList.get(0).get_station().getName())
                .append("发车 ").append(mRecommandList.get(0).getAm_time())
                .append("  到达学校 ").append(mRecommandList.get(mRecommandList.size() - 1).getAm_time())
                .append("\n")
                .append("晚间: 学校出发 ").append(mRecommandList.get(mRecommandList.size() - 1).getPm_time())
                .append("  到达").append(mRecommandList.get(0).get_station().getName())
                .append(mRecommandList.get(0).getPm_time());
        tvDesc.setText(sb);


    }


    /**
     * Refreshes only the list; tvDesc keeps its current summary.
     */
    public void setData(RecommandLine recommandLine) {
        if (recommandLine != null && recommandLine.get_stations() != null) {
            mRecommandList.clear();
            mRecommandList.addAll(recommandLine.get_stations());
            mAdapter.notifyDataSetChanged();
        }
    }


    /**
     * The listener is stored on the adapter, which serves the station list.
     */
    public void setItemClickListener(OnRecyclerViewItemClickListener clickListener) {
        mAdapter.setOnRecyclerViewItemClickListener(clickListener);
    }

}
