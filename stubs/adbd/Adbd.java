// Stand-in for the unit's own adbd (the ADB daemon the app reaches on 127.0.0.1:5555) and for a phone's, whose screen
// the phone screen mirrors (on USB through UsbPhone): ADB over TCP on loopback.
package adbd;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.RSAPublicKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.crypto.Cipher;
import javax.imageio.ImageIO;

/**
 * Answers as a device's adbd does: CNXN, then AUTH with a 20-byte token; a signature is checked against the keys
 * accepted so far (a wrong one gets a new token), a public key the host offers is accepted (the user tapping
 * Allow), then shell: and exec: streams answered from each command (screencap -p with a PNG) and sync: pushes.
 * Everything it gets is recorded in {@link #log}. Start: {@code java stubs/adbd/Adbd.java [port [installed package ...]]} (port 5555 by default).
 */
public final class Adbd implements Closeable {
    private static final int CNXN = 0x4E584E43, AUTH = 0x48545541, OPEN = 0x4E45504F, OKAY = 0x59414B4F,
            WRTE = 0x45545257, CLSE = 0x45534C43;
    private static final byte[] SHA1_DIGEST_INFO = {0x30, 0x21, 0x30, 0x09, 0x06, 0x05, 0x2B, 0x0E, 0x03, 0x02,
            0x1A, 0x05, 0x00, 0x04, 0x14};

    /**
     * What the host did, in order: "auth: ...", "shell: <command>", "exec: screencap -p", "push: <path> <n> bytes".
     */
    public final List<String> log = Collections.synchronizedList(new ArrayList<>());
    /** Pushed files by remote path. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** Installed packages and their state, "enabled" or "disabled-user". */
    public final Map<String, String> packages = new ConcurrentHashMap<>();
    private final List<PublicKey> keys = new CopyOnWriteArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private final ServerSocket server;

    public Adbd(int port, String... installed) throws IOException {
        for (String pkg : installed) packages.put(pkg, "enabled");
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket socket = server.accept();
                    Thread connection = new Thread(() -> serve(socket), "adbd-connection");
                    connection.setDaemon(true);
                    connection.start();
                } catch (IOException closed) {
                    return;
                }
            }
        }, "adbd").start();
    }

    public int port() {
        return server.getLocalPort();
    }

    @Override
    public void close() throws IOException {
        server.close();
    }

    public static void main(String[] args) throws IOException {
        Adbd adbd = new Adbd(args.length > 0 ? Integer.parseInt(args[0]) : 5555,
                Arrays.copyOfRange(args, Math.min(1, args.length), args.length));
        System.out.println("adbd stand-in on 127.0.0.1:" + adbd.port());
    }

    private void record(String event) {
        log.add(event);
        System.out.println("adbd: " + event);
    }

    private void serve(Socket socket) {
        try (socket) {
            socket.setTcpNoDelay(true);
            DataInputStream in = new DataInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            Map<Integer, SyncStream> syncs = new HashMap<>();
            byte[] token = null;
            int nextId = 1;
            while (true) {
                byte[] header = new byte[24];
                in.readFully(header);
                ByteBuffer h = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN);
                int command = h.getInt(), arg0 = h.getInt(), arg1 = h.getInt(), length = h.getInt();
                h.getInt();
                if (h.getInt() != ~command || length < 0 || length > 16777216) return;
                byte[] payload = new byte[length];
                in.readFully(payload);
                if (command == CNXN || command == AUTH && arg0 == 2 && !signedByKnownKey(token, payload)) {
                    if (command == AUTH) record("auth: signature refused");
                    token = new byte[20];
                    random.nextBytes(token);
                    send(out, AUTH, 1, 0, token);
                } else if (command == AUTH && (arg0 == 2 || acceptKey(payload))) {
                    record(arg0 == 2 ? "auth: signature accepted" : "auth: key accepted");
                    // The banner names only a model and no product name, device or features list,
                    // unlike a device's adbd, which sends those too.
                    send(out, CNXN, 0x01000001, 4096, "device::ro.product.model=adbd-stand-in;\0".getBytes(StandardCharsets.UTF_8));
                } else if (command == OPEN) {
                    String service = new String(payload, StandardCharsets.UTF_8).replace("\0", "");
                    int id = nextId++;
                    if (service.startsWith("shell:") || service.startsWith("exec:")) {
                        send(out, OKAY, id, arg0, new byte[0]);
                        String line = service.substring(service.indexOf(':') + 1);
                        byte[] output = line.equals("screencap -p") ? screen(line)
                                : shell(line).getBytes(StandardCharsets.UTF_8);
                        // The whole output goes in one WRTE followed at once by CLSE, without
                        // waiting for the host's OKAY; a device's adbd waits for OKAY before each
                        // further WRTE.
                        if (output.length > 0) send(out, WRTE, id, arg0, output);
                        send(out, CLSE, id, arg0, new byte[0]);
                    } else if (service.equals("sync:")) {
                        syncs.put(id, new SyncStream());
                        send(out, OKAY, id, arg0, new byte[0]);
                    } else {
                        send(out, CLSE, 0, arg0, new byte[0]);
                    }
                } else if (command == WRTE) {
                    send(out, OKAY, arg1, arg0, new byte[0]);
                    SyncStream sync = syncs.get(arg1);
                    byte[] reply = sync == null ? null : sync.feed(payload);
                    if (reply != null) send(out, WRTE, arg1, arg0, reply);
                } else if (command == CLSE) {
                    syncs.remove(arg1);
                }
            }
        } catch (Exception hostGone) {
            // The host closed the connection, or sent what no adbd accepts.
        }
    }

    private boolean signedByKnownKey(byte[] token, byte[] signature) {
        byte[] expected = ByteBuffer.allocate(35).put(SHA1_DIGEST_INFO).put(token).array();
        for (PublicKey key : keys) {
            try {
                Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                rsa.init(Cipher.DECRYPT_MODE, key);
                if (Arrays.equals(rsa.doFinal(signature), expected)) return true;
            } catch (Exception wrongKey) {
                // Not signed by this key.
            }
        }
        return false;
    }

    /** Reads "<base64 of the 524-byte mincrypt key> <name>\0", checks its derived words and keeps the key. */
    private boolean acceptKey(byte[] payload) throws Exception {
        String text = new String(payload, StandardCharsets.UTF_8);
        ByteBuffer key = ByteBuffer.wrap(Base64.getDecoder().decode(text.substring(0, text.indexOf(' '))))
                .order(ByteOrder.LITTLE_ENDIAN);
        int words = key.getInt(), n0inv = key.getInt();
        BigInteger n = littleEndian(key, 256), rr = littleEndian(key, 256), e = BigInteger.valueOf(key.getInt());
        BigInteger r32 = BigInteger.ONE.shiftLeft(32);
        if (words != 64 || n0inv != n.modInverse(r32).negate().mod(r32).intValue()
                || !rr.equals(BigInteger.ONE.shiftLeft(4096).mod(n))) {
            record("auth: malformed key refused");
            return false;
        }
        keys.add(KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(n, e)));
        return true;
    }

    private static BigInteger littleEndian(ByteBuffer buffer, int size) {
        byte[] bytes = new byte[size];
        for (int i = size - 1; i >= 0; i--) bytes[i] = buffer.get();
        return new BigInteger(1, bytes);
    }

    /** The screen as {@code screencap -p} prints it: a PNG, here a small grey one. */
    private byte[] screen(String command) throws IOException {
        record("exec: " + command);
        BufferedImage image = new BufferedImage(36, 64, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    /** The output a device prints for the commands the app sends. */
    private String shell(String command) {
        record("shell: " + command);
        String[] words = command.trim().split("\\s+");
        String pkg = words[words.length - 1];
        switch (words.length > 1 ? words[0] + " " + words[1] : words[0]) {
            case "id":
                return "uid=2000(shell) gid=2000(shell) groups=2000(shell) context=u:r:shell:s0\n";
            case "pm disable-user":
            case "pm enable":
                if (!packages.containsKey(pkg)) {
                    return "Exception occurred while executing '" + words[1] + "':\n"
                            + "java.lang.IllegalArgumentException: Unknown package: " + pkg + "\n";
                }
                packages.put(pkg, words[1].equals("enable") ? "enabled" : "disabled-user");
                return "Package " + pkg + " new state: " + packages.get(pkg) + "\n";
            case "am force-stop":
                // Stops nothing; a device would stop the package's processes.
                return "";
            case "cmd package":
                // Answers "Success" for any cmd package subcommand without acting on it.
                return "Success\n";
            default:
                // Any other command gets this error, where a device's shell would run it.
                return "/system/bin/sh: " + words[0] + ": inaccessible or not found\n";
        }
    }

    private static void send(OutputStream out, int command, int arg0, int arg1, byte[] payload) throws IOException {
        int sum = 0;
        for (byte b : payload) sum += b & 0xFF;
        out.write(ByteBuffer.allocate(24 + payload.length).order(ByteOrder.LITTLE_ENDIAN).putInt(command).putInt(arg0)
                .putInt(arg1).putInt(payload.length).putInt(sum).putInt(~command).put(payload).array());
    }

    /** The sync protocol on one stream: SEND "path,mode", DATA..., DONE mtime (answered OKAY), QUIT. */
    private final class SyncStream {
        private final ByteArrayOutputStream pending = new ByteArrayOutputStream();
        private final ByteArrayOutputStream file = new ByteArrayOutputStream();
        private String path;

        byte[] feed(byte[] data) {
            pending.write(data, 0, data.length);
            byte[] bytes = pending.toByteArray();
            ByteBuffer packets = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
            byte[] reply = null;
            while (packets.remaining() >= 8) {
                int start = packets.position();
                String id = new String(bytes, start, 4, StandardCharsets.US_ASCII);
                packets.position(start + 4);
                int value = packets.getInt();
                int size = id.equals("SEND") || id.equals("DATA") ? value : 0;
                if (packets.remaining() < size) {
                    packets.position(start);
                    break;
                }
                if (id.equals("SEND")) {
                    String target = new String(bytes, start + 8, size, StandardCharsets.UTF_8);
                    path = target.substring(0, target.lastIndexOf(','));
                    file.reset();
                } else if (id.equals("DATA")) {
                    file.write(bytes, start + 8, size);
                } else if (id.equals("DONE")) {
                    files.put(path, file.toByteArray());
                    record("push: " + path + " " + file.size() + " bytes");
                    reply = "OKAY\0\0\0\0".getBytes(StandardCharsets.US_ASCII);
                }
                packets.position(start + 8 + size);
            }
            pending.reset();
            pending.write(bytes, packets.position(), bytes.length - packets.position());
            return reply;
        }
    }
}
