package enums;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import java.util.List;
import okio.ByteString;

/**
 * Study languages, as the data events and the Flutter models name them.
 * Written by hand in the shape of a Wire 2 generated class (the .proto is not in the tree);
 * the runtime message adapter encodes it from the field tags below.
 */
public final class Lang extends Message<Lang, Lang.Builder> {
  public static final ProtoAdapter<Lang> ADAPTER = ProtoAdapter.newMessageAdapter(Lang.class);

  private static final long serialVersionUID = 0L;

  public Lang() {
    this(ByteString.EMPTY);
  }

  public Lang(ByteString unknownFields) {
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
    if (!(other instanceof Lang)) return false;
    Lang o = (Lang) other;
    return unknownFields().equals(o.unknownFields());
  }

  @Override
  public int hashCode() {
    int result = unknownFields().hashCode();
    return result;
  }

  public static final class Builder extends Message.Builder<Lang, Builder> {

    public Builder() {
    }

    @Override
    public Lang build() {
      return new Lang(super.buildUnknownFields());
    }
  }

  public enum Enum implements WireEnum {
    UNKNOWN_LANG(0),
    EN(1),
    ES(2),
    DE(3),
    FR(4),
    JA(5),
    KO(6);

    public static final ProtoAdapter<Enum> ADAPTER = ProtoAdapter.newEnumAdapter(Enum.class);

    private final int value;

    Enum(int value) {
      this.value = value;
    }

    /** Returns the constant with the given value, or null when there is none. */
    public static Enum fromValue(int value) {
      for (Enum e : values()) {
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
