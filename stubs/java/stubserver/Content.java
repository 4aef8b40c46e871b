// Replacement for the Boke52 app's backend, which can't be had: banners by type, the paged articles
// (保养小知识) and manuals (使用手册) with the pages they link to, cities and areas, and the version
// offered to the app (getVer and the APPCloud checkVersion).
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer.Fail;
import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;

final class Content {
    private static final int PAGE_SIZE = 10;

    private final StubServer srv;
    private final JSONArray banners;
    private final JSONArray articles;
    private final JSONArray manuals;
    private final JSONArray cities;
    private final JSONArray versions;

    Content(StubServer srv, JSONObject seed) {
        this.srv = srv;
        banners = seed.getJSONArray("banners");
        articles = seed.getJSONArray("articles");
        manuals = seed.getJSONArray("manuals");
        cities = seed.getJSONArray("cities");
        versions = seed.getJSONArray("versions");
        srv.route("common/getBanners", this::getBanners);
        srv.route("common/getArticleList", r -> Reply.ok("获取成功", StubServer.paged(entries("article", articles), r.get("pageIndex"), PAGE_SIZE)));
        srv.route("common/getManualList", r -> Reply.ok("获取成功", StubServer.paged(entries("manual", manuals), r.get("pageIndex"), PAGE_SIZE)));
        srv.route("common/getCitys", this::getCitys);
        srv.route("common/getCityAreaAll", this::getCityAreaAll);
        srv.route("common/getCityAreas", this::getCityAreas);
        srv.route("common/getVer", this::getVer);
        srv.route("APPCloud/index.php", this::checkVersion);
    }

    /** A JSON array of strings, each a BannerInfo JSON object. */
    private Reply getBanners(Req r) {
        String type = r.get("bannerTypeID");
        if (StubServer.empty(type)) {
            throw new Fail("参数错误");
        }
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < banners.size(); i++) {
            JSONObject b = banners.getJSONObject(i);
            if (b.getString("bannerTypeID").equals(type.trim())) {
                JSONObject o = new JSONObject(true);
                o.put("bannerID", b.getString("bannerID"));
                o.put("bannerTypeID", b.getString("bannerTypeID"));
                o.put("imgUrl", srv.fileUrl(b.getString("img")));
                o.put("link", srv.fileUrl(b.getString("link")));
                o.put("sort", String.valueOf(i + 1));
                list.add(o.toJSONString());
            }
        }
        return Reply.ok("获取成功", list);
    }

    /** Articles and manuals: title, des, imgUrl, addTime and the url of the page the server renders. */
    private List<JSONObject> entries(String kind, JSONArray seed) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (int i = 0; i < seed.size(); i++) {
            JSONObject e = seed.getJSONObject(i);
            JSONObject o = new JSONObject(true);
            o.put("id", String.valueOf(i + 1));
            o.put("title", e.getString("title"));
            o.put("des", e.getString("des"));
            o.put("imgUrl", srv.fileUrl(kind + ".png"));
            o.put("addTime", e.getString("addTime"));
            o.put("url", srv.address() + "pages/" + kind + "/" + (i + 1) + ".html");
            list.add(o);
        }
        return list;
    }

    /** The page at /pages/article/N.html or /pages/manual/N.html, or null. */
    String page(String path) {
        String[] parts = path.split("/");
        if (parts.length != 2 || !parts[1].matches("\\d+\\.html")) {
            return null;
        }
        JSONArray seed = parts[0].equals("article") ? articles : parts[0].equals("manual") ? manuals : null;
        int index = Integer.parseInt(parts[1].substring(0, parts[1].length() - 5)) - 1;
        if (seed == null || index < 0 || index >= seed.size()) {
            return null;
        }
        JSONObject e = seed.getJSONObject(index);
        return "<!-- Page rendered by the replacement for the Boke52 app's backend, which can't be had. -->\n"
                + "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + html(e.getString("title")) + "</title></head>\n<body><h1>" + html(e.getString("title")) + "</h1>"
                + "<p>" + html(e.getString("addTime")) + "</p><p>" + html(e.getString("content")) + "</p></body></html>\n";
    }

    // ---- cities ----

    private JSONObject city(JSONObject c) {
        JSONObject o = new JSONObject(true);
        o.put("cityID", c.getString("cityID"));
        o.put("name", c.getString("name"));
        o.put("isHot", c.getString("isHot"));
        return o;
    }

    private Reply getCitys(Req r) {
        JSONArray list = new JSONArray();
        for (int i = 0; i < cities.size(); i++) {
            if ("1".equals(cities.getJSONObject(i).getString("isHot"))) {
                list.add(city(cities.getJSONObject(i)));
            }
        }
        return Reply.ok("获取成功", list);
    }

    private Reply getCityAreaAll(Req r) {
        JSONArray all = new JSONArray();
        JSONArray hot = new JSONArray();
        for (int i = 0; i < cities.size(); i++) {
            JSONObject c = city(cities.getJSONObject(i));
            all.add(c);
            if ("1".equals(c.getString("isHot"))) {
                hot.add(c);
            }
        }
        JSONObject o = new JSONObject(true);
        o.put("cityList", all);
        o.put("hotCityList", hot);
        return Reply.ok("获取成功", o);
    }

    private Reply getCityAreas(Req r) {
        String cityID = r.get("cityID");
        if (StubServer.empty(cityID)) {
            throw new Fail("请选择城市");
        }
        JSONArray list = new JSONArray();
        for (int i = 0; i < cities.size(); i++) {
            JSONObject c = cities.getJSONObject(i);
            if (c.getString("cityID").equals(cityID.trim())) {
                JSONArray areas = c.getJSONArray("areas");
                for (int j = 0; j < areas.size(); j++) {
                    JSONObject a = new JSONObject(true);
                    a.put("areaID", c.getString("cityID") + String.format("%02d", j + 1));
                    a.put("cityID", c.getString("cityID"));
                    a.put("name", areas.getString(j));
                    list.add(a);
                }
            }
        }
        return Reply.ok("获取成功", list);
    }

    // ---- version ----

    private Reply getVer(Req r) {
        return Reply.ok("获取成功", version(StubServer.empty(r.get("role")) ? "1" : r.get("role").trim()));
    }

    /**
     * The APPCloud check, answered plainly (no envelope, nothing URL-encoded): status and msg
     * (BaseVersionData) beside vCode, ver, updateLog and url (VersionInfo) in one object.
     */
    private Reply checkVersion(Req r) {
        JSONObject o = new JSONObject(true);
        o.put("status", "1");
        o.put("msg", "获取成功");
        o.putAll(version("1"));
        Reply reply = Reply.ok("获取成功", o);
        reply.plain = true;
        return reply;
    }

    private JSONObject version(String role) {
        for (int i = 0; i < versions.size(); i++) {
            JSONObject v = versions.getJSONObject(i);
            if (v.getString("role").equals(role)) {
                JSONObject o = new JSONObject(true);
                o.put("vCode", v.getString("vCode"));
                o.put("ver", v.getString("ver"));
                o.put("updateLog", v.getString("updateLog"));
                o.put("url", srv.fileUrl(v.getString("file")));
                return o;
            }
        }
        throw new Fail("暂无版本信息");
    }

    void offerVersion(int vCode, String ver, String updateLog) {
        JSONObject v = versions.getJSONObject(0);
        v.put("vCode", String.valueOf(vCode));
        v.put("ver", ver);
        v.put("updateLog", updateLog);
    }

    private static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
