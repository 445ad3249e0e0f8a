// Stand-in server part: what the app sends to be kept. Data events, performance and action events,
// analytics/push/Thanos uploads, file uploads, shares and short links, badges, and purchases:
// orders, receipts verified against what the billing side reported, and the interests they grant.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import stubs.server.StubServer.Answer;
import stubs.server.StubServer.HttpError;
import stubs.server.StubServer.Req;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import static stubs.server.Accounts.arr;
import static stubs.server.Accounts.obj;
import static stubs.server.Accounts.ok;
import static stubs.server.Accounts.str;

final class Store {
    private final StubServer server;
    private final JsonObject products, catalog;
    /** Raw bodies the app posted, by kind ("data_events", "perf/event", "event/...", "thanos"...). */
    final Map<String, List<byte[]>> received = new ConcurrentHashMap<>();
    private final Map<String, Upload> uploads = new ConcurrentHashMap<>();
    private final Map<String, String> shortLinks = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> billing = new ConcurrentHashMap<>();   // purchase token -> what billing reported
    private final Map<String, JsonObject> orders = new ConcurrentHashMap<>();    // order id -> order

    private static final class Upload {
        final String type, name;
        final byte[] bytes;

        Upload(String type, String name, byte[] bytes) {
            this.type = type;
            this.name = name;
            this.bytes = bytes;
        }
    }

    Store(StubServer server) throws IOException {
        this.server = server;
        products = server.loadData("products.json").getAsJsonObject();
        catalog = server.loadData("catalog.json").getAsJsonObject();
    }

    private String keep(String kind, byte[] body) {
        received.computeIfAbsent(kind, k -> new CopyOnWriteArrayList<>()).add(body);
        return UUID.randomUUID().toString();
    }

    Object api(Req r) {
        String[] v;
        if (r.match("POST", "data_events") != null) {
            JsonObject a = server.accounts.user(r), o = new JsonObject();
            if (r.body.length == 0) throw new HttpError(400, "empty data event");
            o.addProperty("uid", keep("data_events:" + str(a, "login"), r.body));
            o.addProperty("status", "ok");
            o.addProperty("success", true);
            return o;
        }
        if (r.match("POST", "perf/event") != null) {
            JsonObject a = server.accounts.user(r);
            if (r.body.length == 0) throw new HttpError(400, "empty performance event");
            keep("perf:" + (r.lang == null ? "EN" : r.lang) + ":" + str(a, "login"), r.body);
            return ok();
        }
        if (r.match("POST", "users/action/event") != null) {
            JsonObject a = server.accounts.user(r);
            for (JsonElement e : r.json().getAsJsonArray("events")) {
                arr(a, "actionEvents").add(e);
                server.content.onUserAction(a, e.getAsJsonObject());
            }
            return new JsonObject();
        }
        if (r.match("PUT", "libra/user_records") != null) {
            // a finished reading session: its time counts on today's check-in (once per session)
            JsonObject a = server.accounts.user(r), rec = r.json().getAsJsonObject("record"), sessions = obj(a, "libraRecords");
            if (rec == null || str(rec, "sessionId").isEmpty()) throw new HttpError(400, "record with sessionId needed");
            JsonObject before = sessions.getAsJsonObject(str(rec, "sessionId"));
            int was = before == null ? 0 : Math.round(before.get("sessionDurationMsec").getAsFloat() / 1000);
            server.accounts.checkIn(a, Math.max(0, Math.round(rec.get("sessionDurationMsec").getAsFloat() / 1000) - was));
            sessions.add(str(rec, "sessionId"), rec);
            return ok();
        }
        if (r.match("POST", "shares") != null || r.match("POST", "shares/prepare") != null) {
            JsonObject a = server.accounts.user(r), in = r.json(), o = new JsonObject();
            String uid = in.has("uid") && !in.get("uid").isJsonNull() ? str(in, "uid") : UUID.randomUUID().toString();
            JsonObject share = obj(obj(a, "shares"), uid);
            if (in.has("type")) share.add("type", in.get("type"));
            if (in.has("data")) share.add("data", in.get("data"));
            o.addProperty("uid", uid);
            return o;
        }
        if (r.match("POST", "short_links") != null) {
            server.accounts.user(r);
            JsonArray links = new JsonArray();
            for (JsonElement e : r.json().getAsJsonArray("settings")) {
                String longUrl = str(e.getAsJsonObject(), "longUrl");
                String id = Integer.toString(shortLinks.size() + 1, 36) + UUID.randomUUID().toString().substring(0, 4);
                shortLinks.put(id, longUrl);
                JsonObject m = new JsonObject();
                m.addProperty("longUrl", longUrl);
                m.addProperty("shortUrl", server.baseUrl() + "/s/" + id);
                links.add(m);
            }
            JsonObject o = new JsonObject();
            o.add("links", links);
            return o;
        }
        if (r.match("POST", "badge/achieve") != null) {
            JsonObject a = server.accounts.user(r), in = r.json(), badges = obj(a, "badges");
            String code = str(in, "badgePkgCode");
            badges.addProperty(code, (badges.has(code) ? badges.get(code).getAsInt() : 0) + in.get("growthValue").getAsInt());
            JsonObject o = new JsonObject();
            o.addProperty("badgePkgCode", code);
            o.add("growthValue", badges.get(code));
            return o;
        }
        if (r.path.startsWith("payment/") || r.path.startsWith("users/interest") || r.match("GET", "users/tripartites") != null) {
            return payment(r, server.accounts.user(r));
        }
        return null;
    }

    // ---------------------------------------------------------------- purchases

    void reportBilling(String token, String productId, String packageName, long timeMs) {
        JsonObject p = new JsonObject();
        p.addProperty("purchaseToken", token);
        p.addProperty("productId", productId);
        p.addProperty("packageName", packageName);
        p.addProperty("purchaseTime", timeMs);
        billing.put(token, p);
    }

    /** Billing side: POST billing/purchases reports a purchase; GET lists them. */
    Object billing(Req r) {
        if (r.match("POST", "purchases") != null) {
            JsonObject in = r.json();
            if (str(in, "purchaseToken").isEmpty() || str(in, "productId").isEmpty()) throw new HttpError(400, "purchaseToken and productId needed");
            reportBilling(str(in, "purchaseToken"), str(in, "productId"), str(in, "packageName"),
                    in.has("purchaseTime") ? in.get("purchaseTime").getAsLong() : System.currentTimeMillis());
            return ok();
        }
        if (r.match("GET", "purchases") != null) {
            JsonArray list = new JsonArray();
            billing.values().forEach(list::add);
            return list;
        }
        throw new HttpError(404, "no such billing endpoint");
    }

    boolean hasInterest(JsonObject a, String bizType) {
        long now = System.currentTimeMillis() / 1000;
        for (JsonElement e : arr(a, "interests")) {
            JsonObject i = e.getAsJsonObject();
            if (i.getAsJsonArray("bizTypes").contains(new JsonPrimitive(bizType))
                    && (i.get("isLifetime").getAsBoolean() || i.get("expiredAt").getAsLong() > now)) return true;
        }
        return false;
    }

    private Object payment(Req r, JsonObject a) {
        String login = str(a, "login");
        if (r.match("POST", "payment/orders") != null) {
            JsonObject in = r.json();
            if (!products.getAsJsonObject("products").has(str(in, "productId"))) throw new HttpError(400, "unknown product");
            String id = "ord-" + UUID.randomUUID();
            in.addProperty("login", login);
            in.addProperty("createdAt", System.currentTimeMillis() / 1000);
            orders.put(id, in);
            JsonObject o = new JsonObject();
            o.addProperty("orderId", id);
            return o;
        }
        if (r.match("POST", "payment/receipts/verify") != null) {
            JsonObject in = r.json();
            String token = str(in, "receipt"), productId = str(in, "productId");
            JsonObject reported = billing.get(token);
            JsonObject order = orders.get(str(in, "orderId"));
            JsonObject product = products.getAsJsonObject("products").getAsJsonObject(productId);
            String fail = reported == null ? "receipt not reported by billing"
                    : !str(reported, "productId").equals(productId) ? "receipt is for another product"
                    : !str(in, "packageName").isEmpty() && !str(reported, "packageName").isEmpty() && !str(reported, "packageName").equals(str(in, "packageName")) ? "receipt is for another app"
                    : !str(in, "orderId").isEmpty() && (order == null || !login.equals(str(order, "login"))) ? "unknown order"
                    : reported.has("verifiedBy") && !login.equals(str(reported, "verifiedBy")) ? "receipt already used"
                    : product == null ? "unknown product" : null;
            if (fail != null) {
                JsonObject o = new JsonObject();
                o.addProperty("status", fail);
                o.addProperty("success", false);
                return o;
            }
            if (!reported.has("verifiedBy")) {
                long start = reported.get("purchaseTime").getAsLong() / 1000;
                long days = product.get("days").getAsLong();
                reported.addProperty("verifiedBy", login);
                reported.addProperty("startedAt", start);
                reported.addProperty("expiredAt", start + days * 86400);
                JsonObject interest = product.getAsJsonObject("interest").deepCopy();
                interest.addProperty("startedAt", start);
                interest.addProperty("expiredAt", start + days * 86400);
                interest.addProperty("purchaseToken", token);
                interest.addProperty("productId", productId);
                arr(a, "interests").add(interest);
                obj(a, "purchases").addProperty(productId, token);
            }
            return ok();
        }
        if (r.match("POST", "payment/google_play/subscription_info") != null) {
            JsonObject in = r.json(), reported = billing.get(str(in, "purchaseToken")), o = new JsonObject();
            if (reported == null || !str(reported, "productId").equals(str(in, "productId"))) throw new HttpError(404, "no such subscription");
            long start = reported.has("startedAt") ? reported.get("startedAt").getAsLong() : reported.get("purchaseTime").getAsLong() / 1000;
            JsonObject product = products.getAsJsonObject("products").getAsJsonObject(str(in, "productId"));
            long end = reported.has("expiredAt") ? reported.get("expiredAt").getAsLong() : start + product.get("days").getAsLong() * 86400;
            o.addProperty("isExpired", end < System.currentTimeMillis() / 1000);
            o.addProperty("originalUserId", str(reported, "verifiedBy"));
            o.addProperty("startedAt", start);
            o.addProperty("expiredAt", end);
            return o;
        }
        if (r.match("GET", "users/interest/effective") != null) {
            long now = System.currentTimeMillis() / 1000;
            JsonArray current = new JsonArray(), future = new JsonArray();
            for (JsonElement e : arr(a, "interests")) {
                JsonObject i = e.getAsJsonObject();
                if (i.get("startedAt").getAsLong() > now) future.add(i);
                else if (i.get("isLifetime").getAsBoolean() || i.get("expiredAt").getAsLong() > now) current.add(i);
            }
            JsonObject o = new JsonObject();
            o.add("interests", current);
            o.add("futureInterests", future);
            return o;
        }
        if (r.match("GET", "users/tripartites") != null) {
            JsonArray list = new JsonArray();
            long now = System.currentTimeMillis() / 1000;
            for (JsonElement e : arr(a, "interests")) {
                JsonObject i = e.getAsJsonObject();
                JsonObject product = products.getAsJsonObject("products").getAsJsonObject(str(i, "productId"));
                if (product == null || !product.has("tripartite")) continue;
                JsonObject t = product.getAsJsonObject("tripartite").deepCopy();
                t.add("code", i.get("purchaseToken"));
                t.add("productId", i.get("productId"));
                t.add("startAt", i.get("startedAt"));
                t.add("recentestAt", i.get("startedAt"));
                t.add("currentExpiredAt", i.get("expiredAt"));
                t.addProperty("status", i.get("expiredAt").getAsLong() > now ? products.get("activeStatus").getAsString() : products.get("expiredStatus").getAsString());
                list.add(t);
            }
            JsonObject o = new JsonObject(), gp = new JsonObject();
            gp.addProperty("status", products.get("gpAccountStatus").getAsString());
            o.add("tripartites", list);
            o.add("gpAccount", gp);
            return o;
        }
        return null;
    }

    // ---------------------------------------------------------------- collectors, Thanos, Alix, uploads, short links

    /** Push bind, UMS and other collectors: keep the body; push "bind" answers a push token. */
    Object collect(Req r) {
        if ("push".equals(r.host) && r.path.endsWith("bind")) {
            JsonObject in = r.json(), o = new JsonObject();
            o.addProperty("success", true);
            o.addProperty("token", UUID.randomUUID().toString());
            o.add("alias", in.has("alias") ? in.get("alias") : new JsonPrimitive(""));
            o.add("tag", in.has("tag") ? in.get("tag") : new JsonPrimitive(""));
            keep("push:bind", r.body);
            return o;
        }
        JsonObject o = new JsonObject();
        o.addProperty("uid", keep(r.host + ":" + r.path, r.body));
        o.addProperty("success", true);
        o.addProperty("status", "ok");
        return o;
    }

    Answer thanos(Req r) {
        if (r.match("GET", "config") != null) {
            JsonObject c = catalog.getAsJsonObject("thanos").deepCopy();
            c.addProperty("host", server.baseUrl() + "/thanos");
            return Answer.json(c);
        }
        if (r.match("POST", "upload") != null) {
            Map<String, Upload> parts = multipart(r);
            Upload log = parts.get("thanos_bytes");
            if (log == null) throw new HttpError(400, "thanos_bytes missing");
            keep("thanos:" + log.name, log.bytes);
            return Answer.json(ok());
        }
        throw new HttpError(404, "no such thanos endpoint");
    }

    Object alix(Req r) {
        if (r.match("GET", "agora/signal_server_account") != null || r.match("GET", "signal_server_account") != null) {
            return new JsonPrimitive("signal-" + str(server.accounts.user(r), "login"));
        }
        String[] v;
        if ((v = r.match("GET", "alix_network/{env}/rtc")) != null) return catalog.get("alixNetwork");
        if (r.method.equals("POST")) {
            JsonObject o = r.json();
            keep("alix:" + r.path, r.body);
            o.addProperty("received", true);
            return o;
        }
        throw new HttpError(404, "no such alix endpoint");
    }

    /** POST/PUT upload[/name]: raw or multipart; answers id and url. GET upload/{id} gives it back. */
    Answer upload(Req r) {
        if (r.method.equals("GET")) {
            Upload u = uploads.get(r.path);
            if (u == null) throw new HttpError(404, "no upload " + r.path);
            return new Answer(200, u.type, u.bytes);
        }
        if (!r.method.equals("POST") && !r.method.equals("PUT")) throw new HttpError(405, "use POST or PUT");
        List<Upload> files = new ArrayList<>();
        String ct = r.header("Content-Type");
        if (ct != null && ct.startsWith("multipart/")) files.addAll(multipart(r).values());
        else files.add(new Upload(ct == null ? "application/octet-stream" : ct, r.path, r.body));
        JsonArray list = new JsonArray();
        for (Upload u : files) {
            if (u.bytes.length == 0) throw new HttpError(400, "empty upload");
            String id = UUID.randomUUID().toString().replace("-", "") + (u.name.contains(".") ? u.name.substring(u.name.lastIndexOf('.')) : "");
            uploads.put(id, u);
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("url", server.baseUrl() + "/upload/" + id);
            o.addProperty("size", u.bytes.length);
            list.add(o);
        }
        return Answer.json(list.size() == 1 ? list.get(0) : list);
    }

    Answer shortLink(Req r) {
        String target = shortLinks.get(r.path);
        if (target == null) throw new HttpError(404, "no short link " + r.path);
        Answer a = new Answer(302, "text/plain", target.getBytes(StandardCharsets.UTF_8));
        a.headers.put("Location", target);
        return a;
    }

    /** Parses a multipart/form-data body into its parts, by field name. */
    private static Map<String, Upload> multipart(Req r) {
        String ct = r.header("Content-Type");
        int bi = ct == null ? -1 : ct.indexOf("boundary=");
        if (bi < 0) throw new HttpError(400, "multipart boundary missing");
        byte[] boundary = ("--" + ct.substring(bi + 9).replace("\"", "").split(";")[0].trim()).getBytes(StandardCharsets.ISO_8859_1);
        Map<String, Upload> parts = new java.util.LinkedHashMap<>();
        byte[] b = r.body;
        int pos = indexOf(b, boundary, 0);
        while (pos >= 0) {
            int start = pos + boundary.length;
            if (start + 1 < b.length && b[start] == '-' && b[start + 1] == '-') break;
            int headEnd = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(b, boundary, headEnd);
            if (headEnd < 0 || next < 0) break;
            String head = new String(b, start, headEnd - start, StandardCharsets.UTF_8);
            String name = attr(head, "name"), file = attr(head, "filename"), type = "application/octet-stream";
            for (String line : head.split("\r\n")) if (line.toLowerCase().startsWith("content-type:")) type = line.substring(13).trim();
            byte[] data = java.util.Arrays.copyOfRange(b, headEnd + 4, next - 2);
            parts.put(name == null ? "part" + parts.size() : name, new Upload(type, file == null ? (name == null ? "" : name) : file, data));
            pos = next;
        }
        return parts;
    }

    private static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}
