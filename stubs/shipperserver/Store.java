/*
 * Stand-in for the app's server (part of ShipperServer): all state, kept in memory, and the rules
 * that change it - accounts and SMS codes, tokens, prices, orders and their stages, coupons, wallet
 * and payments, invoices and messages. Callers hold the store's lock (ShipperServer synchronizes).
 */
package shipperserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.UUID;

final class Store {

    static final long MINUTE = 60_000L, DAY = 24 * 60 * MINUTE;
    static final long TOKEN_LIFETIME = 7 * DAY, SMS_LIFETIME = 5 * MINUTE;
    static final int SMS_CODE_LENGTH = 4;
    static final String[] STAGES = {"wait_take", "wait_load", "loaded", "wait_arrive", "arrived", "finish"};

    static final class Account {
        String id, phone, avatar = "", payPassword, regAdcode, registrationId, resetUuid;
        BigDecimal balance = BigDecimal.ZERO;
        long created, resetUuidExpires;
        /** driver id -> id of the favourite record. */
        final Map<String, String> favourites = new LinkedHashMap<>();
        /** id of the blacklist record -> driver id. */
        final Map<String, String> blacklist = new LinkedHashMap<>();
    }

    static final class Token {
        String value, userId;
        long expiresAt;
        boolean revoked;
    }

    static final class Address {
        String id, userId;
        JSONObject data;
        boolean isDefault;
        long modified;
    }

    static final class Route {
        String no, userId;
        JSONArray points;
    }

    static final class Coupon {
        String id, userId, fromTypeName, remark = "", orderId;
        int type; // 1 voucher, 3 discount
        BigDecimal money, discount = BigDecimal.ONE, minMoney = BigDecimal.ZERO;
        long created, expiredDate;
        boolean used, commonUse = true;
    }

    static final class Order {
        String id, userId, adcode, cityCartypeId, remark = "", otherService = "", goodsCategory = "", goodsCategoryId = "";
        String status = "wait_take", driverId, couponId, couponName = "", cancelReason = "", cancelType = "";
        Catalog.Vehicle vehicle;
        JSONArray directions;
        List<String> goodsPic = new ArrayList<>(), receiptPic = new ArrayList<>();
        boolean hasReceipt, collectDriverTake, prepaid, dispatched, evaluated, couponCommon = true;
        int orderType, payer, distanceKm, exceedKm, invoiceStatus;
        long created, useTime, dispatchTime, takeTime, finishTime, receiptTime, modified;
        BigDecimal exceedPrice, festivalFee, stopFee, receiptFee, tip = BigDecimal.ZERO, waitFee = BigDecimal.ZERO;
        BigDecimal couponMoney = BigDecimal.ZERO, paid = BigDecimal.ZERO;

        BigDecimal freight() {
            return vehicle.startPrice.add(exceedPrice).add(stopFee).add(festivalFee);
        }

        BigDecimal base() {
            return freight().add(receiptFee).add(tip);
        }

        BigDecimal total() {
            return base().add(waitFee);
        }

        BigDecimal payable() {
            return total().subtract(couponMoney).max(BigDecimal.ZERO);
        }

        BigDecimal unpaid() {
            return payable().subtract(paid).max(BigDecimal.ZERO);
        }

        boolean basePaid() {
            return paid.add(couponMoney).compareTo(base()) >= 0;
        }

        boolean allPaid() {
            return unpaid().signum() == 0;
        }

        boolean active() {
            return dispatched && !"finish".equals(status) && !"cancel".equals(status);
        }

        int stage() {
            for (int i = 0; i < STAGES.length; i++) if (STAGES[i].equals(status)) return i;
            return -1;
        }
    }

    /** A payment made through a channel outside the wallet; it stays unpaid until confirmed. */
    static final class Payment {
        String payNo, userId, kind, targetId, couponId, channel;
        BigDecimal amount;
        JSONObject extra;
        boolean paid;
        long created, paidTime;
    }

    static final class Invoice {
        String invoiceNo, userId, companyName, companyType, taxNo, content, receiver, email;
        List<String> orderIds = new ArrayList<>();
        BigDecimal money, tax;
        long created;
    }

    static final class Message {
        String id, userId, type, title, content, linkId = "";
        int group; // 1 service, 2 activity
        long created;
        boolean read;
    }

    static final class Evaluation {
        String orderId, driverId, text;
        int onTime, attitude, car, familiar;
    }

    final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<String, Token> tokens = new HashMap<>();
    final Map<String, String[]> smsCodes = new HashMap<>(); // phone -> {code, expiry}
    /** The SIM number the carrier reports in one-tap sign-in, and the one-tap login tokens already used. */
    String carrierNumber;
    final java.util.Set<String> usedLoginTokens = new java.util.HashSet<>();
    final Map<String, Address> addresses = new LinkedHashMap<>();
    final Map<String, Route> routes = new LinkedHashMap<>();
    final Map<String, Coupon> coupons = new LinkedHashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    /**
     * Orders placed through the older version's API, by orderId, each in that version's own shape:
     * the fields of com.up.shipper.model.OrderModel (orderId, orderNo, orderStatus, userId, ...).
     */
    final Map<Integer, JSONObject> oldOrders = new LinkedHashMap<>();
    final Map<String, Payment> payments = new LinkedHashMap<>();
    final Map<String, Invoice> invoices = new LinkedHashMap<>();
    final List<Message> messages = new ArrayList<>();
    final List<Evaluation> evaluations = new ArrayList<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> fileTypes = new HashMap<>();
    final Random random = new Random();
    int latestVersionCode = 4052;
    String latestVersionName = "4.5.2", latestVersionInfo = "";
    boolean forceUpdate;
    /** The server's own address, for the pictures it serves. */
    String baseUrl = "";
    private int seq = 1000;

    /** A picture the server draws itself (see ShipperServer's static/ path). */
    String photoUrl(String name) {
        return baseUrl + "static/" + name + ".png";
    }

    String nextId(String prefix) {
        return prefix + (++seq);
    }

    static long now() {
        return System.currentTimeMillis();
    }

    static BigDecimal money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP);
    }

    static ShipperServer.ApiError fail(String message) {
        return new ShipperServer.ApiError(0, message);
    }

    // ------------------------------------------------------------------ accounts, SMS, tokens

    Account account(String phone) {
        for (Account a : accounts.values()) if (a.phone.equals(phone)) return a;
        return null;
    }

    /** Registers a phone number: a new account gets a welcome coupon and two messages. */
    Account register(String phone) {
        Account a = new Account();
        a.id = nextId("");
        a.phone = phone;
        a.created = now();
        accounts.put(a.id, a);
        Coupon c = addCoupon(a, 1, Catalog.WELCOME_COUPON, BigDecimal.ONE, BigDecimal.ZERO, 30, "新人礼包");
        c.remark = "新用户首单可用，无门槛";
        message(a, 2, "activity", "新人专享活动", "欢迎加入，首单立减" + Catalog.WELCOME_COUPON + "元", "");
        return a;
    }

    static boolean isPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    String sendSms(String phone) {
        if (!isPhone(phone)) throw fail("请输入正确的手机号码");
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < SMS_CODE_LENGTH; i++) code.append(random.nextInt(10));
        smsCodes.put(phone, new String[]{code.toString(), String.valueOf(now() + SMS_LIFETIME)});
        return code.toString();
    }

    /** Checks and consumes the code last sent to the phone. */
    void checkSms(String phone, String code) {
        String[] sent = smsCodes.get(phone);
        if (sent == null || Long.parseLong(sent[1]) < now()) throw fail("验证码已失效，请重新获取");
        if (!sent[0].equals(code)) throw fail("验证码错误");
        smsCodes.remove(phone);
    }

    Token issueToken(Account a) {
        Token t = new Token();
        t.value = UUID.randomUUID().toString().replace("-", "");
        t.userId = a.id;
        t.expiresAt = now() + TOKEN_LIFETIME;
        tokens.put(t.value, t);
        return t;
    }

    /** The account of a token: 10001 when it has expired, 10002 when it is unknown or signed out. */
    Account authenticate(String token) {
        if (token == null) throw new ShipperServer.ApiError(10002, "请先登录");
        Token t = tokens.get(token);
        if (t == null || t.revoked || !accounts.containsKey(t.userId)) {
            throw new ShipperServer.ApiError(10002, "登录状态已失效，请重新登录");
        }
        if (t.expiresAt <= now()) throw new ShipperServer.ApiError(10001, "登录已过期，请重新登录");
        return accounts.get(t.userId);
    }

    void revokeTokens(Account a) {
        for (Token t : tokens.values()) if (t.userId.equals(a.id)) t.revoked = true;
    }

    // ------------------------------------------------------------------ messages

    Message message(Account a, int group, String type, String title, String content, String linkId) {
        Message m = new Message();
        m.id = nextId("M");
        m.userId = a.id;
        m.group = group;
        m.type = type;
        m.title = title;
        m.content = content;
        m.linkId = linkId;
        m.created = now();
        messages.add(m);
        return m;
    }

    boolean hasUnread(Account a, int group) {
        for (Message m : messages) if (m.userId.equals(a.id) && m.group == group && !m.read) return true;
        return false;
    }

    // ------------------------------------------------------------------ coupons

    Coupon addCoupon(Account a, int type, BigDecimal money, BigDecimal discount, BigDecimal minMoney, int validDays,
                     String from) {
        Coupon c = new Coupon();
        c.id = nextId("C");
        c.userId = a.id;
        c.type = type;
        c.money = money;
        c.discount = discount;
        c.minMoney = minMoney;
        c.created = now();
        c.expiredDate = c.created + validDays * DAY;
        c.fromTypeName = from;
        coupons.put(c.id, c);
        message(a, 1, "coupon", "优惠券到账", "您获得一张" + from + "优惠券，请在有效期内使用", c.id);
        return c;
    }

    /** 0 usable, 1 expired, 2 used. */
    static int couponStatus(Coupon c) {
        return c.used ? 2 : c.expiredDate <= now() ? 1 : 0;
    }

    /** What the coupon takes off an amount: nothing when it is not usable or the threshold is not met. */
    static BigDecimal deduction(Coupon c, BigDecimal amount) {
        if (c == null || couponStatus(c) != 0 || amount.compareTo(c.minMoney) < 0) return BigDecimal.ZERO;
        BigDecimal off = c.type == 3
                ? money(amount.multiply(BigDecimal.ONE.subtract(c.discount))).min(c.money)
                : c.money;
        return off.min(amount);
    }

    List<Coupon> couponsOf(Account a) {
        List<Coupon> list = new ArrayList<>();
        for (Coupon c : coupons.values()) if (c.userId.equals(a.id)) list.add(c);
        list.sort((x, y) -> Long.compare(y.created, x.created));
        return list;
    }

    Coupon bestCoupon(Account a, BigDecimal amount) {
        Coupon best = null;
        for (Coupon c : couponsOf(a)) {
            if (deduction(c, amount).compareTo(best == null ? BigDecimal.ZERO : deduction(best, amount)) > 0) best = c;
        }
        return best;
    }

    Coupon couponOf(Account a, String id) {
        Coupon c = coupons.get(id);
        return c != null && c.userId.equals(a.id) ? c : null;
    }

    // ------------------------------------------------------------------ prices

    /** A priced route for one vehicle in one city. */
    static final class Quote {
        String adcode, cityCartypeId;
        Catalog.City city;
        Catalog.Vehicle vehicle;
        int km, exceedKm;
        BigDecimal exceedPrice, stopFee, festivalFee, calcPrice;
    }

    static String cityCartypeId(String cityCode, String cartypeId) {
        return cityCode + "-" + cartypeId;
    }

    /** Prices km kilometres with the given number of intermediate stops, for a start at useTime. */
    static Quote quote(String adcode, String cityCartypeId, int km, int stops, long useTime) {
        int dash = cityCartypeId.lastIndexOf('-');
        Catalog.Vehicle v = dash < 0 ? null : Catalog.vehicle(cityCartypeId.substring(dash + 1));
        if (v == null) throw fail("车型不存在");
        Quote q = new Quote();
        q.adcode = adcode;
        q.cityCartypeId = cityCartypeId;
        q.city = Catalog.city(cityCartypeId.substring(0, dash));
        q.vehicle = v;
        q.km = km;
        q.exceedKm = Math.max(0, km - v.startKm);
        q.exceedPrice = money(v.unitPrice.multiply(BigDecimal.valueOf(q.exceedKm)));
        q.stopFee = money(v.stopPrice.multiply(BigDecimal.valueOf(Math.max(0, stops))));
        q.festivalFee = isHoliday(useTime) ? money(v.startPrice.add(q.exceedPrice).multiply(Catalog.FESTIVAL_RATE))
                : money(BigDecimal.ZERO);
        q.calcPrice = money(v.startPrice.add(q.exceedPrice).add(q.stopFee).add(q.festivalFee));
        return q;
    }

    static boolean isHoliday(long time) {
        SimpleDateFormat f = new SimpleDateFormat("MM-dd");
        f.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return Catalog.HOLIDAYS.contains(f.format(new Date(time)));
    }

    static boolean isVoid(JSONObject p) {
        BigDecimal lat = p.getBigDecimal("lat"), lng = p.getBigDecimal("lng");
        return lat == null || lng == null || lat.abs().doubleValue() >= 360 || lng.abs().doubleValue() >= 360;
    }

    /** Great-circle distance in km. */
    static double haversine(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371.0088 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /** The route's points that carry coordinates, in the order sent. */
    static List<JSONObject> points(JSONArray directions) {
        List<JSONObject> list = new ArrayList<>();
        if (directions != null) {
            for (int i = 0; i < directions.size(); i++) {
                JSONObject p = directions.getJSONObject(i);
                if (p != null && !isVoid(p)) list.add(p);
            }
        }
        return list;
    }

    /** Route length in whole km, rounded up. */
    static int routeKm(List<JSONObject> points) {
        double km = 0;
        for (int i = 1; i < points.size(); i++) {
            JSONObject a = points.get(i - 1), b = points.get(i);
            km += haversine(a.getDoubleValue("lat"), a.getDoubleValue("lng"), b.getDoubleValue("lat"), b.getDoubleValue("lng"));
        }
        return (int) Math.ceil(km - 1e-9);
    }

    // ------------------------------------------------------------------ orders

    Order createOrder(Account a, JSONObject in, boolean prepaid) {
        List<JSONObject> points = points(in.getJSONArray("directions"));
        if (points.size() < 2) throw fail("请完善起点和终点地址");
        String cityCartypeId = in.getString("cityCartypeId");
        if (cityCartypeId == null) throw fail("请选择车型");
        int orderType = in.getIntValue("orderType") == 0 ? 11 : in.getIntValue("orderType");
        long useTime = now();
        if (orderType == 12 || orderType == 22) {
            useTime = in.getLongValue("estimateTime");
            if (useTime <= now()) throw fail("预约时间须晚于当前时间");
        }
        Quote q = quote(in.getString("adcode"), cityCartypeId, routeKm(points), points.size() - 2, useTime);
        int payer = in.getIntValue("orderPayType") == 1 ? 1 : 2;
        if (q.city != null && q.city.prepaid && payer == 2 && !prepaid) throw fail("该城市下单需先支付运费");
        Order o = new Order();
        o.id = new SimpleDateFormat("yyMMdd").format(new Date()) + nextId("");
        o.userId = a.id;
        o.adcode = in.getString("adcode");
        o.cityCartypeId = cityCartypeId;
        o.vehicle = q.vehicle;
        o.distanceKm = q.km;
        o.exceedKm = q.exceedKm;
        o.exceedPrice = q.exceedPrice;
        o.stopFee = q.stopFee;
        o.festivalFee = q.festivalFee;
        o.hasReceipt = in.getBooleanValue("hasReceipt");
        o.receiptFee = o.hasReceipt ? q.vehicle.receiptPrice : BigDecimal.ZERO;
        o.orderType = orderType;
        o.payer = payer;
        o.remark = nz(in.getString("remark"));
        o.otherService = nz(in.getString("otherService"));
        o.goodsCategory = nz(in.getString("goodsGategory"));
        o.goodsCategoryId = nz(in.getString("goodsCategoryId"));
        JSONArray pics = in.getJSONArray("goodsPic");
        if (pics != null) for (Object p : pics) if (p != null && !p.toString().isEmpty()) o.goodsPic.add(p.toString());
        o.collectDriverTake = in.getBooleanValue("collectDriverTake") && !a.favourites.isEmpty();
        o.directions = new JSONArray();
        for (int i = 0; i < points.size(); i++) {
            JSONObject p = points.get(i).clone();
            p.put("waypointsNo", i);
            p.put("waypointsType", i == 0 ? 0 : i == points.size() - 1 ? 2 : 1);
            p.put("arrived", false);
            p.put("shippingAddress", false);
            o.directions.add(p);
        }
        o.created = o.modified = now();
        o.useTime = useTime;
        o.prepaid = prepaid;
        orders.put(o.id, o);
        if (!prepaid) dispatch(o);
        return o;
    }

    static String nz(String s) {
        return s == null ? "" : s;
    }

    /** Sends the order to the drivers. */
    void dispatch(Order o) {
        o.dispatched = true;
        o.dispatchTime = o.modified = now();
        message(accounts.get(o.userId), 1, "order", "订单已发布", "订单" + o.id + "已发布，正在为您寻找司机", o.id);
    }

    Order orderOf(Account a, String id) {
        Order o = orders.get(id);
        if (o == null || !o.userId.equals(a.id)) throw fail("订单不存在");
        return o;
    }

    List<Order> ordersOf(Account a) {
        List<Order> list = new ArrayList<>();
        for (Order o : orders.values()) if (o.userId.equals(a.id)) list.add(0, o);
        return list;
    }

    boolean driverBusy(String driverId) {
        for (Order o : orders.values()) if (driverId.equals(o.driverId) && o.active() && o.stage() > 0) return true;
        // or on an order of the older version that is going (see oldOrders)
        for (JSONObject o : oldOrders.values()) {
            if (driverId.equals(o.getString("driverId")) && o.getIntValue("orderStatus") == 2) return true;
        }
        return false;
    }

    /** A free driver of the order's vehicle type who is not blacklisted; favourites first when asked for. */
    Catalog.Driver pickDriver(Order o) {
        Account a = accounts.get(o.userId);
        // Pass 0: favourites of the same type, pass 1: any driver of the type, pass 2: anyone free.
        for (int pass = o.collectDriverTake ? 0 : 1; pass < 3; pass++) {
            for (Catalog.Driver d : Catalog.DRIVERS) {
                if (driverBusy(d.id) || a.blacklist.containsValue(d.id)) continue;
                if (pass == 0 && !(a.favourites.containsKey(d.id) && d.cartypeId.equals(o.vehicle.id))) continue;
                if (pass == 1 && !d.cartypeId.equals(o.vehicle.id)) continue;
                return d;
            }
        }
        throw new IllegalStateException("no free driver for order " + o.id);
    }

    /** Moves an order forward to the given stage, one stage at a time, as drivers report them. */
    void advance(String orderId, String status) {
        Order o = orders.get(orderId);
        if (o == null) throw new IllegalArgumentException("unknown order " + orderId);
        int target = -1;
        for (int i = 0; i < STAGES.length; i++) if (STAGES[i].equals(status)) target = i;
        if (!o.dispatched || !o.active() || target <= o.stage()) {
            throw new IllegalStateException("order " + orderId + " is " + o.status + (o.dispatched ? "" : " (not paid)")
                    + " and cannot move to " + status);
        }
        while (o.stage() < target) step(o, STAGES[o.stage() + 1]);
    }

    private void step(Order o, String status) {
        Account a = accounts.get(o.userId);
        long t = now();
        JSONObject start = o.directions.getJSONObject(0), end = o.directions.getJSONObject(o.directions.size() - 1);
        Catalog.Driver d = o.driverId == null ? null : Catalog.driver(o.driverId);
        switch (status) {
            case "wait_load": // a driver takes the order and heads to the start
                d = pickDriver(o);
                o.driverId = d.id;
                o.takeTime = t;
                d.lat = start.getDoubleValue("lat") + 0.01;
                d.lng = start.getDoubleValue("lng") + 0.01;
                message(a, 1, "order", "司机已接单", d.name + "已接单，车牌" + d.carNo + "，正在前往装货地", o.id);
                break;
            case "loaded": // the driver reached the start and the goods are loaded
                reach(start, t - 5 * MINUTE);
                leave(o, start, t);
                d.lat = start.getDoubleValue("lat");
                d.lng = start.getDoubleValue("lng");
                message(a, 1, "order", "货物已装车", "订单" + o.id + "的货物已装车，司机正在前往目的地", o.id);
                break;
            case "wait_arrive": // the driver passed the stops on the way
                for (int i = 1; i < o.directions.size() - 1; i++) {
                    reach(o.directions.getJSONObject(i), t - 5 * MINUTE);
                    leave(o, o.directions.getJSONObject(i), t);
                }
                d.lat = (start.getDoubleValue("lat") + end.getDoubleValue("lat")) / 2;
                d.lng = (start.getDoubleValue("lng") + end.getDoubleValue("lng")) / 2;
                break;
            case "arrived": // the driver reached the destination; waiting time starts to count
                reach(end, t);
                d.lat = end.getDoubleValue("lat");
                d.lng = end.getDoubleValue("lng");
                message(a, 1, "order", "司机已到达", "司机已到达目的地，请及时卸货", o.id);
                break;
            case "finish":
                leave(o, end, t);
                o.finishTime = t;
                if (o.hasReceipt) {
                    o.receiptPic.add(photoUrl("receipt_" + o.id));
                    o.receiptTime = t;
                }
                if (o.payer == 1) o.paid = o.payable(); // the consignee paid the driver on delivery
                d.finished++;
                message(a, 1, "order", "订单已完成", "订单" + o.id + "已完成，欢迎评价司机服务", o.id);
                break;
            default:
                break;
        }
        o.status = status;
        o.modified = t;
    }

    private static void reach(JSONObject point, long t) {
        point.put("shippingAddress", true);
        point.put("startWaitTime", t);
    }

    /** The driver leaves a point: photos are taken and waiting beyond the free time is charged. */
    private void leave(Order o, JSONObject point, long t) {
        point.put("arrived", true);
        point.put("arrivedTime", point.getLongValue("startWaitTime"));
        point.put("endWaitTime", t);
        JSONArray pic = new JSONArray();
        pic.add(photoUrl("goods_" + o.id + "_" + point.getIntValue("waypointsNo")));
        point.put("pic", pic);
        point.put("picUploadTime", t);
        long over = overMinutes(o, point, t);
        o.waitFee = o.waitFee.add(o.vehicle.waitPricePerMinute.multiply(BigDecimal.valueOf(over)));
    }

    /** Whole minutes waited at a point beyond the vehicle's free waiting time. */
    static long overMinutes(Order o, JSONObject point, long until) {
        long waited = until - point.getLongValue("startWaitTime");
        return Math.max(0, (long) Math.ceil((waited - o.vehicle.freeWaitMinutes * MINUTE) / (double) MINUTE));
    }

    /** The point where the driver is waiting now (reached, not yet left), or null. */
    static JSONObject waitingAt(Order o) {
        if (!o.active()) return null;
        for (int i = 0; i < o.directions.size(); i++) {
            JSONObject p = o.directions.getJSONObject(i);
            if (p.getBooleanValue("shippingAddress") && !p.getBooleanValue("arrived")) return p;
        }
        return null;
    }

    /** Cancels an order; money paid goes back to the wallet and a used coupon becomes usable. */
    void cancel(Order o, String reason, String type) {
        if (!o.active() && o.dispatched) throw fail("订单已结束，无法取消");
        if (o.stage() > 1) throw fail("货物已装车，无法取消订单");
        Account a = accounts.get(o.userId);
        a.balance = a.balance.add(o.paid);
        o.paid = BigDecimal.ZERO;
        if (o.couponId != null && coupons.containsKey(o.couponId)) coupons.get(o.couponId).used = false;
        o.couponId = null;
        o.couponMoney = BigDecimal.ZERO;
        o.status = "cancel";
        o.cancelReason = nz(reason);
        o.cancelType = nz(type).trim();
        o.modified = now();
        message(a, 1, "order", "订单已取消", "订单" + o.id + "已取消", o.id);
    }

    // ------------------------------------------------------------------ payments

    /** Applies a coupon to what is still unpaid and returns the rest that must be paid. */
    BigDecimal due(Account a, Order o, String couponId, boolean online) {
        if (o.payer != 2 && !o.prepaid) throw fail("该订单由收货人支付");
        if ("cancel".equals(o.status)) throw fail("订单已取消");
        if (o.allPaid()) throw fail("订单已支付");
        Coupon c = couponId == null || couponId.isEmpty() || o.couponId != null ? null : couponOf(a, couponId);
        if (c != null && online && !c.commonUse) throw fail("该优惠券仅限余额支付");
        return o.unpaid().subtract(deduction(c, o.unpaid()));
    }

    /** Records money received for an order (from the wallet or a confirmed channel payment). */
    void paid(Account a, Order o, String couponId, BigDecimal amount) {
        Coupon c = couponId == null || couponId.isEmpty() || o.couponId != null ? null : couponOf(a, couponId);
        BigDecimal off = deduction(c, o.unpaid());
        if (off.signum() > 0) {
            c.used = true;
            c.orderId = o.id;
            o.couponId = c.id;
            o.couponName = couponName(c);
            o.couponCommon = c.commonUse;
            o.couponMoney = o.couponMoney.add(off);
        }
        o.paid = o.paid.add(amount);
        o.modified = now();
        if (o.prepaid && !o.dispatched && o.basePaid()) dispatch(o);
    }

    static String couponName(Coupon c) {
        return c.type == 3 ? c.discount.multiply(BigDecimal.TEN).stripTrailingZeros().toPlainString() + "折券"
                : c.money.stripTrailingZeros().toPlainString() + "元代金券";
    }

    /** Takes money from the wallet after checking the pay password. */
    void debit(Account a, BigDecimal amount, String password) {
        if (amount.signum() <= 0) return;
        if (a.payPassword == null) throw fail("请先设置支付密码");
        if (!a.payPassword.equals(password)) throw fail("支付密码错误");
        if (a.balance.compareTo(amount) < 0) throw fail("余额不足");
        a.balance = a.balance.subtract(amount);
    }

    Payment createPayment(Account a, String kind, String targetId, BigDecimal amount, String couponId, String channel,
                          JSONObject extra) {
        Payment p = new Payment();
        p.payNo = "P" + now() + nextId("");
        p.userId = a.id;
        p.kind = kind;
        p.targetId = targetId;
        p.amount = money(amount);
        p.couponId = couponId;
        p.channel = channel;
        p.extra = extra;
        p.created = now();
        payments.put(p.payNo, p);
        return p;
    }

    /** A channel reports a payment as paid: its effect is applied once. */
    void confirm(Payment p) {
        if (p.paid) return;
        p.paid = true;
        p.paidTime = now();
        Account a = accounts.get(p.userId);
        switch (p.kind) {
            case "order":
                paid(a, orders.get(p.targetId), p.couponId, p.amount);
                break;
            case "tip":
                Order o = orders.get(p.targetId);
                o.tip = o.tip.add(p.amount);
                o.paid = o.paid.add(p.amount);
                break;
            case "invoice":
                issueInvoice(a, p.extra, p.amount);
                break;
            case "recharge":
                Catalog.Recharge r = Catalog.recharge(p.extra.getString("packageId"));
                a.balance = a.balance.add(p.amount);
                if (r != null && r.giftCoupon.signum() > 0) {
                    Coupon c = addCoupon(a, 1, r.giftCoupon, BigDecimal.ONE, BigDecimal.ZERO, 30, "充值赠送");
                    c.commonUse = false;
                    c.remark = "仅限余额支付使用";
                }
                break;
            default:
                break;
        }
    }

    // ------------------------------------------------------------------ invoices

    /** The finished, consignor-paid orders of an invoice request, checked. */
    List<Order> invoiceOrders(Account a, String orderIds) {
        List<Order> list = new ArrayList<>();
        for (String id : orderIds.split(",")) {
            if (id.trim().isEmpty()) continue;
            Order o = orderOf(a, id.trim());
            if (!"finish".equals(o.status) || o.payer != 2 || !o.allPaid()) throw fail("订单" + o.id + "不可开票");
            if (o.invoiceStatus != 0) throw fail("订单" + o.id + "已开票");
            list.add(o);
        }
        if (list.isEmpty()) throw fail("请选择开票行程");
        return list;
    }

    static BigDecimal invoiceMoney(List<Order> list) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Order o : list) sum = sum.add(o.paid);
        return money(sum);
    }

    static BigDecimal tax(BigDecimal money) {
        return money(money.multiply(BigDecimal.valueOf(Catalog.TAX_POINT)).divide(BigDecimal.valueOf(100)));
    }

    Invoice issueInvoice(Account a, JSONObject info, BigDecimal taxPaid) {
        List<Order> list = invoiceOrders(a, info.getString("orderIds"));
        Invoice inv = new Invoice();
        inv.invoiceNo = "FP" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + nextId("");
        inv.userId = a.id;
        inv.companyType = info.getString("companyType");
        inv.companyName = info.getString("companyName");
        inv.taxNo = info.getString("taxNo");
        inv.content = info.getString("content");
        inv.receiver = info.getString("receiver");
        inv.email = info.getString("email");
        inv.money = invoiceMoney(list);
        inv.tax = taxPaid;
        inv.created = now();
        for (Order o : list) {
            o.invoiceStatus = 1;
            inv.orderIds.add(o.id);
        }
        invoices.put(inv.invoiceNo, inv);
        message(a, 1, "invoice", "发票已开具", "发票" + inv.invoiceNo + "已发送至" + inv.email, inv.invoiceNo);
        return inv;
    }

    // ------------------------------------------------------------------ the older version's account (OldAccountRoutes)

    /**
     * Account id -> what the older version's profile form saved: name, phone (a contact number),
     * address, company, job. Its avatar is the account's own (Account.avatar).
     */
    final Map<String, JSONObject> oldProfiles = new HashMap<>();
    /** Account id -> points (米粒) held; exchanging them for a coupon spends them. */
    final Map<String, Integer> oldPoints = new HashMap<>();
    /** Account id -> id of the account whose invitation code it entered. */
    final Map<String, String> oldReferrers = new HashMap<>();

    int points(Account a) {
        return oldPoints.getOrDefault(a.id, 0);
    }

    // ------------------------------------------------------------------ older version: orders and routes
    /*
     * The older version's orders (oldOrders, by orderId) are kept in that version's own shape: each is a
     * JSONObject with the fields of com.up.shipper.model.OrderModel, plus what ORDER_GET_DETAIL answers
     * beside it. createOldOrder makes them, for DLIVERY_SEND (DeliveryActivity1 -> ComfirmorderActivity)
     * and CREAT_ORDER (ConfirmConsignmentActivity, pay first). Fields:
     *   orderId      int, from 1; orderNo: yyMMdd + orderId (the key the old screens pass around)
     *   userId       the account's id; consignorId as sent
     *   orderStatus  1 waiting for a driver, 2 going, 3 done, 4 cancelled (com.up.common.enums.OrderEnum)
     *   goingStatus  1 heading to the pick-up, 2 carrying (OrderEnum ORDER_GOING_*), while orderStatus is 2
     *   released     true once the order is out to the drivers: at once for DLIVERY_SEND; for CREAT_ORDER
     *                when a pay way is chosen (loading / consignor / receiver pay) or when a WeChat or Alipay
     *                payment is confirmed (ShipperServer.completeOldPayment). Only released orders count as
     *                placed; an unreleased one is a draft that a new CREAT_ORDER with its oldOrderNo replaces.
     *   payType      5 pay on loading, 6 the receiver pays (ComfirmorderActivity's two, and RECEIVER_PAY),
     *                7 the consignor pays on delivery, 1 Alipay, 2 WeChat (paid before release)
     *   payStatus    0 unpaid, 1 paid (OrderEnum ORDER_PAY_*); payNo: the pending channel payment, if any
     *   sendType     1 now, 2 booked; reqPickupDate (ms): the time asked for; createTime (ms)
     *   price        the freight before the coupon: startPrice + unitPrice x whole km beyond startDis
     *   startPrice, unitPrice, startDis, distance (km as sent), tip (0), stopExpense / roadExpense /
     *   carryExpense (0), couponId (old coupon id, -1 none), couponPrice (what it takes off; the coupon is
     *   used once the order is released, except by receiver pay), totalPrice: what OrderModel.calTotalPrice
     *   gives, price + tip + expenses - couponPrice
     *   carModel     the car type's id (int); carName, carLength, carWidth, carHeight, carLoad
     *   consignorName/Phone, receiverName/Phone, delivAddr/receiveAddr (map addresses), delivUnit /
     *   receiveUnit (place names), area (city adcode)
     *   remark, addService (the JSON text sent), addWork (its addService array: addId 1 loading, 2 money
     *   back, 3 paper receipt, 4 electronic receipt), backMoney, checkMycar (1: favourite drivers first),
     *   mydriver (driver ids chosen in CREAT_ORDER's pay requests)
     *   driverId     null until a driver takes it; name / phone / icon / carNumber / driverLicense: his
     *   delivAdd / middleAdd / receiveAdd: the route points, each {type 0/1/2, idx, mapLati, mapLongti,
     *                mapAddr, unitAddr, person, phone, area, userId} (MypathModel / BaseAddressModel)
     * Common routes of the older version (PATH_*) are kept in oldRoutes: route number -> its points in the
     * same point shape (each also carries "num"); oldRouteOwners: route number -> account id.
     */
    final Map<Integer, JSONArray> oldRoutes = new LinkedHashMap<>();
    final Map<Integer, String> oldRouteOwners = new HashMap<>();
    private int oldOrderSeq, oldRouteSeq;

    /** The old API's int id of a coupon ("C1005" -> 1005). */
    static int oldCouponId(Coupon c) {
        return Integer.parseInt(c.id.replaceAll("\\D", ""));
    }

    Coupon oldCoupon(Account a, int oldId) {
        for (Coupon c : couponsOf(a)) if (oldCouponId(c) == oldId) return c;
        return null;
    }

    /**
     * The old tariff, in whole yuan as the old screens show it: the start price, and the unit price for
     * each whole km beyond the start distance, rounded up.
     */
    static BigDecimal oldFreight(Catalog.Vehicle v, BigDecimal km) {
        int beyond = Math.max(0, km.subtract(BigDecimal.valueOf(v.startKm)).setScale(0, RoundingMode.UP).intValue());
        return v.startPrice.add(v.unitPrice.multiply(BigDecimal.valueOf(beyond))).setScale(0, RoundingMode.UP);
    }

    /** What a coupon takes off an old price: whole yuan, rounded down. */
    static BigDecimal oldDeduction(Coupon c, BigDecimal price) {
        return deduction(c, price).setScale(0, RoundingMode.DOWN);
    }

    /** A route point of the old shape from what a screen sent; null when it has no position. */
    static JSONObject oldPoint(JSONObject in, int type, int idx) {
        String lat = in.getString("mapLati"), lng = in.getString("mapLongti");
        try {
            double la = Double.parseDouble(lat), lo = Double.parseDouble(lng);
            if (Math.abs(la) > 90 || Math.abs(lo) > 180) return null;
        } catch (RuntimeException e) {
            return null;
        }
        JSONObject p = new JSONObject(true);
        p.put("type", String.valueOf(type));
        p.put("idx", String.valueOf(idx));
        p.put("mapLati", lat);
        p.put("mapLongti", lng);
        for (String k : new String[]{"mapAddr", "unitAddr", "person", "phone", "area", "userId"}) p.put(k, nz(in.getString(k)));
        return p;
    }

    /** The points of an old route or order as sent ({"address": [...]} or {"route": [...]}), checked. */
    static List<JSONObject> oldPoints(String json, String key) {
        JSONArray in;
        try {
            in = com.alibaba.fastjson.JSON.parseObject(json).getJSONArray(key);
        } catch (RuntimeException e) {
            in = null;
        }
        if (in == null || in.size() < 2) throw fail("请完善起点和终点地址");
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < in.size(); i++) {
            int type = i == 0 ? 0 : i == in.size() - 1 ? 2 : 1;
            JSONObject p = oldPoint(in.getJSONObject(i), type, type == 1 ? i : 0);
            if (p == null) throw fail(type == 0 ? "请完善起点地址" : type == 2 ? "请完善终点地址" : "请完善途经地地址");
            out.add(p);
        }
        return out;
    }

    /**
     * Places an old order from the fields DLIVERY_SEND or CREAT_ORDER sent (see the field list above);
     * payFirst: CREAT_ORDER's order, which waits for its pay way before it is released.
     */
    JSONObject createOldOrder(Account a, Map<String, String> in, boolean payFirst) {
        List<JSONObject> points = oldPoints(in.get("address"), "address");
        Catalog.Vehicle v = Catalog.vehicle(nz(in.get("carModel")));
        if (v == null) throw fail("请选择车型");
        Catalog.City city = Catalog.city(points.get(0).getString("area"));
        if (city == null) city = Catalog.city(nz(in.get("area")));
        if (city == null) throw fail("当前城市暂未开通服务");
        BigDecimal km;
        try {
            km = new BigDecimal(nz(in.get("distance")));
        } catch (NumberFormatException e) {
            throw fail("路线距离有误");
        }
        if (km.signum() <= 0) throw fail("路线距离有误");
        int sendType = "2".equals(in.get("sendType")) ? 2 : 1;
        long pickup = now();
        if (sendType == 2) {
            try {
                pickup = new SimpleDateFormat("yyyy/MM/dd HH:mm").parse(nz(in.get("reqPickupDate"))).getTime();
            } catch (java.text.ParseException e) {
                throw fail("请选择预约时间");
            }
            if (pickup < now()) throw fail("预约时间已过，请重新选择");
        }
        String old = in.get("oldOrderNo");
        if (payFirst && old != null && !old.isEmpty()) {
            JSONObject draft = oldOrder(a, old);
            if (draft.getBooleanValue("released")) throw fail("订单已提交");
            oldOrders.remove(draft.getInteger("orderId"));
        }
        BigDecimal price = oldFreight(v, km);
        JSONObject o = new JSONObject(true);
        int id = ++oldOrderSeq;
        o.put("orderId", id);
        o.put("orderNo", new SimpleDateFormat("yyMMdd").format(new Date()) + String.format("%04d", id));
        o.put("userId", a.id);
        o.put("consignorId", nz(in.get("consignorId")));
        o.put("orderStatus", 1);
        o.put("goingStatus", 1);
        o.put("released", false);
        o.put("payStatus", 0);
        o.put("sendType", sendType);
        o.put("reqPickupDate", pickup);
        o.put("createTime", now());
        o.put("price", price);
        o.put("startPrice", v.startPrice);
        o.put("unitPrice", v.unitPrice);
        o.put("startDis", v.startKm);
        o.put("distance", km);
        o.put("tip", BigDecimal.ZERO);
        o.put("stopExpense", BigDecimal.ZERO);
        o.put("roadExpense", BigDecimal.ZERO);
        o.put("carryExpense", BigDecimal.ZERO);
        o.put("carModel", Integer.parseInt(v.id));
        o.put("carName", v.name);
        o.put("carLength", v.length);
        o.put("carWidth", v.width);
        o.put("carHeight", v.height);
        o.put("carLoad", v.weight);
        JSONObject start = points.get(0), end = points.get(points.size() - 1);
        o.put("consignorName", nz(in.containsKey("consignorName") ? in.get("consignorName") : start.getString("person")));
        o.put("consignorPhone", nz(in.containsKey("consignorPhone") ? in.get("consignorPhone") : start.getString("phone")));
        o.put("receiverName", nz(in.containsKey("receiverName") ? in.get("receiverName") : end.getString("person")));
        o.put("receiverPhone", nz(in.containsKey("receiverPhone") ? in.get("receiverPhone") : end.getString("phone")));
        if (!isPhone(o.getString("consignorPhone"))) throw fail("请填写正确的发货人电话");
        if (!isPhone(o.getString("receiverPhone"))) throw fail("请填写正确的收货人电话");
        o.put("delivAddr", start.getString("mapAddr"));
        o.put("receiveAddr", end.getString("mapAddr"));
        o.put("delivUnit", start.getString("unitAddr"));
        o.put("receiveUnit", end.getString("unitAddr"));
        o.put("area", city.adcode);
        o.put("remark", nz(in.get("remark")));
        o.put("addService", nz(in.get("addService")));
        JSONArray work = new JSONArray();
        try {
            JSONArray sent = com.alibaba.fastjson.JSON.parseObject(nz(in.get("addService"))).getJSONArray("addService");
            if (sent != null) work = sent;
        } catch (RuntimeException ignored) {
            // no extra services
        }
        o.put("addWork", work);
        o.put("backMoney", nz(in.get("backMoney")));
        o.put("checkMycar", "1".equals(in.get("checkMycar")) && !a.favourites.isEmpty() ? 1 : 0);
        o.put("mydriver", "");
        o.put("payType", payFirst ? null : "6".equals(in.get("payType")) ? 6 : 5);
        o.put("payNo", "");
        o.put("driverId", null);
        for (String k : new String[]{"name", "phone", "icon", "carNumber", "driverLicense"}) o.put(k, "");
        // The coupon: the one sent (DLIVERY_SEND), else the best for the freight (CREAT_ORDER offers it).
        Coupon c = null;
        int sentCoupon = -1;
        try {
            sentCoupon = Integer.parseInt(nz(in.get("couponId")));
        } catch (NumberFormatException ignored) {
            // none sent
        }
        if (!payFirst && sentCoupon > 0) {
            c = oldCoupon(a, sentCoupon);
            if (c == null || oldDeduction(c, price).signum() == 0) throw fail("优惠券不可用");
        } else if (payFirst) {
            c = bestCoupon(a, price);
        }
        o.put("couponId", c == null ? -1 : oldCouponId(c));
        o.put("couponPrice", c == null ? BigDecimal.ZERO : oldDeduction(c, price));
        JSONArray deliv = new JSONArray(), middle = new JSONArray(), receive = new JSONArray();
        deliv.add(start);
        for (int i = 1; i < points.size() - 1; i++) middle.add(points.get(i));
        receive.add(end);
        o.put("delivAdd", deliv);
        o.put("middleAdd", middle);
        o.put("receiveAdd", receive);
        oldTotal(o);
        oldOrders.put(id, o);
        if (!payFirst) releaseOld(a, o);
        return o;
    }

    /** OrderModel.calTotalPrice: price + tip + expenses - couponPrice. */
    static void oldTotal(JSONObject o) {
        o.put("totalPrice", o.getBigDecimal("price").add(o.getBigDecimal("tip")).add(o.getBigDecimal("carryExpense"))
                .add(o.getBigDecimal("roadExpense")).add(o.getBigDecimal("stopExpense")).subtract(o.getBigDecimal("couponPrice")));
    }

    /** The account's old order of that number. */
    JSONObject oldOrder(Account a, String orderNo) {
        for (JSONObject o : oldOrders.values()) {
            if (o.getString("orderNo").equals(orderNo) && o.getString("userId").equals(a.id)) return o;
        }
        throw fail("订单不存在");
    }

    /** Sends an old order out to the drivers; its coupon is used now. */
    void releaseOld(Account a, JSONObject o) {
        Coupon c = o.getIntValue("couponId") > 0 ? oldCoupon(a, o.getIntValue("couponId")) : null;
        if (c != null) {
            if (couponStatus(c) != 0) throw fail("优惠券不可用");
            c.used = true;
            c.orderId = o.getString("orderNo");
        }
        oldTotal(o);
        o.put("released", true);
        o.put("createTime", now());
        message(a, 1, "order", "订单已发布", "订单" + o.getString("orderNo") + "已发布，正在为您寻找司机", o.getString("orderNo"));
    }

    int nextOldRoute() {
        return ++oldRouteSeq;
    }

    /** A WeChat ("wx") or Alipay ("ali") payment of the old order's whole total (the fee asked for), pending until completeOldPayment. */
    void startOldPayment(JSONObject o, BigDecimal fee, String channel) {
        if (fee == null || fee.compareTo(o.getBigDecimal("totalPrice")) != 0) throw fail("支付金额有误");
        o.put("payNo", "P" + now() + nextId(""));
        o.put("payChannel", channel);
    }

    /**
     * WeChat or Alipay reports the pending payment of an old order as paid: it is paid and released, or,
     * paid on loading (already out), only paid.
     */
    boolean completeOldPayment(String orderNo) {
        for (JSONObject o : oldOrders.values()) {
            if (o.getString("orderNo").equals(orderNo) && !o.getString("payNo").isEmpty() && o.getIntValue("payStatus") == 0) {
                o.put("payStatus", 1);
                o.put("paidAmount", o.getBigDecimal("totalPrice"));
                if (o.getBooleanValue("released")) return true;
                o.put("payType", "ali".equals(o.getString("payChannel")) ? 1 : 2);
                releaseOld(accounts.get(o.getString("userId")), o);
                return true;
            }
        }
        return false;
    }

    /** The newest old order of an account (released or not), or null. */
    JSONObject latestOldOrder(Account a) {
        JSONObject last = null;
        for (JSONObject o : oldOrders.values()) if (o.getString("userId").equals(a.id)) last = o;
        return last;
    }

    // ------------------------------------------------------------------ older version: an order after submit
    /*
     * What happens to an old order once it is out (ShipperServer.advanceOldOrder moves the driver's side on,
     * as advance/step do for the newer orders). Fields it fills besides those of the orders-and-routes block above:
     *   stage        "waiting" (orderStatus 1), "taken" (orderStatus 2, goingStatus 1: a driver heads to the
     *                pick-up), "loaded" (2, goingStatus 2: loaded, on the way to the stops and the end),
     *                "arrived" (2, 2: at the end, unloading), "finished" (3), "cancelled" (4)
     *   robDate / pickupDate / arriveDate (ms): taken / loaded / finished; cancelData (ms), cancelReason
     *   driverId (int), name, phone, icon, carNumber: the driver's (Catalog.DRIVERS); his position follows
     *                the order (near the pick-up when taken, then at the points he reaches)
     *   carryExpense the car type's carry price when loading help (addId 1) was asked, stopExpense its stop
     *                price for each stop: reported by the driver at loading (totalPrice follows)
     *   payStatus    1 once paid: by WeChat or Alipay (WXPAY_ORDER / ALIPAY_ORDER, then completeOldPayment)
     *                for pay on loading (5), due from loading on; to the driver on delivery for 6 and 7;
     *                paidAmount: what was paid (back to the wallet if the order is cancelled)
     *   each route point's "picture": the photo the driver takes there (the start at loading, the stops and
     *                the end on arrival)
     *   evalTime (ms), evalStar, evalContent; complaints: [{reason, time}]
     */
    static final String[] OLD_STAGES = {"waiting", "taken", "loaded", "arrived", "finished"};

    static int oldStage(JSONObject o) {
        String stage = o.getString("stage") == null ? "waiting" : o.getString("stage");
        for (int i = 0; i < OLD_STAGES.length; i++) if (OLD_STAGES[i].equals(stage)) return i;
        return -1; // cancelled
    }

    /** An old order as the old screens parse it (OrderModel): its fields without the route arrays. */
    static JSONObject oldOrderShape(JSONObject o) {
        JSONObject order = new JSONObject(true);
        for (Map.Entry<String, Object> e : o.entrySet()) {
            if (!(e.getValue() instanceof JSONArray)) order.put(e.getKey(), e.getValue());
        }
        return order;
    }

    /** The route points of an old order in order: start, stops, end. */
    static List<JSONObject> oldRoute(JSONObject o) {
        List<JSONObject> points = new ArrayList<>();
        for (String k : new String[]{"delivAdd", "middleAdd", "receiveAdd"}) {
            JSONArray a = o.getJSONArray(k);
            for (int i = 0; i < a.size(); i++) points.add(a.getJSONObject(i));
        }
        return points;
    }

    /** The point the driver of a going order heads to (the start, then the next stop or the end); null when there. */
    static JSONObject oldHeadingTo(JSONObject o) {
        int stage = oldStage(o);
        List<JSONObject> route = oldRoute(o);
        if (stage == 1) return route.get(0);
        return stage == 2 ? route.get(1) : null;
    }

    /** A free driver for an old order: the chosen or favourite drivers of its car type first, then its car type, then anyone. */
    Catalog.Driver pickOldDriver(Account a, JSONObject o) {
        List<String> chosen = java.util.Arrays.asList(o.getString("mydriver").split("\\D+"));
        boolean mine = o.getIntValue("checkMycar") == 1;
        String car = o.getString("carModel");
        for (int pass = mine ? 0 : 1; pass < 3; pass++) {
            for (Catalog.Driver d : Catalog.DRIVERS) {
                if (driverBusy(d.id) || a.blacklist.containsValue(d.id)) continue;
                boolean sameCar = d.cartypeId.equals(car);
                if (pass == 0 && !(sameCar && (chosen.contains(d.id) || a.favourites.containsKey(d.id)))) continue;
                if (pass == 1 && !sameCar) continue;
                return d;
            }
        }
        throw new IllegalStateException("no free driver for old order " + o.getString("orderNo"));
    }

    /** Moves an old order on to the stage, one stage at a time, as its driver reports them. */
    void advanceOld(String orderNo, String stage) {
        JSONObject o = null;
        for (JSONObject each : oldOrders.values()) if (each.getString("orderNo").equals(orderNo)) o = each;
        if (o == null) throw new IllegalArgumentException("unknown old order " + orderNo);
        int target = java.util.Arrays.asList(OLD_STAGES).indexOf(stage);
        if (!o.getBooleanValue("released") || oldStage(o) < 0 || target <= oldStage(o)) {
            throw new IllegalStateException("old order " + orderNo + " is " + o.getString("stage") + " and cannot move to " + stage);
        }
        while (oldStage(o) < target) stepOld(o, OLD_STAGES[oldStage(o) + 1]);
    }

    private void stepOld(JSONObject o, String stage) {
        Account a = accounts.get(o.getString("userId"));
        long t = now();
        List<JSONObject> route = oldRoute(o);
        JSONObject start = route.get(0), end = route.get(route.size() - 1);
        Catalog.Driver d = o.get("driverId") == null ? null : Catalog.driver(o.getString("driverId"));
        Catalog.Vehicle v = Catalog.vehicle(o.getString("carModel"));
        String no = o.getString("orderNo");
        switch (stage) {
            case "taken": // a driver takes the order and heads to the pick-up
                d = pickOldDriver(a, o);
                o.put("driverId", Integer.parseInt(d.id));
                o.put("name", d.name);
                o.put("phone", d.phone);
                o.put("icon", photoUrl("driver_" + d.id));
                o.put("carNumber", d.carNo);
                o.put("robDate", t);
                o.put("orderStatus", 2);
                o.put("goingStatus", 1);
                d.lat = start.getDoubleValue("mapLati") + 0.01;
                d.lng = start.getDoubleValue("mapLongti") + 0.01;
                message(a, 1, "order", "司机已接单", d.name + "已接单，车牌" + d.carNo + "，正在前往发货地", no);
                break;
            case "loaded": // at the pick-up: the goods are loaded and photographed, the extra costs reported
                start.put("picture", photoUrl("old_" + no + "_0"));
                boolean carry = false;
                for (int i = 0; i < o.getJSONArray("addWork").size(); i++) {
                    carry |= "1".equals(o.getJSONArray("addWork").getJSONObject(i).getString("addId"));
                }
                o.put("carryExpense", carry ? v.carryPrice : BigDecimal.ZERO);
                o.put("stopExpense", v.stopPrice.multiply(BigDecimal.valueOf(route.size() - 2)));
                oldTotal(o);
                o.put("pickupDate", t);
                o.put("goingStatus", 2);
                d.lat = start.getDoubleValue("mapLati");
                d.lng = start.getDoubleValue("mapLongti");
                message(a, 1, "order", "货物已装车", "订单" + no + "的货物已装车" + (o.getIntValue("payType") == 5 ? "，请及时支付运费" : ""), no);
                break;
            case "arrived": // past the stops, at the end: each point photographed
                for (int i = 1; i < route.size(); i++) route.get(i).put("picture", photoUrl("old_" + no + "_" + i));
                d.lat = end.getDoubleValue("mapLati");
                d.lng = end.getDoubleValue("mapLongti");
                message(a, 1, "order", "司机已到达", "司机已到达目的地，请及时卸货", no);
                break;
            case "finished":
                if (o.getIntValue("payType") == 5 && o.getIntValue("payStatus") == 0) {
                    throw new IllegalStateException("old order " + no + " is to be paid on loading and is not paid");
                }
                o.put("payStatus", 1); // 6 and 7: paid to the driver on delivery
                o.put("orderStatus", 3);
                o.put("arriveDate", t);
                d.finished++;
                message(a, 1, "order", "订单已完成", "订单" + no + "已完成，欢迎评价司机服务", no);
                break;
            default:
                break;
        }
        o.put("stage", stage);
    }

    /** Cancels an old order before loading; what was paid goes back to the wallet, the coupon becomes usable. */
    void cancelOld(Account a, JSONObject o, String reason) {
        int stage = oldStage(o);
        if (stage < 0) throw fail("订单已取消");
        if (stage == 4) throw fail("订单已完成，无法取消");
        if (stage > 1) throw fail("货物已装车，无法取消订单");
        if (stage == 1 && reason.isEmpty()) throw fail("请选择取消原因");
        Coupon c = o.getIntValue("couponId") > 0 ? oldCoupon(a, o.getIntValue("couponId")) : null;
        if (c != null && o.getString("orderNo").equals(c.orderId)) {
            c.used = false;
            c.orderId = null;
        }
        if (o.getIntValue("payStatus") == 1) a.balance = a.balance.add(o.getBigDecimal("paidAmount"));
        o.put("orderStatus", 4);
        o.put("stage", "cancelled");
        o.put("cancelData", now());
        o.put("cancelReason", reason);
        message(a, 1, "order", "订单已取消", "订单" + o.getString("orderNo") + "已取消", o.getString("orderNo"));
    }
}
