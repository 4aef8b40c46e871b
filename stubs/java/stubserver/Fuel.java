// Replacement for the Boke52 app's backend, which can't be had: refuelling records and the figures of
// the full-tank method (per record: distance since the previous fill, litres and money per 100 km;
// per car: totals), recomputed on every read.
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import stubserver.Cars.Car;
import stubserver.StubServer.Fail;
import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;
import stubserver.Users.User;

final class Fuel {
    private static final class Rec {
        String id, carID, userID, addDate, money, danjia, youBiao, youLiang, address, longitude, latitude;
        double liCheng, moneyValue, youLiangValue;
        int seq;
    }

    /** Odometer order, ties by date then by entry order. */
    private static final Comparator<Rec> ORDER = new Comparator<Rec>() {
        @Override
        public int compare(Rec a, Rec b) {
            int c = Double.compare(a.liCheng, b.liCheng);
            if (c == 0) {
                c = a.addDate.compareTo(b.addDate);
            }
            return c != 0 ? c : Integer.compare(a.seq, b.seq);
        }
    };

    private final StubServer srv;
    private final List<Rec> records = new ArrayList<Rec>();
    private int nextId = 1;

    Fuel(StubServer srv) {
        this.srv = srv;
        srv.route("car/addCarYouHao", this::addCarYouHao);
        srv.route("car/getYouHaoRecordList", this::getYouHaoRecordList);
        srv.route("car/getCarYouHao", this::getCarYouHao);
    }

    void removeCar(String carID) {
        for (Iterator<Rec> it = records.iterator(); it.hasNext(); ) {
            if (it.next().carID.equals(carID)) {
                it.remove();
            }
        }
    }

    private Reply addCarYouHao(Req r) {
        StubServer.checkSign(r, "uid", "token", "from", "devId", "ver", "carID", "addDate", "curLiCheng", "money",
                "danjia", "youBiao", "youLiang", "youZhanAddress", "youZhanLongitude", "youZhanLatitude");
        User u = srv.users.auth(r);
        Car car = srv.cars.owned(u, r.get("carID"));
        Rec rec = new Rec();
        if (StubServer.empty(r.get("addDate"))) {
            rec.addDate = LocalDate.now().toString();
        } else {
            LocalDate d = StubServer.date(r.get("addDate"));
            if (d == null) {
                throw new Fail("请选择正确的加油日期");
            }
            rec.addDate = d.toString();
        }
        Double liCheng = StubServer.number(r.get("curLiCheng"));
        if (liCheng == null) {
            throw new Fail("请输入正确的里程数");
        }
        Double money = StubServer.number(r.get("money"));
        if (money == null || money <= 0) {
            throw new Fail("请输入正确的加油金额");
        }
        Double youLiang = StubServer.number(r.get("youLiang"));
        if (youLiang == null || youLiang <= 0) {
            throw new Fail("请输入正确的加油量");
        }
        if (!StubServer.empty(r.get("danjia")) && StubServer.number(r.get("danjia")) == null) {
            throw new Fail("请输入正确的油价");
        }
        rec.id = String.valueOf(nextId);
        rec.seq = nextId++;
        rec.carID = car.carID;
        rec.userID = u.uid;
        rec.liCheng = liCheng;
        rec.moneyValue = money;
        rec.youLiangValue = youLiang;
        rec.money = r.get("money").trim();
        rec.youLiang = r.get("youLiang").trim();
        rec.danjia = nz(r.get("danjia")).trim();
        rec.youBiao = nz(r.get("youBiao")).trim();
        rec.address = nz(r.get("youZhanAddress"));
        rec.longitude = nz(r.get("youZhanLongitude"));
        rec.latitude = nz(r.get("youZhanLatitude"));
        records.add(rec);
        srv.cars.raiseLiCheng(car, liCheng);
        JSONObject added = null;
        for (JSONObject o : figures(car.carID)) {
            if (o.getString("youHaoRecordID").equals(rec.id)) {
                added = o;
            }
        }
        return Reply.ok("添加成功", added);
    }

    /** All of the car's records on page 1, newest (highest odometer) first. */
    private Reply getYouHaoRecordList(Req r) {
        User u = srv.users.auth(r);
        Car car = srv.cars.owned(u, r.get("carID"));
        List<JSONObject> list = figures(car.carID);
        Collections.reverse(list);
        return Reply.ok("获取成功", StubServer.paged(list, r.get("pageIndex"), Math.max(1, list.size())));
    }

    private Reply getCarYouHao(Req r) {
        User u = srv.users.auth(r);
        Car car = srv.cars.owned(u, r.get("carID"));
        List<Rec> recs = sorted(car.carID);
        double totalYouLiang = 0, totalMoney = 0, usedYouLiang = 0, usedMoney = 0, usedLiCheng = 0;
        for (int i = 0; i < recs.size(); i++) {
            totalYouLiang += recs.get(i).youLiangValue;
            totalMoney += recs.get(i).moneyValue;
            if (i > 0) {
                usedYouLiang += recs.get(i).youLiangValue;
                usedMoney += recs.get(i).moneyValue;
            }
        }
        if (!recs.isEmpty()) {
            usedLiCheng = recs.get(recs.size() - 1).liCheng - recs.get(0).liCheng;
        }
        boolean none = usedLiCheng <= 0;
        JSONObject o = new JSONObject(true);
        o.put("youHaoInfoID", car.carID);
        o.put("carID", car.carID);
        o.put("userID", car.userID);
        o.put("totalYouLiang", recs.isEmpty() ? "0" : StubServer.two(totalYouLiang));
        o.put("totalYouMoney", recs.isEmpty() ? "0" : StubServer.two(totalMoney));
        o.put("usedLiCheng", none ? "0" : StubServer.two(usedLiCheng));
        o.put("usedYouLiang", none ? "0" : StubServer.two(usedYouLiang));
        o.put("usedYouMoney", none ? "0" : StubServer.two(usedMoney));
        o.put("perHundredYouLiang", none ? "0" : StubServer.two(usedYouLiang / usedLiCheng * 100));
        o.put("perMoney", none ? "0" : StubServer.two(usedMoney / usedLiCheng * 100));
        return Reply.ok("获取成功", o);
    }

    private List<Rec> sorted(String carID) {
        List<Rec> list = new ArrayList<Rec>();
        for (Rec rec : records) {
            if (rec.carID.equals(carID)) {
                list.add(rec);
            }
        }
        Collections.sort(list, ORDER);
        return list;
    }

    /** The car's records in odometer order with xingShiLiCheng, perHundredYouLiang, perMoney ("0" for the first). */
    private List<JSONObject> figures(String carID) {
        List<Rec> recs = sorted(carID);
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (int i = 0; i < recs.size(); i++) {
            Rec rec = recs.get(i);
            double distance = i == 0 ? 0 : rec.liCheng - recs.get(i - 1).liCheng;
            JSONObject o = new JSONObject(true);
            o.put("youHaoRecordID", rec.id);
            o.put("carID", rec.carID);
            o.put("userID", rec.userID);
            o.put("addDate", rec.addDate);
            o.put("curLiCheng", StubServer.plain(rec.liCheng));
            o.put("money", rec.money);
            o.put("danjia", rec.danjia);
            o.put("youBiao", rec.youBiao);
            o.put("youLiang", rec.youLiang);
            o.put("youZhanAddress", rec.address);
            o.put("youZhanLongitude", rec.longitude);
            o.put("youZhanLatitude", rec.latitude);
            o.put("xingShiLiCheng", distance <= 0 ? "0" : StubServer.two(distance));
            o.put("perHundredYouLiang", distance <= 0 ? "0" : StubServer.two(rec.youLiangValue / distance * 100));
            o.put("perMoney", distance <= 0 ? "0" : StubServer.two(rec.moneyValue / distance * 100));
            list.add(o);
        }
        return list;
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }
}
