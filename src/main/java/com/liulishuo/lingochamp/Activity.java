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
import com.liulishuo.core_course.ActivityType;
import com.liulishuo.core_course.Teaching;
import com.liulishuo.core_course.Speaking;
import com.liulishuo.core_course.RolePlay;
import com.liulishuo.core_course.PBAsset;

/**
 * Describes one activity as an immutable protobuf message: a string resource_id, an
 * ActivityType.Enum kind, and up to four nested messages for teaching, speaking, role-play and
 * asset content. An Activity comes from ADAPTER decoding bytes or from Builder.build().
 * newBuilder() turns an existing activity back into a Builder holding the same values plus any
 * unrecognised fields, so a caller can change one field and rebuild without dropping data it did
 * not know about. Each field is written under its tag number, so a tag has to stay fixed once data
 * has been encoded with it.
 */
public final class Activity extends Message<Activity, Activity.Builder> {
  public static final ProtoAdapter<Activity> ADAPTER = ProtoAdapter.newMessageAdapter(Activity.class);
  private static final long serialVersionUID = 0L;
  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String resource_id;
  @WireField(tag = 2, adapter = "com.liulishuo.core_course.ActivityType$Enum#ADAPTER")
  public final ActivityType.Enum type;
  @WireField(tag = 3, adapter = "com.liulishuo.core_course.Teaching#ADAPTER")
  public final Teaching teaching;
  @WireField(tag = 4, adapter = "com.liulishuo.core_course.Speaking#ADAPTER")
  public final Speaking speaking;
  @WireField(tag = 5, adapter = "com.liulishuo.core_course.RolePlay#ADAPTER")
  public final RolePlay role_play;
  @WireField(tag = 6, adapter = "com.liulishuo.core_course.PBAsset#ADAPTER")
  public final PBAsset asset;
  /**
   * Stores the arguments as given, with no null checks, so any of the six fields may be absent on
   * a built message.
   */
  public Activity(String resource_id, ActivityType.Enum type, Teaching teaching, Speaking speaking, RolePlay role_play, PBAsset asset, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.resource_id = resource_id;
    this.type = type;
    this.teaching = teaching;
    this.speaking = speaking;
    this.role_play = role_play;
    this.asset = asset;
  }
  @Override public Builder newBuilder() {
    Builder b = new Builder();
    b.resource_id = resource_id;
    b.type = type;
    b.teaching = teaching;
    b.speaking = speaking;
    b.role_play = role_play;
    b.asset = asset;
    // Passes on bytes for tags this class does not declare, so a message rebuilt from this builder
    // still writes them.
    b.addUnknownFields(unknownFields());
    return b;
  }
  public static final class Builder extends Message.Builder<Activity, Builder> {
    public String resource_id;
    public ActivityType.Enum type;
    public Teaching teaching;
    public Speaking speaking;
    public RolePlay role_play;
    public PBAsset asset;
    public Builder() {}
    public Builder resource_id(String resource_id) { this.resource_id = resource_id; return this; }
    public Builder type(ActivityType.Enum type) { this.type = type; return this; }
    public Builder teaching(Teaching teaching) { this.teaching = teaching; return this; }
    public Builder speaking(Speaking speaking) { this.speaking = speaking; return this; }
    public Builder role_play(RolePlay role_play) { this.role_play = role_play; return this; }
    public Builder asset(PBAsset asset) { this.asset = asset; return this; }
    @Override public Activity build() {
      // Each call makes a new message from the builder's current fields, so one builder can
      // produce several activities.
      return new Activity(resource_id, type, teaching, speaking, role_play, asset, buildUnknownFields());
    }
  }

}
