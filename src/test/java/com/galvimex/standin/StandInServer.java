/*
 * Starts StubServer as a child JVM, waits for its READY line naming its address, then copies the
 * settings file it wrote into this JVM's system properties. All state lives in System properties
 * rather than static fields: ADDRESS marks a running server, PROCESS holds the child process, and
 * LAST_ADDRESS outlives stop() so the next start() binds the same address. root() finds the
 * repository from the working directory, and start() resolves every path it passes against it.
 */
package com.galvimex.standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Starts the stand-in server (stubs/server/StubServer.java, a program of its own) for tests and for
 * the start runner, and points this JVM at it without changing the code's URLs:
 * <ul>
 * <li>host names: the JVM reads its hosts file from {@code -Djdk.net.hosts.file} (fixed at JVM start;
 * the app pom's surefire argLine gives app/target/stand-in/hosts); the server writes that file, mapping
 * every host the code, resources and data name to its own address;</li>
 * <li>https: the server makes a certificate for those names (keytool) and writes the trust store that
 * {@code -Djavax.net.ssl.trustStore} names (argLine too), so HttpURLConnection and OkHttp trust it;</li>
 * <li>ports: the code's URLs keep their ports (80, 443, and 6668 for the handball feeds), so the server
 * binds them, which needs root (CI runs as root; ports below 1024 otherwise need
 * net.ipv4.ip_unprivileged_port_start). Java 17 has no pluggable resolver (InetAddressResolver is
 * JDK 18+) and a hosts file maps names, not ports; a proxy would need CONNECT tunnelling for https.
 * To let several runs share one machine, it binds a free address 127.x.y.z of its own, never the
 * wildcard address;</li>
 * <li>settings: lines of stubs/server/settings.properties (name=value, ${address} = the server's address)
 * become system properties of this JVM: the hook by which runs and tests point a setting of the app,
 * e.g. the handball feeds' fixed IP, at this machine.</li>
 * </ul>
 * Data: stubs/data, and before it src/test/resources/stand-in when that exists (data only tests use;
 * the start runner leaves it out: -Dstandin.testData=off).
 * Use: {@code @BeforeClass public static void server() { StandInServer.start(); }}. One server serves the
 * whole JVM (all test classes); it ends with the JVM. {@link #stop()} takes it down (to try the code's
 * paths for an unreachable server) and {@link #start()} brings it back.
 */
public final class StandInServer {

    // Kept in the system properties: every Robolectric sandbox loads this class anew, the server is one.
    private static final String ADDRESS = "standin.address";
    /**
     * Holds the Process object itself (put, not setProperty), so stop() in any sandbox's copy of
     * this class can reach it.
     */
    private static final String PROCESS = "standin.process";
    /**
     * Kept across stop(); passed as --bind on the next start.
     */
    private static final String LAST_ADDRESS = "standin.lastAddress";

    /**
     * Static methods only; no instances.
     */
    private StandInServer() {
    }

    /** Starts the server unless it runs; returns its address (127.x.y.z). */
    public static synchronized String start() {
        // A set ADDRESS means a server already runs, so every test class can call start() and they
        // all share one server and address.
        String running = System.getProperty(ADDRESS);
        if (running != null) {
            return running;
        }
        try {
            File root = root();
            String hosts = System.getProperty("jdk.net.hosts.file");
            if (hosts == null) {
                throw new IllegalStateException("run the JVM with -Djdk.net.hosts.file=<dir>/hosts"
                        + " (app/pom.xml's surefire argLine sets it)");
            }
            // The hosts file's folder is the server's output folder: trust.p12, server.err and
            // settings.properties all live there next to hosts.
            File out = new File(hosts).getAbsoluteFile().getParentFile();
            File trust = new File(out, "trust.p12");
            // When no trust store is given it is pointed at trust.p12 with the password changeit;
            // a given one must name that same file, or start fails before launching anything.
            if (System.getProperty("javax.net.ssl.trustStore") == null) {
                System.setProperty("javax.net.ssl.trustStore", trust.getPath());
                System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
            } else if (!new File(System.getProperty("javax.net.ssl.trustStore")).getAbsoluteFile().equals(trust)) {
                throw new IllegalStateException("-Djavax.net.ssl.trustStore must name " + trust);
            }
            List<String> cmd = new ArrayList<>();
            // Runs the server with this JVM's own java binary, launching the .java file directly
            // as a source program.
            cmd.add(new File(System.getProperty("java.home"), "bin/java").getPath());
            cmd.add(new File(root, "stubs/server/StubServer.java").getPath());
            cmd.add("--bind");
            // back on the same address after stop(): the JVM caches the names' addresses
            cmd.add(System.getProperty(LAST_ADDRESS, System.getProperty("standin.bind", "auto")));
            File testData = new File(root, "src/test/resources/stand-in");
            if (testData.isDirectory() && !"off".equals(System.getProperty("standin.testData"))) {
                cmd.add("--data");
                cmd.add(testData.getPath());
            }
            cmd.add("--data");
            cmd.add(new File(root, "stubs/data").getPath());
            cmd.add("--scan");
            cmd.add(new File(root, "src/main").getPath());
            cmd.add("--out");
            cmd.add(out.getPath());
            cmd.add("--settings");
            cmd.add(new File(root, "stubs/server/settings.properties").getPath());
            // The server ends when its standard input closes, so it cannot outlive this JVM's end.
            cmd.add("--until-stdin-closes");
            // The folder must exist before start, since server.err is opened there.
            out.mkdirs();
            Process process = new ProcessBuilder(cmd)
                    .redirectError(new File(out, "server.err"))
                    .start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
            // Blocks until the server prints its first line; null means it exited without printing
            // anything.
            String line = reader.readLine();
            if (line == null || !line.startsWith("READY ")) {
                // The process is killed on a bad start so it does not keep holding its address and
                // ports.
                process.destroy();
                throw new IllegalStateException("stand-in server did not start; see " + new File(out, "server.err"));
            }
            String address = line.substring("READY ".length()).trim();
            // the server ends when its standard input closes: keep the Process (and its pipe) reachable
            System.getProperties().put(PROCESS, process);
            // Kills the server at JVM exit without waiting for the pipe to close.
            Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
            Properties settings = new Properties();
            // The settings file is read only after READY.
            try (FileInputStream in = new FileInputStream(new File(out, "settings.properties"))) {
                settings.load(in);
            }
            for (String name : settings.stringPropertyNames()) {
                System.setProperty(name, settings.getProperty(name));
            }
            // ADDRESS is set only after everything else has succeeded, since it is the flag
            // start() checks.
            System.setProperty(ADDRESS, address);
            System.setProperty(LAST_ADDRESS, address);
            return address;
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server did not start", e);
        }
    }

    /** Takes the server down; the code's hosts still lead to its address, where nothing answers now. */
    public static synchronized void stop() {
        // remove both fetches the process and forgets it, so a second stop() finds nothing and
        // only clears ADDRESS.
        Object process = System.getProperties().remove(PROCESS);
        if (process instanceof Process) {
            ((Process) process).destroy();
            try {
                ((Process) process).waitFor();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // LAST_ADDRESS is kept, so a restart returns to the address the JVM has already cached for
        // the hosts.
        System.clearProperty(ADDRESS);
    }

    /** The repository root: the first folder upwards from the working directory that holds stubs/server. */
    static File root() {
        // new File("") made absolute is the working directory.
        File dir = new File("").getAbsoluteFile();
        // Walks up from it; started in repo/app, it returns repo when
        // repo/stubs/server/StubServer.java exists.
        while (dir != null && !new File(dir, "stubs/server/StubServer.java").exists()) {
            dir = dir.getParentFile();
        }
        // Reaching the file-system root without a match fails rather than guessing a folder.
        if (dir == null) {
            throw new IllegalStateException("stubs/server/StubServer.java not found above " + new File("").getAbsolutePath());
        }
        return dir;
    }
}
