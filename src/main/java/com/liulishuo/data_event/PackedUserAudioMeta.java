/*
 * Defines a protobuf message that groups many UserAudioMeta entries under one repeated field for a
 * single payload. A built instance owns an unmodifiable copy of the list. The Builder holds a
 * mutable list: newBuilder fills it with a copy, and build passes it to the constructor, which
 * copies it again.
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
 * A batch of recording metadata.
 * Written by hand in the shape of a Wire 2 generated class (the .proto is not in the tree);
 * the runtime message adapter encodes it from the field tags below.
 */
public final class PackedUserAudioMeta extends Message<PackedUserAudioMeta, PackedUserAudioMeta.Builder> {
  public static final ProtoAdapter<PackedUserAudioMeta> ADAPTER = ProtoAdapter.newMessageAdapter(PackedUserAudioMeta.class);

  private static final long serialVersionUID = 0L;

  /**
   * Each element becomes one tag-1 entry on the wire. An empty list writes nothing, so it decodes
   * back as an empty list, not null.
   */
  @WireField(tag = 1, adapter = "com.liulishuo.data_event.UserAudioMeta#ADAPTER", label = WireField.Label.REPEATED)
  public final List<com.liulishuo.data_event.UserAudioMeta> metas;

  public PackedUserAudioMeta(List<com.liulishuo.data_event.UserAudioMeta> metas) {
    this(metas, ByteString.EMPTY);
  }

  public PackedUserAudioMeta(List<com.liulishuo.data_event.UserAudioMeta> metas, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Throws on a null list or null elements. The stored list cannot be modified, so any change
    // goes through newBuilder.
    this.metas = Internal.immutableCopyOf("metas", metas);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // A separate copy, so edits through the builder leave this message's list as it was.
    builder.metas = Internal.copyOf("metas", metas);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PackedUserAudioMeta)) return false;
    PackedUserAudioMeta o = (PackedUserAudioMeta) other;
    // List equality goes element by element in order, so the same metas in another order are not
    // equal.
    return unknownFields().equals(o.unknownFields()) && Internal.equals(metas, o.metas);
  }

  @Override
  public int hashCode() {
    int result = unknownFields().hashCode();
    result = result * 37 + (metas != null ? metas.hashCode() : 0);
    return result;
  }

  public static final class Builder extends Message.Builder<PackedUserAudioMeta, Builder> {
    /**
     * Non-null from the start, so build() with no metas set gives an empty list.
     */
    public List<com.liulishuo.data_event.UserAudioMeta> metas = Internal.newMutableList();

    public Builder() {
    }

    public Builder metas(List<com.liulishuo.data_event.UserAudioMeta> metas) {
      // Fails fast on a null list or element. The list is then stored by reference and copied only
      // at build().
      Internal.checkElementsNotNull(metas);
      this.metas = metas;
      return this;
    }

    @Override
    public PackedUserAudioMeta build() {
      return new PackedUserAudioMeta(metas, super.buildUnknownFields());
    }
  }
}
