/*
 * The stand-in server's shop endpoints (see StandInServer): goods, categories and banners from seed-shop.json; each
 * user's cart, addresses and orders kept in the store, so what the app posts is seen by later reads. Paths are
 * Request.java's.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

class ShopEndpoints {

    static void register(final StandInServer server) {
        server.route("GET", "shop/banners", call -> server.table("shop_banners"));

        server.route("GET", "shop/categories", call -> StandInServer.page(server.table("shop_categories"), call));

        // Category 0 is every category.
        server.route("GET", "shop/goods", call -> {
            int category = intParam(call, "shop_category_id");
            JsonArray list = new JsonArray();
            for (JsonElement goods : server.table("goods")) {
                if (category == 0 || goods.getAsJsonObject().get("category_id").getAsInt() == category) {
                    list.add(goodsRow(server, goods.getAsJsonObject()));
                }
            }
            return StandInServer.page(list, call);
        });

        // Goods whose title holds the search term (before shop/goods/{good_id}, which would match it too).
        server.route("GET", "shop/goods/search", call -> {
            String search = call.param("search") == null ? "" : call.param("search");
            JsonArray list = new JsonArray();
            for (JsonElement goods : server.table("goods")) {
                if (goods.getAsJsonObject().get("title").getAsString().contains(search)) {
                    list.add(goodsRow(server, goods.getAsJsonObject()));
                }
            }
            return StandInServer.page(list, call);
        });

        server.route("GET", "shop/goods/{good_id}", call -> {
            JsonObject goods = found(server.find("goods", intParam(call, "good_id")), "商品不存在");
            JsonObject info = goodsRow(server, goods);
            for (String name : new String[]{"description", "images", "attributes", "skus"}) {
                info.add(name, goods.get(name));
            }
            JsonArray range = new JsonArray();
            range.add(minMax(goods, true));
            range.add(minMax(goods, false));
            info.add("price_range", range);
            return info;
        });

        // Adds a SKU to the cart: the same SKU from the same live room adds up in one row. total is the rows in the cart.
        server.route("POST", "shop/carts", call -> {
            found(sku(server, intParam(call, "sku_id")), "商品不存在");
            int number = intParam(call, "number");
            if (number < 1) {
                throw new StandInServer.Failure(422, "数量不正确");
            }
            JsonObject row = null;
            for (JsonElement cart : StandInServer.mine(server, "carts", call)) {
                JsonObject c = cart.getAsJsonObject();
                if (c.get("sku_id").getAsInt() == intParam(call, "sku_id") && c.get("live_id").getAsInt() == intParam(call, "live_id")) {
                    row = c;
                }
            }
            if (row == null) {
                row = new JsonObject();
                row.addProperty("id", StandInServer.nextId(server.table("carts")));
                row.add("user_id", call.user.get("id"));
                row.addProperty("sku_id", intParam(call, "sku_id"));
                row.addProperty("live_id", intParam(call, "live_id"));
                row.addProperty("number", 0);
                server.table("carts").add(row);
            }
            row.addProperty("number", row.get("number").getAsInt() + number);
            JsonObject answer = new JsonObject();
            answer.addProperty("is_success", 1);
            answer.addProperty("total", StandInServer.mine(server, "carts", call).size());
            return answer;
        });

        server.route("GET", "shop/carts", call -> {
            JsonArray list = new JsonArray();
            for (JsonElement cart : StandInServer.mine(server, "carts", call)) {
                JsonObject c = cart.getAsJsonObject();
                JsonObject[] sku = sku(server, c.get("sku_id").getAsInt());
                JsonObject row = new JsonObject();
                row.add("id", c.get("id"));
                row.add("title", sku[0].get("title"));
                row.add("brand_name", sku[0].get("brand_name"));
                row.add("tags", sku[0].get("tags"));
                row.add("image", sku[1].get("image"));
                row.add("price", sku[1].get("price"));
                row.add("number", c.get("number"));
                row.addProperty("amount", sku[1].get("price").getAsFloat() * c.get("number").getAsInt());
                row.add("sku_id", c.get("sku_id"));
                row.add("attribute_options", sku[1].get("attribute_options"));
                list.add(row);
            }
            return StandInServer.page(list, call);
        });

        // cart_ids: "all", or ids joined by commas (before shop/carts/{cart_id}, which would match it too).
        server.route("POST", "shop/carts/delete", call -> {
            String ids = "," + call.param("cart_ids") + ",";
            for (JsonElement cart : StandInServer.mine(server, "carts", call)) {
                if (ids.equals(",all,") || ids.contains("," + cart.getAsJsonObject().get("id").getAsInt() + ",")) {
                    server.table("carts").remove(cart);
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("is_delete", 1);
            answer.addProperty("total", StandInServer.mine(server, "carts", call).size());
            return answer;
        });

        // Sets a row's quantity; below 1 is refused.
        server.route("POST", "shop/carts/{cart_id}", call -> {
            JsonObject cart = found(mineById(server, "carts", call, intParam(call, "cart_id")), "购物车里没有这件商品");
            int number = intParam(call, "number");
            if (number >= 1) {
                cart.addProperty("number", number);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("is_success", number >= 1 ? 1 : 0);
            return answer;
        });

        server.route("GET", "users/address", call -> StandInServer.page(StandInServer.mine(server, "addresses", call), call));

        // The default address, or an empty one (no province) when there is none.
        server.route("GET", "users/address/default", call -> {
            for (JsonElement address : StandInServer.mine(server, "addresses", call)) {
                if (address.getAsJsonObject().get("is_default").getAsInt() == 1) {
                    return address;
                }
            }
            return new JsonObject();
        });

        server.route("POST", "users/address", call -> {
            JsonObject address = new JsonObject();
            address.addProperty("id", StandInServer.nextId(server.table("addresses")));
            address.add("user_id", call.user.get("id"));
            fillAddress(server, call, address);
            server.table("addresses").add(address);
            JsonObject answer = new JsonObject();
            answer.addProperty("is_success", 1);
            return answer;
        });

        server.route("POST", "users/address/{address_id}", call -> {
            JsonObject address = found(mineById(server, "addresses", call, intParam(call, "address_id")), "收货地址不存在");
            fillAddress(server, call, address);
            return address;
        });

        // Makes an unpaid order of items [{sku_id, number, cart_id, live_id}] to the user's address; the cart rows
        // named leave the cart, and their live room goes with the item.
        server.route("POST", "shop/orders/confirm", call -> {
            JsonObject address = mineById(server, "addresses", call, intParam(call, "address_id"));
            if (address == null) {
                throw new StandInServer.Failure(422, "请选择收货地址");
            }
            JsonArray items = new JsonArray();
            float amount = 0;
            int number = 0;
            for (JsonElement element : JsonParser.parseString(call.param("items")).getAsJsonArray()) {
                JsonObject wanted = element.getAsJsonObject();
                JsonObject[] sku = found(sku(server, wanted.get("sku_id").getAsInt()), "商品不存在");
                int liveId = wanted.get("live_id").getAsInt();
                JsonObject cart = mineById(server, "carts", call, wanted.get("cart_id").getAsInt());
                if (cart != null) {
                    liveId = liveId == 0 ? cart.get("live_id").getAsInt() : liveId;
                    server.table("carts").remove(cart);
                }
                JsonObject item = new JsonObject();
                item.addProperty("id", items.size() + 1);
                item.add("sku_id", sku[1].get("id"));
                item.addProperty("live_id", liveId);
                item.add("title", sku[0].get("title"));
                item.add("image", sku[1].get("image"));
                item.add("price", sku[1].get("price"));
                item.add("number", wanted.get("number"));
                item.addProperty("amount", sku[1].get("price").getAsFloat() * wanted.get("number").getAsInt());
                JsonArray options = new JsonArray();
                for (JsonElement option : sku[1].getAsJsonArray("attribute_options")) {
                    JsonObject o = new JsonObject();
                    o.add("name", option.getAsJsonObject().get("attribute_name"));
                    o.add("value", option.getAsJsonObject().get("value"));
                    options.add(o);
                }
                item.add("attribute_options", options);
                items.add(item);
                amount += item.get("amount").getAsFloat();
                number += wanted.get("number").getAsInt();
            }
            if (items.size() == 0) {
                throw new StandInServer.Failure(422, "请选择商品");
            }
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            JsonObject order = new JsonObject();
            order.addProperty("id", StandInServer.nextId(server.table("orders")));
            order.add("user_id", call.user.get("id"));
            order.addProperty("trade_no", "FF" + now.replaceAll("\\D", "") + order.get("id").getAsInt());
            order.addProperty("status", 0);
            order.addProperty("amount", amount);
            order.addProperty("number", number);
            order.addProperty("ship_free", 0);
            order.add("title", items.get(0).getAsJsonObject().get("title"));
            order.add("contact_username", address.get("username"));
            order.add("contact_phone", address.get("phone"));
            order.addProperty("address_details", address.get("province").getAsString() + address.get("city").getAsString()
                    + address.get("area").getAsString() + address.get("address_detail").getAsString());
            order.addProperty("pay_time", "");
            order.addProperty("created_at", now);
            order.add("items", items);
            server.table("orders").add(order);
            JsonObject answer = new JsonObject();
            answer.add("order_id", order.get("id"));
            return answer;
        });

        // The user's orders of one status (0 unpaid, 1 paid, 2 cancelled, 3 shipped), newest first.
        server.route("GET", "shop/orders", call -> {
            JsonArray list = new JsonArray();
            for (JsonElement order : StandInServer.mine(server, "orders", call)) {
                if (order.getAsJsonObject().get("status").getAsInt() == intParam(call, "status")) {
                    list.add(order);
                }
            }
            JsonArray newest = new JsonArray();
            for (int i = list.size() - 1; i >= 0; i--) {
                newest.add(list.get(i));
            }
            return StandInServer.page(newest, call);
        });

        server.route("GET", "shop/orders/{order_id}", call ->
                found(mineById(server, "orders", call, intParam(call, "order_id")), "订单不存在"));

        // The payment parameters of an unpaid order: Alipay's order string (type 1) or WeChat's PayReq (type 0).
        server.route("POST", "shop/orders/pay", call -> {
            JsonObject order = found(mineById(server, "orders", call, intParam(call, "order_id")), "订单不存在");
            if (order.get("status").getAsInt() != 0) {
                throw new StandInServer.Failure(422, "订单不是待付款状态");
            }
            JsonObject pay = new JsonObject();
            pay.addProperty("id", StandInServer.nextId(server.table("pays")));
            pay.add("order_id", order.get("id"));
            pay.addProperty("type", intParam(call, "type"));
            server.table("pays").add(pay);
            String params;
            if (intParam(call, "type") == 1) {
                // Alipay's app payment needs a signed order string that carries sign, sign_type
                // and biz_content; this one has none of them, so Alipay would not accept it as a
                // real payment request.
                params = "app_id=2026000000000000&method=alipay.trade.app.pay&out_trade_no=" + order.get("trade_no").getAsString()
                        + "&total_amount=" + order.get("amount").getAsFloat();
            } else {
                JsonObject req = new JsonObject();
                req.addProperty("appid", "wx0000000000000000");
                req.addProperty("partnerid", "1900000000");
                // WeChat Pay issues the prepayid from its own unified order call; here it is a
                // random value that WeChat Pay never issued.
                req.addProperty("prepayid", "wx" + UUID.randomUUID().toString().replace("-", ""));
                req.addProperty("package", "Sign=WXPay");
                req.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
                req.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                // WeChat Pay checks sign as a signature computed over appid, partnerid, prepayid,
                // package, noncestr and timestamp; here it is a random string, so WeChat would
                // reject this request.
                req.addProperty("sign", UUID.randomUUID().toString().replace("-", "").toUpperCase());
                params = req.toString();
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("params", params);
            answer.add("pay_id", pay.get("id"));
            return answer;
        });

        // Whether the order is paid (1) or not (0); no payment provider tells this server, so it stays as it is.
        server.route("POST", "pays/{pay_id}/status", call -> {
            JsonObject order = found(mineById(server, "orders", call, intParam(call, "pay_id")), "订单不存在");
            JsonObject answer = new JsonObject();
            answer.addProperty("status", order.get("status").getAsInt() == 0 || order.get("status").getAsInt() == 2 ? 0 : 1);
            return answer;
        });

        // Only an unpaid order can be cancelled.
        server.route("POST", "shop/orders/{order_id}/cancel", call -> {
            JsonObject order = found(mineById(server, "orders", call, intParam(call, "order_id")), "订单不存在");
            boolean unpaid = order.get("status").getAsInt() == 0;
            if (unpaid) {
                order.addProperty("status", 2);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("is_update", unpaid ? 1 : 0);
            return answer;
        });
    }

    /** The list row of a goods: its cheapest SKU's price and its category. */
    private static JsonObject goodsRow(StandInServer server, JsonObject goods) {
        JsonObject row = new JsonObject();
        for (String name : new String[]{"id", "title", "cover_image", "original_price", "is_sale", "brand_name", "coupon_price", "tags"}) {
            row.add(name, goods.get(name));
        }
        row.add("price", minMax(goods, true));
        JsonArray categories = new JsonArray();
        categories.add(server.find("shop_categories", goods.get("category_id").getAsInt()));
        row.add("categories", categories);
        return row;
    }

    private static JsonElement minMax(JsonObject goods, boolean min) {
        JsonElement best = null;
        for (JsonElement sku : goods.getAsJsonArray("skus")) {
            JsonElement price = sku.getAsJsonObject().get("price");
            if (best == null || (min ? price.getAsFloat() < best.getAsFloat() : price.getAsFloat() > best.getAsFloat())) {
                best = price;
            }
        }
        return best;
    }

    /** The goods and the SKU of this id, or null. */
    private static JsonObject[] sku(StandInServer server, int skuId) {
        for (JsonElement goods : server.table("goods")) {
            for (JsonElement sku : goods.getAsJsonObject().getAsJsonArray("skus")) {
                if (sku.getAsJsonObject().get("id").getAsInt() == skuId) {
                    return new JsonObject[]{goods.getAsJsonObject(), sku.getAsJsonObject()};
                }
            }
        }
        return null;
    }

    private static JsonObject mineById(StandInServer server, String table, StandInServer.Call call, int id) {
        for (JsonElement row : StandInServer.mine(server, table, call)) {
            if (row.getAsJsonObject().get("id").getAsInt() == id) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    private static <T> T found(T row, String message) {
        if (row == null) {
            throw new StandInServer.Failure(404, message);
        }
        return row;
    }

    /** Takes the address form (a name and a mobile number needed); a default address makes the user's others not default. */
    private static void fillAddress(StandInServer server, StandInServer.Call call, JsonObject address) {
        if (call.param("username") == null || call.param("username").trim().isEmpty()) {
            throw new StandInServer.Failure(422, "请填写收货人");
        }
        if (call.param("phone") == null || !call.param("phone").matches("1\\d{10}")) {
            throw new StandInServer.Failure(422, "手机号格式不正确");
        }
        if (intParam(call, "is_default") == 1) {
            for (JsonElement other : StandInServer.mine(server, "addresses", call)) {
                other.getAsJsonObject().addProperty("is_default", 0);
            }
        }
        for (String name : new String[]{"username", "phone", "province", "city", "area", "address_detail"}) {
            address.addProperty(name, call.param(name) == null ? "" : call.param(name));
        }
        address.addProperty("is_default", intParam(call, "is_default"));
    }

    private static int intParam(StandInServer.Call call, String name) {
        String value = call.param(name);
        return value == null || value.isEmpty() ? 0 : Integer.parseInt(value);
    }
}
