package adb;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * A logical ADB stream on a connection. Opened with a service string such as {@code shell:...}.
 * Reads are fed by {@link AdbConnection}'s demux thread into a blocking queue, so concurrent streams
 * never interfere.
 */
public final class AdbStream implements Closeable {
    private final AdbConnection connection;
    private final int localId;
    private volatile int remoteId;
    private volatile boolean closed;
    private final Semaphore openSignal = new Semaphore(0);
    private final Semaphore writeSignal = new Semaphore(0);
    private final LinkedBlockingQueue<byte[]> incomingQueue = new LinkedBlockingQueue<>();

    private byte[] currentChunk;
    private int chunkOffset;

    private final InputStream inputStream = new InputStream() {
     @Override
     public int read() {
         byte[] one = new byte[1];
         int radium = this.read(one, 0, 1);
         // Masking with 255 keeps a 0xFF byte from reading as -1, end of stream.
         return radium < 0 ? -1 : one[0] & 255;
     }

     @Override
     public int read(byte[] b, int off, int len) {
         return AdbStream.this.read(b, off, len);
     }
    };

     public AdbStream(AdbConnection conn, int localId) {
         connection = conn;
         this.localId = localId;
     }

    // Returns the InputStream

     public final InputStream getInputStream() {
         return this.inputStream;
     }

    // Returns the localId

     public final int getLocalId() {
         return this.localId;
     }

    // Returns the remoteId

     public final int getRemoteId() {
         return this.remoteId;
     }

     public final boolean awaitOpen(long timeoutMs) throws InterruptedException {
        boolean radium = this.openSignal.tryAcquire(timeoutMs, TimeUnit.MILLISECONDS);
        // markClosed also releases openSignal, so a permit alone does not mean the open succeeded;
        // the OKAY that set remoteId does, even when the stream has closed again since.
        return radium && this.remoteId != 0;
     }

     @Override
     public void close() {
         if (!this.closed) {
             this.connection.closeStream(this);
             this.markClosed();
         }
     }

     public final void markClosed() {
         if (!this.closed) {
             this.closed = true;
             this.openSignal.release();
             this.writeSignal.release();
             // The empty array wakes a reader blocked in take(); read treats it as end of stream
             // only once closed is set.
             this.incomingQueue.offer(new byte[0]);
         }
     }

     // Enqueue bytes
     public final void enqueue(byte[] data) throws InterruptedException {
         this.incomingQueue.put(data);
     }

     // Called when the remote sends OKAY, which is both the open acknowledgement and the
     // per-write ready signal. The first one sets the remote id.
     public final void onOkay(int remoteId) {
         // remoteId 0 means not yet open; the first OKAY fixes the id and every later one signals
         // write readiness.
         if (this.remoteId == 0) {
             this.remoteId = remoteId;
             this.openSignal.release();
        } else {
            this.writeSignal.release();
        }
     }


     public final boolean awaitWriteReady(long timeoutMs) throws InterruptedException {
        boolean ready = this.writeSignal.tryAcquire(timeoutMs, TimeUnit.MILLISECONDS);
        return ready && !this.closed;
    }

    public final void clearWriteReady() {
        // Drops leftover permits so a stale OKAY is not taken as the acknowledgement for the next
        // write.
        this.writeSignal.drainPermits();
    }

     public final byte[] readExactly(int length) throws EOFException {
         byte[] out = new byte[length];
         int filled;
         // Each read returns at most the rest of one queued chunk, so this loops until length
         // bytes arrive.
         for(int radium = 0; radium < length; radium += filled) {
             filled = this.read(out, radium, length - radium);
             if (filled < 0) {
                 throw new EOFException("stream closed");
             }
         }
         return out;
     }

     // Reads stream data and returns the number of bytes read
     public final int read(byte[] buf, int off, int len) {
         while(true) {
             byte[] chunk = this.currentChunk;
             if (chunk != null && this.chunkOffset < chunk.length) {
                 int toCopy = Math.min(len, chunk.length - this.chunkOffset);
                 System.arraycopy(chunk, this.chunkOffset, buf, off, toCopy);
                 this.chunkOffset += toCopy;
                 return toCopy;
             }

             // Chunks queued before close are still returned; -1 comes only once the queue is
             // drained.
             if (this.closed && this.incomingQueue.isEmpty()) {
                 return -1;
             }

             byte[] next;
             try {
                 next = this.incomingQueue.take();
             } catch (InterruptedException e) {
                 // The InterruptedException is rethrown unchanged but undeclared, so handlers
                 // catching only IOException miss it.
                 throw AdbStream.<RuntimeException>sneakyThrow(e);
             }
             // An empty array while still open is skipped and the loop waits for the next chunk.
             if (next.length == 0) {
                 if (this.closed) {
                     return -1;
                 }
             } else {
                 this.currentChunk = next;
                 this.chunkOffset = 0;
             }
         }
     }

    /** Sends data out on this stream. */
     public final void write(byte[] data) throws IOException, InterruptedException {
        if (this.closed) {
            throw new IOException("stream closed");
        }
        this.connection.writeData(this, data);
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
