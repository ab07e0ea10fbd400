package app.imaging;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

/**
 * A class for parsing the exif orientation from jpeg header without decoding
 * the complete image.
 */
public final class ImageHeaderParser {
    public static final byte[] exifHeader = "Exif\u0000\u0000".getBytes(Charset.forName("UTF-8"));

    public static final int[] bytesPerFormat = {
            0,
            1, //BYTES_PER_BYTE
            1, //BYTES_PER_ASCII
            2, //BYTES_PER_SHORT
            4, //BYTES_PER_LONG
            8, //BYTES_PER_RATIONAL
            1, //BYTES_PER_UNDEFINED
            1, //BYTES_PER_SIGNED_BYTE
            2, //BYTES_PER_SIGNED_SHORT
            4, //BYTES_PER_SIGNED_LONG
            8, //BYTES_PER_SIGNED_RATIONAL
            4, //BYTES_PER_SINGLE_FLOAT
            8, //BYTES_PER_DOUBLE_FLOAT
    };

    public final StreamReader reader;

    /**
     * Holds the stream the header is read from.
     */
    public static final class StreamReader {
        public final InputStream stream;

        public StreamReader(InputStream is) {
            stream = is;
        }

    }

    public ImageHeaderParser(InputStream is) {
        reader = new StreamReader(is);
    }

    /**
     * Reads the image orientation from the exif header.
     *
     * @return the orientation if found, -1 if it could not be found or parsed
     */
    public int getOrientation() throws IOException {
        final int UNKNOWN_ORIENTATION = -1;
        final InputStream stream = reader.stream;
        final int magicNumber = (stream.read() << 8 & 0xff00) | (stream.read() & 0xff);
        // JPEG, or a TIFF header in Motorola ("MM") or Intel ("II") byte order
        final boolean isHandled = (magicNumber & 0xffd8) == 0xffd8 || magicNumber == 0x4d4d || magicNumber == 0x4949;
        if (!isHandled) {
            Log.isLoggable("ImageHeaderParser", Log.DEBUG);
            return UNKNOWN_ORIENTATION;
        }
        // Walk the segments until the exif (APP1) segment is found
        int exifSegmentLength;
        while (true) {
            final short segmentId = (short) (stream.read() & 0xff);
            if (segmentId != 0xff) {
                Log.isLoggable("ImageHeaderParser", Log.DEBUG);
            } else {
                final short segmentType = (short) (stream.read() & 0xff);
                // 0xDA: start of scan, image data follows
                if (segmentType != 0xda) {
                    // 0xD9: end of image
                    if (segmentType == 0xd9) {
                        Log.isLoggable("ImageHeaderParser", Log.DEBUG);
                    } else {
                        exifSegmentLength = ((stream.read() << 8 & 0xff00) | (stream.read() & 0xff)) - 2;
                        // 0xE1: APP1, holds the exif data
                        if (segmentType == 0xe1) {
                            break;
                        }
                        final long toSkip = exifSegmentLength;
                        long skipped = 0L;
                        if (toSkip >= 0L) {
                            long remaining;
                            long skip;
                            for (remaining = toSkip; remaining > 0L; remaining -= skip) {
                                skip = stream.skip(remaining);
                                if (skip <= 0L) {
                                    if (stream.read() == -1) {
                                        break;
                                    }
                                    skip = 1L;
                                }
                            }
                            skipped = toSkip - remaining;
                        }
                        if (skipped == toSkip) {
                            continue;
                        }
                        Log.isLoggable("ImageHeaderParser", Log.DEBUG);
                    }
                }
            }
            exifSegmentLength = -1;
            break;
        }
        if (exifSegmentLength == -1) {
            Log.isLoggable("ImageHeaderParser", Log.DEBUG);
            return UNKNOWN_ORIENTATION;
        }
        final byte[] exifData = new byte[exifSegmentLength];
        int toRead = exifSegmentLength;
        while (toRead > 0) {
            final int count = stream.read(exifData, exifSegmentLength - toRead, toRead);
            if (count == -1) {
                break;
            }
            toRead -= count;
        }
        final int read = exifSegmentLength - toRead;
        if (read != exifSegmentLength) {
            Log.isLoggable("ImageHeaderParser", Log.DEBUG);
        } else {
            boolean isExif = exifSegmentLength > exifHeader.length;
            if (isExif) {
                for (int i = 0; i < exifHeader.length; i++) {
                    if (exifData[i] != exifHeader[i]) {
                        isExif = false;
                        break;
                    }
                }
            }
            if (!isExif) {
                Log.isLoggable("ImageHeaderParser", Log.DEBUG);
            } else {
                final ByteBuffer segmentData = ByteBuffer.wrap(exifData);
                segmentData.order(ByteOrder.BIG_ENDIAN);
                ((Buffer) segmentData).limit(exifSegmentLength);
                // Byte order marker of the TIFF header
                final short firstFourBytes = readShort(segmentData, 6);
                final boolean littleEndian;
                if (firstFourBytes != 0x4d4d) {
                    if (firstFourBytes != 0x4949) {
                        Log.isLoggable("ImageHeaderParser", Log.DEBUG);
                        littleEndian = false;
                    } else {
                        littleEndian = true;
                    }
                } else {
                    littleEndian = false;
                }
                segmentData.order(littleEndian ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN);
                // first ifd offset (4 bytes)
                final int firstIfdOffset = readInt(segmentData, 10) + 6;
                final short numberOfDirectoryEntries = readShort(segmentData, firstIfdOffset);
                for (int i = 0; i < numberOfDirectoryEntries; i++) {
                    final int tagOffset = firstIfdOffset + 2 + (i * 12);
                    final short tag = readShort(segmentData, tagOffset);
                    // 274 (0x0112): orientation tag
                    if (tag != 274) {
                        continue;
                    }
                    final int formatCode = readShort(segmentData, tagOffset + 2);
                    final boolean validFormatCode = formatCode >= 1 && formatCode <= 12;
                    if (!validFormatCode) {
                        Log.isLoggable("ImageHeaderParser", Log.DEBUG);
                    } else {
                        final int componentCount = readInt(segmentData, tagOffset + 4);
                        final boolean invalidNumberOfComponents = componentCount < 0;
                        if (invalidNumberOfComponents) {
                            Log.isLoggable("ImageHeaderParser", Log.DEBUG);
                        } else {
                            Log.isLoggable("ImageHeaderParser", Log.DEBUG);
                            final int byteCount = componentCount + bytesPerFormat[formatCode];
                            if (byteCount > 4) {
                                Log.isLoggable("ImageHeaderParser", Log.DEBUG);
                            } else {
                                final int tagValueOffset = tagOffset + 2 + 2 + 4;
                                final boolean canReadTagFormatValue = tagValueOffset >= 0 && tagValueOffset <= segmentData.remaining();
                                if (!canReadTagFormatValue) {
                                    Log.isLoggable("ImageHeaderParser", Log.DEBUG);
                                } else {
                                    final boolean canReadTagValue = byteCount >= 0 && byteCount + tagValueOffset <= segmentData.remaining();
                                    if (!canReadTagValue) {
                                        Log.isLoggable("ImageHeaderParser", Log.DEBUG);
                                    } else {
                                        return readShort(segmentData, tagValueOffset);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return UNKNOWN_ORIENTATION;
    }

    private static boolean isAvailable(ByteBuffer data, int offset, int byteSize) {
        return offset >= 0 && data.remaining() - offset >= byteSize;
    }

    private static short readShort(ByteBuffer data, int offset) {
        return isAvailable(data, offset, 2) ? data.getShort(offset) : -1;
    }

    private static int readInt(ByteBuffer data, int offset) {
        return isAvailable(data, offset, 4) ? data.getInt(offset) : -1;
    }

}
