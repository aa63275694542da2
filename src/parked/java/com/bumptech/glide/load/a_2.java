/*
 * Asks a list of ImageHeaderParser objects, in order, for an image's orientation or type, reading
 * from a file descriptor rewinder, an InputStream or a ByteBuffer. Each public method wraps its
 * source in a callback. The callback goes to d for orientation, where -1 means unknown, or to h
 * for type, where UNKNOWN means unknown. Both stop at the first parser that gives a known answer.
 * After each parser attempt, a finally block returns the source to its start by rewinding the
 * descriptor, resetting the stream to its mark, or rewinding the buffer, so the next parser reads
 * the same bytes.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import util.ByteBufferUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public abstract class a_2 {

    /**
     * Opens a fresh buffered stream over the rewound descriptor for each parser, so parsers never
     * share a read position.
     */
    public static int a(List<ImageHeaderParser> parsers, final ParcelFileDescriptorRewinder rewinder, final ArrayPool byteArrayPool) throws IOException {
        return d(parsers, new g() {
            @Override
            public int a(ImageHeaderParser parser) throws IOException {
                RecyclableBufferedInputStream is = null;
                try {
                    is = new RecyclableBufferedInputStream(new FileInputStream((rewinder.rewindAndGet()).getFileDescriptor()), byteArrayPool);

                    int orientation = parser.getOrientation(is, byteArrayPool);
                    return orientation;
                } finally {
                    if (is != null) {
                        is.release();
                    }
                    // Rewinds once more after the attempt, even if getOrientation throws, so the
                    // descriptor is back at its start for the next parser or the caller.
                    rewinder.rewindAndGet();
                }
            }
        });
    }

    public static int b(List<ImageHeaderParser> parsers, InputStream is, ArrayPool byteArrayPool) throws IOException {
        // A null stream yields -1 without calling any parser.
        if (is == null) {
            return -1;
        }
        // Wrapping gives the stream mark/reset support, which the per-parser reset below depends
        // on.
        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, byteArrayPool);
        }

        // The mark limit of 5242880 bytes bounds how far a parser can read and still be reset;
        // once a parser reads past it, reset may fail with an IOException.
        is.mark(5242880);
        final InputStream finalIs = is;
        return d(parsers, new g() {
            @Override
            public int a(ImageHeaderParser parser) throws IOException {
                try {
                    int orientation = parser.getOrientation(finalIs, byteArrayPool);
                    return orientation;
                } finally {
                    finalIs.reset();
                }
            }
        });
    }

    /**
     * Reads from the buffer in place. A null buffer gives -1, and the buffer is rewound after each
     * parser so the next one starts at the beginning.
     */
    public static int c(List<ImageHeaderParser> parsers, final ByteBuffer buffer, final ArrayPool byteArrayPool) throws IOException {
        if (buffer == null) {
            return -1;
        }
        return d(parsers, new g() {
            @Override
            public int a(ImageHeaderParser parser) throws IOException {
                try {
                    int orientation = parser.getOrientation(buffer, byteArrayPool);
                    return orientation;
                } finally {
                    ByteBufferUtils.rewind(buffer);
                }
            }
        });
    }


    /**
     * Returns the first answer other than -1. An empty list, or every parser returning -1, gives
     * -1. For example, parsers answering -1 and then 6 produce 6, and any later parser is never
     * called. Exceptions from a callback propagate and end the search.
     */
    private static int d(List<ImageHeaderParser> parsers, g callback) throws IOException {
        for (int i = 0, size = parsers.size(); i < size; i++) {
            int orientation = callback.a(parsers.get(i));
            if (orientation != -1) {
                return orientation;
            }
        }
        return -1;
    }

    /**
     * Same per-parser fresh stream and rewind scheme as a, but asks each parser for the image
     * type.
     */
    public static ImageHeaderParser.ImageType e(List<ImageHeaderParser> parsers, final ParcelFileDescriptorRewinder rewinder, final ArrayPool byteArrayPool) throws IOException {
        return h(parsers, new h() {
            @Override
            public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
                RecyclableBufferedInputStream is = null;
                try {
                    is = new RecyclableBufferedInputStream(new FileInputStream((rewinder.rewindAndGet()).getFileDescriptor()), byteArrayPool);
                    return parser.getType(is);
                } finally {
                    if (is != null) {
                        is.release();
                    }
                    rewinder.rewindAndGet();
                }
            }
        });
    }


    /**
     * Same mark-and-reset scheme as b, but for the image type; a null stream gives UNKNOWN without
     * calling any parser.
     */
    public static ImageHeaderParser.ImageType f(List<ImageHeaderParser> parsers, InputStream is, ArrayPool byteArrayPool) throws IOException {
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, byteArrayPool);
        }
        is.mark(5242880);
        final InputStream finalIs = is;
        return h(parsers, new h() {
            @Override
            public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getType(finalIs);
                } finally {
                    finalIs.reset();
                }
            }
        });
    }

    /**
     * A null buffer gives UNKNOWN; otherwise the buffer is rewound after each parser's getType
     * call.
     */
    public static ImageHeaderParser.ImageType g(List<ImageHeaderParser> parsers, final ByteBuffer buffer) throws IOException {
        if (buffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        return h(parsers, new h() {
            @Override
            public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getType(buffer);
                } finally {
                    ByteBufferUtils.rewind(buffer);
                }
            }
        });

    }

    /**
     * Mirrors d, with UNKNOWN as the no-answer value: the first other type wins, and an empty list
     * yields UNKNOWN.
     */
    private static ImageHeaderParser.ImageType h(List<ImageHeaderParser> parsers, h callback) throws IOException {
        for (int i = 0, size = parsers.size(); i < size; i++) {
            final ImageHeaderParser.ImageType type = callback.a(parsers.get(i));
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    private interface h {
        ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException;
    }

    private interface g {
        int a(ImageHeaderParser parser) throws IOException;
    }
}
