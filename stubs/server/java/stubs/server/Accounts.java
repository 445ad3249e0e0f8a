// Stand-in server part: accounts and tokens (sign-in by password, by code, by third party, refresh),
// and what the server keeps per user: profile, settings, study plan, level, PT results, check-ins.
// Seeded from data/accounts.json; a token it issued is accepted, any other gets 401.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubs.server.StubServer.HttpError;
import stubs.server.StubServer.Req;

import java.io.IOException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class Accounts {
    private static final long TOKEN_LIFE_SEC = 7 * 24 * 3600;
    private final StubServer server;
    private final SecureRandom random = new SecureRandom();
    /** login -> account (JSON state) */
    private final Map<String, JsonObject> byLogin = new ConcurrentHashMap<>();
    /** e-mail / phone / uid -> login */
    private final Map<String, String> byName = new ConcurrentHashMap<>();
    private final Map<String, String[]> accessTokens = new ConcurrentHashMap<>();   // token -> {login, expiresAtSec}
    private final Map<String, String> refreshTokens = new ConcurrentHashMap<>();    // refresh token -> login
    private final Map<String, JsonObject> sessions = new ConcurrentHashMap<>();     // challenge session -> state
    private final Map<String, String> codes = new ConcurrentHashMap<>();            // account name -> last code
    private final JsonObject defaults;

    Accounts(StubServer server) throws IOException {
        this.server = server;
        JsonObject data = server.loadData("accounts.json").getAsJsonObject();
        defaults = data.getAsJsonObject("defaults");
        for (JsonElement e : data.getAsJsonArray("accounts")) add(e.getAsJsonObject());
    }

    private void add(JsonObject a) {
        byLogin.put(a.get("login").getAsString(), a);
        for (String k : new String[]{"email", "mobile", "uid"}) {
            if (a.has(k)) byName.put(a.get(k).getAsString().toLowerCase(), a.get("login").getAsString());
        }
    }

    String lastCode(String account) {
        return codes.get(account.toLowerCase());
    }

    private String newId(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    /** The signed-in account of a request, from "Authorization: Bearer <token>"; 401 otherwise. */
    JsonObject user(Req r) {
        String h = r.header("Authorization");
        String[] t = h != null && h.startsWith("Bearer ") ? accessTokens.get(h.substring(7).trim()) : null;
        if (t == null || Long.parseLong(t[1]) < System.currentTimeMillis() / 1000) throw new HttpError(401, "token not valid");
        return byLogin.get(t[0]);
    }

    // ---------------------------------------------------------------- account host (sign-in)

    Object auth(Req r) {
        if (r.match("GET", "auth/validate") != null) {
            JsonObject o = new JsonObject();
            o.addProperty("login", user(r).get("login").getAsString());
            o.addProperty("valid", true);
            return o;
        }
        if (r.match("POST", "auth/initiate") != null) return initiate(r.json());
        if (r.match("POST", "auth/challenge") != null) return challenge(r.json());
        throw new HttpError(404, "no such account endpoint: " + r.path);
    }

    private Object initiate(JsonObject body) {
        String flow = str(body, "authFlow");
        boolean signup = body.has("isSignup") && body.get("isSignup").getAsBoolean();
        switch (flow) {
            case "LOGIN_BY_PWD": {
                JsonObject p = body.getAsJsonObject("pwdParams");
                String login = byName.get(str(p, "uid").toLowerCase());
                JsonObject a = login == null ? null : byLogin.get(login);
                if (a == null || !str(a, "password").equals(str(p, "pwd"))) throw new HttpError(400, "wrong account or password");
                return signedIn(a, false);
            }
            case "LOGIN_BY_CODE": {
                JsonObject p = body.getAsJsonObject("codeParams");
                String name = p.has("email") && !p.get("email").isJsonNull() ? str(p, "email") : str(p, "mobile");
                if (name.isEmpty()) throw new HttpError(400, "email or mobile needed");
                String code = String.format("%06d", random.nextInt(1_000_000));
                codes.put(name.toLowerCase(), code);
                // The code is only printed to the server console and kept for lastCode; nothing is
                // sent to the e-mail address or phone, as a sign-in-by-code service would do.
                System.out.println("[stub-server] verification code for " + name + ": " + code);
                JsonObject s = new JsonObject();
                s.addProperty("account", name);
                s.addProperty("code", code);
                s.addProperty("signup", signup);
                return challengeAnswer("VERIFY_CODE", s);
            }
            case "OAUTH_IMPLICIT": {
                JsonObject p = body.getAsJsonObject("oauthImplicitParams");
                String name = str(p, "provider") + ":" + str(p, "accessToken");
                if (str(p, "accessToken").isEmpty()) throw new HttpError(400, "third-party token missing");
                String login = byName.get(name.toLowerCase());
                boolean created = login == null;
                JsonObject a = created ? create(name, null, null) : byLogin.get(login);
                return signedIn(a, created);
            }
            case "REFRESH_TOKEN": {
                JsonObject p = body.getAsJsonObject("refreshTokenParams");
                String login = refreshTokens.remove(str(p, "refreshToken"));
                if (login == null) throw new HttpError(401, "refresh token not valid");
                accessTokens.remove(str(p, "token"));
                return signedIn(byLogin.get(login), false);
            }
            default:
                throw new HttpError(400, "unknown authFlow " + flow);
        }
    }

    private Object challenge(JsonObject body) {
        JsonObject s = sessions.remove(str(body, "session"));
        if (s == null) throw new HttpError(400, "session not valid");
        switch (str(body, "challengeType")) {
            case "VERIFY_CODE": {
                JsonObject resp = body.getAsJsonObject("codeResp");
                if (!str(resp, "code").equals(str(s, "code"))) {
                    sessions.put(str(body, "session"), s);
                    throw new HttpError(400, "wrong verification code");
                }
                String name = str(s, "account");
                String login = byName.get(name.toLowerCase());
                if (login != null) return signedIn(byLogin.get(login), false);
                s.addProperty("verified", true);
                return challengeAnswer("SET_PASSWORD", s);
            }
            case "SET_PASSWORD": {
                if (!s.has("verified")) throw new HttpError(400, "verify the code first");
                String pwd = str(body.getAsJsonObject("pwdResp"), "password");
                if (pwd.length() < 6) throw new HttpError(400, "password too short");
                String name = str(s, "account");
                JsonObject a = create(name, name.contains("@") ? name : null, pwd);
                return signedIn(a, true);
            }
            default:
                throw new HttpError(400, "unknown challengeType");
        }
    }

    private JsonObject challengeAnswer(String type, JsonObject state) {
        String session = newId(18);
        sessions.put(session, state);
        JsonObject o = new JsonObject();
        o.addProperty("challengeType", type);
        o.addProperty("session", session);
        return o;
    }

    private synchronized JsonObject create(String name, String email, String password) {
        JsonObject a = new JsonObject();
        String login = String.valueOf(10_000_000 + byLogin.size() + 1);
        a.addProperty("login", login);
        a.addProperty("id", Base64.getEncoder().encodeToString(("user" + Long.toHexString(Long.parseLong(login))).getBytes()));
        a.addProperty("uid", name);
        if (email != null) a.addProperty("email", email);
        if (password != null) a.addProperty("password", password);
        a.addProperty("registerAtSec", System.currentTimeMillis() / 1000);
        JsonObject profile = defaults.getAsJsonObject("profile").deepCopy();
        profile.addProperty("nick", name.contains("@") ? name.substring(0, name.indexOf('@')) : "learner" + login);
        if (email != null) profile.addProperty("email", email);
        a.add("profile", profile);
        add(a);
        return a;
    }

    /** Tokens and the User fields that the app's UserBridge.onLoginSuccess reads. */
    private JsonObject signedIn(JsonObject a, boolean newRegister) {
        String access = newId(24), refresh = newId(24);
        long exp = System.currentTimeMillis() / 1000 + TOKEN_LIFE_SEC;
        String login = str(a, "login");
        accessTokens.put(access, new String[]{login, String.valueOf(exp)});
        refreshTokens.put(refresh, login);
        JsonObject result = new JsonObject();
        result.addProperty("accessToken", access);
        result.addProperty("refreshToken", refresh);
        result.addProperty("expiresAtSec", String.valueOf(exp));
        JsonObject user = result.deepCopy();
        user.addProperty("login", login);
        user.addProperty("id", str(a, "id"));
        user.add("nick", a.getAsJsonObject("profile").get("nick"));
        user.add("avatar", a.getAsJsonObject("profile").get("avatar"));
        user.addProperty("isFullNewRegister", newRegister);
        user.addProperty("isNewRegister", newRegister);
        user.add("registerAtSec", a.get("registerAtSec"));
        user.add("userInfoModel", a.get("profile"));
        JsonObject o = new JsonObject();
        o.add("authenticationResult", result);
        o.add("user", user);
        return o;
    }

    // ---------------------------------------------------------------- main API: the user's own data

    Object api(Req r) {
        String[] v;
        if (r.match("GET", "users/profile") != null) return user(r).get("profile");
        if (r.match("PUT", "users/profile") != null) {
            JsonObject a = user(r), in = r.json(), p = a.getAsJsonObject("profile");
            // like UserInfoModel.copyTo: absent/null and UNKNOWN values keep what is stored
            for (Map.Entry<String, JsonElement> e : in.entrySet()) {
                if (e.getValue().isJsonNull()) continue;
                if (e.getValue().isJsonPrimitive() && e.getValue().getAsString().startsWith("UNKNOWN")) continue;
                p.add(e.getKey(), e.getValue());
            }
            return ok();
        }
        if (r.match("PUT", "user_gray/property") != null) {
            user(r).add("grayProperty", r.json());
            return ok();
        }
        if (r.match("GET", "users/setting") != null) return perLang(user(r), "settings", r.lang, "settings");
        if (r.match("PUT", "users/setting") != null) {
            JsonObject a = user(r), s = perLang(a, "settings", r.lang, "settings");
            for (Map.Entry<String, JsonElement> e : r.json().entrySet()) if (!e.getValue().isJsonNull()) s.add(e.getKey(), e.getValue());
            if (s.has("levelId") && !s.get("levelId").isJsonNull()) {
                int index = server.content.pcLevelIndex(s.get("levelId").getAsString());
                if (index >= 0) setLevel(a, r.lang, index);
            }
            return ok();
        }
        if (r.match("GET", "plan") != null) return perLang(user(r), "plan", r.lang, "plan");
        if (r.match("PUT", "plan") != null) {
            JsonObject a = user(r), p = perLang(a, "plan", r.lang, "plan");
            for (Map.Entry<String, JsonElement> e : r.json().entrySet()) if (!e.getValue().isJsonNull()) p.add(e.getKey(), e.getValue());
            p.addProperty("isDefault", false);
            p.addProperty("studyPlanAllowChangeAt", System.currentTimeMillis() / 1000 + 7 * 24 * 3600);
            return ok();
        }
        if (r.match("GET", "pc/level/current") != null || r.match("GET", "level/current") != null) {
            return perLang(user(r), "level", r.lang, "level");
        }
        if (r.match("GET", "metadata/user/levels") != null) {
            user(r);
            JsonObject o = new JsonObject();
            o.add("levels", server.content.levelNames());   // MetadataUserLevelsModel: the levels to pick from
            return o;
        }
        if (r.match("GET", "pt/status") != null) {
            JsonObject a = user(r), o = new JsonObject();
            JsonArray results = arr(a, "ptResults");
            int highest = 0;
            long highestAt = 0;
            for (JsonElement e : results) {
                int level = e.getAsJsonObject().get("level").getAsInt();
                if (level >= highest) {
                    highest = level;
                    highestAt = e.getAsJsonObject().get("ptTimestampUsec").getAsLong();
                }
            }
            int total = defaults.get("ptTotalTimes").getAsInt();
            o.addProperty("highestPtLevel", highest);
            o.addProperty("highestPtTimestampUsec", highestAt);
            o.addProperty("everDone", results.size() > 0);
            o.addProperty("ptRemainTimes", Math.max(0, total - results.size()));
            o.addProperty("ptTotalTimes", total);
            return o;
        }
        if (r.match("GET", "pt/results") != null) {
            JsonArray results = arr(user(r), "ptResults"), sorted = new JsonArray();
            java.util.List<JsonElement> list = new java.util.ArrayList<>();
            results.forEach(list::add);
            list.sort(java.util.Comparator.comparingLong(e -> e.getAsJsonObject().get("ptTimestampUsec").getAsLong()));
            if (!"ASC".equalsIgnoreCase(r.q("sort"))) java.util.Collections.reverse(list);
            list.forEach(sorted::add);
            return page(sorted, r.qInt("page", 1), r.qInt("pageSize", 20), true);
        }
        if (r.match("GET", "checkin/records") != null) {
            JsonObject checkins = obj(user(r), "checkins");
            JsonArray list = new JsonArray();
            LocalDate day = LocalDate.now(ZoneOffset.UTC);
            int pageNo = r.qInt("page", 1), size = r.qInt("pageSize", 30);
            for (int i = (pageNo - 1) * size; i < pageNo * size; i++) {
                String d = day.minusDays(i).toString();
                JsonObject rec = new JsonObject();
                rec.addProperty("studyDuration", checkins.has(d) ? checkins.get(d).getAsInt() : 0);
                rec.addProperty("date", d);
                list.add(rec);
            }
            JsonObject o = new JsonObject();
            o.addProperty("total", checkins.size());
            o.addProperty("currentPae", pageNo);
            o.add("data", list);
            return o;
        }
        return null;
    }

    /** Adds study time to today's check-in (called when the server records learning progress). */
    void checkIn(JsonObject a, int seconds) {
        JsonObject c = obj(a, "checkins");
        String d = LocalDate.now(ZoneOffset.UTC).toString();
        c.addProperty(d, (c.has(d) ? c.get(d).getAsInt() : 0) + seconds);
    }

    void setLevel(JsonObject a, String lang, int index) {
        JsonObject l = perLang(a, "level", lang, "level");
        l.addProperty("levelIndex", index);
        l.addProperty("highestLevelIndex", Math.max(index, l.get("highestLevelIndex").getAsInt()));
    }

    /** The per-language part of a user's state ("EN" when the path names none), made from defaults on first use. */
    JsonObject perLang(JsonObject a, String key, String lang, String defaultsKey) {
        JsonObject all = obj(a, key);
        String l = lang == null ? "EN" : lang;
        if (!all.has(l)) all.add(l, defaults.getAsJsonObject(defaultsKey).deepCopy());
        return all.getAsJsonObject(l);
    }

    static JsonObject obj(JsonObject o, String key) {
        if (!o.has(key) || !o.get(key).isJsonObject()) o.add(key, new JsonObject());
        return o.getAsJsonObject(key);
    }

    static JsonArray arr(JsonObject o, String key) {
        if (!o.has(key) || !o.get(key).isJsonArray()) o.add(key, new JsonArray());
        return o.getAsJsonArray(key);
    }

    static String str(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }

    static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("status", "ok");
        o.addProperty("success", true);
        return o;
    }

    /** PagingModel-style page: total, currentPage, data (and result when asked). */
    static JsonObject page(JsonArray all, int pageNo, int size, boolean withResult) {
        JsonArray part = new JsonArray();
        int from = Math.max(0, (pageNo - 1) * size);
        for (int i = from; i < Math.min(all.size(), from + size); i++) part.add(all.get(i));
        JsonObject o = new JsonObject();
        o.addProperty("total", all.size());
        o.addProperty("currentPage", pageNo);
        o.add("data", part);
        if (withResult) o.add("result", part);
        return o;
    }
}
