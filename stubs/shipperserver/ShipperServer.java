/*
 * Stand-in for the app's server: a small working replacement of the freight app's back end that
 * runs in-process on 127.0.0.1 (inside the JVM of a Robolectric test or of the start command).
 * It serves every endpoint of com.cn.rennorix.netapi and com.cn.evsadex.network.Api, keeps its
 * state in memory (Store) and computes each answer from the requests it has seen.
 *
 *   ShipperServer server = ShipperServer.start(0);   // 0 = any free port
 *   String url = server.baseUrl();                   // "http://127.0.0.1:PORT/"
 *   ...
 *   server.stop();
 *
 * Answers have the app's BaseBean shape {"status":1,"message":...,"data":...}: status 1 is
 * success, 0 a failed request, 10001 an expired token and 10002 a missing or signed-out one (both
 * make the app sign in again). Besides HTTP, tests get the few hooks below (SMS codes, driver
 * progress, seeding wallet and coupons, channel payments, token expiry).
 */
package shipperserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public final class ShipperServer {

    /** A request the server refuses: status 0, or 10001/10002 for sign-in problems. */
    static final class ApiError extends RuntimeException {
        final int status;

        ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    interface Handler {
        Object handle(Req r);
    }

    private static final class Route {
        final boolean login;
        final Handler handler;
        /** A path of the older version's API (com.up.shipper.base.ConsignorUrl), answered in its own shape. */
        final boolean old;

        Route(boolean login, Handler handler, boolean old) {
            this.login = login;
            this.handler = handler;
            this.old = old;
        }
    }

    final Store store = new Store();
    private final Map<String, Route> routes = new HashMap<>();
    private final HttpServer http;
    private final String baseUrl;

    private ShipperServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        store.baseUrl = baseUrl;
        new Routes(this, store).register();
        new OldRoutes(this, store).register();
        http.createContext("/", this::serve);
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free port. */
    public static ShipperServer start(int port) throws IOException {
        ShipperServer server = new ShipperServer(port);
        server.http.start();
        return server;
    }

    /** "http://127.0.0.1:PORT/", the value the app's API address (SP_URL) is set to. */
    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        http.stop(0);
    }

    // ------------------------------------------------------------------ hooks for tests

    /** The code last sent by SMS to the phone (still valid), or null. */
    public synchronized String lastSmsCode(String phone) {
        String[] sent = store.smsCodes.get(phone);
        return sent == null ? null : sent[0];
    }

    /**
     * Moves an order forward as its driver reports: "wait_load" (a driver takes it), "loaded",
     * "wait_arrive", "arrived", "finish". Skipped stages are passed through in order.
     */
    public synchronized void advanceOrder(String orderId, String status) {
        store.advance(orderId, status);
    }

    /** The newest order of a phone's account, or null. */
    public synchronized String latestOrderId(String phone) {
        Store.Account a = store.account(phone);
        return a == null || store.ordersOf(a).isEmpty() ? null : store.ordersOf(a).get(0).id;
    }

    public synchronized String orderStatus(String orderId) {
        Store.Order o = store.orders.get(orderId);
        return o == null ? null : o.status;
    }

    /** The SIM number the carrier reports for this device in one-tap sign-in (JVerification); null: none. */
    public synchronized void setCarrierNumber(String phone) {
        store.carrierNumber = phone;
    }

    /** Makes a token expire now: the next call with it is answered with status 10001. */
    public synchronized void expireToken(String token) {
        Store.Token t = store.tokens.get(token);
        if (t != null) t.expiresAt = Store.now() - 1;
    }

    /** Sets the wallet balance of a phone's account (registering the phone if needed). */
    public synchronized void setBalance(String phone, BigDecimal balance) {
        accountFor(phone).balance = balance;
    }

    public synchronized BigDecimal balance(String phone) {
        Store.Account a = store.account(phone);
        return a == null ? null : a.balance;
    }

    public synchronized void setPayPassword(String phone, String payPassword) {
        accountFor(phone).payPassword = payPassword;
    }

    /** Gives a voucher: money off orders of at least minMoney; a negative validDays gives an expired one. */
    public synchronized String addCoupon(String phone, BigDecimal money, BigDecimal minMoney, int validDays) {
        return store.addCoupon(accountFor(phone), 1, money, BigDecimal.ONE, minMoney, validDays, "平台赠送").id;
    }

    /** Gives a discount coupon, e.g. discount 0.85 (15% off) taking at most maxOff. */
    public synchronized String addDiscountCoupon(String phone, BigDecimal discount, BigDecimal maxOff,
                                                 BigDecimal minMoney, int validDays) {
        return store.addCoupon(accountFor(phone), 3, maxOff, discount, minMoney, validDays, "平台赠送").id;
    }

    /**
     * A payment channel (WeChat, Alipay, UnionPay, QR code) reports the newest unpaid payment for
     * the id (a pay number, an order id or a recharge order id) as paid. Returns false if none.
     */
    public synchronized boolean completePayment(String id) {
        Store.Payment found = null;
        for (Store.Payment p : store.payments.values()) {
            if (!p.paid && (id.equals(p.payNo) || id.equals(p.targetId))) {
                found = p;
            }
        }
        if (found == null) return false;
        store.confirm(found);
        return true;
    }

    /** The version the update check offers. */
    public synchronized void setLatestVersion(int versionCode, String versionName, boolean force) {
        store.latestVersionCode = versionCode;
        store.latestVersionName = versionName;
        store.forceUpdate = force;
    }

    /** Sets the points (米粒) a phone's account holds in the older version (registering the phone if needed). */
    public synchronized void setPoints(String phone, int points) {
        store.oldPoints.put(accountFor(phone).id, points);
    }

    public synchronized int points(String phone) {
        Store.Account a = store.account(phone);
        return a == null ? 0 : store.points(a);
    }

    /** The orderNo of the newest old-version order of a phone's account (out to the drivers or not), or null. */
    public synchronized String latestOldOrderNo(String phone) {
        Store.Account a = store.account(phone);
        JSONObject o = a == null ? null : store.latestOldOrder(a);
        return o == null ? null : o.getString("orderNo");
    }

    /** The old-version order of that number in its stored shape (see Store.oldOrders), or null. */
    public synchronized JSONObject oldOrder(String orderNo) {
        for (JSONObject o : store.oldOrders.values()) if (o.getString("orderNo").equals(orderNo)) return (JSONObject) o.clone();
        return null;
    }

    /** WeChat or Alipay reports the pending payment of an old-version order as paid. Returns false if none. */
    public synchronized boolean completeOldPayment(String orderNo) {
        return store.completeOldPayment(orderNo);
    }

    /** Makes a platform driver (by phone) a favourite of a phone's account, as the driver lists do. */
    public synchronized void addFavouriteDriver(String phone, String driverPhone) {
        accountFor(phone).favourites.put(Catalog.driverByPhone(driverPhone).id, store.nextId("MD"));
    }

    /**
     * Moves an old-version order on as its driver reports: "taken" (a driver takes it), "loaded",
     * "arrived", "finished" (see Store's "an order after submit" block). Skipped stages are passed through in order.
     */
    public synchronized void advanceOldOrder(String orderNo, String stage) {
        store.advanceOld(orderNo, stage);
    }

    private Store.Account accountFor(String phone) {
        Store.Account a = store.account(phone);
        return a != null ? a : store.register(phone);
    }

    // ------------------------------------------------------------------ HTTP

    void get(String path, boolean login, Handler h) {
        routes.put("GET " + path, new Route(login, h, false));
    }

    void post(String path, boolean login, Handler h) {
        routes.put("POST " + path, new Route(login, h, false));
    }

    /**
     * A path of the older version's API, by GET or POST as its callers send it. The old app sends its
     * token as the form or query field "token"; the handler's JSONObject is the whole answer, to which
     * code 0 and msg "success" are added unless it set them. A refused request is answered with code 1
     * and its message, and a missing or expired token with code -10 (the old app then asks to log in).
     */
    void old(String path, boolean login, Handler h) {
        routes.put("GET " + path, new Route(login, h, true));
        routes.put("POST " + path, new Route(login, h, true));
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            Req r = new Req(ex);
            if (r.path.startsWith("static/") && r.path.endsWith(".png")) {
                send(ex, 200, "image/png", png(r.path));
                return;
            }
            if (r.path.startsWith("files/")) {
                byte[] bytes;
                String type;
                synchronized (this) {
                    bytes = store.files.get(r.path.substring(6));
                    type = store.fileTypes.get(r.path.substring(6));
                }
                if (bytes == null) send(ex, 404, "text/plain", new byte[0]);
                else send(ex, 200, type, bytes);
                return;
            }
            Route route = routes.get(r.method + " " + r.path);
            if (route == null) {
                send(ex, 404, "application/json;charset=UTF-8",
                        ("{\"status\":404,\"message\":\"no such endpoint: " + r.path + "\"}").getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (route.old) {
                send(ex, 200, "application/json;charset=UTF-8", oldAnswer(route, r));
                return;
            }
            JSONObject answer = new JSONObject(true);
            synchronized (this) {
                try {
                    if (route.login) r.user = store.authenticate(r.token);
                    else if (r.token != null) r.user = optionalUser(r.token);
                    Object data = route.handler.handle(r);
                    answer.put("status", 1);
                    answer.put("message", "success");
                    answer.put("data", bothSpellings(data));
                    if (r.binding != null) answer.put("binding", r.binding);
                } catch (ApiError e) {
                    answer.put("status", e.status);
                    answer.put("message", e.getMessage());
                }
            }
            send(ex, 200, "application/json;charset=UTF-8",
                    JSON.toJSONString(answer, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private synchronized byte[] oldAnswer(Route route, Req r) {
        JSONObject answer = new JSONObject(true);
        String token = r.str("token");
        try {
            if (route.login) {
                try {
                    r.user = store.authenticate(token.isEmpty() ? null : token);
                } catch (ApiError e) {
                    answer.put("code", -10);
                    answer.put("msg", e.getMessage());
                    return JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8);
                }
            } else if (!token.isEmpty()) {
                r.user = optionalUser(token);
            }
            Object out = route.handler.handle(r);
            if (out instanceof List) { // a list is the whole answer: some old callers parse the body as an array
                return JSON.toJSONString(out, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
            }
            // An answer that sets its own code keeps its own order of keys (MypathActivity compares one
            // answer as text).
            if (!(out instanceof Map && ((Map<?, ?>) out).containsKey("code"))) {
                answer.put("code", 0);
                answer.put("msg", "success");
            }
            if (out instanceof Map) {
                for (Map.Entry<?, ?> e : ((Map<?, ?>) out).entrySet()) answer.put(String.valueOf(e.getKey()), e.getValue());
            }
        } catch (ApiError e) {
            answer.put("code", 1);
            answer.put("msg", e.getMessage());
        }
        return JSON.toJSONString(answer, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
    }

    /**
     * A copy of an answer's data in which every boolean "xxx" is also sent as "isXxx": the app's
     * beans read a flag behind isXxx() either as "xxx" or, where the field is annotated so, as "isXxx".
     */
    static Object bothSpellings(Object value) {
        if (value instanceof Map) {
            JSONObject out = new JSONObject(true);
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) out.put(String.valueOf(e.getKey()), bothSpellings(e.getValue()));
            for (Map.Entry<String, Object> e : new ArrayList<>(out.entrySet())) {
                String k = e.getKey();
                boolean prefixed = k.length() > 2 && k.startsWith("is") && Character.isUpperCase(k.charAt(2));
                if (e.getValue() instanceof Boolean && !prefixed) {
                    out.put("is" + Character.toUpperCase(k.charAt(0)) + k.substring(1), e.getValue());
                }
            }
            return out;
        }
        if (value instanceof List) {
            JSONArray out = new JSONArray();
            for (Object item : (List<?>) value) out.add(bothSpellings(item));
            return out;
        }
        return value;
    }

    private Store.Account optionalUser(String token) {
        try {
            return store.authenticate(token);
        } catch (ApiError e) {
            return null;
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        ex.close();
    }

    /** A small one-colour PNG whose colour follows the name, for adverts, cars, drivers and photos. */
    static byte[] png(String name) throws IOException {
        int size = 64, rgb = name.hashCode() & 0xffffff | 0x404040;
        byte[] raw = new byte[size * (1 + size * 3)];
        for (int y = 0, i = 0; y < size; y++) {
            raw[i++] = 0; // filter: none
            for (int x = 0; x < size; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) idat.write(buf, 0, deflater.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", idat.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(new byte[]{(byte) (data.length >>> 24), (byte) (data.length >>> 16), (byte) (data.length >>> 8), (byte) data.length});
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >>> 24), (byte) (c >>> 16), (byte) (c >>> 8), (byte) c});
    }
}
