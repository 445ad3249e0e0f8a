/*
 * Defines a protobuf message that locates one recording. It holds a kind, string identifiers for
 * activity, audio, course, lesson, level and unit, an activity type, a platform and a language.
 * The Wire runtime adapter encodes and decodes it from the annotated fields. The class stores the
 * values, moves them to and from its Builder, and compares and hashes them by value. All ten
 * fields are optional, and a null field is left out of the encoding. Tags this class does not
 * recognise are kept as unknownFields through newBuilder and build.
 */
package com.liulishuo.data_event;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import java.util.List;
import okio.ByteString;

/**
 * Where in the app a user recording was made.
 * Written by hand in the shape of a Wire 2 generated class (the .proto is not in the tree);
 * the runtime message adapter encodes it from the field tags below.
 */
public final class LingochampAudio extends Message<LingochampAudio, LingochampAudio.Builder> {
  public static final ProtoAdapter<LingochampAudio> ADAPTER = ProtoAdapter.newMessageAdapter(LingochampAudio.class);

  private static final long serialVersionUID = 0L;

  /**
   * Tags 1 to 10 identify the fields on the wire. Renumbering one makes data already encoded
   * decode into the wrong field or into unknownFields.
   */
  @WireField(tag = 1, adapter = "com.liulishuo.data_event.LingochampAudio$Kind#ADAPTER")
  public final com.liulishuo.data_event.LingochampAudio.Kind kind;

  /**
   * The six identifiers are strings rather than numbers, and they are written exactly as given,
   * with no parsing or format check.
   */
  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String activity_id;

  @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String audio_id;

  @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String course_id;

  @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String lesson_id;

  @WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String level_id;

  @WireField(tag = 7, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String unit_id;

  /**
   * Adapters for enums declared in other packages are named by string and looked up by reflection.
   * A rename there therefore fails at run time rather than at compile time.
   */
  @WireField(tag = 8, adapter = "com.liulishuo.core_course.ActivityType$Enum#ADAPTER")
  public final com.liulishuo.core_course.ActivityType.Enum activity_type;

  @WireField(tag = 9, adapter = "com.liulishuo.data_event.Platform$Kind#ADAPTER")
  public final com.liulishuo.data_event.Platform.Kind platform;

  @WireField(tag = 10, adapter = "enums.Lang$Enum#ADAPTER")
  public final enums.Lang.Enum lang;

  /**
   * Leaves unknownFields empty, which suits messages built in code rather than decoded.
   */
  public LingochampAudio(com.liulishuo.data_event.LingochampAudio.Kind kind, String activity_id, String audio_id, String course_id, String lesson_id, String level_id, String unit_id, com.liulishuo.core_course.ActivityType.Enum activity_type, com.liulishuo.data_event.Platform.Kind platform, enums.Lang.Enum lang) {
    this(kind, activity_id, audio_id, course_id, lesson_id, level_id, unit_id, activity_type, platform, lang, ByteString.EMPTY);
  }

  /**
   * Parameters follow declaration order. Six of them in a row are Strings, so swapping two of
   * those still compiles; the Builder's named setters avoid that risk.
   */
  public LingochampAudio(com.liulishuo.data_event.LingochampAudio.Kind kind, String activity_id, String audio_id, String course_id, String lesson_id, String level_id, String unit_id, com.liulishuo.core_course.ActivityType.Enum activity_type, com.liulishuo.data_event.Platform.Kind platform, enums.Lang.Enum lang, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.kind = kind;
    this.activity_id = activity_id;
    this.audio_id = audio_id;
    this.course_id = course_id;
    this.lesson_id = lesson_id;
    this.level_id = level_id;
    this.unit_id = unit_id;
    this.activity_type = activity_type;
    this.platform = platform;
    this.lang = lang;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.kind = kind;
    builder.activity_id = activity_id;
    builder.audio_id = audio_id;
    builder.course_id = course_id;
    builder.lesson_id = lesson_id;
    builder.level_id = level_id;
    builder.unit_id = unit_id;
    builder.activity_type = activity_type;
    builder.platform = platform;
    builder.lang = lang;
    // Carries the retained unknown bytes over, so a decode, edit and build cycle writes them back
    // out unchanged.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof LingochampAudio)) return false;
    LingochampAudio o = (LingochampAudio) other;
    // Compares the unknown bytes first and then each of the ten fields in order. Two nulls count
    // as equal, so two empty messages are equal.
    return unknownFields().equals(o.unknownFields()) && Internal.equals(kind, o.kind) && Internal.equals(activity_id, o.activity_id) && Internal.equals(audio_id, o.audio_id) && Internal.equals(course_id, o.course_id) && Internal.equals(lesson_id, o.lesson_id) && Internal.equals(level_id, o.level_id) && Internal.equals(unit_id, o.unit_id) && Internal.equals(activity_type, o.activity_type) && Internal.equals(platform, o.platform) && Internal.equals(lang, o.lang);
  }

  @Override
  public int hashCode() {
    // Uses the same multiply-by-37 scheme over ten fields, with 0 for each null. A field set alone
    // near the start is scaled by a high power of 37: with only kind set, the result is u·37^10
    // plus kind's hash·37^9, wrapping on overflow. Enum fields contribute identity hashes.
    int result = unknownFields().hashCode();
    result = result * 37 + (kind != null ? kind.hashCode() : 0);
    result = result * 37 + (activity_id != null ? activity_id.hashCode() : 0);
    result = result * 37 + (audio_id != null ? audio_id.hashCode() : 0);
    result = result * 37 + (course_id != null ? course_id.hashCode() : 0);
    result = result * 37 + (lesson_id != null ? lesson_id.hashCode() : 0);
    result = result * 37 + (level_id != null ? level_id.hashCode() : 0);
    result = result * 37 + (unit_id != null ? unit_id.hashCode() : 0);
    result = result * 37 + (activity_type != null ? activity_type.hashCode() : 0);
    result = result * 37 + (platform != null ? platform.hashCode() : 0);
    result = result * 37 + (lang != null ? lang.hashCode() : 0);
    return result;
  }

  /**
   * A plain mutable holder that checks nothing. Any field may stay null, and each setter only
   * assigns and returns the builder for chaining.
   */
  public static final class Builder extends Message.Builder<LingochampAudio, Builder> {
    public com.liulishuo.data_event.LingochampAudio.Kind kind;
    public String activity_id;
    public String audio_id;
    public String course_id;
    public String lesson_id;
    public String level_id;
    public String unit_id;
    public com.liulishuo.core_course.ActivityType.Enum activity_type;
    public com.liulishuo.data_event.Platform.Kind platform;
    public enums.Lang.Enum lang;

    public Builder() {
    }

    public Builder kind(com.liulishuo.data_event.LingochampAudio.Kind kind) {
      this.kind = kind;
      return this;
    }

    public Builder activity_id(String activity_id) {
      this.activity_id = activity_id;
      return this;
    }

    public Builder audio_id(String audio_id) {
      this.audio_id = audio_id;
      return this;
    }

    public Builder course_id(String course_id) {
      this.course_id = course_id;
      return this;
    }

    public Builder lesson_id(String lesson_id) {
      this.lesson_id = lesson_id;
      return this;
    }

    public Builder level_id(String level_id) {
      this.level_id = level_id;
      return this;
    }

    public Builder unit_id(String unit_id) {
      this.unit_id = unit_id;
      return this;
    }

    public Builder activity_type(com.liulishuo.core_course.ActivityType.Enum activity_type) {
      this.activity_type = activity_type;
      return this;
    }

    public Builder platform(com.liulishuo.data_event.Platform.Kind platform) {
      this.platform = platform;
      return this;
    }

    public Builder lang(enums.Lang.Enum lang) {
      this.lang = lang;
      return this;
    }

    @Override
    public LingochampAudio build() {
      // Passes along the bytes collected through addUnknownFields together with the current field
      // values.
      return new LingochampAudio(kind, activity_id, audio_id, course_id, lesson_id, level_id, unit_id, activity_type, platform, lang, super.buildUnknownFields());
    }
  }

  /**
   * Uses wire numbers 0 to 8. Several names also appear in Session.LingochampSession.SessionType
   * with other numbers: LT is 3 here but 5 there, and PC is 4 here but 7 there. Converting between
   * the two enums by getValue would therefore land on a different constant, so they must be
   * matched by name.
   */
  public enum Kind implements WireEnum {
    INVALID(0),
    PRACTICE(1),
    CHALLENGE(2),
    LT(3),
    PC(4),
    PCMISTAKE(5),
    PC_LINGO(6),
    BE(7),
    BEMISTAKE(8);

    /**
     * The runtime enum adapter finds constants through the static fromValue(int) method by
     * reflection, so that method's name and signature must stay as they are.
     */
    public static final ProtoAdapter<Kind> ADAPTER = ProtoAdapter.newEnumAdapter(Kind.class);

    private final int value;

    Kind(int value) {
      this.value = value;
    }

    /** Returns the constant with the given value, or null when there is none. */
    public static Kind fromValue(int value) {
      // Linear scan over nine constants: fromValue(8) returns BEMISTAKE, and fromValue(9) returns
      // null.
      for (Kind e : values()) {
        if (e.value == value) return e;
      }
      return null;
    }

    @Override
    public int getValue() {
      return value;
    }
  }
}
