// Stand-in replacement of the app's server, written for this project's tests and start command: pages and pictures.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import javax.imageio.ImageIO;

/**
 * /pages/NAME serves classpath file pages/NAME (privacy policy, user agreement ...); /img/NAME.png
 * answers a small PNG drawn from NAME (a colour of its own per name), so every seeded picture URL loads.
 */
final class StaticContent {
    private StaticContent() {
    }

    static void register(TravelServer server) {
        server.raw("/pages/", StaticContent::page);
        server.raw("/img/", StaticContent::image);
    }

    private static void page(HttpExchange ex, String name) throws IOException {
        if (name.contains("..") || name.isEmpty()) {
            write(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        try (InputStream in = StaticContent.class.getResourceAsStream("/pages/" + name)) {
            if (in == null) {
                write(ex, 404, "text/plain; charset=utf-8", ("no page " + name).getBytes(StandardCharsets.UTF_8));
                return;
            }
            String type = name.endsWith(".html") ? "text/html; charset=utf-8"
                    : name.endsWith(".css") ? "text/css" : name.endsWith(".js") ? "application/javascript" : "application/octet-stream";
            write(ex, 200, type, in.readAllBytes());
        }
    }

    private static void image(HttpExchange ex, String name) throws IOException {
        if (!name.endsWith(".png")) {
            write(ex, 404, "text/plain; charset=utf-8", "only .png pictures".getBytes(StandardCharsets.UTF_8));
            return;
        }
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(name.hashCode() & 0xffffff));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        write(ex, 200, "image/png", out.toByteArray());
    }

    private static void write(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
    }
}
