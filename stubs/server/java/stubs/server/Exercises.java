// Stand-in server part: exercise content of the placement test (pt/start, pt/next) and of the
// premium-course level tests (pc/lt/{level}/part/{part}). Items come from data/tests.json; each is
// sent as a base64 lq.Activity protobuf: MCQ and SR items written here by hand from the field
// numbers of src/main/proto (lq/activity.proto, core_course/core_course.proto), items of the other
// types given in the data as an lq.Activity.Content (field names as in those .proto files, read
// at start as the schema they are encoded by). The placement test grades the
// answers the app sends, picks the next items by the level they show (all right: harder, all
// wrong: easier) and keeps the session and the final result per user.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubs.server.StubServer.HttpError;
import stubs.server.StubServer.Req;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubs.server.Accounts.arr;
import static stubs.server.Accounts.obj;
import static stubs.server.Accounts.str;

final class Exercises {
    // core_course.ActivityCategory.Enum values
    private static final int LEVEL_TEST = 3, PLACEMENT_TEST = 4;
    // PTNextRequestModel.warmupOption
    private static final int FORCE_WARM_UP = 1, SKIP_WARM_UP = 2;

    private final StubServer server;
    private final JsonObject pt, lt;
    private final Map<Long, JsonObject> items = new LinkedHashMap<>();
    private final int ptTotalTimes;
    /** The lesson messages' schema: message or enum name (no package) -> field or value name -> {number, type}. */
    private final Map<String, Map<String, String[]>> schema = new HashMap<>();

    Exercises(StubServer server) throws IOException {
        this.server = server;
        JsonObject data = server.loadData("tests.json").getAsJsonObject();
        pt = data.getAsJsonObject("pt");
        lt = data.getAsJsonObject("lt");
        for (JsonElement e : data.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            if (item.has("like")) {                          // the same exercise again under another id
                JsonObject same = items.get(item.get("like").getAsLong()).deepCopy();
                same.add("id", item.get("id"));
                item = same;
            }
            items.put(item.get("id").getAsLong(), item);
        }
        ptTotalTimes = server.loadData("accounts.json").getAsJsonObject().getAsJsonObject("defaults").get("ptTotalTimes").getAsInt();
        Path protos = server.dataDir.resolve("../../../src/main/proto").normalize();
        for (String f : new String[]{"core_course/core_course.proto", "lq/activity.proto"}) readSchema(Files.readString(protos.resolve(f)));
    }

    /** Reads messages, enums and their fields from a .proto file (proto2: optional/repeated fields, nested types). */
    private void readSchema(String proto) {
        Deque<String> scope = new ArrayDeque<>();
        String[] t = proto.replaceAll("//[^\\n]*", "").replaceAll("([{};=])", " $1 ").trim().split("\\s+");
        for (int i = 0; i < t.length; i++) {
            if ((t[i].equals("message") || t[i].equals("enum")) && t[i + 2].equals("{")) {
                scope.push(scope.isEmpty() ? t[i + 1] : scope.peek() + "." + t[i + 1]);
                schema.put(scope.peek(), new HashMap<>());
                i += 2;
            } else if (t[i].equals("}")) {
                scope.pop();
            } else if (!scope.isEmpty() && t[i].equals("=")) {    // [label] type name = number ;  or  NAME = number ;
                boolean field = i >= 2 && !t[i - 2].equals(";") && !t[i - 2].equals("{");
                schema.get(scope.peek()).put(t[i - 1], new String[]{t[i + 1], field ? t[i - 2].replaceFirst("^(core_course|lq)\\.", "") : null});
            }
        }
    }

    /** A field's type as named in its message: the nearest enclosing type of that name, or a scalar. */
    private String resolve(String scope, String type) {
        for (String s = scope; s != null; s = s.contains(".") ? s.substring(0, s.lastIndexOf('.')) : null) {
            if (schema.containsKey(s + "." + type)) return s + "." + type;
        }
        return type;
    }

    /** The JSON object as the schema's message: strings, bools, numbers and enums (by name) as protobuf fields. */
    private Proto encode(String message, JsonObject o) {
        Proto p = new Proto();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            String[] f = schema.get(message).get(e.getKey());
            if (f == null) throw new IllegalStateException(message + " has no field " + e.getKey());
            int n = Integer.parseInt(f[0]);
            String type = resolve(message, f[1]);
            for (JsonElement v : e.getValue().isJsonArray() ? e.getValue().getAsJsonArray() : List.of(e.getValue())) {
                if (v.isJsonObject()) p.message(n, encode(type, v.getAsJsonObject()));
                else if (type.equals("string")) p.bytes(n, v.getAsString().getBytes(StandardCharsets.UTF_8));
                else if (type.equals("bool")) p.bool(n, v.getAsBoolean());
                else if (schema.containsKey(type)) p.varint(n, enumValue(type, v.getAsString()));
                else p.varint(n, v.getAsLong());
            }
        }
        return p;
    }

    /** An enum value's number, by its name in the schema. */
    private long enumValue(String en, String name) {
        return Long.parseLong(schema.get(en).get(name)[0]);
    }

    Object api(Req r) {
        String[] v;
        if (r.match("POST", "pt/start") != null) return ptStart(r);
        if (r.match("POST", "pt/next") != null) return ptNext(r);
        if ((v = r.match("GET", "pc/lt/{level}/part/{part}")) != null) {
            server.accounts.user(r);
            JsonObject level = lt.getAsJsonObject(v[0]);
            JsonArray ids = level == null ? null : level.getAsJsonArray("part" + v[1]);
            if (ids == null) throw new HttpError(404, "no level test part " + v[1] + " for level " + v[0]);
            JsonArray activities = new JsonArray();
            for (JsonElement id : ids) activities.add(entity(id.getAsLong(), LEVEL_TEST, activities.size()));
            JsonObject o = new JsonObject();
            o.addProperty("id", "lt-" + v[0]);
            o.add("activities", activities);
            return o;
        }
        return null;
    }

    // ---------------------------------------------------------------- placement test

    private JsonObject ptStart(Req r) {
        JsonObject a = server.accounts.user(r), in = r.json();
        boolean unlimited = "true".equals(r.q("infiniteChanceMode")) || (in.has("unlimited") && in.get("unlimited").getAsBoolean());
        if (!unlimited && arr(a, "ptResults").size() >= ptTotalTimes) throw new HttpError(403, "no placement-test chances left");
        long ts = System.currentTimeMillis() * 1000;
        JsonObject sessions = obj(a, "ptSessions");
        while (sessions.has(Long.toString(ts))) ts++;
        JsonObject s = new JsonObject();
        s.addProperty("unlimited", unlimited);
        sessions.add(Long.toString(ts), s);
        JsonObject o = new JsonObject();
        o.addProperty("ptTimestampUsec", ts);
        return o;
    }

    private JsonObject ptNext(Req r) {
        JsonObject a = server.accounts.user(r), in = r.json();
        String ts = in.has("ptTimestampUsec") ? in.get("ptTimestampUsec").getAsString() : "";
        JsonObject s = obj(a, "ptSessions").getAsJsonObject(ts);
        if (s == null) return status("PT_NOT_STARTED", "no placement test started at " + ts);
        JsonObject cb = in.has("cbParam") && in.get("cbParam").isJsonObject() ? in.getAsJsonObject("cbParam") : new JsonObject();
        int part = cb.has("previousPart") ? cb.get("previousPart").getAsInt() : 0;
        int sub = cb.has("ptSubPart") ? cb.get("ptSubPart").getAsInt() : 0;
        boolean warmed = cb.has("warmed") && cb.get("warmed").getAsBoolean();
        int option = in.has("warmupOption") ? in.get("warmupOption").getAsInt() : 0;
        if (s.has("result")) return done(s, part, sub);
        grade(s, in.has("answer") && in.get("answer").isJsonArray() ? in.getAsJsonArray("answer") : new JsonArray());

        if (option == FORCE_WARM_UP) return warmup(part, sub, part >= 3 ? "speakingWarmup" : "warmup");
        if (warmed) return bundle(s, Math.min(3, part + 1), 0);    // warm-up 0 leads to part 1, 3 to part 3
        if (part == 0) return option == SKIP_WARM_UP ? bundle(s, 1, 0) : warmup(0, 0, "warmup");
        if (sub + 1 < pt.getAsJsonObject("bundles").get(Integer.toString(part)).getAsInt()) return bundle(s, part, sub + 1);
        if (part == 1) return bundle(s, 2, 0);
        if (part == 2) return option == SKIP_WARM_UP ? bundle(s, 3, 0) : warmup(3, 0, "speakingWarmup");
        return finish(a, s, ts, part, sub);
    }

    /** Keeps the answers to items of this session's bundles: right or wrong, score, fluency. */
    private void grade(JsonObject s, JsonArray answers) {
        JsonObject served = obj(s, "bundles"), kept = obj(s, "answers");
        for (JsonElement e : answers) {
            JsonObject ans = e.getAsJsonObject();
            String id = str(ans, "activityId");
            if (!servedIn(served, id)) continue;
            JsonObject item = items.get(Long.parseLong(id)), res = new JsonObject();
            boolean timeout = ans.has("isTimeout") && ans.get("isTimeout").getAsBoolean();
            JsonObject mcq = ans.has("multiChoiceQuestion") && ans.get("multiChoiceQuestion").isJsonObject() ? ans.getAsJsonObject("multiChoiceQuestion") : null;
            JsonObject sr = ans.has("sentenceRepetition") && ans.get("sentenceRepetition").isJsonObject() ? ans.getAsJsonObject("sentenceRepetition") : null;
            if (mcq != null) {
                res.addProperty("correct", !timeout && rightAnswer(item).equals(str(mcq, "answer")));
            } else if (sr != null) {
                float score = timeout || !sr.has("score") ? 0 : sr.get("score").getAsFloat();
                res.addProperty("correct", score >= 70);
                res.addProperty("score", score);
                if (sr.has("audioScoreDetail") && sr.get("audioScoreDetail").isJsonArray() && sr.getAsJsonArray("audioScoreDetail").size() > 0) {
                    float f = 0;
                    for (JsonElement d : sr.getAsJsonArray("audioScoreDetail")) f += d.getAsJsonObject().has("fluency") ? d.getAsJsonObject().get("fluency").getAsFloat() : 0;
                    res.addProperty("fluency", f / sr.getAsJsonArray("audioScoreDetail").size());
                }
            } else {
                res.addProperty("correct", false);
                res.addProperty("score", 0);
            }
            kept.add(id, res);
        }
    }

    private static boolean servedIn(JsonObject bundles, String id) {
        for (Map.Entry<String, JsonElement> b : bundles.entrySet()) {
            for (JsonElement e : b.getValue().getAsJsonArray()) if (e.getAsString().equals(id)) return true;
        }
        return false;
    }

    private static String rightAnswer(JsonObject item) {
        for (JsonElement e : item.getAsJsonArray("answers")) {
            if (e.getAsJsonObject().has("checked") && e.getAsJsonObject().get("checked").getAsBoolean()) return str(e.getAsJsonObject(), "text");
        }
        return "";
    }

    /** The learner's level so far: each bundle answered all right raises it, all wrong lowers it. */
    private int level(JsonObject s, String upTo) {
        int level = pt.get("startLevel").getAsInt();
        JsonObject answers = obj(s, "answers");
        for (Map.Entry<String, JsonElement> b : obj(s, "bundles").entrySet()) {
            if (b.getKey().equals(upTo)) break;
            int n = 0, right = 0;
            for (JsonElement id : b.getValue().getAsJsonArray()) {
                JsonObject ans = answers.getAsJsonObject(id.getAsString());
                if (ans == null) continue;
                n++;
                if (ans.get("correct").getAsBoolean()) right++;
            }
            if (n > 0 && right == n) level++;
            else if (n > 0 && right == 0) level--;
            level = Math.max(pt.get("minLevel").getAsInt(), Math.min(pt.get("maxLevel").getAsInt(), level));
        }
        return level;
    }

    /** The next bundle of a part: unused items of that part nearest the learner's level. */
    private JsonObject bundle(JsonObject s, int part, int sub) {
        String key = part + "/" + sub;
        JsonObject bundles = obj(s, "bundles");
        int level = level(s, key);
        List<Long> used = new ArrayList<>();
        for (Map.Entry<String, JsonElement> b : bundles.entrySet()) {
            if (!b.getKey().equals(key)) b.getValue().getAsJsonArray().forEach(e -> used.add(e.getAsLong()));
        }
        List<JsonObject> pool = new ArrayList<>();
        for (JsonObject item : items.values()) {
            if (item.has("part") && item.get("part").getAsInt() == part && !used.contains(item.get("id").getAsLong())) pool.add(item);
        }
        pool.sort(Comparator.comparingInt((JsonObject i) -> Math.abs(i.get("level").getAsInt() - level)).thenComparingLong(i -> i.get("id").getAsLong()));
        JsonArray ids = new JsonArray(), content = new JsonArray();
        for (JsonObject item : pool.subList(0, Math.min(pt.get("bundleSize").getAsInt(), pool.size()))) {
            ids.add(item.get("id").getAsString());
            content.add(entity(item.get("id").getAsLong(), PLACEMENT_TEST, content.size()));
        }
        if (ids.size() == 0) return status("UNABLE_TO_GET_ACTIVITIES", "no items left for part " + part);
        bundles.remove(key);
        bundles.add(key, ids);
        JsonObject o = response(part, sub, false, content);
        o.addProperty("isWarmup", false);
        o.add("suggestedActivityId", ids);
        return o;
    }

    private JsonObject warmup(int part, int sub, String list) {
        JsonArray content = new JsonArray();
        for (JsonElement id : pt.getAsJsonArray(list)) content.add(entity(id.getAsLong(), PLACEMENT_TEST, content.size()));
        JsonObject o = response(part, sub, true, content);
        o.addProperty("isWarmup", true);
        return o;
    }

    /** Works out the result from the kept answers, stores it with the user's PT results. */
    private JsonObject finish(JsonObject a, JsonObject s, String ts, int part, int sub) {
        float score = 0, fluency = 0;
        int n = 0, nf = 0;
        JsonObject answers = obj(s, "answers");
        for (Map.Entry<String, JsonElement> b : obj(s, "bundles").entrySet()) {
            if (!b.getKey().startsWith("3/")) continue;
            for (JsonElement id : b.getValue().getAsJsonArray()) {
                JsonObject ans = answers.getAsJsonObject(id.getAsString());
                if (ans == null) continue;
                score += ans.get("score").getAsFloat();
                n++;
                if (ans.has("fluency")) {
                    fluency += ans.get("fluency").getAsFloat();
                    nf++;
                }
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("ptTimestampUsec", Long.parseLong(ts));
        result.addProperty("level", level(s, null));
        result.addProperty("pronunciationLevel", grade(n == 0 ? 0 : score / n));
        result.addProperty("fluencyLevel", grade(nf > 0 ? fluency / nf : n == 0 ? 0 : score / n));
        s.add("result", result);
        arr(a, "ptResults").add(result);
        return done(s, part, sub);
    }

    /** 0 poor, 1 average, 2 good, 3 very good (PTResultEntityModel). */
    private static int grade(float score) {
        return score < 50 ? 0 : score < 70 ? 1 : score < 85 ? 2 : 3;
    }

    private JsonObject done(JsonObject s, int part, int sub) {
        JsonObject o = response(part, sub, false, new JsonArray());
        o.addProperty("done", true);
        o.add("result", s.get("result"));
        return o;
    }

    private static JsonObject response(int part, int sub, boolean warmed, JsonArray content) {
        JsonObject o = status("SUCCESS", null), cb = new JsonObject(), preload = new JsonObject();
        cb.addProperty("previousPart", part);
        cb.addProperty("ptSubPart", sub);
        cb.addProperty("warmed", warmed);
        o.add("cbParam", cb);
        o.addProperty("done", false);
        preload.add("activityContent", content);
        o.add("preloadContent", preload);
        return o;
    }

    private static JsonObject status(String code, String message) {
        JsonObject o = new JsonObject(), st = new JsonObject();
        st.addProperty("code", code);
        st.addProperty("message", message);
        o.add("status", st);
        return o;
    }

    // ---------------------------------------------------------------- lq.Activity in protobuf

    /** {id, blob}: the item as a base64 lq.Activity (PTNextResponseModel.ActivitiesEntity). */
    private JsonObject entity(long id, int category, int index) {
        JsonObject item = items.get(id);
        if (item == null) throw new IllegalStateException("tests.json names no item " + id);
        JsonObject o = new JsonObject();
        o.addProperty("id", Long.toString(id));
        o.addProperty("blob", Base64.getEncoder().encodeToString(activity(item, category, index)));
        return o;
    }

    private byte[] activity(JsonObject item, int category, int index) {
        String type = str(item, "type");
        if (item.has("content")) {
            return new Proto().varint(1, item.get("id").getAsLong())
                    .varint(2, enumValue("ActivityType.Enum", type))
                    .varint(3, item.has("category") ? enumValue("ActivityCategory.Enum", str(item, "category")) : category) // a presentation says so
                    .message(4, encode("Activity.Content", item.getAsJsonObject("content"))).varint(5, index).bytes();
        }
        Proto comp = new Proto(), asset = new Proto();                   // PBCompActivity, PBAsset
        if (type.equals("MULTI_CHOICE_QUESTION_3")) {
            Proto q = new Proto().string(5, str(item, "text"));          // MultiChoiceQuestion.text
            for (JsonElement e : item.getAsJsonArray("answers")) {
                JsonObject ans = e.getAsJsonObject();
                q.message(1, new Proto().string(1, str(ans, "text"))     // Answer.text, checked
                        .bool(2, ans.has("checked") && ans.get("checked").getAsBoolean()));
            }
            comp.message(3, q);                                          // multi_choice_question
        } else if (type.equals("SENTENCE_REPETITION")) {
            String media = str(item, "media"), cdn = server.baseUrl() + "/cdn/";
            String text = str(item, "text"), spoken = text.toLowerCase().replaceAll("[^a-z' ]", "").trim();
            asset.message(1, new Proto().string(1, "a" + item.get("id").getAsString())   // PBAudio: resource_id, url, text,
                    .string(2, cdn + media + ".wav").string(4, text)                      // scorer_url, spoken_text,
                    .string(6, cdn + media + ".scorer").string(7, spoken)                 // scorer_filename
                    .string(8, media + ".scorer"));
            asset.message(2, new Proto().string(1, "p" + item.get("id").getAsString())   // PBPicture: resource_id, url
                    .string(2, cdn + "pt-speak.png"));
            comp.message(12, new Proto().string(1, "a" + item.get("id").getAsString())   // sentence_repetition: audio_id,
                    .string(2, "p" + item.get("id").getAsString())                       // picture_id, text, spoken_text
                    .string(3, text).string(4, spoken));
        } else {
            throw new IllegalStateException("tests.json item type not written here: " + type);
        }
        Proto content = new Proto().message(1, asset).message(2, comp); // Activity.Content: asset, comprehension
        return new Proto().varint(1, item.get("id").getAsLong())         // Activity: id, type, category, content, index_in_session
                .varint(2, enumValue("ActivityType.Enum", type)).varint(3, category).message(4, content).varint(5, index).bytes();
    }

    /** A protobuf message being written: varint (wire type 0) and length-delimited (2) fields. */
    private static final class Proto {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();

        private void raw(long v) {
            while ((v & ~0x7FL) != 0) {
                out.write((int) ((v & 0x7F) | 0x80));
                v >>>= 7;
            }
            out.write((int) v);
        }

        Proto varint(int field, long v) {
            raw((long) field << 3);
            raw(v);
            return this;
        }

        Proto bool(int field, boolean v) {
            return varint(field, v ? 1 : 0);
        }

        Proto bytes(int field, byte[] b) {
            raw((long) field << 3 | 2);
            raw(b.length);
            out.write(b, 0, b.length);
            return this;
        }

        Proto string(int field, String s) {
            return s == null || s.isEmpty() ? this : bytes(field, s.getBytes(StandardCharsets.UTF_8));
        }

        Proto message(int field, Proto m) {
            return bytes(field, m.bytes());
        }

        byte[] bytes() {
            return out.toByteArray();
        }
    }
}
