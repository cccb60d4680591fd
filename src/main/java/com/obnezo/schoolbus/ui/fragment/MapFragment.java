/*
 * Shows one school bus line on an AMap map in either a "my line" view (station markers plus a
 * timetable tip) or a live-location view (a bus marker plus the next stop). onCreateView binds the
 * views, reads mode and position from the arguments, registers with EventBus and calls getMyLine.
 * getMyLine fetches the line once over Volley and caches it in recommandLine, then init fills the
 * driver and teacher labels and dispatches to setMyLineContent or setLocationContent. Those start
 * an asynchronous drive route search through the stations, and onDriveRouteSearched clears the
 * map, draws the route and adds markers. LocationEvent posts move the bus marker and update the
 * next-stop text, with lastePosition carrying the last known bus position between these steps.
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

import com.alibaba.fastjson.JSON;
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
import com.bumptech.glide.Glide;
import com.loading.VaryViewHelperController;
import com.log.KLog;
import com.obnezo.schoolbus.R;
import com.obnezo.schoolbus.base.net.BaseErrorListener;
import com.obnezo.schoolbus.base.net.JsonCookieRequest;
import com.obnezo.schoolbus.bean.Constant;
import com.obnezo.schoolbus.bean.RecommandLine;
import com.obnezo.schoolbus.bean.event.LocationEvent;
import com.obnezo.schoolbus.manager.UserManager;
import com.obnezo.schoolbus.ui.activity.RecommendActivity;
import com.obnezo.schoolbus.ui.adapter.listener.OnRecyclerViewItemClickListener;
import com.obnezo.schoolbus.util.StringUtil;
import com.obnezo.schoolbus.util.TimeUtil;
import com.obnezo.schoolbus.util.ToastUtil;
import com.obnezo.schoolbus.util.VolleyHelper;
import com.obnezo.schoolbus.util.map.AMapUtil;
import com.obnezo.schoolbus.util.map.overlay.DrivingRouteOverlay;
import com.obnezo.schoolbus.widget.GlideCircleTransform;
import com.obnezo.schoolbus.widget.LocationTipView;
import com.obnezo.schoolbus.widget.MyLineTipView;
import com.obnezo.schoolbus.widget.rounding.RoundedImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own listener for clicks, camera changes, route search results and item taps from
 * stationInfoMuline, so every callback shares the fields below.
 */
public class MapFragment extends BaseLazyFragment implements View.OnClickListener, AMap.OnCameraChangeListener,
        OnRecyclerViewItemClickListener, RouteSearch.OnRouteSearchListener {

    /**
     * Mode values stored in mode; onCreateView reads them from the arguments and setMyLineContent
     * and setLocationContent overwrite them.
     */
    private static final int MODE_LOCATION = 1;
    private static final int MODE_MYLINE = 0;
    AMap aMap;
    @BindView(R.id.iv_follow)
    RoundedImageView ivFollow;
    @BindView(R.id.main_title)
    RelativeLayout mainTitle;
    @BindView(R.id.tv_teacher)
    TextView tvTeacher;
    @BindView(R.id.tv_recommand)
    TextView tvRecommand;
    @BindView(R.id.tv_driver)
    TextView tvDriver;
    @BindView(R.id.tv_car_num)
    TextView tvCarNum;
    @BindView(R.id.iv_driver)
    RoundedImageView ivDriver;
    @BindView(R.id.tv_driver_mobile)
    TextView tvDriverMobile;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    /**
     * Set true on each view creation and false once station markers are drawn for a route result.
     */
    private boolean mIsFirst = true;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ly_title)
    LinearLayout lyTitle;
    @BindView(R.id.stationInfo_muline)
    MyLineTipView stationInfoMuline;
    @BindView(R.id.tv_mobile_teacher)
    TextView tvMobileTeacher;
    /**
     * The fetched line; null until the first successful request, and once set getMyLine reuses it
     * without going back to the network.
     */
    private RecommandLine recommandLine;
    private int mode = MODE_MYLINE;
    /**
     * Bus position as a "longitude,latitude" string; empty means unknown, in which case it is
     * defaulted to the first or last station depending on the time of day.
     */
    private String lastePosition = "";
    /**
     * Station markers added for the current route result; cleared and refilled on every result.
     */
    ArrayList<Marker> markers;
    /**
     * Bus marker, created only in location mode when the line has at least two stations; moved by
     * onLocationEvent.
     */
    private Marker carMarker;
    @BindView(R.id.map)
    MapView mMapView;
    @BindView(R.id.main_content)
    RelativeLayout mainContent;
    @BindView(R.id.tv_station)
    TextView tvStation;
    @BindView(R.id.stationInfo)
    LocationTipView stationInfo;
    /**
     * Last successful drive route result, whose first path is drawn.
     */
    private DriveRouteResult mDriveRouteResult;

    /**
     * 通过设置Bundle加载不同操作
     */
    public static MapFragment newInstance(int mode, String position) {
        // The "mode" and "position" keys written here are the ones onCreateView reads back.
        Bundle bundle = new Bundle();
        bundle.putInt("mode", mode);
        bundle.putString("position", position);
        MapFragment mapFragment = new MapFragment();
        mapFragment.setArguments(bundle);
        return mapFragment;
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
        View view = inflater.inflate(R.layout.fragment_location, container, false);
        ButterKnife.bind(this, view);
        // The MapView must receive onCreate with the saved state before getMap returns a usable
        // map.
        if (mMapView != null) {
            mMapView.onCreate(savedInstanceState);
            aMap = mMapView.getMap();
        }
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            // getInt returns 0 when the key is absent, which is MODE_MYLINE.
            mode = bundle.getInt("mode");
            String position = bundle.getString("position");
            // An empty position leaves lastePosition as "", so a station location is chosen later
            // instead.
            if (!StringUtil.isEmpty(position)) {
                lastePosition = position;
            }
        }
        aMap.setOnCameraChangeListener(this);
        stationInfo.setLocationItemClickListener(new LocationTipView.LocationItemClickListener() {
            @Override
            public void OnLocationClick(LatLng latLng) {
                // Moves the camera to the tapped station at zoom 16 with a 30 degree tilt and no
                // rotation.
                aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 16, 30, 0)), null);
            }
        });
        stationInfoMuline.setItemClickListener(this);
        tvRecommand.setOnClickListener(this);
        if (getLoadingTargetView() != null) {
            mVaryViewHelperController = new VaryViewHelperController(getLoadingTargetView());
        }
        // Markers and the first-load flag are reset here because a recreated view starts with a
        // fresh map.
        mIsFirst = true;
        markers = new ArrayList<>();
        // Registration comes before getMyLine because a cached line makes getMyLine call init
        // synchronously, and setLocationContent then posts a LocationEvent that this fragment must
        // already be subscribed to receive.
        EventBus.getDefault().register(this);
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
        // Every resume resets the zoom to 14; a later route result changes it again through
        // zoomToSpan.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(14));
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
        // The map view keeps its own state in the same bundle so it can be restored in onCreate.
        mMapView.onSaveInstanceState(outState);
        KLog.e(TAG_LOG, "LIFE");
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the recommendation screen; the tv_recommand view is the only one given this
            // listener.
            case R.id.tv_recommand:
                Intent intent = new Intent(getActivity(), RecommendActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with onCreateView: the map is destroyed and the EventBus registration undone for
        // each view, so a recreated view can register again without EventBus rejecting a
        // duplicate.
        mMapView.onDestroy();
        EventBus.getDefault().unregister(this);
        KLog.e(TAG_LOG, "LIFE");
    }

    /**
     * Uses the cached line when there is one; otherwise sends a GET with the session cookie, shows
     * a progress dialog, and on success parses the "_line" object and calls init, while a missing
     * "data" object or a network error shows the empty view with a retry that calls this method
     * again.
     */
    public void getMyLine() {
        if (recommandLine != null) {
            init();
        } else {
            JsonCookieRequest jsonCookieRequest = new JsonCookieRequest(Request.Method.GET, Constant.getMyLineUrl, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    dialogDismiss();
                    // A response without a "data" object is treated as "no line assigned" rather
                    // than as an error.
                    JSONObject jsonObject = response.getJSONObject("data");
                    if (jsonObject != null) {
                        hideEmpty();
                        JSONObject lineJson = jsonObject.getJSONObject("_line");
                        // The "_line" object is turned back into a JSON string so fastjson can
                        // bind it to the RecommandLine bean.
                        recommandLine = JSON.parseObject(lineJson.toJSONString(), RecommandLine.class);
                        init();
                    } else {
                        showEmpty();
                    }
                }
            }, new BaseErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    dialogDismiss();
                    super.onErrorResponse(error);
                    ToastUtil.showtoast(errorMsg);
                    showEmpty();
                }
            });
            dialogShow();
            // Caching is off so every retry reaches the server instead of replaying an old or
            // empty answer.
            jsonCookieRequest.setShouldCache(false);
            // Requires a logged-in user, since the cookie is taken from UserManager's current
            // login user.
            jsonCookieRequest.addCookie(UserManager.ins().loginUser.getCookie());
            VolleyHelper.getInstance().addRequest(jsonCookieRequest, TAG_LOG);
        }
    }

    /**
     * Runs the mode-specific setup first, which also starts the route search, then fills the
     * shared labels as "label:value" text and gives both station views the same station list.
     */
    public void init() {
        if (recommandLine != null) {
            if (mode == MODE_MYLINE) {
                setMyLineContent();
            } else {
                setLocationContent();
            }
            tvCarNum.setText(getString(R.string.linedetail_carnum) + ":" + recommandLine.getNumber_plate());
            tvDriver.setText(getString(R.string.linedetail_driver) + ":" + recommandLine.getDriver());
            tvDriverMobile.setText(getString(R.string.linedetail_mobile) + ":" + recommandLine.getDriver_mobile());
            tvMobileTeacher.setText(getString(R.string.linedetail_mobile) + ":" + recommandLine.getTeacher_mobile());
            tvTeacher.setText(getString(R.string.linedetail_teacher) + ":" + recommandLine.getTeacher());
            stationInfo.setDataList(recommandLine.get_stations());
            stationInfoMuline.setDataList(recommandLine.get_stations());
            // Avatars are cropped to circles, with local placeholder images shown until the
            // network image loads.
            Glide.with(this).load(recommandLine.getDriver_avatar()).centerCrop().transform(new GlideCircleTransform(getContext()))
                    .placeholder(R.drawable.ic_siji).into(ivDriver);
            Glide.with(this).load(recommandLine.getTeacher_avatar()).centerCrop().transform(new GlideCircleTransform(getContext()))
                    .placeholder(R.drawable.ic_ayi).into(ivFollow);
            stationInfoMuline.onRopeClick();
            stationInfo.onRopeClick();
        }
    }

    /**
     * Shows the empty state, with a tap that retries the line request.
     */
    public void showEmpty() {
        toggleMaoShowEmpty(true, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMyLine();
            }
        });
    }

    /**
     * Hides the empty state; the retry listener is passed again because toggleMaoShowEmpty takes
     * one in both directions.
     */
    public void hideEmpty() {
        toggleMaoShowEmpty(false, "", new View.OnClickListener() {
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

    }

    /**
     * Centers the map on the tapped station; the stored location is "longitude,latitude", so
     * "116.40,39.90" becomes latitude 39.90 and longitude 116.40.
     */
    @Override
    public void onItemClick(View view, int position) {
        String[] location = recommandLine.get_stations().get(position).get_station().getLocation().split(",");
        LatLng latLng = new LatLng(Double.parseDouble(location[1]), Double
                .parseDouble(location[0]));
        // Zoom 15 here, one level wider than the stationInfo tap handler.
        aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 15, 30, 0)), null);
        stationInfo.onRopeClick();
        stationInfoMuline.onRopeClick();
    }

    /**
     * Plans the morning direction: the first station is the start, the last is the end, and
     * stations 1 to size-2 are waypoints in list order, so with 5 stations the route runs 0 to 4
     * through 1, 2, 3; the result arrives later in onDriveRouteSearched.
     */
    public void search() {
        RouteSearch mRouteSearch = new RouteSearch(getActivity());
        mRouteSearch.setRouteSearchListener(this);
        if (recommandLine.get_stations() != null && recommandLine.get_stations().size() > 0) {
            // A single station gives the same start and end with no waypoints.
            String start = recommandLine.get_stations().get(0).get_station().getLocation();
            String[] location = start.split(",");
            LatLonPoint slatLng = new LatLonPoint(Double.parseDouble(location[1]), Double
                    .parseDouble(location[0]));
            String[] endlocation = recommandLine.get_stations().get(recommandLine.get_stations().size() - 1)
                    .get_station().getLocation().split(",");
            LatLonPoint elatLng = new LatLonPoint(Double.parseDouble(endlocation[1]), Double
                    .parseDouble(endlocation[0]));
            List<LatLonPoint> list = new ArrayList<LatLonPoint>();
            for (int i = 1; i < recommandLine.get_stations().size() - 1; i++) {
                String stationLocation = recommandLine.get_stations().get(i).get_station().getLocation();
                String[] lngLat = stationLocation.split(",");
                list.add(new LatLonPoint(Double.parseDouble(lngLat[1]), Double
                        .parseDouble(lngLat[0])));
            }
            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                    slatLng, elatLng);
            // Default driving strategy with the waypoints and no avoid areas or avoid road.
            RouteSearch.DriveRouteQuery driveRouteQuery = new RouteSearch.DriveRouteQuery(fromAndTo,
                    RouteSearch.DrivingDefault, list, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
            mRouteSearch.calculateDriveRouteAsyn(driveRouteQuery);// 异步路径规划驾车模式查询
        }
    }

    /**
     * Plans the afternoon direction over the same stations reversed: it starts at the last
     * station, ends at the first, and adds waypoints from size-2 down to 1, so with 5 stations the
     * route runs 4 to 0 through 3, 2, 1.
     */
    public void searchInPM() {
        RouteSearch mRouteSearch = new RouteSearch(getActivity());
        mRouteSearch.setRouteSearchListener(this);
        if (recommandLine.get_stations() != null && recommandLine.get_stations().size() > 0) {
            String start = recommandLine.get_stations().get(0).get_station().getLocation();
            String[] location = start.split(",");
            LatLonPoint slatLng = new LatLonPoint(Double.parseDouble(location[1]), Double
                    .parseDouble(location[0]));
            String[] endlocation = recommandLine.get_stations().get(recommandLine.get_stations().size() - 1)
                    .get_station().getLocation().split(",");
            LatLonPoint elatLng = new LatLonPoint(Double.parseDouble(endlocation[1]), Double
                    .parseDouble(endlocation[0]));
            List<LatLonPoint> list = new ArrayList<LatLonPoint>();
            for (int i = recommandLine.get_stations().size() - 2; i >= 1; i--) {
                String stationLocation = recommandLine.get_stations().get(i).get_station().getLocation();
                String[] lngLat = stationLocation.split(",");
                list.add(new LatLonPoint(Double.parseDouble(lngLat[1]), Double
                        .parseDouble(lngLat[0])));
            }
            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                    elatLng, slatLng);
            RouteSearch.DriveRouteQuery driveRouteQuery = new RouteSearch.DriveRouteQuery(fromAndTo,
                    RouteSearch.DrivingDefault, list, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
            mRouteSearch.calculateDriveRouteAsyn(driveRouteQuery);// 异步路径规划驾车模式查询
        }
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    /**
     * Draws the first returned path and then the markers for the current mode; errors, a null
     * result or an empty path list leave the map cleared without a route.
     */
    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        // The search is asynchronous, so the fragment may have been detached by the time it
        // answers; returning early avoids using a missing activity.
        if (getActivity() == null) {
            return;
        }
        dialogDismiss();
        // Removes every overlay and marker, including any earlier bus marker, before redrawing.
        aMap.clear();
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    mDriveRouteResult = result;
                    final DrivePath drivePath = mDriveRouteResult.getPaths().get(0);
                    DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                            getActivity().getApplicationContext(), aMap, drivePath,
                            mDriveRouteResult.getStartPos(),
                            mDriveRouteResult.getTargetPos(), null);
                    drivingRouteOverlay.setNodeIconVisibility(false);
                    drivingRouteOverlay.setIsColorfulline(false);
                    drivingRouteOverlay.removeFromMap();
                    drivingRouteOverlay.addToMap();
                    // Moves the camera so the whole route fits on screen.
                    drivingRouteOverlay.zoomToSpan();
                    // Only drops the old references; the markers themselves were already removed
                    // by aMap.clear.
                    markers.clear();
                    if (markers.size() >= 0) {
                        if (recommandLine != null) {
                            if (recommandLine.get_stations().size() > 0) {
                                mIsFirst = false;
                                BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.ic_yuandian);
                                BitmapDescriptor carPic = BitmapDescriptorFactory.fromResource(R.drawable.ic_bus);
                                // My-line mode draws one flat marker per station, titled with the
                                // station name, and no bus marker.
                                if (mode == MODE_MYLINE) {
                                    for (int i = 0; i < recommandLine.get_stations().size(); i++) {
                                        String stationLocation = recommandLine.get_stations().get(i).get_station().getLocation();
                                        String[] location = stationLocation.split(",");
                                        final double latitude = Double
                                                .parseDouble(location[1]);
                                        final double longitude = Double
                                                .parseDouble(location[0]);
                                        MarkerOptions markerOptions = new MarkerOptions();
                                        markerOptions.setFlat(true);
                                        markerOptions.icon(bitmapDescriptor);
                                        markerOptions
                                                .title(recommandLine.get_stations().get(i).get_station().getName());
                                        markerOptions.position(new LatLng(latitude, longitude));
                                        Marker marker = aMap.addMarker(markerOptions);
                                        markers.add(marker);
                                    }
                                } else {
                                    // The bus marker needs at least two stations; when no position
                                    // is known it starts at the first station in the morning and
                                    // the last in the afternoon, the same start points that search
                                    // and searchInPM use.
                                    if (recommandLine.get_stations() != null && recommandLine.get_stations().size() > 1) {
                                        if (StringUtil.isEmpty(lastePosition)) {
                                            // The morning or afternoon choice depends on
                                            // TimeUtil.isAm being compared with Calendar.AM.
                                            if (TimeUtil.isAm() == Calendar.AM) {
                                                lastePosition = recommandLine.get_stations().get(0).get_station().getLocation();
                                            } else {
                                                lastePosition = recommandLine.get_stations().get(recommandLine.get_stations().size() - 1).get_station().getLocation();
                                            }
                                        }
                                        // lastePosition is "longitude,latitude", so index 1 is the
                                        // latitude and index 0 the longitude.
                                        String[] location = lastePosition.split(",");
                                        final double latitude = Double
                                                .parseDouble(location[1]);
                                        final double longitude = Double
                                                .parseDouble(location[0]);
                                        MarkerOptions markerOptions = new MarkerOptions();
                                        markerOptions.icon(carPic);
                                        markerOptions.position(new LatLng(latitude, longitude));
                                        carMarker = aMap.addMarker(markerOptions);
                                    }
                                    // Location mode also draws all station markers after the bus
                                    // marker.
                                    for (int i = 0; i < recommandLine.get_stations().size(); i++) {
                                        String stationLocation = recommandLine.get_stations().get(i).get_station().getLocation();
                                        String[] location = stationLocation.split(",");
                                        final double latitude = Double
                                                .parseDouble(location[1]);
                                        final double longitude = Double
                                                .parseDouble(location[0]);
                                        MarkerOptions markerOptions = new MarkerOptions();
                                        markerOptions.setFlat(true);
                                        markerOptions.icon(bitmapDescriptor);
                                        markerOptions
                                                .title(recommandLine.get_stations().get(i).get_station().getName());
                                        markerOptions.position(new LatLng(latitude, longitude));
                                        Marker marker = aMap.addMarker(markerOptions);
                                        markers.add(marker);
                                    }
                                }
                            }
                        }
                    }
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

    /**
     * Runs on the main thread because it changes map markers and text views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationEvent(LocationEvent event) {
        if (recommandLine != null) {
            // Works on a copy so reversing it for the afternoon leaves recommandLine's own list in
            // its original order.
            ArrayList<RecommandLine.StationsEntity> stationsEntities = new ArrayList<RecommandLine.StationsEntity>();
            stationsEntities.addAll(recommandLine.get_stations());
            // In the afternoon the list is reversed so its index order follows the direction of
            // travel, and pos counts stops along that direction.
            if (TimeUtil.isAm() == Calendar.PM) Collections.reverse(stationsEntities);
            // pos is used as an index into this same, possibly reversed, list.
            int pos = AMapUtil.comPareMinLen(event.getLocation(), stationsEntities);
            // Stored so that the next route result places the bus marker at this position.
            lastePosition = event.getLocation();
            String[] location = event.getLocation().split(",");
            final double latitude = Double
                    .parseDouble(location[1]);
            final double longitude = Double
                    .parseDouble(location[0]);
            // The bus marker may not exist yet, since it is only created when a location-mode
            // route result arrives.
            if (carMarker != null) {
                carMarker.setPosition(new LatLng(latitude, longitude));
            }
            // The next stop is the one after pos, and at the end of the list it stays on pos: with
            // 4 stations, pos 1 shows station 2 and pos 3 shows station 3.
            if (mode == MODE_LOCATION) {
                stationInfo.setUnablePos(pos);
                if (pos + 1 < stationsEntities.size()) {
                    String name = stationsEntities.get(pos + 1).get_station().getName();
                    tvStation.setText("下一站" + name);
                } else {
                    String name = stationsEntities.get(pos).get_station().getName();
                    tvStation.setText("下一站" + name);
                }
            }
        }
    }

    public void drawMyLineMarker() {

    }

    public void drawLocationMarker() {

    }

    /**
     * Sets the title and mode, starts the morning-direction route search, shows the timetable view
     * instead of the station list, and builds the user's timetable tip.
     */
    public void setMyLineContent() {
        tvTitle.setText(getString(R.string.fragment_myline_title));
        mode = MODE_MYLINE;
        if (recommandLine != null) {
            search();
            tvStation.setVisibility(View.GONE);
            stationInfoMuline.setVisibility(View.VISIBLE);
            stationInfo.setVisibility(View.GONE);
            if (stationInfoMuline != null) {
                if (recommandLine == null) return;
                if (recommandLine.get_stations() == null) {
                    return;
                }
                int size = recommandLine.get_stations().size();
                if (size <= 0) return;
                RecommandLine.StationsEntity stationsEntity = null;
                // Finds the logged-in user's own station by id; when none matches, the tip is left
                // as it was.
                for (int i = 0; i < size; i++) {
                    if (recommandLine.get_stations().get(i).get_station().getId() == UserManager.ins().loginUser.getStation().getId()) {
                        stationsEntity = recommandLine.get_stations().get(i);
                        break;
                    }
                }
                if (stationsEntity == null) {
                    return;
                }
                // Morning times come from the user's station and the line's arrival time,
                // afternoon times from the line's start time and the user's station; the tip
                // assumes the last station is the school, so the morning trip ends there and the
                // afternoon trip starts there.
                String am_time = stationsEntity.getAm_time();
                String am_stop_time = recommandLine.getAm_stop_time();
                String name = stationsEntity.get_station().getName();
                String lastStationName = recommandLine.get_stations().get(size - 1).get_station().getName();
                String pm_start_time = recommandLine.getPm_start_time();
                String pm_time = stationsEntity.getPm_time();
                stationInfoMuline.setTipMessage(
                        "上学\n上车时间:" + am_time + "  到校时间:" + am_stop_time + "\n" +
                                "上车地点:" + name + "  下车地点:" + lastStationName + "\n" +
                                "放学\n上车时间:" + pm_start_time + "  下车时间:" + pm_time + "\n" +
                                "上车地点:" + lastStationName + "  下车地点:" + name);
            }
            // The bus marker is hidden in this mode; only location mode creates or shows it.
            if (carMarker != null) {
                carMarker.setVisible(false);
            }
        }

    }

    /**
     * Sets the mode and title, plans the route in the direction for the time of day, and fills in
     * a default bus position before announcing it.
     */
    public void setLocationContent() {
        mode = MODE_LOCATION;
        tvTitle.setText(getString(R.string.fragment_location));
        if (recommandLine != null) {
            if (TimeUtil.isAm() == Calendar.AM) {
                search();
            } else {
                searchInPM();
            }
            if (StringUtil.isEmpty(lastePosition)) {
                if (TimeUtil.isAm() == Calendar.AM) {
                    // Needs at least one station, since the default is read from the first or last
                    // entry.
                    lastePosition = recommandLine.get_stations().get(0).get_station().getLocation();
                } else {
                    lastePosition = recommandLine.get_stations().get(recommandLine.get_stations().size() - 1).get_station().getLocation();
                }
            }
            // Posting here makes onLocationEvent update the next-stop text at once, before the
            // asynchronous route result arrives and draws the bus marker.
            EventBus.getDefault().post(new LocationEvent(lastePosition));
            tvStation.setVisibility(View.VISIBLE);
            stationInfo.setTipMessage("点击站点可以查看位置详细信息");
            stationInfoMuline.setVisibility(View.GONE);
            stationInfo.setVisibility(View.VISIBLE);
            if (carMarker != null) {
                carMarker.setVisible(true);
            }
        }

    }

    /**
     * Takes a "longitude,latitude" string; it is used the next time location mode draws the bus
     * marker or posts a LocationEvent.
     */
    public void setLastePosition(String position) {
        lastePosition = position;
    }
}
