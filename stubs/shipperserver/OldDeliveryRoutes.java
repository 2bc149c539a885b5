/*
 * Stand-in for the app's server (part of ShipperServer): the older version's API, placing an order (delivery screens, car types, prices) and common routes.
 * Served here: car types by city (CARTYPE_GET), the coupon for a price (COUPON_GETUSING), the favourite
 * drivers (DRIVER_FIND, the same path as MY_DRIVER), free drivers in a city (DRIVER_NUM), placing an order
 * (DLIVERY_SEND; pay first: GET_CONSIGNMENT_PRICE, CREAT_ORDER and its pay ways NEW_WX_PAY, NEW_ALI_PAY,
 * NEW_CAR_PAY, CONSIGHOR_PAY, RECEIVER_PAY), an order's detail (ORDER_GET_DETAIL) and the common routes
 * (PATH_GET, PATH_ADD, PATH_DELETE). The orders are Store.oldOrders (see the field list there).
 */
package shipperserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import shipperserver.Store.Account;
import shipperserver.Store.Coupon;

final class OldDeliveryRoutes {

    private final ShipperServer s;
    private final Store st;

    OldDeliveryRoutes(ShipperServer s, Store st) {
        this.s = s;
        this.st = st;
    }

    void register() {
        // DeliveryActivity1: the car types of a city ("area", the city's name without its last character).
        // The list comes as "ListMap" (read back as JSON text); an unserved city gets "" (no cars).
        s.old("api/cartype/findCarByarea", true, r -> {
            Catalog.City city = Catalog.cityByName(r.str("area"));
            if (city == null) return OldRoutes.answer("ListMap", "");
            JSONArray cars = new JSONArray();
            for (Catalog.Vehicle v : Catalog.VEHICLES) {
                cars.add(Routes.obj("car_id", v.id, "car_model", v.name, "car_length", v.length, "car_width", v.width,
                        "car_height", v.height, "car_load", v.weight, "area", city.name,
                        "pic_no", st.photoUrl("car_" + v.id + "_no"), "pic_yes", st.photoUrl("car_" + v.id + "_yes"),
                        "start_price", v.startPrice, "unit_price", v.unitPrice));
            }
            return OldRoutes.answer("ListMap", cars);
        });
        // DeliveryActivity1: the best usable coupon for the price, as {"recordId", "price"}; "" when none.
        s.old("api/coupon/getUsing", true, r -> {
            BigDecimal price = r.decimal("price");
            if (price == null || price.signum() <= 0) throw Store.fail("价格有误");
            Coupon c = st.bestCoupon(r.user, price);
            BigDecimal off = c == null ? BigDecimal.ZERO : Store.oldDeduction(c, price);
            return OldRoutes.answer("coupon", off.signum() == 0 ? ""
                    : Routes.obj("recordId", Store.oldCouponId(c), "price", off));
        });
        // ComfirmorderActivity: the order goes out to the drivers at once (pay on loading 5 or by the receiver 6).
        s.old("api/order/createOrder", true, r -> {
            JSONObject o = st.createOldOrder(r.user, r.params, false);
            JSONObject out = OldRoutes.answer("msg", "下单成功");
            out.put("orderNo", o.getString("orderNo"));
            out.put("orderId", o.getInteger("orderId"));
            return out;
        });
        // DeliveryActivity1 (again), NewHomeFragment, the order screens: the order and its route points.
        s.old("api/order/showDetail", true, r -> {
            JSONObject o = st.oldOrder(r.user, r.need("orderNo"));
            JSONObject out = OldRoutes.answer("order", Store.oldOrderShape(o));
            for (String k : new String[]{"delivAdd", "middleAdd", "receiveAdd", "addWork"}) out.put(k, o.get(k));
            return out;
        });

        payFirst();
        routes();
    }

    /** ConfirmConsignmentActivity: prices for every car type, then the order, then how it is paid. */
    private void payFirst() {
        // The car types with the price of the route ("distance", whole km) and the coupon it would take.
        s.old("api/user/consignor/priceCalculation", true, r -> {
            if (Catalog.cityByName(r.str("area")) == null) throw Store.fail("当前城市暂未开通服务");
            BigDecimal km = r.decimal("distance");
            if (km == null || km.signum() <= 0) throw Store.fail("路线距离有误");
            JSONArray body = new JSONArray();
            for (Catalog.Vehicle v : Catalog.VEHICLES) {
                BigDecimal price = Store.oldFreight(v, km);
                Coupon c = st.bestCoupon(r.user, price);
                BigDecimal off = c == null ? BigDecimal.ZERO : Store.oldDeduction(c, price);
                // The model holds whole yuan (ints).
                body.add(Routes.obj("carId", Integer.parseInt(v.id), "carModel", v.name, "carLength", v.length,
                        "carWidth", v.width, "carHeight", v.height, "carLoad", v.weight,
                        "picNo", st.photoUrl("car_" + v.id + "_no"), "picYes", st.photoUrl("car_" + v.id + "_yes"),
                        "startDis", v.startKm, "startPrice", v.startPrice.setScale(0, RoundingMode.UP).intValue(),
                        "unitPrice", v.unitPrice.setScale(0, RoundingMode.UP).intValue(),
                        "initPrice", price.intValue(), "couponId", off.signum() == 0 ? 0 : Store.oldCouponId(c),
                        "couponPrice", off.intValue(), "finalPrice", price.subtract(off).intValue()));
            }
            return OldRoutes.answer("body", body);
        });
        // The order, waiting for its pay way; which later pay ways the pay dialog offers ("more").
        s.old("api/order/createOrderByPayFirst", true, r -> {
            JSONObject o = st.createOldOrder(r.user, r.params, true);
            JSONObject out = OldRoutes.answer("orderNo", o.getString("orderNo"));
            out.put("consignorPay", 1);
            out.put("receivedPay", 1);
            return out;
        });
        // WeChat: the parameters the WeChat SDK is started with, at the top level of the answer.
        s.old("api/newwxpay/pay", true, r -> weChatPay(pending(r, "wx")));
        // Alipay: the signed order string comes as "msg".
        s.old("api/newAlipay/pay", true, r -> aliPay(pending(r, "ali")));
        s.old("api/order/loadingPay", true, r -> payLater(r, 5, true, "下单成功，请在装车时支付运费"));
        s.old("api/order/consignorPay", true, r -> payLater(r, 7, true, "下单成功，请在到货时支付运费"));
        s.old("api/order/receiverpay", true, r -> payLater(r, 6, false, "下单成功，运费由收货人支付"));
    }

    /** The pay-first order of the request, not yet out to the drivers. */
    private JSONObject draft(Req r) {
        JSONObject o = st.oldOrder(r.user, r.need("orderNo"));
        if (o.getBooleanValue("released")) throw Store.fail("订单已提交");
        o.put("mydriver", r.str("mydriver"));
        o.put("checkMycar", "1".equals(r.str("checkAll")) || !r.str("mydriver").isEmpty() ? 1 : 0);
        return o;
    }

    /** Takes the coupon the pay request names ("coupon_id", 0 or none: no coupon). */
    private void coupon(Account a, JSONObject o, int oldId) {
        Coupon c = oldId > 0 ? st.oldCoupon(a, oldId) : null;
        BigDecimal off = c == null ? BigDecimal.ZERO : Store.oldDeduction(c, o.getBigDecimal("price"));
        if (c != null && off.signum() == 0) throw Store.fail("优惠券不可用");
        o.put("couponId", c == null ? -1 : oldId);
        o.put("couponPrice", off);
        Store.oldTotal(o);
    }

    /** The parameters the WeChat SDK is started with for the order's pending payment (payNo). */
    static JSONObject weChatPay(JSONObject o) {
        String payNo = o.getString("payNo"), nonce = UUID.randomUUID().toString().replace("-", "");
        return Routes.obj("appid", "YOUR_WX_APP_ID", "partnerid", "YOUR_WX_PARTNER_ID", "prepayid", payNo,
                "package", "Sign=WXPay", "noncestr", nonce, "timestamp", String.valueOf(Store.now() / 1000),
                "sign", Integer.toHexString((payNo + nonce).hashCode()).toUpperCase());
    }

    /** The signed Alipay order string for the order's pending payment, as "msg". */
    static JSONObject aliPay(JSONObject o) {
        return OldRoutes.answer("msg", "app_id=YOUR_ALIPAY_APP_ID&method=alipay.trade.app.pay&charset=utf-8&out_trade_no="
                + o.getString("payNo") + "&total_amount=" + o.getBigDecimal("totalPrice").toPlainString() + "&subject=运费");
    }

    /** A WeChat or Alipay payment of the order's price less the coupon, paid when the channel confirms it. */
    private JSONObject pending(Req r, String channel) {
        JSONObject o = draft(r);
        coupon(r.user, o, r.integer("coupon_id", 0));
        st.startOldPayment(o, r.decimal("total_fee"), channel);
        return o;
    }

    /** A pay way chosen for later: the order goes out now (loading 5, consignor 7, receiver 6). */
    private JSONObject payLater(Req r, int payType, boolean withCoupon, String msg) {
        JSONObject o = draft(r);
        coupon(r.user, o, withCoupon ? r.integer("coupon_id", 0) : 0);
        o.put("payType", payType);
        st.releaseOld(r.user, o);
        return OldRoutes.answer("msg", msg);
    }

    /** MypathActivity, AddpathActivity: the account's common routes, each under its number. */
    private void routes() {
        s.old("api/collect/route/find", true, r -> {
            JSONObject out = new JSONObject(true);
            for (Map.Entry<Integer, JSONArray> e : st.oldRoutes.entrySet()) {
                if (st.oldRouteOwners.get(e.getKey()).equals(r.user.id)) out.put(String.valueOf(e.getKey()), e.getValue());
            }
            // With no route the answer is exactly {"msg":"查找我的路线成功","code":0}: MypathActivity then
            // shows its empty page.
            out.put("msg", "查找我的路线成功");
            out.put("code", 0);
            return out;
        });
        // The route comes as {"route": [start, stops..., end]}.
        s.old("api/collect/route/insert", true, r -> {
            List<JSONObject> points = Store.oldPoints(r.need("route"), "route");
            int num = st.nextOldRoute();
            JSONArray route = new JSONArray();
            for (JSONObject p : points) {
                p.put("userId", r.user.id);
                p.put("num", String.valueOf(num));
                route.add(p);
            }
            st.oldRoutes.put(num, route);
            st.oldRouteOwners.put(num, r.user.id);
            return OldRoutes.answer("msg", "添加路线成功");
        });
        s.old("api/collect/route/delete", true, r -> {
            int num = r.integer("num", -1);
            if (!r.user.id.equals(st.oldRouteOwners.get(num))) throw Store.fail("路线不存在");
            st.oldRoutes.remove(num);
            st.oldRouteOwners.remove(num);
            return OldRoutes.answer("msg", "删除路线成功");
        });
    }
}
