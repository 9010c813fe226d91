// Stand-in replacement of the app's server, written for this project's tests and start command: the speech translation websocket.
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.List;

/**
 * The smallest websocket server the client's socket needs (the JDK HTTP server cannot hand a
 * connection over): on 127.0.0.1, any path, the HTTP upgrade (RFC 6455 accept key, the protocol
 * asked for echoed), masked frames in, unmasked binary frames out, ping/pong and close. Each
 * binary message goes to {@link TranslatorApi#speech} and its answers go back as messages.
 */
final class SpeechSocket {
    private static final String GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";

    private final ServerSocket listener;
    private final TranslatorApi api;

    private SpeechSocket(ServerSocket listener, TranslatorApi api) {
        this.listener = listener;
        this.api = api;
    }

    static SpeechSocket start(TranslatorApi api) {
        try {
            SpeechSocket s = new SpeechSocket(new ServerSocket(0, 16, InetAddress.getLoopbackAddress()), api);
            daemon(s::accept);
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("cannot open the speech socket", e);
        }
    }

    int port() {
        return listener.getLocalPort();
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r, "stub-speech-socket");
        t.setDaemon(true);
        t.start();
    }

    private void accept() {
        while (!listener.isClosed()) {
            try {
                Socket socket = listener.accept();
                daemon(() -> serve(socket));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try (socket) {
            InputStream in = socket.getInputStream();
            OutputStream out = socket.getOutputStream();
            String key = null, protocol = null;
            // The request line and the Upgrade, Connection and Sec-WebSocket-Version headers are
            // not checked here, whereas RFC 6455 has a server refuse a handshake without them;
            // only a missing key gets 400.
            for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
                int colon = line.indexOf(':');
                if (colon < 0) continue;
                String name = line.substring(0, colon).trim().toLowerCase();
                if (name.equals("sec-websocket-key")) key = line.substring(colon + 1).trim();
                if (name.equals("sec-websocket-protocol")) protocol = line.substring(colon + 1).trim();
            }
            if (key == null) {
                out.write("HTTP/1.1 400 Bad Request\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                    .digest((key + GUID).getBytes(StandardCharsets.US_ASCII)));
            // The client's Sec-WebSocket-Protocol value is echoed whole, while RFC 6455 has a
            // server choose a single one of the listed protocols, so the two differ when several
            // are offered.
            out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                    + "Sec-WebSocket-Accept: " + accept + "\r\n"
                    + (protocol == null ? "" : "Sec-WebSocket-Protocol: " + protocol + "\r\n") + "\r\n").getBytes(StandardCharsets.US_ASCII));
            out.flush();
            DataInputStream data = new DataInputStream(in);
            ByteArrayOutputStream message = new ByteArrayOutputStream();
            while (true) {
                int b0 = data.readUnsignedByte(), b1 = data.readUnsignedByte();
                long length = b1 & 127;
                if (length == 126) length = data.readUnsignedShort();
                else if (length == 127) length = data.readLong();
                byte[] mask = new byte[4];
                // Client frames without a mask are read like masked ones, unlike RFC 6455, under
                // which a server closes the connection on such a frame.
                if ((b1 & 128) != 0) data.readFully(mask);
                byte[] payload = new byte[(int) length];
                data.readFully(payload);
                if ((b1 & 128) != 0) {
                    for (int i = 0; i < payload.length; i++) payload[i] ^= mask[i % 4];
                }
                int opcode = b0 & 15;
                if (opcode == 8) {
                    send(out, 8, new byte[0]);
                    return;
                } else if (opcode == 9) {
                    send(out, 10, payload);
                } else if (opcode == 0 || opcode == 1 || opcode == 2) {
                    message.writeBytes(payload);
                    if ((b0 & 128) != 0) {
                        List<byte[]> answers = api.speech(message.toByteArray());
                        message.reset();
                        for (byte[] answer : answers) send(out, 2, answer);
                    }
                }
            }
        } catch (IOException | RuntimeException | NoSuchAlgorithmException e) {
            // the client went away, or sent what is not a speech package: the connection ends
        }
    }

    private static synchronized void send(OutputStream out, int opcode, byte[] payload) throws IOException {
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(128 | opcode);
        if (payload.length < 126) {
            frame.write(payload.length);
        } else if (payload.length < 65536) {
            frame.write(126);
            frame.write(payload.length >> 8);
            frame.write(payload.length & 255);
        } else {
            frame.write(127);
            for (int i = 7; i >= 0; i--) frame.write((int) ((long) payload.length >> (8 * i)) & 255);
        }
        frame.writeBytes(payload);
        out.write(frame.toByteArray());
        out.flush();
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) {
            if (c != '\r') line.append((char) c);
        }
        return line.toString();
    }
}
