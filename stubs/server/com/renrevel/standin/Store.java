/*
 * Part of the backend's stand-in (stubs/server): the server's state, in memory, seeded once per JVM
 * from the one data file standin-data.json (next to this package in stubs/server, a test resource).
 *
 * The data file holds a "config" object (settings the system paths serve) and, for every other
 * top-level key, a list of items of one kind: "users", "counterSkus", "orders", ... Each kind is a
 * list of JsonObjects, written with the field names of the app's entities, so that a path can answer
 * an item (or Json.pick of it) as it is. A new area adds its kinds to the data file; no code here.
 * Items carry a numeric "id" (add() gives the next one when missing); items of a user carry "userId".
 *
 * Kinds and fields the account paths read (findAppUser counts them; areas keep these names):
 *   users       id, name, avatar, mobile, signature, sex, birthday, vipFlag, vipType, vipNO, vipWenAn, agentFlag,
 *               redPackageAmount (seeds balance), communityLevel, interestStatus, wxOpenid (bound WeChat)
 *   orders      userId, status (10 to pay, 20 to send, 30 to take, 40 done), appraised (true once reviewed)
 *   userCoupons userId, useStatus (1 unused, 2 used, 3 expired)
 *   posts       userId (community posts)
 *   signIns     userId, date ("yyyy-MM-dd")
 * and, at run time: smsCodes {mobile, code}, wxTokens {accessToken, openid}.
 *
 * Handlers run one at a time (one server thread), so a handler may read, change and write back items
 * without locking; the methods here are synchronized for tests reading from their own thread.
 */
package com.renrevel.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

public final class Store {

    /** A login: the token handed out, its user and the signing secret the client registered (null until user/usersecret). */
    public static final class Session {
        public final String token;
        public final long userId;
        private volatile String secret;

        Session(String token, long userId) {
            this.token = token;
            this.userId = userId;
        }

        public String getSecret() {
            return secret;
        }

        /** Registers the client's signing secret (user/usersecret; tests may set it directly). */
        public void setSecret(String secret) {
            this.secret = secret;
        }
    }

    /** A stored upload (UpYun form upload). */
    public static final class StoredFile {
        public final String contentType;
        public final byte[] bytes;

        StoredFile(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private static Store instance;

    private final JsonObject config;
    private final Map<String, List<JsonObject>> kinds = new HashMap<>();
    private final Map<String, Long> lastIds = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, StoredFile> files = new LinkedHashMap<>();

    public static synchronized Store get() {
        if (instance == null) {
            instance = new Store();
        }
        return instance;
    }

    private Store() {
        JsonObject data;
        try (InputStream in = Store.class.getResourceAsStream("/standin-data.json")) {
            if (in == null) {
                throw new IllegalStateException("standin-data.json is not on the class path");
            }
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        config = data.has("config") ? data.getAsJsonObject("config") : new JsonObject();
        for (Map.Entry<String, JsonElement> e : data.entrySet()) {
            if (!e.getValue().isJsonArray()) {
                continue;
            }
            List<JsonObject> items = list(e.getKey());
            for (JsonElement item : e.getValue().getAsJsonArray()) {
                items.add(item.getAsJsonObject());
                lastIds.put(e.getKey(), Math.max(lastId(e.getKey()), Json.num(item.getAsJsonObject(), "id")));
            }
        }
    }

    // ---- settings

    /** The data file's "config" object. */
    public JsonObject config() {
        return config;
    }

    // ---- items of a kind

    /** The live list of a kind (created empty when the data file has none). */
    public synchronized List<JsonObject> list(String kind) {
        List<JsonObject> items = kinds.get(kind);
        if (items == null) {
            items = new ArrayList<>();
            kinds.put(kind, items);
        }
        return items;
    }

    public synchronized List<JsonObject> where(String kind, Predicate<JsonObject> test) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : list(kind)) {
            if (test.test(o)) {
                found.add(o);
            }
        }
        return found;
    }

    public synchronized JsonObject first(String kind, Predicate<JsonObject> test) {
        for (JsonObject o : list(kind)) {
            if (test.test(o)) {
                return o;
            }
        }
        return null;
    }

    public synchronized int count(String kind, Predicate<JsonObject> test) {
        return where(kind, test).size();
    }

    public synchronized JsonObject byId(String kind, long id) {
        return first(kind, o -> Json.num(o, "id") == id);
    }

    /** The item whose field has this value (compared as text), or null. */
    public synchronized JsonObject by(String kind, String field, Object value) {
        String v = String.valueOf(value);
        return first(kind, o -> v.equals(Json.str(o, field)));
    }

    /** Items of the user (field "userId"). */
    public synchronized List<JsonObject> ofUser(String kind, long userId) {
        return where(kind, o -> Json.num(o, "userId") == userId);
    }

    /** Adds an item, giving it the next "id" when it has none; returns it. */
    public synchronized JsonObject add(String kind, JsonObject item) {
        if (!Json.has(item, "id")) {
            item.addProperty("id", nextId(kind));
        } else {
            lastIds.put(kind, Math.max(lastId(kind), Json.num(item, "id")));
        }
        list(kind).add(item);
        return item;
    }

    public synchronized long nextId(String kind) {
        long id = lastId(kind) + 1;
        lastIds.put(kind, id);
        return id;
    }

    /** Removes the items that pass the test; returns how many. */
    public synchronized int remove(String kind, Predicate<JsonObject> test) {
        int n = 0;
        for (Iterator<JsonObject> it = list(kind).iterator(); it.hasNext(); ) {
            if (test.test(it.next())) {
                it.remove();
                n++;
            }
        }
        return n;
    }

    private long lastId(String kind) {
        Long id = lastIds.get(kind);
        return id == null ? 0 : id;
    }

    // ---- users and sessions

    public synchronized JsonObject user(long id) {
        return byId("users", id);
    }

    public synchronized JsonObject userByMobile(String mobile) {
        return mobile == null || mobile.isEmpty() ? null : by("users", "mobile", mobile);
    }

    /** A new login for the user (a test may use it to sign in without the screens). */
    public synchronized Session newSession(long userId) {
        Session s = new Session(UUID.randomUUID().toString().replace("-", ""), userId);
        sessions.put(s.token, s);
        return s;
    }

    public synchronized Session session(String token) {
        return token == null ? null : sessions.get(token);
    }

    public synchronized void dropSessions(long userId) {
        sessions.values().removeIf(s -> s.userId == userId);
    }

    // ---- uploaded files

    public synchronized void putFile(String path, String contentType, byte[] bytes) {
        files.put(path, new StoredFile(contentType, bytes));
    }

    /** A stored upload by its saved path ("/uploads/..."), or null. */
    public synchronized StoredFile file(String path) {
        return files.get(path);
    }
}
