// The stand-in update server: the real one cannot be had here. A small HTTP server on 127.0.0.1 (JDK
// com.sun.net.httpserver) answering the requests of utils/HttpsUtils from the versions, readmes and files
// the run gives it: the app-version check, the firmware query, the download statistic, and the files.
// The run points HttpsUtils' public base-URL fields at it (pointApp, a setting). Every request gets an
// answer.
package com.torlarel.advanceandroidv2.standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

public class UpdateServer {
    /** The path of the base URL, as HttpsUtils' own base URLs have it. */
    public static final String BASE = "/restapi/link/v1/client";

    private final HttpServer server;
    private final Map<Integer, Map<String, Object>> firmwares = new ConcurrentHashMap<>();
    private volatile Map<String, Object> app;
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, Integer> downloads = new ConcurrentHashMap<>();
    private int ids;
    /** Every request as "METHOD path?query", in order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    public UpdateServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "update-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + BASE;
    }

    /** Points the app's update and firmware checks here (HttpsUtils' public base-URL fields). */
    public UpdateServer pointApp() {
        AppHost.pointUpdateChecksAt(baseUrl());
        return this;
    }

    /** The newest app: version in hundredths as the app compares it ("101" is 1.01). */
    public UpdateServer app(String version, String readme, String readmeEn, String fileName, byte[] file) {
        app = entry(version, 0, readme, readmeEn, fileName, file);
        return this;
    }

    /** The newest firmware of a firmware_type (72 N64 receiver, 71 BT64, 118 FlipPad). */
    public UpdateServer firmware(int type, String version, int beta, String readme, String readmeEn, String fileName, byte[] file) {
        firmwares.put(type, entry(version, beta, readme, readmeEn, fileName, file));
        return this;
    }

    /** How many downloads the app reported for the file's entry. */
    public int downloads(String fileName) {
        for (Map<String, Object> e : entries())
            if (fileName.equals(e.get("fileName"))) return downloads.getOrDefault((String) e.get("id"), 0);
        return 0;
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized Map<String, Object> entry(String version, int beta, String readme, String readmeEn, String fileName, byte[] file) {
        files.put(fileName, file);
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("id", String.valueOf(++ids));
        e.put("version", version);
        e.put("beta", beta);
        e.put("fileName", fileName);
        e.put("fileURL", "http://127.0.0.1:" + server.getAddress().getPort() + "/files/" + fileName);
        e.put("fileSize", file.length);
        // The app checks a download by the MD5 of its length in decimal (HttpsUtils.getDownloadFirwamre).
        e.put("md5", md5(String.valueOf(file.length)));
        e.put("readme", readme);
        e.put("readme_en", readmeEn);
        return e;
    }

    private List<Map<String, Object>> entries() {
        List<Map<String, Object>> all = new ArrayList<>(firmwares.values());
        if (app != null) all.add(app);
        return all;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            requests.add(ex.getRequestMethod() + " " + ex.getRequestURI());
            List<Map<String, Object>> data = new ArrayList<>();
            if (path.equals(BASE + "/soft/checkversion")) {
                Map<String, Object> a = app;
                if (a != null && Double.parseDouble((String) a.get("version")) > Double.parseDouble(q.getOrDefault("version", "0")))
                    data.add(a);
                json(ex, 200, Map.of("data", data));
            } else if (path.equals(BASE + "/firmware/select")) {
                Map<String, Object> f = firmwares.get(Integer.parseInt(q.getOrDefault("firmware_type", "-1")));
                if (f != null && ("1".equals(q.get("beta")) || (int) f.get("beta") == 0)) data.add(f);
                json(ex, 200, Map.of("data", data));
            } else if (path.equals(BASE + "/firmware/StatisticsFirmware")) {
                String id = String.valueOf(ex.getRequestHeaders().getFirst("id"));
                int n = downloads.merge(id, 1, Integer::sum);
                json(ex, 200, Map.of("list", List.of(Map.of("id", id, "count", n))));
            } else if (path.startsWith("/files/") && files.containsKey(path.substring(7))) {
                byte[] b = files.get(path.substring(7));
                ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
                send(ex, 200, b);
            } else {
                send(ex, 404, new byte[0]);
            }
        } catch (RuntimeException e) {
            send(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void json(HttpExchange ex, int status, Object body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(ex, status, new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, byte[] body) throws IOException {
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) q.put(kv.substring(0, i), kv.substring(i + 1));
        }
        return q;
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)))
                sb.append(String.format("%02X", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
