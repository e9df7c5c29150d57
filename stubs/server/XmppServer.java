// Part of the campus backend stand-in (see CampusServer): the chat server behind the IM API. A private Debian prosody
// (installed by .ci/run) on a free port of 127.0.0.1 with its own config and data: plain client connections, a MUC
// component "conference.<XMPPDomain>", offline storage. Its accounts are the data's IM users (imAccount, password
// imPassword, the password the app logs in with), registered through prosodyctl as the deployment keeps them; the port
// goes into the im section, so imApi/config hands it out. Runs as the prosody user when started as root.
package server;

import com.google.gson.JsonObject;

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

import static server.Store.str;

final class XmppServer {

    /** This machine's loopback address, as CampusServer binds it. */
    static final String HOST = InetAddress.getLoopbackAddress().getHostAddress();

    final int port;
    private final File dir;
    private final Process process;
    private final Thread stopOnExit = new Thread(this::stop, "prosody-stop");

    private XmppServer(int port, File dir, Process process) {
        this.port = port;
        this.dir = dir;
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
                + "Component \"conference." + domain + "\" \"muc\"\n";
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
        return new XmppServer(port, dir, p);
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
