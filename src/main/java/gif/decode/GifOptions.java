package gif.decode;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Option;

/**
 * Options read while decoding GIF data.
 */
public final class GifOptions {

  /**
   * When {@code true}, {@link StreamGifDecoder} does not handle GIF input.
   *
   * <p>Defaults to {@code false}.
   */
  public static final Option<Boolean> DISABLE_ANIMATION =
          Option.memory("com.bumptech.glide.load.resource.gif.GifOptions.DisableAnimation", false);

  /**
   * The {@link com.bumptech.glide.load.DecodeFormat} used when decoding GIF data.
   *
   * <p>Defaults to {@link com.bumptech.glide.load.DecodeFormat#DEFAULT}</p>
   */
  public static final Option<DecodeFormat> DECODE_FORMAT =
          Option.memory(
                  "com.bumptech.glide.load.resource.gif.GifOptions.DecodeFormat", DecodeFormat.DEFAULT);
}
