/*
 * Stand-in for the app's server (part of ShipperServer): the older version's API, the paths of
 * com.up.shipper.base.ConsignorUrl, answered in that version's shape ({"code":0,"msg":...} beside the
 * fields its callers read; see ShipperServer.old). It serves from the same Store as the newer API: the
 * same accounts, SMS codes, tokens, coupons and wallet.
 */
package shipperserver;

import com.alibaba.fastjson.JSONObject;

import shipperserver.Store.Account;

final class OldRoutes {

    private final ShipperServer s;
    private final Store st;

    OldRoutes(ShipperServer s, Store st) {
        this.s = s;
        this.st = st;
    }

    void register() {
        // LoginActivity: the code goes to "tel"; a new phone number is registered at its first login,
        // answered "注册成功" (MainActivity then shows the new user's coupon).
        s.old("api/user/carowner/sendsms", false, r -> {
            st.sendSms(r.str("tel"));
            return answer("msg", "验证码已发送");
        });
        s.old("api/user/consignor/login", false, r -> {
            String phone = r.str("tel");
            st.checkSms(phone, r.str("code"));
            Account a = st.account(phone);
            boolean isNew = a == null;
            if (isNew) a = st.register(phone);
            JSONObject out = answer("msg", isNew ? "注册成功" : "登录成功");
            out.put("token", st.issueToken(a).value);
            out.put("id", a.id);
            return out;
        });
        new OldAccountRoutes(s, st).register();
        new OldDeliveryRoutes(s, st).register();
        new OldProcessRoutes(s, st).register();
    }

    static JSONObject answer(String key, Object value) {
        JSONObject out = new JSONObject(true);
        out.put(key, value);
        return out;
    }
}
