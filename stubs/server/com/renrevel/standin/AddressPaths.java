/*
 * Part of the backend's stand-in (stubs/server): the delivery addresses (appuseraddress/*) and the
 * customs-clearance identities (user/*Identity) of the signed-in user.
 *
 * Kinds in the Store (standin-data.json):
 *   addresses   id, userId, customerName, customerContact, customerProvince, provinceCode, customerCity,
 *               cityCode, customerCounty, countyCode, customerAddress, defaultAddress (1 = default)
 *   identities  id, userId, userName, mobile, identificationCard, frontImage, backImage,
 *               isDefaultIdentification (1 = default)
 * A user's first address or identity becomes the default; setting a default clears the others; deleting
 * the default address makes the user's first remaining address the default.
 */
package com.renrevel.standin;

import com.google.gson.JsonObject;

import java.util.List;

public final class AddressPaths {

    private static final String[] ADDRESS_FIELDS = {"customerName", "customerContact", "customerProvince", "provinceCode",
            "customerCity", "cityCode", "customerCounty", "countyCode", "customerAddress"};

    private AddressPaths() {
    }

    public static void register(StandInServer server) {
        server.userPath("appuseraddress/list", call -> call.ok(call.store().ofUser("addresses", call.userId())));
        server.userPath("appuseraddress/insert", AddressPaths::insertAddress);
        server.userPath("appuseraddress/update", AddressPaths::updateAddress);
        server.userPath("appuseraddress/delete", AddressPaths::deleteAddress);
        server.userPath("appuseraddress/default", call -> makeDefault(call, "addresses", "defaultAddress"));
        server.userPath("appuseraddress/finddefault", call ->
                call.ok(Json.obj("defaultAddress", defaultOf(call, "addresses", "defaultAddress"))));
        server.userPath("user/listAppUserIdentity", call -> call.ok(call.store().ofUser("identities", call.userId())));
        server.userPath("user/saveAppUserIdentity", AddressPaths::saveIdentity);
        server.userPath("user/updateAppUserIdentity", AddressPaths::updateIdentity);
        server.userPath("user/deleteAppUserIdentity", call -> delete(call, "identities"));
        server.userPath("user/appUserSetDefaultIdentity", call -> makeDefault(call, "identities", "isDefaultIdentification"));
        server.userPath("user/appUserDefaultIdentity", call ->
                call.ok(Json.obj("appUserIdentification", defaultOf(call, "identities", "isDefaultIdentification"))));
    }

    static void insertAddress(Call call) {
        JsonObject address = Json.obj("userId", call.userId());
        copy(call.param(), address, ADDRESS_FIELDS);
        address.addProperty("defaultAddress", call.store().ofUser("addresses", call.userId()).isEmpty() ? 1 : 0);
        call.ok(call.store().add("addresses", address));
    }

    static void updateAddress(Call call) {
        JsonObject address = own(call, "addresses", call.paramLong("id", 0));
        if (address == null) {
            call.fail("地址不存在");
            return;
        }
        copy(call.param(), address, ADDRESS_FIELDS);
        call.ok(address);
    }

    static void saveIdentity(Call call) {
        JsonObject p = call.param();
        String card = Json.str(p, "identificationCard");
        if (card == null || card.isEmpty() || Json.str(p, "userName") == null || Json.str(p, "userName").isEmpty()) {
            call.fail("请填写姓名和身份证号码");
            return;
        }
        JsonObject identity = Json.obj("userId", call.userId(), "isDefaultIdentification",
                call.store().ofUser("identities", call.userId()).isEmpty() ? 1 : 0);
        copy(p, identity, "userName", "mobile", "identificationCard", "frontImage", "backImage");
        call.ok(call.store().add("identities", identity));
    }

    // an empty image keeps the one stored (the app sends "" for a photo it does not change)
    static void updateIdentity(Call call) {
        JsonObject identity = own(call, "identities", call.paramLong("id", 0));
        if (identity == null) {
            call.fail("身份信息不存在");
            return;
        }
        JsonObject p = call.param();
        copy(p, identity, "mobile");
        for (String image : new String[]{"frontImage", "backImage"}) {
            String value = Json.str(p, image);
            if (value != null && !value.isEmpty()) {
                identity.addProperty(image, value);
            }
        }
        call.ok(identity);
    }

    static void deleteAddress(Call call) {
        JsonObject removed = own(call, "addresses", call.paramLong("id", 0));
        delete(call, "addresses");
        List<JsonObject> rest = call.store().ofUser("addresses", call.userId());
        if (removed != null && Json.num(removed, "defaultAddress") == 1 && !rest.isEmpty()) {
            rest.get(0).addProperty("defaultAddress", 1);
        }
    }

    static void delete(Call call, String kind) {
        long id = call.paramLong("id", 0);
        if (call.store().remove(kind, o -> Json.num(o, "id") == id && Json.num(o, "userId") == call.userId()) == 0) {
            call.fail("删除失败");
            return;
        }
        call.ok();
    }

    static void makeDefault(Call call, String kind, String flag) {
        JsonObject chosen = own(call, kind, call.paramLong("id", 0));
        if (chosen == null) {
            call.fail("设置失败");
            return;
        }
        for (JsonObject item : call.store().ofUser(kind, call.userId())) {
            item.addProperty(flag, item == chosen ? 1 : 0);
        }
        call.ok();
    }

    static JsonObject defaultOf(Call call, String kind, String flag) {
        List<JsonObject> items = call.store().ofUser(kind, call.userId());
        for (JsonObject item : items) {
            if (Json.num(item, flag) == 1) {
                return item;
            }
        }
        return null;
    }

    private static JsonObject own(Call call, String kind, long id) {
        return call.store().first(kind, o -> Json.num(o, "id") == id && Json.num(o, "userId") == call.userId());
    }

    private static void copy(JsonObject from, JsonObject to, String... keys) {
        for (String key : keys) {
            if (from.has(key)) {
                to.add(key, from.get(key));
            }
        }
    }
}
