/*
 * Stand-in for the wallpaper API server: a JDK HttpServer over catalog.json that filters it for
 * real (lists by type without the asking pkgName, app info, theme check) and serves files/.
 */
package com.bp.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class ApiServer {

    private final HttpServer server;
    private final JsonObject catalog;

    public ApiServer(int port) throws IOException {
        String json = Files.readString(new File("stubs/server/catalog.json").toPath());
        catalog = JsonParser.parseString(json.replace("{base}", "http://localhost:" + port + "/")).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = "&" + exchange.getRequestURI().getRawQuery();
        String pkg = param(query, "pkgName");
        String type = param(query, "type");
        JsonElement data = null;
        File file = new File("stubs/server/files", new File(path).getName());
        if (path.startsWith("/files/")) {
            send(exchange, file.isFile() ? 200 : 404, file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0]);
            return;
        } else if (path.equals("/wallpaper/list") || path.equals("/classify/list")) {
            data = without(catalog.getAsJsonObject(path.startsWith("/w") ? "wallpapers" : "classifies"), type, pkg);
        } else if (path.equals("/app/info")) {
            data = without(catalog.getAsJsonObject("apps"), pkg, pkg);
        } else if (path.equals("/theme/check")) {
            data = new JsonPrimitive(catalog.getAsJsonArray("themes").contains(new JsonPrimitive(pkg)));
        }
        String reply = data == null ? "{\"code\":1,\"msg\":\"unknown request\"}" : "{\"code\":0,\"msg\":\"ok\",\"data\":" + data + "}";
        send(exchange, 200, reply.getBytes(StandardCharsets.UTF_8));
    }

    private static JsonArray without(JsonObject groups, String key, String pkg) {
        if (!groups.has(key)) {
            return null;
        }
        JsonArray result = new JsonArray();
        for (JsonElement item : groups.getAsJsonArray(key)) {
            if (!pkg.equals(item.getAsJsonObject().get("pkgName").getAsString())) {
                result.add(item);
            }
        }
        return result;
    }

    private static String param(String query, String name) {
        int at = query.indexOf("&" + name + "=");
        return at < 0 ? "" : URLDecoder.decode(query.substring(at + name.length() + 2).split("&")[0], StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
