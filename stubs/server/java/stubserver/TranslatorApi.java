// Stand-in replacement of the app's server, written for this project's tests and start command: the translation client's server (WUP posts and the speech socket).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.wup.packet.WupPacket;
import com.sun.net.httpserver.HttpExchange;
import com.tencent.translator.QB.AbstractType;
import com.tencent.translator.QB.AppImageScanTranslateRecord;
import com.tencent.translator.QB.AppImageScanTranslateReq;
import com.tencent.translator.QB.AppImageScanTranslateRsp;
import com.tencent.translator.QB.AppRect;
import com.tencent.translator.QB.AppSpeech2SpeechReq;
import com.tencent.translator.QB.AppSpeechRecognizeReq;
import com.tencent.translator.QB.AppSpeechRecognizeRsp;
import com.tencent.translator.QB.AppTtsReq;
import com.tencent.translator.QB.AppTtsRsp;
import com.tencent.translator.QB.WSPackageReq;
import com.tencent.translator.QB.WSPackageRsp;
import com.tencent.translator.entity.AppTextTranslateReq;
import com.tencent.translator.entity.AppTextTranslateRsp;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.imageio.ImageIO;

/**
 * The translation server of com.tencent.translator, from the seed's "translator_dictionary" (one
 * phrase per entry in zh, en, jp, kr). WUP posts (servant translatorsdk) come to /translator/wup:
 * textTranslate, tts and imageScanTranslate; speech comes over a websocket ({@link SpeechSocket}).
 * A text is looked up in the candidate languages sent ("zh|en"); found, it comes back in the other
 * one (or in the target sent, when it is not "auto"); not found, it comes back unchanged, as a
 * translator answers a name it cannot translate. Read-aloud audio is made from the text
 * ({@link #voice}); recognition reads such audio back. A picture's text is a grid code on it
 * ({@link #pictureCode}).
 */
public final class TranslatorApi {
    /** PCM of {@link #voice}: 16 kHz, 16-bit little-endian mono, as the app's recorder takes it. */
    public static final int SAMPLE_RATE = 16000;
    /** The picture code's grid: 64 x 64 cells over the whole picture, 8 bytes a row. */
    public static final int GRID = 64;
    private static final int BIT_SAMPLES = 20;
    private static final int HIGH = 12000;
    private static final int LOW = 4000;

    private final TravelServer server;

    private TranslatorApi(TravelServer server) {
        this.server = server;
    }

    /**
     * Serves the WUP posts under /translator/ and opens the speech socket; the app in this process
     * is pointed at both with the system properties yyn.translatorUrl and yyn.translatorWsUrl that
     * the client reads (its given hosts stay the default).
     */
    static void register(TravelServer server) {
        TranslatorApi api = new TranslatorApi(server);
        server.raw("/translator/", api::wup);
        SpeechSocket socket = SpeechSocket.start(api);
        System.setProperty("yyn.translatorUrl", server.baseUrl() + "translator/wup");
        System.setProperty("yyn.translatorWsUrl", "ws://127.0.0.1:" + socket.port() + "/");
    }

    /**
     * POST /translator/wup, a WUP packet (4-byte length, JCE) with "appUserDesc" and "req"; the
     * answer is a packet of the same function with "rsp". Unknown functions get HTTP 404.
     */
    private void wup(HttpExchange ex, String rest) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        WupPacket in = new WupPacket();
        in.setEncodeName("UTF-8");
        JceStruct rsp;
        try {
            in.decode(body);
            rsp = switch (in.getFuncName()) {
                case "textTranslate" -> textTranslate(in.get("req", new AppTextTranslateReq()));
                case "tts" -> tts(in.get("req", new AppTtsReq()));
                case "imageScanTranslate" -> imageScanTranslate(in.get("req", new AppImageScanTranslateReq()));
                default -> null;
            };
        } catch (RuntimeException e) {
            ex.sendResponseHeaders(400, -1);
            return;
        }
        if (!rest.equals("wup") || !ex.getRequestMethod().equals("POST") || rsp == null) {
            ex.sendResponseHeaders(404, -1);
            return;
        }
        WupPacket out = new WupPacket();
        out.setEncodeName("UTF-8");
        out.setServantName("translatorsdk");
        out.setFuncName(in.getFuncName());
        out.put("rsp", rsp);
        byte[] answer = out.encode();
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        ex.sendResponseHeaders(200, answer.length);
        ex.getResponseBody().write(answer);
    }

    /**
     * textTranslate: sourceText in source (or, for "auto", the candidate language it is found in,
     * else the one its script shows) into target (for "auto", the other candidate). typeBits 1 (a
     * plain translation); errCode 1001 for an empty text.
     */
    AppTextTranslateRsp textTranslate(AppTextTranslateReq req) {
        String text = req.getSourceText() == null ? "" : req.getSourceText().trim();
        if (text.isEmpty()) {
            return new AppTextTranslateRsp(req.getSessionUuid(), 1001, "empty text", "", "", req.getSource(), req.getTarget(), "stub", 0, new ArrayList<>(), 0);
        }
        String[] pair = pair(text, req.getCandidateLangs(), req.getSource(), req.getTarget());
        return new AppTextTranslateRsp(req.getSessionUuid(), 0, "", text, translate(text, pair[0], pair[1]), pair[0], pair[1], "stub", 1, new ArrayList<>(), 0);
    }

    /** tts: the text read aloud, a WAV of {@link #voice}; errCode 1002 for an empty text. */
    AppTtsRsp tts(AppTtsReq req) {
        String text = req.getText() == null ? "" : req.getText().trim();
        if (text.isEmpty()) {
            return new AppTtsRsp(req.getSessionUuid(), 1002, "empty text", new byte[0], "", req.getLang(), "stub", req.getRspAudioType());
        }
        return new AppTtsRsp(req.getSessionUuid(), 0, "", wav(voice(text)), text, req.getLang(), "stub", req.getRspAudioType());
    }

    /**
     * imageScanTranslate: the picture's text read from its code ({@link #pictureCode}), one record
     * per text with its rectangle on the picture and its translation. No code: no records, errCode 0.
     */
    AppImageScanTranslateRsp imageScanTranslate(AppImageScanTranslateReq req) {
        ArrayList<AppImageScanTranslateRecord> records = new ArrayList<>();
        String source = req.getSource(), target = req.getTarget();
        BufferedImage image = null;
        try {
            image = req.getImage() == null ? null : ImageIO.read(new ByteArrayInputStream(req.getImage().getData()));
        } catch (IOException ignored) {
            // not a picture: nothing read
        }
        if (image != null) {
            for (Object[] line : readCode(image)) {
                String text = (String) line[0];
                String[] pair = pair(text, req.getCandidateLangs(), req.getSource(), req.getTarget());
                source = pair[0];
                target = pair[1];
                AppRect rect = (AppRect) line[1];
                records.add(new AppImageScanTranslateRecord(text, translate(text, pair[0], pair[1]), rect, 1,
                        Math.max(8, (rect.y2 - rect.y1) * 2 / 3), 0, "left", 0, 0.0));
            }
        }
        return new AppImageScanTranslateRsp(req.getSessionUuid(), 0, "", records, source, target, "stub");
    }

    /** {source, target} for a text: see {@link #textTranslate}. */
    String[] pair(String text, String candidateLangs, String source, String target) {
        List<String> candidates = new ArrayList<>();
        for (String c : (candidateLangs == null ? "" : candidateLangs).split("\\|")) {
            if (!c.isBlank()) candidates.add(c.trim());
        }
        if (source != null && !source.isEmpty() && !source.equals("auto")) candidates.add(0, source);
        if (candidates.isEmpty()) candidates.addAll(List.of("zh", "en"));
        String from = source == null || source.isEmpty() || source.equals("auto") ? detect(text, candidates) : source;
        String to = target;
        if (to == null || to.isEmpty() || to.equals("auto")) {
            to = candidates.stream().filter(c -> !c.equals(from)).findFirst().orElse(from.equals("zh") ? "en" : "zh");
        }
        return new String[] {from, to};
    }

    private String detect(String text, List<String> candidates) {
        for (String lang : candidates) {
            if (entry(text, lang) != null) return lang;
        }
        String script = text.codePoints().anyMatch(c -> c >= 0x3040 && c <= 0x30ff) ? "jp"
                : text.codePoints().anyMatch(c -> c >= 0xac00 && c <= 0xd7af) ? "kr"
                : text.codePoints().anyMatch(c -> c >= 0x4e00 && c <= 0x9fff) ? "zh" : "";
        if (candidates.contains(script)) return script;
        return candidates.stream().filter(c -> !c.equals("zh")).findFirst().orElse(candidates.get(0));
    }

    /** The dictionary's phrase in to for text in from; the text itself when it is not there. */
    String translate(String text, String from, String to) {
        JsonObject e = entry(text, from);
        return e != null && e.has(to) ? e.get(to).getAsString() : text;
    }

    private JsonObject entry(String text, String lang) {
        String key = normalise(text);
        for (JsonElement el : server.seed().list("translator_dictionary")) {
            JsonObject e = el.getAsJsonObject();
            if (e.has(lang) && normalise(e.get(lang).getAsString()).equals(key)) return e;
        }
        return null;
    }

    private static String normalise(String s) {
        return s.trim().toLowerCase(Locale.ROOT).replaceAll("[\\s.,!?。，！？、]+$", "").replaceAll("\\s+", " ");
    }

    // ---- read-aloud audio and its recognition ----

    /**
     * The text read aloud: 0.1 s of silence, then 16 bits a character (UTF-16 unit, high bit
     * first), 20 samples a bit of a 2 kHz square wave, loud for 1 and soft for 0, then 0.1 s of
     * silence. PCM as the app's recorder gives it; {@link #recognize} reads it back.
     */
    public static byte[] voice(String text) {
        ByteBuffer pcm = ByteBuffer.allocate(2 * (2 * SAMPLE_RATE / 10 + text.length() * 16 * BIT_SAMPLES)).order(ByteOrder.LITTLE_ENDIAN);
        pcm.position(2 * SAMPLE_RATE / 10);
        for (char c : text.toCharArray()) {
            for (int bit = 15; bit >= 0; bit--) {
                int amplitude = ((c >> bit) & 1) == 1 ? HIGH : LOW;
                for (int i = 0; i < BIT_SAMPLES; i++) pcm.putShort((short) ((i / 4) % 2 == 0 ? amplitude : -amplitude));
            }
        }
        return pcm.array();
    }

    /** The text in recorded PCM made by {@link #voice}: "" when nobody spoke. */
    static String recognize(byte[] pcm) {
        ByteBuffer in = ByteBuffer.wrap(pcm).order(ByteOrder.LITTLE_ENDIAN);
        int n = pcm.length / 2, start = 0;
        while (start < n && Math.abs(in.getShort(2 * start)) < LOW / 2) start++;
        StringBuilder text = new StringBuilder();
        for (int at = start; at + 16 * BIT_SAMPLES <= n; at += 16 * BIT_SAMPLES) {
            int c = 0;
            for (int bit = 0; bit < 16; bit++) {
                long sum = 0;
                for (int i = 0; i < BIT_SAMPLES; i++) sum += Math.abs(in.getShort(2 * (at + bit * BIT_SAMPLES + i)));
                long mean = sum / BIT_SAMPLES;
                if (mean < LOW / 2) return text.toString();
                c = (c << 1) | (mean > (HIGH + LOW) / 2 ? 1 : 0);
            }
            text.append((char) c);
        }
        return text.toString();
    }

    private static byte[] wav(byte[] pcm) {
        ByteBuffer b = ByteBuffer.allocate(44 + pcm.length).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + pcm.length).put("WAVE".getBytes(StandardCharsets.US_ASCII));
        b.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(pcm.length).put(pcm);
        return b.array();
    }

    // ---- the picture code ----

    /**
     * The cells of a picture that carries lines of text: a grid of 64 x 64 cells over the whole
     * picture (true = dark), read row by row. Row 0 alternates dark and light; then each line is
     * its UTF-8 length in one byte and its bytes, 64 bits a row, high bit first, starting on a new
     * row; a zero length ends it. The line's rectangle is the full width of its rows.
     */
    public static boolean[][] pictureCode(String... lines) {
        boolean[][] cells = new boolean[GRID][GRID];
        for (int x = 0; x < GRID; x++) cells[0][x] = x % 2 == 0;
        int row = 1;
        for (String line : lines) {
            byte[] bytes = line.getBytes(StandardCharsets.UTF_8);
            byte[] record = new byte[bytes.length + 1];
            record[0] = (byte) bytes.length;
            System.arraycopy(bytes, 0, record, 1, bytes.length);
            for (int i = 0; i < record.length * 8; i++) {
                cells[row + i / GRID][i % GRID] = ((record[i / 8] >> (7 - i % 8)) & 1) == 1;
            }
            row += (record.length * 8 + GRID - 1) / GRID;
        }
        return cells;
    }

    /** {text, AppRect} for each line of the picture's code; none when row 0 is not the code's. */
    private static List<Object[]> readCode(BufferedImage image) {
        double cw = image.getWidth() / (double) GRID, ch = image.getHeight() / (double) GRID;
        boolean[][] cells = new boolean[GRID][GRID];
        for (int y = 0; y < GRID; y++) {
            for (int x = 0; x < GRID; x++) {
                int rgb = image.getRGB((int) ((x + 0.5) * cw), (int) ((y + 0.5) * ch));
                int luma = (((rgb >> 16) & 255) * 3 + ((rgb >> 8) & 255) * 6 + (rgb & 255)) / 10;
                cells[y][x] = luma < 128;
            }
        }
        List<Object[]> lines = new ArrayList<>();
        for (int x = 0; x < GRID; x++) {
            if (cells[0][x] != (x % 2 == 0)) return lines;
        }
        int row = 1;
        while (row < GRID) {
            int length = bits(cells, row, 0, 8);
            if (length == 0) break;
            int rows = ((length + 1) * 8 + GRID - 1) / GRID;
            if (row + rows > GRID) break;
            byte[] bytes = new byte[length];
            for (int i = 0; i < length; i++) bytes[i] = (byte) bits(cells, row, (i + 1) * 8, 8);
            lines.add(new Object[] {new String(bytes, StandardCharsets.UTF_8),
                    new AppRect(0, (int) (row * ch), image.getWidth(), (int) ((row + rows) * ch))});
            row += rows;
        }
        return lines;
    }

    private static int bits(boolean[][] cells, int row, int from, int count) {
        int v = 0;
        for (int i = from; i < from + count; i++) v = (v << 1) | (cells[row + i / GRID][i % GRID] ? 1 : 0);
        return v;
    }

    // ---- speech over the websocket ----

    /** Audio received so far, per session. */
    private final Map<String, ByteArrayOutputStream> sessions = new ConcurrentHashMap<>();

    /**
     * One socket message: a WSPackageReq holding a QB.AppSpeech2SpeechReq (an audio frame of a
     * session, posBits 4 = the last). Each frame is answered with the text recognised so far
     * (QB.AppSpeechRecognizeRsp, when there is some); the last one also with the text's
     * translation into the session's target (QB.AppTextTranslateRsp, typeBits 1; errCode 1001
     * when nothing was said).
     */
    List<byte[]> speech(byte[] message) {
        WSPackageReq pkg = read(message, new WSPackageReq());
        List<byte[]> answers = new ArrayList<>();
        if (pkg.getData() == null || !"QB.AppSpeech2SpeechReq".equals(pkg.getData().getTypeName())) return answers;
        AppSpeech2SpeechReq req = read(pkg.getData().getData(), new AppSpeech2SpeechReq());
        AppSpeechRecognizeReq frame = req.getSpeechReq();
        String session = frame.getSessionUuid();
        ByteArrayOutputStream audio = sessions.computeIfAbsent(session, s -> new ByteArrayOutputStream());
        synchronized (audio) {
            if (frame.getData() != null) audio.writeBytes(frame.getData());
        }
        boolean last = (frame.getPosBits() & 4) != 0;
        String text = recognize(audio.toByteArray());
        if (!text.isEmpty()) {
            answers.add(pack("QB.AppSpeechRecognizeRsp", new AppSpeechRecognizeRsp(session, 0, "", last ? 2 : 1, text, frame.getLang(), "stub", frame.getSeq(), 0, 0), pkg.getPackageId()));
        }
        if (last) {
            sessions.remove(session);
            String source = req.getTranslateReq() == null ? frame.getLang() : req.getTranslateReq().getSource();
            String target = req.getTranslateReq() == null ? "auto" : req.getTranslateReq().getTarget();
            com.tencent.translator.QB.AppTextTranslateRsp rsp = new com.tencent.translator.QB.AppTextTranslateRsp();
            rsp.setSessionUuid(session);
            rsp.setSourceText(text);
            if (text.isEmpty()) {
                rsp.setErrCode(1001);
                rsp.setErrMsg("nothing said");
            } else {
                String[] pair = pair(text, "", source, target);
                rsp.setSource(pair[0]);
                rsp.setTarget(pair[1]);
                rsp.setTargetText(translate(text, pair[0], pair[1]));
                rsp.setTypeBits(1);
            }
            answers.add(pack("QB.AppTextTranslateRsp", rsp, pkg.getPackageId()));
        }
        return answers;
    }

    private static <T extends JceStruct> T read(byte[] bytes, T into) {
        JceInputStream in = new JceInputStream(bytes);
        in.setServerEncoding("UTF-8");
        into.readFrom(in);
        return into;
    }

    private static byte[] pack(String typeName, JceStruct body, String packageId) {
        JceOutputStream data = new JceOutputStream();
        data.setServerEncoding("UTF-8");
        body.writeTo(data);
        JceOutputStream out = new JceOutputStream();
        out.setServerEncoding("UTF-8");
        new WSPackageRsp(new AbstractType(typeName, data.toByteArray()), packageId == null ? "" : packageId).writeTo(out);
        return out.toByteArray();
    }
}
