// Stand-in for the app's server (not available here): promoted watch faces by country, push-token registration,
// city search and weather by provider/place/unit, all computed from the JSON files in the data folder.
// Run: java stubs/server/StubServer.java <port> [dataDir]   (port 0 picks a free port; the first line printed is the URL)

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
public class StubServer {

    private static Path data;
    private static final List<String> tokens = new ArrayList<>();

    public static void main(String[] args) throws Exception {
        data = args.length > 1 ? Path.of(args[1])
                : Path.of(StubServer.class.getProtectionDomain().getCodeSource().getLocation().toURI()).resolveSibling("data");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", StubServer::handle);
        server.start();
        System.out.println("http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = params(ex.getRequestURI().getRawQuery());
        try {
            switch (path) {
                case "/watchfaces": {
                    String country = q.getOrDefault("country", "");
                    List<Object> faces = new ArrayList<>();
                    for (Object o : (List<?>) read("watchfaces.json")) {
                        Map<String, Object> face = new LinkedHashMap<>((Map<String, Object>) o);
                        if (country.isEmpty() || ((List<?>) face.get("countries")).contains(country.toUpperCase())) {
                            face.put("image", "http://" + ex.getRequestHeaders().getFirst("Host") + "/" + face.get("image"));
                            faces.add(face);
                        }
                    }
                    send(ex, 200, json(faces));
                    return;
                }
                case "/token": {
                    String token = params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).get("token");
                    if (!"POST".equals(ex.getRequestMethod()) || token == null || token.isEmpty()) {
                        send(ex, 400, "token required");
                        return;
                    }
                    tokens.add(token);
                    send(ex, 200, "registered");
                    return;
                }
                case "/tokens":
                    send(ex, 200, json(tokens));
                    return;
                case "/cities": {
                    String prefix = q.getOrDefault("q", "").toLowerCase();
                    List<Object> found = new ArrayList<>();
                    for (Object city : (List<?>) read("cities.json")) {
                        if (!prefix.isEmpty() && ((String) ((Map<?, ?>) city).get("name")).toLowerCase().startsWith(prefix)) {
                            found.add(city);
                        }
                    }
                    send(ex, 200, json(Map.of("results", found)));
                    return;
                }
                case "/weather":
                    weather(ex, q);
                    return;
                default:
                    Path image = data.resolve(path.substring(1)).normalize();
                    if (path.startsWith("/images/") && image.startsWith(data.resolve("images")) && Files.isRegularFile(image)) {
                        ex.getResponseHeaders().set("Content-Type", "image/png");
                        send(ex, 200, Files.readAllBytes(image));
                    } else {
                        send(ex, 404, "not found");
                    }
            }
        } catch (RuntimeException e) {
            send(ex, 400, "bad request: " + e);
        }
    }

    /** The nearest city within 50 km that the provider has weather for, in the asked unit. */
    private static void weather(HttpExchange ex, Map<String, String> q) throws IOException {
        String provider = q.getOrDefault("provider", "");
        Path file = data.resolve("weather_" + provider + ".json");
        if (!provider.matches("[A-Z_]+") || !Files.isRegularFile(file)) {
            send(ex, 404, "unknown provider");
            return;
        }
        Map<?, ?> reports = (Map<?, ?>) parse(Files.readString(file));
        double lat = Double.parseDouble(q.get("lat")), lon = Double.parseDouble(q.get("lon"));
        Map<?, ?> nearest = null;
        double best = 50;
        for (Object o : (List<?>) read("cities.json")) {
            Map<?, ?> city = (Map<?, ?>) o;
            double km = distanceKm(lat, lon, (Double) city.get("latitude"), (Double) city.get("longitude"));
            if (km <= best && reports.containsKey(city.get("name"))) {
                best = km;
                nearest = city;
            }
        }
        if (nearest == null) {
            send(ex, 404, "no city near");
            return;
        }
        Map<?, ?> report = (Map<?, ?>) reports.get(nearest.get("name"));
        boolean fahrenheit = "FAHRENHEIT".equals(q.get("unit"));
        double celsius = (Double) report.get("temperature");
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("city", nearest.get("name"));
        out.put("provider", provider);
        out.put("unit", fahrenheit ? "FAHRENHEIT" : "CELSIUS");
        out.put("temperature", fahrenheit ? Math.round((celsius * 9 / 5 + 32) * 10) / 10.0 : celsius);
        out.put("condition", report.get("condition"));
        out.put("time", System.currentTimeMillis());
        send(ex, 200, json(out));
    }

    private static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    private static Map<String, String> params(String query) {
        Map<String, String> map = new HashMap<>();
        if (query != null && !query.isEmpty()) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return map;
    }

    private static void send(HttpExchange ex, int code, String body) throws IOException {
        if (!ex.getResponseHeaders().containsKey("Content-Type")) {
            ex.getResponseHeaders().set("Content-Type", body.startsWith("[") || body.startsWith("{")
                    ? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
        }
        send(ex, code, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, byte[] body) throws IOException {
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static Object read(String name) throws IOException {
        return parse(Files.readString(data.resolve(name)));
    }

    // A minimal JSON reader (objects, arrays, strings, numbers as Double, true/false/null) and writer.

    private static String src;
    private static int pos;

    private static Object parse(String text) {
        src = text;
        pos = 0;
        return value();
    }

    private static Object value() {
        char c = skip();
        if (c == '{') {
            Map<String, Object> map = new LinkedHashMap<>();
            pos++;
            while (skip() != '}') {
                String key = (String) value();
                skip();
                pos++; // ':'
                map.put(key, value());
                if (skip() == ',') pos++;
            }
            pos++;
            return map;
        }
        if (c == '[') {
            List<Object> list = new ArrayList<>();
            pos++;
            while (skip() != ']') {
                list.add(value());
                if (skip() == ',') pos++;
            }
            pos++;
            return list;
        }
        if (c == '"') {
            StringBuilder sb = new StringBuilder();
            while ((c = src.charAt(++pos)) != '"') {
                if (c == '\\') {
                    c = src.charAt(++pos);
                    if (c == 'u') {
                        c = (char) Integer.parseInt(src.substring(pos + 1, pos + 5), 16);
                        pos += 4;
                    } else if (c == 'n') {
                        c = '\n';
                    }
                }
                sb.append(c);
            }
            pos++;
            return sb.toString();
        }
        int start = pos;
        while (pos < src.length() && ",}] \n\r\t".indexOf(src.charAt(pos)) < 0) pos++;
        String word = src.substring(start, pos);
        return word.equals("true") ? Boolean.TRUE : word.equals("false") ? Boolean.FALSE
                : word.equals("null") ? null : (Object) Double.valueOf(word);
    }

    private static char skip() {
        while (Character.isWhitespace(src.charAt(pos))) pos++;
        return src.charAt(pos);
    }

    private static String json(Object o) {
        if (o instanceof Map) {
            StringBuilder sb = new StringBuilder("{");
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                sb.append(sb.length() > 1 ? "," : "").append(json(e.getKey())).append(':').append(json(e.getValue()));
            }
            return sb.append('}').toString();
        }
        if (o instanceof List) {
            StringBuilder sb = new StringBuilder("[");
            for (Object item : (List<?>) o) {
                sb.append(sb.length() > 1 ? "," : "").append(json(item));
            }
            return sb.append(']').toString();
        }
        if (o instanceof String) {
            StringBuilder sb = new StringBuilder("\"");
            for (char c : ((String) o).toCharArray()) {
                sb.append(c == '"' || c == '\\' ? "\\" + c : c < ' ' ? String.format("\\u%04x", (int) c) : String.valueOf(c));
            }
            return sb.append('"').toString();
        }
        return String.valueOf(o);
    }
}
