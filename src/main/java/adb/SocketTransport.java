package adb;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public final class SocketTransport implements AdbTransport {
    private final Socket socket;
    private final InputStream inputStream;
    private final OutputStream outputStream;
    /**
     * Opens a TCP connection with a 5 s connect timeout and a 15 s read timeout.
     * @param host address to connect to
     * @param port port to connect to
     * @throws IOException if the connection cannot be made
     */
    public SocketTransport(final String host, final int port) throws IOException {
        this.socket = new Socket();
        // Disables Nagle's algorithm, so small protocol packets go out at once instead of waiting
        // to be coalesced.
        this.socket.setTcpNoDelay(true);
        // An unreachable host fails after 5000 ms instead of blocking indefinitely.
        this.socket.connect(new java.net.InetSocketAddress(host, port), 5000);
        // Every later blocking read waits at most 15000 ms before a SocketTimeoutException.
        // setReadTimeout can change this.
        this.socket.setSoTimeout(15000);
        this.inputStream = this.socket.getInputStream();
        this.outputStream = this.socket.getOutputStream();
    }

    @Override
    public void close() throws IOException {
        this.socket.close();
    }

    @Override
    public void setReadTimeout(final int timeoutMillis) {
        try {
            this.socket.setSoTimeout(timeoutMillis);
        } catch (final IOException e) {
            // rethrown unwrapped, so the caller sees the original exception
            throw sneakyThrow(e);
        }
    }

    @Override
    public void readFully(final byte[] buf, final int off, final int len) throws IOException {
        var done = 0;
        while (done < len) {
            // read may return fewer bytes than asked, so this loops until len bytes arrive. -1
            // means the peer closed mid-message.
            final var n = this.inputStream.read(buf, off + done, len - done);
            if (n < 0) {
                throw new EOFException();
            }
            done += n;
        }
    }

    @Override
    public void write(final byte[] buf, final int off, final int len) throws IOException {
        this.outputStream.write(buf, off, len);
        // Flushed on every call, so each message leaves immediately.
        this.outputStream.flush();
    }

    /**
     * T is inferred as RuntimeException at the call site, letting a checked IOException escape a
     * method that declares none. The return type lets callers write throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
