/*
 * Stand-in for the app's server (part of ShipperServer): the older version's API, an order after submit: detail, tip, cancel, complaint, evaluation, pay.
 * Served here: the order lists of the orders tab (ORDER_GET, by status, paged), the pay state of an order
 * (CHECK_PAY_STATE), the order and the point its driver heads to (CAR_SHOW), a tip (TIP_ADD), cancelling
 * (ORDER_CANCLE), a complaint (COMPLAIN_ADD), the evaluation (ORDER_EVAL) and paying the fees due on
 * loading by WeChat or Alipay (WXPAY_ORDER, ALIPAY_ORDER). The order's detail (ORDER_GET_DETAIL) is served
 * by OldDeliveryRoutes. The orders are Store.oldOrders; what the driver's side fills is listed in Store's
 * "an order after submit" block (ShipperServer.advanceOldOrder moves it on).
 */
package shipperserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

final class OldProcessRoutes {

    private final ShipperServer s;
    private final Store st;

    OldProcessRoutes(ShipperServer s, Store st) {
        this.s = s;
        this.st = st;
    }

    void register() {
        // OrderManageTabFragment: the orders of a status (1 waiting, 2 going, 3 done, 4 cancelled), newest
        // first, as {"count": all of the status, "orders": [OrderModel]}; paged by pageNum / pageSize except
        // the waiting ones. Going and done orders whose receiver is this account's phone come too, with
        // userCheck 2 (the account's own orders: 1).
        s.old("api/order/newConsigFindByStatus", true, r -> {
            int status = r.integer("orderStatus", 0);
            if (status < 1 || status > 4) throw Store.fail("订单状态有误");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject o : st.oldOrders.values()) {
                if (!o.getBooleanValue("released") || o.getIntValue("orderStatus") != status) continue;
                boolean mine = o.getString("userId").equals(r.user.id);
                boolean receiving = !mine && (status == 2 || status == 3) && r.user.phone.equals(o.getString("receiverPhone"));
                if (!mine && !receiving) continue;
                JSONObject row = Store.oldOrderShape(o);
                row.put("userCheck", mine ? 1 : 2);
                rows.add(0, row);
            }
            int count = rows.size();
            if (status != 1) {
                int size = r.integer("pageSize", 5), page = r.integer("pageNum", 1);
                if (size < 1 || page < 1) throw Store.fail("分页参数有误");
                rows = rows.subList(Math.min(count, (page - 1) * size), Math.min(count, page * size));
            }
            JSONObject out = OldRoutes.answer("count", count);
            out.put("orders", new JSONArray(new ArrayList<Object>(rows)));
            return out;
        });
        // The tab, before a going order paid on loading opens: code 0 paid, 1 not due yet (not loaded),
        // 2 due (loaded, unpaid: ChargecomfirmActivity); 3 no such order.
        s.old("api/alipay/queryPayStatus", true, r -> {
            JSONObject o = find(r.user, r.str("orderNo"));
            if (o == null) return Routes.obj("code", 3, "msg", "订单不存在");
            if (o.getIntValue("payStatus") == 1) return Routes.obj("code", 0, "msg", "已支付");
            return due(o) ? Routes.obj("code", 2, "msg", "待支付") : Routes.obj("code", 1, "msg", "未到支付时间");
        });
        // OrderprocessActivity: the order ("orderMsg") and the point its driver heads to ("currentAddr",
        // type 0 the pick-up, 1 a stop, 2 the end); none once he is at the end.
        s.old("api/order/showCar", true, r -> {
            JSONObject o = st.oldOrder(r.user, r.need("orderNo"));
            JSONObject out = OldRoutes.answer("orderMsg", Store.oldOrderShape(o));
            JSONObject to = Store.oldHeadingTo(o);
            if (to != null) out.put("currentAddr", to);
            return out;
        });
        // OrderreleaseActivity: a tip in whole yuan, while the order waits for a driver.
        s.old("api/order/addTip", true, r -> {
            JSONObject o = st.oldOrder(r.user, r.need("orderNo"));
            if (o.getIntValue("orderStatus") != 1) throw Store.fail("司机已接单，无需再加小费");
            BigDecimal tip = r.decimal("tip");
            if (tip == null || tip.signum() <= 0 || tip.stripTrailingZeros().scale() > 0) throw Store.fail("小费金额有误");
            o.put("tip", o.getBigDecimal("tip").add(tip));
            Store.oldTotal(o);
            JSONObject out = OldRoutes.answer("msg", "小费已添加");
            out.put("tip", o.getBigDecimal("tip"));
            return out;
        });
        // OrderreleaseActivity (no reason while no driver has it) and OrdercancleActivity (the reasons chosen).
        s.old("api/orderCancel/confirm", true, r -> {
            st.cancelOld(r.user, st.oldOrder(r.user, r.need("orderNo")), r.str("reason"));
            return OldRoutes.answer("msg", "订单已取消");
        });
        // OrdercomplaintActivity: a complaint about the driver of the order.
        s.old("api/orderComplain/insert", true, r -> {
            JSONObject o = st.oldOrder(r.user, r.need("orderNo"));
            if (o.get("driverId") == null) throw Store.fail("司机接单后才能投诉");
            String reason = r.str("reason");
            if (reason.isEmpty()) throw Store.fail("请选择投诉原因");
            JSONArray complaints = o.getJSONArray("complaints");
            if (complaints == null) o.put("complaints", complaints = new JSONArray());
            complaints.add(Routes.obj("reason", reason, "time", Store.now()));
            return OldRoutes.answer("msg", "投诉成功");
        });
        // OrderEvaluationActivity: stars (0 to 5; 0 when none were given) and text, once, for a finished order.
        s.old("api/order/eval/insert", true, r -> {
            JSONObject o = st.oldOrder(r.user, r.need("orderNo"));
            if (o.getIntValue("orderStatus") != 3) throw Store.fail("订单完成后才能评价");
            if (o.get("evalTime") != null) throw Store.fail("订单已评价");
            if (!r.str("driverId").equals(o.getString("driverId"))) throw Store.fail("司机信息有误");
            BigDecimal star = r.decimal("star");
            if (star == null || star.signum() < 0 || star.compareTo(BigDecimal.valueOf(5)) > 0) throw Store.fail("评分有误");
            o.put("evalTime", Store.now());
            o.put("evalStar", star);
            o.put("evalContent", r.str("content"));
            return OldRoutes.answer("msg", "评价成功");
        });
        // ChargecomfirmActivity: the fees due on loading ("total_fee", the order's total) by WeChat or Alipay;
        // paid when the channel confirms it (ShipperServer.completeOldPayment).
        s.old("api/wxpay/pay", true, r -> OldDeliveryRoutes.weChatPay(pending(r, "wx")));
        s.old("api/alipay/pay", true, r -> OldDeliveryRoutes.aliPay(pending(r, "ali")));
    }

    /** The account's released old order of that number, or null. */
    private JSONObject find(Store.Account a, String orderNo) {
        for (JSONObject o : st.oldOrders.values()) {
            if (o.getString("orderNo").equals(orderNo) && o.getString("userId").equals(a.id) && o.getBooleanValue("released")) return o;
        }
        return null;
    }

    /** Paid on loading, loaded and not paid. */
    private static boolean due(JSONObject o) {
        int stage = Store.oldStage(o);
        return o.getIntValue("payType") == 5 && o.getIntValue("payStatus") == 0 && (stage == 2 || stage == 3);
    }

    private JSONObject pending(Req r, String channel) {
        JSONObject o = find(r.user, r.str("out_trade_no"));
        if (o == null) throw Store.fail("订单不存在");
        if (!due(o)) throw Store.fail("订单当前无需支付");
        st.startOldPayment(o, r.decimal("total_fee"), channel);
        return o;
    }
}
