/*
 * Wraps an OutputStream and keeps a running count of bytes written, sending each new total to
 * metrics.q after the delegate's write returns. close sends the final total and a clock value
 * through metrics.w before it closes the delegate. Any IOException from the delegate leads to
 * metrics.D with a fresh clock value and f_2.d(metrics), and then the exception is rethrown. A
 * byte count of -1 means nothing has been written.
 */
package app.net.metrics;

import java.io.IOException;
import java.io.OutputStream;

import of.h_2;

import app.net.metrics.f_2;

import tf.l_2;

public final class MetricsOutputStream extends OutputStream {
    private final l_2 clock;
    private final OutputStream delegate;
    h_2 metrics;
    /**
     * Stays -1 until the first successful write, and close uses that value to skip reporting a
     * total.
     */
    long bytesWritten = -1;

    public MetricsOutputStream(OutputStream outputStream, h_2 metrics, l_2 clock) {
        this.delegate = outputStream;
        this.metrics = metrics;
        this.clock = clock;
    }

    @Override // java.io.OutputStream, java.io.Closeable, java.lang.AutoCloseable
    public void close() throws IOException {
        // The total and the clock value are reported before the delegate closes, so they are
        // recorded even if close then throws.
        long total = this.bytesWritten;
        h_2 metrics = this.metrics;
        if (total != -1) {
            metrics.q(total);
        }
        metrics.w(this.clock.c());
        try {
            this.delegate.close();
        } catch (IOException e) {
            this.metrics.D(this.clock.c());
            f_2.d(this.metrics);
            throw e;
        }
    }

    @Override // java.io.OutputStream, java.io.Flushable
    public void flush() throws IOException {
        try {
            this.delegate.flush();
        } catch (IOException e) {
            this.metrics.D(this.clock.c());
            f_2.d(this.metrics);
            throw e;
        }
    }

    @Override // java.io.OutputStream
    public void write(byte[] buffer, int offset, int length) throws IOException {
        try {
            this.delegate.write(buffer, offset, length);
            // The count is updated only after the delegate write returns. A write that throws adds
            // nothing. For example, write(buf, 0, 10) followed by write(int) reports 10 and then
            // 11.
            long total = (this.bytesWritten == -1 ? 0 : this.bytesWritten) + length;
            this.bytesWritten = total;
            this.metrics.q(total);
        } catch (IOException e) {
            this.metrics.D(this.clock.c());
            f_2.d(this.metrics);
            throw e;
        }
    }

    @Override // java.io.OutputStream
    public void write(byte[] buffer) throws IOException {
        try {
            this.delegate.write(buffer);
            // Counts the whole array length, because this overload writes the entire buffer.
            long length = (this.bytesWritten == -1 ? 0 : this.bytesWritten) + buffer.length;
            this.bytesWritten = length;
            this.metrics.q(length);
        } catch (IOException e) {
            this.metrics.D(this.clock.c());
            f_2.d(this.metrics);
            throw e;
        }
    }

    @Override // java.io.OutputStream
    public void write(int value) throws IOException {
        try {
            this.delegate.write(value);
            // Counts as one byte whatever the int value is.
            long total = (this.bytesWritten == -1 ? 0 : this.bytesWritten) + 1;
            this.bytesWritten = total;
            this.metrics.q(total);
        } catch (IOException e) {
            this.metrics.D(this.clock.c());
            f_2.d(this.metrics);
            throw e;
        }
    }
}
