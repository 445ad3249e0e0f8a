package app.encoding;

/** Registry that maps classes to their encoders. */
public interface EncoderConfig<T extends EncoderConfig<T>> {

  /** Registers an encoder for a {@link Class}. */
  <U> T registerEncoder(Class<U> clazz, com.google.firebase.encoders.ObjectEncoder<? super U> encoder);
}
