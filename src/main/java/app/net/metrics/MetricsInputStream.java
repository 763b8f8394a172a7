/*
 * Wraps an InputStream and reports its progress to an h_2 metrics object, using values taken from
 * l_2.c(). Each read or skip that succeeds adds to a running byte count, which is sent to
 * metrics.v. The first access fills firstByteTime if it is still unset. The first end of stream
 * stores endTime and calls metrics.D and then metrics.b. close sends the totals again, ending with
 * D(endTime) and b. On any IOException from the delegate, the stream calls metrics.D with a fresh
 * clock value and f_2.d(metrics), then rethrows. Each of the three state fields uses -1 to mean
 * not yet set.
 */
package app.net.metrics;

import java.io.IOException;
import java.io.InputStream;

import of.h_2;

import app.net.metrics.f_2;

import tf.l_2;

public final class MetricsInputStream extends InputStream {
    private final l_2 clock;
    private final InputStream delegate;
    private long firstByteTime;
    private final h_2 metrics;
    /**
     * A value of -1 means nothing has been counted yet, so close skips reporting a byte total.
     */
    private long bytesRead = -1;
    /**
     * Stays -1 until the stream ends or is closed. It is written only once, so a later
     * end-of-stream does not overwrite it.
     */
    private long endTime = -1;

    public MetricsInputStream(InputStream inputStream, h_2 metrics, l_2 clock) {
        this.clock = clock;
        this.delegate = inputStream;
        this.metrics = metrics;
        // Seeded from metrics.e(). If that value is -1, the first read or skip fills it with a
        // clock value instead.
        this.firstByteTime = metrics.e();
    }

    @Override // java.io.InputStream
    public int read() throws IOException {
        try {
            int read = this.delegate.read();
            long now = this.clock.c();
            if (this.firstByteTime == -1) {
                this.firstByteTime = now;
            }
            // The endTime guard makes a repeated read past end of stream report nothing more,
            // because the else branch also excludes -1.
            if (read == -1 && this.endTime == -1) {
                this.endTime = now;
                this.metrics.D(now);
                this.metrics.b();
            } else if (read != -1) {
                // A single-byte read adds 1: starting from -1 the total becomes 1, then 2, and
                // each new total goes to metrics.v.
                long total = (this.bytesRead == -1 ? 0 : this.bytesRead) + 1;
                this.bytesRead = total;
                this.metrics.v(total);
            }
            return read;
        } catch (IOException e) {
            this.metrics.D(this.clock.c());
            f_2.d(this.metrics);
            throw e;
        }
    }

    @Override // java.io.InputStream
    public void mark(int readlimit) {
        this.delegate.mark(readlimit);
    }

    @Override // java.io.InputStream
    public boolean markSupported() {
        return this.delegate.markSupported();
    }

    @Override // java.io.InputStream
    public int read(byte[] buffer, int offset, int length) throws IOException {
        try {
            int read = this.delegate.read(buffer, offset, length);
            long now = this.clock.c();
            if (this.firstByteTime == -1) {
                this.firstByteTime = now;
            }
            if (read == -1 && this.endTime == -1) {
                this.endTime = now;
                this.metrics.D(now);
                this.metrics.b();
            } else if (read != -1) {
                // Adds the count the delegate actually returned, not the requested length. For
                // example, reads returning 512 and then 100 report 512 and then 612, and a read
                // that returns 0 resends the unchanged total.
                long total = (this.bytesRead == -1 ? 0 : this.bytesRead) + read;
                this.bytesRead = total;
                this.metrics.v(total);
            }
            return read;
        } catch (IOException e) {
            this.metrics.D(this.clock.c());
            f_2.d(this.metrics);
            throw e;
        }
    }

    @Override // java.io.InputStream
    public int available() throws IOException {
        try {
            return this.delegate.available();
        } catch (IOException e) {
            this.metrics.D(this.clock.c());
            f_2.d(this.metrics);
            throw e;
        }
    }

    @Override // java.io.InputStream, java.io.Closeable, java.lang.AutoCloseable
    public void close() throws IOException {
        // endTime is stamped here only if end of stream was not seen first, so an earlier
        // end-of-stream time is kept.
        long now = this.clock.c();
        if (this.endTime == -1) {
            this.endTime = now;
        }
        try {
            this.delegate.close();
            // If end of stream was already reached, D(endTime) and b run a second time with the
            // same endTime.
            long total = this.bytesRead;
            if (total != -1) {
                this.metrics.v(total);
            }
            long firstByte = this.firstByteTime;
            if (firstByte != -1) {
                this.metrics.F(firstByte);
            }
            this.metrics.D(this.endTime);
            this.metrics.b();
        } catch (IOException e) {
            this.metrics.D(this.clock.c());
            f_2.d(this.metrics);
            throw e;
        }
    }

    @Override // java.io.InputStream
    public long skip(long count) throws IOException {
        try {
            long skip = this.delegate.skip(count);
            long now = this.clock.c();
            if (this.firstByteTime == -1) {
                this.firstByteTime = now;
            }
            if (skip == -1 && this.endTime == -1) {
                this.endTime = now;
                this.metrics.D(now);
            } else {
                // Skipped bytes count as read. For example, 50 bytes read and then a skip of 100
                // report 150.
                long total = (this.bytesRead == -1 ? 0 : this.bytesRead) + skip;
                this.bytesRead = total;
                this.metrics.v(total);
            }
            return skip;
        } catch (IOException e) {
            this.metrics.D(this.clock.c());
            f_2.d(this.metrics);
            throw e;
        }
    }

    @Override // java.io.InputStream
    public int read(byte[] buffer) throws IOException {
        try {
            int read = this.delegate.read(buffer);
            long now = this.clock.c();
            if (this.firstByteTime == -1) {
                this.firstByteTime = now;
            }
            if (read == -1 && this.endTime == -1) {
                this.endTime = now;
                this.metrics.D(now);
                this.metrics.b();
            } else if (read != -1) {
                long total = (this.bytesRead == -1 ? 0 : this.bytesRead) + read;
                this.bytesRead = total;
                this.metrics.v(total);
            }
            return read;
        } catch (IOException e) {
            this.metrics.D(this.clock.c());
            f_2.d(this.metrics);
            throw e;
        }
    }

    /**
     * bytesRead is not rewound, so bytes read again after reset are added to the total a second
     * time.
     */
    @Override // java.io.InputStream
    public void reset() throws IOException {
        try {
            this.delegate.reset();
        } catch (IOException e) {
            this.metrics.D(this.clock.c());
            f_2.d(this.metrics);
            throw e;
        }
    }
}
