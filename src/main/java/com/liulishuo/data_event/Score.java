/*
 * Defines a protobuf message for one score: a scale kind, two integer scores, and a detail message
 * of another Score type from the dolemgo package. The Wire runtime adapter encodes and decodes the
 * annotated fields, and it encodes the detail message inside this one using that type's own
 * adapter. The class stores values as given, copies them to and from its Builder, and compares and
 * hashes them by value, unknown bytes included.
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
 * Score of one recording, with the scorer detail.
 * Written by hand in the shape of a Wire 2 generated class (the .proto is not in the tree);
 * the runtime message adapter encodes it from the field tags below.
 */
public final class Score extends Message<Score, Score.Builder> {
  public static final ProtoAdapter<Score> ADAPTER = ProtoAdapter.newMessageAdapter(Score.class);

  private static final long serialVersionUID = 0L;

  /**
   * Names the scale. Its only non-zero constant is SCALE_100, and nothing here checks that score
   * fits that scale.
   */
  @WireField(tag = 1, adapter = "com.liulishuo.data_event.Score$Kind#ADAPTER")
  public final com.liulishuo.data_event.Score.Kind kind;

  /**
   * A plain INT32 with no range check, as is sentence_score. A negative value is written as a
   * ten-byte varint.
   */
  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer score;

  @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer sentence_score;

  /**
   * Written with its full package name because the enclosing class is also called Score. Inside
   * this file the short name always means this class.
   */
  @WireField(tag = 4, adapter = "com.liulishuo.dolemgo.Score#ADAPTER")
  public final com.liulishuo.dolemgo.Score detail;

  public Score(com.liulishuo.data_event.Score.Kind kind, Integer score, Integer sentence_score, com.liulishuo.dolemgo.Score detail) {
    this(kind, score, sentence_score, detail, ByteString.EMPTY);
  }

  public Score(com.liulishuo.data_event.Score.Kind kind, Integer score, Integer sentence_score, com.liulishuo.dolemgo.Score detail, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.kind = kind;
    this.score = score;
    this.sentence_score = sentence_score;
    this.detail = detail;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.kind = kind;
    builder.score = score;
    builder.sentence_score = sentence_score;
    builder.detail = detail;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Score)) return false;
    Score o = (Score) other;
    // detail is compared with its own equals, so the whole nested message takes part in equality.
    return unknownFields().equals(o.unknownFields()) && Internal.equals(kind, o.kind) && Internal.equals(score, o.score) && Internal.equals(sentence_score, o.sentence_score) && Internal.equals(detail, o.detail);
  }

  @Override
  public int hashCode() {
    // Uses the 37-multiplier scheme over four fields. With only score = 80 set, the result goes
    // 37u, then 1369u + 80, then 50653u + 2960, then 1874161u + 109520, where u is the
    // unknown-fields hash.
    int result = unknownFields().hashCode();
    result = result * 37 + (kind != null ? kind.hashCode() : 0);
    result = result * 37 + (score != null ? score.hashCode() : 0);
    result = result * 37 + (sentence_score != null ? sentence_score.hashCode() : 0);
    result = result * 37 + (detail != null ? detail.hashCode() : 0);
    return result;
  }

  public static final class Builder extends Message.Builder<Score, Builder> {
    public com.liulishuo.data_event.Score.Kind kind;
    public Integer score;
    public Integer sentence_score;
    public com.liulishuo.dolemgo.Score detail;

    public Builder() {
    }

    public Builder kind(com.liulishuo.data_event.Score.Kind kind) {
      this.kind = kind;
      return this;
    }

    public Builder score(Integer score) {
      this.score = score;
      return this;
    }

    public Builder sentence_score(Integer sentence_score) {
      this.sentence_score = sentence_score;
      return this;
    }

    public Builder detail(com.liulishuo.dolemgo.Score detail) {
      this.detail = detail;
      return this;
    }

    @Override
    public Score build() {
      return new Score(kind, score, sentence_score, detail, super.buildUnknownFields());
    }
  }

  /**
   * INVALID is 0 and SCALE_100 is 1; only these two numbers map to constants.
   */
  public enum Kind implements WireEnum {
    INVALID(0),
    SCALE_100(1);

    public static final ProtoAdapter<Kind> ADAPTER = ProtoAdapter.newEnumAdapter(Kind.class);

    private final int value;

    Kind(int value) {
      this.value = value;
    }

    /** Returns the constant with the given value, or null when there is none. */
    public static Kind fromValue(int value) {
      // fromValue(1) gives SCALE_100, and any number other than 0 or 1 gives null.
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
