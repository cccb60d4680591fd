/*
 * A header for the main screen, built from an XML layout, that binds a banner carousel, a location
 * label, a search button and four service tiles after inflation. onClick maps each tile's id to a
 * page under Constant.baseUrl and opens it through readyGo in WebViewActivity with the "URL"
 * extra; banner taps open the banner's own link the same way. Callers fill the banner with setData
 * and start or stop its auto-flip with startTurning and stopTurning. All of these need
 * onFinishInflate to have run, since the child fields stay null until then.
 */
package com.obnezo.schoolbus.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.obnezo.schoolbus.R;
import com.obnezo.schoolbus.bean.Banner;
import com.obnezo.schoolbus.bean.Constant;
import com.obnezo.schoolbus.ui.activity.WebViewActivity;
import com.obnezo.schoolbus.util.StringUtil;

import java.util.List;

public class MainFragmentHeader extends LinearLayout implements View.OnClickListener {
    ConvenientBanner convenientBanner;
    ImageView imageView;
    TextView tvLocation;
    Button btnSearchLine;
    LinearLayout lyOutsideUsecar;
    LinearLayout lyWorkUsecar;
    LinearLayout lyAfterActivity;
    LinearLayout lyWeekendUsercar;
    /**
     * The Context the view was created with, used to start activities and read string resources.
     */
    private Context mContext;

    public MainFragmentHeader(Context context) {
        super(context);
        mContext = context;
    }

    public MainFragmentHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public MainFragmentHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        convenientBanner = (ConvenientBanner) findViewById(R.id.convenientBanner);
        tvLocation = (TextView) findViewById(R.id.tv_location);
        btnSearchLine = (Button) findViewById(R.id.btn_search_line);
        lyOutsideUsecar = (LinearLayout) findViewById(R.id.ly_outside_usecar);
        lyWorkUsecar = (LinearLayout) findViewById(R.id.ly_work_usecar);
        lyAfterActivity = (LinearLayout) findViewById(R.id.ly_after_activity);
        lyWeekendUsercar = (LinearLayout) findViewById(R.id.ly_weekend_usercar);
        // onClick has no case for the search button, so its action comes only from
        // setSearchListener.
        lyAfterActivity.setOnClickListener(this);
        lyOutsideUsecar.setOnClickListener(this);
        lyWeekendUsercar.setOnClickListener(this);
        lyWorkUsecar.setOnClickListener(this);
        btnSearchLine.setOnClickListener(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setData(final List<Banner> bannerList) {
        // NetworkImageHolderView builds the page for each banner, and the two drawables serve as
        // the page indicator.
        convenientBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
            @Override
            public NetworkImageHolderView createHolder() {
                return new NetworkImageHolderView();
            }
        }, bannerList)
                //设置指示器的方向
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setPageIndicator(new int[]{R.drawable.ic_page_indicator_focused, R.drawable.ic_page_indicator_focused1})
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // The position indexes the same bannerList passed to setData; banners
                        // whose link StringUtil treats as empty are not opened.
                        String url = bannerList.get(position).getLink();
                        if (!StringUtil.isEmpty(url)) {
                            Intent intent = new Intent(mContext, WebViewActivity.class);
                            intent.putExtra("URL", url);
                            mContext.startActivity(intent);
                        }
                    }
                });

    }

    public void startTurning() {
        // Flips to the next page every 5000 ms until stopTurning is called.
        convenientBanner.startTurning(5000);
    }

    public void stopTurning() {
        convenientBanner.stopTurning();
    }

    /**
     * A View keeps one click listener, so this replaces the header's own listener on the button
     * and gives the location label the same action.
     */
    public void setSearchListener(View.OnClickListener listener) {
        btnSearchLine.setOnClickListener(listener);
        tvLocation.setOnClickListener(listener);
    }

    public void setLocation(String adress) {
        // The address is shown after the start_location string resource.
        tvLocation.setText(mContext.getString(R.string.start_location) + adress);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ly_outside_usecar:
                readyGo(WebViewActivity.class, Constant.baseUrl + "kewaiyongche.html");
                break;
            case R.id.ly_work_usecar:
                readyGo(WebViewActivity.class, Constant.baseUrl + "bangongyongche.html");
                break;
            case R.id.ly_weekend_usercar:
                readyGo(WebViewActivity.class, Constant.baseUrl + "zhoumoyongche.html");
                break;
            case R.id.ly_after_activity:
                readyGo(WebViewActivity.class, Constant.baseUrl + "kewaihuodong.html");
                break;
        }
    }

    /**
     * Passes the url under the "URL" key, the same key the banner click uses.
     */
    public void readyGo(Class<?> cls, String url) {
        Intent intent = new Intent(mContext, cls);
        intent.putExtra("URL", url);
        mContext.startActivity(intent);
    }
}
