package com.liulishuo.data_event;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import java.util.List;
import okio.ByteString;

/**
 * The client platform of an event.
 * Written by hand in the shape of a Wire 2 generated class (the .proto is not in the tree);
 * the runtime message adapter encodes it from the field tags below.
 */
public final class Platform extends Message<Platform, Platform.Builder> {
  public static final ProtoAdapter<Platform> ADAPTER = ProtoAdapter.newMessageAdapter(Platform.class);

  private static final long serialVersionUID = 0L;

  public Platform() {
    this(ByteString.EMPTY);
  }

  public Platform(ByteString unknownFields) {
    super(ADAPTER, unknownFields);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Platform)) return false;
    Platform o = (Platform) other;
    return unknownFields().equals(o.unknownFields());
  }

  @Override
  public int hashCode() {
    int result = unknownFields().hashCode();
    return result;
  }

  public static final class Builder extends Message.Builder<Platform, Builder> {

    public Builder() {
    }

    @Override
    public Platform build() {
      return new Platform(super.buildUnknownFields());
    }
  }

  public enum Kind implements WireEnum {
    INVALID(0),
    ANDROID(1),
    IOS(2);

    public static final ProtoAdapter<Kind> ADAPTER = ProtoAdapter.newEnumAdapter(Kind.class);

    private final int value;

    Kind(int value) {
      this.value = value;
    }

    /** Returns the constant with the given value, or null when there is none. */
    public static Kind fromValue(int value) {
      for (Kind e : values()) {
        if (e.value == value) return e;
      }
      return null;
    }

    @Override
    public int getValue() {
      return value;
    }
  }
}
