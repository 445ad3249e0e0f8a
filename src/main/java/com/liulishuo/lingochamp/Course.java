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
 * Holds a whole course as one immutable protobuf message: its resource_id, an ordered list of unit
 * ids, and five string-keyed maps holding Unit, Lesson, Episode, ActivityGroup and Activity
 * messages side by side rather than nested in one another. Unit, Lesson, Episode and the nested
 * ActivityGroup each carry their own ordered string id lists, and Activity carries none, so these
 * lists and maps together lay the course out in flat form. Builder collects the values, build()
 * freezes them, and newBuilder() reopens a course for edits while keeping fields this class does
 * not recognise.
 */
public final class Course extends Message<Course, Course.Builder> {
  public static final ProtoAdapter<Course> ADAPTER = ProtoAdapter.newMessageAdapter(Course.class);
  private static final long serialVersionUID = 0L;
  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String resource_id;
  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REPEATED)
  public final List<String> unit_ids;
  /**
   * A protobuf map field: each entry goes on the wire as a key/value pair under tag 3, so entry
   * order is not part of the data, and if the input repeats a key the last value read is the one
   * kept.
   */
  @WireField(tag = 3, keyAdapter = "com.squareup.wire.ProtoAdapter#STRING", adapter = "com.liulishuo.lingochamp.Unit#ADAPTER")
  public final Map<String, Unit> indexed_units;
  @WireField(tag = 4, keyAdapter = "com.squareup.wire.ProtoAdapter#STRING", adapter = "com.liulishuo.lingochamp.Lesson#ADAPTER")
  public final Map<String, Lesson> indexed_lessons;
  @WireField(tag = 5, keyAdapter = "com.squareup.wire.ProtoAdapter#STRING", adapter = "com.liulishuo.lingochamp.Episode#ADAPTER")
  public final Map<String, Episode> indexed_episodes;
  @WireField(tag = 6, keyAdapter = "com.squareup.wire.ProtoAdapter#STRING", adapter = "com.liulishuo.lingochamp.Course$ActivityGroup#ADAPTER")
  public final Map<String, ActivityGroup> indexed_activity_groups;
  @WireField(tag = 7, keyAdapter = "com.squareup.wire.ProtoAdapter#STRING", adapter = "com.liulishuo.lingochamp.Activity#ADAPTER")
  public final Map<String, Activity> indexed_activities;
  /**
   * Every collection argument goes through Internal.immutableCopyOf below, so the caller's lists
   * and maps are not the ones the message keeps.
   */
  public Course(String resource_id, List<String> unit_ids, Map<String, Unit> indexed_units, Map<String, Lesson> indexed_lessons, Map<String, Episode> indexed_episodes, Map<String, ActivityGroup> indexed_activity_groups, Map<String, Activity> indexed_activities, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.resource_id = resource_id;
    // Once built, a Course cannot be changed through these lists and maps; edits go through
    // newBuilder() and build().
    this.unit_ids = Internal.immutableCopyOf("unit_ids", unit_ids);
    this.indexed_units = Internal.immutableCopyOf("indexed_units", indexed_units);
    this.indexed_lessons = Internal.immutableCopyOf("indexed_lessons", indexed_lessons);
    this.indexed_episodes = Internal.immutableCopyOf("indexed_episodes", indexed_episodes);
    this.indexed_activity_groups = Internal.immutableCopyOf("indexed_activity_groups", indexed_activity_groups);
    this.indexed_activities = Internal.immutableCopyOf("indexed_activities", indexed_activities);
  }
  @Override public Builder newBuilder() {
    Builder b = new Builder();
    b.resource_id = resource_id;
    // Internal.copyOf gives the builder mutable collections of its own, so adding or removing
    // entries there leaves this Course as it was.
    b.unit_ids = Internal.copyOf("unit_ids", unit_ids);
    b.indexed_units = Internal.copyOf("indexed_units", indexed_units);
    b.indexed_lessons = Internal.copyOf("indexed_lessons", indexed_lessons);
    b.indexed_episodes = Internal.copyOf("indexed_episodes", indexed_episodes);
    b.indexed_activity_groups = Internal.copyOf("indexed_activity_groups", indexed_activity_groups);
    b.indexed_activities = Internal.copyOf("indexed_activities", indexed_activities);
    // Carries over bytes for tags this class does not declare, so rebuilding after an edit still
    // writes them.
    b.addUnknownFields(unknownFields());
    return b;
  }
  public static final class Builder extends Message.Builder<Course, Builder> {
    public String resource_id;
    /**
     * Every collection starts empty, so new Builder().resource_id("c1").build() gives a course
     * with an empty unit_ids list and five empty maps, not nulls.
     */
    public List<String> unit_ids = Internal.newMutableList();
    public Map<String, Unit> indexed_units = Internal.newMutableMap();
    public Map<String, Lesson> indexed_lessons = Internal.newMutableMap();
    public Map<String, Episode> indexed_episodes = Internal.newMutableMap();
    public Map<String, ActivityGroup> indexed_activity_groups = Internal.newMutableMap();
    public Map<String, Activity> indexed_activities = Internal.newMutableMap();
    public Builder() {}
    public Builder resource_id(String resource_id) { this.resource_id = resource_id; return this; }
    /**
     * Keeps the caller's own list, not a copy, so changes the caller makes to it before build()
     * are seen; build() then stores the immutable copy.
     */
    public Builder unit_ids(List<String> unit_ids) { this.unit_ids = unit_ids; return this; }
    public Builder indexed_units(Map<String, Unit> indexed_units) { this.indexed_units = indexed_units; return this; }
    public Builder indexed_lessons(Map<String, Lesson> indexed_lessons) { this.indexed_lessons = indexed_lessons; return this; }
    public Builder indexed_episodes(Map<String, Episode> indexed_episodes) { this.indexed_episodes = indexed_episodes; return this; }
    public Builder indexed_activity_groups(Map<String, ActivityGroup> indexed_activity_groups) { this.indexed_activity_groups = indexed_activity_groups; return this; }
    /**
     * Like the other map setters, this replaces the whole map rather than merging entries into the
     * current one.
     */
    public Builder indexed_activities(Map<String, Activity> indexed_activities) { this.indexed_activities = indexed_activities; return this; }
    @Override public Course build() {
      // Each call makes a new Course from the builder's current state, so the builder can be
      // changed and built again.
      return new Course(resource_id, unit_ids, indexed_units, indexed_lessons, indexed_episodes, indexed_activity_groups, indexed_activities, buildUnknownFields());
    }
  }
  /**
   * One activity group: its resource_id and the ordered ids in activity_ids, encoded as its own
   * message wherever Course stores it under tag 6.
   */
  public static final class ActivityGroup extends Message<ActivityGroup, ActivityGroup.Builder> {
    public static final ProtoAdapter<ActivityGroup> ADAPTER = ProtoAdapter.newMessageAdapter(ActivityGroup.class);
    private static final long serialVersionUID = 0L;
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String resource_id;
    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REPEATED)
  public final List<String> activity_ids;
    public ActivityGroup(String resource_id, List<String> activity_ids, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.resource_id = resource_id;
      // List order is kept as given and duplicate ids are not removed.
      this.activity_ids = Internal.immutableCopyOf("activity_ids", activity_ids);
    }
    @Override public Builder newBuilder() {
      Builder b = new Builder();
      b.resource_id = resource_id;
      b.activity_ids = Internal.copyOf("activity_ids", activity_ids);
      // Keeps unrecognised fields across a rebuild, the same way Course does.
      b.addUnknownFields(unknownFields());
      return b;
    }
    public static final class Builder extends Message.Builder<ActivityGroup, Builder> {
      public String resource_id;
      public List<String> activity_ids = Internal.newMutableList();
      public Builder() {}
      public Builder resource_id(String resource_id) { this.resource_id = resource_id; return this; }
      public Builder activity_ids(List<String> activity_ids) { this.activity_ids = activity_ids; return this; }
      @Override public ActivityGroup build() {
        // Each call builds a new group from the builder's current resource_id and activity_ids.
        return new ActivityGroup(resource_id, activity_ids, buildUnknownFields());
      }
    }

  }
}
