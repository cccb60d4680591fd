/*
 * Shows the logged-in user's bus line. One cookie-authenticated GET fetches the line, the "_line"
 * object under "data" is mapped into recommandLine, and init fills the driver, teacher, timetable
 * and station views from it. search then asks the AMap route service for a driving route from the
 * first station to the last, passing through the stations in between. onDriveRouteSearched draws
 * that route plus one marker per station. Tapping a station in the list moves the camera there.
 * The lifecycle overrides forward each step to the MapView.
 */
package com.obnezo.schoolbus.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.bumptech.glide.Glide;
import com.obnezo.schoolbus.R;
import com.obnezo.schoolbus.base.net.BaseErrorListener;
import com.obnezo.schoolbus.base.net.JsonCookieRequest;
import com.obnezo.schoolbus.bean.Constant;
import com.obnezo.schoolbus.bean.RecommandLine;
import com.obnezo.schoolbus.manager.UserManager;
import com.obnezo.schoolbus.ui.adapter.listener.OnRecyclerViewItemClickListener;
import com.obnezo.schoolbus.util.ToastUtil;
import com.obnezo.schoolbus.util.VolleyHelper;
import com.obnezo.schoolbus.util.map.overlay.DrivingRouteOverlay;
import com.obnezo.schoolbus.widget.CommonTitleBar;
import com.obnezo.schoolbus.widget.GlideCircleTransform;
import com.obnezo.schoolbus.widget.MyLineTipView;
import com.obnezo.schoolbus.widget.rounding.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的路线：已支付订单的路线、站点和行车路线
 */
public class MyLineActivity extends BaseActivity implements View.OnClickListener,
        OnRecyclerViewItemClickListener, RouteSearch.OnRouteSearchListener {
    @BindView(R.id.main_title)
    CommonTitleBar ctTitle;
    @BindView(R.id.map)
    MapView mMapView;
    @BindView(R.id.iv_driver)
    RoundedImageView ivDriver;
    @BindView(R.id.iv_follow)
    RoundedImageView ivFollow;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_car_num)
    TextView tvCarNum;
    @BindView(R.id.tv_teacher)
    TextView tvTeacher;
    @BindView(R.id.tv_mobile_teacher)
    TextView tvMobileTeacher;
    @BindView(R.id.tv_driver)
    TextView tvDriver;
    @BindView(R.id.tv_driver_mobile)
    TextView tvDriverMobile;
    @BindView(R.id.ly_title)
    LinearLayout lyTitle;
    @BindView(R.id.stationInfo)
    MyLineTipView stationInfo;
    @BindView(R.id.main_content)
    RelativeLayout mainContent;
    /**
     * Taken from the MapView in onCreate; cleared and redrawn each time a route result arrives.
     */
    AMap aMap;
    /**
     * Set in the success callback just before init runs. init, search, the route callback and
     * station clicks all read it, so they depend on that response having arrived.
     */
    private RecommandLine recommandLine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myline);
        ButterKnife.bind(this);
        ctTitle.setTitle(getString(R.string.fragment_myline_title));
        ctTitle.setBackListener(this);
        // The MapView gets onCreate with the saved state before getMap is called on it.
        mMapView.onCreate(savedInstanceState);
        aMap = mMapView.getMap();
        stationInfo.setItemClickListener(this);
        // The request starts immediately, and the views stay unfilled until it answers.
        getMyLine();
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
    protected void onResume() {
        super.onResume();
        // The map view receives resume, pause, save and destroy in step with the activity.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Only the title bar's back button, with id iv_back, is handled; it finishes the screen.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    public void getMyLine() {
        JsonCookieRequest jsonCookieRequest = new JsonCookieRequest(Request.Method.GET, Constant.getMyLineUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                dialogDismiss();
                // A response without "data" means the user has no line, so the empty-line text is
                // shown and nothing else is filled.
                JSONObject jsonObject = response.getJSONObject("data");
                if (jsonObject != null) {
                    // Round-trips "_line" through a JSON string to bind it to the RecommandLine
                    // type.
                    recommandLine = JSON.parseObject(jsonObject.getJSONObject("_line").toJSONString(), RecommandLine.class);
                    init();
                } else {
                    tvDesc.setText(getString(R.string.myline_empty));
                }
            }
        }, new BaseErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                dialogDismiss();
                ToastUtil.showtoast(errorMsg);
            }
        });
        dialogShow();
        // Caching is turned off so each opening of the screen fetches the current line.
        jsonCookieRequest.setShouldCache(false);
        // Reads the cookie from UserManager's loginUser, which must be non-null when this screen
        // opens.
        jsonCookieRequest.addCookie(UserManager.ins().loginUser.getCookie());
        VolleyHelper.getInstance().addRequest(jsonCookieRequest, TAG_LOG);
    }

    public void init() {
        tvDesc.setText(recommandLine.getName());
        tvCarNum.setText(getString(R.string.linedetail_carnum) + ":" + recommandLine.getNumber_plate());
        tvDriver.setText(getString(R.string.linedetail_driver) + ":" + recommandLine.getDriver());
        tvDriverMobile.setText(getString(R.string.linedetail_mobile) + ":" + recommandLine.getDriver_mobile());
        tvMobileTeacher.setText(getString(R.string.linedetail_mobile) + ":" + recommandLine.getTeacher_mobile());
        tvTeacher.setText(getString(R.string.linedetail_teacher) + ":" + recommandLine.getTeacher());
        Glide.with(this).load(recommandLine.getDriver_avatar()).centerCrop().transform(new GlideCircleTransform(this))
                .placeholder(R.drawable.ic_siji).into(ivDriver);
        Glide.with(this).load(recommandLine.getTeacher_avatar()).centerCrop().transform(new GlideCircleTransform(this))
                .placeholder(R.drawable.ic_ayi).into(ivFollow);
        // The positions in this list are the indices onItemClick later reads back from
        // get_stations.
        stationInfo.setDataList(recommandLine.get_stations());
        stationInfo.setTipMessage("上学:" + recommandLine.getAm_start_time() + "-" + recommandLine.getAm_stop_time()
                + "  放学:" + recommandLine.getPm_start_time() + "-" + recommandLine.getPm_stop_time());
        // Runs after the views are filled; its answer arrives asynchronously in
        // onDriveRouteSearched.
        search();
    }

    /**
     * Splits a station's "longitude,latitude" text. LatLonPoint takes latitude first, so
     * "116.4,39.9" yields latitude 39.9 and longitude 116.4.
     */
    private static LatLonPoint toPoint(RecommandLine.StationsEntity station) {
        String[] location = station.get_station().getLocation().split(",");
        return new LatLonPoint(Double.parseDouble(location[1]), Double.parseDouble(location[0]));
    }

    public void search() {
        List<RecommandLine.StationsEntity> stations = recommandLine.get_stations();
        // With no stations there is no route query and nothing is drawn.
        if (stations == null || stations.size() == 0) {
            return;
        }
        List<LatLonPoint> list = new ArrayList<>();
        for (RecommandLine.StationsEntity station : stations) {
            list.add(toPoint(station));
        }
        RouteSearch mRouteSearch = new RouteSearch(this);
        mRouteSearch.setRouteSearchListener(this);
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(list.get(0), list.get(list.size() - 1));
        // Waypoints are the stations strictly between the ends: with 5 stations, subList(1, 4)
        // gives the 2nd to the 4th; with 1 or 2, subList(1, 1) is empty. Null is passed as the
        // avoided areas and an empty string as the avoided road.
        mRouteSearch.calculateDriveRouteAsyn(new RouteSearch.DriveRouteQuery(fromAndTo, RouteSearch.DrivingDefault, list.subList(1, Math.max(1, list.size() - 1)), null, ""));
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        // Clearing first keeps repeated results from stacking overlays and markers.
        aMap.clear();
        // Only the first path is drawn, and only on success with at least one path; otherwise only
        // the station markers appear.
        if (errorCode == AMapException.CODE_AMAP_SUCCESS && result != null && result.getPaths() != null && result.getPaths().size() > 0) {
            DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(getApplicationContext(), aMap,
                    result.getPaths().get(0), result.getStartPos(), result.getTargetPos(), null);
            drivingRouteOverlay.setNodeIconVisibility(false);
            drivingRouteOverlay.setIsColorfulline(false);
            drivingRouteOverlay.removeFromMap();
            drivingRouteOverlay.addToMap();
            drivingRouteOverlay.zoomToSpan();
        }
        // Markers are added whatever the route outcome, one per station, titled with its name.
        for (RecommandLine.StationsEntity station : recommandLine.get_stations()) {
            LatLonPoint point = toPoint(station);
            aMap.addMarker(new MarkerOptions().setFlat(true)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_yuandian))
                    .title(station.get_station().getName())
                    .position(new LatLng(point.getLatitude(), point.getLongitude())));
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes the same station list that init handed to stationInfo.
        LatLonPoint point = toPoint(recommandLine.get_stations().get(position));
        LatLng latLng = new LatLng(point.getLatitude(), point.getLongitude());
        // CameraPosition(target, zoom 15, tilt 30, bearing 0); the null callback means no notice
        // when the animation ends.
        aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 15, 30, 0)), null);
        stationInfo.onRopeClick();
    }

    /**
     * Only driving searches are started, so the bus, walk and ride callbacks do nothing.
     */
    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {
    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {
    }
}
