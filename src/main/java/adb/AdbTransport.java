package adb;

import java.io.Closeable;
import java.io.IOException;

/** Byte-level connection to the phone. */
public interface AdbTransport extends Closeable {
    /** Sends exactly [len] bytes. Throws on IO error. */
     void write(byte[] buf, int off, int len) throws IOException;

    /** Reads exactly [len] bytes (blocking). Throws on IO error / no data within the timeout. */
     void readFully(byte[] buf, int off, int len) throws IOException;

     /**
      * Read timeout in milliseconds for readFully; AdbConnection sets 0 before starting its reader
      * thread.
      */
     void setReadTimeout(int millis);
}
