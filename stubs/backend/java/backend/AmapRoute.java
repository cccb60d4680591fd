/*
 * Stand-in for AMap's route server (http://restapi.amap.com/v3/direction/driving), asked by the real AMap search SDK
 * through the JVM proxy setting and answered by BackendServer: a driving route in AMap's web-service JSON, one straight
 * step per leg origin -> waypoints -> destination, great-circle distances and durations at a fixed speed.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class AmapRoute {
    private static final double METRES_PER_SECOND = 30 / 3.6;

    private AmapRoute() {
    }

    /** The answer to a driving-route request with the form fields origin, destination and waypoints ("lng,lat", ";"-joined). */
    static String driving(Map<String, String> form) {
        String origin = form.get("origin"), destination = form.get("destination"), waypoints = form.get("waypoints");
        if (origin == null || destination == null) {
            return JSON.toJSONString(ordered().fluentPut("status", "0").fluentPut("info", "MISSING_REQUIRED_PARAMS")
                    .fluentPut("infocode", "20001"));
        }
        List<String> points = new ArrayList<>();
        points.add(origin);
        if (waypoints != null && !waypoints.isEmpty()) {
            points.addAll(Arrays.asList(waypoints.split(";")));
        }
        points.add(destination);
        JSONArray steps = new JSONArray();
        long distance = 0, duration = 0;
        for (int i = 1; i < points.size(); i++) {
            long d = Math.round(BackendServer.meters(points.get(i - 1), points.get(i)));
            long t = Math.round(d / METRES_PER_SECOND);
            distance += d;
            duration += t;
            steps.add(ordered().fluentPut("instruction", "直行" + d + "米，到达" + (i == points.size() - 1 ? "终点" : "途经地"))
                    .fluentPut("orientation", "").fluentPut("road", "").fluentPut("distance", String.valueOf(d))
                    .fluentPut("tolls", "0").fluentPut("toll_distance", "0").fluentPut("toll_road", new JSONArray())
                    .fluentPut("duration", String.valueOf(t)).fluentPut("polyline", points.get(i - 1) + ";" + points.get(i))
                    .fluentPut("action", new JSONArray()).fluentPut("assistant_action", new JSONArray())
                    .fluentPut("tmcs", new JSONArray()).fluentPut("cities", new JSONArray()));
        }
        JSONObject path = ordered().fluentPut("distance", String.valueOf(distance)).fluentPut("duration", String.valueOf(duration))
                .fluentPut("strategy", "速度最快").fluentPut("tolls", "0").fluentPut("toll_distance", "0")
                .fluentPut("restriction", "0").fluentPut("traffic_lights", "0").fluentPut("steps", steps);
        return JSON.toJSONString(ordered().fluentPut("status", "1").fluentPut("info", "OK").fluentPut("infocode", "10000")
                .fluentPut("count", "1").fluentPut("route", ordered().fluentPut("origin", origin)
                        .fluentPut("destination", destination).fluentPut("paths", new JSONArray().fluentAdd(path))));
    }

    private static JSONObject ordered() {
        return new JSONObject(new LinkedHashMap<>());
    }
}
