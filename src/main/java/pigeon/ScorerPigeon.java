// Flutter Pigeon glue for the scorer (the generated file is not in the tree): host API that Dart
// calls (start/status/stop/pause) and Flutter API that native calls back (progress, result,
// error, start, stop), as BasicMessageChannels with a StandardMessageCodec that carries each
// message class as a list of its fields.
package pigeon;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.StandardMessageCodec;

/**
 * ScorerPigeon groups the nine message classes, the codec and both API directions; all channels
 * use ScorerCodec.INSTANCE, so the Dart side must use the same type bytes and the same field order
 * in each list.
 */
public class ScorerPigeon {
    /**
     * Every field is a boxed type and may be null. The index order in toList and fromList is the
     * wire layout (words 0 through limitDurationSec 5), so reordering fields changes what the
     * other side reads at each position.
     */
    public static class SentenceInputMessage {
        private String words;
        private String reference;
        private String text;
        private String primaryPath;
        private String secondaryPath;
        private Double limitDurationSec;
        public String getWords() { return words; }
        public void setWords(String v) { this.words = v; }
        public String getReference() { return reference; }
        public void setReference(String v) { this.reference = v; }
        public String getText() { return text; }
        public void setText(String v) { this.text = v; }
        public String getPrimaryPath() { return primaryPath; }
        public void setPrimaryPath(String v) { this.primaryPath = v; }
        public String getSecondaryPath() { return secondaryPath; }
        public void setSecondaryPath(String v) { this.secondaryPath = v; }
        public Double getLimitDurationSec() { return limitDurationSec; }
        public void setLimitDurationSec(Double v) { this.limitDurationSec = v; }
        List<Object> toList() {
            ArrayList<Object> list = new ArrayList<>();
            list.add(words);
            list.add(reference);
            list.add(text);
            list.add(primaryPath);
            list.add(secondaryPath);
            list.add(limitDurationSec);
            return list;
        }
        @SuppressWarnings("unchecked")
        static SentenceInputMessage fromList(List<Object> list) {
            SentenceInputMessage m = new SentenceInputMessage();
            m.words = (String) list.get(0);
            m.reference = (String) list.get(1);
            m.text = (String) list.get(2);
            m.primaryPath = (String) list.get(3);
            m.secondaryPath = (String) list.get(4);
            // The value goes through Number because StandardMessageCodec may decode a whole number
            // as Integer or Long. For example, a limit of 3 arrives as Integer 3 and becomes 3.0,
            // where a direct Double cast would throw ClassCastException.
            m.limitDurationSec = (list.get(5) == null ? null : ((Number) list.get(5)).doubleValue());
            return m;
        }
    }

    /**
     * Seven fields on the wire: type 0, duration 1, refText 2, wordCount 3, then the three paths
     * at 4 to 6.
     */
    public static class TelisInputMessage {
        private String type;
        private Long duration;
        private String refText;
        private Long wordCount;
        private String primaryPath;
        private String secondaryPath;
        private String extraPath;
        public String getType() { return type; }
        public void setType(String v) { this.type = v; }
        public Long getDuration() { return duration; }
        public void setDuration(Long v) { this.duration = v; }
        public String getRefText() { return refText; }
        public void setRefText(String v) { this.refText = v; }
        public Long getWordCount() { return wordCount; }
        public void setWordCount(Long v) { this.wordCount = v; }
        public String getPrimaryPath() { return primaryPath; }
        public void setPrimaryPath(String v) { this.primaryPath = v; }
        public String getSecondaryPath() { return secondaryPath; }
        public void setSecondaryPath(String v) { this.secondaryPath = v; }
        public String getExtraPath() { return extraPath; }
        public void setExtraPath(String v) { this.extraPath = v; }
        List<Object> toList() {
            ArrayList<Object> list = new ArrayList<>();
            list.add(type);
            list.add(duration);
            list.add(refText);
            list.add(wordCount);
            list.add(primaryPath);
            list.add(secondaryPath);
            list.add(extraPath);
            return list;
        }
        @SuppressWarnings("unchecked")
        static TelisInputMessage fromList(List<Object> list) {
            TelisInputMessage m = new TelisInputMessage();
            m.type = (String) list.get(0);
            // StandardMessageCodec gives an Integer for values that fit in 32 bits. For example,
            // 5000 arrives as Integer and longValue turns it into 5000L, so both duration and
            // wordCount accept either box.
            m.duration = (list.get(1) == null ? null : ((Number) list.get(1)).longValue());
            m.refText = (String) list.get(2);
            m.wordCount = (list.get(3) == null ? null : ((Number) list.get(3)).longValue());
            m.primaryPath = (String) list.get(4);
            m.secondaryPath = (String) list.get(5);
            m.extraPath = (String) list.get(6);
            return m;
        }
    }

    /**
     * Three fields on the wire: text 0, enableVad 1, limitDurationSec 2.
     */
    public static class RecordInputMessage {
        private String text;
        private Boolean enableVad;
        private Double limitDurationSec;
        public String getText() { return text; }
        public void setText(String v) { this.text = v; }
        public Boolean getEnableVad() { return enableVad; }
        public void setEnableVad(Boolean v) { this.enableVad = v; }
        public Double getLimitDurationSec() { return limitDurationSec; }
        public void setLimitDurationSec(Double v) { this.limitDurationSec = v; }
        List<Object> toList() {
            ArrayList<Object> list = new ArrayList<>();
            list.add(text);
            list.add(enableVad);
            list.add(limitDurationSec);
            return list;
        }
        @SuppressWarnings("unchecked")
        static RecordInputMessage fromList(List<Object> list) {
            RecordInputMessage m = new RecordInputMessage();
            m.text = (String) list.get(0);
            // A Boolean is decoded as Boolean, so a direct cast works; a missing flag stays null
            // and is not turned into false.
            m.enableVad = (Boolean) list.get(1);
            m.limitDurationSec = (list.get(2) == null ? null : ((Number) list.get(2)).doubleValue());
            return m;
        }
    }

    /**
     * dictTexts is a plain List<Object>; its element types are not checked on either side.
     */
    public static class WordInputMessage {
        private String word;
        private List<Object> dictTexts;
        private String primaryPath;
        private String secondaryPath;
        private Double limitDurationSec;
        public String getWord() { return word; }
        public void setWord(String v) { this.word = v; }
        public List<Object> getDictTexts() { return dictTexts; }
        public void setDictTexts(List<Object> v) { this.dictTexts = v; }
        public String getPrimaryPath() { return primaryPath; }
        public void setPrimaryPath(String v) { this.primaryPath = v; }
        public String getSecondaryPath() { return secondaryPath; }
        public void setSecondaryPath(String v) { this.secondaryPath = v; }
        public Double getLimitDurationSec() { return limitDurationSec; }
        public void setLimitDurationSec(Double v) { this.limitDurationSec = v; }
        List<Object> toList() {
            ArrayList<Object> list = new ArrayList<>();
            list.add(word);
            list.add(dictTexts);
            list.add(primaryPath);
            list.add(secondaryPath);
            list.add(limitDurationSec);
            return list;
        }
        @SuppressWarnings("unchecked")
        static WordInputMessage fromList(List<Object> list) {
            WordInputMessage m = new WordInputMessage();
            m.word = (String) list.get(0);
            // The decoded list is assigned as it is, and the unchecked cast does not inspect its
            // elements.
            m.dictTexts = (List<Object>) list.get(1);
            m.primaryPath = (String) list.get(2);
            m.secondaryPath = (String) list.get(3);
            m.limitDurationSec = (list.get(4) == null ? null : ((Number) list.get(4)).doubleValue());
            return m;
        }
    }

    /**
     * Only returned by the status host call; busy may be null if it is never set.
     */
    public static class ScorerStatus {
        private Boolean busy;
        public Boolean getBusy() { return busy; }
        public void setBusy(Boolean v) { this.busy = v; }
        List<Object> toList() {
            ArrayList<Object> list = new ArrayList<>();
            list.add(busy);
            return list;
        }
        @SuppressWarnings("unchecked")
        static ScorerStatus fromList(List<Object> list) {
            ScorerStatus m = new ScorerStatus();
            m.busy = (Boolean) list.get(0);
            return m;
        }
    }

    /**
     * Sent through ScorerFlutterApi.sendProgress; volume is widened to double on read, like the
     * other numeric fields.
     */
    public static class ProgressMessage {
        private Double volume;
        public Double getVolume() { return volume; }
        public void setVolume(Double v) { this.volume = v; }
        List<Object> toList() {
            ArrayList<Object> list = new ArrayList<>();
            list.add(volume);
            return list;
        }
        @SuppressWarnings("unchecked")
        static ProgressMessage fromList(List<Object> list) {
            ProgressMessage m = new ProgressMessage();
            m.volume = (list.get(0) == null ? null : ((Number) list.get(0)).doubleValue());
            return m;
        }
    }

    public static class ResultMessage {
        private String rawReport;
        private Long durationMs;
        public String getRawReport() { return rawReport; }
        public void setRawReport(String v) { this.rawReport = v; }
        public Long getDurationMs() { return durationMs; }
        public void setDurationMs(Long v) { this.durationMs = v; }
        List<Object> toList() {
            ArrayList<Object> list = new ArrayList<>();
            list.add(rawReport);
            list.add(durationMs);
            return list;
        }
        @SuppressWarnings("unchecked")
        static ResultMessage fromList(List<Object> list) {
            ResultMessage m = new ResultMessage();
            m.rawReport = (String) list.get(0);
            // A short duration arrives as Integer, so it is widened to long here in the same way
            // as the other numeric fields.
            m.durationMs = (list.get(1) == null ? null : ((Number) list.get(1)).longValue());
            return m;
        }
    }

    /**
     * Carries only a message string to Dart through sendError.
     */
    public static class ErrorMessage {
        private String message;
        public String getMessage() { return message; }
        public void setMessage(String v) { this.message = v; }
        List<Object> toList() {
            ArrayList<Object> list = new ArrayList<>();
            list.add(message);
            return list;
        }
        @SuppressWarnings("unchecked")
        static ErrorMessage fromList(List<Object> list) {
            ErrorMessage m = new ErrorMessage();
            m.message = (String) list.get(0);
            return m;
        }
    }

    /**
     * Encoded as type byte 136 followed by an empty list. fromList ignores its argument, so any
     * list length decodes to a fresh instance; sendStart and sendStop use it as a signal.
     */
    public static class EmptyMessage {
        List<Object> toList() {
            ArrayList<Object> list = new ArrayList<>();
            return list;
        }
        @SuppressWarnings("unchecked")
        static EmptyMessage fromList(List<Object> list) {
            EmptyMessage m = new EmptyMessage();
            return m;
        }
    }

    /**
     * Extends StandardMessageCodec with type bytes 128 to 136 for the nine message classes. Each
     * message is written as its type byte and then its field list, and the standard codec encodes
     * that list.
     */
    static class ScorerCodec extends StandardMessageCodec {
        /**
         * One shared instance; the codec keeps no state, so every channel and both API directions
         * reuse it.
         */
        static final ScorerCodec INSTANCE = new ScorerCodec();

        @Override
        @SuppressWarnings("unchecked")
        protected Object readValueOfType(byte type, ByteBuffer buffer) {
            // readValue(buffer) reads the nested field list that follows the type byte, and
            // fromList turns it into a message. Bytes outside 128 to 136 go to super, so standard
            // types such as strings, numbers and lists still decode.
            switch (type) {
                case (byte) 128: return SentenceInputMessage.fromList((List<Object>) readValue(buffer));
                case (byte) 129: return TelisInputMessage.fromList((List<Object>) readValue(buffer));
                case (byte) 130: return RecordInputMessage.fromList((List<Object>) readValue(buffer));
                case (byte) 131: return WordInputMessage.fromList((List<Object>) readValue(buffer));
                case (byte) 132: return ScorerStatus.fromList((List<Object>) readValue(buffer));
                case (byte) 133: return ProgressMessage.fromList((List<Object>) readValue(buffer));
                case (byte) 134: return ResultMessage.fromList((List<Object>) readValue(buffer));
                case (byte) 135: return ErrorMessage.fromList((List<Object>) readValue(buffer));
                case (byte) 136: return EmptyMessage.fromList((List<Object>) readValue(buffer));
                default: return super.readValueOfType(type, buffer);
            }
        }

        /**
         * This must mirror readValueOfType byte for byte. The recursive writeValue on the field
         * list goes through this override again, so a message nested in a list is still tagged,
         * and plain values fall through to super.
         */
        @Override
        protected void writeValue(ByteArrayOutputStream stream, Object value) {
            // The message classes do not extend one another, so the order of these instanceof
            // checks does not change the result.
            if (value instanceof SentenceInputMessage) { stream.write(128); writeValue(stream, ((SentenceInputMessage) value).toList()); return; }
            if (value instanceof TelisInputMessage) { stream.write(129); writeValue(stream, ((TelisInputMessage) value).toList()); return; }
            if (value instanceof RecordInputMessage) { stream.write(130); writeValue(stream, ((RecordInputMessage) value).toList()); return; }
            if (value instanceof WordInputMessage) { stream.write(131); writeValue(stream, ((WordInputMessage) value).toList()); return; }
            if (value instanceof ScorerStatus) { stream.write(132); writeValue(stream, ((ScorerStatus) value).toList()); return; }
            if (value instanceof ProgressMessage) { stream.write(133); writeValue(stream, ((ProgressMessage) value).toList()); return; }
            if (value instanceof ResultMessage) { stream.write(134); writeValue(stream, ((ResultMessage) value).toList()); return; }
            if (value instanceof ErrorMessage) { stream.write(135); writeValue(stream, ((ErrorMessage) value).toList()); return; }
            if (value instanceof EmptyMessage) { stream.write(136); writeValue(stream, ((EmptyMessage) value).toList()); return; }
            super.writeValue(stream, value);
        }
    }

    /** Implemented natively; Dart calls it. */
    public interface ScorerHostApi {
        /**
         * The four start methods and stopAll and pauseAll return nothing, and their replies carry
         * null; status is the only call that returns data.
         */
        void startSentence(SentenceInputMessage arg);
        void startTelis(TelisInputMessage arg);
        void startRecord(RecordInputMessage arg);
        void startWord(WordInputMessage arg);
        ScorerStatus status();
        void stopAll();
        void pauseAll();

        /**
         * Exposes the shared codec, so code outside can encode values the same way.
         */
        static MessageCodec<Object> getCodec() {
            return ScorerCodec.INSTANCE;
        }

        /** Sets up (or, with a null api, clears) the handlers of every host method on messenger. */
        static void setup(BinaryMessenger binaryMessenger, ScorerHostApi api) {
            // Each handler casts args.get(0), which the codec has already decoded to the message
            // class. If Dart sends no argument, get(0) throws, and handle turns that into an error
            // reply.
            handle(binaryMessenger, "startSentence", api == null ? null : args -> { api.startSentence((SentenceInputMessage) args.get(0)); return null; });
            handle(binaryMessenger, "startTelis", api == null ? null : args -> { api.startTelis((TelisInputMessage) args.get(0)); return null; });
            handle(binaryMessenger, "startRecord", api == null ? null : args -> { api.startRecord((RecordInputMessage) args.get(0)); return null; });
            handle(binaryMessenger, "startWord", api == null ? null : args -> { api.startWord((WordInputMessage) args.get(0)); return null; });
            // The ScorerStatus returned here becomes the single element of the success reply.
            handle(binaryMessenger, "status", api == null ? null : args -> api.status());
            handle(binaryMessenger, "stopAll", api == null ? null : args -> { api.stopAll(); return null; });
            handle(binaryMessenger, "pauseAll", api == null ? null : args -> { api.pauseAll(); return null; });
        }
    }

    /**
     * Receives the decoded argument list and returns the reply value, or null for methods with no
     * result.
     */
    interface HostCall {
        Object call(List<Object> args);
    }

    /** Replies with [result] on success or [error message, class name, stack] on failure. */
    @SuppressWarnings("unchecked")
    static void handle(BinaryMessenger messenger, String method, HostCall call) {
        // The channel name is the fixed prefix plus the method name, for example
        // "dev.flutter.pigeon.ScorerHostApi.status", and it must match the name the Dart side
        // sends on.
        BasicMessageChannel<Object> channel = new BasicMessageChannel<>(
                messenger, "dev.flutter.pigeon.ScorerHostApi." + method, ScorerCodec.INSTANCE);
        // A null call removes the handler, so setup with a null api detaches every method from the
        // messenger.
        if (call == null) {
            channel.setMessageHandler(null);
            return;
        }
        channel.setMessageHandler((message, reply) -> {
            // A null message is treated as an empty argument list instead of failing on the cast.
            List<Object> args = message == null ? new ArrayList<>() : (List<Object>) message;
            ArrayList<Object> wrapped = new ArrayList<>();
            // Catching Throwable, including Errors, makes sure every message gets exactly one
            // reply, so the Dart caller is not left waiting.
            try {
                wrapped.add(call.call(args));
            } catch (Throwable e) {
                // A failure reply has three elements and a success reply has one, which is how the
                // two are told apart. For example, an IllegalStateException("busy") gives
                // ["java.lang.IllegalStateException: busy", "IllegalStateException", its stack
                // trace].
                wrapped.add(e.toString());
                wrapped.add(e.getClass().getSimpleName());
                wrapped.add(android.util.Log.getStackTraceString(e));
            }
            reply.reply(wrapped);
        });
    }

    /** Implemented in Dart; native calls it. */
    public static class ScorerFlutterApi {
        /**
         * Every send opens a new BasicMessageChannel on this messenger; nothing else is kept
         * between calls.
         */
        private final BinaryMessenger binaryMessenger;

        public ScorerFlutterApi(BinaryMessenger argBinaryMessenger) {
            this.binaryMessenger = argBinaryMessenger;
        }

        /**
         * Used only with Void here, so it reports completion and never carries a value.
         */
        public interface Reply<T> {
            void reply(T reply);
        }

        static MessageCodec<Object> getCodec() {
            return ScorerCodec.INSTANCE;
        }

        /**
         * The argument is sent as a one-element list. Whatever Dart replies is dropped and
         * callback.reply(null) is called once the reply arrives, so callback must not be null.
         */
        private void send(String method, Object arg, Reply<Void> callback) {
            BasicMessageChannel<Object> channel = new BasicMessageChannel<>(
                    binaryMessenger, "dev.flutter.pigeon.ScorerFlutterApi." + method, getCodec());
            channel.send(new ArrayList<>(Arrays.asList(arg)), channelReply -> callback.reply(null));
        }

        /**
         * Sent on "dev.flutter.pigeon.ScorerFlutterApi.sendProgress"; each of these methods only
         * picks the channel name.
         */
        public void sendProgress(ProgressMessage arg, Reply<Void> callback) {
            send("sendProgress", arg, callback);
        }

        /**
         * Passes the ResultMessage with its raw report and duration on to Dart.
         */
        public void sendResult(ResultMessage arg, Reply<Void> callback) {
            send("sendResult", arg, callback);
        }

        /**
         * Errors reach Dart as an ErrorMessage on this channel, separate from the error replies
         * that handle produces for host calls.
         */
        public void sendError(ErrorMessage arg, Reply<Void> callback) {
            send("sendError", arg, callback);
        }

        /**
         * Start and stop carry no data, so they send an EmptyMessage.
         */
        public void sendStart(EmptyMessage arg, Reply<Void> callback) {
            send("sendStart", arg, callback);
        }

        public void sendStop(EmptyMessage arg, Reply<Void> callback) {
            send("sendStop", arg, callback);
        }
    }
}
