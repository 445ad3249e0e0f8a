// Stand-in for a Wire 2 generated enum holder (the .proto is not in the tree): the episode kinds the
// course callers switch on.
package com.liulishuo.lingochamp;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public final class EpisodeType {
  private EpisodeType() {}

  public enum Enum implements WireEnum {
    UNKNOWN(0),
    PRACTICE(1),
    CHALLENGE(2);

    public static final ProtoAdapter<Enum> ADAPTER = ProtoAdapter.newEnumAdapter(Enum.class);

    private final int value;

    Enum(int value) {
      this.value = value;
    }

    public static Enum fromValue(int value) {
      switch (value) {
        case 0: return UNKNOWN;
        case 1: return PRACTICE;
        case 2: return CHALLENGE;
        default: return null;
      }
    }

    @Override
    public int getValue() {
      return value;
    }
  }
}
