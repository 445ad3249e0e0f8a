package thanos;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

/**
 * Client operating system in Thanos records.
 * Written by hand in the shape of a Wire 2 generated enum (the .proto is not in the tree).
 */
public enum OSType implements WireEnum {
  UNKNOWN_OS(0),
  ANDROID(1),
  IOS(2);

  public static final ProtoAdapter<OSType> ADAPTER = ProtoAdapter.newEnumAdapter(OSType.class);

  private final int value;

  OSType(int value) {
    this.value = value;
  }

  /** Returns the constant with the given value, or null when there is none. */
  public static OSType fromValue(int value) {
    for (OSType e : values()) {
      if (e.value == value) return e;
    }
    return null;
  }

  @Override
  public int getValue() {
    return value;
  }
}
