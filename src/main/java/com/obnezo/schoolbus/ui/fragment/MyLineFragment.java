/*
 * Shows one bus line on an AMap map, with the vehicle, driver and teacher details and a pull-down
 * station list. getMyLine either reuses a RecommandLine it already holds or requests nearby lines
 * over Volley and keeps the first one. It then calls search, which asks for a driving route
 * through every station, and init, which fills the text views and the station curtain. When the
 * route result arrives, onDriveRouteSearched clears the map, reopens the marker gate and re-adds
 * station markers through onCameraChangeFinish, then draws the first returned path. The MapView
 * gets its create, resume, pause, save and destroy calls from the matching fragment callbacks.
 */
package com.obnezo.schoolbus.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.loading.VaryViewHelperController;
import com.log.KLog;
import com.obnezo.schoolbus.R;
import com.obnezo.schoolbus.base.net.BaseErrorListener;
import com.obnezo.schoolbus.base.net.JsonCookieRequest;
import com.obnezo.schoolbus.bean.Constant;
import com.obnezo.schoolbus.bean.RecommandLine;
import com.obnezo.schoolbus.manager.UserManager;
import com.obnezo.schoolbus.ui.activity.RecommendActivity;
import com.obnezo.schoolbus.ui.adapter.listener.OnRecyclerViewItemClickListener;
import com.obnezo.schoolbus.util.ToastUtil;
import com.obnezo.schoolbus.util.VolleyHelper;
import com.obnezo.schoolbus.util.map.overlay.DrivingRouteOverlay;
import com.obnezo.schoolbus.widget.CurtainView;
import com.obnezo.schoolbus.widget.rounding.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is its own listener for clicks, camera changes, station-list item clicks and
 * route-search results, so every callback works on the state held in the fields below.
 */
public class MyLineFragment extends BaseLazyFragment implements View.OnClickListener, AMap.OnCameraChangeListener, OnRecyclerViewItemClickListener, RouteSearch.OnRouteSearchListener {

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
    @BindView(R.id.tv_recommand)
    TextView tvRecommand;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.main_title)
    RelativeLayout mainTitle;

    @BindView(R.id.main_content)
    RelativeLayout mainContent;
    @BindView(R.id.stationInfo)
    CurtainView stationInfo;
    /**
     * Map controller taken from mMapView in onCreateView; the camera, marker and overlay code all
     * go through it.
     */
    AMap aMap;
    /**
     * Gate for onCameraChangeFinish. Markers are added only while this is true and the markers
     * list is empty. It is set false once markers are placed, and set back to true in onCreateView
     * and after each route result.
     */
    private boolean mIsFirst = true;
    /**
     * Last route result that had at least one path; only path 0 and its start and target positions
     * are read from it.
     */
    private DriveRouteResult mDriveRouteResult;

    /**
     * Station markers now on the map. It is emptied together with aMap.clear() so that the size
     * check in onCameraChangeFinish matches what the map shows.
     */
    ArrayList<Marker> markers;
    //推荐线路
    private RecommandLine recommandLine;

    public static MyLineFragment newInstance() {
        return new MyLineFragment();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        KLog.e(TAG_LOG, "LIFE");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        KLog.e(TAG_LOG, "LIFE");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_myline, container, false);
        // Views must be bound before any field below is touched, including mMapView.
        ButterKnife.bind(this, view);
        if (mMapView != null) {
            // The MapView needs onCreate with the saved state before getMap returns a usable
            // controller.
            mMapView.onCreate(savedInstanceState);// 此方法必须重写
            aMap = mMapView.getMap();
        }
        aMap.setOnCameraChangeListener(this);
        stationInfo.setItemClickListener(this);
        tvRecommand.setOnClickListener(this);
        // The loading and empty-state controller wraps mainContent, the view that
        // getLoadingTargetView returns here.
        if (getLoadingTargetView() != null)
            mVaryViewHelperController = new VaryViewHelperController(getLoadingTargetView());

        // A recreated view gets a fresh map and a new marker list, so the marker gate is reopened.
        mIsFirst = true;

        markers = new ArrayList<Marker>();

        // Runs on every view creation; if a line is already held, no new request is sent and only
        // the route and labels are rebuilt.
        getMyLine();
        KLog.e(TAG_LOG, "LIFE");
        return view;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        KLog.e(TAG_LOG, "LIFE");
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
        // Each resume resets the zoom to level 14; a later route overlay's zoomToSpan can change
        // it again.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(14));
        KLog.e(TAG_LOG, "LIFE");
    }


    @Override
    protected View getLoadingTargetView() {
        return mainContent;
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
        KLog.e(TAG_LOG, "LIFE");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_recommand:
                Intent intent = new Intent(getActivity(), RecommendActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The MapView is destroyed with the view, which pairs with its onCreate in onCreateView.
        mMapView.onDestroy();
        KLog.e(TAG_LOG, "LIFE");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        KLog.e(TAG_LOG, "LIFE");
    }


    public void getMyLine() {
        if (recommandLine != null) {
            search();
            init();
        } else {
            // A fixed location string, sent as the location query parameter of the nearby-line
            // request.
            String args = "116.434362,39.807634";
            JsonCookieRequest jsonCookieRequest = new JsonCookieRequest(Request.Method.GET, Constant.nearLineUrl + "?location=" + args, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    JSONArray jsonArray = response.getJSONArray("data");
                    // A missing or empty data array leads to the empty state. Otherwise only the
                    // first parsed line is kept and the rest are dropped.
                    if (jsonArray != null && jsonArray.size() > 0) {
                        List<RecommandLine> list = JSONArray.parseArray(jsonArray.toJSONString(), RecommandLine.class);
                        recommandLine = list.get(0);
                        search();
                        init();
                    } else {
                        // No route search follows on this path, so the progress dialog is closed
                        // here. On success it stays open until onDriveRouteSearched.
                        dialogDismiss();
                        showEmpty();
                    }

                }
            }, new BaseErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    dialogDismiss();
                    super.onErrorResponse(error);
                    ToastUtil.showtoast(errorMsg);

                }
            });
            // The progress dialog opens before the request is queued and closes on the error,
            // empty or route-result path.
            dialogShow();
            jsonCookieRequest.setShouldCache(false);
            // loginUser is dereferenced for its cookie, so this request path expects a logged-in
            // user.
            jsonCookieRequest.addCookie(UserManager.ins().loginUser.getCookie());
            VolleyHelper.getInstance().addRequest(jsonCookieRequest, TAG_LOG);
        }
    }


    public void init() {
        if (recommandLine != null) {
            // Each label is built as the localized caption, a colon, then the value, for example
            // the car-number caption followed by ":" and the plate.
            tvCarNum.setText(getString(R.string.linedetail_carnum) + ":" + recommandLine.getNumber_plate());
            tvDriver.setText(getString(R.string.linedetail_driver) + ":" + recommandLine.getDriver());
            tvDriverMobile.setText(getString(R.string.linedetail_mobile) + ":" + recommandLine.getDriver_mobile());
            tvMobileTeacher.setText(getString(R.string.linedetail_mobile) + ":" + recommandLine.getTeacher_mobile());
            tvTeacher.setText(getString(R.string.linedetail_teacher) + ":" + recommandLine.getTeacher());
            // The curtain gets the same station list that onItemClick indexes by position.
            stationInfo.setDataList(recommandLine.get_stations());
        }
    }

    public void showEmpty() {
        // The retry click calls getMyLine again; recommandLine is still null on this path, so a
        // new request is sent.
        toggleShowEmpty(true, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMyLine();
            }
        });
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        if (mIsFirst) {
            // Nothing is drawn until a line is loaded. Closing the gate before the loop places one
            // set of markers per opened gate.
            if (markers.size() == 0 && recommandLine != null) {
                mIsFirst = false;
                // One icon descriptor is shared by every station marker.
                final BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.ic_yuandian);
                for (int i = 0; i < recommandLine.get_stations().size(); i++) {
                    // Locations are "longitude,latitude" strings, so "116.4,39.8" becomes latitude
                    // 39.8 and longitude 116.4.
                    String[] location = recommandLine.get_stations().get(i).get_station().getLocation().split(",");
                    final double latitude = Double.parseDouble(location[1]);
                    final double longitude = Double.parseDouble(location[0]);
                    final MarkerOptions markerOptions = new MarkerOptions();
                    markerOptions.setFlat(true);
                    // A flat marker with a centre anchor sits its dot icon on the station point.
                    markerOptions.anchor(0.5F, 0.5F);
                    markerOptions.icon(bitmapDescriptor);
                    markerOptions.title(recommandLine.get_stations().get(i).get_station().getName());
                    markerOptions.position(new LatLng(latitude, longitude));
                    Marker marker = aMap.addMarker(markerOptions);
                    markers.add(marker);
                }
            }
        }
    }


    @Override
    public void onItemClick(View view, int position) {
        // position indexes the station list given to the curtain in init.
        String[] location = recommandLine.get_stations().get(position).get_station().getLocation().split(",");
        LatLng latLng = new LatLng(Double.parseDouble(location[1]), Double.parseDouble(location[0]));
        // Animates to the tapped station at zoom 16, tilt 30 and bearing 0, then toggles the
        // curtain through its rope click.
        aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 16f, 30, 0)), null);
        stationInfo.onRopeClick();
    }


    /**
     * 开始搜索路径规划方案
     */
    public void search() {
        // Each call creates a new RouteSearch with this fragment as listener; the result arrives
        // in onDriveRouteSearched.
        RouteSearch mRouteSearch = new RouteSearch(getActivity());
        mRouteSearch.setRouteSearchListener(this);
        // At least one station is needed. With only one, the start and end are the same point and
        // there are no waypoints.
        if (recommandLine.get_stations() != null && recommandLine.get_stations().size() > 0) {
            LatLonPoint slatLng;
            LatLonPoint elatLng;
            String start = recommandLine.get_stations().get(0).get_station().getLocation();
            String[] location = start.split(",");
            slatLng = new LatLonPoint(Double.parseDouble(location[1]), Double.parseDouble(location[0]));
            String end = recommandLine.get_stations().get(recommandLine.get_stations().size() - 1).get_station().getLocation();
            String[] endlocation = end.split(",");
            elatLng = new LatLonPoint(Double.parseDouble(endlocation[1]), Double.parseDouble(endlocation[0]));
            List<LatLonPoint> list = new ArrayList<LatLonPoint>();
            // The middle stations become waypoints. For 5 stations, station 0 is the start,
            // station 4 the end, and stations 1, 2 and 3 the waypoints.
            for (int i = 1; i < recommandLine.get_stations().size() - 1; i++) {
                String stationLocation = recommandLine.get_stations().get(i).get_station().getLocation();
                String[] lngLat = stationLocation.split(",");
                list.add(new LatLonPoint(Double.parseDouble(lngLat[1]), Double.parseDouble(lngLat[0])));
            }

            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(slatLng, elatLng);
            RouteSearch.DriveRouteQuery driveRouteQuery = new RouteSearch.DriveRouteQuery(fromAndTo, RouteSearch.DrivingDefault, list, null, "");//第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路

            mRouteSearch.calculateDriveRouteAsyn(driveRouteQuery);//异步路径规划驾车模式查询

        }

    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        // The result can arrive after the fragment has left its activity, and getActivity is
        // needed below for the overlay context.
        if (getActivity() == null) {
            return;
        }
        dialogDismiss();
        // clear also removes the station markers. The list is emptied and the gate reopened, then
        // onCameraChangeFinish is called directly to redraw the stations. This runs whatever the
        // errorCode is.
        aMap.clear();// 清理地图上的所有覆盖物
        markers.clear();// 站点也被清掉，重新添加
        mIsFirst = true;
        onCameraChangeFinish(aMap.getCameraPosition());
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    mDriveRouteResult = result;
                    // Only the first of the returned paths is drawn.
                    final DrivePath drivePath = mDriveRouteResult.getPaths()
                            .get(0);
                    DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                            getActivity().getApplicationContext(), aMap, drivePath,
                            mDriveRouteResult.getStartPos(),
                            mDriveRouteResult.getTargetPos(), null);
                    drivingRouteOverlay.setNodeIconVisibility(false);//设置节点marker是否显示
                    drivingRouteOverlay.setIsColorfulline(false);//是否用颜色展示交通拥堵情况
                    // Any earlier drawing by this overlay is removed before adding, then the
                    // camera is fitted to the route's span.
                    drivingRouteOverlay.removeFromMap();
                    drivingRouteOverlay.addToMap();
                    drivingRouteOverlay.zoomToSpan();
                } else if (result != null && result.getPaths() == null) {
                }

            }
        }

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }
}
