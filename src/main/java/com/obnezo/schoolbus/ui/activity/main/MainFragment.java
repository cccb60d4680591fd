/*
 * Shows a banner header above a list of recommended lines, starts device location to choose the
 * coordinate for nearby lines, and routes clicks to the message, place search, line search and
 * line detail screens. MainPresenter is created and attached in onAttach and detached in onDetach.
 * It calls back into the MainContract.View methods here to fill mBannerList and mRecommandList,
 * which the header and the adapter display. A shared preference flag drives the message dot: an
 * EventBus MessageEvent sets it, and it is read again on resume and when the fragment is shown.
 */
package com.obnezo.schoolbus.ui.activity.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.log.KLog;
import com.obnezo.schoolbus.R;
import com.obnezo.schoolbus.bean.Banner;
import com.obnezo.schoolbus.bean.Constant;
import com.obnezo.schoolbus.bean.Location;
import com.obnezo.schoolbus.bean.RecommandLine;
import com.obnezo.schoolbus.bean.event.MessageEvent;
import com.obnezo.schoolbus.runtime.PreferenceHelper;
import com.obnezo.schoolbus.ui.activity.LineDetailActivity;
import com.obnezo.schoolbus.ui.activity.SearchActivity;
import com.obnezo.schoolbus.ui.activity.SearchLineActivity;
import com.obnezo.schoolbus.ui.activity.message.MessageActivity;
import com.obnezo.schoolbus.ui.adapter.RecommandLineAdapter;
import com.obnezo.schoolbus.ui.adapter.listener.OnRecyclerViewItemClickListener;
import com.obnezo.schoolbus.ui.fragment.BaseLazyFragment;
import com.obnezo.schoolbus.util.ToastUtil;
import com.obnezo.schoolbus.widget.MainFragmentHeader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainFragment extends BaseLazyFragment implements View.OnClickListener,
        XRecyclerView.LoadingListener, MainContract.View, OnRecyclerViewItemClickListener {
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.iv_message)
    ImageView ivMessage;
    MainPresenter mainPresenter;
    MainFragmentHeader mHeader;
    @BindView(R.id.iv_msg)
    View ivMsg;
    @BindView(R.id.recommand_list)
    XRecyclerView mRecyclerView;
    RecommandLineAdapter mAdapter;
    /**
     * Created here and handed to the adapter, so the adapter sees every clear and addAll made by
     * the refresh and load-more callbacks.
     */
    private List<RecommandLine> mRecommandList;
    private List<Banner> mBannerList;
    // 默认坐标，定位成功后替换
    private String nearArgs = "116.401197,39.90789";
    public AMapLocationClient mLocationClient = null;
    /**
     * Start point for line search. It is set by the first successful fix or by a place search
     * result, and it must be set before SearchLineActivity opens.
     */
    Location location;
    public AMapLocationListener mLocationListener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    // A fix at longitude 120.1 and latitude 30.2 gives "120.1,30.2". Because
                    // location stops after the first success, the one-second interval repeats only
                    // until a fix arrives.
                    nearArgs = amapLocation.getLongitude() + "," + amapLocation.getLatitude();
                    mLocationClient.stopLocation();
                    // An existing Location is reused, so a fix that arrives after a search result
                    // overwrites that place's name, subname and point.
                    if (location == null){
                        location = new Location();
                    }
                    // Name and subname both get the city, district and street joined with no
                    // separator.
                    String adress = amapLocation.getCity() + amapLocation.getDistrict() + amapLocation.getStreet();
                    location.setName(adress);
                    location.setSubname(adress);
                    String point = amapLocation.getLongitude() + "," + amapLocation.getLatitude();
                    location.setPoint(point);
                    mHeader.setLocation(adress);
                    Log.e("AmapError", "amapLocation.getLatitude() = " + amapLocation.getLatitude()
                            + "city = " + amapLocation.getCity()
                            + "amapLocation.getDistrict() = " + amapLocation.getDistrict()
                            + "amapLocation.getStreet() = " + amapLocation.getStreet()
                            + "amapLocation.getStreetNum() = " + amapLocation.getStreetNum()
                    );
                } else {
                    //显示错误信息ErrCode是错误码，errInfo是错误信息
                    Log.e("AmapError", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                    // Only a missing location permission is reported to the user. Other errors are
                    // only logged, and stopLocation is not called on this path.
                    if (amapLocation.getErrorCode() == AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION){
                        ToastUtil.showtoast("没有定位权限");
                    }

                }
            }
        }
    };
    //声明mLocationOption对象
    public AMapLocationClientOption mLocationOption = null;


    public static MainFragment newInstance() {
        return new MainFragment();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mainPresenter = new MainPresenter();
        mainPresenter.attachView(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        ButterKnife.bind(this, view);
        mRecommandList = new ArrayList<>();
        mBannerList = new ArrayList<>();
        mAdapter = new RecommandLineAdapter(getActivity(), mRecommandList);
        mHeader = (MainFragmentHeader) LayoutInflater.from(getActivity()).
                inflate(R.layout.header_fragment_main,
                        (ViewGroup) view.findViewById(android.R.id.content),
                        false);
        // The header is inflated without being attached, then added as the list's header view.
        mRecyclerView.addHeaderView(mHeader);
        // initView sets up the list and starts location, and loadData runs right after it. The
        // first nearby-lines request therefore uses nearArgs as it stands when the banner response
        // arrives, which is the default unless a fix has already come in.
        initView();
        mainPresenter.loadData();
        mHeader.setSearchListener(this);
        ivMessage.setOnClickListener(this);
        mAdapter.setOnRecyclerViewItemClickListener(this);
        if (savedInstanceState != null) {
            KLog.e(TAG_LOG, "onCreateView");
        } else {
            KLog.e(TAG_LOG, "onCreateView null");
        }
        // Registered here and unregistered in onDestroyView, so the subscription lasts only as
        // long as the view whose ivMsg onMessageEvent changes.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        Drawable dividerDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.divider_common);
        mRecyclerView.addItemDecoration(mRecyclerView.new DividerItemDecoration(dividerDrawable));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLoadingListener(this);
        // Load-more starts disabled and is switched only through loadMoreUnable.
        mRecyclerView.setLoadingMoreEnabled(false);
        initLocation();
    }

    @Override
    protected void lazyLoad() {

    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_message:
                readyGo(MessageActivity.class);
                break;

            case R.id.tv_location:
                // Request code 10000 is matched in onActivityResult to read the chosen place.
                readyGoForResult(SearchActivity.class,10000);
                break;
            case R.id.btn_search_line:
                if (location == null){
                    ToastUtil.showtoast("请先选择出发地");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putParcelable("LOCATION",location);
                readyGo(SearchLineActivity.class,bundle);
                break;

        }
    }

    @Override
    public void onResume() {
        // Banner turning starts on resume and stops in onPause, so it runs only while the fragment
        // is in the foreground.
        mHeader.startTurning();
        super.onResume();
        if (isVisible()) {
            // A true flag shows the message dot. The check runs only while the fragment is
            // visible; onHiddenChanged covers the case where it is shown again.
            boolean isVisiable = PreferenceHelper.ins().getBooleanShareData(Constant.key_msg_isread,false);
            ivMsg.setVisibility(isVisiable?View.VISIBLE:View.GONE);
        }
        KLog.e(TAG_LOG, "ONRESUME");
    }

    @Override
    public void onPause() {
        super.onPause();
        mHeader.stopTurning();
        KLog.e(TAG_LOG, "onPause");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        KLog.e(TAG_LOG, "onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the location client created in initView, alongside the EventBus registration
        // made in onCreateView.
        mLocationClient.onDestroy();
        EventBus.getDefault().unregister(this);
        KLog.e(TAG_LOG, "onDestroyView");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mainPresenter.detachView();
        KLog.e(TAG_LOG, "onDetach");
    }

    @Override
    public void onRefresh() {
        mainPresenter.refersh();

    }

    @Override
    public void onLoadMore() {
        // Sends the id of the last shown line as the paging cursor; with 20 lines, the twentieth
        // line's id is sent. The list must not be empty here.
        int len = mRecommandList.size();
        mainPresenter.loadmoreRecommandLine(mRecommandList.get(len - 1).getId());

    }

    @Override
    public void showLoding() {
        dialogShow(getString(R.string.loading_string));
    }

    @Override
    public void hideLoding() {
        dialogDismiss();
    }

    @Override
    public void showTipMsg(String msg) {
        ToastUtil.showtoast(msg);
    }

    @Override
    public void showBanner(List<Banner> bannerList) {
        mBannerList.clear();
        mBannerList.addAll(bannerList);
        mHeader.setData(mBannerList);
    }

    @Override
    public void addRefershData(List<RecommandLine> lineList) {
        mRecommandList.clear();
        mRecommandList.addAll(lineList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void addLoadMoreData(List<RecommandLine> lineList) {
        mRecommandList.addAll(lineList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void refershComplete() {
        mRecyclerView.refreshComplete();
    }

    @Override
    public void loadMoreUnable(boolean enable) {
        mRecyclerView.setLoadingMoreEnabled(enable);
    }

    @Override
    public void loadMoreComplete() {
        mRecyclerView.loadMoreComplete();
    }

    @Override
    public String getArgs() {
        return nearArgs;
    }

    /**
     * Creates and starts a high-accuracy client that asks for address fields. It uses a one-second
     * interval, turns off mock locations and caching, and sets a 20-second HTTP timeout. The
     * listener above stops it after the first success.
     */
    public void initLocation() {
        //初始化定位
        mLocationClient = new AMapLocationClient(getActivity());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setInterval(1000);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setMockEnable(false);//关闭模拟定位
        mLocationOption.setHttpTimeOut(20000);
        mLocationOption.setLocationCacheEnable(false);//不使用缓存策略
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    @Override
    public void onItemClick(View view, int position) {
        // The click position indexes mRecommandList directly, and the chosen line is passed as a
        // Parcelable under "line".
        RecommandLine recommandLine = mRecommandList.get(position);
        Bundle bundle = new Bundle();
        bundle.putParcelable("line",recommandLine);
        readyGo(LineDetailActivity.class, bundle);
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the request code and a non-null intent are checked, not resultCode. A returned
        // place replaces location and the header label, while nearArgs keeps the device
        // coordinate.
        if (requestCode == 10000 && data != null){
            location = data.getParcelableExtra("LOCATION");
            if (location != null) {
                mHeader.setLocation(location.getName());
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reads the message flag again when the fragment is shown after being hidden, because show
        // and hide do not trigger onResume.
        if (isVisible() && isResumed()) {
            boolean isVisiable = PreferenceHelper.ins().getBooleanShareData(Constant.key_msg_isread,false);
            ivMsg.setVisibility(isVisiable?View.VISIBLE:View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // The flag is committed before the dot is shown, so onResume and onHiddenChanged keep the
        // dot visible later. The MAIN thread mode delivers the event on the main thread, which the
        // view change needs.
        PreferenceHelper.ins().storeBooleanShareData(Constant.key_msg_isread,true);
        PreferenceHelper.ins().commit();
        ivMsg.setVisibility(View.VISIBLE);

    }
}
