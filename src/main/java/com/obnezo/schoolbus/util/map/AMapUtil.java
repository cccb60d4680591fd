/*
 * Finds which station of a line lies nearest a given point. Both the point and the stations are
 * "lng,lat" strings, which are split and swapped into LatLng order.
 */
package com.obnezo.schoolbus.util.map;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.obnezo.schoolbus.bean.RecommandLine;

import java.util.List;

public class AMapUtil {

    /**
     * "lng,lat" → 字符串转LatLng
     */
    private static LatLng toLatLng(String lngLat) {
        String[] location = lngLat.split(",");
        // Index 1 is latitude and index 0 is longitude, so "116.4,39.9" gives LatLng(39.9, 116.4).
        return new LatLng(Double.parseDouble(location[1]), Double.parseDouble(location[0]));
    }

    /**
     * 返回离指定位置（"lng,lat"）最近的站点的下标
     */
    public static int comPareMinLen(String lngLat, List<RecommandLine.StationsEntity> stations) {
        LatLng point = toLatLng(lngLat);
        // An empty list returns 0; on a tie the earlier station wins, since only a strictly
        // smaller distance replaces it.
        int index = 0;
        float minLen = Float.MAX_VALUE;
        for (int i = 0; i < stations.size(); i++) {
            // Straight-line distance between the two points, not a route distance.
            float len = AMapUtils.calculateLineDistance(point, toLatLng(stations.get(i).get_station().getLocation()));
            if (len < minLen) {
                minLen = len;
                index = i;
            }
        }
        return index;
    }
}
