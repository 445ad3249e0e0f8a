/*
 * Bridges stream input to a ByteBuffer GIF decoder. handles gates first on the DISABLE_ANIMATION
 * option and then on the header type found by the parser list, using the array pool for that read.
 * decode copies the stream into one array and passes the wrapped buffer, with the requested size
 * and options, to the delegate, which does all the GIF parsing.
 */
package gif.decode;

import android.util.Log;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Decodes GIFs from an {@link InputStream} by reading it fully and passing the bytes
 * to a {@link ByteBuffer} decoder.
 */
public class StreamGifDecoder implements ResourceDecoder<InputStream, GifDrawable> {
    private final ResourceDecoder<ByteBuffer, GifDrawable> gifDecoder;
    private final List<ImageHeaderParser> parsers;
    private final ArrayPool bitmapPool;

    public StreamGifDecoder(List<ImageHeaderParser> parsers,
                            ResourceDecoder<ByteBuffer, GifDrawable> byteBufferGifDecoder,
                            ArrayPool bitmapPool) {
        this.parsers = parsers;
        this.gifDecoder = byteBufferGifDecoder;
        this.bitmapPool = bitmapPool;
    }

    @Override
    public boolean handles(InputStream source, Options options) throws IOException {
        // The option is tested first, so with animation disabled the stream is not touched at all.
        return !options.get(GifOptions.DISABLE_ANIMATION)
                && ImageHeaderParserUtils.getType(parsers, source, bitmapPool)
                == ImageHeaderParser.ImageType.GIF;
    }

    @Override
    public Resource<GifDrawable> decode(InputStream source, int width, int height, Options options)
            throws IOException {
        byte[] data = readStream(source);
        // A read failure turns into a null resource here rather than an exception.
        if (data == null) {
            return null;
        }
        ByteBuffer byteBuffer = ByteBuffer.wrap(data);
        return gifDecoder.decode(byteBuffer, width, height, options);
    }

    private static byte[] readStream(InputStream is) {
        // Each read takes at most 16384 bytes into an output that grows as needed. With full
        // reads, a 40000-byte stream arrives as 16384, 16384 and 7232 bytes.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(16384);
        byte[] buf = new byte[16384];
        try {
            int read;
            while ((read = is.read(buf)) != -1) {
                byteArrayOutputStream.write(buf, 0, read);
            }
            byteArrayOutputStream.flush();
        } catch (IOException e) {
            if (Log.isLoggable("StreamGifDecoder", Log.WARN)) {
                Log.w("StreamGifDecoder", "Error reading data from stream", e);
            }
            // Any partial data is dropped, and the warning is logged only when the tag allows
            // WARN.
            return null;
        }
        return byteArrayOutputStream.toByteArray();
    }
}
