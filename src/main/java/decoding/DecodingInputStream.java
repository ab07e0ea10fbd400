/*
 * InputStream wrapper that passes calls through to the wrapped stream. For block reads it also
 * runs Decoder.decodeNative in place on the buffer, passing the stream offset where the block
 * starts. streamPosition counts bytes taken by block reads and skips, and drops to zero on reset.
 * Errors from decoding are printed and swallowed, leaving the bytes as read.
 */
package decoding;

import dev.rotech.decode.Decoder;

import java.io.IOException;
import java.io.InputStream;

public final class DecodingInputStream extends InputStream {
    public long streamPosition = 0;
    public volatile InputStream inputStream;

    public DecodingInputStream(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    @Override
    public int available() throws IOException {
        return this.inputStream.available();
    }

    @Override
    public void close() throws IOException {
        this.inputStream.close();
    }

    @Override
    public synchronized void mark(int readlimit) {
        this.inputStream.mark(readlimit);
    }

    @Override
    public boolean markSupported() {
        return this.inputStream.markSupported();
    }

    @Override
    public int read() throws IOException {
        return this.inputStream.read();
    }

    @Override
    public synchronized void reset() throws IOException {
        this.inputStream.reset();
        this.streamPosition = 0;
    }

    @Override
    public long skip(long n) throws IOException {
        long skipped = this.inputStream.skip(n);
        // Adds the count actually skipped, which can be less than n.
        this.streamPosition += skipped;
        return skipped;
    }

    @Override
    public int read(byte[] b) throws IOException {
        return this.read(b, 0, b.length);
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        int bytesRead = this.inputStream.read(b, off, len);
        // Captured before the advance, so the decoder gets the offset of the block's first byte:
        // after 4096 bytes, the next block is decoded with 4096.
        long startingPosition = this.streamPosition;
        // Decodes the freshly read block in place, keyed by its position in the stream.
        try {
            if (Decoder.isAvailable) {
                Decoder.decodeNative(b, off, len, startingPosition);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // At end of stream, -1 is returned and the position stays unchanged.
        if(bytesRead != -1) this.streamPosition += bytesRead;
        return bytesRead;
    }
}
