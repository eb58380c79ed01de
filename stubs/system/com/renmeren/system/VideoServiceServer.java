/*
 * Binds the loopback address on a port the system picks, so the address is known only after get()
 * first builds the single instance; the registered emails and kept logs stay in that instance
 * across runs until reset() clears them.
 */
package com.renmeren.system;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the video service, for runs and tests only: one local HTTP server for its API and
 * its media. POST api/devices/playback-check answers playable only for the emails registered here;
 * POST api/logs/NAME keeps the body, GET api/logs/NAME gives the kept bodies back as a JSON array;
 * GET media/PATH serves the file PATH of the media folder (the "media" folder on the class path).
 * One server runs per JVM; the system property symphony.api.url points the app at it.
 */
public final class VideoServiceServer {

    private static VideoServiceServer instance;

    private final HttpServer http;
    private final File mediaDir;
    private final Set<String> registered = ConcurrentHashMap.newKeySet();
    private final Map<String, List<String>> logs = new ConcurrentHashMap<>();

    public static synchronized VideoServiceServer get() {
        if (instance == null) {
            instance = new VideoServiceServer();
            System.setProperty("symphony.api.url", instance.url());
            System.out.println("[system] video service API and media on " + instance.url());
        }
        return instance;
    }

    private VideoServiceServer() {
        try {
            mediaDir = new File(VideoServiceServer.class.getClassLoader().getResource("media").toURI());
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        http.createContext("/api/devices/playback-check", this::playbackCheck);
        http.createContext("/api/logs/", this::log);
        http.createContext("/media/", this::media);
        http.start();
    }

    public String url() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort() + "/";
    }

    public String mediaUrl(String path) {
        return url() + "media/" + path;
    }

    public File mediaFile(String path) {
        return new File(mediaDir, path);
    }

    public void register(String email) {
        registered.add(email);
    }

    /** The bodies posted to api/logs/NAME, oldest first. */
    public List<String> logs(String name) {
        return logs.computeIfAbsent(name, key -> new ArrayList<>());
    }

    /** Forgets the registered emails and the kept logs. */
    public void reset() {
        registered.clear();
        logs.clear();
    }

    private void playbackCheck(HttpExchange exchange) throws IOException {
        JsonObject request = new Gson().fromJson(body(exchange), JsonObject.class);
        boolean playable = request != null && request.has("email")
                && registered.contains(request.get("email").getAsString());
        JsonObject access = new JsonObject();
        access.addProperty("playable", playable);
        if (!playable) access.addProperty("reason", "device not registered for this account");
        JsonObject reply = new JsonObject();
        reply.add("access", access);
        send(exchange, 200, reply.toString().getBytes(StandardCharsets.UTF_8), "application/json");
    }

    private void log(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/api/logs/".length());
        List<String> kept = logs(name);
        if ("POST".equals(exchange.getRequestMethod())) {
            synchronized (kept) {
                kept.add(body(exchange));
            }
            send(exchange, 200, "{}".getBytes(StandardCharsets.UTF_8), "application/json");
        } else {
            String array;
            synchronized (kept) {
                array = "[" + String.join(",", kept) + "]";
            }
            send(exchange, 200, array.getBytes(StandardCharsets.UTF_8), "application/json");
        }
    }

    private void media(HttpExchange exchange) throws IOException {
        File file = mediaFile(exchange.getRequestURI().getPath().substring("/media/".length()));
        if (!file.isFile() || !file.getCanonicalPath().startsWith(mediaDir.getCanonicalPath())) {
            send(exchange, 404, new byte[0], "text/plain");
            return;
        }
        String type = file.getName().endsWith(".mpd") ? "application/dash+xml"
                : file.getName().endsWith(".srt") ? "application/x-subrip" : "application/octet-stream";
        send(exchange, 200, Files.readAllBytes(file.toPath()), type);
    }

    private static String body(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int code, byte[] bytes, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
