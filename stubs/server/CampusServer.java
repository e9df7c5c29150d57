// Stand-in for the campus backend that cannot be had here (the portal ApiUrls.portalBaseUrl with its CAS mobile SDK,
// push registration and face certification, and the IM HTTP API ApiUrls.imBaseUrl): a small working server on the
// JDK's HttpServer. Data comes from stubs/server/data.json, what the app posts is kept in memory. Endpoint groups
// (CasApi, PushApi, FaceCertApi, ...) register their routes here; the app reaches the server through its debug URL
// overrides COMB_URL / COMB_IM_URL (SharedPreferences "DEBUG_INFO", read by MyApplication.loadServerUrls).
package server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CampusServer {

    /** One endpoint: reads the call, answers with a reply, or throws {@link Fail}. */
    public interface Handler {
        Reply handle(Call call) throws Exception;
    }

    private final HttpServer http;
    private final ExecutorService executor;
    private final String baseUrl;
    private final Store store;
    private final Path staticDir;
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final Map<String, Handler> prefixRoutes = new LinkedHashMap<>();
    private XmppServer xmpp;

    private CampusServer(int port, Path dataFile) throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        baseUrl = "http://" + loopback.getHostAddress() + ":" + http.getAddress().getPort() + "/";
        store = new Store(dataFile, baseUrl);
        new CasApi(this).register();
        new PushApi(this).register();
        new WechatOpenApi(this).register();
        new FaceCertApi(this).register();
        new PortalAccount(this).register();
        new PortalServices(this).register();
        new PortalSocial(this).register();
        new ImApi(this).register();
        new OpenApi(this).register();
        route("GET", Store.FILES_PATH, this::serveFile, true);
        // The data's fixed pictures ({base}static/...: splash, icons, packages) from stubs/server/static
        staticDir = dataFile.toAbsolutePath().getParent().resolve("static").normalize();
        route("GET", "static/", this::serveStatic, true);
        // One worker: the in-memory state is then never touched by two requests at once.
        executor = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "campus-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::dispatch);
        http.start();
    }

    /** Starts the server on the given port (0: a free port) with stubs/server/data.json. */
    public static CampusServer start(int port) throws IOException {
        return start(port, defaultDataFile());
    }

    public static CampusServer start(int port, Path dataFile) throws IOException {
        return new CampusServer(port, dataFile);
    }

    /** Base URL ending in "/": the value for COMB_URL; COMB_IM_URL is {@link #imBaseUrl()}. */
    public String baseUrl() {
        return baseUrl;
    }

    public String imBaseUrl() {
        return baseUrl + "imApi/";
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public Store store() {
        return store;
    }

    /**
     * Starts the chat server (once): a private prosody whose accounts are the data's IM users; imApi/config then hands
     * out its host and port. Returns the port.
     */
    public synchronized int startXmpp() throws IOException {
        if (xmpp == null) {
            xmpp = XmppServer.start(store);
        }
        return xmpp.port;
    }

    /** The group messages the chat server archived for a room (none while it is not started). */
    synchronized java.util.List<com.google.gson.JsonObject> roomLog(String room) throws IOException {
        return xmpp == null ? new java.util.ArrayList<>() : xmpp.roomLog(room);
    }

    /** Posts the body into the chat room when the chat server runs (XmppServer.postToRoom). */
    void postToRoom(JsonObject actor, String room, String body) {
        if (xmpp != null) {
            xmpp.postToRoom(store.section("im"), actor, room, body);
        }
    }

    public void stop() {
        if (xmpp != null) {
            xmpp.stop();
        }
        http.stop(0);
        executor.shutdownNow();
    }

    /** Registers an endpoint; the path is relative to the base URL, without a leading "/". */
    public void route(String method, String path, Handler handler) {
        route(method, path, handler, false);
    }

    /** With prefix set, the handler serves every path below the given one. */
    public void route(String method, String path, Handler handler, boolean prefix) {
        (prefix ? prefixRoutes : routes).put(method + " " + path, handler);
    }

    static Path defaultDataFile() {
        String configured = System.getProperty("campus.server.data");
        if (configured != null && !configured.isEmpty()) {
            return Paths.get(configured);
        }
        // Maven runs the tests in the project folder; the file sits next to this class.
        Path dir = Paths.get("").toAbsolutePath();
        for (Path p = dir; p != null; p = p.getParent()) {
            Path candidate = p.resolve("stubs/server/data.json");
            if (Files.isRegularFile(candidate)) {
                return candidate;
            }
        }
        throw new IllegalStateException("stubs/server/data.json not found from " + dir
                + " (set -Dcampus.server.data=...)");
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Call call = new Call(exchange);
            Handler handler = find(call.method(), call.path());
            if (handler == null) {
                reply = Reply.text(404, "no endpoint " + call.method() + " /" + call.path());
                System.out.println("[CampusServer] " + reply.code + " no endpoint " + call.method() + " /" + call.path());
            } else {
                reply = handler.handle(call);
            }
        } catch (Fail f) {
            reply = f.httpStatus != 200 ? Reply.text(f.httpStatus, f.msg) : Envelope.reply(f.status, f.msg, null);
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.text(500, String.valueOf(e));
        }
        send(exchange, reply);
    }

    private Handler find(String method, String path) {
        Handler exact = routes.get(method + " " + path);
        if (exact == null && path.matches(".*/-?\\d+")) {
            // the portal's trailing {languageType}
            exact = routes.get(method + " " + path.substring(0, path.lastIndexOf('/')));
        }
        if (exact != null) {
            return exact;
        }
        for (Map.Entry<String, Handler> e : prefixRoutes.entrySet()) {
            String key = e.getKey();
            int space = key.indexOf(' ');
            if (key.substring(0, space).equals(method) && path.startsWith(key.substring(space + 1))) {
                return e.getValue();
            }
        }
        return null;
    }

    private Reply serveFile(Call call) throws IOException {
        Store.StoredFile file = store.fileAt(call.path());
        if (file == null) {
            return Reply.text(404, "文件不存在");
        }
        return Reply.bytes(file.contentType, Files.readAllBytes(file.path));
    }

    private Reply serveStatic(Call call) throws IOException {
        Path file = staticDir.resolve(call.path().substring("static/".length())).normalize();
        if (!file.startsWith(staticDir) || !Files.isRegularFile(file)) {
            return Reply.text(404, "文件不存在");
        }
        String type = Files.probeContentType(file);
        type = type == null ? "application/octet-stream" : type;
        byte[] bytes = Files.readAllBytes(file);
        // a range request ("bytes=from-" or "bytes=from-to", as downloaders resume) gets that part, as a file server answers it
        Matcher range = Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(String.valueOf(call.header("Range")));
        if (range.matches() && Integer.parseInt(range.group(1)) < bytes.length) {
            int from = Integer.parseInt(range.group(1));
            int to = range.group(2).isEmpty() ? bytes.length - 1 : Math.min(Integer.parseInt(range.group(2)), bytes.length - 1);
            return Reply.partial(type, Arrays.copyOfRange(bytes, from, to + 1), from, bytes.length);
        }
        return Reply.bytes(type, bytes);
    }

    /** The file of stubs/server/static that a {base}static/... URL of the data names; null for any other. */
    Path staticFile(String url) {
        String prefix = baseUrl + "static/";
        Path file = url.startsWith(prefix) ? staticDir.resolve(url.substring(prefix.length())).normalize() : null;
        return file != null && file.startsWith(staticDir) && Files.isRegularFile(file) ? file : null;
    }

    private static void send(HttpExchange exchange, Reply reply) throws IOException {
        for (Map.Entry<String, String> h : reply.headers.entrySet()) {
            exchange.getResponseHeaders().set(h.getKey(), h.getValue());
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        byte[] body = reply.body;
        exchange.sendResponseHeaders(reply.code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    /** Port from the first argument (default: a free port), data file from the second. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        CampusServer server = args.length > 1 ? start(port, Paths.get(args[1])) : start(port);
        System.out.println("CampusServer port " + server.port());
        System.out.println("COMB_URL=" + server.baseUrl() + "  COMB_IM_URL=" + server.imBaseUrl());
        try {
            System.out.println("XMPP (prosody) " + XmppServer.HOST + ":" + server.startXmpp());
        } catch (IOException e) {
            System.out.println("no XMPP server (chat offline): " + e.getMessage());
        }
    }
}
