package gif.decode;

import com.bumptech.glide.load.DecodeFormat;

/**
 * Options read while decoding GIF data.
 */
public final class GifOptions {

  /**
   * When {@code true}, {@link StreamGifDecoder} does not handle GIF input.
   *
   * <p>Defaults to {@code false}.
   */
  public static final u.c_2<Boolean> DISABLE_ANIMATION =
          u.c_2.f("com.bumptech.glide.load.resource.gif.GifOptions.DisableAnimation", false);

  /**
   * The {@link com.bumptech.glide.load.DecodeFormat} used when decoding GIF data.
   *
   * <p>Defaults to {@link com.bumptech.glide.load.DecodeFormat#DEFAULT}</p>
   */
  public static final u.c_2<DecodeFormat> DECODE_FORMAT =
          u.c_2.f(
                  "com.bumptech.glide.load.resource.gif.GifOptions.DecodeFormat", DecodeFormat.DEFAULT);
}
