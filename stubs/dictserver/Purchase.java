// Stand-in for the maker's licence and purchase service (capi user/cidian_buy_role.php, active_code.php,
// cidian_info_new.php, order.php), part of the replacement server (see DictServer). Every check stays in force: the
// buy role is always "not bought", activation codes are refused, and an order is made for the chosen channel (from
// data/trade.json, the trade page's content) but never paid, since the payment SDK stand-ins cancel it.
package dictserver;

import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONObject;

final class Purchase {
    private final DictServer server;
    private final AtomicLong lastOrder = new AtomicLong(System.currentTimeMillis() / 1000);

    Purchase(DictServer server) {
        this.server = server;
    }

    /** cidian_buy_role.php: not bought, whoever asks. */
    DictServer.Route buyRole() {
        return new DictServer.Route() {
            public void answer(DictServer.Call call) throws Exception {
                call.reply("{\"status\":\"succ\",\"msg\":\"0\"}");
            }
        };
    }

    /** active_code.php: every code is refused. */
    DictServer.Route activeCode() {
        return new DictServer.Route() {
            public void answer(DictServer.Call call) throws Exception {
                call.reply("{\"status\":\"fail\",\"msg\":\"This activation code is not valid.\"}");
            }
        };
    }

    /** cidian_info_new.php: the trade page's content with its md5; no content when the app already holds that md5. */
    DictServer.Route tradeInfo() {
        return new DictServer.Route() {
            public void answer(DictServer.Call call) throws Exception {
                call.reply(Lookups.withMd5(call, server.readData("trade.json"), "dtype="));
            }
        };
    }

    /**
     * order.php: a new order for a channel (ctype and paytype) the trade page offers, in the form that channel's
     * parser reads; the merchant fields are the stand-in's own.
     */
    DictServer.Route order() {
        return new DictServer.Route() {
            public void answer(DictServer.Call call) throws Exception {
                JSONObject trade = new JSONObject(server.readData("trade.json"));
                String ctype = String.valueOf(call.param("ctype"));
                String paytype = String.valueOf(call.param("paytype")).replaceAll("^(\\d).*", "$1");
                JSONArray offered = trade.getJSONArray("paytypes");
                boolean found = false;
                for (int i = 0; i < offered.length(); i++) {
                    JSONObject channel = offered.getJSONObject(i);
                    found |= ctype.equals(channel.getString("ctype")) && paytype.equals(channel.getString("paytype"));
                }
                if (!found) {
                    call.reply("{\"status\":\"fail\",\"msg\":\"This way of paying is not offered.\"}");
                    return;
                }
                String id = "D" + lastOrder.incrementAndGet();
                String title = trade.getString("title");
                String price = trade.getString("price");
                System.out.println("dictserver purchase: order " + id + " by " + ctype + "/" + paytype + ", unpaid");
                JSONObject answer = new JSONObject().put("status", "succ").put("msg", "");
                JSONObject content = new JSONObject().put("orderid", id);
                if ("1".equals(paytype)) {
                    content.put("subject", title).put("paydata", "mhtOrderNo=" + id + "&mhtOrderAmt=" + price);
                } else if ("alipay".equals(ctype)) {
                    String order = "partner=\"dictserver\"&out_trade_no=\"" + id + "\"&subject=\"" + title
                            + "\"&total_fee=\"" + price + "\"";
                    answer.put("content", order).put("sign", Lookups.md5(order)).put("sign_type", "MD5");
                    content = null;
                } else if ("upay".equals(ctype)) {
                    answer.put("respCode", "00").put("tn", id).put("req", content.put("orderNumber", id).toString());
                    content = null;
                } else if ("ydpay".equals(ctype)) {
                    content.put("APPID", "dictserver").put("APPKEY", "dictserver").put("PayCode", "full")
                            .put("PayCount", "1").put("APPDATA", id);
                } else if ("googleplay".equals(ctype)) {
                    content.put("publicKey", "dictserver").put("productId", "full");
                } else {
                    content.put("appId", "dictserver").put("partnerId", "dictserver").put("prepayId", id)
                            .put("nonceStr", Lookups.md5(id)).put("timeStamp", String.valueOf(lastOrder.get()))
                            .put("packageValue", "Sign=WXPay").put("sign", Lookups.md5(id + price));
                }
                call.reply((content == null ? answer : answer.put("content", content)).toString());
            }
        };
    }
}
