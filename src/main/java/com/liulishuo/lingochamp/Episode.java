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
 * Describes one episode as an immutable protobuf message: a resource_id, an EpisodeType.Enum kind
 * and an ordered list of activity group ids. Builder collects the values and build() freezes them.
 * newBuilder() copies them back into a fresh Builder together with any unrecognised fields.
 */
public final class Episode extends Message<Episode, Episode.Builder> {
  public static final ProtoAdapter<Episode> ADAPTER = ProtoAdapter.newMessageAdapter(Episode.class);
  private static final long serialVersionUID = 0L;
  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String resource_id;
  /**
   * The enum goes on the wire as its getValue() number, so CHALLENGE is written as 2 and PRACTICE
   * as 1.
   */
  @WireField(tag = 2, adapter = "com.liulishuo.lingochamp.EpisodeType$Enum#ADAPTER")
  public final EpisodeType.Enum type;
  @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REPEATED)
  public final List<String> activity_group_ids;
  public Episode(String resource_id, EpisodeType.Enum type, List<String> activity_group_ids, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.resource_id = resource_id;
    this.type = type;
    // Order of activity_group_ids is kept as given and duplicates are not removed.
    this.activity_group_ids = Internal.immutableCopyOf("activity_group_ids", activity_group_ids);
  }
  @Override public Builder newBuilder() {
    Builder b = new Builder();
    b.resource_id = resource_id;
    b.type = type;
    // The builder gets its own mutable list, so editing it leaves this episode unchanged.
    b.activity_group_ids = Internal.copyOf("activity_group_ids", activity_group_ids);
    b.addUnknownFields(unknownFields());
    return b;
  }
  public static final class Builder extends Message.Builder<Episode, Builder> {
    public String resource_id;
    public EpisodeType.Enum type;
    /**
     * Empty by default, so an episode built without ids has an empty list rather than null.
     */
    public List<String> activity_group_ids = Internal.newMutableList();
    public Builder() {}
    public Builder resource_id(String resource_id) { this.resource_id = resource_id; return this; }
    public Builder type(EpisodeType.Enum type) { this.type = type; return this; }
    /**
     * Stores the caller's list itself; later changes to that list before build() are picked up.
     */
    public Builder activity_group_ids(List<String> activity_group_ids) { this.activity_group_ids = activity_group_ids; return this; }
    @Override public Episode build() {
      return new Episode(resource_id, type, activity_group_ids, buildUnknownFields());
    }
  }

}
