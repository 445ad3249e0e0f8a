/*
 * Defines a protobuf message holding one point in time in two forms, a UTC value and a local
 * value, plus a time zone string and an integer offset. Values are stored exactly as passed.
 * Nothing here converts one form into another or checks that they agree. The Wire runtime adapter
 * encodes and decodes the four annotated fields, and newBuilder and build copy them, along with
 * any unknown bytes, between message and Builder.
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
 * When a recording was made, in UTC and local time.
 * Written by hand in the shape of a Wire 2 generated class (the .proto is not in the tree);
 * the runtime message adapter encodes it from the field tags below.
 */
public final class RecordTime extends Message<RecordTime, RecordTime.Builder> {
  public static final ProtoAdapter<RecordTime> ADAPTER = ProtoAdapter.newMessageAdapter(RecordTime.class);

  private static final long serialVersionUID = 0L;

  /**
   * An INT64 varint: a small positive value costs one byte on the wire, and a negative value costs
   * ten.
   */
  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long utc_sec;

  /**
   * Named for a different unit than utc_sec, and no code here converts between the two.
   */
  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long local_msec;

  @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String timezone;

  /**
   * An INT32 with no range check. Nothing in this class ties it to the timezone string.
   */
  @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer timezone_offset;

  public RecordTime(Long utc_sec, Long local_msec, String timezone, Integer timezone_offset) {
    this(utc_sec, local_msec, timezone, timezone_offset, ByteString.EMPTY);
  }

  public RecordTime(Long utc_sec, Long local_msec, String timezone, Integer timezone_offset, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.utc_sec = utc_sec;
    this.local_msec = local_msec;
    this.timezone = timezone;
    this.timezone_offset = timezone_offset;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.utc_sec = utc_sec;
    builder.local_msec = local_msec;
    builder.timezone = timezone;
    builder.timezone_offset = timezone_offset;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof RecordTime)) return false;
    RecordTime o = (RecordTime) other;
    // All four fields and the unknown bytes must match. Long and Integer values are compared with
    // equals, so by value, not by reference.
    return unknownFields().equals(o.unknownFields()) && Internal.equals(utc_sec, o.utc_sec) && Internal.equals(local_msec, o.local_msec) && Internal.equals(timezone, o.timezone) && Internal.equals(timezone_offset, o.timezone_offset);
  }

  @Override
  public int hashCode() {
    // A Long hashes as (int)(v ^ (v >>> 32)), so utc_sec = 5 adds 5 while utc_sec = 4294967296
    // adds 1. Each later field multiplies the running result by 37 again, wrapping on overflow.
    int result = unknownFields().hashCode();
    result = result * 37 + (utc_sec != null ? utc_sec.hashCode() : 0);
    result = result * 37 + (local_msec != null ? local_msec.hashCode() : 0);
    result = result * 37 + (timezone != null ? timezone.hashCode() : 0);
    result = result * 37 + (timezone_offset != null ? timezone_offset.hashCode() : 0);
    return result;
  }

  /**
   * Boxed types let every field stay null until it is set, and build() accepts any combination.
   */
  public static final class Builder extends Message.Builder<RecordTime, Builder> {
    public Long utc_sec;
    public Long local_msec;
    public String timezone;
    public Integer timezone_offset;

    public Builder() {
    }

    public Builder utc_sec(Long utc_sec) {
      this.utc_sec = utc_sec;
      return this;
    }

    public Builder local_msec(Long local_msec) {
      this.local_msec = local_msec;
      return this;
    }

    public Builder timezone(String timezone) {
      this.timezone = timezone;
      return this;
    }

    public Builder timezone_offset(Integer timezone_offset) {
      this.timezone_offset = timezone_offset;
      return this;
    }

    @Override
    public RecordTime build() {
      return new RecordTime(utc_sec, local_msec, timezone, timezone_offset, super.buildUnknownFields());
    }
  }
}
