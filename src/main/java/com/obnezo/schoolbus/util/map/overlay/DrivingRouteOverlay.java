/*
 * Draws one driving route on an AMap map and can take it off again. addToMap draws one polyline
 * per step, or one per traffic segment when colouring is on and the step carries traffic data. It
 * then drops markers on each step's first point and on the waypoints, and finally on the start and
 * end. Every object it adds goes into the two lists that removeFromMap empties. The two setters
 * affect only later addToMap calls. zoomToSpan fits the camera to the start, the end and every
 * step point, whether or not anything has been drawn.
 */
package com.obnezo.schoolbus.util.map.overlay;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.TMC;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾车路线图层：路线、起终点和途经点
 */
public class DrivingRouteOverlay {

    private static final int ROUTE_COLOR = Color.parseColor("#537edc");

    /**
     * Screen density, used to turn dp sizes into pixels for the line width and the camera padding.
     */
    private final float mDensity;
    private final AMap mAMap;
    private final DrivePath mDrivePath;
    private final LatLng mStartPoint;
    private final LatLng mEndPoint;
    /**
     * May be null, in which case no waypoint markers are drawn.
     */
    private final List<LatLonPoint> mThroughPoints;
    /**
     * addToMap only appends to these lists, so each call adds a further set, and removeFromMap
     * removes every set.
     */
    private final List<Marker> mMarkers = new ArrayList<>();
    private final List<Polyline> mPolylines = new ArrayList<>();
    private boolean mNodeIconVisible = true;
    private boolean mColorfulline = true;

    public DrivingRouteOverlay(Context context, AMap amap, DrivePath path, LatLonPoint start, LatLonPoint target,
                               List<LatLonPoint> throughPoints) {
        mDensity = context.getResources().getDisplayMetrics().density;
        mAMap = amap;
        mDrivePath = path;
        mStartPoint = toLatLng(start);
        mEndPoint = toLatLng(target);
        mThroughPoints = throughPoints;
    }

    /**
     * 是否显示每一段路的节点和途经点
     */
    public void setNodeIconVisibility(boolean visible) {
        mNodeIconVisible = visible;
    }

    /**
     * 是否按路况（畅通、缓行、拥堵）分色显示
     */
    public void setIsColorfulline(boolean colorful) {
        mColorfulline = colorful;
    }

    public void addToMap() {
        for (DriveStep step : mDrivePath.getSteps()) {
            // Traffic segments replace the step's own polyline only when colouring is on and the
            // list is non-empty; otherwise the whole step is drawn in ROUTE_COLOR.
            if (mColorfulline && step.getTMCs() != null && !step.getTMCs().isEmpty()) {
                for (TMC tmc : step.getTMCs()) {
                    addPolyline(tmc.getPolyline(), trafficColor(tmc.getStatus()));
                }
            } else {
                addPolyline(step.getPolyline(), ROUTE_COLOR);
            }
            // A step with an empty polyline gets no marker, because the marker uses its first
            // point.
            if (mNodeIconVisible && !step.getPolyline().isEmpty()) {
                addMarker(toLatLng(step.getPolyline().get(0)), step.getInstruction(), BitmapDescriptorFactory.HUE_AZURE);
            }
        }
        if (mNodeIconVisible && mThroughPoints != null) {
            for (LatLonPoint point : mThroughPoints) {
                addMarker(toLatLng(point), "途经点", BitmapDescriptorFactory.HUE_ORANGE);
            }
        }
        // Start and end markers are added even when node icons are turned off.
        addMarker(mStartPoint, "起点", BitmapDescriptorFactory.HUE_GREEN);
        addMarker(mEndPoint, "终点", BitmapDescriptorFactory.HUE_RED);
    }

    public void removeFromMap() {
        for (Marker marker : mMarkers) {
            marker.remove();
        }
        for (Polyline polyline : mPolylines) {
            polyline.remove();
        }
        // Emptying the lists after removal makes a repeated call do nothing.
        mMarkers.clear();
        mPolylines.clear();
    }

    /**
     * 移动镜头，使整条路线可见
     */
    public void zoomToSpan() {
        // Start and end are included first, so the bounds stay valid even if no step has any
        // points.
        LatLngBounds.Builder builder = new LatLngBounds.Builder().include(mStartPoint).include(mEndPoint);
        for (DriveStep step : mDrivePath.getSteps()) {
            for (LatLonPoint point : step.getPolyline()) {
                builder.include(toLatLng(point));
            }
        }
        // The padding is 50 dp in pixels, so at density 2.0 it is 100 px on each side.
        mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), (int) (50 * mDensity)));
    }

    private void addPolyline(List<LatLonPoint> points, int color) {
        List<LatLng> latLngs = new ArrayList<>();
        for (LatLonPoint point : points) {
            latLngs.add(toLatLng(point));
        }
        // Width 6 dp, so at density 3.0 the line is 18 px wide.
        mPolylines.add(mAMap.addPolyline(new PolylineOptions().addAll(latLngs).width(6 * mDensity).color(color)));
    }

    private void addMarker(LatLng position, String title, float hue) {
        mMarkers.add(mAMap.addMarker(new MarkerOptions().position(position).title(title)
                .icon(BitmapDescriptorFactory.defaultMarker(hue))));
    }

    /**
     * Any status not listed falls back to ROUTE_COLOR; status must not be null, since a switch on
     * a null String throws NullPointerException.
     */
    private static int trafficColor(String status) {
        switch (status) {
            case "畅通":
                return Color.GREEN;
            case "缓行":
                return Color.YELLOW;
            case "拥堵":
                return Color.RED;
            case "严重拥堵":
                return Color.parseColor("#990033");
            default:
                return ROUTE_COLOR;
        }
    }

    private static LatLng toLatLng(LatLonPoint point) {
        // LatLonPoint and LatLng both give latitude first, so the values copy straight across.
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}
