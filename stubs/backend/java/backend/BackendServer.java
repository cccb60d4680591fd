/*
 * Stand-in for the school-bus app's server (http://203.0.113.10:1980 and http://203.0.113.1:1980) and, through
 * AmapRoute, for AMap's route server (restapi.amap.com). It runs in-process on 127.0.0.1; requests reach it through
 * the JVM proxy setting, so it serves by path whatever the host. State lives in memory; seed data comes from the
 * classpath folder backend/ (stubs/backend/data). The SMS "sent" at registration is only logged and kept for lastCode.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.zip.GZIPInputStream;

public final class BackendServer {
    private static final String COOKIE = "schoolbus_session";
    private static final ZoneId ZONE = ZoneId.systemDefault();
    private static final List<String> PROFILE = Arrays.asList("name", "studentno", "class", "home", "avatar",
            "contact_person", "contact_person_mobile", "contact_person_relationship", "pickup_person",
            "pickup_person_mobile", "pickup_person_relationship", "pickup_person_photo");

    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    private final Map<Integer, JSONObject> cities = new LinkedHashMap<>(), schools = new LinkedHashMap<>(),
            stations = new LinkedHashMap<>(), lines = new LinkedHashMap<>(), users = new LinkedHashMap<>();
    private final JSONArray banners;
    private final Map<String, Object> settings = new HashMap<>();
    private final int pricePerDay;
    private final Map<String, JSONObject> codes = new HashMap<>();
    private final Map<String, Integer> sessions = new HashMap<>();
    private final List<JSONObject> orders = new ArrayList<>(), messages = new ArrayList<>(), feedback = new ArrayList<>();
    private final Map<String, Integer> charges = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();

    /** An error answer: the status and the toast text. */
    static final class Fail extends RuntimeException {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** An answer sent as it is, without the {"data": ...} envelope. */
    private static final class Raw {
        final String type;
        final byte[] bytes;

        Raw(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    private BackendServer(int port) throws IOException {
        JSONObject seed = JSON.parseObject(new String(resource("/seed.json"), StandardCharsets.UTF_8), Feature.OrderedField);
        index(seed.getJSONArray("cities"), cities);
        index(seed.getJSONArray("schools"), schools);
        index(seed.getJSONArray("stations"), stations);
        for (JSONObject line : seed.getJSONArray("lines").toJavaList(JSONObject.class)) {
            JSONArray stops = new JSONArray();
            for (JSONObject s : line.getJSONArray("stations").toJavaList(JSONObject.class)) {
                stops.add(s.fluentPut("line_id", line.getInteger("id"))
                        .fluentPut("_station", stations.get(s.getInteger("station_id"))));
            }
            line.remove("stations");
            lines.put(line.getInteger("id"), line.fluentPut("_school", schools.get(line.getInteger("school_id")))
                    .fluentPut("_stations", stops));
        }
        banners = seed.getJSONArray("banners");
        for (Map.Entry<String, Object> e : seed.getJSONObject("settings").entrySet()) {
            Object v = e.getValue();
            if (v instanceof JSONObject) {
                v = LocalDate.now(ZONE).plusDays(((JSONObject) v).getIntValue("days_from_now"))
                        .atStartOfDay(ZONE).toEpochSecond();
            }
            settings.put(e.getKey(), v);
        }
        pricePerDay = seed.getIntValue("price_per_day");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The SMS code last "sent" to this mobile, or null. */
    public synchronized String lastCode(String mobile) {
        JSONObject c = codes.get(mobile);
        return c == null ? null : c.getString("code");
    }

    /** The stored feedback, oldest first: {user_id, mobile, content, created_at}. */
    public synchronized List<JSONObject> feedback() {
        return new ArrayList<>(feedback);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String host = uri.getHost() != null ? uri.getHost() : String.valueOf(ex.getRequestHeaders().getFirst("Host"));
            String path = String.valueOf(uri.getPath()).replaceAll("/+", "/");
            InputStream in = ex.getRequestBody();
            if ("gzip".equalsIgnoreCase(ex.getRequestHeaders().getFirst("Content-Encoding"))) {
                in = new GZIPInputStream(in);
            }
            byte[] body = in.readAllBytes();
            Map<String, String> query = form(uri.getRawQuery());
            Object answer;
            if (host.endsWith("amap.com")) {
                // For AMap hosts this stub answers only the driving-route path; any other AMap
                // path gets a 404 with this server's message JSON, while AMap's web service also
                // serves other endpoints such as geocoding.
                if (!path.equals("/v3/direction/driving")) {
                    throw new Fail(404, "接口不存在");
                }
                // The key parameter is never read here, unlike AMap's web service, which refuses a
                // request without a valid key.
                query.putAll(form(new String(body, StandardCharsets.UTF_8)));
                answer = new Raw("application/json; charset=utf-8", AmapRoute.driving(query).getBytes(StandardCharsets.UTF_8));
            } else {
                answer = route(ex, ex.getRequestMethod(), path, query, body);
            }
            if (answer instanceof Raw) {
                send(ex, 200, (Raw) answer);
            } else {
                send(ex, 200, json(new JSONObject().fluentPut("data", answer)));
            }
        } catch (Fail f) {
            send(ex, f.status, json(new JSONObject().fluentPut("message", f.getMessage())));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, json(new JSONObject().fluentPut("message", "服务器开小差了，请稍后再试")));
        } finally {
            ex.close();
        }
    }

    private Object route(HttpExchange ex, String method, String path, Map<String, String> query, byte[] raw) {
        JSONObject body = raw.length == 0 || method.equals("GET") || path.equals("/upload") ? new JSONObject()
                : JSON.parseObject(new String(raw, StandardCharsets.UTF_8));
        switch (method + " " + path) {
            case "POST /api/auth/mobile-code": {
                String mobile = body.getString("mobile");
                if (mobile == null || !mobile.matches("1\\d{10}")) {
                    throw new Fail(400, "请输入正确的手机号");
                }
                if (byMobile(mobile) != null) {
                    throw new Fail(400, "该手机号已注册，请直接登录");
                }
                String code = String.valueOf(100000 + random.nextInt(900000)), token = token();
                codes.put(mobile, new JSONObject().fluentPut("code", code).fluentPut("token", token));
                System.out.println("[backend] SMS to " + mobile + ": 您的验证码是 " + code);
                return token;
            }
            case "POST /api/auth/register": {
                String mobile = body.getString("mobile");
                JSONObject c = codes.get(mobile);
                if (c == null || !c.getString("token").equals(body.getString("token"))
                        || !c.getString("code").equals(body.getString("code"))) {
                    throw new Fail(400, "验证码错误");
                }
                if (byMobile(mobile) != null) {
                    throw new Fail(400, "该手机号已注册，请直接登录");
                }
                if (body.getString("password") == null || body.getString("password").isEmpty()) {
                    throw new Fail(400, "请设置密码");
                }
                JSONObject user = new JSONObject(new LinkedHashMap<>()).fluentPut("id", users.size() + 1)
                        .fluentPut("mobile", mobile);
                PROFILE.forEach(k -> user.put(k, null));
                user.fluentPut("school_id", null).fluentPut("station_id", null).fluentPut("password", body.getString("password"))
                        .put("mobile_id", body.getString("mobile_id"));
                users.put(user.getInteger("id"), user);
                return login(ex, user);
            }
            case "POST /api/auth": {
                JSONObject user = byMobile(body.getString("mobile"));
                if (user == null || !user.getString("password").equals(body.getString("password"))) {
                    throw new Fail(400, "手机号或密码错误");
                }
                user.put("mobile_id", body.getString("mobile_id"));
                return login(ex, user);
            }
            case "GET /api/auth":
                return view(user(ex));
            case "DELETE /api/auth":
                user(ex);
                sessions.remove(cookie(ex));
                return null;
            case "GET /api/city":
                return new ArrayList<>(cities.values());
            case "GET /api/school":
                return schools.values().stream().filter(s -> s.getString("city_id").equals(query.get("city_id")))
                        .collect(Collectors.toList());
            case "PUT /api/user/me": {
                JSONObject user = user(ex);
                for (String k : body.keySet()) {
                    if (k.equals("school_id") || k.equals("station_id")) {
                        if (!(k.equals("school_id") ? schools : stations).containsKey(body.getInteger(k))) {
                            throw new Fail(400, k.equals("school_id") ? "学校不存在" : "站点不存在");
                        }
                        user.put(k, body.getInteger(k));
                    } else if (PROFILE.contains(k)) {
                        user.put(k, body.getString(k));
                    }
                }
                return view(user);
            }
            case "GET /api/banner":
                return banners;
            case "GET /api/line/near": {
                String location = query.get("location");
                if (location == null || !location.contains(",")) {
                    throw new Fail(400, "缺少定位信息");
                }
                return lines.values().stream().sorted(Comparator.comparingDouble(l -> l.getJSONArray("_stations")
                        .stream().mapToDouble(s -> meters(location, ((JSONObject) s).getJSONObject("_station")
                                .getString("location"))).min().orElse(Double.MAX_VALUE)))
                        .collect(Collectors.toList());
            }
            case "GET /api/line": {
                int lastId = Integer.parseInt(query.getOrDefault("lastID", "0"));
                return lines.values().stream().filter(l -> l.getIntValue("id") > lastId)
                        .limit(Integer.parseInt(query.getOrDefault("count", "20"))).collect(Collectors.toList());
            }
            case "POST /api/order": {
                JSONObject user = user(ex);
                long begin = body.getLongValue("begin_time"), end = body.getLongValue("end_time");
                if (!lines.containsKey(body.getInteger("line_id"))) {
                    throw new Fail(400, "线路不存在");
                }
                if (end <= begin) {
                    throw new Fail(400, "乘车日期有误，请重新选择");
                }
                int id = orders.size() + 1;
                JSONObject order = new JSONObject(new LinkedHashMap<>()).fluentPut("id", id)
                        .fluentPut("user_id", user.getInteger("id")).fluentPut("line_id", body.getInteger("line_id"))
                        .fluentPut("begin_time", begin).fluentPut("end_time", end)
                        .fluentPut("order_no", String.format("SB%s%06d", day(now()).replace("-", ""), id))
                        .fluentPut("amount", (end - begin + 86399) / 86400 * pricePerDay).fluentPut("paid", false)
                        .fluentPut("time_paid", null).fluentPut("created_at", now());
                orders.add(order);
                return order;
            }
            case "GET /api/order/charge": {
                JSONObject user = user(ex);
                JSONObject order = orders.stream().filter(o -> o.getString("id").equals(query.get("id"))
                        && o.getInteger("user_id").equals(user.getInteger("id"))).findFirst()
                        .orElseThrow(() -> new Fail(404, "订单不存在"));
                if (order.getBooleanValue("paid")) {
                    throw new Fail(400, "该订单已支付");
                }
                if (query.get("channel") == null || query.get("channel").isEmpty()) {
                    throw new Fail(400, "请选择支付方式");
                }
                String id = "ch_" + token().substring(0, 24);
                charges.put(id, order.getInteger("id"));
                JSONObject line = lines.get(order.getInteger("line_id"));
                // The credential holds only an empty object under the channel name, unlike a
                // Ping++ charge, whose credential carries the parameters the client app hands to
                // that payment channel.
                JSONObject charge = new JSONObject(new LinkedHashMap<>()).fluentPut("id", id).fluentPut("object", "charge")
                        .fluentPut("created", now()).fluentPut("livemode", false).fluentPut("paid", false)
                        .fluentPut("refunded", false).fluentPut("app", "app_schoolbus").fluentPut("channel", query.get("channel"))
                        .fluentPut("order_no", order.getString("order_no"))
                        .fluentPut("client_ip", ex.getRemoteAddress().getAddress().getHostAddress())
                        .fluentPut("amount", order.getLongValue("amount")).fluentPut("amount_settle", order.getLongValue("amount"))
                        .fluentPut("currency", "cny").fluentPut("subject", line.getString("name") + " 校车乘车卡")
                        .fluentPut("body", "乘车日期 " + day(order.getLongValue("begin_time")) + " 至 " + day(order.getLongValue("end_time")))
                        .fluentPut("extra", new JSONObject()).fluentPut("time_paid", null)
                        .fluentPut("time_expire", now() + 7200).fluentPut("transaction_no", null)
                        .fluentPut("metadata", new JSONObject().fluentPut("invoice", query.getOrDefault("invoice", "无")))
                        .fluentPut("credential", new JSONObject().fluentPut("object", "credential")
                                .fluentPut(query.get("channel"), new JSONObject()));
                return new Raw("application/json; charset=utf-8", json(charge).bytes);
            }
            case "POST /webhooks/pingpp": {
                // The order is found from order_no or the charge id at the top level of the body,
                // and no signature is checked; Ping++ sends a signed event with the charge under
                // data.object, so such a payload finds no order here and gets the 404.
                JSONObject order = orders.stream().filter(o -> o.getString("order_no").equals(body.getString("order_no"))
                        || o.getInteger("id").equals(charges.get(body.getString("id")))).findFirst()
                        .orElseThrow(() -> new Fail(404, "订单不存在"));
                if (!order.getBooleanValue("paid")) {
                    order.fluentPut("paid", true).put("time_paid", now());
                    message(order.getIntValue("user_id"), "购票成功", "您已成功购买" + lines.get(order.getInteger("line_id"))
                            .getString("name") + "校车乘车卡，乘车日期 " + day(order.getLongValue("begin_time")) + " 至 "
                            + day(order.getLongValue("end_time")) + "。");
                }
                return null;
            }
            case "GET /api/order/mine": {
                JSONObject order = paidOrder(user(ex));
                return order == null ? null : new JSONObject(new LinkedHashMap<>(order))
                        .fluentPut("_line", lines.get(order.getInteger("line_id")));
            }
            case "GET /api/setting":
                if (!settings.containsKey(query.get("key"))) {
                    throw new Fail(404, "没有该设置");
                }
                return new JSONObject(new LinkedHashMap<>()).fluentPut("key", query.get("key"))
                        .fluentPut("value", settings.get(query.get("key")));
            case "GET /api/message": {
                int userId = user(ex).getIntValue("id");
                int lastId = Integer.parseInt(query.getOrDefault("lastID", String.valueOf(Integer.MAX_VALUE)));
                List<JSONObject> list = messages.stream().filter(m -> m.getIntValue("user_id") == userId
                        && m.getIntValue("id") < lastId).sorted(Comparator.comparingInt(m -> -m.getIntValue("id")))
                        .limit(Integer.parseInt(query.getOrDefault("count", "10")))
                        .map(m -> new JSONObject(new LinkedHashMap<>(m)).fluentRemove("user_id")).collect(Collectors.toList());
                JSONObject order = paidOrder(users.get(userId));
                JSONObject line = order == null ? null : lines.get(order.getInteger("line_id"));
                JSONObject status = new JSONObject(new LinkedHashMap<>())
                        .fluentPut("am_time", line == null ? "" : line.getString("am_start_time"))
                        .fluentPut("pm_time", line == null ? "" : line.getString("pm_start_time"))
                        .fluentPut("am_status", line == null ? "未购票" : status(line.getString("am_start_time"), line.getString("am_stop_time")))
                        .fluentPut("pm_status", line == null ? "未购票" : status(line.getString("pm_start_time"), line.getString("pm_stop_time")));
                DayOfWeek dow = LocalDate.now(ZONE).getDayOfWeek();
                return new JSONObject(new LinkedHashMap<>()).fluentPut("messages", list).fluentPut("server_time", now())
                        .fluentPut("status", status).fluentPut("is_weekend", dow == DayOfWeek.SATURDAY || dow == DayOfWeek.SUNDAY);
            }
            case "POST /api/message":
                message(user(ex).getIntValue("id"), body.getString("kind"), body.getString("content"));
                return null;
            case "POST /api/feedback": {
                JSONObject user = user(ex);
                String content = body.getString("content");
                if (content == null || content.trim().isEmpty()) {
                    throw new Fail(400, "请填写反馈内容");
                }
                feedback.add(new JSONObject(new LinkedHashMap<>()).fluentPut("user_id", user.getInteger("id"))
                        .fluentPut("mobile", user.getString("mobile")).fluentPut("content", content).fluentPut("created_at", now()));
                return null;
            }
            case "POST /upload": {
                String name = token().substring(0, 16);
                uploads.put(name, raw);
                String url = "http://" + ex.getRequestHeaders().getFirst("Host") + "/uploads/" + name;
                return new Raw("text/plain; charset=utf-8", url.getBytes(StandardCharsets.UTF_8));
            }
            default:
                if (method.equals("GET") && path.startsWith("/uploads/") && uploads.containsKey(path.substring(9))) {
                    byte[] bytes = uploads.get(path.substring(9));
                    String type;
                    try {
                        type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(bytes));
                    } catch (IOException e) {
                        throw new UncheckedIOException(e);
                    }
                    return new Raw(type == null ? "application/octet-stream" : type, bytes);
                }
                if (method.equals("GET") && path.matches("/[\\w/-]+\\.\\w+") && getClass().getResource("/backend" + path) != null) {
                    String type = path.endsWith(".apk") ? "application/vnd.android.package-archive"
                            : URLConnection.guessContentTypeFromName(path);
                    return new Raw(type == null ? "application/octet-stream" : type.startsWith("text/") ? type + "; charset=utf-8" : type,
                            resource(path));
                }
                throw new Fail(404, "接口不存在");
        }
    }

    private Object login(HttpExchange ex, JSONObject user) {
        String token = token();
        sessions.put(token, user.getInteger("id"));
        ex.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + token);
        return view(user);
    }

    /** The user as the app reads it: no password, with the nested school and station. */
    private JSONObject view(JSONObject user) {
        JSONObject v = new JSONObject(new LinkedHashMap<>(user));
        v.remove("password");
        v.remove("mobile_id");
        return v.fluentPut("school", schools.get(user.getInteger("school_id")))
                .fluentPut("station", stations.get(user.getInteger("station_id")));
    }

    private JSONObject user(HttpExchange ex) {
        Integer id = sessions.get(cookie(ex));
        if (id == null) {
            throw new Fail(401, "请先登录");
        }
        return users.get(id);
    }

    private String cookie(HttpExchange ex) {
        for (String header : ex.getRequestHeaders().getOrDefault("Cookie", new ArrayList<>())) {
            for (String part : header.split(";")) {
                if (part.trim().startsWith(COOKIE + "=")) {
                    return part.trim().substring(COOKIE.length() + 1);
                }
            }
        }
        return null;
    }

    private JSONObject byMobile(String mobile) {
        return users.values().stream().filter(u -> u.getString("mobile").equals(mobile)).findFirst().orElse(null);
    }

    private JSONObject paidOrder(JSONObject user) {
        return orders.stream().filter(o -> o.getBooleanValue("paid") && o.getInteger("user_id").equals(user.getInteger("id")))
                .reduce((a, b) -> b).orElse(null);
    }

    private void message(int userId, String kind, String content) {
        messages.add(new JSONObject(new LinkedHashMap<>()).fluentPut("id", messages.size() + 1).fluentPut("user_id", userId)
                .fluentPut("kind", kind).fluentPut("content", content).fluentPut("created_at", now()));
    }

    private static String status(String start, String stop) {
        LocalTime now = LocalTime.now(ZONE);
        return now.isBefore(LocalTime.parse(start)) ? "还未开始" : now.isBefore(LocalTime.parse(stop)) ? "进行中" : "已结束";
    }

    /** Great-circle distance in metres between two "lng,lat" points. */
    static double meters(String from, String to) {
        String[] a = from.split(","), b = to.split(",");
        double lat1 = Math.toRadians(Double.parseDouble(a[1])), lat2 = Math.toRadians(Double.parseDouble(b[1]));
        double dLat = lat2 - lat1, dLng = Math.toRadians(Double.parseDouble(b[0]) - Double.parseDouble(a[0]));
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private static long now() {
        return Instant.now().getEpochSecond();
    }

    private static String day(long epochSecond) {
        return DateTimeFormatter.ISO_LOCAL_DATE.format(Instant.ofEpochSecond(epochSecond).atZone(ZONE));
    }

    private String token() {
        StringBuilder s = new StringBuilder();
        while (s.length() < 32) {
            s.append(Integer.toHexString(random.nextInt(16)));
        }
        return s.toString();
    }

    private static void index(JSONArray items, Map<Integer, JSONObject> into) {
        items.toJavaList(JSONObject.class).forEach(o -> into.put(o.getInteger("id"), o));
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> map = new HashMap<>();
        for (String pair : raw == null || raw.isEmpty() ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    private static byte[] resource(String path) {
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend" + path)) {
            return in.readAllBytes();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static Raw json(Object o) {
        return new Raw("application/json; charset=utf-8", JSON.toJSONString(o, SerializerFeature.WriteMapNullValue,
                SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, Raw r) throws IOException {
        ex.getResponseHeaders().set("Content-Type", r.type);
        ex.sendResponseHeaders(status, r.bytes.length == 0 ? -1 : r.bytes.length);
        ex.getResponseBody().write(r.bytes);
    }
}
