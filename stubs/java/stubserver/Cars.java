// Replacement for the Boke52 app's backend, which can't be had: the brand/series/model catalogue,
// the users' cars and their ten maintenance items with due flags (today or the car's mileage past
// the next service).
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.Fail;
import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;
import stubserver.Users.User;

final class Cars {
    static final class Car {
        String carID, userID, brandID, xiLieID, modelID, name, xiGuan, yongTu;
        LocalDate buyTime;
        double curLiCheng;
        final List<Item> items = new ArrayList<Item>();
    }

    static final class Item {
        String itemID, carID, key, name;
        int km, months;
        LocalDate lastDate;
        double lastLiCheng;
        /** false until a service is recorded: the last date then follows the car's purchase date. */
        boolean serviced;

        LocalDate nextDate() {
            return lastDate.plusMonths(months);
        }

        double nextLiCheng() {
            return lastLiCheng + km;
        }
    }

    private final StubServer srv;
    private final JSONArray brands;
    private final Map<String, JSONObject> brandById = new HashMap<String, JSONObject>();
    private final Map<String, JSONObject> xiLieById = new HashMap<String, JSONObject>();
    private final Map<String, JSONObject> modelById = new HashMap<String, JSONObject>();
    private final JSONArray intervals;
    private final Map<String, Car> cars = new LinkedHashMap<String, Car>();
    private final Map<String, Item> items = new HashMap<String, Item>();
    private int nextCarId = 1;
    private int nextItemId = 1;

    Cars(StubServer srv, JSONObject seed) {
        this.srv = srv;
        intervals = seed.getJSONArray("baoYangItems");
        brands = seed.getJSONArray("brands");
        for (int i = 0; i < brands.size(); i++) {
            JSONObject brand = brands.getJSONObject(i);
            brand.put("validFlag", "0");
            brandById.put(brand.getString("brandID"), brand);
            JSONArray xiLies = brand.getJSONArray("xiLies");
            for (int j = 0; j < xiLies.size(); j++) {
                JSONObject xiLie = xiLies.getJSONObject(j);
                xiLie.put("brandID", brand.getString("brandID"));
                xiLie.put("validFlag", "0");
                xiLieById.put(xiLie.getString("xiLieID"), xiLie);
                JSONArray models = xiLie.getJSONArray("models");
                for (int k = 0; k < models.size(); k++) {
                    JSONObject model = models.getJSONObject(k);
                    model.put("xiLieID", xiLie.getString("xiLieID"));
                    model.put("validFlag", "0");
                    modelById.put(model.getString("modelID"), model);
                }
            }
        }
        srv.route("common/getBrandXLMAll", this::getBrandXLMAll);
        srv.route("car/getBrands", this::getBrands);
        srv.route("car/addCar", this::addCar);
        srv.route("car/modifyCar", this::modifyCar);
        srv.route("car/deleteCar", this::deleteCar);
        srv.route("car/getCars", this::getCars);
        srv.route("car/getCarInfo", this::getCarInfo);
        srv.route("car/getCarBaoYang", this::getCarBaoYang);
        srv.route("car/getCarBaoYangItemList", this::getCarBaoYangItemList);
        srv.route("car/modifyCarBaoYangItem", this::modifyCarBaoYangItem);
        srv.route("car/getBaoYangNotice", this::getBaoYangNotice);
    }

    /** The user's own car; another user's car or an unknown one answers status "0". */
    Car owned(User u, String carID) {
        if (StubServer.empty(carID)) {
            throw new Fail("请选择车辆");
        }
        Car car = cars.get(carID.trim());
        if (car == null) {
            throw new Fail("车辆不存在");
        }
        if (!car.userID.equals(u.uid)) {
            throw new Fail("无权操作该车辆");
        }
        return car;
    }

    static boolean due(Car car, Item item) {
        return !LocalDate.now().isBefore(item.nextDate()) || car.curLiCheng >= item.nextLiCheng();
    }

    static boolean noticeFlag(Car car) {
        for (Item item : car.items) {
            if (due(car, item)) {
                return true;
            }
        }
        return false;
    }

    // ---- catalogue ----

    private Reply getBrandXLMAll(Req r) {
        return Reply.ok("获取成功", brands);
    }

    private Reply getBrands(Req r) {
        srv.users.auth(r);
        JSONArray list = new JSONArray();
        for (int i = 0; i < brands.size(); i++) {
            JSONObject b = brands.getJSONObject(i);
            JSONObject o = new JSONObject(true);
            o.put("brandID", b.getString("brandID"));
            o.put("validFlag", "0");
            o.put("name", b.getString("name"));
            o.put("prefix", b.getString("prefix"));
            list.add(o);
        }
        return Reply.ok("获取成功", list);
    }

    // ---- cars ----

    private Reply addCar(Req r) {
        StubServer.checkSign(r, "uid", "token", "from", "devId", "ver", "brandID", "xiLieID", "modelID",
                "name", "buyTime", "curLiCheng", "xiGuan", "yongTu");
        User u = srv.users.auth(r);
        Car car = new Car();
        setModel(car, r.get("brandID"), r.get("xiLieID"), r.get("modelID"));
        car.name = name(r.get("name"));
        car.buyTime = buyTime(r.get("buyTime"));
        car.curLiCheng = liCheng(r.get("curLiCheng"));
        car.xiGuan = r.get("xiGuan") == null ? "" : r.get("xiGuan");
        car.yongTu = r.get("yongTu") == null ? "" : r.get("yongTu");
        car.carID = String.valueOf(nextCarId++);
        car.userID = u.uid;
        for (int i = 0; i < intervals.size(); i++) {
            JSONObject o = intervals.getJSONObject(i);
            Item item = new Item();
            item.itemID = String.valueOf(nextItemId++);
            item.carID = car.carID;
            item.key = o.getString("key");
            item.name = o.getString("name");
            item.km = o.getIntValue("km");
            item.months = o.getIntValue("months");
            item.lastDate = car.buyTime;
            item.lastLiCheng = 0;
            car.items.add(item);
            items.put(item.itemID, item);
        }
        cars.put(car.carID, car);
        return Reply.ok("添加成功", json(car));
    }

    /** Absent fields stay unchanged. */
    private Reply modifyCar(Req r) {
        StubServer.checkSign(r, "uid", "token", "from", "devId", "ver", "carID", "brandID", "xiLieID", "modelID",
                "name", "buyTime", "curLiCheng", "xiGuan", "yongTu");
        User u = srv.users.auth(r);
        Car car = owned(u, r.get("carID"));
        String brandID = r.get("brandID"), xiLieID = r.get("xiLieID"), modelID = r.get("modelID");
        String name = r.get("name") == null ? null : name(r.get("name"));
        LocalDate buyTime = r.get("buyTime") == null ? null : buyTime(r.get("buyTime"));
        Double liCheng = r.get("curLiCheng") == null ? null : liCheng(r.get("curLiCheng"));
        if (brandID != null || xiLieID != null || modelID != null) {
            setModel(car, brandID != null ? brandID : car.brandID, xiLieID != null ? xiLieID : car.xiLieID,
                    modelID != null ? modelID : car.modelID);
        }
        if (name != null) {
            car.name = name;
        }
        if (buyTime != null) {
            car.buyTime = buyTime;
            for (Item item : car.items) {
                if (!item.serviced) {
                    item.lastDate = buyTime;
                }
            }
        }
        if (liCheng != null) {
            car.curLiCheng = liCheng;
        }
        if (r.get("xiGuan") != null) {
            car.xiGuan = r.get("xiGuan");
        }
        if (r.get("yongTu") != null) {
            car.yongTu = r.get("yongTu");
        }
        return Reply.ok("修改成功", json(car));
    }

    private Reply deleteCar(Req r) {
        StubServer.checkSign(r, "uid", "token", "from", "devId", "ver", "carID");
        User u = srv.users.auth(r);
        Car car = owned(u, r.get("carID"));
        cars.remove(car.carID);
        for (Item item : car.items) {
            items.remove(item.itemID);
        }
        srv.fuel.removeCar(car.carID);
        JSONObject data = new JSONObject(true);
        data.put("carID", car.carID);
        return Reply.ok("删除成功", data);
    }

    private Reply getCars(Req r) {
        User u = srv.users.auth(r);
        JSONArray list = new JSONArray();
        for (Car car : cars.values()) {
            if (car.userID.equals(u.uid)) {
                list.add(json(car));
            }
        }
        return Reply.ok("获取成功", list);
    }

    private Reply getCarInfo(Req r) {
        User u = srv.users.auth(r);
        return Reply.ok("获取成功", json(owned(u, r.get("carID"))));
    }

    private void setModel(Car car, String brandID, String xiLieID, String modelID) {
        JSONObject model = modelID == null ? null : modelById.get(modelID.trim());
        JSONObject xiLie = xiLieID == null ? null : xiLieById.get(xiLieID.trim());
        if (model == null || xiLie == null || brandID == null || !brandById.containsKey(brandID.trim())
                || !model.getString("xiLieID").equals(xiLie.getString("xiLieID"))
                || !xiLie.getString("brandID").equals(brandID.trim())) {
            throw new Fail("请选择车型");
        }
        car.brandID = brandID.trim();
        car.xiLieID = xiLieID.trim();
        car.modelID = modelID.trim();
    }

    private static String name(String name) {
        if (StubServer.empty(name)) {
            throw new Fail("请输入车辆名称");
        }
        return name.trim();
    }

    private static LocalDate buyTime(String s) {
        LocalDate d = StubServer.date(s);
        if (d == null) {
            throw new Fail("请选择正确的购买时间");
        }
        return d;
    }

    private static double liCheng(String s) {
        Double d = StubServer.number(s);
        if (d == null) {
            throw new Fail("请输入正确的里程数");
        }
        return d;
    }

    JSONObject json(Car car) {
        JSONObject brand = brandById.get(car.brandID);
        JSONObject xiLie = xiLieById.get(car.xiLieID);
        JSONObject model = modelById.get(car.modelID);
        User owner = srv.users.byUid(car.userID);
        JSONObject o = new JSONObject(true);
        o.put("carID", car.carID);
        o.put("userID", car.userID);
        o.put("brandID", car.brandID);
        o.put("xiLieID", car.xiLieID);
        o.put("modelID", car.modelID);
        o.put("name", car.name);
        o.put("buyTime", car.buyTime.toString());
        o.put("curLiCheng", StubServer.plain(car.curLiCheng));
        o.put("xiGuan", car.xiGuan);
        o.put("yongTu", car.yongTu);
        o.put("validFlag", "0");
        o.put("isNoticeFlag", noticeFlag(car) ? "1" : "0");
        o.put("brandName", brand.getString("name"));
        o.put("xiLieName", xiLie.getString("name"));
        o.put("modelName", model.getString("name"));
        o.put("faDongJi", model.getString("faDongJi"));
        o.put("bianSuQi", model.getString("bianSuQi"));
        o.put("mobile", owner == null ? "" : owner.mobile);
        return o;
    }

    // ---- maintenance ----

    /** The whole BaoYangInfo: for each item X, XDate, XLCNum, XFlag, XDateNext, XLCNumNext, XItemID. */
    private Reply getCarBaoYang(Req r) {
        User u = srv.users.auth(r);
        Car car = owned(u, r.get("carID"));
        JSONObject o = new JSONObject(true);
        o.put("baoYangInfoID", car.carID);
        o.put("carID", car.carID);
        o.put("userID", car.userID);
        for (Item item : car.items) {
            o.put(item.key + "Date", item.lastDate.toString());
            o.put(item.key + "LCNum", StubServer.plain(item.lastLiCheng));
            o.put(item.key + "Flag", due(car, item) ? "1" : "0");
            o.put(item.key + "DateNext", item.nextDate().toString());
            o.put(item.key + "LCNumNext", StubServer.plain(item.nextLiCheng()));
            o.put(item.key + "ItemID", item.itemID);
        }
        return Reply.ok("获取成功", o);
    }

    private Reply getCarBaoYangItemList(Req r) {
        User u = srv.users.auth(r);
        Car car = owned(u, r.get("carID"));
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (Item item : car.items) {
            list.add(json(car, item));
        }
        return Reply.ok("获取成功", StubServer.paged(list, r.get("pageIndex"), 10));
    }

    /** carID may be absent (BaoYangItemsActivity): the car is then the item's own. */
    private Reply modifyCarBaoYangItem(Req r) {
        StubServer.checkSign(r, "uid", "token", "from", "devId", "ver", "carID", "itemID", "lastDate", "curLiCheng");
        User u = srv.users.auth(r);
        Item item = r.get("itemID") == null ? null : items.get(r.get("itemID").trim());
        if (item == null) {
            throw new Fail("保养项目不存在");
        }
        if (!StubServer.empty(r.get("carID")) && !r.get("carID").trim().equals(item.carID)) {
            throw new Fail("保养项目不属于该车辆");
        }
        Car car = owned(u, item.carID);
        LocalDate lastDate = StubServer.date(r.get("lastDate"));
        if (lastDate == null) {
            throw new Fail("请选择正确的保养日期");
        }
        double liCheng = liCheng(r.get("curLiCheng"));
        item.lastDate = lastDate;
        item.lastLiCheng = liCheng;
        item.serviced = true;
        car.curLiCheng = Math.max(car.curLiCheng, liCheng);
        return Reply.ok("保养信息已更新", json(car, item));
    }

    /** status "1" when any of the user's cars has a due item, else "0" with a neutral msg. */
    private Reply getBaoYangNotice(Req r) {
        User u = srv.users.auth(r);
        JSONArray list = new JSONArray();
        for (Car car : cars.values()) {
            if (car.userID.equals(u.uid) && noticeFlag(car)) {
                list.add(json(car));
            }
        }
        if (list.isEmpty()) {
            return new Reply("0", "暂无保养提醒", "[]");
        }
        return Reply.ok("您有车辆需要保养", list);
    }

    private JSONObject json(Car car, Item item) {
        JSONObject o = new JSONObject(true);
        o.put("itemID", item.itemID);
        o.put("carID", item.carID);
        o.put("key", item.key);
        o.put("name", item.name);
        o.put("lastDate", item.lastDate.toString());
        o.put("lastLiCheng", StubServer.plain(item.lastLiCheng));
        o.put("nextDate", item.nextDate().toString());
        o.put("nextLiCheng", StubServer.plain(item.nextLiCheng()));
        o.put("flag", due(car, item) ? "1" : "0");
        return o;
    }

    /** Used by Fuel: a refuelling raises the car's mileage. */
    void raiseLiCheng(Car car, double liCheng) {
        car.curLiCheng = Math.max(car.curLiCheng, liCheng);
    }
}
