// Flutter Pigeon glue for the Alix launch API (the generated file is not in the tree): Dart asks
// native to open an Alix page (url, lesson, beLesson, mainLessonList, trialLessonList). Each
// message goes over a BasicMessageChannel; parameter classes travel as lists of their fields.
package alix;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.StandardMessageCodec;

public class AlixChannel {
    /**
     * Travels as a one-element list [url]; toList and fromList must keep that index.
     */
    public static class UrlParams {
        private String url;

        public String url() { return url; }
        public void setUrl(String v) { url = v; }

        List<Object> toList() {
            ArrayList<Object> list = new ArrayList<>();
            list.add(url);
            return list;
        }

        static UrlParams fromList(List<Object> list) {
            UrlParams p = new UrlParams();
            // A short list throws IndexOutOfBoundsException and a non-String throws
            // ClassCastException.
            p.url = (String) list.get(0);
            return p;
        }
    }

    /**
     * Travels as a five-element list in the order lessonId, courseId, unitId, isVip, isFree. The
     * boxed Booleans let null pass through both ways.
     */
    public static class LessonParams {
        private String lessonId;
        private String courseId;
        private String unitId;
        private Boolean isVip;
        private Boolean isFree;

        public String lessonId() { return lessonId; }
        public String courseId() { return courseId; }
        public String unitId() { return unitId; }
        public Boolean isVip() { return isVip; }
        public Boolean isFree() { return isFree; }
        public void setLessonId(String v) { lessonId = v; }
        public void setCourseId(String v) { courseId = v; }
        public void setUnitId(String v) { unitId = v; }
        public void setIsVip(Boolean v) { isVip = v; }
        public void setIsFree(Boolean v) { isFree = v; }

        List<Object> toList() {
            ArrayList<Object> list = new ArrayList<>();
            list.add(lessonId);
            list.add(courseId);
            list.add(unitId);
            list.add(isVip);
            list.add(isFree);
            return list;
        }

        static LessonParams fromList(List<Object> list) {
            LessonParams p = new LessonParams();
            p.lessonId = (String) list.get(0);
            p.courseId = (String) list.get(1);
            p.unitId = (String) list.get(2);
            p.isVip = (Boolean) list.get(3);
            p.isFree = (Boolean) list.get(4);
            return p;
        }
    }

    /**
     * Each method matches the channel-name suffix that setup binds for it.
     */
    public interface Handler {
        void url(UrlParams params);
        void lesson(LessonParams params);
        void beLesson(LessonParams params);
        void mainLessonList();
        void trialLessonList();
    }

    /**
     * Type bytes 128 and 129 mark UrlParams and LessonParams; every other value uses the standard
     * encoding.
     */
    static class LaunchCodec extends StandardMessageCodec {
        static final LaunchCodec INSTANCE = new LaunchCodec();

        @Override
        @SuppressWarnings("unchecked")
        protected Object readValueOfType(byte type, ByteBuffer buffer) {
            switch (type) {
                // The tag is followed by the field list, which fromList turns back into the
                // object.
                case (byte) 128: return UrlParams.fromList((List<Object>) readValue(buffer));
                case (byte) 129: return LessonParams.fromList((List<Object>) readValue(buffer));
                default: return super.readValueOfType(type, buffer);
            }
        }

        @Override
        protected void writeValue(ByteArrayOutputStream stream, Object value) {
            // Mirrors readValueOfType: first the tag byte, then the toList list written as an
            // ordinary value.
            if (value instanceof UrlParams) {
                stream.write(128);
                writeValue(stream, ((UrlParams) value).toList());
            } else if (value instanceof LessonParams) {
                stream.write(129);
                writeValue(stream, ((LessonParams) value).toList());
            } else {
                super.writeValue(stream, value);
            }
        }
    }

    interface Call {
        void call(List<Object> args);
    }

    /** Binds (or, with a null handler, clears) every launch method on messenger. */
    public static void setup(BinaryMessenger messenger, Handler handler) {
        // A null handler passes a null Call to each bind, which clears that method's handler.
        // Otherwise argument 0 is cast to the method's parameter class.
        bind(messenger, "url", handler == null ? null : a -> handler.url((UrlParams) a.get(0)));
        bind(messenger, "lesson", handler == null ? null : a -> handler.lesson((LessonParams) a.get(0)));
        bind(messenger, "beLesson", handler == null ? null : a -> handler.beLesson((LessonParams) a.get(0)));
        // These two take no arguments, and any sent are ignored.
        bind(messenger, "mainLessonList", handler == null ? null : a -> handler.mainLessonList());
        bind(messenger, "trialLessonList", handler == null ? null : a -> handler.trialLessonList());
    }

    @SuppressWarnings("unchecked")
    private static void bind(BinaryMessenger messenger, String method, Call call) {
        // Dart must use the same name, e.g. "dev.flutter.pigeon.LaunchApi.lesson", or the message
        // finds no handler.
        BasicMessageChannel<Object> channel = new BasicMessageChannel<>(
                messenger, "dev.flutter.pigeon.LaunchApi." + method, LaunchCodec.INSTANCE);
        if (call == null) {
            channel.setMessageHandler(null);
            return;
        }
        channel.setMessageHandler((message, reply) -> {
            // A null message becomes an empty list. For url, lesson and beLesson, get(0) then
            // throws, and the catch below turns that into an error reply.
            List<Object> args = message == null ? new ArrayList<>() : (List<Object>) message;
            // On success the reply is [null]; on failure it is [message, simple class name, stack
            // trace].
            ArrayList<Object> wrapped = new ArrayList<>();
            try {
                call.call(args);
                wrapped.add(null);
            } catch (Throwable e) {
                wrapped.add(e.toString());
                wrapped.add(e.getClass().getSimpleName());
                wrapped.add(android.util.Log.getStackTraceString(e));
            }
            // Runs once per message whether the call returned or threw.
            reply.reply(wrapped);
        });
    }
}
