// Stand-in for the WebSocket helper library behind com.c.a (not served): the global settings and
// a connection to one URL, which subscribe(f) opens through OkHttp.
package com.c.a;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class b_2 {
    static a_2 config = new a_2.a_3().a();

    private final OkHttpClient client;
    private final Request request;

    private b_2(OkHttpClient client, Request request) {
        this.client = client;
        this.request = request;
    }

    public static void a(a_2 config) {
        b_2.config = config;
    }

    /** A connection to the URL, with the given connect timeout; nothing opens before subscribe. */
    public static b_2 a(String url, long timeout, TimeUnit unit) {
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(timeout, unit).build();
        return new b_2(client, new Request.Builder().url(url).build());
    }

    /** Opens the socket and hands its events to the listener (until the listener's c()). */
    public void subscribe(f<?> listener) {
        listener.start(client, request, config);
    }
}
