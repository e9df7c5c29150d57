// Part of the campus backend stand-in (see CampusServer): the chat server behind the IM API. A private Debian prosody
// (installed by .ci/run) on a free port of 127.0.0.1 with its own config and data: plain client connections, a MUC
// component "conference.<XMPPDomain>" (rooms open unlocked on first entry and persist; mod_muc_mam archives their
// messages, which imApi's room history reads), offline storage. Its accounts are the data's IM users (imAccount, password
// imPassword, the password the app logs in with), registered through prosodyctl as the deployment keeps them; the port
// goes into the im section, so imApi/config hands it out. Runs as the prosody user when started as root.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.packet.StanzaBuilder;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.jid.parts.Resourcepart;

import static server.Store.str;

final class XmppServer {

    /** This machine's loopback address, as CampusServer binds it. */
    static final String HOST = InetAddress.getLoopbackAddress().getHostAddress();

    final int port;
    private final File dir;
    private final String domain;
    private final Process process;
    private final Thread stopOnExit = new Thread(this::stop, "prosody-stop");

    private XmppServer(int port, File dir, String domain, Process process) {
        this.port = port;
        this.dir = dir;
        this.domain = domain;
        this.process = process;
        Runtime.getRuntime().addShutdownHook(stopOnExit);
    }

    static XmppServer start(Store store) throws IOException {
        JsonObject im = store.section("im");
        String domain = str(im, "XMPPDomain").isEmpty() ? "localhost" : str(im, "XMPPDomain");
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        File dir = Files.createTempDirectory("prosody").toFile();
        File config = new File(dir, "prosody.cfg.lua");
        String cfg = "pidfile = \"" + dir + "/prosody.pid\"\n"
                + "data_path = \"" + dir + "/data\"\n"
                + "daemonize = false\n"
                + "modules_enabled = { \"roster\"; \"saslauth\"; \"disco\"; \"ping\"; \"offline\"; \"smacks\"; \"carbons\" }\n"
                + "modules_disabled = { \"s2s\"; \"http\"; \"admin_socket\"; \"posix\" }\n"
                + "c2s_ports = { " + port + " }\n"
                + "c2s_interfaces = { \"" + HOST + "\" }\n"
                + "s2s_ports = { }\ncomponent_ports = { }\nhttp_ports = { }\nhttps_ports = { }\n"
                + "c2s_require_encryption = false\n"
                + "allow_unencrypted_plain_auth = true\n"
                + "authentication = \"internal_plain\"\n"
                + "log = { error = \"" + dir + "/prosody.err\" }\n"
                + "VirtualHost \"" + domain + "\"\n"
                + "Component \"conference." + domain + "\" \"muc\"\n"
                // rooms open unlocked on first entry and stay; their group messages go to the room archive (roomLog)
                + "modules_enabled = { \"muc_mam\" }\nmuc_room_locking = false\nmuc_room_default_persistent = true\n";
        Files.write(config.toPath(), cfg.getBytes(StandardCharsets.UTF_8));
        new File(dir, "data").mkdirs();
        boolean root = "root".equals(System.getProperty("user.name"));
        if (root) {
            run("chown", "-R", "prosody:prosody", dir.getPath());
        }
        for (JsonObject u : store.users()) {
            if (!str(u, "imAccount").isEmpty() && !str(u, "imPassword").isEmpty()) {
                run(cmd(root, "prosodyctl", "--config", config.getPath(), "register",
                        str(u, "imAccount"), domain, str(u, "imPassword")));
            }
        }
        Process p = new ProcessBuilder(cmd(root, "prosody", "--config", config.getPath()))
                .redirectErrorStream(true).redirectOutput(new File(dir, "stdout.txt")).start();
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            try (Socket s = new Socket()) {
                s.connect(new InetSocketAddress(HOST, port), 200);
                break;
            } catch (IOException notYet) {
                if (System.currentTimeMillis() > end || !p.isAlive()) {
                    p.destroy();
                    throw new IOException("prosody did not start, see " + dir);
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    throw new IOException("interrupted while prosody started", e);
                }
            }
        }
        im.addProperty("XMPPHost", HOST);
        im.addProperty("XMPPPort", port);
        im.addProperty("XMPPDomain", domain);
        im.addProperty("XMPPTls", 0);
        return new XmppServer(port, dir, domain, p);
    }

    /**
     * The group messages of a room (its local part) as mod_muc_mam keeps them in prosody's internal storage,
     * data/&lt;conference host&gt;/muc_log/&lt;room&gt;.list, one Lua "item({...});" per stanza: oldest first, each as a chat
     * history record {messageId (the stanza id the sender gave), sender (the sender's nick), receiver (the room),
     * body, timeSend (s)}.
     */
    List<JsonObject> roomLog(String room) throws IOException {
        File f = new File(dir, "data/" + encode("conference." + domain) + "/muc_log/" + encode(room) + ".list");
        List<JsonObject> out = new ArrayList<>();
        if (!f.exists()) {
            return out;
        }
        LuaData lua = new LuaData(Files.readAllBytes(f.toPath()));
        for (JsonObject item; (item = lua.nextItem()) != null; ) {
            JsonObject attr = item.getAsJsonObject("attr");
            for (int i = 1; item.has(String.valueOf(i)); i++) {
                JsonObject child = item.getAsJsonObject(String.valueOf(i));
                if ("message<groupchat".equals(str(item, "with")) && "body".equals(str(child, "name")) && child.has("1")) {
                    String from = str(attr, "from");
                    JsonObject m = new JsonObject();
                    m.addProperty("messageId", attr.has("id") ? str(attr, "id") : str(item, "key"));
                    m.addProperty("sender", from.substring(from.indexOf('/') + 1));
                    m.addProperty("receiver", room);
                    m.addProperty("body", str(child, "1"));
                    m.add("timeSend", item.get("when"));
                    out.add(m);
                }
            }
        }
        return out;
    }

    /** prosody's datamanager file names: every byte but letters and digits as %xx. */
    private static String encode(String name) {
        StringBuilder b = new StringBuilder();
        for (byte c : name.getBytes(StandardCharsets.UTF_8)) {
            b.append(Character.isLetterOrDigit(c) ? String.valueOf((char) c) : String.format("%%%02x", c & 0xff));
        }
        return b.toString();
    }

    /** Reads prosody's serialized Lua values (util.serialization): tables as JSON objects, list entries under "1", "2" ... */
    private static final class LuaData {
        private final byte[] b;
        private int i;

        LuaData(byte[] b) {
            this.b = b;
        }

        JsonObject nextItem() {
            while (i < b.length && b[i] != '(') {
                i++;
            }
            if (i++ >= b.length) {
                return null;
            }
            JsonObject item = value().getAsJsonObject();
            i = Math.max(i, indexOf(')') + 1);
            return item;
        }

        private int indexOf(char c) {
            int j = i;
            while (j < b.length && b[j] != c) {
                j++;
            }
            return j;
        }

        private void skip() {
            while (i < b.length && (Character.isWhitespace(b[i]) || b[i] == ';' || b[i] == ',')) {
                i++;
            }
        }

        private JsonElement value() {
            skip();
            if (b[i] == '{') {
                i++;
                JsonObject t = new JsonObject();
                int n = 1;
                for (skip(); b[i] != '}'; skip()) {
                    if (b[i] == '[') { // ["key"] = value
                        i++;
                        String key = value().getAsString();
                        i = indexOf('=') + 1;
                        t.add(key, value());
                    } else {
                        t.add(String.valueOf(n++), value());
                    }
                }
                i++;
                return t;
            }
            if (b[i] == '"') {
                ByteArrayOutputStream s = new ByteArrayOutputStream();
                for (i++; b[i] != '"'; i++) {
                    if (b[i] != '\\') {
                        s.write(b[i]);
                    } else if (Character.isDigit(b[++i])) { // \ddd: a byte in decimal
                        int v = 0;
                        for (int d = 0; d < 3 && Character.isDigit(b[i]); d++, i++) {
                            v = v * 10 + b[i] - '0';
                        }
                        s.write(v);
                        i--;
                    } else {
                        s.write(b[i] == 'n' ? '\n' : b[i] == 'r' ? '\r' : b[i] == 't' ? '\t' : b[i]);
                    }
                }
                i++;
                return new JsonPrimitive(new String(s.toByteArray(), StandardCharsets.UTF_8));
            }
            int start = i;
            while (i < b.length && "]};,\n\t )".indexOf(b[i]) < 0) {
                i++;
            }
            String word = new String(b, start, i - start, StandardCharsets.US_ASCII);
            return word.equals("true") || word.equals("false") ? new JsonPrimitive(Boolean.parseBoolean(word))
                    : new JsonPrimitive(Double.parseDouble(word));
        }
    }

    private static String[] cmd(boolean root, String... command) {
        if (!root) {
            return command;
        }
        List<String> c = new ArrayList<>(List.of("runuser", "-u", "prosody", "--"));
        c.addAll(List.of(command));
        return c.toArray(new String[0]);
    }

    private static void run(String... command) throws IOException {
        Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        byte[] out = p.getInputStream().readAllBytes();
        try {
            if (p.waitFor() != 0) {
                throw new IOException(String.join(" ", command) + ": " + new String(out, StandardCharsets.UTF_8));
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException("interrupted: " + String.join(" ", command), e);
        }
    }

    /**
     * Posts a message of the IM server into a chat room, as the IM server tells a room's members what its HTTP API
     * changed (903 dissolved, 904 member left or removed): the acting user's account, in its own resource and nick,
     * enters the room (made if nobody is in it), sends the body and leaves again.
     */
    void postToRoom(JsonObject im, JsonObject actor, String room, String body) {
        XMPPTCPConnection c = null;
        try {
            c = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                    .setXmppDomain(str(im, "XMPPDomain")).setHostAddressByNameOrIp(str(im, "XMPPHost")).setPort(port)
                    .setUsernameAndPassword(str(actor, "imAccount"), str(actor, "imPassword")).setResource("imApi")
                    .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled).build());
            c.connect().login();
            MultiUserChat muc = MultiUserChatManager.getInstanceFor(c)
                    .getMultiUserChat(JidCreate.entityBareFrom(room + "@conference." + str(im, "XMPPDomain")));
            MultiUserChat.MucCreateConfigFormHandle created = muc.createOrJoin(Resourcepart.from("imApi-" + str(actor, "imAccount")));
            if (created != null) {
                created.makeInstant();
            }
            muc.sendMessage(StanzaBuilder.buildMessage().setBody(body));
            muc.leave();
        } catch (Exception e) {
            System.err.println("room " + room + " not told: " + e);
        } finally {
            if (c != null) {
                c.disconnect();
            }
        }
    }

    void stop() {
        // prosody runs under runuser as root: its own pid is in the pid file
        File pid = new File(dir, "prosody.pid");
        if (pid.exists()) {
            try {
                long id = Long.parseLong(new String(Files.readAllBytes(pid.toPath()), StandardCharsets.UTF_8).trim());
                ProcessHandle.of(id).ifPresent(ProcessHandle::destroy);
            } catch (IOException | NumberFormatException ignored) {
                // already gone
            }
        }
        process.destroy();
        try {
            if (!process.waitFor(5, TimeUnit.SECONDS)) {
                process.destroyForcibly();
            }
        } catch (InterruptedException e) {
            process.destroyForcibly();
        }
        if (Thread.currentThread() != stopOnExit) {
            try {
                Runtime.getRuntime().removeShutdownHook(stopOnExit);
            } catch (IllegalStateException exiting) {
                // the JVM is already shutting down
            }
        }
    }
}
