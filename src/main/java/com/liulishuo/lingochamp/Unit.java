// Stand-in for a Wire 2 generated message (the .proto is not in the tree): fields as the callers read them;
// encoded and decoded by Wire's runtime adapter from the @WireField annotations.
package com.liulishuo.lingochamp;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import java.util.List;
import java.util.Map;
import okio.ByteString;

/**
 * Describes one unit as an immutable protobuf message: its resource_id and an ordered list of
 * lesson ids under tags 1 and 2. Builder sets the values, and build() creates the message with an
 * unmodifiable lesson_ids list. newBuilder() returns a Builder holding a mutable copy of that list
 * and the unit's unrecognised fields.
 */
public final class Unit extends Message<Unit, Unit.Builder> {
  public static final ProtoAdapter<Unit> ADAPTER = ProtoAdapter.newMessageAdapter(Unit.class);
  private static final long serialVersionUID = 0L;
  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String resource_id;
  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REPEATED)
  public final List<String> lesson_ids;
  public Unit(String resource_id, List<String> lesson_ids, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.resource_id = resource_id;
    this.lesson_ids = Internal.immutableCopyOf("lesson_ids", lesson_ids);
  }
  @Override public Builder newBuilder() {
    Builder b = new Builder();
    b.resource_id = resource_id;
    // A separate mutable list for the builder, so edits there leave this unit unchanged.
    b.lesson_ids = Internal.copyOf("lesson_ids", lesson_ids);
    b.addUnknownFields(unknownFields());
    return b;
  }
  public static final class Builder extends Message.Builder<Unit, Builder> {
    public String resource_id;
    /**
     * Empty by default, so build() without lesson ids gives an empty list.
     */
    public List<String> lesson_ids = Internal.newMutableList();
    public Builder() {}
    public Builder resource_id(String resource_id) { this.resource_id = resource_id; return this; }
    /**
     * Replaces the whole list with the caller's object rather than appending, so calling it twice
     * keeps only the second list.
     */
    public Builder lesson_ids(List<String> lesson_ids) { this.lesson_ids = lesson_ids; return this; }
    @Override public Unit build() {
      return new Unit(resource_id, lesson_ids, buildUnknownFields());
    }
  }

}
