/*
 * Part of the backend's stand-in (stubs/server): the outside services the app reaches, answered plainly
 * on the same server:
 *  - WeChat's GET sns/oauth2/access_token (api.weixin.qq.com): any code gives an access_token, with an
 *    openid and unionid derived from the code (the same code, the same WeChat user); the tokens are
 *    kept (kind "wxTokens") so that user/socialloginnew and user/bindingwxnew can check them.
 *  - The mini-program's share link, GET web/index.php?r=api/shop/goods/goods-share-link&skuCode=&mobile=&shareType=
 *    (miniapp.shop.example): ShareFenXiaoResponse data {appId, link, title, image, qrCodeUrl, salePrice,
 *    linePrice} for the counter SKU with that skuCode (kind "counterSkus").
 *  - UpYun's form upload: a multipart POST to v0.api.upyun.com/<bucket> with the file in part "file" and
 *    the upload parameters (bucket, save-key, content-md5, ...) either as Base64 JSON in field "policy"
 *    (as UpYun's form API takes them) or as plain fields. The file is kept in memory under its save-key
 *    and the answer is UpYun's JSON {"code":200,"message":"ok","url":"/<saved path>","imagewidth":..,
 *    "imageheight":..,...} (the app's UpyunMsg reads url, imagewidth, imageheight). The image hosts
 *    (images.upload.example, images.example) serve the kept files; anything else there is a quiet 404.
 *  - The map search SDK's POI search, POST v3/place/text (restsdk.amap.com, plain HTTP) with form fields
 *    keywords, page (from 1), offset (page size): the POIs of kind "pois" (id, name, type, typecode,
 *    address, location "lng,lat", pname, cityname, adname) whose name or address holds the keywords, in
 *    the map service's JSON {status "1", info, infocode, count, pois}.
 */
package com.renrevel.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

public final class OutsidePaths {

    private OutsidePaths() {
    }

    public static void register(StandInServer server) {
        server.path("sns/oauth2/access_token", OutsidePaths::wxAccessToken);
        server.path("web/index.php", OutsidePaths::miniApp);
        server.host("v0.api.upyun.com", OutsidePaths::upYunUpload);
        server.host("images.upload.example", OutsidePaths::image);
        server.host("images.example", OutsidePaths::image);
        server.host("restsdk.amap.com", OutsidePaths::poiSearch);
    }

    /** Whether WeChat handed out this access_token for this openid. */
    public static boolean isWxToken(String accessToken, String openid) {
        if (accessToken == null || openid == null) {
            return false;
        }
        return Store.get().first("wxTokens", o -> accessToken.equals(Json.str(o, "accessToken")) && openid.equals(Json.str(o, "openid"))) != null;
    }

    static void wxAccessToken(Call call) {
        String code = call.field("code");
        if (code == null || code.isEmpty() || !"authorization_code".equals(call.field("grant_type"))) {
            call.json(200, Json.obj("errcode", 40029, "errmsg", "invalid code"));
            return;
        }
        String openid = "o" + Envelope.md5("openid:" + code).substring(0, 27);
        String accessToken = UUID.randomUUID().toString().replace("-", "");
        call.store().add("wxTokens", Json.obj("accessToken", accessToken, "openid", openid));
        call.json(200, Json.obj(
                "access_token", accessToken,
                "expires_in", 7200,
                "refresh_token", UUID.randomUUID().toString().replace("-", ""),
                "openid", openid,
                "scope", "snsapi_userinfo",
                "unionid", "u" + Envelope.md5("unionid:" + code).substring(0, 27)));
    }

    static void miniApp(Call call) {
        if (!"api/shop/goods/goods-share-link".equals(call.field("r"))) {
            System.out.println("stand-in: no mini-program route " + call.field("r"));
            call.fail("接口不存在");
            return;
        }
        String skuCode = call.field("skuCode");
        JsonObject sku = skuCode == null ? null : call.store().by("counterSkus", "skuCode", skuCode);
        if (sku == null) {
            call.fail("商品不存在");
            return;
        }
        JsonObject mini = call.store().config().getAsJsonObject("miniProgram");
        String link = Json.str(mini, "goodsPath") + "?skuCode=" + skuCode + "&mobile=" + call.field("mobile")
                + "&shareType=" + call.field("shareType");
        call.ok(Json.obj(
                "appId", Json.str(mini, "appId"),
                "link", link,
                "title", Json.str(sku, "goodsName"),
                "image", Json.str(sku, "imageUrl"),
                "qrCodeUrl", Json.str(mini, "qrCodeBase") + skuCode + ".png",
                "salePrice", Json.money(Json.dec(sku, "salePrice")),
                "linePrice", Json.money(Json.dec(sku, "linePrice"))));
    }

    static void upYunUpload(Call call) {
        Call.Part file = call.file("file");
        if (!"POST".equals(call.method()) || file == null) {
            call.json(400, Json.obj("code", 400, "message", "form upload needs a POST with a file part"));
            return;
        }
        JsonObject params = new JsonObject();
        for (Map.Entry<String, String> f : call.fields().entrySet()) {
            params.addProperty(f.getKey(), f.getValue());
        }
        if (call.field("policy") != null) {
            try {
                String policy = new String(Base64.getMimeDecoder().decode(call.field("policy")), StandardCharsets.UTF_8);
                for (Map.Entry<String, com.google.gson.JsonElement> e : JsonParser.parseString(policy).getAsJsonObject().entrySet()) {
                    params.add(e.getKey(), e.getValue());
                }
            } catch (RuntimeException e) {
                call.json(400, Json.obj("code", 400, "message", "policy is not Base64 JSON"));
                return;
            }
        }
        String bucket = Json.str(params, "bucket");
        if (bucket != null && !bucket.equals(call.path())) {
            call.json(400, Json.obj("code", 400, "message", "bucket does not match the path"));
            return;
        }
        String md5 = Json.str(params, "content-md5");
        if (md5 != null && !md5.isEmpty() && !md5.equalsIgnoreCase(Envelope.md5Hex(file.bytes))) {
            call.json(400, Json.obj("code", 400, "message", "Content-MD5 does not match"));
            return;
        }
        String saveKey = Json.str(params, "save-key");
        String path = expand(saveKey == null || saveKey.isEmpty() ? "/uploads/{random32}{.suffix}" : saveKey, file.fileName);
        String type = file.contentType != null ? file.contentType : "application/octet-stream";
        call.store().putFile(path, type, file.bytes);
        int width = 0;
        int height = 0;
        try {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(file.bytes));
            if (image != null) {
                width = image.getWidth();
                height = image.getHeight();
            }
        } catch (Throwable e) {
            // not an image the JDK reads: no size
        }
        call.json(200, Json.obj(
                "code", 200,
                "message", "ok",
                "url", path,
                "time", System.currentTimeMillis() / 1000,
                "imagewidth", width,
                "imageheight", height,
                "mimetype", type));
    }

    static void image(Call call) {
        Store.StoredFile file = call.store().file("/" + call.path());
        if (file == null) {
            call.send(404, "text/plain; charset=utf-8", new byte[0]);
        } else {
            call.send(200, file.contentType, file.bytes);
        }
    }

    static void poiSearch(Call call) {
        if (!"v3/place/text".equals(call.path())) {
            call.send(404, "text/plain; charset=utf-8", new byte[0]);
            return;
        }
        String keywords = call.field("keywords") == null ? "" : call.field("keywords");
        List<JsonObject> found = call.store().where("pois", o -> Json.str(o, "name").contains(keywords) || Json.str(o, "address").contains(keywords));
        int offset = call.field("offset") == null ? 20 : Integer.parseInt(call.field("offset"));
        int from = (call.field("page") == null ? 0 : Integer.parseInt(call.field("page")) - 1) * offset;
        JsonArray pois = Json.arr(from >= found.size() ? new ArrayList<>() : found.subList(from, Math.min(found.size(), from + offset)));
        call.json(200, Json.obj("status", "1", "info", "OK", "infocode", "10000", "count", String.valueOf(found.size()), "pois", pois));
    }

    /** UpYun's save-key placeholders: {year}{mon}{day}{hour}{min}{sec}{random32}{random}{filename}{suffix}{.suffix}. */
    private static String expand(String pattern, String fileName) {
        LocalDateTime now = LocalDateTime.now();
        String name = fileName == null ? "file" : fileName.replaceAll(".*[/\\\\]", "");
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name;
        String suffix = dot > 0 ? name.substring(dot + 1) : "";
        String random32 = UUID.randomUUID().toString().replace("-", "");
        String path = pattern
                .replace("{year}", String.format("%04d", now.getYear()))
                .replace("{mon}", String.format("%02d", now.getMonthValue()))
                .replace("{day}", String.format("%02d", now.getDayOfMonth()))
                .replace("{hour}", String.format("%02d", now.getHour()))
                .replace("{min}", String.format("%02d", now.getMinute()))
                .replace("{sec}", String.format("%02d", now.getSecond()))
                .replace("{random32}", random32)
                .replace("{random}", random32.substring(0, 16))
                .replace("{filename}", base)
                .replace("{.suffix}", suffix.isEmpty() ? "" : "." + suffix)
                .replace("{suffix}", suffix);
        return path.startsWith("/") ? path : "/" + path;
    }
}
