// Stand-in for Facebook's web server (www.facebook.com watch pages and the video files they name),
// which cannot be reached here. Not Facebook: a small local HTTPS server. The run points
// www.facebook.com at 127.0.0.1 (-Djdk.net.hosts.file=tools/hosts) and trusts this server's own
// certificate (tools/fb-cert.sh makes both key stores); the app keeps its URLs.
//   GET /watch/?v=ID       a page with "hd_src" and "sd_src" URLs for ID (see the settings below)
//   GET|HEAD /video/NAME   the video file NAME: deterministic bytes, Content-Length, byte ranges
package com.facebook.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Serves HTTPS on the loopback address with a PKCS12 key store. start builds a TLS context from
 * that store, binds the given port (0 picks a free one, read back into port for baseUrl) and
 * registers the watch-page and video handlers on daemon threads; stop closes the server and its
 * pool. The setters change the pages and files served from then on: setNoHd writes null as hd_src
 * for that id, setUnquotedKeys drops the quotes round the keys, and setVideoSize sets every file's
 * length. Video bytes are computed from each byte's offset and the hash of the file name, so a
 * byte range returns exactly those bytes of the whole file. A Range header that is not a single
 * bytes=a-b range gets the whole file with 200.
 */
public class FacebookStandInServer {

    public static final String HOST = "www.facebook.com";
    private static final Pattern VIDEO_ID = Pattern.compile("(?:^|&)v=([0-9A-Za-z_-]+)");
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d*)-(\\d*)");

    private final Set<String> idsWithoutHd = Collections.synchronizedSet(new HashSet<String>());
    private volatile boolean unquotedKeys;
    private volatile int videoSize = 256 * 1024;
    private volatile String lastCookie;
    private HttpsServer server;
    private ExecutorService executor;
    private int port;

    public synchronized void start(int port, File keyStore, char[] password) throws IOException, GeneralSecurityException {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);

        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "facebook-stand-in");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/watch/", this::watchPage);
        server.createContext("/video/", this::videoFile);
        server.start();
        this.port = server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    /** Pages write the keys unquoted (hd_src:"…") instead of as JSON ("hd_src":"…"). */
    public void setUnquotedKeys(boolean unquotedKeys) {
        this.unquotedKeys = unquotedKeys;
    }

    /** The page for this video id has an SD source only ("hd_src":null). */
    public void setNoHd(String videoId) {
        idsWithoutHd.add(videoId);
    }

    /** Size in bytes of every video file (256 KiB unless set). */
    public void setVideoSize(int videoSize) {
        this.videoSize = videoSize;
    }

    /** The Cookie header of the last watch-page request, or null. */
    public String getLastCookie() {
        return lastCookie;
    }

    /** The base of the URLs the pages name: https://www.facebook.com, with the port unless 443. */
    public String baseUrl() {
        return "https://" + HOST + (port == 443 ? "" : ":" + port);
    }

    private void watchPage(HttpExchange exchange) throws IOException {
        lastCookie = exchange.getRequestHeaders().getFirst("Cookie");
        String query = exchange.getRequestURI().getRawQuery();
        Matcher id = VIDEO_ID.matcher(query == null ? "" : query);
        if (!"GET".equals(exchange.getRequestMethod()) || !id.find()) {
            send(exchange, 404, "text/html; charset=utf-8", "<!DOCTYPE html><html><body>Not found</body></html>");
            return;
        }
        String videoId = id.group(1);
        // Slashes JSON-escaped, as a real page writes them.
        String base = baseUrl().replace("/", "\\/") + "\\/video\\/" + videoId;
        String hd = idsWithoutHd.contains(videoId) ? "null" : "\"" + base + "_hd.mp4\"";
        String sd = "\"" + base + "_sd.mp4\"";
        String q = unquotedKeys ? "" : "\"";
        String data = "{" + q + "video_id" + q + ":\"" + videoId + "\"," + q + "hd_src" + q + ":" + hd + ","
                + q + "sd_src" + q + ":" + sd + "}";
        send(exchange, 200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><title>Facebook Watch</title></head>"
                + "<body><div id=\"watch\"></div><script>requireLazy([\"VideoPlayer\"],function(p){p.init(" + data
                + ");});</script></body></html>");
    }

    private void videoFile(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String name = exchange.getRequestURI().getPath().substring("/video/".length());
        if (!("GET".equals(method) || "HEAD".equals(method)) || !name.matches("[0-9A-Za-z_-]+\\.mp4")) {
            send(exchange, 404, "text/plain", "Not found");
            return;
        }
        long size = videoSize;
        long first = 0;
        long last = size - 1;
        int status = 200;
        String range = exchange.getRequestHeaders().getFirst("Range");
        Matcher m = range == null ? null : RANGE.matcher(range.trim());
        if (m != null && m.matches() && !(m.group(1).isEmpty() && m.group(2).isEmpty())) {
            if (m.group(1).isEmpty()) {
                first = Math.max(0, size - Long.parseLong(m.group(2)));
            } else {
                first = Long.parseLong(m.group(1));
                if (!m.group(2).isEmpty()) {
                    last = Math.min(last, Long.parseLong(m.group(2)));
                }
            }
            if (first > last) {
                exchange.getResponseHeaders().set("Content-Range", "bytes */" + size);
                exchange.sendResponseHeaders(416, -1);
                exchange.close();
                return;
            }
            status = 206;
            exchange.getResponseHeaders().set("Content-Range", "bytes " + first + "-" + last + "/" + size);
        }
        long length = last - first + 1;
        exchange.getResponseHeaders().set("Content-Type", "video/mp4");
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        exchange.getResponseHeaders().set("ETag", "\"" + name + "-" + size + "\"");
        if ("HEAD".equals(method)) {
            exchange.getResponseHeaders().set("Content-Length", Long.toString(length));
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(status, length);
        int seed = name.hashCode();
        byte[] buffer = new byte[8192];
        try (OutputStream out = exchange.getResponseBody()) {
            for (long offset = first; offset <= last; ) {
                int n = (int) Math.min(buffer.length, last - offset + 1);
                for (int i = 0; i < n; i++) {
                    buffer[i] = (byte) ((offset + i) * 31 + seed);
                }
                out.write(buffer, 0, n);
                offset += n;
            }
        }
    }

    private static void send(HttpExchange exchange, int status, String contentType, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
