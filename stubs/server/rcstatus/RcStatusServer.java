// Stand-in for the public RC status form, which these machines cannot reach: a small working
// server that does what VehicleListActivity expects of it. GET on the form gives a session cookie,
// a fresh numeric captcha for that session and the JSF form; the captcha image is a PNG; POST checks
// the session, the ViewState and the captcha, then looks the number up in vehicles.txt beside this
// file and answers with a JSF partial response.
// Start: java stubs/server/rcstatus/RcStatusServer.java PORT   (form at http://127.0.0.1:PORT/rcdlstatus/)
package rcstatus;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public class RcStatusServer {
    static final String CAPTCHA_FIELD = "form_rcdl:captcha";
    static final String[] LABELS = {"Registration No:", "Registration Date:", "Chassis No:", "Engine No:",
            "Owner Name:", "Vehicle Class:", "Fuel Type:", "Maker / Model:", "Fitness Upto:", "MV Tax Upto:",
            "Insurance Upto:", "PUC Upto:"};
    /** Segments a to g of each digit, as a seven-segment display lights them. */
    static final String[] SEGMENTS = {"abcdef", "bc", "abdeg", "abcdg", "bcfg", "acdfg", "acdefg", "abc", "abcdefg", "abcdfg"};

    private final SecureRandom random = new SecureRandom();
    private final Map<String, String[]> sessions = new ConcurrentHashMap<>(); // id -> {code, viewState}
    private final Map<String, String[]> vehicles = new HashMap<>();
    private final HttpServer server;
    private volatile String latestCode;

    public RcStatusServer(int port, Path data) throws IOException {
        for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
            String[] vehicle = line.split("\\|", -1);
            if (!line.startsWith("#") && !line.isBlank())
                vehicles.put(vehicle[0], vehicle);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/rcdlstatus/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The code of the session that was opened last, as the console shows it. */
    public String latestCode() {
        return latestCode;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
            if (path.endsWith("/captcha") && sessions.containsKey(query.get("sid"))) {
                send(exchange, "image/png", png(sessions.get(query.get("sid"))[0]));
            } else if (exchange.getRequestMethod().equals("POST")) {
                Map<String, String> form = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                send(exchange, "text/xml;charset=UTF-8", answer(session(exchange), form).getBytes(StandardCharsets.UTF_8));
            } else if (exchange.getRequestMethod().equals("GET")) {
                send(exchange, "text/html;charset=UTF-8", page(exchange).getBytes(StandardCharsets.UTF_8));
            } else {
                exchange.sendResponseHeaders(405, -1);
            }
        } finally {
            exchange.close();
        }
    }

    private String page(HttpExchange exchange) {
        String id = token(16), viewState = token(12);
        latestCode = String.format("%06d", random.nextInt(1000000));
        sessions.put(id, new String[] {latestCode, viewState});
        System.out.println("session " + id + ": captcha code " + latestCode);
        exchange.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + id + "; Path=/rcdlstatus");
        String image = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/rcdlstatus/captcha?sid=" + id;
        return "<html><head><title>RC Status</title></head><body><form id=\"form_rcdl\" method=\"post\">"
                + "<input name=\"form_rcdl:tf_reg_no1\"><input name=\"form_rcdl:tf_reg_no2\">"
                + "<table class=\"vahan-captcha inline-section\"><tr><td><img src=\"" + image + "\"></td></tr></table>"
                + "<label class=\"ui-outputlabel ui-widget\" for=\"" + CAPTCHA_FIELD + "\">Verification code</label>"
                + "<input id=\"" + CAPTCHA_FIELD + "\" name=\"" + CAPTCHA_FIELD + "\">"
                + "<button class=\"ui-button ui-widget ui-state-default ui-corner-all ui-button-text-only\""
                + " name=\"form_rcdl:submit\" type=\"submit\">Check status</button>"
                + "<input type=\"hidden\" name=\"javax.faces.ViewState\" value=\"" + viewState + "\">"
                + "</form></body></html>";
    }

    /** A captcha is good for one POST: the session's code is replaced once it has been checked. */
    private String answer(String sessionId, Map<String, String> form) {
        String[] session = sessionId == null ? null : sessions.get(sessionId);
        String html;
        if (session == null || !session[1].equals(form.get("javax.faces.ViewState"))) {
            html = error("Session expired. Please reload the page.");
        } else if (!session[0].equals(form.get(CAPTCHA_FIELD))) {
            html = error("Verification code does not match.");
        } else {
            String[] v = vehicles.get(form.getOrDefault("form_rcdl:tf_reg_no1", "")
                    + form.getOrDefault("form_rcdl:tf_reg_no2", ""));
            html = v == null ? "<div></div>" : result(v);
        }
        if (session != null)
            session[0] = String.format("%06d", random.nextInt(1000000));
        return "<?xml version='1.0' encoding='UTF-8'?><partial-response><changes>"
                + "<update id=\"form_rcdl:rcdl_pnl\"><![CDATA[" + html + "]]></update></changes></partial-response>";
    }

    private static String result(String[] v) {
        StringBuilder html = new StringBuilder("<div><span>Registering Authority: " + escape(v[1]) + "</span></div><table>");
        for (int i = 0; i < LABELS.length && i + 1 < v.length; i++) {
            html.append(i % 2 == 0 ? "<tr>" : "").append("<td>").append(LABELS[i]).append("</td><td>")
                    .append(escape(v[i == 0 ? 0 : i + 1])).append("</td>").append(i % 2 == 1 ? "</tr>" : "");
        }
        return html.append("</table>").toString();
    }

    private static String error(String reason) {
        return "<div class=\"ui-messages-error\"><span class=\"ui-messages-error-detail\">" + reason + "</span></div>";
    }

    /** Each digit drawn from filled bars, so the image needs no fonts. */
    private static byte[] png(String code) throws IOException {
        int w = 24, h = 40, pad = 8, t = 4;
        BufferedImage image = new BufferedImage(pad + code.length() * (w + pad), h + 2 * pad, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(new Color(20, 40, 120));
        for (int i = 0; i < code.length(); i++) {
            int x = pad + i * (w + pad), y = pad, m = y + h / 2 - t / 2;
            for (char s : SEGMENTS[code.charAt(i) - '0'].toCharArray()) {
                switch (s) {
                    case 'a': g.fillRect(x, y, w, t); break;
                    case 'b': g.fillRect(x + w - t, y, t, h / 2); break;
                    case 'c': g.fillRect(x + w - t, y + h / 2, t, h / 2); break;
                    case 'd': g.fillRect(x, y + h - t, w, t); break;
                    case 'e': g.fillRect(x, y + h / 2, t, h / 2); break;
                    case 'f': g.fillRect(x, y, t, h / 2); break;
                    default: g.fillRect(x, m, w, t);
                }
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static String session(HttpExchange exchange) {
        List<String> cookies = exchange.getRequestHeaders().get("Cookie");
        if (cookies != null)
            for (String header : cookies)
                for (String cookie : header.split(";"))
                    if (cookie.trim().startsWith("JSESSIONID="))
                        return cookie.trim().substring("JSESSIONID=".length());
        return null;
    }

    private static Map<String, String> parse(String encoded) {
        Map<String, String> values = new HashMap<>();
        if (encoded != null)
            for (String pair : encoded.split("&")) {
                String[] kv = pair.split("=", 2);
                values.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        return values;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private String token(int bytes) {
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < bytes; i++)
            hex.append(String.format("%02x", random.nextInt(256)));
        return hex.toString();
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        RcStatusServer server = new RcStatusServer(port, Path.of("stubs/server/rcstatus/vehicles.txt"));
        System.out.println("RC status stand-in: http://127.0.0.1:" + server.port() + "/rcdlstatus/?pur_cd=102");
    }
}
