/*
 * Asks a list of Glide image header parsers, in order, for an image's orientation or type, and
 * stops at the first definite answer. The stream versions wrap the stream when it cannot be
 * marked, mark it once, and reset it after every parser. Each parser therefore reads from the
 * position the stream had on entry. The ByteBuffer version hands the same buffer to each parser in
 * turn.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class HeaderParserUtils {

    /**
     * Tries each parser in list order and returns the first result other than -1. Returns -1 for a
     * null stream or an empty list.
     */
    public static int getOrientation(List<ImageHeaderParser> list, InputStream inputStream, ArrayPool arrayPool) throws IOException {
        if (inputStream == null) {
            return -1;
        }
        // Streams without mark support are wrapped so they can be reset between parsers.
        if (!inputStream.markSupported()) {
            inputStream = new RecyclableBufferedInputStream(inputStream, arrayPool);
        }
        // Allows up to 5242880 bytes (5 × 1024 × 1024) to be read before reset.
        inputStream.mark(5242880);
        // The size is read once. An empty list skips the loop.
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser imageHeaderParser = list.get(i);
            try {
                // -1 means this parser could not tell, so the next one is tried. For example, with
                // parsers answering -1 then 3, the stream is reset once and 3 is returned.
                int result = imageHeaderParser.getOrientation(inputStream, arrayPool);
                if (result != -1) {
                    // Returning from inside try still runs the finally block, so the stream is
                    // reset to the mark before the caller sees it.
                    return result;
                }
            } finally {
                // Runs even when a parser throws or returns, so every parser starts from the same
                // position.
                inputStream.reset();
            }
        }
        return -1;
    }

    /**
     * Returns the first type other than UNKNOWN, in list order. Returns UNKNOWN for a null stream
     * or an empty list.
     */
    public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> list, InputStream inputStream, ArrayPool arrayPool) throws IOException {
        if (inputStream == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        if (!inputStream.markSupported()) {
            inputStream = new RecyclableBufferedInputStream(inputStream, arrayPool);
        }
        // The mark limit is the same as in getOrientation. If a parser reads past it, reset may
        // throw an IOException.
        inputStream.mark(5242880);
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser imageHeaderParser = list.get(i);
            try {
                ImageHeaderParser.ImageType type = imageHeaderParser.getType(inputStream);
                if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                    return type;
                }
            } finally {
                inputStream.reset();
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * Passes the same buffer to each parser in order, with no rewind between calls.
     */
    public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> list, ByteBuffer byteBuffer) throws IOException {
        // A null buffer gives UNKNOWN without consulting any parser.
        if (byteBuffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser.ImageType type = list.get(i).getType(byteBuffer);
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }
        // An empty list, or all parsers answering UNKNOWN, ends here.
        return ImageHeaderParser.ImageType.UNKNOWN;
    }
}
