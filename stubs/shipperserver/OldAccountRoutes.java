/*
 * Stand-in for the app's server (part of ShipperServer): the older version's API, account, main screen tabs, my centre and its pages.
 * Each answer is in the shape its caller parses (the model classes of com.up.shipper.model, or the keys
 * it reads), computed from the same Store as the newer API: accounts, avatar, wallet balance, coupons,
 * favourite drivers, orders and invoices; the older version's own points, profile form and
 * invitation codes are kept beside them (Store, end).
 */
package shipperserver;

import static shipperserver.Routes.obj;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import shipperserver.Store.Account;
import shipperserver.Store.Coupon;

final class OldAccountRoutes {

    private final ShipperServer s;
    private final Store st;

    OldAccountRoutes(ShipperServer s, Store st) {
        this.s = s;
        this.st = st;
    }

    void register() {
        main();
        centre();
        drivers();
    }

    // ------------------------------------------------------------------ main screen, home and promotions tabs

    private void main() {
        // LoginActivity, Home, PromotionFragment and FeeDescActivity: {"advert":[{icon, content}]},
        // content being the page an advert opens (or, for the fee pictures, the text shown).
        s.old("api/param/advert/findValidAdvertByType", false, r -> {
            String type = r.need("advertType");
            JSONArray adverts = new JSONArray();
            for (String[] a : Catalog.OLD_ADVERTS) {
                if (a[0].equals(type)) {
                    adverts.add(obj("icon", st.photoUrl("advert_" + a[1]),
                            "content", a[2].isEmpty() ? "" : st.baseUrl + "web/activity/" + a[2]));
                }
            }
            for (String[] f : Catalog.OLD_FEE_ADVERTS) {
                if (f[0].equals(type)) {
                    adverts.add(obj("icon", st.photoUrl("fee_" + f[0]), "content", tariffs(f[1])));
                }
            }
            return obj("advert", adverts);
        });
        // MainActivity: the release on offer (ShipperServer.setLatestVersion), as a one-item list.
        s.old("api/version/release", false, r -> {
            String apk = "shipper-" + st.latestVersionName + ".apk";
            st.files.putIfAbsent(apk, ("stand-in package " + st.latestVersionName).getBytes(StandardCharsets.UTF_8));
            st.fileTypes.putIfAbsent(apk, "application/vnd.android.package-archive");
            BigDecimal mb = BigDecimal.valueOf(st.files.get(apk).length).divide(BigDecimal.valueOf(1 << 20), 2, RoundingMode.UP);
            JSONArray list = new JSONArray();
            list.add(obj("version", st.latestVersionCode, "outversion", st.latestVersionName, "url", st.baseUrl + "files/" + apk,
                    "ver", mb, "info", st.latestVersionInfo));
            return obj("list", list, "isForce", st.forceUpdate ? 1 : 0);
        });
        // Home (areaId) and the delivery screen (areaName): free drivers near the named city.
        s.old("api/user/consignor/selectCarNumBylocation", false, r -> {
            Catalog.City city = Catalog.cityByName(r.str("areaId").isEmpty() ? r.str("areaName") : r.str("areaId"));
            int num = 0;
            for (Catalog.Driver d : Catalog.DRIVERS) {
                double[] at = Catalog.position(d);
                if (city != null && !st.driverBusy(d.id) && Store.haversine(city.lat, city.lng, at[0], at[1]) <= Catalog.NEAR_KM) num++;
            }
            return obj("num", String.valueOf(num));
        });
    }

    /** A city's fee text: each vehicle's start price and distance, then the price per further km. */
    private static String tariffs(String city) {
        StringBuilder text = new StringBuilder(city + "运费说明：");
        for (Catalog.Vehicle v : Catalog.VEHICLES) {
            text.append('\n').append(v.name).append(" 起步价").append(v.startPrice.toPlainString()).append("元（")
                    .append(v.startKm).append("公里内），超出每公里").append(v.unitPrice.toPlainString()).append("元");
        }
        return text.toString();
    }

    // ------------------------------------------------------------------ my centre and its pages

    private void centre() {
        // MyCenterFragment reads CenterModule (tel, point, balance, couponNum, icon); the profile form
        // (UserInfoActivityActivity) reads LoginModel from the same path: name, icon, and its phone,
        // address, company and job inputs from "password", "salt", "provinceId" and "cityId".
        s.old("api/user/consignor/selectInfo", true, r -> {
            Account a = r.user;
            JSONObject p = profile(a);
            return obj("tel", a.phone, "point", st.points(a), "balance", Store.money(a.balance).toPlainString(),
                    "couponNum", String.valueOf(usable(a).size()), "icon", a.avatar, "name", p.getString("name"),
                    "phone", p.getString("phone"), "address", p.getString("address"), "company", p.getString("company"),
                    "job", p.getString("job"), "password", p.getString("phone"), "salt", p.getString("address"),
                    "provinceId", p.getString("company"), "cityId", p.getString("job"));
        });
        s.old("api/user/consignor/perfectUserInfo", true, r -> {
            String phone = r.str("phone");
            if (!phone.isEmpty() && !Store.isPhone(phone)) throw Store.fail("请输入正确的联系电话");
            JSONObject p = profile(r.user);
            for (String key : new String[]{"name", "phone", "address", "company", "job"}) p.put(key, r.str(key));
            r.user.avatar = r.str("icon");
            return obj("msg", "保存成功");
        });
        // UserBalanceActivity -> DealRecordActivity: {"total", "info":[{billType, money, createTime}]},
        // newest first: "0" what was paid for an order, "9" the tax paid for an invoice.
        s.old("api/userbill/getbilllist", true, r -> {
            List<JSONObject> bills = new ArrayList<>();
            for (Store.Order o : st.ordersOf(r.user)) {
                if (o.paid.signum() > 0 && !"cancel".equals(o.status)) {
                    bills.add(obj("billType", "0", "money", Store.money(o.paid).toPlainString(), "createTime", o.modified));
                }
            }
            for (Store.Invoice inv : st.invoices.values()) {
                if (inv.userId.equals(r.user.id) && inv.tax != null && inv.tax.signum() > 0) {
                    bills.add(obj("billType", "9", "money", Store.money(inv.tax).toPlainString(), "createTime", inv.created));
                }
            }
            bills.sort((x, y) -> Long.compare(y.getLongValue("createTime"), x.getLongValue("createTime")));
            int size = Math.max(1, r.integer("pageSize", 10)), from = Math.max(0, (r.integer("pageNum", 1) - 1) * size);
            return obj("total", bills.size(), "info", bills.subList(Math.min(from, bills.size()), Math.min(from + size, bills.size())));
        });
        // CouponActivity parses the body as a bare list of CouponModel: the coupons still usable.
        s.old("api/coupon/getAll", true, r -> {
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
            JSONArray list = new JSONArray();
            for (Coupon c : usable(r.user)) {
                list.add(obj("recordId", Integer.parseInt(c.id.substring(1)), "name", Store.couponName(c),
                        "price", c.money.stripTrailingZeros().toPlainString(), "endTime", day.format(new Date(c.expiredDate))));
            }
            return list;
        });
        s.old("api/user/consignor/pointExchangeCoupon", true, r -> {
            String[] offer = null;
            for (String[] p : Catalog.POINT_COUPONS) if (p[0].equals(r.str("exchangeType"))) offer = p;
            if (offer == null) throw Store.fail("兑换类型不存在");
            int need = Integer.parseInt(offer[1]);
            if (st.points(r.user) < need) throw Store.fail("米粒不足");
            st.oldPoints.put(r.user.id, st.points(r.user) - need);
            Coupon c = st.addCoupon(r.user, 1, new BigDecimal(offer[2]), BigDecimal.ONE, BigDecimal.ZERO, 30, "米粒兑换");
            c.remark = need + "米粒兑换";
            return obj("msg", "兑换成功", "point", st.points(r.user));
        });
        // MyCodeActivity: the code of the account that invited this one ("b" + id as shared by
        // UserInviteActivity, or "bs" + id as MyCodeActivity shows it), entered once.
        s.old("api/user/consignor/invitationCode", true, r -> {
            String code = r.str("referralPeopleCode");
            if (code.isEmpty()) throw Store.fail("请输入邀请码");
            String id = code.startsWith("bs") ? code.substring(2) : code.startsWith("b") ? code.substring(1) : "";
            Account referrer = st.accounts.get(id);
            if (referrer == null) throw Store.fail("邀请码不存在");
            if (referrer == r.user) throw Store.fail("不能填写自己的邀请码");
            if (st.oldReferrers.containsKey(r.user.id)) throw Store.fail("您已填写过邀请码");
            st.oldReferrers.put(r.user.id, referrer.id);
            return obj("msg", "提交成功");
        });
    }

    private JSONObject profile(Account a) {
        return st.oldProfiles.computeIfAbsent(a.id,
                id -> obj("name", "", "phone", "", "address", "", "company", "", "job", ""));
    }

    private List<Coupon> usable(Account a) {
        List<Coupon> list = new ArrayList<>();
        for (Coupon c : st.couponsOf(a)) if (Store.couponStatus(c) == 0) list.add(c);
        return list;
    }

    // ------------------------------------------------------------------ my drivers (the account's favourites)

    private void drivers() {
        // UserDriverActivity (and the delivery screen's check): {"collectCars":[MyDriverModule]}.
        s.old("api/collect/car/find", true, r -> {
            JSONArray cars = new JSONArray();
            for (String driverId : r.user.favourites.keySet()) {
                Catalog.Driver d = Catalog.driver(driverId);
                double[] at = Catalog.position(d);
                cars.add(obj("driverId", d.id, "name", d.name, "icon", st.photoUrl("driver_" + d.id),
                        "carName", Catalog.vehicle(d.cartypeId).name, "online", st.driverBusy(d.id) ? "0" : "1",
                        "latiLoc", String.valueOf(at[0]), "longtiLoc", String.valueOf(at[1])));
            }
            return obj("collectCars", cars);
        });
        s.old("api/collect/car/insert", true, r -> {
            Catalog.Driver d = Catalog.driverByPhone(r.need("driverPhone"));
            if (d == null) throw Store.fail("该手机号不是平台司机");
            if (r.user.favourites.containsKey(d.id)) throw Store.fail("该司机已是您的常用司机");
            if (r.user.blacklist.containsValue(d.id)) throw Store.fail("该司机在您的黑名单中，请先移出黑名单");
            r.user.favourites.put(d.id, st.nextId("MD"));
            return obj("msg", "添加成功");
        });
        // UserDriverActivity sends the driver's id as "id".
        s.old("api/collect/car/delete", true, r -> {
            if (r.user.favourites.remove(r.need("id")) == null) throw Store.fail("该司机不在您的司机列表中");
            return obj("msg", "删除成功");
        });
    }
}
