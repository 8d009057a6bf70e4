package adb;

import android.util.Log;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import kotlin.ranges.RangesKt;
import kotlin.text.Charsets;
import kotlin.text.CharsKt;

/**
 * One logical ADB session to the phone. Reads are demultiplexed: a single background thread reads
 * every incoming message and routes it to the stream it belongs to, so any number of streams can be
 * in flight at once over the single transport.
 */
public final class AdbConnection implements Closeable {
    public static final Companion Companion = new Companion();

    private final AdbTransport transport;
    private volatile int maxPayloadSize = 4096;
    private final ConcurrentHashMap<Integer, AdbStream> streams = new ConcurrentHashMap<>();
    private final AtomicInteger nextLocalId = new AtomicInteger(1);
    /** Serializes header+payload writes so concurrent writers can't interleave bytes. */
    private final Object writeLock = new Object();
    private volatile boolean closed;
    private Thread readerThread;

    private AdbConnection(AdbTransport transport) {
        this.transport = transport;
    }

    private final void authenticate(AdbCrypto crypto, m5.a_2 onAwaitingApproval, long approvalTimeoutMillis)
            throws IOException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        byte[] banner = "host::\u0000".getBytes(Charsets.UTF_8);
        // CNXN, protocol version 0x01000001, max payload 256 KiB
        sendMessage(1314410051, 16777217, 262144, banner);

        boolean sentPublicKey = false;
        long deadline = Long.MAX_VALUE;
        while (System.currentTimeMillis() <= deadline) {
            AdbMessage msg = readMessage();
            switch (msg.getCommand()) {
                case 1397511251: // STLS
                    // Requesting a TLS upgrade that we don't support. Bail out with a useful message
                    // instead of desyncing the stream.
                    throw new IOException(
                            "This connection needs TLS (Android 11 wireless debugging), which isn't supported – use the USB cable");

                case 1314410051: { // CNXN
                    // Clamp the negotiated max payload size.
                    maxPayloadSize = RangesKt.coerceIn(msg.getArg1(), 4096, 262144);
                    return; // authenticated
                }
                case 1213486401: // AUTH
                    if (msg.getArg0() == 1) { // token
                        if (!sentPublicKey) {
                            // Try the key the phone already knows first: sign the token.
                            sendMessage(1213486401, 2, 0, crypto.sign(msg.getPayload()));
                            sentPublicKey = true;
                        } else {
                            // Signature rejected -> ask the phone to accept our key (one-time prompt).
                            sendMessage(1213486401, 3, 0, crypto.encodePublicKey("e46auto@headunit"));
                            onAwaitingApproval.c();
                            // Extend the deadline to cover the user tapping Allow on the phone.
                            deadline = System.currentTimeMillis() + approvalTimeoutMillis;
                            transport.setReadTimeout((int) approvalTimeoutMillis);
                        }
                    }
                    break;
                default:
                    // Log and ignore anything else during handshake.
                    Log.w("E46Adb", String.format("unexpected 0x%08x during handshake", msg.getCommand()));
                    break;
            }
        }
        throw new IOException("The phone didn't allow USB debugging in time");
    }

    private final void spawnReaderThread() {
        transport.setReadTimeout(0);
        Thread thread = new Thread(new Runnable() {
            @Override
            public final void run() {
                runReader();
            }
        }, "adb-reader");
        thread.setDaemon(true);
        thread.start();
        this.readerThread = thread;
    }

    private final void runReader() {
        try {
            while (!this.closed) {
                AdbMessage msg = readMessage();
                AdbStream stream = streams.get(msg.getArg1());

                switch (msg.getCommand()) {
                    case 1497451343: // OKAY
                        if (stream != null)
                            stream.onOkay(msg.getArg0());

                        break;
                    case 1163154007: // WRTE
                        // Queue the payload and acknowledge so the device keeps sending.
                        if (stream != null) {
                            stream.enqueue(msg.getPayload());
                            sendMessage(1497451343, stream.getLocalId(), msg.getArg0(), new byte[0]);
                        } else {
                            sendMessage(1163086915, 0, msg.getArg0(), new byte[0]);
                        }

                        break;
                    case 1163086915: // CLSE
                        if (stream != null) {
                            stream.markClosed();
                            streams.remove(stream.getLocalId());
                        }

                        break;
                    default:
                        break;
                }
            }
        } catch (Exception exception) {
            if (!this.closed) {
                Log.i("E46Adb", "connection ended: " + exception.getMessage());
            }
        } finally {
            this.closed = true;

            for (AdbStream adbStream : streams.values()) {
                adbStream.markClosed();
            }
            streams.clear();
        }
    }

    /** Opens a remote service (e.g. {@code shell:...}). Blocks up to {@code timeoutMillis}. */
    public AdbStream open(String service, long timeoutMillis) throws IOException, InterruptedException {
        if (closed) {
            throw new IOException("ADB connection closed");
        }
        int localId = nextLocalId.getAndIncrement();
        AdbStream stream = new AdbStream(this, localId);
        streams.put(localId, stream);
        sendMessage(1313165391, localId, 0, (service + "\u0000").getBytes(Charsets.UTF_8)); // OPEN
        if (!stream.awaitOpen(timeoutMillis)) {
            streams.remove(localId);
            throw new IOException("Refused: " + service);
        }

        return stream;
    }

    /** Pushes {@code data} to {@code remotePath} on the phone over the sync service, mode 0644. */
    public void push(InputStream data, String remotePath) throws IOException, InterruptedException {
        AdbStream stream = open("sync:", 10000L);
        try {
            byte[] target = (remotePath + "," + Integer.parseInt("644", CharsKt.checkRadix(8))).getBytes(Charsets.UTF_8);
            stream.write(syncPacket("SEND", target.length, target));
            byte[] buffer = new byte[65536];
            while (true) {
                int read = data.read(buffer);
                if (read <= 0) {
                    break;
                }
                stream.write(syncPacket("DATA", read, Arrays.copyOf(buffer, read)));
            }
            stream.write(syncPacket("DONE", (int) (System.currentTimeMillis() / 1000), null));
            byte[] response = stream.readExactly(8);
            Charset charset = Charsets.UTF_8;
            String status = new String(response, 0, 4, charset);
            if (!"OKAY".equals(status)) {
                int length = ByteBuffer.wrap(response, 4, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
                String message = 1 <= length && length < 4097 ? new String(stream.readExactly(length), charset) : status;
                throw new IOException("Push failed: " + message);
            }
            try {
                stream.write(syncPacket("QUIT", 0, null));
            } catch (Throwable ignored) {
            }
        } finally {
            stream.close();
        }
    }

    /** Writes payload to a stream, chunked to the negotiated max payload size. */
    public void writeData(AdbStream stream, byte[] data) throws IOException, InterruptedException {
        int offset = 0;
        while (offset < data.length) {
            int chunk = Math.min(maxPayloadSize, data.length - offset);
            byte[] part = Arrays.copyOfRange(data, offset, offset + chunk);
            stream.clearWriteReady();
            sendMessage(1163154007, stream.getLocalId(), stream.getRemoteId(), part); // WRTE
            if (!stream.awaitWriteReady(10000L)) {
                throw new IOException("ADB write timed out");
            }
            offset += chunk;
        }
    }

    public void closeStream(AdbStream stream) {
        if (!closed && stream.getRemoteId() != 0) {
            try {
                sendMessage(1163086915, stream.getLocalId(), stream.getRemoteId(), new byte[0]); // CLSE
            } catch (Throwable ignored) {
            }
        }

        streams.remove(stream.getLocalId());
    }

    private final void sendMessage(int command, int arg0, int arg1, byte[] payload) throws IOException {
        ByteBuffer header = ByteBuffer.allocate(24).order(ByteOrder.LITTLE_ENDIAN);
        int checksum = 0;
        for (byte value : payload) {
            checksum += value & 0xff;
        }
        header.putInt(command).putInt(arg0).putInt(arg1).putInt(payload.length).putInt(checksum).putInt(~command);
        // Write the header and payload as one unit so two threads writing to different streams
        // can't interleave bytes on the shared transport.
        synchronized (writeLock) {
            transport.write(header.array(), 0, 24);
            if (payload.length > 0)
                transport.write(payload, 0, payload.length);
        }
    }

    /** Reads one message; header and payload are each read fully (no short-read assumption). */
    private final AdbMessage readMessage() throws IOException {
        byte[] header = new byte[24];
        transport.readFully(header, 0, header.length);
        ByteBuffer buffer = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN);
        int command = buffer.getInt();
        int arg0 = buffer.getInt();
        int arg1 = buffer.getInt();
        int length = buffer.getInt();
        buffer.getInt(); // payload checksum, not verified
        if (buffer.getInt() != ~command) {
            throw new IOException("ADB: bad message header");
        }
        if (length < 0 || length > 16777216) {
            throw new IOException("ADB: bad length " + length);
        }
        byte[] byteArray = new byte[length];
        if (length > 0) {
            transport.readFully(byteArray, 0, length);
        }
        return new AdbMessage(command, arg0, arg1, byteArray);
    }

    /** Builds a sync-protocol packet: 4-byte id, little-endian value, then the optional payload. */
    private static final byte[] syncPacket(String id, int value, byte[] payload) {
        int length = (payload != null ? payload.length : 0) + 8;
        ByteBuffer buffer = ByteBuffer.allocate(length).order(ByteOrder.LITTLE_ENDIAN);
        buffer.put(id.getBytes(Charsets.UTF_8)).putInt(value);
        if (payload != null) {
            buffer.put(payload);
        }
        return buffer.array();
    }

    @Override
    public void close() {
        this.closed = true;
        try {
            this.transport.close();
        } catch (Throwable ignored) {
        }

        for (AdbStream adbStream : this.streams.values()) {
            adbStream.markClosed();
        }
        this.streams.clear();
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Handshake: send CNXN, answer any AUTH challenge (signing the token first, then sending our
         * own public key with a one-time on-phone approval prompt), then start the background reader
         * thread. Throws if the phone never allows it; the connection is closed in that case.
         *
         * @param io the transport to the phone.
         * @param keys our keypair.
         * @param onNeedsApproval fired when we send our public key; show a "tap Allow" hint.
         * @param approvalTimeoutMillis how long to wait for the user to tap Allow on the phone.
         */
        public final AdbConnection connect(AdbTransport io, AdbCrypto keys, m5.a_2 onNeedsApproval,
                long approvalTimeoutMillis) throws IOException, InvalidKeyException, NoSuchAlgorithmException,
                BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
            AdbConnection conn = new AdbConnection(io);
            try {
                conn.authenticate(keys, onNeedsApproval, approvalTimeoutMillis);
            } catch (Exception e) {
                conn.close();
                throw e;
            }
            conn.spawnReaderThread();
            return conn;
        }

        /** Same as the four-argument form with an approval timeout of 60 seconds. */
        public final AdbConnection connect(AdbTransport io, AdbCrypto keys, m5.a_2 onNeedsApproval)
                throws IOException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
                IllegalBlockSizeException, NoSuchPaddingException {
            return connect(io, keys, onNeedsApproval, 60000L);
        }
    }

    /** One decoded ADB message. */
    private static final class AdbMessage {
        private final int command;
        private final int arg0;
        private final int arg1;
        private final byte[] payload;

        public AdbMessage(int command, int arg0, int arg1, byte[] payload) {
            this.command = command;
            this.arg0 = arg0;
            this.arg1 = arg1;
            this.payload = payload;
        }

        public final int getArg0() {
            return arg0;
        }

        public final int getArg1() {
            return arg1;
        }

        public final int getCommand() {
            return command;
        }

        public final byte[] getPayload() {
            return payload;
        }
    }
}
