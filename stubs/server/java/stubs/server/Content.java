// Stand-in server part: learning content and the learner's progress in it. Speak and custom
// courses, premium-course (pc) levels, video courses and video works, study plan, reports, server
// config and features, activities, lesson media (CDN) and web pages. Content comes from the data
// files; progress, learn lists, works, votes and plays are kept per user in memory.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import stubs.server.StubServer.Answer;
import stubs.server.StubServer.HttpError;
import stubs.server.StubServer.Req;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import static stubs.server.Accounts.arr;
import static stubs.server.Accounts.obj;
import static stubs.server.Accounts.ok;
import static stubs.server.Accounts.page;
import static stubs.server.Accounts.str;

/**
 * Answers the learning-content routes from six data files loaded once at construction. Per-user
 * state is kept inside the account objects that server.accounts.user returns, and two process-wide
 * maps hold video works and play counts. api sends requests by path prefix to course, pcApi,
 * videoApi and planApi; cdn and web answer media and page requests outside that dispatch. Where a
 * handler reshapes a data object, it first copies it with live or deepCopy, so requests do not
 * change the loaded data.
 */
final class Content {
    private final StubServer server;
    /**
     * Parsed data files, only read after construction; user progress lives in the account objects,
     * not in these.
     */
    private final JsonObject courses, pc, video, catalog, web, media;
    private final Map<String, JsonObject> works = new ConcurrentHashMap<>();   // video work id -> work
    private final Map<String, Long> plays = new ConcurrentHashMap<>();         // video course id -> plays
    /**
     * Video work ids: incrementAndGet makes the first id 1001, and a deleted work's id is not
     * handed out again.
     */
    private final AtomicLong workIds = new AtomicLong(1000);
    private final Random random = new Random();

    /**
     * All six files are loaded here, and an IOException from any of them ends construction.
     */
    Content(StubServer server) throws IOException {
        this.server = server;
        courses = server.loadData("courses.json").getAsJsonObject();
        pc = server.loadData("pc.json").getAsJsonObject();
        video = server.loadData("video_courses.json").getAsJsonObject();
        catalog = server.loadData("catalog.json").getAsJsonObject();
        web = server.loadData("web.json").getAsJsonObject();
        media = server.loadData("media.json").getAsJsonObject();
    }

    /** Replaces "{base}" in data strings with this server's base URL. */
    private JsonElement live(JsonElement e) {
        // A round trip through JSON text: serialising, replacing every "{base}" and parsing back
        // yields a new tree, so callers may add or remove members without touching the loaded
        // data. With a base of B, "{base}/cdn/a.png" becomes "B/cdn/a.png".
        return com.google.gson.JsonParser.parseString(StubServer.GSON.toJson(e).replace("{base}", server.baseUrl()));
    }

    /**
     * Tries the routes in order and returns the first handler's result, or null when no route here
     * matches. r.match gives the values of the pattern's {…} parts, or null when method or path
     * differ, so the non-null test is the route test. The prefix checks hand whole families of
     * paths to one handler, and those handlers also return null for sub-paths they do not know.
     */
    Object api(Req r) {
        String[] v;
        // serverConfig needs the account for its purchases.
        if (r.match("GET", "lc_config") != null) return serverConfig(server.accounts.user(r));
        if (r.match("GET", "features") != null) {
            // The user lookup runs although its result is unused, so these routes get the same
            // account handling as the others.
            server.accounts.user(r);
            return live(catalog.get("features"));
        }
        if (r.match("GET", "popup_settings") != null) {    // the home pop-ups (HomeDialogManager)
            server.accounts.user(r);
            return live(catalog.get("popupSettings"));
        }
        // speak_course and custom_speak share one handler; the kind picks both the data array and
        // the user's state object for that kind.
        for (String kind : new String[]{"speak_course", "custom_speak"}) {
            if (r.path.startsWith(kind + "/")) return course(r, kind);
        }
        if (r.path.startsWith("pc/") || r.path.startsWith("master_class/")) return pcApi(r);
        if (r.path.startsWith("video_course/")) return videoApi(r);
        if (r.path.startsWith("learn/plan")) return planApi(r);
        if (r.match("POST", "report/latest") != null) return report(server.accounts.user(r), r.json());
        if (r.match("GET", "user_activity/list") != null) {
            // One entry per code in the repeated actCodes[] query, in query order. Codes missing
            // from the catalog are skipped, and a repeated code gives a repeated entry. joined and
            // joinedAt come from the user's activities object, whose values are join times;
            // joinedAt is 0 for an activity not joined.
            JsonObject a = server.accounts.user(r), joined = obj(a, "activities");
            JsonArray list = new JsonArray();
            for (String code : r.query.getOrDefault("actCodes[]", List.of())) {
                JsonObject act = catalog.getAsJsonObject("activities").getAsJsonObject(code);
                if (act == null) continue;
                JsonObject ua = act.deepCopy();
                ua.addProperty("actCode", code);
                ua.addProperty("joined", joined.has(code));
                ua.addProperty("joinedAt", joined.has(code) ? joined.get(code).getAsLong() : 0);
                JsonObject w = new JsonObject();
                w.add("userActivity", ua);
                list.add(w);
            }
            JsonObject o = new JsonObject();
            o.add("userActivities", list);
            return o;
        }
        if (r.match("GET", "activity/bank/record/rand") != null) {
            server.accounts.user(r);
            List<JsonElement> hits = new ArrayList<>();
            // With no tags[] every bank record is a candidate; otherwise a record's tag must be
            // one of them. One candidate is picked uniformly at random. With none, record is JSON
            // null, since Gson's add stores a Java null as JsonNull.
            List<String> tags = r.query.getOrDefault("tags[]", List.of());
            for (JsonElement e : catalog.getAsJsonArray("bankRecords")) {
                if (tags.isEmpty() || tags.contains(str(e.getAsJsonObject(), "tag"))) hits.add(e);
            }
            JsonObject o = new JsonObject();
            o.add("record", hits.isEmpty() ? null : hits.get(random.nextInt(hits.size())));
            return o;
        }
        return null;
    }

    // ---------------------------------------------------------------- server config (lc_config)

    private JsonObject serverConfig(JsonObject a) {
        // Works on a live copy, so the userStates added below go into this answer only and not
        // into the catalog. Example: a trial product whose externalProductId is already among the
        // user's purchases gets showTrial false.
        JsonArray configs = live(catalog.get("serverConfigs")).getAsJsonArray();
        JsonObject bought = obj(a, "purchases");
        for (JsonElement c : configs) {
            JsonArray states = new JsonArray();
            for (JsonElement p : c.getAsJsonObject().getAsJsonArray("products")) {
                String id = str(p.getAsJsonObject(), "externalProductId");
                JsonObject s = new JsonObject();
                s.addProperty("externalProductId", id);
                // a trial is offered only to who never bought this product
                s.addProperty("showTrial", p.getAsJsonObject().get("isTrial").getAsBoolean() && !bought.has(id));
                states.add(s);
            }
            c.getAsJsonObject().add("userStates", states);
        }
        JsonObject o = new JsonObject();
        o.add("configs", configs);
        return o;
    }

    // ---------------------------------------------------------------- speak / custom courses

    private JsonObject courseData(String kind, String id) {
        // Linear search by id in the kind's raw data array. Callers also use it as an existence
        // check, because an unknown id ends the request with 404.
        for (JsonElement e : courses.getAsJsonArray(kind)) {
            if (str(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        }
        throw new HttpError(404, "no course " + id);
    }

    /** CourseModel fields of a course in the data. */
    private JsonObject courseModel(JsonObject c) {
        // Fields come from a live copy, but the lesson count is read from the raw units: two units
        // of 3 and 4 lessons give totalLessonsCount 7. The units are then dropped from the model;
        // the detail route sends them as a sibling field.
        JsonObject m = live(c).getAsJsonObject();
        int lessons = 0;
        for (JsonElement u : c.getAsJsonArray("units")) lessons += u.getAsJsonObject().getAsJsonArray("lessons").size();
        m.addProperty("totalLessonsCount", lessons);
        m.remove("units");
        m.add("resourceId", m.get("id"));   // CourseModel reads its id from "resourceId"
        return m;
    }

    private Object course(Req r, String kind) {
        String[] v;
        if ((v = r.match("GET", kind + "/detail/{id}")) != null) {
            server.accounts.user(r);
            JsonObject c = courseData(kind, v[0]), o = new JsonObject();
            o.add("course", courseModel(c));
            o.add("status", c.get("status"));
            o.add("units", live(c.get("units")));
            // pbString is the same course, after {base} replacement, as protobuf bytes in standard
            // Base64. Its lesson package URLs are built from server.baseUrl, so they lead back to
            // cdn on this server.
            o.addProperty("pbString", java.util.Base64.getEncoder().encodeToString(coursePb(live(c).getAsJsonObject(), server.baseUrl(), media)));
            return o;
        }
        if (r.match("GET", "speak_course/categories") != null) {
            server.accounts.user(r);
            // one category per topic of the speak courses, plus "TopSelect" when any course is top select
            Map<String, JsonObject> cats = new java.util.LinkedHashMap<>();
            // The LinkedHashMap keeps categories in the order their first course appears, and that
            // first course also supplies the cover; later courses with the same key are skipped.
            // Every top-select course folds into the one TopSelect entry, whatever its topic.
            for (JsonElement e : courses.getAsJsonArray("speak_course")) {
                JsonObject c = live(e).getAsJsonObject();
                boolean top = topSelect(c);
                String key = top ? "TopSelect" : str(c, "topicName");
                if (cats.containsKey(key)) continue;
                JsonObject m = new JsonObject();
                m.addProperty("key", key);
                m.addProperty("name", top ? "Top Select" : key);
                m.addProperty("localizedName", top ? "Top Select" : key);
                m.addProperty("topicName", top ? "" : key);
                m.add("coverUrl", c.get("coverUrl"));
                cats.put(key, m);
            }
            JsonArray list = new JsonArray();
            cats.values().forEach(list::add);
            JsonObject o = new JsonObject();
            o.add("categories", list);
            return o;
        }
        // Serves both kind/list and speak_course/foru; foru differs only in leaving out listed
        // courses. Category TopSelect keeps only top-select courses, and any other category must
        // equal topicName. Level must equal levelId. A filter is skipped when its query parameter
        // is absent. Pages default to page 1 of 20.
        if (r.match("GET", kind + "/list") != null || r.match("GET", "speak_course/foru") != null) {
            JsonObject a = server.accounts.user(r);
            boolean foru = r.path.equals("speak_course/foru");
            JsonObject mine = obj(obj(a, "courses"), kind);
            String category = r.q("category"), level = r.q("level");
            JsonArray out = new JsonArray();
            for (JsonElement e : courses.getAsJsonArray(kind)) {
                JsonObject c = e.getAsJsonObject();
                boolean top = topSelect(c);
                if (category != null && !("TopSelect".equals(category) ? top : category.equals(str(c, "topicName")))) continue;
                if (level != null && !level.equals(str(c, "levelId"))) continue;
                // "for you" leaves out the courses already in the learner's list
                if (foru && mine.has(str(c, "id")) && mine.getAsJsonObject(str(c, "id")).get("inLearnList").getAsBoolean()) continue;
                out.add(courseModel(c));
            }
            return page(out, r.qInt("page", 1), r.qInt("pageSize", 20), true);
        }
        // Every route below needs the user's per-kind state: course id to the object userState
        // creates, with inLearnList, finished, lastPlayedAt, units and episodes.
        JsonObject a = server.accounts.user(r);
        JsonObject mine = obj(obj(a, "courses"), kind);    // course id -> user course state
        // userCourse creates an empty state for a course the user never touched, so this read also
        // adds that id with inLearnList false.
        if ((v = r.match("GET", kind + "/user/course/{id}")) != null) {
            JsonObject o = new JsonObject();
            o.add("course", userCourse(kind, mine, v[0]));
            return o;
        }
        if ((v = r.match("GET", kind + "/user/course_status/{id}")) != null) {
            JsonObject c = courseData(kind, v[0]), o = new JsonObject();
            // A course counts as owned when the data marks it free or the store finds an interest
            // for its bizType.
            o.addProperty("owned", c.get("isFree").getAsBoolean() || server.store.hasInterest(a, str(c, "bizType")));
            o.addProperty("inLearnList", mine.has(v[0]) && mine.getAsJsonObject(v[0]).get("inLearnList").getAsBoolean());
            return o;
        }
        if (r.match("POST", kind + "/user/course") != null) {
            // courseData is called only for its 404 on an unknown id, before any state is created.
            // Adding a course that is already listed just refreshes lastPlayedAt, in seconds since
            // the epoch.
            String id = str(r.json(), "courseId");
            courseData(kind, id);
            JsonObject s = userState(mine, id);
            s.addProperty("inLearnList", true);
            s.addProperty("lastPlayedAt", System.currentTimeMillis() / 1000);
            return ok();
        }
        if (r.match("GET", kind + "/user/learn_list") != null) {
            // status LEARNED or FINISHED keeps finished courses, and any other non-null status
            // keeps unfinished ones. kind TOP_SELECT keeps top-select courses, and any other
            // non-null kind keeps the rest. A state whose course id is no longer in the data makes
            // courseData throw 404 for the whole list.
            String status = r.q("status"), k = r.q("kind");
            JsonArray list = new JsonArray();
            for (Map.Entry<String, JsonElement> e : mine.entrySet()) {
                JsonObject s = e.getValue().getAsJsonObject();
                if (!s.get("inLearnList").getAsBoolean()) continue;
                JsonObject c = courseData(kind, e.getKey());
                if (k != null && "TOP_SELECT".equals(k) != topSelect(c)) continue;    // the app's MelmeTiaKind: NORMAL or TOP_SELECT
                JsonObject uc = userCourse(kind, mine, e.getKey());
                boolean finished = uc.get("finished").getAsBoolean();
                boolean wantDone = "LEARNED".equals(status) || "FINISHED".equals(status);
                if (status != null && (wantDone != finished)) continue;
                JsonObject m = new JsonObject();
                JsonObject model = courseModel(c);
                m.add("course", model);
                m.addProperty("courseId", e.getKey());
                int done = 0;
                for (JsonElement u : uc.getAsJsonArray("units")) done += u.getAsJsonObject().getAsJsonArray("finishedLessonIds").size();
                m.addProperty("finishedLessonsCount", done);
                m.add("totalLessonsCount", model.get("totalLessonsCount"));
                m.add("lastPlayedAt", s.get("lastPlayedAt"));
                list.add(m);
            }
            List<JsonElement> sorted = new ArrayList<>();
            list.forEach(sorted::add);
            // Newest lastPlayedAt first; courses with equal times keep the order of the state
            // object's entries.
            sorted.sort((x, y) -> Long.compare(y.getAsJsonObject().get("lastPlayedAt").getAsLong(), x.getAsJsonObject().get("lastPlayedAt").getAsLong()));
            JsonArray out = new JsonArray();
            sorted.forEach(out::add);
            return page(out, r.qInt("page", 1), r.qInt("pageSize", 20), false);
        }
        if ((v = r.match("DELETE", kind + "/user/learn_list/{id}")) != null) {
            // Only the flag is cleared, so progress stays and a later re-add resumes it. An
            // unknown id still answers ok.
            if (mine.has(v[0])) mine.getAsJsonObject(v[0]).addProperty("inLearnList", false);
            return ok();
        }
        // units and episodes from the body replace the stored arrays whole instead of merging, so
        // the client must send complete lists. finished is worked out again on every call: true
        // when the finished-lesson count reaches the course total, or when the body says finished.
        if ((v = r.match("PUT", kind + "/user/course_progress/{id}")) != null) {
            JsonObject c = courseData(kind, v[0]);
            JsonObject in = r.json().getAsJsonObject("course");
            if (in == null) throw new HttpError(400, "course missing");
            JsonObject s = userState(mine, v[0]);
            int before = finishedCount(s), now;
            if (in.has("units") && !in.get("units").isJsonNull()) s.add("units", in.get("units"));
            if (in.has("episodes") && !in.get("episodes").isJsonNull()) s.add("episodes", in.get("episodes"));
            now = finishedCount(s);
            int total = courseModel(c).get("totalLessonsCount").getAsInt();
            s.addProperty("finished", now >= total || in.has("finished") && in.get("finished").getAsBoolean());
            s.addProperty("inLearnList", true);
            s.addProperty("lastPlayedAt", System.currentTimeMillis() / 1000);
            // Study time is credited only for newly finished lessons: 2 before, 5 now and
            // lessonSeconds 60 give checkIn(a, 180). Resending the same progress credits nothing.
            if (now > before) server.accounts.checkIn(a, (now - before) * c.get("lessonSeconds").getAsInt());
            return ok();
        }
        return null;
    }

    /** A lesson's package (its package_url): a zip of its lines' audio, named as in their audio URLs. */
    private Answer lessonPackage(String lessonId) throws IOException {
        // Speak and custom courses are searched first, so a lesson id that is also a video course
        // id gets the speak package. Entries are named by the last segment of each audioUrl, the
        // same name audioPb writes into the course message. Their bytes come from cdn with a
        // request that carries only that name, so the zip holds what the CDN route serves. Two
        // sentences sharing a file name would make ZipOutputStream throw for a duplicate entry.
        for (String kind : new String[]{"speak_course", "custom_speak"}) {
            for (JsonElement c : courses.getAsJsonArray(kind)) {
                for (JsonElement u : c.getAsJsonObject().getAsJsonArray("units")) {
                    for (JsonElement l : u.getAsJsonObject().getAsJsonArray("lessons")) {
                        if (!str(l.getAsJsonObject(), "id").equals(lessonId)) continue;
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(out)) {
                            for (JsonElement s : l.getAsJsonObject().getAsJsonArray("sentences")) {
                                String url = str(s.getAsJsonObject(), "audioUrl");
                                Req media = new Req();
                                media.path = url.substring(url.lastIndexOf('/') + 1);
                                zip.putNextEntry(new java.util.zip.ZipEntry(media.path));
                                zip.write(cdn(media).body);
                                zip.closeEntry();
                            }
                        }
                        return new Answer(200, "application/zip", out.toByteArray());
                    }
                }
            }
        }
        for (JsonElement e : video.getAsJsonArray("videoCourses")) {   // a video course's package: its sentences' scorer files
            if (!str(e.getAsJsonObject(), "id").equals(lessonId)) continue;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(out)) {
                for (JsonElement s : e.getAsJsonObject().getAsJsonArray("sentences")) {
                    // Entry names are the sentence id plus ".scorer", the same names the video
                    // detail route sends as scorer_filename; each entry holds the sentence text in
                    // UTF-8.
                    zip.putNextEntry(new java.util.zip.ZipEntry(str(s.getAsJsonObject(), "id") + ".scorer"));
                    zip.write(str(s.getAsJsonObject(), "text").getBytes(StandardCharsets.UTF_8));
                    zip.closeEntry();
                }
            }
            return new Answer(200, "application/zip", out.toByteArray());
        }
        // The id matched neither a lesson nor a video course.
        throw new HttpError(404, "no lesson package " + lessonId);
    }

    /** The course as the app's Course message: unit ids, then units and lessons by id. */
    private static byte[] coursePb(JsonObject c, String base, JsonObject media) {
        // Built in a fixed order: the course id, every unit id, one map entry per unit listing its
        // lesson ids, then per lesson its entry, with episodes, activity groups and activities
        // added along the way. Both title fields of a lesson carry the same text. The package URL
        // is base + /cdn/<lessonId>.zip, which cdn answers through lessonPackage.
        Pb course = new Pb().str(1, str(c, "id"));
        for (JsonElement u : c.getAsJsonArray("units")) course.str(2, str(u.getAsJsonObject(), "id"));
        for (JsonElement e : c.getAsJsonArray("units")) {
            JsonObject u = e.getAsJsonObject();
            Pb unit = new Pb().str(1, str(u, "id"));
            for (JsonElement l : u.getAsJsonArray("lessons")) unit.str(2, str(l.getAsJsonObject(), "id"));
            course.entry(3, str(u, "id"), unit);
        }
        for (JsonElement u : c.getAsJsonArray("units")) {
            for (JsonElement e : u.getAsJsonObject().getAsJsonArray("lessons")) {
                JsonObject l = e.getAsJsonObject();
                Pb lesson = new Pb().str(1, str(l, "id")).str(2, str(l, "title"))
                        .str(3, str(l, "title")).str(5, str(c, "coverUrl")).str(6, base + "/cdn/" + str(l, "id") + ".zip");
                for (JsonElement ep : arr(l, "episodes")) {
                    JsonObject ej = ep.getAsJsonObject();
                    lesson.str(7, str(ej, "id"));
                    // one activity group per episode, named as the episode
                    course.entry(5, str(ej, "id"), new Pb().str(1, str(ej, "id")).num(2, "PRACTICE".equals(str(ej, "type")) ? 1 : 2).str(3, str(ej, "id")));
                    Pb group = new Pb().str(1, str(ej, "id"));
                    for (JsonElement ae : arr(ej, "activities")) {
                        JsonObject a = ae.getAsJsonObject();
                        group.str(2, str(a, "id"));
                        course.entry(7, str(a, "id"), activityPb(a, l, media));
                    }
                    course.entry(6, str(ej, "id"), group);
                }
                // The lesson entry is added only after all its episode ids are written into it.
                course.entry(4, str(l, "id"), lesson);
            }
        }
        return course.toBytes();
    }

    /** An episode activity as the app's Activity message; its lines are the lesson's sentences, their audio files in the lesson package. */
    private static Pb activityPb(JsonObject a, JsonObject lesson, JsonObject media) {
        // TEACHING and SPEAKING activities name one sentence. Any other type, not only ROLE_PLAY,
        // is built as a role play from its speakers list. The number in field 2 (1, 2 or 3)
        // follows the case taken. An unknown sentence id ends the request with 500 from sentence.
        Pb act = new Pb().str(1, str(a, "id"));
        switch (str(a, "type")) {
            case "TEACHING":
                return act.num(2, 1).msg(3, new Pb().str(1, str(a, "text")).msg(4, audioPb(sentence(lesson, str(a, "sentence")), media)));
            case "SPEAKING": {
                JsonObject s = sentence(lesson, str(a, "sentence"));
                return act.num(2, 2).msg(4, new Pb().str(1, str(s, "text")).msg(3, audioPb(s, media)));
            }
            default: {          // ROLE_PLAY: each speaker's line, its audio in the activity's asset
                Pb play = new Pb(), asset = new Pb();
                for (JsonElement e : arr(a, "speakers")) {
                    JsonObject s = sentence(lesson, str(e.getAsJsonObject(), "sentence"));
                    // Line i of the play and audio i of the asset come from the same speaker
                    // entry, so both lists stay in speaker order.
                    play.msg(1, new Pb().str(2, str(s, "id")).str(3, str(s, "text")).str(4, spoken(str(s, "text")))
                            .num(5, e.getAsJsonObject().get("role").getAsInt()));
                    asset.msg(1, audioPb(s, media));
                }
                return act.num(2, 3).msg(5, play).msg(6, asset);
            }
        }
    }

    /**
     * Sentence ids here come from the data, not from the request, so a missing one is answered
     * with 500 rather than 404.
     */
    private static JsonObject sentence(JsonObject lesson, String id) {
        for (JsonElement e : lesson.getAsJsonArray("sentences")) {
            if (str(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        }
        throw new HttpError(500, "no sentence " + id);
    }

    /** PBAudio of a sentence: id, url, text, duration (whole seconds, rounded up), spoken text, file name in the package. */
    private static Pb audioPb(JsonObject s, JsonObject media) {
        // media.json must have an entry for the file name with an ms value; otherwise
        // getAsJsonObject gives null and the next call throws. Duration rounds up: 1500 ms gives
        // 2, 1000 gives 1, 0 gives 0.
        String url = str(s, "audioUrl"), file = url.substring(url.lastIndexOf('/') + 1);
        int ms = media.getAsJsonObject("files").getAsJsonObject(file).get("ms").getAsInt();
        return new Pb().str(1, str(s, "id")).str(2, url).str(4, str(s, "text")).num(5, (ms + 999) / 1000)
                .str(7, spoken(str(s, "text"))).str(9, file);
    }

    /** The words to be read, as the scorer takes them: lower case, no punctuation. */
    private static String spoken(String text) {
        // After lower-casing, everything but a–z, apostrophe and space is dropped, then only the
        // outer spaces are trimmed. "Hello, World!" gives "hello world", and "It's 5 p.m." gives
        // "it's  pm" with a double space, because inner spaces are not collapsed.
        return text.toLowerCase(java.util.Locale.ROOT).replaceAll("[^a-z' ]", "").trim();
    }

    private static boolean topSelect(JsonObject c) {
        // Exact, case-sensitive match of a "Top Select" tag by JsonPrimitive equality; a course
        // without tags is not top select.
        return c.has("tags") && c.getAsJsonArray("tags").contains(new JsonPrimitive("Top Select"));
    }

    /**
     * Counts finishedLessonIds entries across the units the client sent, so a lesson id listed
     * twice counts twice; a state with no units counts 0.
     */
    private static int finishedCount(JsonObject s) {
        int n = 0;
        for (JsonElement u : arr(s, "units")) n += u.getAsJsonObject().getAsJsonArray("finishedLessonIds").size();
        return n;
    }

    /**
     * Returns the stored object, so callers' changes persist. A new state's lastPlayedAt of 0 puts
     * it last in the newest-first learn list.
     */
    private static JsonObject userState(JsonObject mine, String id) {
        if (!mine.has(id)) {
            JsonObject s = new JsonObject();
            s.addProperty("inLearnList", false);
            s.addProperty("finished", false);
            s.addProperty("lastPlayedAt", 0);
            s.add("units", new JsonArray());
            s.add("episodes", new JsonArray());
            mine.add(id, s);
        }
        return mine.getAsJsonObject(id);
    }

    /** UserCourseDetailModel: courseId, finished, units, episodes, course. */
    private JsonObject userCourse(String kind, JsonObject mine, String id) {
        // The result shares the stored units and episodes arrays instead of copying them. Through
        // userState it also creates a state when there is none.
        JsonObject c = courseData(kind, id), s = userState(mine, id), o = new JsonObject();
        o.addProperty("courseId", id);
        o.add("finished", s.get("finished"));
        o.add("units", s.get("units"));
        o.add("episodes", s.get("episodes"));
        o.add("course", courseModel(c));
        return o;
    }

    // ---------------------------------------------------------------- premium course (pc)

    int pcLevelIndex(String levelId) {
        // Returns the level's index from the data, or -1 for an unknown id; unlike pcLevel, it
        // does not throw.
        for (JsonElement e : pc.getAsJsonArray("levels")) {
            if (str(e.getAsJsonObject(), "id").equals(levelId)) return e.getAsJsonObject().get("index").getAsInt();
        }
        return -1;
    }

    /** The levels a user picks from, as LevelModel (id, localizedName): the premium-course levels. */
    JsonArray levelNames() {
        // Every pc level in data order, with name renamed to localizedName.
        JsonArray list = new JsonArray();
        for (JsonElement e : pc.getAsJsonArray("levels")) {
            JsonObject m = new JsonObject();
            m.add("id", e.getAsJsonObject().get("id"));
            m.add("localizedName", e.getAsJsonObject().get("name"));
            list.add(m);
        }
        return list;
    }

    private JsonObject pcLevel(String id) {
        for (JsonElement e : pc.getAsJsonArray("levels")) if (str(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        throw new HttpError(404, "no pc level " + id);
    }

    private Object pcApi(Req r) {
        String[] v;
        // highestLevelIndex comes from the user's level record for r.lang and decides unlocking.
        // pcProgress is keyed only by lesson id, so progress is not split by language.
        JsonObject a = server.accounts.user(r);
        JsonObject progress = obj(a, "pcProgress");          // lesson id -> {bestScore, stars}
        int highest = server.accounts.perLang(a, "level", r.lang, "level").get("highestLevelIndex").getAsInt();
        if (r.match("GET", "pc/levels") != null) {
            JsonArray levels = new JsonArray();
            // With highestLevelIndex 1, the levels at index 0 and 1 are unlocked and those from 2
            // up are locked.
            for (JsonElement e : pc.getAsJsonArray("levels")) {
                JsonObject l = e.getAsJsonObject(), m = new JsonObject();
                for (String k : new String[]{"id", "name", "index", "uiConfig"}) m.add(k, l.get(k));
                m.addProperty("unlocked", l.get("index").getAsInt() <= highest);   // levels count from 0, as in the app
                levels.add(m);
            }
            JsonObject o = new JsonObject();
            o.add("levels", levels);
            return o;
        }
        if ((v = r.match("GET", "pc/levels/{id}")) != null) {
            JsonObject l = pcLevel(v[0]), o = new JsonObject();
            o.addProperty("levelId", v[0]);
            o.add("hasLevelTest", l.get("hasLevelTest"));
            o.add("levelIndex", l.get("index"));
            JsonArray units = new JsonArray();
            int stars = 0;
            boolean levelDone = true;
            // A lesson counts as finished once it has any progress record, whatever its score. A
            // unit is finished only when all its lessons are, and a level when all its units are,
            // so a unit with no lessons counts as finished. Stars add up from lessons to units to
            // the level. The lessons are deep copies, so removing sentences leaves the data
            // intact.
            for (JsonElement ue : l.getAsJsonArray("units")) {
                JsonObject u = ue.getAsJsonObject(), um = new JsonObject();
                um.add("id", u.get("id"));
                um.add("index", u.get("index"));
                JsonArray lessons = new JsonArray();
                int unitStars = 0;
                boolean unitDone = true;
                for (JsonElement le : u.getAsJsonArray("lessons")) {
                    JsonObject lm = le.getAsJsonObject().deepCopy();
                    JsonObject p = progress.getAsJsonObject(str(lm, "id"));
                    lm.addProperty("isFinished", p != null);
                    lm.addProperty("stars", p == null ? 0 : p.get("stars").getAsInt());
                    lm.addProperty("bestScore", p == null ? 0 : p.get("bestScore").getAsInt());
                    lm.remove("sentences");
                    unitStars += lm.get("stars").getAsInt();
                    unitDone &= p != null;
                    lessons.add(lm);
                }
                um.add("lessons", lessons);
                um.addProperty("stars", unitStars);
                um.addProperty("finished", unitDone);
                stars += unitStars;
                levelDone &= unitDone;
                units.add(um);
            }
            o.add("units", units);
            o.addProperty("stars", stars);
            o.addProperty("finished", levelDone);
            return o;
        }
        if ((v = r.match("POST", "pc/lessons/{id}/result")) != null) {
            // a finished lesson: its best score and stars are kept, each run adds the lesson's study time
            JsonObject in = r.json(), l = pcLevel(str(in, "levelId"));
            boolean found = false;
            for (JsonElement ue : l.getAsJsonArray("units")) {
                if (!str(ue.getAsJsonObject(), "id").equals(str(in, "unitId"))) continue;
                for (JsonElement le : ue.getAsJsonObject().getAsJsonArray("lessons")) found |= str(le.getAsJsonObject(), "id").equals(v[0]);
            }
            if (!found) throw new HttpError(404, "no pc lesson " + v[0] + " in " + str(in, "levelId") + "/" + str(in, "unitId"));
            int score = in.has("score") ? in.get("score").getAsInt() : 0, stars = 0, seconds = pc.get("lessonSeconds").getAsInt();
            // Stars are the number of starScores thresholds the score reaches: with thresholds 60,
            // 80 and 95, a score of 85 gives 2. A missing score counts as 0.
            for (JsonElement t : pc.getAsJsonArray("starScores")) if (score >= t.getAsInt()) stars++;
            JsonObject p = progress.getAsJsonObject(v[0]);
            if (p == null) progress.add(v[0], p = new JsonObject());
            // Best score and stars never drop after a worse run, while studyTime grows by
            // lessonSeconds on every submission: runs of 90 then 70 leave bestScore 90 and twice
            // lessonSeconds of time. at is stored as a string of seconds, which report returns as
            // reportAt.
            p.addProperty("bestScore", Math.max(score, p.has("bestScore") ? p.get("bestScore").getAsInt() : 0));
            p.addProperty("stars", Math.max(stars, p.has("stars") ? p.get("stars").getAsInt() : 0));
            p.addProperty("studyTime", seconds + (p.has("studyTime") ? p.get("studyTime").getAsInt() : 0));
            p.addProperty("at", String.valueOf(System.currentTimeMillis() / 1000));
            server.accounts.checkIn(a, seconds);
            JsonObject o = new JsonObject();
            o.addProperty("id", v[0]);
            o.add("bestScore", p.get("bestScore"));
            o.add("stars", p.get("stars"));
            return o;
        }
        if ((v = r.match("GET", "pc/levels/{id}/result")) != null) {
            // PcLevelResultModel: study time, finished lessons and the sum of their best scores in the level
            int time = 0, lessons = 0;
            // Only lessons with progress count. score is a float sum of best scores: 80 and 95
            // give 175.0 with totalLessons 2.
            float score = 0;
            for (JsonElement ue : pcLevel(v[0]).getAsJsonArray("units")) {
                for (JsonElement le : ue.getAsJsonObject().getAsJsonArray("lessons")) {
                    JsonObject p = progress.getAsJsonObject(str(le.getAsJsonObject(), "id"));
                    if (p == null) continue;
                    lessons++;
                    score += p.get("bestScore").getAsFloat();
                    time += p.has("studyTime") ? p.get("studyTime").getAsInt() : 0;
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("learnTime", time);
            o.addProperty("totalLessons", lessons);
            o.addProperty("totalScore", score);
            return o;
        }
        if ((v = r.match("GET", "pc/user_levels/{id}")) != null) {
            JsonObject l = pcLevel(v[0]), o = new JsonObject();
            JsonArray units = new JsonArray();
            int stars = 0;
            boolean levelDone = true;
            for (JsonElement ue : l.getAsJsonArray("units")) {
                JsonObject us = new JsonObject();
                JsonArray ls = new JsonArray();
                int unitStars = 0;
                boolean unitDone = true;
                for (JsonElement le : ue.getAsJsonObject().getAsJsonArray("lessons")) {
                    String id = str(le.getAsJsonObject(), "id");
                    JsonObject p = progress.getAsJsonObject(id), s = new JsonObject();
                    // unitDone is updated before the skip, so a lesson without progress still
                    // marks its unit unfinished even though it is not listed.
                    unitDone &= p != null;
                    if (p == null) continue;                  // only lessons with progress: the app counts each listed one finished
                    s.addProperty("id", id);
                    s.add("bestScore", p.get("bestScore"));
                    s.add("stars", p.get("stars"));
                    unitStars += s.get("stars").getAsInt();
                    ls.add(s);
                }
                us.add("id", ue.getAsJsonObject().get("id"));
                us.addProperty("finished", unitDone);
                us.addProperty("stars", unitStars);
                us.add("lessonsStatus", ls);
                stars += unitStars;
                levelDone &= unitDone;
                units.add(us);
            }
            o.addProperty("id", v[0]);
            o.addProperty("finished", levelDone);
            o.addProperty("stars", stars);
            o.add("unitsStatus", units);
            return o;
        }
        // The level in the path is read with Integer.parseInt, so it must be a number. The id is
        // the body's id, or lt-<level> when that is empty. The result replaces any earlier one for
        // the same level in ltResults.
        if ((v = r.match("POST", "pc/lt/{level}/result")) != null) {
            JsonObject in = r.json(), res = new JsonObject();
            res.addProperty("id", str(in, "id").isEmpty() ? "lt-" + v[0] : str(in, "id"));
            res.addProperty("levelIndex", Integer.parseInt(v[0]));
            res.addProperty("resultNum", in.has("resultNum") ? in.get("resultNum").getAsInt() : 0);
            res.addProperty("score", in.has("score") ? in.get("score").getAsInt() : 0);
            res.addProperty("createdAt", System.currentTimeMillis() / 1000);
            res.add("parts", in.has("parts") && in.get("parts").isJsonArray() ? in.get("parts") : new JsonArray());
            obj(a, "ltResults").add(v[0], res);
            int next = Integer.parseInt(v[0]) + 1;   // a finished level test unlocks the next level, if there is one
            // With 5 levels, a test for level 2 sets the level to 3 when highest is below 3. A
            // test for level 4 unlocks nothing, and a test for a lower level never lowers the
            // level.
            if (next < pc.getAsJsonArray("levels").size() && next > highest) server.accounts.setLevel(a, r.lang, next);
            JsonObject o = new JsonObject(), status = new JsonObject();
            o.add("id", res.get("id"));
            o.add("score", res.get("score"));
            status.addProperty("code", "SUCCESS");
            o.add("status", status);
            return o;
        }
        if ((v = r.match("GET", "pc/lt/{level}/result")) != null) {
            JsonObject lt = obj(a, "ltResults");
            // The stored result is returned as it was posted; before any test for the level the
            // answer is 404.
            if (!lt.has(v[0])) throw new HttpError(404, "no level test result for level " + v[0]);
            return lt.get(v[0]);
        }
        if (r.match("GET", "master_class/recommend") != null) {
            // A class is LEARNING when the user's masterClasses object has its id, and UNLEARN
            // otherwise. lessonNum numbers the kept classes from 1 in data order after the level
            // filter, so the same class can get different numbers with and without a levelId.
            JsonObject done = obj(a, "masterClasses");
            JsonArray out = new JsonArray();
            String levelId = r.q("levelId");
            int n = 0;
            for (JsonElement e : pc.getAsJsonArray("masterClasses")) {
                JsonObject mc = e.getAsJsonObject();
                if (levelId != null && !levelId.equals(str(mc, "levelId"))) continue;
                JsonObject m = new JsonObject(), brief = new JsonObject(), status = new JsonObject();
                for (String k : new String[]{"id", "title", "localizedTitle"}) brief.add(k, mc.get(k));
                status.add("lessonId", mc.get("id"));
                status.addProperty("lessonStatus", done.has(str(mc, "id")) ? "LEARNING" : "UNLEARN");
                m.add("lesson", brief);
                m.add("userLesson", status);
                m.addProperty("lessonNum", ++n);
                out.add(m);
            }
            JsonObject o = new JsonObject();
            o.add("lessons", out);
            return o;
        }
        return null;
    }

    // ---------------------------------------------------------------- video courses and works

    private JsonObject videoItem(String id) {
        for (JsonElement e : video.getAsJsonArray("videoCourses")) {
            if (str(e.getAsJsonObject(), "id").equals(id)) {
                // Answers a live copy whose playCount is the data's count plus the plays recorded
                // by video_course/play in this instance: 100 in the data and 3 plays give 103. An
                // unknown id gives 404, so callers also use it as an existence check.
                JsonObject m = live(e).getAsJsonObject();
                m.addProperty("playCount", plays.getOrDefault(id, 0L) + m.get("playCount").getAsLong());
                return m;
            }
        }
        throw new HttpError(404, "no video course " + id);
    }

    /**
     * The predicate sees the raw data object, but the list holds videoItem copies with play
     * counts, in data order.
     */
    private JsonArray videos(java.util.function.Predicate<JsonObject> keep) {
        JsonArray out = new JsonArray();
        for (JsonElement e : video.getAsJsonArray("videoCourses")) {
            if (keep.test(e.getAsJsonObject())) out.add(videoItem(str(e.getAsJsonObject(), "id")));
        }
        return out;
    }

    private static JsonObject videoPage(JsonArray all, int pageNo, int size, String listKey) {
        // Reshapes page's total and data into the field names the video routes use, and echoes the
        // requested page number.
        JsonObject p = page(all, pageNo, size, false), o = new JsonObject();
        o.addProperty("page", pageNo);
        o.add("total", p.get("total"));
        o.add(listKey, p.get("data"));
        return o;
    }

    private static boolean in(JsonElement list, String value) {
        // An absent, null or empty filter list matches any value; otherwise the value must equal
        // one element: tagId ["t1","t2"] matches "t1" but not "t3".
        if (list == null || list.isJsonNull() || list.getAsJsonArray().size() == 0) return true;
        return list.getAsJsonArray().contains(new JsonPrimitive(value));
    }

    /** VideoWorkInfoModel of a work. */
    private JsonObject workInfo(JsonObject w) {
        // videoWork starts as a copy of the course and is then overwritten with the work's fields,
        // so fields the work lacks keep the course's values, such as coverUrl when no cover was
        // sent. playCount counts every recorded play, repeats included, while voteCount counts
        // distinct voters. createdAt is stored in milliseconds and sent as whole seconds.
        JsonObject o = new JsonObject();
        JsonObject course = videoItem(str(w, "videoCourseId"));
        o.add("videoCourseInfo", course);
        JsonObject item = course.deepCopy();
        item.addProperty("id", str(w, "id"));
        item.add("videoCourseId", w.get("videoCourseId"));
        item.add("videoWorkUrl", w.get("videoUrl"));
        if (w.has("coverUrl")) item.add("coverUrl", w.get("coverUrl"));
        item.addProperty("playCount", arr(w, "plays").size());
        item.addProperty("voteCount", arr(w, "votes").size());
        item.add("privacy", w.get("privacy"));
        item.addProperty("publishedAtSec", String.valueOf(w.get("createdAt").getAsLong() / 1000));
        o.add("videoWork", item);
        JsonObject brief = new JsonObject();
        brief.add("login", w.get("login"));
        brief.add("nickName", w.get("nickName"));
        brief.add("avatar", w.get("avatar"));
        o.add("userBrief", brief);
        JsonObject report = w.getAsJsonObject("report").deepCopy();
        report.add("privacy", w.get("privacy"));
        o.add("workReportModel", report);
        return o;
    }

    private JsonObject work(String id) {
        // Unknown work ids end the request with 404.
        JsonObject w = works.get(id);
        if (w == null) throw new HttpError(404, "no video work " + id);
        return w;
    }

    /** Records a user action event (users/action/event): plays and votes of video works. */
    void onUserAction(JsonObject a, JsonObject ev) {
        // An event may carry any of the three keys, and each one present is applied, in the order
        // play, vote, unvote. Unknown work ids are ignored. A vote adds the login only once and an
        // unvote removes it, so repeating either changes nothing more; a play is appended on every
        // event.
        String login = str(a, "login");
        for (String k : new String[]{"videoWorkPlay", "videoWorkVote", "videoWorkUnvote"}) {
            if (!ev.has(k) || ev.get(k).isJsonNull()) continue;
            JsonObject w = works.get(str(ev.getAsJsonObject(k), "videoWorkId"));
            if (w == null) continue;
            if (k.equals("videoWorkPlay")) arr(w, "plays").add(login);
            JsonArray votes = arr(w, "votes");
            if (k.equals("videoWorkVote") && !votes.contains(new JsonPrimitive(login))) votes.add(login);
            if (k.equals("videoWorkUnvote")) votes.remove(new JsonPrimitive(login));
        }
    }

    private Object videoApi(Req r) {
        String[] v;
        // A video is in the learn list exactly when learn has an entry for it. DELETE below
        // removes the entry entirely, unlike speak courses, where only a flag is cleared.
        JsonObject a = server.accounts.user(r);
        JsonObject learn = obj(a, "videoLearn");               // video id -> {startedAt, finished}
        String login = str(a, "login");
        if (r.match("GET", "video_course/categories") != null) {
            JsonObject o = new JsonObject();
            // Category data gets {base} replacement; the tags are sent as loaded.
            o.add("categories", live(video.get("categories")));
            o.add("categoryTags", video.get("categoryTags"));
            return o;
        }
        if (r.match("POST", "video_course/list") != null) {
            // Filters come from the POST body, each a list checked with in against tagId, the
            // level's id and the category's id; page and pageSize default to 1 and 10.
            JsonObject q = r.json();
            JsonArray all = videos(c -> in(q.get("tagId"), str(c, "tagId")) && in(q.get("levelId"), str(c.getAsJsonObject("level"), "id"))
                    && in(q.get("categoryId"), str(c.getAsJsonObject("category"), "id")));
            return videoPage(all, q.has("page") ? q.get("page").getAsInt() : 1, q.has("pageSize") ? q.get("pageSize").getAsInt() : 10, "videoCourses");
        }
        if (r.match("GET", "video_course/foru") != null) {
            String level = r.q("levelId");
            // Videos the user has not started, optionally limited to one level.
            JsonArray all = videos(c -> !learn.has(str(c, "id")) && (level == null || level.equals(str(c.getAsJsonObject("level"), "id"))));
            return videoPage(all, r.qInt("page", 1), r.qInt("pageSize", 10), "videoCourses");
        }
        if (r.match("GET", "video_course/learn_list") != null) {
            String status = r.q("status");
            // status FINISHED keeps finished videos, any other non-null status keeps unfinished
            // ones, and no status keeps every started one.
            JsonArray all = videos(c -> learn.has(str(c, "id")) && (status == null
                    || "FINISHED".equals(status) == learn.getAsJsonObject(str(c, "id")).get("finished").getAsBoolean()));
            return videoPage(all, r.qInt("page", 1), r.qInt("pageSize", 10), "videoCourses");
        }
        if ((v = r.match("DELETE", "video_course/learn_list/{id}")) != null) {
            learn.remove(v[0]);
            return ok();
        }
        if ((v = r.match("POST", "video_course/start_learn/{id}")) != null) {
            // videoItem rejects an unknown id with 404. Starting again keeps the first startedAt
            // and the finished state.
            videoItem(v[0]);
            if (!learn.has(v[0])) {
                JsonObject s = new JsonObject();
                s.addProperty("startedAt", System.currentTimeMillis() / 1000);
                s.addProperty("finished", false);
                learn.add(v[0], s);
            }
            return new JsonObject();
        }
        if ((v = r.match("POST", "video_course/play/{id}")) != null) {
            videoItem(v[0]);
            // merge stores 1 on the first play of a video and adds 1 after that.
            plays.merge(v[0], 1L, Long::sum);
            return new JsonObject();
        }
        if ((v = r.match("GET", "video_course/detail/{id}")) != null) {
            // GetVideoCoursesResponse: {video_course: {course (the content message), play_count, video_work_exists}}
            String id = v[0];
            // The camelCase data is reshaped into snake_case fields. zip_url points at this
            // server's cdn route, whose lessonPackage answer has one <sentenceId>.scorer entry per
            // sentence, the same names written below as scorer_filename. The snippet spans the
            // whole video, from 0 to videoDurationMs.
            JsonObject c = videoItem(id), course = new JsonObject(), level = new JsonObject(), res = new JsonObject();
            for (String k : new String[]{"id", "title", "state"}) course.add(k, c.get(k));
            course.add("localized_title", c.get("localizedTitle"));
            course.add("cover_url", c.get("coverUrl"));
            level.add("id", c.getAsJsonObject("level").get("id"));
            level.add("localized_id", c.getAsJsonObject("level").get("localizedId"));
            course.add("level", level);
            course.add("video_duration_ms", c.get("videoDurationMs"));
            course.add("kind", c.get("videoKind"));
            res.addProperty("zip_url", server.baseUrl() + "/cdn/" + id + ".zip");
            res.add("video_url", c.get("clipUrl"));
            res.add("bg_audio_url", c.get("bgAudioUrl"));
            course.add("resource", res);
            JsonArray sentences = new JsonArray();
            for (JsonElement e : c.getAsJsonArray("sentences")) {
                JsonObject s = e.getAsJsonObject(), out = new JsonObject();
                out.add("id", s.get("id"));
                out.add("text", s.get("text"));
                out.add("localized_text", s.get("localizedText"));
                out.add("start_at_ms", s.get("startAtMs"));
                out.add("end_at_ms", s.get("endAtMs"));
                // spoken_text is the raw sentence text here; it is not passed through spoken as in
                // speak courses.
                out.add("spoken_text", s.get("text"));
                out.addProperty("scorer_filename", str(s, "id") + ".scorer");
                sentences.add(out);
            }
            JsonObject dialogue = new JsonObject(), activity = new JsonObject(), activities = new JsonObject();
            dialogue.add("sentences", sentences);
            activity.add("video_dialogue", dialogue);
            activities.add("dialogue", activity);
            course.add("activity", activities);
            JsonObject suggestion = new JsonObject(), yt = new JsonObject(), channel = new JsonObject();
            suggestion.add("force_using_ytb_iframe", c.get("forceUsingYtbIframe"));
            course.add("suggestion", suggestion);
            yt.addProperty("snippet_start_at_ms", 0);
            yt.add("snippet_end_at_ms", c.get("videoDurationMs"));
            yt.add("youtube_video_id", c.get("youtubeVideoId"));
            course.add("youtube_video_source", yt);
            channel.add("title", c.get("channelTitle"));
            channel.add("localized_title", c.get("channelTitle"));
            channel.add("cover_url", c.get("channelCoverUrl"));
            course.add("channel", channel);
            JsonObject vc = new JsonObject(), o = new JsonObject();
            vc.add("course", course);
            vc.add("play_count", c.get("playCount"));
            // True when the current user has any work for this course, public or private.
            vc.addProperty("video_work_exists", works.values().stream().anyMatch(w -> login.equals(str(w, "login")) && id.equals(str(w, "videoCourseId"))));
            o.add("video_course", vc);
            return o;
        }
        if ((v = r.match("GET", "video_course/album_other_videos/{id}")) != null) {
            // Other videos of the same category, leaving out the one asked for; an unknown id
            // gives 404 from videoItem.
            String cat = str(videoItem(v[0]).getAsJsonObject("category"), "id"), self = v[0];
            JsonObject o = new JsonObject();
            o.add("videoCourses", videos(c -> !self.equals(str(c, "id")) && cat.equals(str(c.getAsJsonObject("category"), "id"))));
            return o;
        }
        if (r.match("POST", "video_course/video_works") != null) {
            // a finished dubbing: the work's video (uploaded first) and its score report
            JsonObject in = r.json(), w = new JsonObject();
            // The course id is checked first, so no work is stored for an unknown course. Privacy
            // defaults to PUBLIC. createdAt is in milliseconds, unlike the second timestamps
            // elsewhere in this class. The report copy gets the work id as a number, the course id
            // and the video URL.
            String courseId = str(in, "videoCourseId");
            videoItem(courseId);
            String id = String.valueOf(workIds.incrementAndGet());
            w.addProperty("id", id);
            w.addProperty("videoCourseId", courseId);
            w.addProperty("login", login);
            w.add("nickName", a.getAsJsonObject("profile").get("nick"));
            w.add("avatar", a.getAsJsonObject("profile").get("avatar"));
            w.add("videoUrl", in.get("videoUrl"));
            if (in.has("coverUrl")) w.add("coverUrl", in.get("coverUrl"));
            w.addProperty("privacy", in.has("privacy") ? str(in, "privacy") : "PUBLIC");
            w.addProperty("createdAt", System.currentTimeMillis());
            JsonObject report = in.has("report") ? in.getAsJsonObject("report").deepCopy() : new JsonObject();
            report.addProperty("id", Long.parseLong(id));
            report.addProperty("courseId", courseId);
            report.add("videoUrl", in.get("videoUrl"));
            w.add("report", report);
            works.put(id, w);
            // A posted work finishes the video only if it was started; otherwise learn is left
            // unchanged. The report's duration, or 0, is credited as study time.
            if (learn.has(courseId)) learn.getAsJsonObject(courseId).addProperty("finished", true);
            server.accounts.checkIn(a, report.has("duration") ? report.get("duration").getAsInt() : 0);
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            return o;
        }
        if (r.match("GET", "video_course/video_works") != null) {
            String videoId = r.q("videoId");
            JsonArray all = new JsonArray();
            // Only the user's own works, optionally for one video, newest first.
            works.values().stream().filter(w -> login.equals(str(w, "login")) && (videoId == null || videoId.equals(str(w, "videoCourseId"))))
                    .sorted((x, y) -> Long.compare(y.get("createdAt").getAsLong(), x.get("createdAt").getAsLong()))
                    .forEach(w -> all.add(workInfo(w)));
            return videoPage(all, r.qInt("page", 1), r.qInt("pageSize", 10), "workVideos");
        }
        if ((v = r.match("PUT", "video_course/video_work/{id}")) != null) {
            JsonObject w = work(v[0]);
            // Only the author may change privacy; anyone else gets 403.
            if (!login.equals(str(w, "login"))) throw new HttpError(403, "not your work");
            w.add("privacy", r.json().get("privacy"));
            return ok();
        }
        if ((v = r.match("DELETE", "video_course/video_work/{id}")) != null) {
            if (!login.equals(str(work(v[0]), "login"))) throw new HttpError(403, "not your work");
            works.remove(v[0]);
            return ok();
        }
        if (r.match("GET", "video_course/video_work/hot_list") != null) {
            String courseId = r.q("videoCourseId");
            int pageNo = r.qInt("page", 1), size = r.qInt("pageSize", 10);
            JsonArray all = new JsonArray();
            // Public works, most votes first; works with equal votes keep the map's iteration
            // order, which is not defined. Only the page slice is returned, with the requested
            // page and size echoed and no total.
            works.values().stream().filter(w -> "PUBLIC".equals(str(w, "privacy")) && (courseId == null || courseId.equals(str(w, "videoCourseId"))))
                    .sorted((x, y) -> Integer.compare(arr(y, "votes").size(), arr(x, "votes").size()))
                    .forEach(w -> all.add(workInfo(w)));
            JsonObject o = new JsonObject();
            o.add("videoWorkInfo", page(all, pageNo, size, false).get("data"));
            o.addProperty("page", pageNo);
            o.addProperty("pageSize", size);
            return o;
        }
        // The routes from here on name their work by the videoWorkId query parameter.
        String workId = r.q("videoWorkId");
        if (r.match("GET", "video_course/video_work/vote_count") != null || r.match("GET", "video_course/video_work/play_count") != null) {
            JsonObject o = new JsonObject();
            // The path suffix picks the list. Play counts include repeats; vote counts are
            // distinct voters.
            o.addProperty("count", arr(work(workId), r.path.endsWith("vote_count") ? "votes" : "plays").size());
            return o;
        }
        if (r.match("GET", "video_course/video_work/vote_state") != null) {
            JsonObject o = new JsonObject();
            o.addProperty("voted", arr(work(workId), "votes").contains(new JsonPrimitive(login)));
            return o;
        }
        if (r.match("GET", "video_course/video_work/ranking") != null) {
            JsonObject w = work(workId);
            int votes = arr(w, "votes").size();
            // Rank is one plus the number of works on the same course with strictly more votes,
            // private ones included, so ties share a rank: with votes 5, 3 and 3, both works with
            // 3 rank 2.
            long better = works.values().stream().filter(x -> str(x, "videoCourseId").equals(str(w, "videoCourseId")) && arr(x, "votes").size() > votes).count();
            JsonObject o = new JsonObject();
            o.addProperty("rank", better + 1);
            return o;
        }
        if (r.match("GET", "video_course/video_work/user_other_list") != null) {
            JsonObject w = work(workId);
            JsonArray all = new JsonArray();
            // The same author's other works; private ones are listed only when the viewer is that
            // author.
            works.values().stream().filter(x -> str(x, "login").equals(str(w, "login")) && !str(x, "id").equals(workId)
                    && ("PUBLIC".equals(str(x, "privacy")) || login.equals(str(x, "login")))).forEach(x -> all.add(workInfo(x)));
            return videoPage(all, r.qInt("page", 1), r.qInt("pageSize", 10), "videoWorkInfos");
        }
        if ((v = r.match("GET", "video_course/video_work/detail/{id}")) != null) {
            JsonObject o = new JsonObject();
            // Any work id can be read here, whatever its privacy.
            o.add("videoWork", workInfo(work(v[0])));
            return o;
        }
        return null;
    }

    // ---------------------------------------------------------------- study plan and reports

    private Object planApi(Req r) {
        JsonObject a = server.accounts.user(r);
        // The user's study plan: course references as the client sent them.
        JsonArray plan = arr(a, "studyPlan");
        if (r.match("POST", "learn/plan") != null) {
            // A course is added only if no equal element exists. JsonArray.contains compares whole
            // elements, so the same course sent with different fields is added again.
            for (JsonElement e : r.json().getAsJsonArray("courses")) {
                if (!plan.contains(e)) plan.add(e);
            }
            return ok();
        }
        if (r.match("DELETE", "learn/plan") != null) {
            String kind = r.q("courseKind"), id = r.q("courseId");
            // Walks backwards so that removing an element does not shift the ones still to visit;
            // every matching entry is removed.
            for (int i = plan.size() - 1; i >= 0; i--) {
                JsonObject c = plan.get(i).getAsJsonObject();
                if (str(c, "courseKind").equals(kind) && str(c, "courseId").equals(id)) plan.remove(i);
            }
            return ok();
        }
        if (r.match("POST", "learn/plan/start_learn") != null) {
            JsonObject c = r.json();
            // Each call appends the request body, stamped with startedAt in seconds, to
            // planStarts; nothing is replaced.
            c.addProperty("startedAt", System.currentTimeMillis() / 1000);
            arr(a, "planStarts").add(c);
            return ok();
        }
        if (r.match("GET", "learn/plan/discover_more") != null) {
            JsonObject o = new JsonObject();
            o.add("list", live(video.get("discoverMore")));
            return o;
        }
        return null;
    }

    /** CourseReportModel for the latest result the user has of a video work, speak lesson or pc lesson. */
    private JsonObject report(JsonObject a, JsonObject q) {
        // The first of videoCourse, premiumCourse and melmeTia present in the request decides the
        // report; a request with none gets 400.
        String type = str(q, "type");
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        if (q.has("videoCourse") && !q.get("videoCourse").isJsonNull()) {
            JsonObject w = work(str(q.getAsJsonObject("videoCourse"), "workId"));
            // Built on the work's report copy plus the course title; reportAt is the work's
            // creation time, in seconds.
            JsonObject rep = workInfo(w).getAsJsonObject("workReportModel");
            rep.add("title", videoItem(str(w, "videoCourseId")).get("title"));
            o.add("videoCourse", rep);
            o.addProperty("reportAt", String.valueOf(w.get("createdAt").getAsLong() / 1000));
        } else if (q.has("premiumCourse") && !q.get("premiumCourse").isJsonNull()) {
            JsonObject pq = q.getAsJsonObject("premiumCourse");
            JsonObject p = obj(a, "pcProgress").getAsJsonObject(str(pq, "lessonId"));
            if (p == null) throw new HttpError(404, "no result for lesson " + str(pq, "lessonId"));
            JsonObject l = pcLevel(str(pq, "levelId")), rep = new JsonObject();
            // The lesson is looked up in every unit of the named level; unitId from the request is
            // only echoed. If the lesson is not in that level, the report stays empty but is still
            // returned with reportAt. sentences and scoreReport fall back to empty values when the
            // progress record lacks them.
            for (JsonElement ue : l.getAsJsonArray("units")) {
                for (JsonElement le : ue.getAsJsonObject().getAsJsonArray("lessons")) {
                    if (!str(le.getAsJsonObject(), "id").equals(str(pq, "lessonId"))) continue;
                    rep.add("levelId", pq.get("levelId"));
                    rep.add("unitId", pq.get("unitId"));
                    rep.add("lessonId", pq.get("lessonId"));
                    rep.add("levelIndex", l.get("index"));
                    rep.add("unitIndex", ue.getAsJsonObject().get("index"));
                    rep.add("score", p.get("bestScore"));
                    rep.add("starCount", p.get("stars"));
                    rep.add("studyTime", p.get("studyTime"));
                    rep.add("title", le.getAsJsonObject().get("name"));
                    rep.add("localizedTitle", le.getAsJsonObject().get("localizedName"));
                    rep.add("sentences", p.has("sentences") ? p.get("sentences") : new JsonArray());
                    rep.add("scoreReport", p.has("scoreReport") ? p.get("scoreReport") : new JsonObject());
                    rep.add("sentenceWords", new JsonArray());
                }
            }
            o.add("premiumCourse", rep);
            o.add("reportAt", p.get("at"));
        } else if (q.has("melmeTia") && !q.get("melmeTia").isJsonNull()) {
            JsonObject mq = q.getAsJsonObject("melmeTia");
            String courseId = str(mq, "courseId"), lessonId = str(mq, "lessonId");
            JsonObject s = obj(obj(a, "courses"), "speak_course").getAsJsonObject(courseId);
            JsonObject episode = null;
            // Searches the episodes the client last sent for that speak course; when several have
            // the lessonId, the last one wins. A course with no state, or no matching episode,
            // gives 404 before lastPlayedAt is read. The episode's challenge becomes the
            // scoreReport.
            for (JsonElement e : s == null ? new JsonArray() : arr(s, "episodes")) {
                if (lessonId.equals(str(e.getAsJsonObject(), "lessonId"))) episode = e.getAsJsonObject();
            }
            if (episode == null) throw new HttpError(404, "no result for lesson " + lessonId);
            JsonObject rep = new JsonObject();
            rep.addProperty("courseId", courseId);
            rep.addProperty("lessonId", lessonId);
            for (JsonElement ue : courseData("speak_course", courseId).getAsJsonArray("units")) {
                for (JsonElement le : ue.getAsJsonObject().getAsJsonArray("lessons")) {
                    if (!lessonId.equals(str(le.getAsJsonObject(), "id"))) continue;
                    rep.add("title", le.getAsJsonObject().get("title"));
                    rep.add("localizedTitle", le.getAsJsonObject().get("title"));
                }
            }
            rep.add("sentences", new JsonArray());
            rep.add("scoreReport", episode.has("challenge") ? episode.get("challenge") : new JsonObject());
            o.add("melmeTia", rep);
            // reportAt is the course's last play time in seconds, not a time of this lesson.
            o.addProperty("reportAt", String.valueOf(s.get("lastPlayedAt").getAsLong()));
        } else {
            throw new HttpError(400, "report request names no course");
        }
        return o;
    }

    // ---------------------------------------------------------------- CDN (media made from data) and web pages

    Answer cdn(Req r) throws IOException {
        // Names ending in .zip are lesson or video packages, built on each request; other names
        // must be entries of media.json's files. Bodies are generated from the entry on every call
        // and nothing is stored. The ETag is the hex of Arrays.hashCode of the body, so the same
        // entry gives the same tag across requests.
        String name = r.path;
        if (name.endsWith(".zip")) return lessonPackage(name.substring(0, name.length() - 4));
        JsonObject m = media.getAsJsonObject("files").getAsJsonObject(name);
        if (m == null) throw new HttpError(404, "no media " + name);
        byte[] body;
        String type;
        switch (str(m, "kind")) {
            case "tone": {      // a spoken-line placeholder: a short sine tone, 16 kHz mono 16-bit WAV
                body = wav(m.get("hz").getAsDouble(), m.get("ms").getAsInt());
                type = "audio/wav";
                break;
            }
            case "image": {
                // A single-colour PNG of the entry's width and height; color is parsed by
                // Color.decode, which takes forms such as "#RRGGBB".
                BufferedImage img = new BufferedImage(m.get("w").getAsInt(), m.get("h").getAsInt(), BufferedImage.TYPE_INT_RGB);
                java.awt.Graphics2D g = img.createGraphics();
                g.setColor(Color.decode(str(m, "color")));
                g.fillRect(0, 0, img.getWidth(), img.getHeight());
                g.dispose();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(img, "png", out);
                body = out.toByteArray();
                type = "image/png";
                break;
            }
            default: {          // text: subtitles, lesson scripts, resource files
                // {base} in the text is replaced, so resource files can link back to this server;
                // the type comes from the entry, or defaults to plain UTF-8 text.
                body = str(m, "text").replace("{base}", server.baseUrl()).getBytes(StandardCharsets.UTF_8);
                type = m.has("type") ? str(m, "type") : "text/plain; charset=utf-8";
            }
        }
        Answer ans = new Answer(200, type, body);
        ans.headers.put("ETag", "\"" + Integer.toHexString(java.util.Arrays.hashCode(body)) + "\"");
        return ans;
    }

    private static byte[] wav(double hz, int ms) {
        // Writes the standard 44-byte RIFF/WAVE header for PCM (format 1): one channel, 16000
        // samples a second, 2 bytes a sample. Then come n samples of a sine at amplitude 8000 out
        // of 32767. 500 ms gives n = 8000, 16000 data bytes, a RIFF size of 36 + 16000 and a
        // 16044-byte array. rate * ms is an int product, which stays in range up to 134217 ms.
        int rate = 16000, n = rate * ms / 1000;
        ByteBuffer b = ByteBuffer.allocate(44 + n * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + n * 2).put("WAVE".getBytes()).put("fmt ".getBytes())
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2)
                .putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(n * 2);
        for (int i = 0; i < n; i++) b.putShort((short) (Math.sin(2 * Math.PI * hz * i / rate) * 8000));
        return b.array();
    }

    Answer web(Req r) {
        // The page is chosen by the first path segment, and an empty path gives index, so /help/x
        // and /help share a page. Title and text are escaped before they go into the HTML. Each
        // query parameter is echoed as a term, with its values joined by commas.
        String key = r.path.isEmpty() ? "index" : r.path.split("/")[0];
        JsonObject page = web.getAsJsonObject("pages").getAsJsonObject(key);
        if (page == null) throw new HttpError(404, "no page " + key);
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(esc(str(page, "title"))).append("</title></head><body><h1>").append(esc(str(page, "title")))
                .append("</h1><p>").append(esc(str(page, "text"))).append("</p>");
        if (!r.query.isEmpty()) {
            html.append("<dl>");
            r.query.forEach((k, vs) -> html.append("<dt>").append(esc(k)).append("</dt><dd>").append(esc(String.join(",", vs))).append("</dd>"));
            html.append("</dl>");
        }
        html.append("</body></html>");
        return new Answer(200, "text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String esc(String s) {
        // & is replaced first, so the & of the entities added after it is not escaped again;
        // apostrophes are left as they are.
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
