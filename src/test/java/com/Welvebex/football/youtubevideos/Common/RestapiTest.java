/*
 * Starts a local HttpServer on a free port that logs each request's method, URI, content type and
 * body, and replies with text naming the path it was called on. A Retrofit client built on it
 * checks that each Restapi method hits the expected path, query and HTTP method. For POST, it also
 * checks the JSON body.
 */
package com.Welvebex.football.youtubevideos.Common;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RestapiTest {
    private final List<String> seen = new ArrayList<>();
    private HttpServer server;
    private Restapi api;

    @Before
    public void backend() throws Exception {
        // Port 0 lets the system choose a free port. It is read back when the base URL is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The body is read before the reply is sent, so the logged POST body is complete.
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // Handlers run on the server's threads, so the shared list is locked on both sides.
            synchronized (seen) {
                // An absent Content-Type header prints as "null". That is why the GET lines below
                // hold "null" followed by an empty body.
                seen.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                        + exchange.getRequestHeaders().getFirst("Content-Type") + " " + body);
            }
            byte[] answer = ("answer from " + exchange.getRequestURI().getPath()).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        // Relative endpoint paths resolve under the base URL's /api/ segment. The scalars
        // converter comes first so String replies stay plain text, and Gson serialises the
        // JsonObject body.
        api = new Retrofit.Builder()
                .baseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/api/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(Restapi.class);
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void sendsEachCallToTheBackend() throws Exception {
        assertEquals("answer from /api/whole_list.php", api.getAllList("videos").execute().body());
        assertEquals("answer from /api/list.php", api.getDataFeed("videos", 2).execute().body());
        JsonObject body = new JsonObject();
        body.addProperty("team", "Spain");
        // This overload returns a raw response body, so its text is read with string() instead of
        // arriving as a String.
        assertEquals("answer from /api/wapi.php", api.getDataFeed(body, 3).execute().body().string());

        // The log records calls in order, and each call above finished before the next, so indexes
        // 0 to 2 match the three calls.
        assertEquals("GET /api/whole_list.php?&action=videos null ", seen.get(0));
        assertEquals("GET /api/list.php?&action=videos&page=2 null ", seen.get(1));
        assertEquals("POST /api/wapi.php?page=3 application/json {\"team\":\"Spain\"}", seen.get(2));
    }
}
