/*
 * Describes one stored recording: the user and device behind it, app and OS versions, an AppId and
 * Business kind, the spoken text with its score, the record time, a data path, a duration and an
 * id, plus thirteen string slots named ext_*. It is a flat immutable Wire message of 27 fields
 * with tags 1 to 27 and no gaps; the nested Score, RecordTime and LingochampAudio values are
 * encoded through the adapters named in their annotations. Callers fill a Builder, and build()
 * passes every field plus the collected unknown fields positionally to the long constructor.
 * newBuilder() copies them back out, so the constructor, build(), newBuilder(), equals and
 * hashCode must all list the fields in the same order.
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
 * Metadata of one uploaded user recording (the ext_* slots are left empty by the app).
 * Written by hand in the shape of a Wire 2 generated class (the .proto is not in the tree);
 * the runtime message adapter encodes it from the field tags below.
 */
public final class UserAudioMeta extends Message<UserAudioMeta, UserAudioMeta.Builder> {
  /**
   * Created by reflection over this class's WireField annotations; the constructors hand it to
   * Message, so encoding follows the tags declared below.
   */
  public static final ProtoAdapter<UserAudioMeta> ADAPTER = ProtoAdapter.newMessageAdapter(UserAudioMeta.class);

  /**
   * A fixed value stops Java serialization from deriving the version id from the class shape, so
   * adding a field does not change it.
   */
  private static final long serialVersionUID = 0L;

  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long fingerprint;

  /**
   * Adapter strings are not checked by the compiler; a nested type must be written with '$'
   * (AppId$Kind), and a wrong name fails only at run time when the adapter is resolved.
   */
  @WireField(tag = 2, adapter = "com.liulishuo.data_event.AppId$Kind#ADAPTER")
  public final com.liulishuo.data_event.AppId.Kind app_id;

  @WireField(tag = 3, adapter = "com.liulishuo.data_event.Business$Kind#ADAPTER")
  public final com.liulishuo.data_event.Business.Kind business;

  @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long user_id;

  @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String device_id;

  @WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String os_version;

  @WireField(tag = 7, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String app_version;

  @WireField(tag = 8, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String spoken_text;

  /**
   * This is com.liulishuo.data_event.Score, a different class from com.liulishuo.dolemgo.Score,
   * even though both are called Score.
   */
  @WireField(tag = 9, adapter = "com.liulishuo.data_event.Score#ADAPTER")
  public final com.liulishuo.data_event.Score score;

  @WireField(tag = 10, adapter = "com.liulishuo.data_event.RecordTime#ADAPTER")
  public final com.liulishuo.data_event.RecordTime record_time;

  /**
   * Tags 11 to 19 and 23 to 26 are plain string slots; nothing in this class reads or checks them
   * beyond copying, comparing and hashing.
   */
  @WireField(tag = 11, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String ext_11;

  @WireField(tag = 12, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String ext_12;

  @WireField(tag = 13, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String ext_13;

  @WireField(tag = 14, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String ext_14;

  @WireField(tag = 15, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String ext_15;

  @WireField(tag = 16, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String ext_16;

  @WireField(tag = 17, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String ext_17;

  @WireField(tag = 18, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String ext_18;

  @WireField(tag = 19, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String ext_19;

  /**
   * Tags continue at 20 right after ext_19, so data_path, duration_sec and neo_id sit between the
   * two runs of ext_* slots.
   */
  @WireField(tag = 20, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String data_path;

  /**
   * Encoded as a 32-bit FLOAT, so values are rounded to float precision; for example, 3.1f reads
   * back as 3.0999999046325684 when widened to double.
   */
  @WireField(tag = 21, adapter = "com.squareup.wire.ProtoAdapter#FLOAT")
  public final Float duration_sec;

  @WireField(tag = 22, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long neo_id;

  @WireField(tag = 23, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String ext_23;

  @WireField(tag = 24, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String ext_24;

  @WireField(tag = 25, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String ext_25;

  @WireField(tag = 26, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String ext_26;

  /**
   * A nested message kept by reference; equals and hashCode for this class reach into it through
   * its own equals and hashCode.
   */
  @WireField(tag = 27, adapter = "com.liulishuo.data_event.LingochampAudio#ADAPTER")
  public final com.liulishuo.data_event.LingochampAudio lingochamp_audio;

  /**
   * This short form supplies ByteString.EMPTY as unknown fields; it must still list all 27 fields
   * in declaration order.
   */
  public UserAudioMeta(Long fingerprint, com.liulishuo.data_event.AppId.Kind app_id, com.liulishuo.data_event.Business.Kind business, Long user_id, String device_id, String os_version, String app_version, String spoken_text, com.liulishuo.data_event.Score score, com.liulishuo.data_event.RecordTime record_time, String ext_11, String ext_12, String ext_13, String ext_14, String ext_15, String ext_16, String ext_17, String ext_18, String ext_19, String data_path, Float duration_sec, Long neo_id, String ext_23, String ext_24, String ext_25, String ext_26, com.liulishuo.data_event.LingochampAudio lingochamp_audio) {
    this(fingerprint, app_id, business, user_id, device_id, os_version, app_version, spoken_text, score, record_time, ext_11, ext_12, ext_13, ext_14, ext_15, ext_16, ext_17, ext_18, ext_19, data_path, duration_sec, neo_id, ext_23, ext_24, ext_25, ext_26, lingochamp_audio, ByteString.EMPTY);
  }

  /**
   * All 27 fields plus unknownFields are positional, and long runs of adjacent String parameters
   * mean that swapping, say, ext_11 and ext_12 compiles silently and stores each value under the
   * other's tag.
   */
  public UserAudioMeta(Long fingerprint, com.liulishuo.data_event.AppId.Kind app_id, com.liulishuo.data_event.Business.Kind business, Long user_id, String device_id, String os_version, String app_version, String spoken_text, com.liulishuo.data_event.Score score, com.liulishuo.data_event.RecordTime record_time, String ext_11, String ext_12, String ext_13, String ext_14, String ext_15, String ext_16, String ext_17, String ext_18, String ext_19, String data_path, Float duration_sec, Long neo_id, String ext_23, String ext_24, String ext_25, String ext_26, com.liulishuo.data_event.LingochampAudio lingochamp_audio, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.fingerprint = fingerprint;
    this.app_id = app_id;
    this.business = business;
    this.user_id = user_id;
    this.device_id = device_id;
    this.os_version = os_version;
    this.app_version = app_version;
    this.spoken_text = spoken_text;
    this.score = score;
    this.record_time = record_time;
    this.ext_11 = ext_11;
    this.ext_12 = ext_12;
    this.ext_13 = ext_13;
    this.ext_14 = ext_14;
    this.ext_15 = ext_15;
    this.ext_16 = ext_16;
    this.ext_17 = ext_17;
    this.ext_18 = ext_18;
    this.ext_19 = ext_19;
    this.data_path = data_path;
    this.duration_sec = duration_sec;
    this.neo_id = neo_id;
    this.ext_23 = ext_23;
    this.ext_24 = ext_24;
    this.ext_25 = ext_25;
    this.ext_26 = ext_26;
    this.lingochamp_audio = lingochamp_audio;
  }

  /**
   * Hands each field over as the same reference, including the nested score, record_time and
   * lingochamp_audio messages, so the builder and this message share those objects.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.fingerprint = fingerprint;
    builder.app_id = app_id;
    builder.business = business;
    builder.user_id = user_id;
    builder.device_id = device_id;
    builder.os_version = os_version;
    builder.app_version = app_version;
    builder.spoken_text = spoken_text;
    builder.score = score;
    builder.record_time = record_time;
    builder.ext_11 = ext_11;
    builder.ext_12 = ext_12;
    builder.ext_13 = ext_13;
    builder.ext_14 = ext_14;
    builder.ext_15 = ext_15;
    builder.ext_16 = ext_16;
    builder.ext_17 = ext_17;
    builder.ext_18 = ext_18;
    builder.ext_19 = ext_19;
    builder.data_path = data_path;
    builder.duration_sec = duration_sec;
    builder.neo_id = neo_id;
    builder.ext_23 = ext_23;
    builder.ext_24 = ext_24;
    builder.ext_25 = ext_25;
    builder.ext_26 = ext_26;
    builder.lingochamp_audio = lingochamp_audio;
    // Carrying the unknown fields over keeps them through a newBuilder().build() round trip;
    // without it, the rebuilt message would no longer be equal to this one.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UserAudioMeta)) return false;
    UserAudioMeta o = (UserAudioMeta) other;
    // Unknown fields are compared first, then every field in tag order; a difference in any single
    // field, including an ext_* slot, makes the messages unequal.
    return unknownFields().equals(o.unknownFields()) && Internal.equals(fingerprint, o.fingerprint) && Internal.equals(app_id, o.app_id) && Internal.equals(business, o.business) && Internal.equals(user_id, o.user_id) && Internal.equals(device_id, o.device_id) && Internal.equals(os_version, o.os_version) && Internal.equals(app_version, o.app_version) && Internal.equals(spoken_text, o.spoken_text) && Internal.equals(score, o.score) && Internal.equals(record_time, o.record_time) && Internal.equals(ext_11, o.ext_11) && Internal.equals(ext_12, o.ext_12) && Internal.equals(ext_13, o.ext_13) && Internal.equals(ext_14, o.ext_14) && Internal.equals(ext_15, o.ext_15) && Internal.equals(ext_16, o.ext_16) && Internal.equals(ext_17, o.ext_17) && Internal.equals(ext_18, o.ext_18) && Internal.equals(ext_19, o.ext_19) && Internal.equals(data_path, o.data_path) && Internal.equals(duration_sec, o.duration_sec) && Internal.equals(neo_id, o.neo_id) && Internal.equals(ext_23, o.ext_23) && Internal.equals(ext_24, o.ext_24) && Internal.equals(ext_25, o.ext_25) && Internal.equals(ext_26, o.ext_26) && Internal.equals(lingochamp_audio, o.lingochamp_audio);
  }

  @Override
  public int hashCode() {
    // Each step computes result*37 plus the field's hash, or 0 for null, so a field's value is
    // scaled by 37 once for every later field. user_id, the fourth of 27, is multiplied by 37^23,
    // while lingochamp_audio is added as is; int overflow wraps, which is harmless for a hash.
    int result = unknownFields().hashCode();
    result = result * 37 + (fingerprint != null ? fingerprint.hashCode() : 0);
    result = result * 37 + (app_id != null ? app_id.hashCode() : 0);
    result = result * 37 + (business != null ? business.hashCode() : 0);
    result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
    result = result * 37 + (device_id != null ? device_id.hashCode() : 0);
    result = result * 37 + (os_version != null ? os_version.hashCode() : 0);
    result = result * 37 + (app_version != null ? app_version.hashCode() : 0);
    result = result * 37 + (spoken_text != null ? spoken_text.hashCode() : 0);
    result = result * 37 + (score != null ? score.hashCode() : 0);
    result = result * 37 + (record_time != null ? record_time.hashCode() : 0);
    result = result * 37 + (ext_11 != null ? ext_11.hashCode() : 0);
    result = result * 37 + (ext_12 != null ? ext_12.hashCode() : 0);
    result = result * 37 + (ext_13 != null ? ext_13.hashCode() : 0);
    result = result * 37 + (ext_14 != null ? ext_14.hashCode() : 0);
    result = result * 37 + (ext_15 != null ? ext_15.hashCode() : 0);
    result = result * 37 + (ext_16 != null ? ext_16.hashCode() : 0);
    result = result * 37 + (ext_17 != null ? ext_17.hashCode() : 0);
    result = result * 37 + (ext_18 != null ? ext_18.hashCode() : 0);
    result = result * 37 + (ext_19 != null ? ext_19.hashCode() : 0);
    result = result * 37 + (data_path != null ? data_path.hashCode() : 0);
    result = result * 37 + (duration_sec != null ? duration_sec.hashCode() : 0);
    result = result * 37 + (neo_id != null ? neo_id.hashCode() : 0);
    result = result * 37 + (ext_23 != null ? ext_23.hashCode() : 0);
    result = result * 37 + (ext_24 != null ? ext_24.hashCode() : 0);
    result = result * 37 + (ext_25 != null ? ext_25.hashCode() : 0);
    result = result * 37 + (ext_26 != null ? ext_26.hashCode() : 0);
    result = result * 37 + (lingochamp_audio != null ? lingochamp_audio.hashCode() : 0);
    return result;
  }

  /**
   * Every field is public and starts as null, and build() checks nothing, so any field left unset
   * stays null in the built message.
   */
  public static final class Builder extends Message.Builder<UserAudioMeta, Builder> {
    public Long fingerprint;
    public com.liulishuo.data_event.AppId.Kind app_id;
    public com.liulishuo.data_event.Business.Kind business;
    public Long user_id;
    public String device_id;
    public String os_version;
    public String app_version;
    public String spoken_text;
    public com.liulishuo.data_event.Score score;
    public com.liulishuo.data_event.RecordTime record_time;
    public String ext_11;
    public String ext_12;
    public String ext_13;
    public String ext_14;
    public String ext_15;
    public String ext_16;
    public String ext_17;
    public String ext_18;
    public String ext_19;
    public String data_path;
    public Float duration_sec;
    public Long neo_id;
    public String ext_23;
    public String ext_24;
    public String ext_25;
    public String ext_26;
    public com.liulishuo.data_event.LingochampAudio lingochamp_audio;

    public Builder() {
    }

    /**
     * Like every setter here, this only assigns the field and returns this for chaining; writing
     * the public field directly has the same effect, and passing null clears a value.
     */
    public Builder fingerprint(Long fingerprint) {
      this.fingerprint = fingerprint;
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

    public Builder user_id(Long user_id) {
      this.user_id = user_id;
      return this;
    }

    public Builder device_id(String device_id) {
      this.device_id = device_id;
      return this;
    }

    public Builder os_version(String os_version) {
      this.os_version = os_version;
      return this;
    }

    public Builder app_version(String app_version) {
      this.app_version = app_version;
      return this;
    }

    public Builder spoken_text(String spoken_text) {
      this.spoken_text = spoken_text;
      return this;
    }

    public Builder score(com.liulishuo.data_event.Score score) {
      this.score = score;
      return this;
    }

    public Builder record_time(com.liulishuo.data_event.RecordTime record_time) {
      this.record_time = record_time;
      return this;
    }

    public Builder ext_11(String ext_11) {
      this.ext_11 = ext_11;
      return this;
    }

    public Builder ext_12(String ext_12) {
      this.ext_12 = ext_12;
      return this;
    }

    public Builder ext_13(String ext_13) {
      this.ext_13 = ext_13;
      return this;
    }

    public Builder ext_14(String ext_14) {
      this.ext_14 = ext_14;
      return this;
    }

    public Builder ext_15(String ext_15) {
      this.ext_15 = ext_15;
      return this;
    }

    public Builder ext_16(String ext_16) {
      this.ext_16 = ext_16;
      return this;
    }

    public Builder ext_17(String ext_17) {
      this.ext_17 = ext_17;
      return this;
    }

    public Builder ext_18(String ext_18) {
      this.ext_18 = ext_18;
      return this;
    }

    public Builder ext_19(String ext_19) {
      this.ext_19 = ext_19;
      return this;
    }

    public Builder data_path(String data_path) {
      this.data_path = data_path;
      return this;
    }

    public Builder duration_sec(Float duration_sec) {
      this.duration_sec = duration_sec;
      return this;
    }

    /**
     * neo_id is a Long independent of user_id and fingerprint; the builder does not tie the three
     * together.
     */
    public Builder neo_id(Long neo_id) {
      this.neo_id = neo_id;
      return this;
    }

    public Builder ext_23(String ext_23) {
      this.ext_23 = ext_23;
      return this;
    }

    public Builder ext_24(String ext_24) {
      this.ext_24 = ext_24;
      return this;
    }

    public Builder ext_25(String ext_25) {
      this.ext_25 = ext_25;
      return this;
    }

    public Builder ext_26(String ext_26) {
      this.ext_26 = ext_26;
      return this;
    }

    /**
     * Stores the caller's message reference as is; the built UserAudioMeta then points to the same
     * object.
     */
    public Builder lingochamp_audio(com.liulishuo.data_event.LingochampAudio lingochamp_audio) {
      this.lingochamp_audio = lingochamp_audio;
      return this;
    }

    @Override
    public UserAudioMeta build() {
      // The argument list must mirror the long constructor's parameter order exactly;
      // super.buildUnknownFields() passes on whatever unknown fields were added to this builder,
      // for example those copied in by newBuilder().
      return new UserAudioMeta(fingerprint, app_id, business, user_id, device_id, os_version, app_version, spoken_text, score, record_time, ext_11, ext_12, ext_13, ext_14, ext_15, ext_16, ext_17, ext_18, ext_19, data_path, duration_sec, neo_id, ext_23, ext_24, ext_25, ext_26, lingochamp_audio, super.buildUnknownFields());
    }
  }
}
