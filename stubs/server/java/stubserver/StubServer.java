/*
 * Stand-in for the app's backend server, which cannot be had. It is for tests and local runs only:
 * it serves the endpoints the app calls (users, outlet list, scene types, the batch image upload,
 * scene results, session results and the outlet purity result) from in-memory state seeded by
 * stubs/server/seed.json, and listens on the loopback address only. Nothing is persisted.
 *
 * This file is the HTTP side: routing, form and multipart parsing, JSON replies and the image
 * route. Backend holds the state and decides the answers; Recognizer computes the results.
 */
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
    public static final int DEFAULT_PORT = 8090;
    private static final String DEFAULT_SEED = "stubs/server/seed.json";
    private static final Pattern PART_NAME = Pattern.compile("(?i)(?:^|;)\\s*name=\"([^\"]*)\"");
    private static final Pattern PART_FILENAME = Pattern.compile("(?i);\\s*filename=\"([^\"]*)\"");

    private final HttpServer mServer;
    private final ExecutorService mExecutor;
    private final Backend mBackend;
    /** POST requests received per path (slashes folded), so a test can tell what the app sent. */
    private final Map<String, Integer> mRequestCounts = new ConcurrentHashMap<>();

    private StubServer(HttpServer server, ExecutorService executor, Backend backend) {
        mServer = server;
        mExecutor = executor;
        mBackend = backend;
    }

    /**
     * Starts the server on 127.0.0.1 at the given port (0 picks a free one). The seed file is read
     * from the system property "stubserver.seed", else stubs/server/seed.json below the working
     * directory, which is the project root for Maven and the tests.
     */
    public static StubServer start(int port) {
        try {
            Path seedPath = Paths.get(System.getProperty("stubserver.seed", DEFAULT_SEED));
            JsonObject seed = JsonParser.parseString(Files.readString(seedPath)).getAsJsonObject();
            HttpServer server = HttpServer.create(
                    new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            ExecutorService executor = Executors.newCachedThreadPool();
            StubServer stub = new StubServer(server, executor, new Backend(seed));
            server.createContext("/", stub::handle);
            server.setExecutor(executor);
            server.start();
            return stub;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public int port() {
        return mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
        mExecutor.shutdownNow();
    }

    /** How many POST requests have reached this path, e.g. "/IrHandler/locationList". */
    public int requests(String path) {
        return mRequestCounts.getOrDefault(path, 0);
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        System.out.println(start(port).baseUrl());
    }

    private void handle(HttpExchange exchange) {
        try {
            // The app has "/IrHandler//sessionKBIResult" literally, so runs of slashes are folded
            // to one; both spellings then reach the same route.
            String path = exchange.getRequestURI().getPath().replaceAll("/{2,}", "/");
            String method = exchange.getRequestMethod();
            if (method.equals("GET") && path.startsWith(Backend.IMAGE_ROUTE)) {
                byte[] image = mBackend.image(path.substring(Backend.IMAGE_ROUTE.length()));
                if (image == null) {
                    reply(exchange, new Backend.Reply(404, Backend.fail("No such image")));
                } else {
                    send(exchange, 200, contentTypeOf(image), image);
                }
                return;
            }
            if (!method.equals("POST")) {
                reply(exchange, new Backend.Reply(405, Backend.fail("Only POST is served here")));
                return;
            }
            mRequestCounts.merge(path, 1, Integer::sum);
            Map<String, String> fields = new HashMap<>();
            Map<String, byte[]> files = new HashMap<>();
            byte[] body = exchange.getRequestBody().readAllBytes();
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            if (contentType != null && contentType.toLowerCase().startsWith("multipart/")) {
                parseMultipart(body, boundaryOf(contentType), fields, files);
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), fields);
            }
            // Image URLs are built from the address the client used to reach us, so they are
            // fetchable by that same client.
            String host = exchange.getRequestHeaders().getFirst("Host");
            String base = host != null ? "http://" + host : baseUrl();
            reply(exchange, mBackend.handle(path, fields, files, base));
        } catch (Exception e) {
            e.printStackTrace();
            try {
                reply(exchange, new Backend.Reply(500, Backend.fail("Server error: " + e)));
            } catch (IOException ignored) {
                // The client has gone; nothing more to tell it.
            }
        } finally {
            exchange.close();
        }
    }

    private static void reply(HttpExchange exchange, Backend.Reply reply) throws IOException {
        byte[] json = Backend.GSON.toJson(reply.body()).getBytes(StandardCharsets.UTF_8);
        send(exchange, reply.status(), "application/json; charset=utf-8", json);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes)
            throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String contentTypeOf(byte[] image) {
        if (image.length > 2 && (image[0] & 0xff) == 0xff && (image[1] & 0xff) == 0xd8) {
            return "image/jpeg";
        }
        if (image.length > 3 && (image[0] & 0xff) == 0x89 && image[1] == 'P' && image[2] == 'N') {
            return "image/png";
        }
        return "application/octet-stream";
    }

    static void parseForm(String body, Map<String, String> fields) {
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                    URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static String boundaryOf(String contentType) {
        for (String param : contentType.split(";")) {
            String p = param.trim();
            if (p.toLowerCase().startsWith("boundary=")) {
                return p.substring("boundary=".length()).replace("\"", "");
            }
        }
        throw new IllegalArgumentException("multipart body without a boundary");
    }

    /**
     * Splits a multipart/form-data body. A part with a filename is a file; any other part is a
     * text field whatever its Content-Type, because the app labels its text parts
     * "multipart/form-data; charset=utf-8".
     */
    static void parseMultipart(byte[] body, String boundary, Map<String, String> fields,
                               Map<String, byte[]> files) {
        // Every delimiter is CRLF + "--" + boundary; prefixing CRLF lets the first one match too.
        byte[] data = new byte[body.length + 2];
        data[0] = '\r';
        data[1] = '\n';
        System.arraycopy(body, 0, data, 2, body.length);
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(data, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < data.length && data[start] == '-' && data[start + 1] == '-') {
                break;
            }
            int next = indexOf(data, delimiter, start);
            int headersAt = indexOf(data, headerEnd, start);
            if (next < 0 || headersAt < 0 || headersAt > next) {
                break;
            }
            String headers = new String(data, start, headersAt - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(data, headersAt + headerEnd.length, next);
            String disposition = "";
            for (String line : headers.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-disposition:")) {
                    disposition = line.substring(line.indexOf(':') + 1);
                }
            }
            Matcher name = PART_NAME.matcher(disposition);
            if (name.find()) {
                if (PART_FILENAME.matcher(disposition).find()) {
                    files.put(name.group(1), content);
                } else {
                    fields.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
