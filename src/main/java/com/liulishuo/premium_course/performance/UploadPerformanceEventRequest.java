/*
 * A protobuf message with an int32 version (tag 1) and a repeated PerformanceEventBlock list (tag
 * 2), encoded and decoded by ADAPTER. Instances are immutable and keep any unknown fields, so
 * these fields survive re-encoding. To change a message, call newBuilder, set the fields on the
 * mutable Builder, and call build() to get a new message.
 */
package com.liulishuo.premium_course.performance;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import java.util.List;
import okio.ByteString;

/**
 * Body of the performance-event upload: the blocks of one lesson run.
 * Written by hand in the shape of a Wire 2 generated class (the .proto is not in the tree);
 * the runtime message adapter encodes it from the field tags below.
 */
public final class UploadPerformanceEventRequest extends Message<UploadPerformanceEventRequest, UploadPerformanceEventRequest.Builder> {
  public static final ProtoAdapter<UploadPerformanceEventRequest> ADAPTER = ProtoAdapter.newMessageAdapter(UploadPerformanceEventRequest.class);

  private static final long serialVersionUID = 0L;

  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer version;

  /**
   * A repeated message field: each block is written as its own length-delimited tag 2 entry.
   */
  @WireField(tag = 2, adapter = "com.liulishuo.premium_course.performance.PerformanceEventBlock#ADAPTER", label = WireField.Label.REPEATED)
  public final List<com.liulishuo.premium_course.performance.PerformanceEventBlock> blocks;

  public UploadPerformanceEventRequest(Integer version, List<com.liulishuo.premium_course.performance.PerformanceEventBlock> blocks) {
    this(version, blocks, ByteString.EMPTY);
  }

  public UploadPerformanceEventRequest(Integer version, List<com.liulishuo.premium_course.performance.PerformanceEventBlock> blocks, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.version = version;
    // Stored as an immutable list, so the message's blocks can't be changed after construction.
    this.blocks = Internal.immutableCopyOf("blocks", blocks);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.version = version;
    // The builder gets its own mutable list here, so adding blocks to the builder does not touch
    // this message.
    builder.blocks = Internal.copyOf("blocks", blocks);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UploadPerformanceEventRequest)) return false;
    UploadPerformanceEventRequest o = (UploadPerformanceEventRequest) other;
    // Unknown fields count toward equality, so two messages with the same version and blocks
    // differ if one was decoded with extra fields.
    return unknownFields().equals(o.unknownFields()) && Internal.equals(version, o.version) && Internal.equals(blocks, o.blocks);
  }

  @Override
  public int hashCode() {
    int result = unknownFields().hashCode();
    // Multiply-by-37 chaining: with unknown-field hash h, version 3 and null blocks, the result is
    // (h*37+3)*37.
    result = result * 37 + (version != null ? version.hashCode() : 0);
    result = result * 37 + (blocks != null ? blocks.hashCode() : 0);
    return result;
  }

  public static final class Builder extends Message.Builder<UploadPerformanceEventRequest, Builder> {
    public Integer version;
    /**
     * Starts as an empty mutable list, so callers can add blocks without calling blocks() first.
     */
    public List<com.liulishuo.premium_course.performance.PerformanceEventBlock> blocks = Internal.newMutableList();

    public Builder() {
    }

    public Builder version(Integer version) {
      this.version = version;
      return this;
    }

    public Builder blocks(List<com.liulishuo.premium_course.performance.PerformanceEventBlock> blocks) {
      // Null elements are rejected here, not later at build time; the caller's list itself is
      // stored as given until build().
      Internal.checkElementsNotNull(blocks);
      this.blocks = blocks;
      return this;
    }

    @Override
    public UploadPerformanceEventRequest build() {
      // Unknown fields added through addUnknownFields, as newBuilder does, are carried into the
      // new message.
      return new UploadPerformanceEventRequest(version, blocks, super.buildUnknownFields());
    }
  }
}
