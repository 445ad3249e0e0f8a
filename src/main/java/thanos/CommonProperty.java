/*
 * Bundles a nested ClientMeta with a uuid string, a Platform value, an int64 timestamp and an
 * int32 tm_gmtoff, each under its own tag. It follows the same cycle as ClientMeta: Builder
 * setters, build() into the full constructor, and newBuilder() back. client_meta is held as the
 * ClientMeta object itself, so that record travels inside this one as an embedded message, and its
 * equals and hashCode feed into this class's own. The nested Platform enum maps its three
 * constants to wire numbers and back.
 */
package thanos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import java.util.List;
import okio.ByteString;

/**
 * Fields shared by every Thanos record.
 * Written by hand in the shape of a Wire 2 generated class (the .proto is not in the tree);
 * the runtime message adapter encodes it from the field tags below.
 */
public final class CommonProperty extends Message<CommonProperty, CommonProperty.Builder> {
  public static final ProtoAdapter<CommonProperty> ADAPTER = ProtoAdapter.newMessageAdapter(CommonProperty.class);

  private static final long serialVersionUID = 0L;

  /**
   * Written as an embedded, length-delimited message through ClientMeta.ADAPTER.
   */
  @WireField(tag = 1, adapter = "thanos.ClientMeta#ADAPTER")
  public final thanos.ClientMeta client_meta;

  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String uuid;

  /**
   * The adapter string uses the binary name CommonProperty$Platform because Platform is a nested
   * class; reflection cannot find it by its dotted source name.
   */
  @WireField(tag = 3, adapter = "thanos.CommonProperty$Platform#ADAPTER")
  public final thanos.CommonProperty.Platform platform;

  /**
   * Tags 4 and 5 are both varints. A negative INT32 is still written in ten bytes, the same as a
   * negative INT64.
   */
  @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long log_struct_created_timestamp_usec;

  @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer tm_gmtoff;

  public CommonProperty(thanos.ClientMeta client_meta, String uuid, thanos.CommonProperty.Platform platform, Long log_struct_created_timestamp_usec, Integer tm_gmtoff) {
    this(client_meta, uuid, platform, log_struct_created_timestamp_usec, tm_gmtoff, ByteString.EMPTY);
  }

  /**
   * super receives the unknown bytes before any field is assigned, as in ClientMeta.
   */
  public CommonProperty(thanos.ClientMeta client_meta, String uuid, thanos.CommonProperty.Platform platform, Long log_struct_created_timestamp_usec, Integer tm_gmtoff, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.client_meta = client_meta;
    this.uuid = uuid;
    this.platform = platform;
    this.log_struct_created_timestamp_usec = log_struct_created_timestamp_usec;
    this.tm_gmtoff = tm_gmtoff;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.client_meta = client_meta;
    builder.uuid = uuid;
    builder.platform = platform;
    builder.log_struct_created_timestamp_usec = log_struct_created_timestamp_usec;
    builder.tm_gmtoff = tm_gmtoff;
    // Keeps the bytes of undeclared tags when a decoded message is edited and rebuilt.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CommonProperty)) return false;
    CommonProperty o = (CommonProperty) other;
    // Unknown bytes are compared first. Platform constants compare by identity, and a null
    // platform equals only another null.
    return unknownFields().equals(o.unknownFields()) && Internal.equals(client_meta, o.client_meta) && Internal.equals(uuid, o.uuid) && Internal.equals(platform, o.platform) && Internal.equals(log_struct_created_timestamp_usec, o.log_struct_created_timestamp_usec) && Internal.equals(tm_gmtoff, o.tm_gmtoff);
  }

  @Override
  public int hashCode() {
    int result = unknownFields().hashCode();
    // client_meta contributes its own full hashCode, so every ClientMeta field feeds into this
    // hash as well.
    result = result * 37 + (client_meta != null ? client_meta.hashCode() : 0);
    result = result * 37 + (uuid != null ? uuid.hashCode() : 0);
    result = result * 37 + (platform != null ? platform.hashCode() : 0);
    result = result * 37 + (log_struct_created_timestamp_usec != null ? log_struct_created_timestamp_usec.hashCode() : 0);
    result = result * 37 + (tm_gmtoff != null ? tm_gmtoff.hashCode() : 0);
    return result;
  }

  /**
   * Mutable counterpart. Setters return this for chaining, and any unset field reaches the message
   * as null.
   */
  public static final class Builder extends Message.Builder<CommonProperty, Builder> {
    public thanos.ClientMeta client_meta;
    public String uuid;
    public thanos.CommonProperty.Platform platform;
    public Long log_struct_created_timestamp_usec;
    public Integer tm_gmtoff;

    public Builder() {
    }

    public Builder client_meta(thanos.ClientMeta client_meta) {
      this.client_meta = client_meta;
      return this;
    }

    public Builder uuid(String uuid) {
      this.uuid = uuid;
      return this;
    }

    public Builder platform(thanos.CommonProperty.Platform platform) {
      this.platform = platform;
      return this;
    }

    public Builder log_struct_created_timestamp_usec(Long log_struct_created_timestamp_usec) {
      this.log_struct_created_timestamp_usec = log_struct_created_timestamp_usec;
      return this;
    }

    public Builder tm_gmtoff(Integer tm_gmtoff) {
      this.tm_gmtoff = tm_gmtoff;
      return this;
    }

    @Override
    public CommonProperty build() {
      // Argument order must match the six-parameter constructor.
      return new CommonProperty(client_meta, uuid, platform, log_struct_created_timestamp_usec, tm_gmtoff, super.buildUnknownFields());
    }
  }

  /**
   * The wire carries each constant's number, not its name, so these numbers must stay stable once
   * data has been written.
   */
  public enum Platform implements WireEnum {
    UNKNOWN_PLATFORM(0),
    CLIENT(1),
    SERVER(2);

    /**
     * Built by reflection from values() and getValue().
     */
    public static final ProtoAdapter<Platform> ADAPTER = ProtoAdapter.newEnumAdapter(Platform.class);

    private final int value;

    Platform(int value) {
      this.value = value;
    }

    /** Returns the constant with the given value, or null when there is none. */
    public static Platform fromValue(int value) {
      // Linear scan over the three constants. For example, fromValue(2) returns SERVER, while
      // fromValue(7) finds no match and returns null, so callers must handle null.
      for (Platform e : values()) {
        if (e.value == value) return e;
      }
      return null;
    }

    @Override
    public int getValue() {
      // The number the adapter writes for this constant, for example 1 for CLIENT.
      return value;
    }
  }
}
