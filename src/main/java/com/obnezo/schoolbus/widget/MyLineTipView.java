/*
 * Slide-down panel that shows a description and a list of stations, and opens or closes by moving
 * its own scroll offset. An offset equal to curtainHeigh pushes the content up out of view, and an
 * offset of 0 shows it fully. Touch events on the arrow view drive dragging, and taps go through
 * onRopeClick. startMoveAnim feeds a Scroller whose frames computeScroll applies. curtainHeigh is
 * only known after layout, so it is measured in posted runnables, again in setTipMessage, and in
 * scrool. isMove blocks touch handling while an animation runs.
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
import com.obnezo.schoolbus.ui.adapter.MylineAdapter;
import com.obnezo.schoolbus.ui.adapter.listener.OnRecyclerViewItemClickListener;
import com.obnezo.schoolbus.util.PhoneUtil;

import java.util.ArrayList;
import java.util.List;

public class MyLineTipView extends RelativeLayout implements View.OnTouchListener {
    private static String TAG = "CurtainView";

    private Context mContext;
    private Scroller mScroller;
    private int mScreenHeigh = 0;
    private int mScreenWidth = 0;

    /**
     * Raw screen y of the last ACTION_DOWN on the arrow; every drag distance is measured from
     * here.
     */
    private int downY = 0;
    private int moveY = 0;
    /**
     * Signed drag distance from the last ACTION_MOVE, positive when the finger moved down;
     * ACTION_UP compares it with half of curtainHeigh to pick the end state.
     */
    private int scrollY = 0;
    private int upY = 0;

    /**
     * Combined height of the description and the list, which is the scroll offset at which the
     * panel is fully closed; it stays 0 until the first posted measurement runs.
     */
    private int curtainHeigh = 0;

    private boolean isOpen = false;// 是否处于展开状态
    private boolean isMove = false;// 判断是否在执行滑动动画，是则不会进行滑动事件的处理

    private RecyclerView mRecyclerView;

    /**
     * Both durations are in milliseconds; drag releases use upDuration in either direction, and
     * downDuration is used only when a tap opens the panel.
     */
    private int upDuration = 1000;
    private int downDuration = 500;

    TextView tvDesc;
    LinearLayout lyArrow;

    MylineAdapter mAdapter;
    List<RecommandLine.StationsEntity> mRecommandList = new ArrayList<>();

    public MyLineTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyLineTipView(Context context) {
        super(context);
        init(context);
    }

    public MyLineTipView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }


    private void init(Context context) {
        mContext = context;
        // The bounce interpolator makes each Scroller animation overshoot and settle.
        Interpolator interpolator = new BounceInterpolator();// 动画特效，选择了弹力效果
        mScroller = new Scroller(context, interpolator);

        mScreenHeigh = PhoneUtil.getWindowHeight(context);
        mScreenWidth = PhoneUtil.getWindowWidth(context);
        // Fully transparent, so only the inflated content is visible.
        setBackgroundColor(Color.argb(0, 0, 0, 0));

        View view = LayoutInflater.from(mContext).inflate(R.layout.tip_myline, null);
        tvDesc = (TextView) view.findViewById(R.id.tv_desc);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.ry_location);
        lyArrow = (LinearLayout) view.findViewById(R.id.ly_arrow);

        mAdapter = new MylineAdapter(context, mRecommandList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setAutoMeasureEnabled(true);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.setHasFixedSize(true);

        addView(view);
        // Heights are 0 before the first layout pass, so the measurement is posted to run after
        // it; scrolling by the total hides the content, so the panel starts closed.
        tvDesc.post(new Runnable() {
            @Override
            public void run() {
                curtainHeigh = tvDesc.getHeight();
                curtainHeigh += mRecyclerView.getHeight();
                Log.d(TAG, "curtainHeigh= " + curtainHeigh + " mRecyclerView.getHeight() = " + mRecyclerView.getHeight());
                scrollTo(0, curtainHeigh);
            }
        });
        // Only the arrow receives drag and tap gestures.
        lyArrow.setOnTouchListener(this);


    }

    /**
     * 初始化滑动动画
     *
     * @param startY 滑动起点y轴坐标
     * @param dy     滑动的距离
     * @param time   执行时间
     */
    public void startMoveAnim(int startY, int dy, int time) {
        isMove = true;
        // startScroll animates from startY to startY + dy, for example (300, -300) goes from
        // closed to open at 0; invalidate leads to computeScroll running per frame.
        mScroller.startScroll(0, startY, 0, dy, time);
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void computeScroll() {
        // Each frame moves to the Scroller's current position and requests another frame with
        // postInvalidate until computeScrollOffset returns false, at which point isMove clears and
        // touches are handled again.
        if (mScroller.computeScrollOffset()) {//如果返回true,表示动画还没有结束
            // 产生了动画效果，每次滚动一点
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
            isMove = true;
        } else {
            isMove = false;// 执行完了
        }
        super.computeScroll();
    }

    /**
     * 根据手指滑动间距处理view滑动
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // While an animation runs, every event falls through to return false.
        if (!isMove) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downY = (int) event.getRawY();
                    // Returning true only here claims the gesture, so the following MOVE and UP
                    // events reach this listener.
                    return true;

                case MotionEvent.ACTION_MOVE:
                    moveY = (int) event.getRawY();
                    int slidingY = moveY - downY;

                    scrollY = slidingY;
                    // Example with curtainHeigh 300: dragging down 100 px while closed scrolls to
                    // 200, revealing 100 px; dragging up 100 px while open scrolls to 100. Drags
                    // past tvDesc.getBottom() or curtainHeigh stop updating the position.
                    if (slidingY < 0) {// 从下向上
                        if (isOpen && Math.abs(scrollY) <= tvDesc.getBottom()) {// 当detail
                            // view未关闭
                            scrollTo(0, -slidingY);
                        }
                    } else if (!isOpen && slidingY <= curtainHeigh) {
                        scrollTo(0, curtainHeigh - slidingY);
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    upY = (int) event.getRawY();

                    // Movement under 10 px counts as a tap and toggles the panel.
                    if (Math.abs(upY - downY) < 10) {
                        onRopeClick();
                        return false;
                    } else if (downY > upY) {// up详情页向上滑开
                        // Releasing an upward drag while open closes the panel if the drag went
                        // past half the height, and otherwise springs back open; an upward release
                        // while closed starts no animation.
                        if (isOpen) {
                            if (Math.abs(scrollY) > curtainHeigh / 2) {
                                startMoveAnim(getScrollY(), curtainHeigh - getScrollY(), upDuration);
                                isOpen = false;
                                return false;
                            }
                            startMoveAnim(getScrollY(), -getScrollY(), upDuration);
                            isOpen = true;
                            return false;
                        }
                    } else {
                        // A downward release opens the panel when the drag exceeded half the
                        // height, e.g. 160 of 300, and otherwise animates back to the closed
                        // offset.
                        if (scrollY > curtainHeigh / 2) {
                            startMoveAnim(getScrollY(), -getScrollY(), upDuration);
                            isOpen = true;
                            return false;
                        }
                        startMoveAnim(getScrollY(), curtainHeigh - getScrollY(), upDuration);
                        isOpen = false;
                        return false;
                    }
                    break;
            }
        }
        return false;
    }

    /**
     * Animates between the fixed offsets 0 and curtainHeigh rather than from the current scroll
     * position, then flips isOpen.
     */
    public void onRopeClick() {
        if (isOpen) {
            startMoveAnim(0, curtainHeigh, upDuration);
        } else {
            startMoveAnim(curtainHeigh, -curtainHeigh, downDuration);
        }
        isOpen = !isOpen;
    }

    public void setDataList(List<RecommandLine.StationsEntity> list){
        // A null list is ignored; otherwise the list handed to the adapter at construction is
        // cleared and refilled, then the adapter is notified.
        if(list!=null){
            mRecommandList.clear();
            mRecommandList.addAll(list);
            mAdapter.notifyDataSetChanged();
        }

    }

    public void setData(RecommandLine recommandLine){
        // Same refill as setDataList, using the stations of the line; nothing changes if the line
        // or its stations are null.
        if(recommandLine!=null&&recommandLine.get_stations()!=null){
            mRecommandList.clear();
            mRecommandList.addAll(recommandLine.get_stations());
            mAdapter.notifyDataSetChanged();
        }

    }

    public void setTipMessage(String message){
        tvDesc.setText(message);
        // New text may change tvDesc's height, so curtainHeigh is measured again after layout; a
        // zero-duration animation then snaps the panel closed and marks it closed.
        tvDesc.post(new Runnable() {
            @Override
            public void run() {
                curtainHeigh = tvDesc.getHeight();
                curtainHeigh += mRecyclerView.getHeight();
                Log.d(TAG, "curtainHeigh= " + curtainHeigh + " mRecyclerView.getHeight() = " + mRecyclerView.getHeight());
                isOpen=false;
                startMoveAnim(0, curtainHeigh, 0);
            }
        });

    }

    public void setItemClickListener(OnRecyclerViewItemClickListener itemClickListener) {
        mAdapter.setOnRecyclerViewItemClickListener(itemClickListener);
    }


    public void scrool()
    {
        // Measures synchronously, so it only gets the right height once the views have been laid
        // out.
        curtainHeigh = tvDesc.getHeight();
        curtainHeigh += mRecyclerView.getHeight();
        Log.d(TAG, "curtainHeigh= " + curtainHeigh + " mRecyclerView.getHeight() = " + mRecyclerView.getHeight());
        scrollTo(0, curtainHeigh);
    }
}
