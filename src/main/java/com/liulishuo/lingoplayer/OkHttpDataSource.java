package com.liulishuo.lingoplayer;

import android.net.Uri;
import android.util.Base64;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.BaseDataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Part of the LingoPlayer stand-in: the base data source under ExoPlayer's DefaultDataSource (which
 * itself serves file, asset, content and data uris). Loads http(s) through LingoPlayerConfig's
 * OkHttpClient, and serves the in-memory payload of "lls://bytes?data=&lt;url-safe base64&gt;"
 * (MediaUris.subtitleUri).
 */
final class OkHttpDataSource extends BaseDataSource {
    private Uri uri;
    private Response response;
    private InputStream stream;
    /**
     * Set only for a payload; read uses it to tell the payload mode from the stream mode.
     */
    private byte[] bytes;
    private int bytesOffset;
    /**
     * C.LENGTH_UNSET when the size is unknown, in which case read continues until the stream ends.
     */
    private long bytesRemaining;
    /**
     * Set only at the end of a successful open, so close reports transferEnded only for transfers
     * that started.
     */
    private boolean opened;

    OkHttpDataSource() {
        // true marks this source as network, which BaseDataSource passes to its transfer
        // listeners.
        super(true);
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        uri = dataSpec.uri;
        transferInitializing(dataSpec);
        if ("lls".equals(uri.getScheme()) && "bytes".equals(uri.getHost())) {
            String data = uri.getQueryParameter("data");
            // A missing data parameter decodes as an empty payload.
            bytes = Base64.decode(data == null ? "" : data, Base64.URL_SAFE);
            // A position equal to the length is allowed and yields an empty read.
            if (dataSpec.position > bytes.length) {
                throw new IOException("position beyond payload: " + dataSpec.position);
            }
            bytesOffset = (int) dataSpec.position;
            // E.g. a 100-byte payload opened at position 40 with no length gives offset 40 and 60
            // bytes remaining.
            bytesRemaining = dataSpec.length != C.LENGTH_UNSET ? dataSpec.length : bytes.length - bytesOffset;
        } else {
            Request.Builder request = new Request.Builder().url(uri.toString());
            // No Range header for a whole-file read; e.g. position 100 and length 50 gives
            // "bytes=100-149", position 100 with no length "bytes=100-".
            if (dataSpec.position != 0 || dataSpec.length != C.LENGTH_UNSET) {
                String range = "bytes=" + dataSpec.position + "-";
                if (dataSpec.length != C.LENGTH_UNSET) {
                    range += dataSpec.position + dataSpec.length - 1;
                }
                request.header("Range", range);
            }
            // The call runs synchronously on the loading thread.
            response = LingoPlayerConfig.httpClient().newCall(request.build()).execute();
            ResponseBody body = response.body();
            // On failure the response is closed before throwing, and opened stays false.
            if (!response.isSuccessful() || body == null) {
                int code = response.code();
                response.close();
                response = null;
                throw new IOException("HTTP " + code + " for " + uri);
            }
            stream = body.byteStream();
            // A server that ignores the range sends the whole body: skip to the position.
            if (response.code() == 200 && dataSpec.position > 0) {
                long toSkip = dataSpec.position;
                while (toSkip > 0) {
                    long skipped = stream.skip(toSkip);
                    if (skipped <= 0) {
                        throw new IOException("cannot skip to " + dataSpec.position);
                    }
                    toSkip -= skipped;
                }
            }
            long contentLength = body.contentLength();
            if (dataSpec.length != C.LENGTH_UNSET) {
                bytesRemaining = dataSpec.length;
            } else if (contentLength >= 0) {
                // A 200 body is the whole file, so the position is subtracted; e.g. 1000 bytes
                // from position 300 leaves 700. A 206 body's length is already the range.
                bytesRemaining = response.code() == 200 ? contentLength - dataSpec.position : contentLength;
            } else {
                bytesRemaining = C.LENGTH_UNSET;
            }
        }
        opened = true;
        transferStarted(dataSpec);
        return bytesRemaining;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        // Returns 0 for an empty request without touching the source.
        if (length == 0) {
            return 0;
        }
        if (bytesRemaining == 0) {
            return C.RESULT_END_OF_INPUT;
        }
        // Never asks for more than remains when the size is known.
        int toRead = bytesRemaining == C.LENGTH_UNSET ? length : (int) Math.min(length, bytesRemaining);
        int read;
        if (bytes != null) {
            System.arraycopy(bytes, bytesOffset, buffer, offset, toRead);
            bytesOffset += toRead;
            read = toRead;
        } else {
            read = stream.read(buffer, offset, toRead);
            // The stream's -1 becomes ExoPlayer's end-of-input result.
            if (read == -1) {
                return C.RESULT_END_OF_INPUT;
            }
        }
        if (bytesRemaining != C.LENGTH_UNSET) {
            bytesRemaining -= read;
        }
        // Reports the bytes read to transfer listeners, such as a bandwidth meter.
        bytesTransferred(read);
        return read;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public void close() {
        // Closing the response also releases the connection behind the body stream.
        if (response != null) {
            response.close();
            response = null;
        }
        stream = null;
        bytes = null;
        uri = null;
        // Guarded so a failed or repeated close does not report transferEnded without a matching
        // start.
        if (opened) {
            opened = false;
            transferEnded();
        }
    }
}
