/*
 * Performs one blocking HTTP GET and returns the body decoded as UTF-8, so callers must run it off
 * the main thread.
 */
package com.bp.data.remote.api;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class ApiRequest {

    private final String url;

    public ApiRequest(String url) {
        this.url = url;
    }

    public String execute() throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // Any status other than 200 becomes an IOException that carries the code and URL, and the
        // body is not read.
        if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new IOException("HTTP " + conn.getResponseCode() + " for " + url);
        }
        try (InputStream in = conn.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
