/*
 * Asks a list of image header parsers, in list order, for an image's orientation or type and
 * returns the first answer that is not the "no answer" value: -1 for orientation, UNKNOWN for
 * type. Each public method wraps its source (an InputStream, a ByteBuffer or a file descriptor
 * rewinder) in a small callback, and the shared loops c and g call that callback once per parser.
 * Stream sources are marked once and reset after every parser, so each parser reads from the same
 * start. Descriptor sources are rewound and reopened for every parser instead.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import u7.b_2;

public final class a_2 {
  public static int b(List<ImageHeaderParser> parsers,
        final InputStream is, final b_2 byteArrayPool) throws IOException {
    // A null stream returns -1 at once, and no parser is consulted.
    if (is == null) {
      return -1;
    }
    InputStream toUse = is;
    // Resetting after each parser needs mark support, so a stream without it is wrapped in a
    // buffered stream that takes its buffers from the pool.
    if (!is.markSupported()) {
      toUse = new RecyclableBufferedInputStream(is, byteArrayPool);
    }
    final InputStream inputStream = toUse;
    // 5 MB mark limit so every parser can rewind to the start
    toUse.mark(5242880);
    return c(parsers, new f_2() {
      @Override
      public int a(ImageHeaderParser parser) throws IOException {
        try {
          return parser.getOrientation(inputStream, byteArrayPool);
        } finally {
          // The reset sits in finally so the stream is back at the mark even when the parser
          // throws. The exception still propagates and ends the loop in c.
          inputStream.reset();
        }
      }
    });
  }

  /**
   * Returns the first parser result that is not -1, and later parsers are never called. For
   * example, with results -1, 90 and 180 the method returns 90 after two calls. An empty list, or
   * a list where every parser returns -1, gives -1.
   */
  private static int c(List<ImageHeaderParser> parsers,
        f_2 reader) throws IOException {
    for (int i = 0, size = parsers.size(); i < size; i++) {
      ImageHeaderParser imageHeaderParser = parsers.get(i);
      int result = reader.a(imageHeaderParser);
      if (result != -1) {
        return result;
      }
    }

    return -1;
  }

  public static ImageHeaderParser.ImageType e(List<ImageHeaderParser> parsers,
        final InputStream is, final b_2 byteArrayPool)
          throws IOException {
    if (is == null) {
      return ImageHeaderParser.ImageType.UNKNOWN;
    }
    InputStream toUse = is;
    if (!is.markSupported()) {
      toUse = new RecyclableBufferedInputStream(is, byteArrayPool);
    }
    final InputStream inputStream = toUse;
    // 5 MB mark limit so every parser can rewind to the start
    toUse.mark(5242880);
    return g(parsers, new g_2() {
      @Override
      public ImageHeaderParser.ImageType a(ImageHeaderParser parser)
            throws IOException {
        try {
          return parser.getType(inputStream);
        } finally {
          inputStream.reset();
        }
      }
    });
  }

  public static ImageHeaderParser.ImageType f(List<ImageHeaderParser> parsers,
      final ByteBuffer buffer) throws IOException {
    // A null buffer gives UNKNOWN without consulting any parser.
    if (buffer == null) {
      return ImageHeaderParser.ImageType.UNKNOWN;
    }
    return g(parsers, new g_2() {
      @Override
      public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
        // Every parser gets the same buffer object, and nothing here restores its position between
        // parsers.
        return parser.getType(buffer);
      }
    });
  }

  /**
   * Mirrors c for types. It returns the first result that is not UNKNOWN, and returns UNKNOWN when
   * the list is empty or every parser answers UNKNOWN.
   */
  private static ImageHeaderParser.ImageType g(
    List<ImageHeaderParser> parsers, g_2 parser)
        throws IOException {
    for (int i = 0, size = parsers.size(); i < size; i++) {
      ImageHeaderParser imageHeaderParser = parsers.get(i);
      ImageHeaderParser.ImageType type = parser.a(imageHeaderParser);
      if (type != ImageHeaderParser.ImageType.UNKNOWN) {
        return type;
      }
    }

    return ImageHeaderParser.ImageType.UNKNOWN;
  }

  public static int a(List<ImageHeaderParser> parsers,
      final ParcelFileDescriptorRewinder rewinder, final b_2 byteArrayPool)
          throws IOException {
      return c(parsers, new f_2() {
          @Override
          public int a(ImageHeaderParser parser) throws IOException {
              InputStream toUse = null;
              try {
                  // Each parser reads a fresh buffered stream over the descriptor, which has just
                  // been rewound to its start.
                  toUse =
                      new RecyclableBufferedInputStream(
                          new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
                  return parser.getOrientation(toUse, byteArrayPool);
              } finally {
                  if (toUse != null) {
                      try {
                          // A failure on close is ignored, so it cannot replace the parser's
                          // result or its exception.
                          toUse.close();
                      } catch (IOException e) {
                          // Ignored.
                      }
                  }
                  // The descriptor is rewound again after use, so the next parser or the caller
                  // finds it back at the start.
                  rewinder.rewindAndGet();
              }
          }
      });
  }

  public static ImageHeaderParser.ImageType d(List<ImageHeaderParser> parsers,
      final ParcelFileDescriptorRewinder rewinder, final b_2 byteArrayPool)
          throws IOException {
    return g(parsers, new g_2() {
      @Override
      public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
        InputStream toUse = null;
        try {
          toUse =
              new RecyclableBufferedInputStream(
                  new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
          return parser.getType(toUse);
        } finally {
          if (toUse != null) {
            try {
              toUse.close();
            } catch (IOException e) {
              // Ignored.
            }
          }
          rewinder.rewindAndGet();
        }
      }
    });
  }

  /**
   * Callback used by g that produces one parser's type answer.
   */
  private interface g_2 {
    ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException;
  }

  /**
   * Callback used by c that produces one parser's orientation answer, with -1 meaning the parser
   * had no answer.
   */
  private interface f_2 {
    int a(ImageHeaderParser parser) throws IOException;
  }
}
