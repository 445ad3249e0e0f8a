package com.liulishuo.data_event;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import java.util.List;
import okio.ByteString;

/**
 * The business line a session or recording belongs to (Flutter sends these names).
 * Written by hand in the shape of a Wire 2 generated class (the .proto is not in the tree);
 * the runtime message adapter encodes it from the field tags below.
 */
public final class Business extends Message<Business, Business.Builder> {
  public static final ProtoAdapter<Business> ADAPTER = ProtoAdapter.newMessageAdapter(Business.class);

  private static final long serialVersionUID = 0L;

  public Business() {
    this(ByteString.EMPTY);
  }

  public Business(ByteString unknownFields) {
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
    if (!(other instanceof Business)) return false;
    Business o = (Business) other;
    return unknownFields().equals(o.unknownFields());
  }

  @Override
  public int hashCode() {
    int result = unknownFields().hashCode();
    return result;
  }

  public static final class Builder extends Message.Builder<Business, Builder> {

    public Builder() {
    }

    @Override
    public Business build() {
      return new Business(super.buildUnknownFields());
    }
  }

  public enum Kind implements WireEnum {
    INVALID(0),
    AUDIO_COURSE(1),
    VIDEO_COURSE(2),
    LEVEL_TEST(3),
    PLACMENT_TEST(4),
    LINGOCHAMP_ALIX(5),
    LINGOCHAMP_BUSINESS_ENGLISH(6),
    LINGOCHAMP_BUSINESS_ENGLISH_ALIX(7),
    LINGOCHAMP_LIBRA(8),
    PREMIUM_COURSE(9);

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
