package schoolserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

/**
 * Stand-in for the school's server, which can't be had here: a small HTTP server on 127.0.0.1 that
 * answers the app's REST calls (POST/GET /app/&lt;call&gt;, header "token"), the IP location look-up
 * (GET /ip/json), the pictures its data names (GET /img/&lt;name&gt;.png, one solid colour each) and
 * its PDF files (GET /files/&lt;name&gt;.pdf, one page with the file's name). The work and the data
 * are in SchoolData, loaded from data.json beside it. Success is HTTP 200; every failure carries
 * {"ok":false,"msg":...}.
 */
public final class SchoolServer {

    /** JVM-wide marker, so a second class loader (Robolectric's) reuses the running server. */
    private static final String URL_PROPERTY = "schoolserver.url";

    private SchoolServer() {
    }

    /**
     * Starts the server once per JVM on a free port and points the app's settings
     * talvonix.api.url and talvonix.ipapi.url at it. Returns its base address.
     */
    public static synchronized String start() {
        String base = System.getProperty(URL_PROPERTY);
        if (base == null) {
            try {
                HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
                base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
                final SchoolData data = SchoolData.load(base);
                server.createContext("/", exchange -> handle(exchange, data));
                server.start();
            } catch (IOException e) {
                throw new IllegalStateException("The school server stand-in did not start", e);
            }
            System.setProperty(URL_PROPERTY, base);
        }
        System.setProperty("talvonix.api.url", base);
        System.setProperty("talvonix.ipapi.url", base + "ip/");
        return base;
    }

    private static void handle(HttpExchange exchange, SchoolData data) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int code = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            if (path.startsWith("/img/")) {
                out = picture(path);
                type = "image/png";
            } else if (path.startsWith("/files/") && path.endsWith(".pdf")) {
                out = pdf(path.substring(7));
                type = "application/pdf";
            } else {
                JsonElement answer;
                synchronized (data) {
                    if (path.equals("/ip/json")) {
                        answer = data.location();
                    } else if (path.startsWith("/app/")) {
                        answer = data.answer(path.substring(5), exchange.getRequestHeaders().getFirst("token"),
                                body(exchange.getRequestBody()));
                    } else {
                        throw new SchoolData.Failure(404, "Unknown address " + path);
                    }
                }
                out = answer.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (SchoolData.Failure f) {
            code = f.code;
            out = failure(f.getMessage());
        } catch (RuntimeException e) {
            code = 500;
            out = failure("Server error: " + e);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] failure(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("ok", false);
        o.addProperty("msg", msg);
        return o.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static JsonObject body(InputStream in) throws IOException {
        String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
        return text.isEmpty() ? new JsonObject() : new JsonParser().parse(text).getAsJsonObject();
    }

    /** A one-page PDF that shows the file's name. */
    private static byte[] pdf(String name) {
        String text = name.replaceAll("[()\\\\]", "");
        String stream = "BT /F1 18 Tf 72 720 Td (" + text + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", out.length()));
            out.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = out.length();
        out.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(start).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.US_ASCII);
    }

    /** A plain placeholder picture: one solid colour, chosen by the name so pictures differ. */
    private static byte[] picture(String path) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 256f, 0.55f, 0.8f);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
