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
 * Describes one lesson as an immutable protobuf message: six string fields for its id, titles,
 * description, image URL and package URL, plus an ordered list of episode ids. The six strings are
 * optional on the wire, so any of them can be null on a decoded or built lesson, and callers have
 * to allow for that. Builder, build() and newBuilder() follow the same pattern as the other course
 * messages and carry unrecognised fields across a rebuild.
 */
public final class Lesson extends Message<Lesson, Lesson.Builder> {
  public static final ProtoAdapter<Lesson> ADAPTER = ProtoAdapter.newMessageAdapter(Lesson.class);
  private static final long serialVersionUID = 0L;
  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String resource_id;
  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String title;
  /**
   * Tags 2 and 3 are separate fields, so setting one title leaves the other as it was; nothing
   * here derives localized_title from title.
   */
  @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String localized_title;
  @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String description;
  @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String image_url;
  @WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String package_url;
  /**
   * Repeated field: each id is written as its own tag 7 entry in list order, and decoding appends
   * them back in that order.
   */
  @WireField(tag = 7, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REPEATED)
  public final List<String> episode_ids;
  public Lesson(String resource_id, String title, String localized_title, String description, String image_url, String package_url, List<String> episode_ids, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.resource_id = resource_id;
    this.title = title;
    this.localized_title = localized_title;
    this.description = description;
    this.image_url = image_url;
    this.package_url = package_url;
    // Only the list needs Internal.immutableCopyOf; the string fields are stored as given.
    this.episode_ids = Internal.immutableCopyOf("episode_ids", episode_ids);
  }
  @Override public Builder newBuilder() {
    Builder b = new Builder();
    b.resource_id = resource_id;
    b.title = title;
    b.localized_title = localized_title;
    b.description = description;
    b.image_url = image_url;
    b.package_url = package_url;
    // The builder gets its own mutable episode list, so editing it does not change this lesson.
    b.episode_ids = Internal.copyOf("episode_ids", episode_ids);
    // Bytes for tags this class does not declare go along to the builder and are written again
    // after build().
    b.addUnknownFields(unknownFields());
    return b;
  }
  public static final class Builder extends Message.Builder<Lesson, Builder> {
    public String resource_id;
    public String title;
    public String localized_title;
    public String description;
    public String image_url;
    public String package_url;
    /**
     * Starts empty, so a lesson built without episode ids has an empty list, not null.
     */
    public List<String> episode_ids = Internal.newMutableList();
    public Builder() {}
    public Builder resource_id(String resource_id) { this.resource_id = resource_id; return this; }
    public Builder title(String title) { this.title = title; return this; }
    public Builder localized_title(String localized_title) { this.localized_title = localized_title; return this; }
    public Builder description(String description) { this.description = description; return this; }
    public Builder image_url(String image_url) { this.image_url = image_url; return this; }
    public Builder package_url(String package_url) { this.package_url = package_url; return this; }
    /**
     * Replaces the list with the caller's object rather than adding to it.
     */
    public Builder episode_ids(List<String> episode_ids) { this.episode_ids = episode_ids; return this; }
    @Override public Lesson build() {
      // Each call makes a new lesson from the builder's current fields.
      return new Lesson(resource_id, title, localized_title, description, image_url, package_url, episode_ids, buildUnknownFields());
    }
  }

}
