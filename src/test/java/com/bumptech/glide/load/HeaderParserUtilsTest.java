/*
 * Checks HeaderParserUtils' rule that parsers are asked in order, that the first answer other than
 * UNKNOWN or -1 wins, and that every parser reads the stream from its start. MarkerParser reads
 * just one byte, so a parser after it would see a shifted stream without a rewind, and a stream
 * without mark support has to be wrapped for that.
 */
package com.bumptech.glide.load;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser;

import java.io.ByteArrayInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
// a plain Application: the parsers need none of the app's start-up
@Config(application = Application.class)
public class HeaderParserUtilsTest {

    private static final byte[] PNG_HEADER = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n', 0, 0, 0, 13, 'I', 'H', 'D', 'R'};

    /** Reads one byte and knows the answer only when it is its marker. */
    static final class MarkerParser implements ImageHeaderParser {
        final int marker;
        final ImageType type;

        MarkerParser(int marker, ImageType type) {
            this.marker = marker;
            this.type = type;
        }

        @Override
        public ImageType getType(InputStream is) throws IOException {
            // read() returns the byte as 0..255, so the int marker 0x89 matches the (byte) 0x89
            // stored in the array.
            return is.read() == marker ? type : ImageType.UNKNOWN;
        }

        @Override
        public ImageType getType(ByteBuffer byteBuffer) {
            // The ByteBuffer overloads always answer unknown, so only the stream overloads are
            // exercised.
            return ImageType.UNKNOWN;
        }

        @Override
        public int getOrientation(InputStream is, ArrayPool byteArrayPool) throws IOException {
            // 6 is only the value this parser answers on a match.
            return is.read() == marker ? 6 : -1;
        }

        @Override
        public int getOrientation(ByteBuffer byteBuffer, ArrayPool byteArrayPool) {
            return -1;
        }
    }

    @Test
    public void firstKnownAnswerWinsAndEachParserStartsFromTheTop() throws IOException {
        ArrayPool pool = new LruArrayPool();
        // a stream without mark support, so the utils must wrap it to rewind
        InputStream unmarkable = new FilterInputStream(new ByteArrayInputStream(PNG_HEADER)) {
            @Override
            public boolean markSupported() {
                return false;
            }
        };
        // The first parser compares the first byte, 0x89, with 'P' and answers UNKNOWN; the
        // default parser starts again from the first byte and answers PNG; the GIF parser would
        // also match 0x89 but is never asked.
        assertEquals(ImageHeaderParser.ImageType.PNG, HeaderParserUtils.getType(Arrays.asList(
                new MarkerParser('P', ImageHeaderParser.ImageType.JPEG),
                new DefaultImageHeaderParser(),
                new MarkerParser(0x89, ImageHeaderParser.ImageType.GIF)), unmarkable, pool));

        // The marker-1 parser consumes the 0x89 and answers -1; the next parser still reads 0x89
        // from the start, so 6 wins.
        assertEquals(6, HeaderParserUtils.getOrientation(Arrays.asList(new MarkerParser(1, null), new MarkerParser(0x89, null)),
                new ByteArrayInputStream(PNG_HEADER), pool));
        // When no parser matches, -1 comes back.
        assertEquals(-1, HeaderParserUtils.getOrientation(Arrays.asList(new MarkerParser(1, null)), new ByteArrayInputStream(PNG_HEADER), pool));
        // A null stream is expected to give UNKNOWN rather than throw.
        assertEquals(ImageHeaderParser.ImageType.UNKNOWN, HeaderParserUtils.getType(Arrays.asList(new DefaultImageHeaderParser()), null, pool));
    }
}
