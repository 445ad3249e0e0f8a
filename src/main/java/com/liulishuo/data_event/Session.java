/*
 * Describes one session record as a tree of Wire protobuf messages. The outer Session carries who,
 * on which app and device, when, and for how long. Its lingochamp_session child carries a session
 * type plus one optional detail message per kind of content. Every nested class follows the same
 * pattern: annotated final fields read by a reflective ProtoAdapter, a constructor that also takes
 * retained unknown bytes, a newBuilder that copies values out, and a Builder whose build passes
 * them back in. Builders check nothing, so any field may be null, and null fields are omitted when
 * encoded.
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
 * One learning session (time spent in a lesson, test, video or Alix) as uploaded by UploadSessionWorker.
 * Written by hand in the shape of a Wire 2 generated class (the .proto is not in the tree);
 * the runtime message adapter encodes it from the field tags below.
 */
public final class Session extends Message<Session, Session.Builder> {
  /**
   * Resolved by reflection, so each nested message field here is encoded by the ADAPTER static of
   * the class named in its annotation string. Renaming a nested class without updating those
   * strings fails at run time, not at compile time.
   */
  public static final ProtoAdapter<Session> ADAPTER = ProtoAdapter.newMessageAdapter(Session.class);

  private static final long serialVersionUID = 0L;

  /**
   * Tags 1 to 11 are each field's wire identity. Changing or reusing one makes sessions already
   * encoded decode into the wrong field or into unknownFields.
   */
  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String id;

  /**
   * Boxed, so an unset user id is null and skipped on the wire, while 0L is a real value and is
   * written.
   */
  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long user_id;

  /**
   * app_id and business reuse Kind enums from sibling message classes. Their adapters are looked
   * up by string at run time.
   */
  @WireField(tag = 3, adapter = "com.liulishuo.data_event.AppId$Kind#ADAPTER")
  public final com.liulishuo.data_event.AppId.Kind app_id;

  @WireField(tag = 4, adapter = "com.liulishuo.data_event.Business$Kind#ADAPTER")
  public final com.liulishuo.data_event.Business.Kind business;

  /**
   * The same Platform.Kind as LingochampAudio.platform: 1 is ANDROID, 2 is IOS and 0 is INVALID.
   */
  @WireField(tag = 5, adapter = "com.liulishuo.data_event.Platform$Kind#ADAPTER")
  public final com.liulishuo.data_event.Platform.Kind platform;

  /**
   * device_id, app_version and os_version are free text, stored as given with no format check.
   */
  @WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String device_id;

  @WireField(tag = 7, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String app_version;

  @WireField(tag = 8, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String os_version;

  /**
   * A null record_time omits the whole nested block. A RecordTime whose fields are all null is
   * still written as an empty length-delimited entry, and it decodes back as a non-null, empty
   * RecordTime.
   */
  @WireField(tag = 9, adapter = "com.liulishuo.data_event.RecordTime#ADAPTER")
  public final com.liulishuo.data_event.RecordTime record_time;

  /**
   * A 32-bit float, so integral values above 2^24 lose precision: 16777217 is stored as 16777216.
   * Equality uses Float.equals, so NaN equals NaN and 0.0f differs from -0.0f.
   */
  @WireField(tag = 10, adapter = "com.squareup.wire.ProtoAdapter#FLOAT")
  public final Float duration_sec;

  /**
   * Holds the content-specific part of the session. It may be null, and no code here links its
   * presence to business or app_id.
   */
  @WireField(tag = 11, adapter = "com.liulishuo.data_event.Session$LingochampSession#ADAPTER")
  public final com.liulishuo.data_event.Session.LingochampSession lingochamp_session;

  /**
   * Leaves unknownFields empty, for sessions built in code.
   */
  public Session(String id, Long user_id, com.liulishuo.data_event.AppId.Kind app_id, com.liulishuo.data_event.Business.Kind business, com.liulishuo.data_event.Platform.Kind platform, String device_id, String app_version, String os_version, com.liulishuo.data_event.RecordTime record_time, Float duration_sec, com.liulishuo.data_event.Session.LingochampSession lingochamp_session) {
    this(id, user_id, app_id, business, platform, device_id, app_version, os_version, record_time, duration_sec, lingochamp_session, ByteString.EMPTY);
  }

  /**
   * Parameters follow declaration order. device_id, app_version and os_version are adjacent
   * Strings, so a swapped pair still compiles; the Builder's named setters avoid that.
   */
  public Session(String id, Long user_id, com.liulishuo.data_event.AppId.Kind app_id, com.liulishuo.data_event.Business.Kind business, com.liulishuo.data_event.Platform.Kind platform, String device_id, String app_version, String os_version, com.liulishuo.data_event.RecordTime record_time, Float duration_sec, com.liulishuo.data_event.Session.LingochampSession lingochamp_session, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.id = id;
    this.user_id = user_id;
    this.app_id = app_id;
    this.business = business;
    this.platform = platform;
    this.device_id = device_id;
    this.app_version = app_version;
    this.os_version = os_version;
    this.record_time = record_time;
    this.duration_sec = duration_sec;
    this.lingochamp_session = lingochamp_session;
  }

  @Override
  public Builder newBuilder() {
    // Copies references. The nested messages have final fields, so changing one through this
    // builder means assigning a new object, which leaves this session as it was.
    Builder builder = new Builder();
    builder.id = id;
    builder.user_id = user_id;
    builder.app_id = app_id;
    builder.business = business;
    builder.platform = platform;
    builder.device_id = device_id;
    builder.app_version = app_version;
    builder.os_version = os_version;
    builder.record_time = record_time;
    builder.duration_sec = duration_sec;
    builder.lingochamp_session = lingochamp_session;
    // Keeps tags this class does not know, so they are written out again after an edit.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Session)) return false;
    Session o = (Session) other;
    // Recurses into record_time and lingochamp_session through their own equals. Two sessions are
    // therefore equal only when their whole trees match, including unknown bytes at every level.
    return unknownFields().equals(o.unknownFields()) && Internal.equals(id, o.id) && Internal.equals(user_id, o.user_id) && Internal.equals(app_id, o.app_id) && Internal.equals(business, o.business) && Internal.equals(platform, o.platform) && Internal.equals(device_id, o.device_id) && Internal.equals(app_version, o.app_version) && Internal.equals(os_version, o.os_version) && Internal.equals(record_time, o.record_time) && Internal.equals(duration_sec, o.duration_sec) && Internal.equals(lingochamp_session, o.lingochamp_session);
  }

  @Override
  public int hashCode() {
    // Folds eleven fields with multiply-by-37-and-add, using 0 for null. With only user_id = 42
    // set, the result is u·37^11 + 42·37^9, computed with silent int overflow. Enum fields add
    // identity hashes, so the value differs between processes and must not be stored or sent.
    int result = unknownFields().hashCode();
    result = result * 37 + (id != null ? id.hashCode() : 0);
    result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
    result = result * 37 + (app_id != null ? app_id.hashCode() : 0);
    result = result * 37 + (business != null ? business.hashCode() : 0);
    result = result * 37 + (platform != null ? platform.hashCode() : 0);
    result = result * 37 + (device_id != null ? device_id.hashCode() : 0);
    result = result * 37 + (app_version != null ? app_version.hashCode() : 0);
    result = result * 37 + (os_version != null ? os_version.hashCode() : 0);
    result = result * 37 + (record_time != null ? record_time.hashCode() : 0);
    result = result * 37 + (duration_sec != null ? duration_sec.hashCode() : 0);
    result = result * 37 + (lingochamp_session != null ? lingochamp_session.hashCode() : 0);
    return result;
  }

  /**
   * Public fields and chained setters are two ways to reach the same state. Nothing is validated,
   * so build() works at any point, even with nothing set.
   */
  public static final class Builder extends Message.Builder<Session, Builder> {
    public String id;
    public Long user_id;
    public com.liulishuo.data_event.AppId.Kind app_id;
    public com.liulishuo.data_event.Business.Kind business;
    public com.liulishuo.data_event.Platform.Kind platform;
    public String device_id;
    public String app_version;
    public String os_version;
    public com.liulishuo.data_event.RecordTime record_time;
    public Float duration_sec;
    public com.liulishuo.data_event.Session.LingochampSession lingochamp_session;

    public Builder() {
    }

    public Builder id(String id) {
      this.id = id;
      return this;
    }

    public Builder user_id(Long user_id) {
      this.user_id = user_id;
      return this;
    }

    public Builder app_id(com.liulishuo.data_event.AppId.Kind app_id) {
      this.app_id = app_id;
      return this;
    }

    public Builder business(com.liulishuo.data_event.Business.Kind business) {
      this.business = business;
      return this;
    }

    public Builder platform(com.liulishuo.data_event.Platform.Kind platform) {
      this.platform = platform;
      return this;
    }

    public Builder device_id(String device_id) {
      this.device_id = device_id;
      return this;
    }

    public Builder app_version(String app_version) {
      this.app_version = app_version;
      return this;
    }

    public Builder os_version(String os_version) {
      this.os_version = os_version;
      return this;
    }

    /**
     * Takes a finished RecordTime. To change one inside a built session, rebuild it through its
     * newBuilder and set the result here.
     */
    public Builder record_time(com.liulishuo.data_event.RecordTime record_time) {
      this.record_time = record_time;
      return this;
    }

    public Builder duration_sec(Float duration_sec) {
      this.duration_sec = duration_sec;
      return this;
    }

    public Builder lingochamp_session(com.liulishuo.data_event.Session.LingochampSession lingochamp_session) {
      this.lingochamp_session = lingochamp_session;
      return this;
    }

    @Override
    public Session build() {
      // Reattaches the unknown bytes gathered by addUnknownFields, such as those copied in by
      // newBuilder.
      return new Session(id, user_id, app_id, business, platform, device_id, app_version, os_version, record_time, duration_sec, lingochamp_session, super.buildUnknownFields());
    }
  }

  /**
   * Holds one typed slot per kind of content, plus a session_type label. The slots are independent
   * optional fields, and the code does not link session_type to which slot is filled. Any mix
   * therefore builds and encodes, including none or several, so readers check the slot they expect
   * for null.
   */
  public static final class LingochampSession extends Message<LingochampSession, LingochampSession.Builder> {
    public static final ProtoAdapter<LingochampSession> ADAPTER = ProtoAdapter.newMessageAdapter(LingochampSession.class);

    private static final long serialVersionUID = 0L;

    /**
     * Takes its numbers from the nested SessionType enum below, not from core_course.SessionType,
     * which the activity classes use for lesson_type.
     */
    @WireField(tag = 1, adapter = "com.liulishuo.data_event.Session$LingochampSession$SessionType#ADAPTER")
    public final com.liulishuo.data_event.Session.LingochampSession.SessionType session_type;

    /**
     * Tags 2 to 15 are detail slots, each encoded by the adapter of its own nested class.
     */
    @WireField(tag = 2, adapter = "com.liulishuo.data_event.Session$LingochampSession$PremiumCourseActivity#ADAPTER")
    public final com.liulishuo.data_event.Session.LingochampSession.PremiumCourseActivity premium_course_activity;

    @WireField(tag = 3, adapter = "com.liulishuo.data_event.Session$LingochampSession$LingochampVideoCourse#ADAPTER")
    public final com.liulishuo.data_event.Session.LingochampSession.LingochampVideoCourse video_course;

    @WireField(tag = 4, adapter = "com.liulishuo.data_event.Session$LingochampSession$LingochampMelmeTiaLesson#ADAPTER")
    public final com.liulishuo.data_event.Session.LingochampSession.LingochampMelmeTiaLesson melmetia_lesson;

    @WireField(tag = 5, adapter = "com.liulishuo.data_event.Session$LingochampSession$LingochampPT#ADAPTER")
    public final com.liulishuo.data_event.Session.LingochampSession.LingochampPT pt;

    @WireField(tag = 6, adapter = "com.liulishuo.data_event.Session$LingochampSession$LevelTestActivity#ADAPTER")
    public final com.liulishuo.data_event.Session.LingochampSession.LevelTestActivity level_test_activity;

    @WireField(tag = 7, adapter = "com.liulishuo.data_event.Session$LingochampSession$LingochampAlix#ADAPTER")
    public final com.liulishuo.data_event.Session.LingochampSession.LingochampAlix alix;

    @WireField(tag = 8, adapter = "com.liulishuo.data_event.Session$LingochampSession$BusinessEnglishActivity#ADAPTER")
    public final com.liulishuo.data_event.Session.LingochampSession.BusinessEnglishActivity business_english_activity;

    @WireField(tag = 9, adapter = "com.liulishuo.data_event.Session$LingochampSession$BusinessEnglishAlix#ADAPTER")
    public final com.liulishuo.data_event.Session.LingochampSession.BusinessEnglishAlix business_english_alix;

    @WireField(tag = 10, adapter = "com.liulishuo.data_event.Session$LingochampSession$BusinessEnglishMT#ADAPTER")
    public final com.liulishuo.data_event.Session.LingochampSession.BusinessEnglishMT business_english_mt;

    /**
     * Libra carries lesson_id as a Long, unlike the String lesson_id fields in the other slots.
     */
    @WireField(tag = 11, adapter = "com.liulishuo.data_event.Session$LingochampSession$Libra#ADAPTER")
    public final com.liulishuo.data_event.Session.LingochampSession.Libra libra;

    @WireField(tag = 12, adapter = "com.liulishuo.data_event.Session$LingochampSession$PremiumCourseMistakeActivity#ADAPTER")
    public final com.liulishuo.data_event.Session.LingochampSession.PremiumCourseMistakeActivity premium_course_mistake_activity;

    @WireField(tag = 13, adapter = "com.liulishuo.data_event.Session$LingochampSession$BusinessEnglishMistakeActivity#ADAPTER")
    public final com.liulishuo.data_event.Session.LingochampSession.BusinessEnglishMistakeActivity business_english_mistake_activity;

    /**
     * Tag 14 reuses the PremiumCourseActivity type from tag 2. The two slots differ only by tag,
     * so a value put in the wrong one still compiles and encodes.
     */
    @WireField(tag = 14, adapter = "com.liulishuo.data_event.Session$LingochampSession$PremiumCourseActivity#ADAPTER")
    public final com.liulishuo.data_event.Session.LingochampSession.PremiumCourseActivity premium_course_trial_activity;

    /**
     * The only slot whose type adds a lang field on top of the premium course fields.
     */
    @WireField(tag = 15, adapter = "com.liulishuo.data_event.Session$LingochampSession$PremiumCourseLingoActivity#ADAPTER")
    public final com.liulishuo.data_event.Session.LingochampSession.PremiumCourseLingoActivity premium_course_lingo_activity;

    /**
     * Leaves unknownFields empty.
     */
    public LingochampSession(com.liulishuo.data_event.Session.LingochampSession.SessionType session_type, com.liulishuo.data_event.Session.LingochampSession.PremiumCourseActivity premium_course_activity, com.liulishuo.data_event.Session.LingochampSession.LingochampVideoCourse video_course, com.liulishuo.data_event.Session.LingochampSession.LingochampMelmeTiaLesson melmetia_lesson, com.liulishuo.data_event.Session.LingochampSession.LingochampPT pt, com.liulishuo.data_event.Session.LingochampSession.LevelTestActivity level_test_activity, com.liulishuo.data_event.Session.LingochampSession.LingochampAlix alix, com.liulishuo.data_event.Session.LingochampSession.BusinessEnglishActivity business_english_activity, com.liulishuo.data_event.Session.LingochampSession.BusinessEnglishAlix business_english_alix, com.liulishuo.data_event.Session.LingochampSession.BusinessEnglishMT business_english_mt, com.liulishuo.data_event.Session.LingochampSession.Libra libra, com.liulishuo.data_event.Session.LingochampSession.PremiumCourseMistakeActivity premium_course_mistake_activity, com.liulishuo.data_event.Session.LingochampSession.BusinessEnglishMistakeActivity business_english_mistake_activity, com.liulishuo.data_event.Session.LingochampSession.PremiumCourseActivity premium_course_trial_activity, com.liulishuo.data_event.Session.LingochampSession.PremiumCourseLingoActivity premium_course_lingo_activity) {
      this(session_type, premium_course_activity, video_course, melmetia_lesson, pt, level_test_activity, alix, business_english_activity, business_english_alix, business_english_mt, libra, premium_course_mistake_activity, business_english_mistake_activity, premium_course_trial_activity, premium_course_lingo_activity, ByteString.EMPTY);
    }

    /**
     * Takes fifteen parameters in declaration order. Tags 2 and 14 share a type, so swapping those
     * two arguments compiles without complaint.
     */
    public LingochampSession(com.liulishuo.data_event.Session.LingochampSession.SessionType session_type, com.liulishuo.data_event.Session.LingochampSession.PremiumCourseActivity premium_course_activity, com.liulishuo.data_event.Session.LingochampSession.LingochampVideoCourse video_course, com.liulishuo.data_event.Session.LingochampSession.LingochampMelmeTiaLesson melmetia_lesson, com.liulishuo.data_event.Session.LingochampSession.LingochampPT pt, com.liulishuo.data_event.Session.LingochampSession.LevelTestActivity level_test_activity, com.liulishuo.data_event.Session.LingochampSession.LingochampAlix alix, com.liulishuo.data_event.Session.LingochampSession.BusinessEnglishActivity business_english_activity, com.liulishuo.data_event.Session.LingochampSession.BusinessEnglishAlix business_english_alix, com.liulishuo.data_event.Session.LingochampSession.BusinessEnglishMT business_english_mt, com.liulishuo.data_event.Session.LingochampSession.Libra libra, com.liulishuo.data_event.Session.LingochampSession.PremiumCourseMistakeActivity premium_course_mistake_activity, com.liulishuo.data_event.Session.LingochampSession.BusinessEnglishMistakeActivity business_english_mistake_activity, com.liulishuo.data_event.Session.LingochampSession.PremiumCourseActivity premium_course_trial_activity, com.liulishuo.data_event.Session.LingochampSession.PremiumCourseLingoActivity premium_course_lingo_activity, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.session_type = session_type;
      this.premium_course_activity = premium_course_activity;
      this.video_course = video_course;
      this.melmetia_lesson = melmetia_lesson;
      this.pt = pt;
      this.level_test_activity = level_test_activity;
      this.alix = alix;
      this.business_english_activity = business_english_activity;
      this.business_english_alix = business_english_alix;
      this.business_english_mt = business_english_mt;
      this.libra = libra;
      this.premium_course_mistake_activity = premium_course_mistake_activity;
      this.business_english_mistake_activity = business_english_mistake_activity;
      this.premium_course_trial_activity = premium_course_trial_activity;
      this.premium_course_lingo_activity = premium_course_lingo_activity;
    }

    @Override
    public Builder newBuilder() {
      // Copies all fifteen references into a new builder. The nested messages are not cloned, but
      // their fields are final.
      Builder builder = new Builder();
      builder.session_type = session_type;
      builder.premium_course_activity = premium_course_activity;
      builder.video_course = video_course;
      builder.melmetia_lesson = melmetia_lesson;
      builder.pt = pt;
      builder.level_test_activity = level_test_activity;
      builder.alix = alix;
      builder.business_english_activity = business_english_activity;
      builder.business_english_alix = business_english_alix;
      builder.business_english_mt = business_english_mt;
      builder.libra = libra;
      builder.premium_course_mistake_activity = premium_course_mistake_activity;
      builder.business_english_mistake_activity = business_english_mistake_activity;
      builder.premium_course_trial_activity = premium_course_trial_activity;
      builder.premium_course_lingo_activity = premium_course_lingo_activity;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof LingochampSession)) return false;
      LingochampSession o = (LingochampSession) other;
      // Compares fifteen fields plus unknown bytes. Nested detail messages use their own equals,
      // so the comparison is deep.
      return unknownFields().equals(o.unknownFields()) && Internal.equals(session_type, o.session_type) && Internal.equals(premium_course_activity, o.premium_course_activity) && Internal.equals(video_course, o.video_course) && Internal.equals(melmetia_lesson, o.melmetia_lesson) && Internal.equals(pt, o.pt) && Internal.equals(level_test_activity, o.level_test_activity) && Internal.equals(alix, o.alix) && Internal.equals(business_english_activity, o.business_english_activity) && Internal.equals(business_english_alix, o.business_english_alix) && Internal.equals(business_english_mt, o.business_english_mt) && Internal.equals(libra, o.libra) && Internal.equals(premium_course_mistake_activity, o.premium_course_mistake_activity) && Internal.equals(business_english_mistake_activity, o.business_english_mistake_activity) && Internal.equals(premium_course_trial_activity, o.premium_course_trial_activity) && Internal.equals(premium_course_lingo_activity, o.premium_course_lingo_activity);
    }

    @Override
    public int hashCode() {
      // Uses the same 37-multiplier scheme over fifteen fields. session_type's enum hash is
      // identity-based, so the result varies between processes.
      int result = unknownFields().hashCode();
      result = result * 37 + (session_type != null ? session_type.hashCode() : 0);
      result = result * 37 + (premium_course_activity != null ? premium_course_activity.hashCode() : 0);
      result = result * 37 + (video_course != null ? video_course.hashCode() : 0);
      result = result * 37 + (melmetia_lesson != null ? melmetia_lesson.hashCode() : 0);
      result = result * 37 + (pt != null ? pt.hashCode() : 0);
      result = result * 37 + (level_test_activity != null ? level_test_activity.hashCode() : 0);
      result = result * 37 + (alix != null ? alix.hashCode() : 0);
      result = result * 37 + (business_english_activity != null ? business_english_activity.hashCode() : 0);
      result = result * 37 + (business_english_alix != null ? business_english_alix.hashCode() : 0);
      result = result * 37 + (business_english_mt != null ? business_english_mt.hashCode() : 0);
      result = result * 37 + (libra != null ? libra.hashCode() : 0);
      result = result * 37 + (premium_course_mistake_activity != null ? premium_course_mistake_activity.hashCode() : 0);
      result = result * 37 + (business_english_mistake_activity != null ? business_english_mistake_activity.hashCode() : 0);
      result = result * 37 + (premium_course_trial_activity != null ? premium_course_trial_activity.hashCode() : 0);
      result = result * 37 + (premium_course_lingo_activity != null ? premium_course_lingo_activity.hashCode() : 0);
      return result;
    }

    /**
     * A mutable holder for the fifteen slots. Setters assign without checks, so several slots can
     * be filled at once.
     */
    public static final class Builder extends Message.Builder<LingochampSession, Builder> {
      public com.liulishuo.data_event.Session.LingochampSession.SessionType session_type;
      public com.liulishuo.data_event.Session.LingochampSession.PremiumCourseActivity premium_course_activity;
      public com.liulishuo.data_event.Session.LingochampSession.LingochampVideoCourse video_course;
      public com.liulishuo.data_event.Session.LingochampSession.LingochampMelmeTiaLesson melmetia_lesson;
      public com.liulishuo.data_event.Session.LingochampSession.LingochampPT pt;
      public com.liulishuo.data_event.Session.LingochampSession.LevelTestActivity level_test_activity;
      public com.liulishuo.data_event.Session.LingochampSession.LingochampAlix alix;
      public com.liulishuo.data_event.Session.LingochampSession.BusinessEnglishActivity business_english_activity;
      public com.liulishuo.data_event.Session.LingochampSession.BusinessEnglishAlix business_english_alix;
      public com.liulishuo.data_event.Session.LingochampSession.BusinessEnglishMT business_english_mt;
      public com.liulishuo.data_event.Session.LingochampSession.Libra libra;
      public com.liulishuo.data_event.Session.LingochampSession.PremiumCourseMistakeActivity premium_course_mistake_activity;
      public com.liulishuo.data_event.Session.LingochampSession.BusinessEnglishMistakeActivity business_english_mistake_activity;
      public com.liulishuo.data_event.Session.LingochampSession.PremiumCourseActivity premium_course_trial_activity;
      public com.liulishuo.data_event.Session.LingochampSession.PremiumCourseLingoActivity premium_course_lingo_activity;

      public Builder() {
      }

      public Builder session_type(com.liulishuo.data_event.Session.LingochampSession.SessionType session_type) {
        this.session_type = session_type;
        return this;
      }

      public Builder premium_course_activity(com.liulishuo.data_event.Session.LingochampSession.PremiumCourseActivity premium_course_activity) {
        this.premium_course_activity = premium_course_activity;
        return this;
      }

      public Builder video_course(com.liulishuo.data_event.Session.LingochampSession.LingochampVideoCourse video_course) {
        this.video_course = video_course;
        return this;
      }

      public Builder melmetia_lesson(com.liulishuo.data_event.Session.LingochampSession.LingochampMelmeTiaLesson melmetia_lesson) {
        this.melmetia_lesson = melmetia_lesson;
        return this;
      }

      public Builder pt(com.liulishuo.data_event.Session.LingochampSession.LingochampPT pt) {
        this.pt = pt;
        return this;
      }

      public Builder level_test_activity(com.liulishuo.data_event.Session.LingochampSession.LevelTestActivity level_test_activity) {
        this.level_test_activity = level_test_activity;
        return this;
      }

      public Builder alix(com.liulishuo.data_event.Session.LingochampSession.LingochampAlix alix) {
        this.alix = alix;
        return this;
      }

      public Builder business_english_activity(com.liulishuo.data_event.Session.LingochampSession.BusinessEnglishActivity business_english_activity) {
        this.business_english_activity = business_english_activity;
        return this;
      }

      public Builder business_english_alix(com.liulishuo.data_event.Session.LingochampSession.BusinessEnglishAlix business_english_alix) {
        this.business_english_alix = business_english_alix;
        return this;
      }

      public Builder business_english_mt(com.liulishuo.data_event.Session.LingochampSession.BusinessEnglishMT business_english_mt) {
        this.business_english_mt = business_english_mt;
        return this;
      }

      public Builder libra(com.liulishuo.data_event.Session.LingochampSession.Libra libra) {
        this.libra = libra;
        return this;
      }

      public Builder premium_course_mistake_activity(com.liulishuo.data_event.Session.LingochampSession.PremiumCourseMistakeActivity premium_course_mistake_activity) {
        this.premium_course_mistake_activity = premium_course_mistake_activity;
        return this;
      }

      public Builder business_english_mistake_activity(com.liulishuo.data_event.Session.LingochampSession.BusinessEnglishMistakeActivity business_english_mistake_activity) {
        this.business_english_mistake_activity = business_english_mistake_activity;
        return this;
      }

      /**
       * Takes the same type as premium_course_activity, so which setter is called decides the tag
       * that gets written.
       */
      public Builder premium_course_trial_activity(com.liulishuo.data_event.Session.LingochampSession.PremiumCourseActivity premium_course_trial_activity) {
        this.premium_course_trial_activity = premium_course_trial_activity;
        return this;
      }

      public Builder premium_course_lingo_activity(com.liulishuo.data_event.Session.LingochampSession.PremiumCourseLingoActivity premium_course_lingo_activity) {
        this.premium_course_lingo_activity = premium_course_lingo_activity;
        return this;
      }

      @Override
      public LingochampSession build() {
        // Passes the slots in the same order as the constructor's parameters; a mismatch between
        // the two would not be caught where two neighbouring types coincide.
        return new LingochampSession(session_type, premium_course_activity, video_course, melmetia_lesson, pt, level_test_activity, alix, business_english_activity, business_english_alix, business_english_mt, libra, premium_course_mistake_activity, business_english_mistake_activity, premium_course_trial_activity, premium_course_lingo_activity, super.buildUnknownFields());
      }
    }

    /**
     * Uses numbers 0 to 14 with no gaps. This enum shares its simple name with
     * core_course.SessionType, which is why the other type is always written with its full package
     * name.
     */
    public enum SessionType implements WireEnum {
      INVALID(0),
      PRACTICE(1),
      CHALLENGE(2),
      VIDEO(3),
      PT(4),
      LT(5),
      ALIX(6),
      PC(7),
      PCMISTAKE(8),
      PC_LINGO(9),
      PC_TRIAL(10),
      BE(11),
      BEMISTAKE(12),
      BEALIX(13),
      LIBRA(14);

      /**
       * The runtime adapter reaches constants through fromValue(int) by reflection, so that method
       * must keep its name and signature.
       */
      public static final ProtoAdapter<SessionType> ADAPTER = ProtoAdapter.newEnumAdapter(SessionType.class);

      private final int value;

      SessionType(int value) {
        this.value = value;
      }

      /** Returns the constant with the given value, or null when there is none. */
      public static SessionType fromValue(int value) {
        // Linear scan over fifteen constants: fromValue(14) returns LIBRA, and fromValue(15)
        // returns null.
        for (SessionType e : values()) {
          if (e.value == value) return e;
        }
        return null;
      }

      @Override
      public int getValue() {
        return value;
      }
    }

    /**
     * Holds course activity detail: a numeric id, an activity type, string level, unit and lesson
     * ids, and a lesson type and kind from core_course. It follows the shared message pattern, and
     * every field is optional.
     */
    public static final class PremiumCourseActivity extends Message<PremiumCourseActivity, PremiumCourseActivity.Builder> {
      public static final ProtoAdapter<PremiumCourseActivity> ADAPTER = ProtoAdapter.newMessageAdapter(PremiumCourseActivity.class);

      private static final long serialVersionUID = 0L;

      /**
       * An INT64 id. The business English activity classes use a String id under the same tag 1,
       * so the two are not interchangeable on the wire.
       */
      @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT64")
      public final Long id;

      @WireField(tag = 2, adapter = "com.liulishuo.core_course.ActivityType$Enum#ADAPTER")
      public final com.liulishuo.core_course.ActivityType.Enum activity_type;

      @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
      public final String level_id;

      @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING")
      public final String unit_id;

      @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#STRING")
      public final String lesson_id;

      /**
       * Typed as core_course.SessionType.Enum, not the SessionType enum nested in
       * LingochampSession.
       */
      @WireField(tag = 6, adapter = "com.liulishuo.core_course.SessionType$Enum#ADAPTER")
      public final com.liulishuo.core_course.SessionType.Enum lesson_type;

      @WireField(tag = 7, adapter = "com.liulishuo.core_course.SessionKind$Enum#ADAPTER")
      public final com.liulishuo.core_course.SessionKind.Enum lesson_kind;

      public PremiumCourseActivity(Long id, com.liulishuo.core_course.ActivityType.Enum activity_type, String level_id, String unit_id, String lesson_id, com.liulishuo.core_course.SessionType.Enum lesson_type, com.liulishuo.core_course.SessionKind.Enum lesson_kind) {
        this(id, activity_type, level_id, unit_id, lesson_id, lesson_type, lesson_kind, ByteString.EMPTY);
      }

      /**
       * level_id, unit_id and lesson_id are consecutive String parameters, so the compiler does
       * not catch a swap among them.
       */
      public PremiumCourseActivity(Long id, com.liulishuo.core_course.ActivityType.Enum activity_type, String level_id, String unit_id, String lesson_id, com.liulishuo.core_course.SessionType.Enum lesson_type, com.liulishuo.core_course.SessionKind.Enum lesson_kind, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.id = id;
        this.activity_type = activity_type;
        this.level_id = level_id;
        this.unit_id = unit_id;
        this.lesson_id = lesson_id;
        this.lesson_type = lesson_type;
        this.lesson_kind = lesson_kind;
      }

      @Override
      public Builder newBuilder() {
        // Copies the seven values and the unknown bytes into a new builder.
        Builder builder = new Builder();
        builder.id = id;
        builder.activity_type = activity_type;
        builder.level_id = level_id;
        builder.unit_id = unit_id;
        builder.lesson_id = lesson_id;
        builder.lesson_type = lesson_type;
        builder.lesson_kind = lesson_kind;
        builder.addUnknownFields(unknownFields());
        return builder;
      }

      @Override
      public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof PremiumCourseActivity)) return false;
        PremiumCourseActivity o = (PremiumCourseActivity) other;
        // Compares seven fields and the unknown bytes. The instanceof check means a
        // PremiumCourseMistakeActivity holding the same values is never equal to this.
        return unknownFields().equals(o.unknownFields()) && Internal.equals(id, o.id) && Internal.equals(activity_type, o.activity_type) && Internal.equals(level_id, o.level_id) && Internal.equals(unit_id, o.unit_id) && Internal.equals(lesson_id, o.lesson_id) && Internal.equals(lesson_type, o.lesson_type) && Internal.equals(lesson_kind, o.lesson_kind);
      }

      @Override
      public int hashCode() {
        // With only id = 3 set, the result is (37u + 3)·37^6, wrapping on overflow; each null
        // field after id still multiplies by 37.
        int result = unknownFields().hashCode();
        result = result * 37 + (id != null ? id.hashCode() : 0);
        result = result * 37 + (activity_type != null ? activity_type.hashCode() : 0);
        result = result * 37 + (level_id != null ? level_id.hashCode() : 0);
        result = result * 37 + (unit_id != null ? unit_id.hashCode() : 0);
        result = result * 37 + (lesson_id != null ? lesson_id.hashCode() : 0);
        result = result * 37 + (lesson_type != null ? lesson_type.hashCode() : 0);
        result = result * 37 + (lesson_kind != null ? lesson_kind.hashCode() : 0);
        return result;
      }

      /**
       * Seven public fields mirroring the message; nothing is required before build().
       */
      public static final class Builder extends Message.Builder<PremiumCourseActivity, Builder> {
        public Long id;
        public com.liulishuo.core_course.ActivityType.Enum activity_type;
        public String level_id;
        public String unit_id;
        public String lesson_id;
        public com.liulishuo.core_course.SessionType.Enum lesson_type;
        public com.liulishuo.core_course.SessionKind.Enum lesson_kind;

        public Builder() {
        }

        public Builder id(Long id) {
          this.id = id;
          return this;
        }

        public Builder activity_type(com.liulishuo.core_course.ActivityType.Enum activity_type) {
          this.activity_type = activity_type;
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

        public Builder lesson_id(String lesson_id) {
          this.lesson_id = lesson_id;
          return this;
        }

        public Builder lesson_type(com.liulishuo.core_course.SessionType.Enum lesson_type) {
          this.lesson_type = lesson_type;
          return this;
        }

        public Builder lesson_kind(com.liulishuo.core_course.SessionKind.Enum lesson_kind) {
          this.lesson_kind = lesson_kind;
          return this;
        }

        @Override
        public PremiumCourseActivity build() {
          // Arguments must stay in declaration order to line up with the constructor.
          return new PremiumCourseActivity(id, activity_type, level_id, unit_id, lesson_id, lesson_type, lesson_kind, super.buildUnknownFields());
        }
      }
    }

    /**
     * Has the same tags and wire types as PremiumCourseActivity. Bytes encoded from one therefore
     * decode into the other with the same values, although the two Java types stay distinct.
     */
    public static final class PremiumCourseMistakeActivity extends Message<PremiumCourseMistakeActivity, PremiumCourseMistakeActivity.Builder> {
      public static final ProtoAdapter<PremiumCourseMistakeActivity> ADAPTER = ProtoAdapter.newMessageAdapter(PremiumCourseMistakeActivity.class);

      private static final long serialVersionUID = 0L;

      @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT64")
      public final Long id;

      @WireField(tag = 2, adapter = "com.liulishuo.core_course.ActivityType$Enum#ADAPTER")
      public final com.liulishuo.core_course.ActivityType.Enum activity_type;

      @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
      public final String level_id;

      @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING")
      public final String unit_id;

      @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#STRING")
      public final String lesson_id;

      @WireField(tag = 6, adapter = "com.liulishuo.core_course.SessionType$Enum#ADAPTER")
      public final com.liulishuo.core_course.SessionType.Enum lesson_type;

      @WireField(tag = 7, adapter = "com.liulishuo.core_course.SessionKind$Enum#ADAPTER")
      public final com.liulishuo.core_course.SessionKind.Enum lesson_kind;

      public PremiumCourseMistakeActivity(Long id, com.liulishuo.core_course.ActivityType.Enum activity_type, String level_id, String unit_id, String lesson_id, com.liulishuo.core_course.SessionType.Enum lesson_type, com.liulishuo.core_course.SessionKind.Enum lesson_kind) {
        this(id, activity_type, level_id, unit_id, lesson_id, lesson_type, lesson_kind, ByteString.EMPTY);
      }

      /**
       * Builds the message with unknown bytes attached; the same parameter order applies as in
       * PremiumCourseActivity.
       */
      public PremiumCourseMistakeActivity(Long id, com.liulishuo.core_course.ActivityType.Enum activity_type, String level_id, String unit_id, String lesson_id, com.liulishuo.core_course.SessionType.Enum lesson_type, com.liulishuo.core_course.SessionKind.Enum lesson_kind, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.id = id;
        this.activity_type = activity_type;
        this.level_id = level_id;
        this.unit_id = unit_id;
        this.lesson_id = lesson_id;
        this.lesson_type = lesson_type;
        this.lesson_kind = lesson_kind;
      }

      @Override
      public Builder newBuilder() {
        Builder builder = new Builder();
        builder.id = id;
        builder.activity_type = activity_type;
        builder.level_id = level_id;
        builder.unit_id = unit_id;
        builder.lesson_id = lesson_id;
        builder.lesson_type = lesson_type;
        builder.lesson_kind = lesson_kind;
        builder.addUnknownFields(unknownFields());
        return builder;
      }

      @Override
      public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof PremiumCourseMistakeActivity)) return false;
        PremiumCourseMistakeActivity o = (PremiumCourseMistakeActivity) other;
        // Compares seven fields and the unknown bytes; only this exact class can compare equal.
        return unknownFields().equals(o.unknownFields()) && Internal.equals(id, o.id) && Internal.equals(activity_type, o.activity_type) && Internal.equals(level_id, o.level_id) && Internal.equals(unit_id, o.unit_id) && Internal.equals(lesson_id, o.lesson_id) && Internal.equals(lesson_type, o.lesson_type) && Internal.equals(lesson_kind, o.lesson_kind);
      }

      @Override
      public int hashCode() {
        // Uses the same seven-step 37-multiplier fold as PremiumCourseActivity, so equal values in
        // the two classes also hash alike.
        int result = unknownFields().hashCode();
        result = result * 37 + (id != null ? id.hashCode() : 0);
        result = result * 37 + (activity_type != null ? activity_type.hashCode() : 0);
        result = result * 37 + (level_id != null ? level_id.hashCode() : 0);
        result = result * 37 + (unit_id != null ? unit_id.hashCode() : 0);
        result = result * 37 + (lesson_id != null ? lesson_id.hashCode() : 0);
        result = result * 37 + (lesson_type != null ? lesson_type.hashCode() : 0);
        result = result * 37 + (lesson_kind != null ? lesson_kind.hashCode() : 0);
        return result;
      }

      /**
       * A mutable holder with no checks.
       */
      public static final class Builder extends Message.Builder<PremiumCourseMistakeActivity, Builder> {
        public Long id;
        public com.liulishuo.core_course.ActivityType.Enum activity_type;
        public String level_id;
        public String unit_id;
        public String lesson_id;
        public com.liulishuo.core_course.SessionType.Enum lesson_type;
        public com.liulishuo.core_course.SessionKind.Enum lesson_kind;

        public Builder() {
        }

        public Builder id(Long id) {
          this.id = id;
          return this;
        }

        public Builder activity_type(com.liulishuo.core_course.ActivityType.Enum activity_type) {
          this.activity_type = activity_type;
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

        public Builder lesson_id(String lesson_id) {
          this.lesson_id = lesson_id;
          return this;
        }

        public Builder lesson_type(com.liulishuo.core_course.SessionType.Enum lesson_type) {
          this.lesson_type = lesson_type;
          return this;
        }

        public Builder lesson_kind(com.liulishuo.core_course.SessionKind.Enum lesson_kind) {
          this.lesson_kind = lesson_kind;
          return this;
        }

        @Override
        public PremiumCourseMistakeActivity build() {
          // Hands the builder's values and unknown bytes to the constructor in declaration order.
          return new PremiumCourseMistakeActivity(id, activity_type, level_id, unit_id, lesson_id, lesson_type, lesson_kind, super.buildUnknownFields());
        }
      }
    }

    /**
     * Has PremiumCourseActivity's seven fields plus lang at tag 8. Bytes from a
     * PremiumCourseActivity decode into this class with lang null. In the other direction, lang
     * ends up in the older class's unknownFields.
     */
    public static final class PremiumCourseLingoActivity extends Message<PremiumCourseLingoActivity, PremiumCourseLingoActivity.Builder> {
      public static final ProtoAdapter<PremiumCourseLingoActivity> ADAPTER = ProtoAdapter.newMessageAdapter(PremiumCourseLingoActivity.class);

      private static final long serialVersionUID = 0L;

      @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT64")
      public final Long id;

      @WireField(tag = 2, adapter = "com.liulishuo.core_course.ActivityType$Enum#ADAPTER")
      public final com.liulishuo.core_course.ActivityType.Enum activity_type;

      @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
      public final String level_id;

      @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING")
      public final String unit_id;

      @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#STRING")
      public final String lesson_id;

      @WireField(tag = 6, adapter = "com.liulishuo.core_course.SessionType$Enum#ADAPTER")
      public final com.liulishuo.core_course.SessionType.Enum lesson_type;

      @WireField(tag = 7, adapter = "com.liulishuo.core_course.SessionKind$Enum#ADAPTER")
      public final com.liulishuo.core_course.SessionKind.Enum lesson_kind;

      /**
       * The adapter for this language enum is named by string and resolved at run time.
       */
      @WireField(tag = 8, adapter = "enums.Lang$Enum#ADAPTER")
      public final enums.Lang.Enum lang;

      public PremiumCourseLingoActivity(Long id, com.liulishuo.core_course.ActivityType.Enum activity_type, String level_id, String unit_id, String lesson_id, com.liulishuo.core_course.SessionType.Enum lesson_type, com.liulishuo.core_course.SessionKind.Enum lesson_kind, enums.Lang.Enum lang) {
        this(id, activity_type, level_id, unit_id, lesson_id, lesson_type, lesson_kind, lang, ByteString.EMPTY);
      }

      /**
       * Takes eight parameters in declaration order, with lang last.
       */
      public PremiumCourseLingoActivity(Long id, com.liulishuo.core_course.ActivityType.Enum activity_type, String level_id, String unit_id, String lesson_id, com.liulishuo.core_course.SessionType.Enum lesson_type, com.liulishuo.core_course.SessionKind.Enum lesson_kind, enums.Lang.Enum lang, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.id = id;
        this.activity_type = activity_type;
        this.level_id = level_id;
        this.unit_id = unit_id;
        this.lesson_id = lesson_id;
        this.lesson_type = lesson_type;
        this.lesson_kind = lesson_kind;
        this.lang = lang;
      }

      @Override
      public Builder newBuilder() {
        Builder builder = new Builder();
        builder.id = id;
        builder.activity_type = activity_type;
        builder.level_id = level_id;
        builder.unit_id = unit_id;
        builder.lesson_id = lesson_id;
        builder.lesson_type = lesson_type;
        builder.lesson_kind = lesson_kind;
        builder.lang = lang;
        builder.addUnknownFields(unknownFields());
        return builder;
      }

      @Override
      public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof PremiumCourseLingoActivity)) return false;
        PremiumCourseLingoActivity o = (PremiumCourseLingoActivity) other;
        // Compares eight fields plus unknown bytes, so two activities that differ only in lang are
        // not equal.
        return unknownFields().equals(o.unknownFields()) && Internal.equals(id, o.id) && Internal.equals(activity_type, o.activity_type) && Internal.equals(level_id, o.level_id) && Internal.equals(unit_id, o.unit_id) && Internal.equals(lesson_id, o.lesson_id) && Internal.equals(lesson_type, o.lesson_type) && Internal.equals(lesson_kind, o.lesson_kind) && Internal.equals(lang, o.lang);
      }

      @Override
      public int hashCode() {
        // Folds eight fields. lang is last, so its hash is added once without being multiplied.
        int result = unknownFields().hashCode();
        result = result * 37 + (id != null ? id.hashCode() : 0);
        result = result * 37 + (activity_type != null ? activity_type.hashCode() : 0);
        result = result * 37 + (level_id != null ? level_id.hashCode() : 0);
        result = result * 37 + (unit_id != null ? unit_id.hashCode() : 0);
        result = result * 37 + (lesson_id != null ? lesson_id.hashCode() : 0);
        result = result * 37 + (lesson_type != null ? lesson_type.hashCode() : 0);
        result = result * 37 + (lesson_kind != null ? lesson_kind.hashCode() : 0);
        result = result * 37 + (lang != null ? lang.hashCode() : 0);
        return result;
      }

      /**
       * Eight public fields; build() accepts any of them null.
       */
      public static final class Builder extends Message.Builder<PremiumCourseLingoActivity, Builder> {
        public Long id;
        public com.liulishuo.core_course.ActivityType.Enum activity_type;
        public String level_id;
        public String unit_id;
        public String lesson_id;
        public com.liulishuo.core_course.SessionType.Enum lesson_type;
        public com.liulishuo.core_course.SessionKind.Enum lesson_kind;
        public enums.Lang.Enum lang;

        public Builder() {
        }

        public Builder id(Long id) {
          this.id = id;
          return this;
        }

        public Builder activity_type(com.liulishuo.core_course.ActivityType.Enum activity_type) {
          this.activity_type = activity_type;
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

        public Builder lesson_id(String lesson_id) {
          this.lesson_id = lesson_id;
          return this;
        }

        public Builder lesson_type(com.liulishuo.core_course.SessionType.Enum lesson_type) {
          this.lesson_type = lesson_type;
          return this;
        }

        public Builder lesson_kind(com.liulishuo.core_course.SessionKind.Enum lesson_kind) {
          this.lesson_kind = lesson_kind;
          return this;
        }

        public Builder lang(enums.Lang.Enum lang) {
          this.lang = lang;
          return this;
        }

        @Override
        public PremiumCourseLingoActivity build() {
          // Passes lang in the eighth position, matching the constructor.
          return new PremiumCourseLingoActivity(id, activity_type, level_id, unit_id, lesson_id, lesson_type, lesson_kind, lang, super.buildUnknownFields());
        }
      }
    }

    /**
     * Holds business English activity detail. It differs from PremiumCourseActivity in two ways:
     * id is a String, and tag 3 is milestone_id rather than level_id. Both classes use tags 4 to 7
     * for the same unit, lesson and lesson type and kind fields.
     */
    public static final class BusinessEnglishActivity extends Message<BusinessEnglishActivity, BusinessEnglishActivity.Builder> {
      public static final ProtoAdapter<BusinessEnglishActivity> ADAPTER = ProtoAdapter.newMessageAdapter(BusinessEnglishActivity.class);

      private static final long serialVersionUID = 0L;

      /**
       * A STRING id under tag 1, where the premium course classes write INT64. Data encoded by one
       * of them does not decode as the other's id.
       */
      @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
      public final String id;

      @WireField(tag = 2, adapter = "com.liulishuo.core_course.ActivityType$Enum#ADAPTER")
      public final com.liulishuo.core_course.ActivityType.Enum activity_type;

      /**
       * Tag 3, the same tag that level_id uses in the premium course classes.
       */
      @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
      public final String milestone_id;

      @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING")
      public final String unit_id;

      @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#STRING")
      public final String lesson_id;

      @WireField(tag = 6, adapter = "com.liulishuo.core_course.SessionType$Enum#ADAPTER")
      public final com.liulishuo.core_course.SessionType.Enum lesson_type;

      @WireField(tag = 7, adapter = "com.liulishuo.core_course.SessionKind$Enum#ADAPTER")
      public final com.liulishuo.core_course.SessionKind.Enum lesson_kind;

      public BusinessEnglishActivity(String id, com.liulishuo.core_course.ActivityType.Enum activity_type, String milestone_id, String unit_id, String lesson_id, com.liulishuo.core_course.SessionType.Enum lesson_type, com.liulishuo.core_course.SessionKind.Enum lesson_kind) {
        this(id, activity_type, milestone_id, unit_id, lesson_id, lesson_type, lesson_kind, ByteString.EMPTY);
      }

      /**
       * Parameter order is id, activity_type, milestone_id, unit_id, lesson_id, lesson_type,
       * lesson_kind. Three of those are adjacent Strings.
       */
      public BusinessEnglishActivity(String id, com.liulishuo.core_course.ActivityType.Enum activity_type, String milestone_id, String unit_id, String lesson_id, com.liulishuo.core_course.SessionType.Enum lesson_type, com.liulishuo.core_course.SessionKind.Enum lesson_kind, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.id = id;
        this.activity_type = activity_type;
        this.milestone_id = milestone_id;
        this.unit_id = unit_id;
        this.lesson_id = lesson_id;
        this.lesson_type = lesson_type;
        this.lesson_kind = lesson_kind;
      }

      @Override
      public Builder newBuilder() {
        Builder builder = new Builder();
        builder.id = id;
        builder.activity_type = activity_type;
        builder.milestone_id = milestone_id;
        builder.unit_id = unit_id;
        builder.lesson_id = lesson_id;
        builder.lesson_type = lesson_type;
        builder.lesson_kind = lesson_kind;
        builder.addUnknownFields(unknownFields());
        return builder;
      }

      @Override
      public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof BusinessEnglishActivity)) return false;
        BusinessEnglishActivity o = (BusinessEnglishActivity) other;
        // Compares seven fields and the unknown bytes by value.
        return unknownFields().equals(o.unknownFields()) && Internal.equals(id, o.id) && Internal.equals(activity_type, o.activity_type) && Internal.equals(milestone_id, o.milestone_id) && Internal.equals(unit_id, o.unit_id) && Internal.equals(lesson_id, o.lesson_id) && Internal.equals(lesson_type, o.lesson_type) && Internal.equals(lesson_kind, o.lesson_kind);
      }

      @Override
      public int hashCode() {
        // Uses the seven-step 37-multiplier fold. A String id hashes by its content, so equal ids
        // give equal contributions.
        int result = unknownFields().hashCode();
        result = result * 37 + (id != null ? id.hashCode() : 0);
        result = result * 37 + (activity_type != null ? activity_type.hashCode() : 0);
        result = result * 37 + (milestone_id != null ? milestone_id.hashCode() : 0);
        result = result * 37 + (unit_id != null ? unit_id.hashCode() : 0);
        result = result * 37 + (lesson_id != null ? lesson_id.hashCode() : 0);
        result = result * 37 + (lesson_type != null ? lesson_type.hashCode() : 0);
        result = result * 37 + (lesson_kind != null ? lesson_kind.hashCode() : 0);
        return result;
      }

      /**
       * A mutable holder with no checks.
       */
      public static final class Builder extends Message.Builder<BusinessEnglishActivity, Builder> {
        public String id;
        public com.liulishuo.core_course.ActivityType.Enum activity_type;
        public String milestone_id;
        public String unit_id;
        public String lesson_id;
        public com.liulishuo.core_course.SessionType.Enum lesson_type;
        public com.liulishuo.core_course.SessionKind.Enum lesson_kind;

        public Builder() {
        }

        public Builder id(String id) {
          this.id = id;
          return this;
        }

        public Builder activity_type(com.liulishuo.core_course.ActivityType.Enum activity_type) {
          this.activity_type = activity_type;
          return this;
        }

        public Builder milestone_id(String milestone_id) {
          this.milestone_id = milestone_id;
          return this;
        }

        public Builder unit_id(String unit_id) {
          this.unit_id = unit_id;
          return this;
        }

        public Builder lesson_id(String lesson_id) {
          this.lesson_id = lesson_id;
          return this;
        }

        public Builder lesson_type(com.liulishuo.core_course.SessionType.Enum lesson_type) {
          this.lesson_type = lesson_type;
          return this;
        }

        public Builder lesson_kind(com.liulishuo.core_course.SessionKind.Enum lesson_kind) {
          this.lesson_kind = lesson_kind;
          return this;
        }

        @Override
        public BusinessEnglishActivity build() {
          // Keeps declaration order when building.
          return new BusinessEnglishActivity(id, activity_type, milestone_id, unit_id, lesson_id, lesson_type, lesson_kind, super.buildUnknownFields());
        }
      }
    }

    /**
     * Has the same tags and types as BusinessEnglishActivity, so encoded bytes move between the
     * two unchanged. Equality, however, needs the exact class.
     */
    public static final class BusinessEnglishMistakeActivity extends Message<BusinessEnglishMistakeActivity, BusinessEnglishMistakeActivity.Builder> {
      public static final ProtoAdapter<BusinessEnglishMistakeActivity> ADAPTER = ProtoAdapter.newMessageAdapter(BusinessEnglishMistakeActivity.class);

      private static final long serialVersionUID = 0L;

      @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
      public final String id;

      @WireField(tag = 2, adapter = "com.liulishuo.core_course.ActivityType$Enum#ADAPTER")
      public final com.liulishuo.core_course.ActivityType.Enum activity_type;

      @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
      public final String milestone_id;

      @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING")
      public final String unit_id;

      @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#STRING")
      public final String lesson_id;

      @WireField(tag = 6, adapter = "com.liulishuo.core_course.SessionType$Enum#ADAPTER")
      public final com.liulishuo.core_course.SessionType.Enum lesson_type;

      @WireField(tag = 7, adapter = "com.liulishuo.core_course.SessionKind$Enum#ADAPTER")
      public final com.liulishuo.core_course.SessionKind.Enum lesson_kind;

      public BusinessEnglishMistakeActivity(String id, com.liulishuo.core_course.ActivityType.Enum activity_type, String milestone_id, String unit_id, String lesson_id, com.liulishuo.core_course.SessionType.Enum lesson_type, com.liulishuo.core_course.SessionKind.Enum lesson_kind) {
        this(id, activity_type, milestone_id, unit_id, lesson_id, lesson_type, lesson_kind, ByteString.EMPTY);
      }

      /**
       * Builds the message with unknown bytes attached, using the same order as
       * BusinessEnglishActivity.
       */
      public BusinessEnglishMistakeActivity(String id, com.liulishuo.core_course.ActivityType.Enum activity_type, String milestone_id, String unit_id, String lesson_id, com.liulishuo.core_course.SessionType.Enum lesson_type, com.liulishuo.core_course.SessionKind.Enum lesson_kind, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.id = id;
        this.activity_type = activity_type;
        this.milestone_id = milestone_id;
        this.unit_id = unit_id;
        this.lesson_id = lesson_id;
        this.lesson_type = lesson_type;
        this.lesson_kind = lesson_kind;
      }

      @Override
      public Builder newBuilder() {
        Builder builder = new Builder();
        builder.id = id;
        builder.activity_type = activity_type;
        builder.milestone_id = milestone_id;
        builder.unit_id = unit_id;
        builder.lesson_id = lesson_id;
        builder.lesson_type = lesson_type;
        builder.lesson_kind = lesson_kind;
        builder.addUnknownFields(unknownFields());
        return builder;
      }

      @Override
      public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof BusinessEnglishMistakeActivity)) return false;
        BusinessEnglishMistakeActivity o = (BusinessEnglishMistakeActivity) other;
        // Compares seven fields and the unknown bytes; instances of BusinessEnglishActivity never
        // compare equal to this.
        return unknownFields().equals(o.unknownFields()) && Internal.equals(id, o.id) && Internal.equals(activity_type, o.activity_type) && Internal.equals(milestone_id, o.milestone_id) && Internal.equals(unit_id, o.unit_id) && Internal.equals(lesson_id, o.lesson_id) && Internal.equals(lesson_type, o.lesson_type) && Internal.equals(lesson_kind, o.lesson_kind);
      }

      @Override
      public int hashCode() {
        // Uses the seven-step fold.
        int result = unknownFields().hashCode();
        result = result * 37 + (id != null ? id.hashCode() : 0);
        result = result * 37 + (activity_type != null ? activity_type.hashCode() : 0);
        result = result * 37 + (milestone_id != null ? milestone_id.hashCode() : 0);
        result = result * 37 + (unit_id != null ? unit_id.hashCode() : 0);
        result = result * 37 + (lesson_id != null ? lesson_id.hashCode() : 0);
        result = result * 37 + (lesson_type != null ? lesson_type.hashCode() : 0);
        result = result * 37 + (lesson_kind != null ? lesson_kind.hashCode() : 0);
        return result;
      }

      /**
       * A mutable holder for the seven fields.
       */
      public static final class Builder extends Message.Builder<BusinessEnglishMistakeActivity, Builder> {
        public String id;
        public com.liulishuo.core_course.ActivityType.Enum activity_type;
        public String milestone_id;
        public String unit_id;
        public String lesson_id;
        public com.liulishuo.core_course.SessionType.Enum lesson_type;
        public com.liulishuo.core_course.SessionKind.Enum lesson_kind;

        public Builder() {
        }

        public Builder id(String id) {
          this.id = id;
          return this;
        }

        public Builder activity_type(com.liulishuo.core_course.ActivityType.Enum activity_type) {
          this.activity_type = activity_type;
          return this;
        }

        public Builder milestone_id(String milestone_id) {
          this.milestone_id = milestone_id;
          return this;
        }

        public Builder unit_id(String unit_id) {
          this.unit_id = unit_id;
          return this;
        }

        public Builder lesson_id(String lesson_id) {
          this.lesson_id = lesson_id;
          return this;
        }

        public Builder lesson_type(com.liulishuo.core_course.SessionType.Enum lesson_type) {
          this.lesson_type = lesson_type;
          return this;
        }

        public Builder lesson_kind(com.liulishuo.core_course.SessionKind.Enum lesson_kind) {
          this.lesson_kind = lesson_kind;
          return this;
        }

        @Override
        public BusinessEnglishMistakeActivity build() {
          // Passes the values through in declaration order.
          return new BusinessEnglishMistakeActivity(id, activity_type, milestone_id, unit_id, lesson_id, lesson_type, lesson_kind, super.buildUnknownFields());
        }
      }
    }

    /**
     * Holds a numeric id and a string bedd_id. Both are optional.
     */
    public static final class BusinessEnglishAlix extends Message<BusinessEnglishAlix, BusinessEnglishAlix.Builder> {
      public static final ProtoAdapter<BusinessEnglishAlix> ADAPTER = ProtoAdapter.newMessageAdapter(BusinessEnglishAlix.class);

      private static final long serialVersionUID = 0L;

      /**
       * An INT64 here, while BusinessEnglishMT writes its id as a STRING.
       */
      @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT64")
      public final Long id;

      /**
       * Free text, stored as given.
       */
      @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
      public final String bedd_id;

      public BusinessEnglishAlix(Long id, String bedd_id) {
        this(id, bedd_id, ByteString.EMPTY);
      }

      public BusinessEnglishAlix(Long id, String bedd_id, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.id = id;
        this.bedd_id = bedd_id;
      }

      @Override
      public Builder newBuilder() {
        Builder builder = new Builder();
        builder.id = id;
        builder.bedd_id = bedd_id;
        builder.addUnknownFields(unknownFields());
        return builder;
      }

      @Override
      public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof BusinessEnglishAlix)) return false;
        BusinessEnglishAlix o = (BusinessEnglishAlix) other;
        // Compares two fields plus unknown bytes.
        return unknownFields().equals(o.unknownFields()) && Internal.equals(id, o.id) && Internal.equals(bedd_id, o.bedd_id);
      }

      @Override
      public int hashCode() {
        // With only id = 2 set, the result is (37u + 2)·37 = 1369u + 74.
        int result = unknownFields().hashCode();
        result = result * 37 + (id != null ? id.hashCode() : 0);
        result = result * 37 + (bedd_id != null ? bedd_id.hashCode() : 0);
        return result;
      }

      public static final class Builder extends Message.Builder<BusinessEnglishAlix, Builder> {
        public Long id;
        public String bedd_id;

        public Builder() {
        }

        public Builder id(Long id) {
          this.id = id;
          return this;
        }

        public Builder bedd_id(String bedd_id) {
          this.bedd_id = bedd_id;
          return this;
        }

        @Override
        public BusinessEnglishAlix build() {
          // Reattaches the unknown bytes from the builder.
          return new BusinessEnglishAlix(id, bedd_id, super.buildUnknownFields());
        }
      }
    }

    /**
     * Holds two string identifiers, id and milestone_id, both optional.
     */
    public static final class BusinessEnglishMT extends Message<BusinessEnglishMT, BusinessEnglishMT.Builder> {
      public static final ProtoAdapter<BusinessEnglishMT> ADAPTER = ProtoAdapter.newMessageAdapter(BusinessEnglishMT.class);

      private static final long serialVersionUID = 0L;

      /**
       * A STRING id under tag 1.
       */
      @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
      public final String id;

      @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
      public final String milestone_id;

      public BusinessEnglishMT(String id, String milestone_id) {
        this(id, milestone_id, ByteString.EMPTY);
      }

      public BusinessEnglishMT(String id, String milestone_id, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.id = id;
        this.milestone_id = milestone_id;
      }

      @Override
      public Builder newBuilder() {
        Builder builder = new Builder();
        builder.id = id;
        builder.milestone_id = milestone_id;
        builder.addUnknownFields(unknownFields());
        return builder;
      }

      @Override
      public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof BusinessEnglishMT)) return false;
        BusinessEnglishMT o = (BusinessEnglishMT) other;
        // Compares two strings and the unknown bytes by content.
        return unknownFields().equals(o.unknownFields()) && Internal.equals(id, o.id) && Internal.equals(milestone_id, o.milestone_id);
      }

      @Override
      public int hashCode() {
        // Uses a two-step fold: 1369u + 37·hash(id) + hash(milestone_id), wrapping on overflow.
        int result = unknownFields().hashCode();
        result = result * 37 + (id != null ? id.hashCode() : 0);
        result = result * 37 + (milestone_id != null ? milestone_id.hashCode() : 0);
        return result;
      }

      public static final class Builder extends Message.Builder<BusinessEnglishMT, Builder> {
        public String id;
        public String milestone_id;

        public Builder() {
        }

        public Builder id(String id) {
          this.id = id;
          return this;
        }

        public Builder milestone_id(String milestone_id) {
          this.milestone_id = milestone_id;
          return this;
        }

        @Override
        public BusinessEnglishMT build() {
          // Keeps the id and milestone_id order.
          return new BusinessEnglishMT(id, milestone_id, super.buildUnknownFields());
        }
      }
    }

    /**
     * Holds a numeric lesson_id and a string session.
     */
    public static final class Libra extends Message<Libra, Libra.Builder> {
      public static final ProtoAdapter<Libra> ADAPTER = ProtoAdapter.newMessageAdapter(Libra.class);

      private static final long serialVersionUID = 0L;

      /**
       * An INT64, unlike the String lesson_id fields in the other activity classes.
       */
      @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT64")
      public final Long lesson_id;

      /**
       * Free text under tag 2; nothing here parses it.
       */
      @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
      public final String session;

      public Libra(Long lesson_id, String session) {
        this(lesson_id, session, ByteString.EMPTY);
      }

      public Libra(Long lesson_id, String session, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.lesson_id = lesson_id;
        this.session = session;
      }

      @Override
      public Builder newBuilder() {
        Builder builder = new Builder();
        builder.lesson_id = lesson_id;
        builder.session = session;
        builder.addUnknownFields(unknownFields());
        return builder;
      }

      @Override
      public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof Libra)) return false;
        Libra o = (Libra) other;
        // Compares both fields and the unknown bytes.
        return unknownFields().equals(o.unknownFields()) && Internal.equals(lesson_id, o.lesson_id) && Internal.equals(session, o.session);
      }

      @Override
      public int hashCode() {
        // With lesson_id = 9 and session null, the result is (37u + 9)·37 = 1369u + 333.
        int result = unknownFields().hashCode();
        result = result * 37 + (lesson_id != null ? lesson_id.hashCode() : 0);
        result = result * 37 + (session != null ? session.hashCode() : 0);
        return result;
      }

      public static final class Builder extends Message.Builder<Libra, Builder> {
        public Long lesson_id;
        public String session;

        public Builder() {
        }

        public Builder lesson_id(Long lesson_id) {
          this.lesson_id = lesson_id;
          return this;
        }

        public Builder session(String session) {
          this.session = session;
          return this;
        }

        @Override
        public Libra build() {
          // Passes lesson_id first and session second, matching the constructor.
          return new Libra(lesson_id, session, super.buildUnknownFields());
        }
      }
    }

    /**
     * Holds a numeric id, an activity type and a free-text title.
     */
    public static final class LevelTestActivity extends Message<LevelTestActivity, LevelTestActivity.Builder> {
      public static final ProtoAdapter<LevelTestActivity> ADAPTER = ProtoAdapter.newMessageAdapter(LevelTestActivity.class);

      private static final long serialVersionUID = 0L;

      /**
       * INT64.
       */
      @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT64")
      public final Long id;

      @WireField(tag = 2, adapter = "com.liulishuo.core_course.ActivityType$Enum#ADAPTER")
      public final com.liulishuo.core_course.ActivityType.Enum activity_type;

      /**
       * Stored as given with no length or format check.
       */
      @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
      public final String title;

      public LevelTestActivity(Long id, com.liulishuo.core_course.ActivityType.Enum activity_type, String title) {
        this(id, activity_type, title, ByteString.EMPTY);
      }

      public LevelTestActivity(Long id, com.liulishuo.core_course.ActivityType.Enum activity_type, String title, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.id = id;
        this.activity_type = activity_type;
        this.title = title;
      }

      @Override
      public Builder newBuilder() {
        Builder builder = new Builder();
        builder.id = id;
        builder.activity_type = activity_type;
        builder.title = title;
        builder.addUnknownFields(unknownFields());
        return builder;
      }

      @Override
      public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof LevelTestActivity)) return false;
        LevelTestActivity o = (LevelTestActivity) other;
        // Compares three fields and the unknown bytes.
        return unknownFields().equals(o.unknownFields()) && Internal.equals(id, o.id) && Internal.equals(activity_type, o.activity_type) && Internal.equals(title, o.title);
      }

      @Override
      public int hashCode() {
        // Uses a three-step fold; activity_type adds an identity-based enum hash.
        int result = unknownFields().hashCode();
        result = result * 37 + (id != null ? id.hashCode() : 0);
        result = result * 37 + (activity_type != null ? activity_type.hashCode() : 0);
        result = result * 37 + (title != null ? title.hashCode() : 0);
        return result;
      }

      public static final class Builder extends Message.Builder<LevelTestActivity, Builder> {
        public Long id;
        public com.liulishuo.core_course.ActivityType.Enum activity_type;
        public String title;

        public Builder() {
        }

        public Builder id(Long id) {
          this.id = id;
          return this;
        }

        public Builder activity_type(com.liulishuo.core_course.ActivityType.Enum activity_type) {
          this.activity_type = activity_type;
          return this;
        }

        public Builder title(String title) {
          this.title = title;
          return this;
        }

        @Override
        public LevelTestActivity build() {
          // Keeps the id, activity_type, title order.
          return new LevelTestActivity(id, activity_type, title, super.buildUnknownFields());
        }
      }
    }

    /**
     * Holds a single numeric id.
     */
    public static final class LingochampAlix extends Message<LingochampAlix, LingochampAlix.Builder> {
      public static final ProtoAdapter<LingochampAlix> ADAPTER = ProtoAdapter.newMessageAdapter(LingochampAlix.class);

      private static final long serialVersionUID = 0L;

      @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT64")
      public final Long id;

      public LingochampAlix(Long id) {
        this(id, ByteString.EMPTY);
      }

      public LingochampAlix(Long id, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // The message's only field.
        this.id = id;
      }

      @Override
      public Builder newBuilder() {
        Builder builder = new Builder();
        builder.id = id;
        builder.addUnknownFields(unknownFields());
        return builder;
      }

      @Override
      public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof LingochampAlix)) return false;
        LingochampAlix o = (LingochampAlix) other;
        // With a single field, equality reduces to matching id and unknown bytes.
        return unknownFields().equals(o.unknownFields()) && Internal.equals(id, o.id);
      }

      @Override
      public int hashCode() {
        // id = 7 gives 37u + 7.
        int result = unknownFields().hashCode();
        result = result * 37 + (id != null ? id.hashCode() : 0);
        return result;
      }

      public static final class Builder extends Message.Builder<LingochampAlix, Builder> {
        public Long id;

        public Builder() {
        }

        public Builder id(Long id) {
          this.id = id;
          return this;
        }

        @Override
        public LingochampAlix build() {
          // Reattaches any unknown bytes from the builder.
          return new LingochampAlix(id, super.buildUnknownFields());
        }
      }
    }

    /**
     * Holds a timestamp string, an activity id string and an activity type.
     */
    public static final class LingochampPT extends Message<LingochampPT, LingochampPT.Builder> {
      public static final ProtoAdapter<LingochampPT> ADAPTER = ProtoAdapter.newMessageAdapter(LingochampPT.class);

      private static final long serialVersionUID = 0L;

      /**
       * Declared as STRING, so whatever number it stands for travels as text. No code here parses
       * or checks it.
       */
      @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
      public final String pt_timestamp_usec;

      /**
       * Another free-text id, as in LingochampAudio.activity_id.
       */
      @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
      public final String activity_id;

      @WireField(tag = 3, adapter = "com.liulishuo.core_course.ActivityType$Enum#ADAPTER")
      public final com.liulishuo.core_course.ActivityType.Enum activity_type;

      public LingochampPT(String pt_timestamp_usec, String activity_id, com.liulishuo.core_course.ActivityType.Enum activity_type) {
        this(pt_timestamp_usec, activity_id, activity_type, ByteString.EMPTY);
      }

      public LingochampPT(String pt_timestamp_usec, String activity_id, com.liulishuo.core_course.ActivityType.Enum activity_type, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.pt_timestamp_usec = pt_timestamp_usec;
        this.activity_id = activity_id;
        this.activity_type = activity_type;
      }

      @Override
      public Builder newBuilder() {
        Builder builder = new Builder();
        builder.pt_timestamp_usec = pt_timestamp_usec;
        builder.activity_id = activity_id;
        builder.activity_type = activity_type;
        builder.addUnknownFields(unknownFields());
        return builder;
      }

      @Override
      public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof LingochampPT)) return false;
        LingochampPT o = (LingochampPT) other;
        // Compares three fields and the unknown bytes; the timestamps are compared as strings, so
        // "010" and "10" differ.
        return unknownFields().equals(o.unknownFields()) && Internal.equals(pt_timestamp_usec, o.pt_timestamp_usec) && Internal.equals(activity_id, o.activity_id) && Internal.equals(activity_type, o.activity_type);
      }

      @Override
      public int hashCode() {
        // Uses a three-step fold; the string fields hash by content.
        int result = unknownFields().hashCode();
        result = result * 37 + (pt_timestamp_usec != null ? pt_timestamp_usec.hashCode() : 0);
        result = result * 37 + (activity_id != null ? activity_id.hashCode() : 0);
        result = result * 37 + (activity_type != null ? activity_type.hashCode() : 0);
        return result;
      }

      public static final class Builder extends Message.Builder<LingochampPT, Builder> {
        public String pt_timestamp_usec;
        public String activity_id;
        public com.liulishuo.core_course.ActivityType.Enum activity_type;

        public Builder() {
        }

        public Builder pt_timestamp_usec(String pt_timestamp_usec) {
          this.pt_timestamp_usec = pt_timestamp_usec;
          return this;
        }

        public Builder activity_id(String activity_id) {
          this.activity_id = activity_id;
          return this;
        }

        public Builder activity_type(com.liulishuo.core_course.ActivityType.Enum activity_type) {
          this.activity_type = activity_type;
          return this;
        }

        @Override
        public LingochampPT build() {
          // Keeps declaration order when building.
          return new LingochampPT(pt_timestamp_usec, activity_id, activity_type, super.buildUnknownFields());
        }
      }
    }

    /**
     * Holds one string id.
     */
    public static final class LingochampVideoCourse extends Message<LingochampVideoCourse, LingochampVideoCourse.Builder> {
      public static final ProtoAdapter<LingochampVideoCourse> ADAPTER = ProtoAdapter.newMessageAdapter(LingochampVideoCourse.class);

      private static final long serialVersionUID = 0L;

      @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
      public final String id;

      public LingochampVideoCourse(String id) {
        this(id, ByteString.EMPTY);
      }

      public LingochampVideoCourse(String id, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // Stored as given.
        this.id = id;
      }

      @Override
      public Builder newBuilder() {
        Builder builder = new Builder();
        builder.id = id;
        builder.addUnknownFields(unknownFields());
        return builder;
      }

      @Override
      public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof LingochampVideoCourse)) return false;
        LingochampVideoCourse o = (LingochampVideoCourse) other;
        // Compares id and the unknown bytes.
        return unknownFields().equals(o.unknownFields()) && Internal.equals(id, o.id);
      }

      @Override
      public int hashCode() {
        // A one-step fold: 37u + hash(id).
        int result = unknownFields().hashCode();
        result = result * 37 + (id != null ? id.hashCode() : 0);
        return result;
      }

      public static final class Builder extends Message.Builder<LingochampVideoCourse, Builder> {
        public String id;

        public Builder() {
        }

        public Builder id(String id) {
          this.id = id;
          return this;
        }

        @Override
        public LingochampVideoCourse build() {
          // Reattaches any unknown bytes.
          return new LingochampVideoCourse(id, super.buildUnknownFields());
        }
      }
    }

    /**
     * Holds a string course id and a string lesson id.
     */
    public static final class LingochampMelmeTiaLesson extends Message<LingochampMelmeTiaLesson, LingochampMelmeTiaLesson.Builder> {
      public static final ProtoAdapter<LingochampMelmeTiaLesson> ADAPTER = ProtoAdapter.newMessageAdapter(LingochampMelmeTiaLesson.class);

      private static final long serialVersionUID = 0L;

      /**
       * Both ids are free-text strings with no format check.
       */
      @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
      public final String course_id;

      @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
      public final String lesson_id;

      public LingochampMelmeTiaLesson(String course_id, String lesson_id) {
        this(course_id, lesson_id, ByteString.EMPTY);
      }

      /**
       * Takes course_id first and lesson_id second; both are Strings, so the compiler does not
       * catch a swap.
       */
      public LingochampMelmeTiaLesson(String course_id, String lesson_id, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.course_id = course_id;
        this.lesson_id = lesson_id;
      }

      @Override
      public Builder newBuilder() {
        Builder builder = new Builder();
        builder.course_id = course_id;
        builder.lesson_id = lesson_id;
        builder.addUnknownFields(unknownFields());
        return builder;
      }

      @Override
      public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof LingochampMelmeTiaLesson)) return false;
        LingochampMelmeTiaLesson o = (LingochampMelmeTiaLesson) other;
        // Compares both ids and the unknown bytes by content.
        return unknownFields().equals(o.unknownFields()) && Internal.equals(course_id, o.course_id) && Internal.equals(lesson_id, o.lesson_id);
      }

      @Override
      public int hashCode() {
        // Uses a two-step fold over course_id then lesson_id, so swapping their values changes the
        // hash.
        int result = unknownFields().hashCode();
        result = result * 37 + (course_id != null ? course_id.hashCode() : 0);
        result = result * 37 + (lesson_id != null ? lesson_id.hashCode() : 0);
        return result;
      }

      public static final class Builder extends Message.Builder<LingochampMelmeTiaLesson, Builder> {
        public String course_id;
        public String lesson_id;

        public Builder() {
        }

        public Builder course_id(String course_id) {
          this.course_id = course_id;
          return this;
        }

        public Builder lesson_id(String lesson_id) {
          this.lesson_id = lesson_id;
          return this;
        }

        @Override
        public LingochampMelmeTiaLesson build() {
          // Passes course_id then lesson_id, matching the constructor.
          return new LingochampMelmeTiaLesson(course_id, lesson_id, super.buildUnknownFields());
        }
      }
    }
  }
}
