// Stand-in for the servers the app calls (content API, sports-data feeds, geo-location, sign-in, time
// service), which can't be had. A program of its own (JDK 17, no dependencies), never part of the app:
//
//   java stubs/server/StubServer.java [--bind 127.0.0.1|auto] [--http 80,6668] [--https 443]
//        [--data stubs/data]... [--scan src/main]... [--out target/stand-in] [--settings FILE]
//
// It answers GET/POST/HEAD over http and https from data files, by the request's host, path and
// parameters; 404 for what it doesn't hold. A request http(s)://HOST/a/b/NAME?k=v&... is looked up in
// each --data folder, first in HOST/a/b/, then in _any/a/b/ (any host; e.g. the feeds that the code
// calls by IP address). A file there answers it when its name is
//
//   NAME[__key=value]...(.json|.xml|.txt|.html|...)          (NAME "index" for a path ending in "/")
//
// and every key=value in the name is among the request's query (or form) parameters; parameters the
// name doesn't mention are ignored; of several files the one naming most parameters wins. Values are
// compared URL-decoded (write %2F for "/" in a file name). A file whose name is the request's last
// path segment itself (e.g. cover.png) answers it too. The extension gives the Content-Type.
// A side file with the same name up to the extension and ".status" sets the status code (first line)
// and optional "Name: value" header lines; a .status file alone answers with that status and no body
// (e.g. "sso.example/api/login.status" holding 401 makes sign-in refuse).
//
// The content API's contents are kept, not canned: HOST/contents/ holds one file per content (the
// full item that GET /contents/ID answers: its "type" (1 news, 2 gallery, 3 video), "sites"
// ("/sites/N"), "publishedAt" and "taxonomy" entries, categories of type 1 (with the "parent" of a
// sub-category) and tags of other types, e.g. teams). GET /contents answers a page of those that
// pass the query, newest first, without their "body" and "subHead":
//   type=T; site=N; category[id][]=ID, category[id]=ID (ID "103" or "/taxonomies/103"; with
//   category[children]=1 their sub-categories too); tag[id][]=ID; categories[id][], tags[id][]
//   (also [0]) and taxonomy[]: in one of these categories or with one of these tags (the favourites
//   of the personal block); page (from 1) and itemsPerPage (30 when absent or 0). The envelope:
//   {"hydra:member": [...], "hydra:totalItems": N}; a query that none passes gets an empty page.
//
// At start it collects the host names that the app's code, resources and the data name (http/https
// URLs in the --scan and --data folders, and the data's host folders), writes OUT/hosts (a JVM hosts
// file mapping them to the bind address; give it to the app's JVM with -Djdk.net.hosts.file), makes a
// certificate for all of them with keytool (OUT/server.p12, remade when the names change) and writes
// OUT/trust.p12 (a trust store holding it; -Djavax.net.ssl.trustStore=..., password "changeit").
// --bind auto picks a free 127.x.y.z so that several runs on one machine don't clash. When listening
// it prints one line "READY <address>" and logs each request to OUT/server.log.
// --until-stdin-closes: exit when standard input closes (the JVM that started it has ended).
// --settings FILE: lines name=value (value may hold ${address}); written resolved to OUT/settings.properties
// for the runs that point the app's settings at this machine.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.security.KeyStore;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {

    static final String PASSWORD = "changeit";
    static final Map<String, String> TYPES = new LinkedHashMap<>();

    static {
        TYPES.put("json", "application/json; charset=utf-8");
        TYPES.put("xml", "text/xml; charset=utf-8");
        TYPES.put("txt", "text/plain; charset=utf-8");
        TYPES.put("html", "text/html; charset=utf-8");
        TYPES.put("js", "application/javascript; charset=utf-8");
        TYPES.put("css", "text/css; charset=utf-8");
        TYPES.put("m3u8", "application/vnd.apple.mpegurl");
        TYPES.put("png", "image/png");
        TYPES.put("jpg", "image/jpeg");
        TYPES.put("gif", "image/gif");
        TYPES.put("webp", "image/webp");
        TYPES.put("mp4", "video/mp4");
        TYPES.put("bin", "application/octet-stream");
        TYPES.put("status", "text/plain");
    }

    final List<Path> dataRoots = new ArrayList<>();
    PrintStream log = System.out;

    public static void main(String[] args) throws Exception {
        String bind = "127.0.0.1";
        List<Integer> http = List.of(80, 6668);
        List<Integer> https = List.of(443);
        List<Path> data = new ArrayList<>();
        List<Path> scan = new ArrayList<>();
        Path out = Paths.get("target/stand-in");
        Path settings = null;
        boolean untilStdinCloses = false;
        for (int i = 0; i < args.length; i++) {
            String a = args[i];
            String v = i + 1 < args.length ? args[i + 1] : null;
            switch (a) {
                case "--bind": bind = v; i++; break;
                case "--http": http = ports(v); i++; break;
                case "--https": https = ports(v); i++; break;
                case "--data": data.add(Paths.get(v)); i++; break;
                case "--scan": scan.add(Paths.get(v)); i++; break;
                case "--out": out = Paths.get(v); i++; break;
                case "--settings": settings = Paths.get(v); i++; break;
                case "--until-stdin-closes": untilStdinCloses = true; break;
                default:
                    System.err.println("unknown option " + a);
                    System.exit(2);
            }
        }
        if (data.isEmpty()) data.add(Paths.get("stubs/data"));
        if (scan.isEmpty()) scan.add(Paths.get("src/main"));
        Files.createDirectories(out);

        StubServer server = new StubServer();
        server.dataRoots.addAll(data);
        server.log = new PrintStream(Files.newOutputStream(out.resolve("server.log")), true, "UTF-8");

        TreeSet<String> hosts = collectHosts(scan, data);
        SSLContext ssl = sslContext(out, hosts);

        String address = null;
        List<Object> servers = null;
        Random random = new Random();
        for (int attempt = 0; attempt < 50 && servers == null; attempt++) {
            address = "auto".equals(bind)
                    ? "127." + (1 + random.nextInt(254)) + "." + (1 + random.nextInt(254)) + "." + (1 + random.nextInt(254))
                    : bind;
            try {
                servers = server.listen(address, http, https, ssl);
            } catch (IOException e) {
                if (!"auto".equals(bind)) throw e;
            }
        }
        if (servers == null) throw new IOException("no free address to bind");

        StringBuilder hostsFile = new StringBuilder("# written by stubs/server/StubServer.java\n");
        hostsFile.append("127.0.0.1 localhost ").append(InetAddress.getLocalHost().getHostName()).append('\n');
        for (String h : hosts) hostsFile.append(address).append(' ').append(h).append('\n');
        // a running JVM reads this file on each lookup: replace it whole (a restart while the app runs)
        Path hostsTmp = out.resolve("hosts.tmp");
        Files.writeString(hostsTmp, hostsFile.toString());
        Files.move(hostsTmp, out.resolve("hosts"), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);

        StringBuilder resolved = new StringBuilder();
        if (settings != null && Files.exists(settings)) {
            for (String line : Files.readAllLines(settings)) {
                if (!line.isBlank() && !line.trim().startsWith("#")) resolved.append(line.replace("${address}", address)).append('\n');
            }
        }
        Files.writeString(out.resolve("settings.properties"), resolved.toString());

        server.log.println("listening on " + address + " http " + http + " https " + https + " data " + data);
        System.out.println("READY " + address);
        System.out.flush();
        if (untilStdinCloses) {
            // started by a run or a test JVM: end with it
            while (System.in.read() != -1) {
            }
            System.exit(0);
        }
    }

    static List<Integer> ports(String list) {
        if (list == null || list.isBlank()) return List.of();
        return Arrays.stream(list.split(",")).map(String::trim).map(Integer::valueOf).collect(Collectors.toList());
    }

    List<Object> listen(String address, List<Integer> http, List<Integer> https, SSLContext ssl) throws IOException {
        List<Object> started = new ArrayList<>();
        try {
            for (int port : http) {
                HttpServer s = HttpServer.create(new InetSocketAddress(address, port), 50);
                started.add(start(s));
            }
            for (int port : https) {
                HttpsServer s = HttpsServer.create(new InetSocketAddress(address, port), 50);
                s.setHttpsConfigurator(new HttpsConfigurator(ssl));
                started.add(start(s));
            }
        } catch (IOException e) {
            for (Object s : started) ((HttpServer) s).stop(0);
            throw e;
        }
        return started;
    }

    HttpServer start(HttpServer s) {
        s.createContext("/", this::handle);
        s.setExecutor(Executors.newCachedThreadPool());
        s.start();
        return s;
    }

    // ---- requests

    void handle(HttpExchange ex) throws IOException {
        try {
            String host = ex.getRequestHeaders().getFirst("Host");
            if (host == null) host = "";
            host = host.replaceFirst(":\\d+$", "").toLowerCase();
            String path = ex.getRequestURI().getRawPath();
            String query = ex.getRequestURI().getRawQuery();
            Map<String, List<String>> params = new LinkedHashMap<>();
            parseParams(query, params);
            byte[] requestBody = ex.getRequestBody().readAllBytes();
            String contentType = ex.getRequestHeaders().getFirst("Content-Type");
            if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
                parseParams(new String(requestBody, StandardCharsets.UTF_8), params);
            }

            byte[] listed = contents(host, path, params);
            Path[] found = listed == null ? find(host, path, params) : null;
            int status = 404;
            byte[] body = ("not held by the stand-in: " + host + path + "\n").getBytes(StandardCharsets.UTF_8);
            String type = "text/plain; charset=utf-8";
            if (listed != null) {
                status = 200;
                body = listed;
                type = TYPES.get("json");
            } else if (found != null) {
                status = 200;
                body = new byte[0];
                if (found[0] != null) {
                    body = Files.readAllBytes(found[0]);
                    type = TYPES.get(extension(found[0].getFileName().toString()));
                }
                if (found[1] != null) {
                    List<String> lines = Files.readAllLines(found[1]);
                    status = Integer.parseInt(lines.get(0).trim());
                    for (String line : lines.subList(1, lines.size())) {
                        int colon = line.indexOf(':');
                        if (colon > 0) ex.getResponseHeaders().add(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
                    }
                }
            }
            if (body.length > 0) ex.getResponseHeaders().set("Content-Type", type);
            boolean noBody = "HEAD".equals(ex.getRequestMethod()) || body.length == 0 || status == 204 || status == 304;
            ex.sendResponseHeaders(status, noBody ? -1 : body.length);
            if (!noBody) {
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(body);
                }
            }
            log.println(status + " " + ex.getRequestMethod() + " " + host + path + (query != null ? "?" + query : "")
                    + (listed != null ? " <- kept contents" : found == null ? "" : " <- " + (found[0] != null ? found[0] : found[1])));
        } catch (IOException e) {
            log.println("(" + ex.getRequestURI() + ": " + e + "; the client went away)");
        } catch (Exception e) {
            e.printStackTrace(log);
            try {
                ex.sendResponseHeaders(500, -1);
            } catch (IOException ignored) {
            }
        } finally {
            ex.close();
        }
    }

    static void parseParams(String raw, Map<String, List<String>> params) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            params.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    static String extension(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase();
    }

    /** The data file (or null) and the status file (or null) that answer the request; null when none does. */
    Path[] find(String host, String rawPath, Map<String, List<String>> params) throws IOException {
        List<String> segments = new ArrayList<>();
        for (String s : rawPath.split("/")) {
            if (s.isEmpty()) continue;
            String d = decode(s);
            if (d.equals("..") || d.equals(".") || d.contains("/")) return null;
            segments.add(d);
        }
        String name = rawPath.endsWith("/") || segments.isEmpty() ? "index" : segments.remove(segments.size() - 1);
        for (Path root : dataRoots) {
            for (String hostDir : new String[]{host, "_any"}) {
                if (hostDir.isEmpty() || hostDir.contains("/") || hostDir.startsWith(".")) continue;
                Path dir = root.resolve(hostDir);
                for (String s : segments) dir = dir.resolve(s);
                if (!Files.isDirectory(dir)) continue;
                Path[] found = match(dir, name, params);
                if (found != null) return found;
            }
        }
        return null;
    }

    Path[] match(Path dir, String name, Map<String, List<String>> params) throws IOException {
        List<Path> files;
        try (Stream<Path> list = Files.list(dir)) {
            files = list.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
        }
        int bestScore = -1;
        Path bestBody = null;
        Path bestStatus = null;
        String bestStem = null;
        for (Path f : files) {
            String file = f.getFileName().toString();
            String ext = extension(file);
            if (!TYPES.containsKey(ext)) continue;
            String stem = file.substring(0, file.length() - ext.length() - 1);
            int score;
            if (file.equals(name)) {
                score = 0;
            } else {
                String[] parts = stem.split("__");
                if (!parts[0].equals(name)) continue;
                score = 0;
                for (int i = 1; i < parts.length && score >= 0; i++) {
                    int eq = parts[i].indexOf('=');
                    String k = decode(eq < 0 ? parts[i] : parts[i].substring(0, eq));
                    String v = eq < 0 ? "" : decode(parts[i].substring(eq + 1));
                    List<String> values = params.get(k);
                    score = values != null && values.contains(v) ? score + 1 : -1;
                }
                if (score < 0) continue;
            }
            boolean status = ext.equals("status");
            if (score > bestScore) {
                bestScore = score;
                bestStem = stem;
                bestBody = status ? null : f;
                bestStatus = status ? f : null;
            } else if (score == bestScore && stem.equals(bestStem)) {
                if (status) bestStatus = f; else if (bestBody == null) bestBody = f;
            }
        }
        if (bestScore < 0) return null;
        if (bestStatus == null && bestBody != null) {
            Path side = bestBody.resolveSibling(bestStem + ".status");
            if (Files.exists(side)) bestStatus = side;
        }
        return new Path[]{bestBody, bestStatus};
    }

    // ---- the content API's contents

    static final DateTimeFormatter PUBLISHED = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ");

    /** The page of kept contents that answers GET /contents, or null when the host keeps none. */
    @SuppressWarnings("unchecked")
    byte[] contents(String host, String rawPath, Map<String, List<String>> params) throws IOException {
        Path dir = null;
        for (Path root : dataRoots) {
            if (dir == null && rawPath.equals("/contents") && !host.isEmpty() && !host.contains("/")
                    && Files.isDirectory(root.resolve(host).resolve("contents"))) dir = root.resolve(host).resolve("contents");
        }
        if (dir == null) return null;
        List<Path> files;
        try (Stream<Path> list = Files.list(dir)) {
            files = list.filter(f -> f.toString().endsWith(".json")).sorted().collect(Collectors.toList());
        }
        String type = first(params, "type");
        String site = first(params, "site");
        Set<String> categories = ids(params, "category[id][]", "category[id]");
        Set<String> tags = ids(params, "tag[id][]");
        Set<String> favourites = ids(params, "categories[id][]", "categories[id][0]", "tags[id][]", "tags[id][0]", "taxonomy[]");
        boolean children = "1".equals(first(params, "category[children]"));
        List<Map<String, Object>> passed = new ArrayList<>();
        for (Path f : files) {
            Map<String, Object> c = (Map<String, Object>) Json.parse(Files.readString(f));
            if ((type == null || type.equals(String.valueOf(c.get("type"))))
                    && (site == null || ((List<Object>) c.getOrDefault("sites", List.of())).contains("/sites/" + site))
                    && (categories.isEmpty() || inTaxonomy(c, categories, true, children))
                    && (tags.isEmpty() || inTaxonomy(c, tags, false, false))
                    && (favourites.isEmpty() || inTaxonomy(c, favourites, null, false))) {
                passed.add(c);
            }
        }
        passed.sort(Comparator.comparing((Map<String, Object> c) -> OffsetDateTime.parse((String) c.get("publishedAt"), PUBLISHED)).reversed());
        int perPage = number(first(params, "itemsPerPage"), 30);
        if (perPage <= 0) perPage = 30;
        int from = (Math.max(1, number(first(params, "page"), 1)) - 1) * perPage;
        List<Object> page = new ArrayList<>();
        for (Map<String, Object> c : passed.subList(Math.min(from, passed.size()), Math.min(from + perPage, passed.size()))) {
            Map<String, Object> copy = new LinkedHashMap<>(c);
            copy.remove("body");
            copy.remove("subHead");
            page.add(copy);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("hydra:member", page);
        answer.put("hydra:totalItems", (long) passed.size());
        StringBuilder out = new StringBuilder();
        Json.write(answer, out);
        return out.toString().getBytes(StandardCharsets.UTF_8);
    }

    static String first(Map<String, List<String>> params, String key) {
        List<String> values = params.get(key);
        return values == null || values.isEmpty() || values.get(0).isEmpty() ? null : values.get(0);
    }

    static int number(String value, int otherwise) {
        try {
            return value == null ? otherwise : Integer.parseInt(value.replaceAll("\\D+$", ""));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** The ids under these keys, as numbers ("/taxonomies/103" and "103" are one). */
    static Set<String> ids(Map<String, List<String>> params, String... keys) {
        Set<String> ids = new HashSet<>();
        for (String key : keys) {
            for (String v : params.getOrDefault(key, List.of())) {
                if (!v.replaceAll("\\D", "").isEmpty()) ids.add(v.replaceAll("\\D", ""));
            }
        }
        return ids;
    }

    /** Whether the content has a category (categories true), tag (false) or either (null) among the ids. */
    @SuppressWarnings("unchecked")
    static boolean inTaxonomy(Map<String, Object> content, Set<String> ids, Boolean categories, boolean children) {
        for (Object o : (List<Object>) content.getOrDefault("taxonomy", List.of())) {
            Map<String, Object> t = (Map<String, Object>) o;
            boolean category = Long.valueOf(1).equals(t.get("type"));
            if (categories != null && categories != category) continue;
            if (ids.contains(String.valueOf(t.get("@id")).replaceAll("\\D", ""))
                    || children && t.get("parent") != null && ids.contains(String.valueOf(t.get("parent")).replaceAll("\\D", ""))) {
                return true;
            }
        }
        return false;
    }

    /** A small JSON reader and writer: objects as maps (in order), arrays as lists, numbers as Long or Double. */
    static final class Json {
        final String s;
        int i;

        Json(String s) {
            this.s = s;
        }

        static Object parse(String text) {
            Json json = new Json(text);
            Object value = json.value();
            json.space();
            if (json.i != text.length()) throw json.error();
            return value;
        }

        Object value() {
            space();
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> map = new LinkedHashMap<>();
                i++;
                space();
                if (s.charAt(i) == '}') {
                    i++;
                    return map;
                }
                do {
                    space();
                    String key = string();
                    space();
                    if (s.charAt(i++) != ':') throw error();
                    map.put(key, value());
                    space();
                } while (s.charAt(i++) == ',');
                if (s.charAt(i - 1) != '}') throw error();
                return map;
            }
            if (c == '[') {
                List<Object> list = new ArrayList<>();
                i++;
                space();
                if (s.charAt(i) == ']') {
                    i++;
                    return list;
                }
                do {
                    list.add(value());
                    space();
                } while (s.charAt(i++) == ',');
                if (s.charAt(i - 1) != ']') throw error();
                return list;
            }
            if (c == '"') return string();
            for (String word : new String[]{"true", "false", "null"}) {
                if (s.startsWith(word, i)) {
                    i += word.length();
                    return word.equals("null") ? null : Boolean.valueOf(word);
                }
            }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            String number = s.substring(start, i);
            if (number.isEmpty()) throw error();
            return number.matches("-?\\d+") ? (Object) Long.valueOf(number) : (Object) Double.valueOf(number);
        }

        String string() {
            if (s.charAt(i++) != '"') throw error();
            StringBuilder b = new StringBuilder();
            for (char c; (c = s.charAt(i++)) != '"'; ) {
                if (c != '\\') {
                    b.append(c);
                    continue;
                }
                c = s.charAt(i++);
                switch (c) {
                    case 'n': b.append('\n'); break;
                    case 't': b.append('\t'); break;
                    case 'r': b.append('\r'); break;
                    case 'b': b.append('\b'); break;
                    case 'f': b.append('\f'); break;
                    case 'u': b.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
                    default: b.append(c);
                }
            }
            return b.toString();
        }

        void space() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        }

        IllegalArgumentException error() {
            return new IllegalArgumentException("not JSON at " + i);
        }

        static void write(Object v, StringBuilder out) {
            if (v instanceof Map) {
                String sep = "{";
                for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                    out.append(sep);
                    write(e.getKey(), out);
                    out.append(':');
                    write(e.getValue(), out);
                    sep = ",";
                }
                out.append(sep.equals("{") ? "{}" : "}");
            } else if (v instanceof List) {
                String sep = "[";
                for (Object o : (List<?>) v) {
                    out.append(sep);
                    write(o, out);
                    sep = ",";
                }
                out.append(sep.equals("[") ? "[]" : "]");
            } else if (v instanceof String) {
                out.append('"');
                for (char c : ((String) v).toCharArray()) {
                    if (c == '"' || c == '\\') out.append('\\').append(c);
                    else if (c < 0x20) out.append(String.format("\\u%04x", (int) c));
                    else out.append(c);
                }
                out.append('"');
            } else {
                out.append(v);
            }
        }
    }

    // ---- host names, certificate

    static final Pattern URL = Pattern.compile("https?://([A-Za-z0-9.-]+)");
    static final Pattern NAME = Pattern.compile("[a-z0-9]([a-z0-9-]*[a-z0-9])?(\\.[a-z0-9]([a-z0-9-]*[a-z0-9])?)+");
    static final Pattern IP = Pattern.compile("[0-9.]+");

    static TreeSet<String> collectHosts(List<Path> scan, List<Path> data) throws IOException {
        TreeSet<String> hosts = new TreeSet<>();
        List<Path> roots = new ArrayList<>(scan);
        roots.addAll(data);
        for (Path root : roots) {
            if (!Files.exists(root)) continue;
            List<Path> files;
            try (Stream<Path> walk = Files.walk(root)) {
                files = walk.filter(Files::isRegularFile).collect(Collectors.toList());
            }
            for (Path f : files) {
                String n = f.getFileName().toString();
                if (!(n.endsWith(".java") || n.endsWith(".kt") || n.endsWith(".xml") || n.endsWith(".json")
                        || n.endsWith(".html") || n.endsWith(".txt") || n.endsWith(".properties"))) continue;
                Matcher m = URL.matcher(new String(Files.readAllBytes(f), StandardCharsets.ISO_8859_1));
                while (m.find()) addHost(hosts, m.group(1));
            }
        }
        for (Path root : data) {
            if (!Files.isDirectory(root)) continue;
            try (Stream<Path> list = Files.list(root)) {
                list.filter(Files::isDirectory).forEach(d -> addHost(hosts, d.getFileName().toString()));
            }
        }
        return hosts;
    }

    static void addHost(TreeSet<String> hosts, String host) {
        host = host.toLowerCase().replaceAll("\\.+$", "");
        if (NAME.matcher(host).matches() && !IP.matcher(host).matches()) hosts.add(host);
    }

    static SSLContext sslContext(Path out, TreeSet<String> hosts) throws Exception {
        Path keyStore = out.resolve("server.p12");
        Path names = out.resolve("server.names");
        String wanted = String.join(",", hosts);
        if (!Files.exists(keyStore) || !Files.exists(names) || !Files.readString(names).equals(wanted)) {
            Files.deleteIfExists(keyStore);
            String san = hosts.stream().map(h -> "dns:" + h).collect(Collectors.joining(","));
            Process p = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                    "-genkeypair", "-alias", "stand-in", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=stand-in server", "-ext", "SAN=" + san,
                    "-keystore", keyStore.toString(), "-storetype", "PKCS12", "-storepass", PASSWORD, "-keypass", PASSWORD)
                    .redirectErrorStream(true).start();
            String output = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (p.waitFor() != 0) throw new IOException("keytool failed: " + output);
            Files.writeString(names, wanted);
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keyStore)) {
            ks.load(in, PASSWORD.toCharArray());
        }
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        trust.setCertificateEntry("stand-in", ks.getCertificate("stand-in"));
        try (OutputStream os = Files.newOutputStream(out.resolve("trust.p12"))) {
            trust.store(os, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASSWORD.toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }
}
