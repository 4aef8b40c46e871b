// Replacement for the Boke52 app's backend, which can't be had: parks around Tianjin (seed), nearby
// search by real distance, park details, reviews with their rounded average, and parks shared by users.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.Fail;
import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;
import stubserver.Users.User;

final class Parks {
    /** Search radius of getNearParks in metres (the app's RADIUS_VALUE is 1000; larger is fine). */
    static final double RADIUS = 5000;
    private static final double EARTH_RADIUS = 6378137;

    private static final class Park {
        String parkID, name, parkTypeID, color, cityName, address, busiStartTime, busiEndTime;
        String isShouFeiFlag, shouFeiInfo, des, source, sharerUid;
        double latitude, longitude;
        int totalPlaceNum, idlePlaceNum;
        final List<String> imgs = new ArrayList<String>();
        final List<Integer> scores = new ArrayList<Integer>();
        final List<String> contents = new ArrayList<String>();
    }

    private final StubServer srv;
    private final Map<String, Park> parks = new LinkedHashMap<String, Park>();
    private int nextId = 1;

    Parks(StubServer srv, JSONObject seed) {
        this.srv = srv;
        JSONArray list = seed.getJSONArray("parks");
        for (int i = 0; i < list.size(); i++) {
            JSONObject o = list.getJSONObject(i);
            Park p = new Park();
            p.parkID = o.getString("parkID");
            p.name = o.getString("name");
            p.parkTypeID = o.getString("parkTypeID");
            p.color = o.getString("color");
            p.cityName = "天津市";
            p.address = o.getString("address");
            p.latitude = o.getDoubleValue("latitude");
            p.longitude = o.getDoubleValue("longitude");
            p.busiStartTime = o.getString("busiStartTime");
            p.busiEndTime = o.getString("busiEndTime");
            p.isShouFeiFlag = o.getString("isShouFeiFlag");
            p.shouFeiInfo = o.getString("shouFeiInfo");
            p.totalPlaceNum = o.getIntValue("totalPlaceNum");
            p.idlePlaceNum = o.getIntValue("idlePlaceNum");
            p.des = o.getString("des");
            p.source = "seed";
            for (Object img : o.getJSONArray("imgs")) {
                p.imgs.add((String) img);
            }
            for (Object score : o.getJSONArray("reviews")) {
                p.scores.add((Integer) score);
                p.contents.add("");
            }
            parks.put(p.parkID, p);
            nextId = Math.max(nextId, Integer.parseInt(p.parkID) + 1);
        }
        srv.route("park/getNearParks", this::getNearParks);
        srv.route("park/getParkInfo", this::getParkInfo);
        srv.route("park/addParkViewScore", this::addParkViewScore);
        srv.route("park/addUSharePark", this::addUSharePark);
        srv.route("park/getParkIdlePlaceNum", this::getParkIdlePlaceNum);
    }

    /** Haversine distance in metres. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    /** A plain ParkInfo array of the parks within RADIUS of the point, nearest first; the city is not used. */
    private Reply getNearParks(Req r) {
        final Double lng = coordinate(r.get("longitude"));
        final Double lat = coordinate(r.get("latitude"));
        if (lng == null || lat == null) {
            throw new Fail("定位信息错误");
        }
        List<Park> near = new ArrayList<Park>();
        for (Park p : parks.values()) {
            if (distance(lat, lng, p.latitude, p.longitude) <= RADIUS) {
                near.add(p);
            }
        }
        Collections.sort(near, new Comparator<Park>() {
            @Override
            public int compare(Park a, Park b) {
                return Double.compare(distance(lat, lng, a.latitude, a.longitude), distance(lat, lng, b.latitude, b.longitude));
            }
        });
        JSONArray list = new JSONArray();
        for (Park p : near) {
            JSONObject o = json(p);
            o.put("distance", String.valueOf(Math.round(distance(lat, lng, p.latitude, p.longitude))));
            list.add(o);
        }
        return Reply.ok("获取成功", list);
    }

    private Reply getParkInfo(Req r) {
        return Reply.ok("获取成功", json(park(r.get("parkID"))));
    }

    private Reply getParkIdlePlaceNum(Req r) {
        return Reply.ok("获取成功", idle(park(r.get("parkID"))));
    }

    private Reply addParkViewScore(Req r) {
        StubServer.checkSign(r, "uid", "token", "from", "devId", "ver", "parkID", "score", "content");
        srv.users.auth(r);
        Park p = park(r.get("parkID"));
        int score;
        try {
            score = Integer.parseInt(r.get("score").trim());
        } catch (RuntimeException e) {
            score = -1;
        }
        if (score < 0 || score > 5) {
            throw new Fail("请选择评分");
        }
        if (StubServer.empty(r.get("content"))) {
            throw new Fail("请输入评价内容");
        }
        p.scores.add(score);
        p.contents.add(r.get("content").trim());
        return Reply.ok("评价成功", idle(p));
    }

    /** A user's shared park: free (color "0"), one idle place, no images; found by getNearParks. */
    private Reply addUSharePark(Req r) {
        StubServer.checkSign(r, "uid", "token", "from", "devId", "ver", "name", "parkTypeID", "cityName",
                "address", "longitude", "latitude", "des");
        User u = srv.users.auth(r);
        if (StubServer.empty(r.get("name"))) {
            throw new Fail("请输入车场名称");
        }
        Double lng = coordinate(r.get("longitude"));
        Double lat = coordinate(r.get("latitude"));
        if (lng == null || lat == null || (lng == 0 && lat == 0)) {
            throw new Fail("请在地图上选择车场位置");
        }
        String type = StubServer.empty(r.get("parkTypeID")) ? "1" : r.get("parkTypeID").trim();
        if (!type.equals("1") && !type.equals("2") && !type.equals("3")) {
            throw new Fail("车场类型错误");
        }
        Park p = new Park();
        p.parkID = String.valueOf(nextId++);
        p.name = r.get("name").trim();
        p.parkTypeID = type;
        p.color = "0";
        p.cityName = r.get("cityName") == null ? "" : r.get("cityName");
        p.address = r.get("address") == null ? "" : r.get("address");
        p.longitude = lng;
        p.latitude = lat;
        p.busiStartTime = "00:00";
        p.busiEndTime = "24:00";
        p.isShouFeiFlag = "0";
        p.shouFeiInfo = "";
        p.totalPlaceNum = 1;
        p.idlePlaceNum = 1;
        p.des = r.get("des") == null ? "" : r.get("des");
        p.source = "user";
        p.sharerUid = u.uid;
        parks.put(p.parkID, p);
        return Reply.ok("分享成功", json(p));
    }

    private Park park(String parkID) {
        Park p = parkID == null ? null : parks.get(parkID.trim());
        if (p == null) {
            throw new Fail("车场不存在");
        }
        return p;
    }

    private static Double coordinate(String s) {
        if (StubServer.empty(s)) {
            return null;
        }
        try {
            double d = Double.parseDouble(s.trim());
            return Double.isNaN(d) || Double.isInfinite(d) || Math.abs(d) > 180 ? null : d;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static int score(Park p) {
        if (p.scores.isEmpty()) {
            return 0;
        }
        double sum = 0;
        for (int s : p.scores) {
            sum += s;
        }
        return (int) Math.round(sum / p.scores.size());
    }

    private JSONObject json(Park p) {
        JSONObject o = new JSONObject(true);
        o.put("parkID", p.parkID);
        o.put("name", p.name);
        o.put("parkTypeID", p.parkTypeID);
        o.put("color", p.color);
        o.put("cityName", p.cityName);
        o.put("address", p.address);
        o.put("latitude", BigDecimal.valueOf(p.latitude).toPlainString());
        o.put("longitude", BigDecimal.valueOf(p.longitude).toPlainString());
        o.put("totalPlaceNum", String.valueOf(p.totalPlaceNum));
        o.put("idlePlaceNum", String.valueOf(p.idlePlaceNum));
        o.put("isShouFeiFlag", p.isShouFeiFlag);
        o.put("shouFeiInfo", p.shouFeiInfo);
        o.put("busiStartTime", p.busiStartTime);
        o.put("busiEndTime", p.busiEndTime);
        o.put("score", String.valueOf(score(p)));
        o.put("viewNum", String.valueOf(p.scores.size()));
        JSONArray imgs = new JSONArray();
        for (String img : p.imgs) {
            JSONObject i = new JSONObject(true);
            i.put("url", srv.fileUrl(img));
            imgs.add(i);
        }
        o.put("imgs", imgs.isEmpty() ? "" : imgs.toJSONString());
        o.put("des", p.des);
        o.put("source", p.source);
        return o;
    }

    private static JSONObject idle(Park p) {
        JSONObject o = new JSONObject(true);
        o.put("parkID", p.parkID);
        o.put("viewNum", String.valueOf(p.scores.size()));
        o.put("score", String.valueOf(score(p)));
        o.put("idlePlaceNum", String.valueOf(p.idlePlaceNum));
        return o;
    }
}
