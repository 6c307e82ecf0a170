/*
 * Part of the backend's stand-in (stubs/server): one request and its answer.
 *
 * Request: the form fields (query string and url-encoded or multipart body, decoded), the envelope's
 * `param` JSON, the current user (from `token`, checked by Envelope; null if none or invalid) and the
 * host. Answer in the shape the app's response classes (BaseResponse) read:
 *   ok(data)        {"status":200,"code":0,"message":"成功","data":...}
 *   fail(message)   {"status":500,"code":0,"message":message}
 *   fail(code, message) {"status":500,"code":code,"message":message}  (a refusal the app tells apart by code)
 *   needLogin()     {"status":500,"code":14,"message":"请先登录"}  (RequestTask.intentLoginPage takes 10/14)
 * Outside services answer their own JSON with json(httpStatus, body) or bytes with send(...).
 */
package com.renrevel.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class Call {

    /** A file part of a multipart body. */
    public static class Part {
        public final String fileName;
        public final String contentType;
        public final byte[] bytes;

        Part(String fileName, String contentType, byte[] bytes) {
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private String method;
    private String host;
    private String path;
    private final Map<String, String> fields = new LinkedHashMap<>();
    private final Map<String, Part> files = new LinkedHashMap<>();
    private String paramText;
    private JsonElement paramJson;
    private Store.Session session;
    private JsonObject user;

    private int answerStatus;
    private String answerType;
    private byte[] answerBytes;

    static Call read(HttpExchange exchange) throws IOException {
        Call call = new Call();
        call.method = exchange.getRequestMethod();
        String host = exchange.getRequestHeaders().getFirst("Host");
        if (host == null) {
            host = "";
        }
        int colon = host.indexOf(':');
        call.host = (colon >= 0 ? host.substring(0, colon) : host).toLowerCase(Locale.ROOT);
        String path = exchange.getRequestURI().getPath();
        call.path = path.startsWith("/") ? path.substring(1) : path;
        call.readForm(exchange.getRequestURI().getRawQuery());
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/form-data")) {
            call.readMultipart(body, type);
        } else if (body.length > 0) {
            call.readForm(new String(body, StandardCharsets.UTF_8));
        }
        call.paramText = call.fields.get("param");
        if (call.paramText != null && !call.paramText.isEmpty()) {
            try {
                call.paramJson = JsonParser.parseString(call.paramText);
            } catch (RuntimeException e) {
                call.paramJson = null;
            }
        }
        Envelope.resolve(call);
        return call;
    }

    // ---- the request

    public String method() {
        return method;
    }

    /** The Host header without port, lower case. */
    public String host() {
        return host;
    }

    /** The path without the leading "/", e.g. "user/findAppUser". */
    public String path() {
        return path;
    }

    /** A decoded form or query field, or null. */
    public String field(String name) {
        return fields.get(name);
    }

    public Map<String, String> fields() {
        return fields;
    }

    /** A file part of a multipart body, or null. */
    public Part file(String name) {
        return files.get(name);
    }

    /** The `param` field as sent (null when absent). */
    public String paramText() {
        return paramText;
    }

    /** The `param` field parsed (an object, an array such as "[1, 2]", ...), or null. */
    public JsonElement paramJson() {
        return paramJson;
    }

    /** The `param` object; an empty object when there is none or it is not an object. */
    public JsonObject param() {
        return paramJson != null && paramJson.isJsonObject() ? paramJson.getAsJsonObject() : new JsonObject();
    }

    public String paramString(String key) {
        return Json.str(param(), key);
    }

    public long paramLong(String key, long missing) {
        JsonObject p = param();
        return Json.has(p, key) ? Json.num(p, key) : missing;
    }

    public int paramInt(String key, int missing) {
        return (int) paramLong(key, missing);
    }

    /** The user the token names (sign checked), or null. */
    public JsonObject user() {
        return user;
    }

    /** The current user's id, 0 without one. */
    public long userId() {
        return user == null ? 0 : Json.num(user, "id");
    }

    /** The session of the token (sign checked), or null. */
    public Store.Session session() {
        return session;
    }

    public Store store() {
        return Store.get();
    }

    void resolved(Store.Session session, JsonObject user) {
        this.session = session;
        this.user = user;
    }

    // ---- the answer

    /** Success without data. */
    public void ok() {
        envelope(200, 0, "成功", null);
    }

    /** Success with data (a JsonElement, a bean, a map or a list). */
    public void ok(Object data) {
        envelope(200, 0, "成功", data);
    }

    /** Success with a message the app shows (e.g. "验证码已发送"). */
    public void okMessage(String message, Object data) {
        envelope(200, 0, message, data);
    }

    public void fail(String message) {
        envelope(500, 0, message, null);
    }

    public void fail(int code, String message) {
        envelope(500, code, message, null);
    }

    /** The answer to a call that needs a login and has no valid token: code 14. */
    public void needLogin() {
        envelope(500, 14, "请先登录", null);
    }

    private void envelope(int status, int code, String message, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("code", code);
        o.addProperty("message", message);
        if (data != null) {
            o.add("data", Json.tree(data));
        }
        json(200, o);
    }

    /** A JSON answer of one's own shape (outside services). */
    public void json(int httpStatus, Object body) {
        send(httpStatus, "application/json;charset=utf-8", Json.GSON.toJson(Json.tree(body)).getBytes(StandardCharsets.UTF_8));
    }

    public void send(int httpStatus, String contentType, byte[] bytes) {
        answerStatus = httpStatus;
        answerType = contentType;
        answerBytes = bytes;
    }

    boolean answered() {
        return answerBytes != null;
    }

    int answerStatus() {
        return answerStatus;
    }

    String answerType() {
        return answerType;
    }

    byte[] answerBytes() {
        return answerBytes;
    }

    String answerText() {
        if (answerType == null || !(answerType.startsWith("application/json") || answerType.startsWith("text/"))) {
            return answerStatus + " <" + answerBytes.length + " bytes>";
        }
        String s = new String(answerBytes, StandardCharsets.UTF_8);
        return answerStatus + " " + (s.length() > 400 ? s.substring(0, 400) + "..." : s);
    }

    // ---- parsing

    private void readForm(String text) throws UnsupportedEncodingException {
        if (text == null) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            fields.put(name, value);
        }
    }

    private void readMultipart(byte[] body, String type) {
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = type.substring(b + 9).split(";")[0].trim();
        if (boundary.startsWith("\"") && boundary.endsWith("\"")) {
            boundary = boundary.substring(1, boundary.length() - 1);
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the delimiter
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headersEnd < 0) {
                break;
            }
            int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), headersEnd + 4);
            if (next < 0) {
                break;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headersEnd + 4, next);
            String name = null;
            String fileName = null;
            String partType = null;
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase(Locale.ROOT);
                if (lower.startsWith("content-disposition:")) {
                    name = attribute(line, "name");
                    fileName = attribute(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    partType = line.substring(13).trim();
                }
            }
            if (name != null) {
                if (fileName != null) {
                    files.put(name, new Part(fileName, partType, content));
                } else {
                    fields.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next + 2;
        }
    }

    private static String attribute(String header, String key) {
        for (String piece : header.split(";")) {
            piece = piece.trim();
            if (piece.startsWith(key + "=")) {
                String v = piece.substring(key.length() + 1);
                return v.startsWith("\"") && v.endsWith("\"") && v.length() >= 2 ? v.substring(1, v.length() - 1) : v;
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        int n;
        while ((n = in.read(b)) > 0) {
            buf.write(b, 0, n);
        }
        return buf.toByteArray();
    }
}
