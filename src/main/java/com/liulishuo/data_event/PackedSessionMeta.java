/*
 * Defines a protobuf message that carries a list of Session messages under one repeated field, so
 * many sessions can travel as one payload. A built instance holds an unmodifiable copy of the
 * list. Its Builder starts with an empty mutable list and hands that list to the constructor,
 * which copies it again.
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
 * A batch of learning sessions.
 * Written by hand in the shape of a Wire 2 generated class (the .proto is not in the tree);
 * the runtime message adapter encodes it from the field tags below.
 */
public final class PackedSessionMeta extends Message<PackedSessionMeta, PackedSessionMeta.Builder> {
  public static final ProtoAdapter<PackedSessionMeta> ADAPTER = ProtoAdapter.newMessageAdapter(PackedSessionMeta.class);

  private static final long serialVersionUID = 0L;

  /**
   * A REPEATED message field: each Session is written as its own tag-1 entry in list order, and
   * decoding appends them back in the same order.
   */
  @WireField(tag = 1, adapter = "com.liulishuo.data_event.Session#ADAPTER", label = WireField.Label.REPEATED)
  public final List<com.liulishuo.data_event.Session> sessions;

  public PackedSessionMeta(List<com.liulishuo.data_event.Session> sessions) {
    this(sessions, ByteString.EMPTY);
  }

  public PackedSessionMeta(List<com.liulishuo.data_event.Session> sessions, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Internal.immutableCopyOf throws for a null list or a null element. A built message therefore
    // always holds a non-null, unmodifiable list, which may be empty.
    this.sessions = Internal.immutableCopyOf("sessions", sessions);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // Gives the builder its own mutable copy, so adding or removing entries through it never
    // touches this message.
    builder.sessions = Internal.copyOf("sessions", sessions);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PackedSessionMeta)) return false;
    PackedSessionMeta o = (PackedSessionMeta) other;
    return unknownFields().equals(o.unknownFields()) && Internal.equals(sessions, o.sessions);
  }

  @Override
  public int hashCode() {
    int result = unknownFields().hashCode();
    result = result * 37 + (sessions != null ? sessions.hashCode() : 0);
    return result;
  }

  public static final class Builder extends Message.Builder<PackedSessionMeta, Builder> {
    /**
     * Starts empty, so build() with nothing set yields an empty list, never null.
     */
    public List<com.liulishuo.data_event.Session> sessions = Internal.newMutableList();

    public Builder() {
    }

    public Builder sessions(List<com.liulishuo.data_event.Session> sessions) {
      // Rejects a null list or a null element immediately, then keeps the caller's list itself.
      // Changes the caller makes to it before build() are included, and build copies it.
      Internal.checkElementsNotNull(sessions);
      this.sessions = sessions;
      return this;
    }

    @Override
    public PackedSessionMeta build() {
      return new PackedSessionMeta(sessions, super.buildUnknownFields());
    }
  }
}
