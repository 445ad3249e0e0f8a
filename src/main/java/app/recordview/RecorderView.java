/*
 * Contract for a recording view: volume display, start, stop and release, optional waveform and
 * hint views, and appear and disappear transitions that take an optional spring system. The
 * default methods and static bridges let callers leave out the animation flag.
 */
package app.recordview;

import android.view.View;

import org.jetbrains.annotations.Nullable;

import com.facebook.rebound.SpringSystem;

public interface RecorderView extends BaseRecorderView {

  void setVolume(float vol);

  void start();

  void stop();

  void release();

  @Nullable View getWaveformView();

  @Nullable View getHintView();

  void appear(@Nullable SpringSystem springSystem, boolean animation);

  void disappear(@Nullable SpringSystem springSystem, boolean animation);

  // "animation" left out means true, as in DefaultImpls below.
  default void appear(@Nullable SpringSystem springSystem) {
    appear(springSystem, true);
  }

  default void disappear(@Nullable SpringSystem springSystem) {
    disappear(springSystem, true);
  }

  // Default-argument bridges: bit 2 of the mask means "animation" was omitted and defaults to true.
  final class DefaultImpls {
    public static void appear$default(RecorderView view, SpringSystem springSystem, boolean animation,
        int mask, Object marker) {
      // A non-null marker means a super call, which these bridges reject.
      if (marker != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: appear");
      }
      // Example: mask 2 with animation false still calls appear(springSystem, true), while mask 0
      // passes false through.
      view.appear(springSystem, (mask & 2) != 0 ? true : animation);
    }

    public static void disappear$default(RecorderView view, SpringSystem springSystem, boolean animation,
        int mask, Object marker) {
      if (marker != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: disappear");
      }
      // Same rule as appear: mask 2 forces true, otherwise the given flag is used.
      view.disappear(springSystem, (mask & 2) != 0 ? true : animation);
    }
  }

}
