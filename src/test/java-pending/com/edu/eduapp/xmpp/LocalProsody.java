package com.edu.eduapp.xmpp;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * A private prosody for a test: its own config, data and port on 127.0.0.1, the given accounts,
 * plain (unencrypted) client connections and a MUC component "conference.<domain>". Runs as the
 * prosody user when the test runs as root.
 */
final class LocalProsody {
    final int port;
    private final File dir;
    private final Process process;

    private LocalProsody(int port, File dir, Process process) {
        this.port = port;
        this.dir = dir;
        this.process = process;
    }

    static LocalProsody start(String domain, String[][] accounts) throws Exception {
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
                + "c2s_interfaces = { \"127.0.0.1\" }\n"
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
            dir.setExecutable(true, false);
        }
        for (String[] account : accounts) {
            run(cmd(root, "prosodyctl", "--config", config.getPath(), "register", account[0], domain, account[1]));
        }
        Process p = new ProcessBuilder(cmd(root, "prosody", "--config", config.getPath()))
                .redirectErrorStream(true).redirectOutput(new File(dir, "stdout.txt")).start();
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            try (Socket s = new Socket()) {
                s.connect(new InetSocketAddress("127.0.0.1", port), 200);
                break;
            } catch (IOException notYet) {
                if (System.currentTimeMillis() > end || !p.isAlive()) {
                    p.destroy();
                    throw new IllegalStateException("prosody did not start, see " + dir);
                }
                Thread.sleep(100);
            }
        }
        return new LocalProsody(port, dir, p);
    }

    private static String[] cmd(boolean root, String... command) {
        if (!root) {
            return command;
        }
        String[] c = new String[command.length + 4];
        c[0] = "runuser";
        c[1] = "-u";
        c[2] = "prosody";
        c[3] = "--";
        System.arraycopy(command, 0, c, 4, command.length);
        return c;
    }

    private static void run(String... command) throws Exception {
        Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        byte[] out = p.getInputStream().readAllBytes();
        if (p.waitFor() != 0) {
            throw new IllegalStateException(String.join(" ", command) + ": " + new String(out, StandardCharsets.UTF_8));
        }
    }

    void stop() {
        File pid = new File(dir, "prosody.pid");
        if (pid.exists()) {
            try {
                long id = Long.parseLong(new String(Files.readAllBytes(pid.toPath()), StandardCharsets.UTF_8).trim());
                ProcessHandle.of(id).ifPresent(ProcessHandle::destroy);
            } catch (Exception ignored) {
                // already gone
            }
        }
        process.destroy();
        try {
            if (!process.waitFor(5, java.util.concurrent.TimeUnit.SECONDS)) {
                process.destroyForcibly();
            }
        } catch (InterruptedException e) {
            process.destroyForcibly();
        }
    }
}
