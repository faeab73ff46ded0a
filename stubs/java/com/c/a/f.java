// Stand-in for the WebSocket helper library behind com.c.a (not served): the listener of a
// connection. It is subscribed on the main thread and its hooks run there; a text message is
// also parsed from JSON into T (the subclass's type argument). It connects again after the
// configured wait whenever the socket fails or closes, until c().
package com.c.a;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public abstract class f<T> {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();
    private final Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    private OkHttpClient client;
    private Request request;
    private a_2 config;
    private WebSocket socket;
    private boolean stopped;

    private final Runnable reconnect = new Runnable() {
        @Override
        public void run() {
            a();
            open();
        }
    };

    /** A message, parsed into T. */
    protected void a(T message) {
    }

    /** A message as its text. */
    protected void a(String text) {
    }

    /** The socket is open. */
    protected void a(WebSocket webSocket) {
    }

    /** Connecting again. */
    protected void a() {
    }

    /** The socket failed or closed. */
    protected void b() {
    }

    /** Closes the socket and stops connecting again, until the next subscribe. */
    public void c() {
        stopped = true;
        handler.removeCallbacks(reconnect);
        if (socket != null) {
            socket.close(1000, null);
        }
    }

    void start(OkHttpClient client, Request request, a_2 config) {
        this.client = client;
        this.request = request;
        this.config = config;
        stopped = false;
        handler.removeCallbacks(reconnect);
        open();
    }

    private void open() {
        if (stopped) {
            return;
        }
        log("connect " + request.url());
        socket = client.newWebSocket(request, new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                handler.post(() -> {
                    if (webSocket == socket) {
                        log("open");
                        a(webSocket);
                    }
                });
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                handler.post(() -> {
                    if (webSocket == socket && !stopped) {
                        log("message " + text);
                        a(text);
                        T message;
                        try {
                            message = gson.fromJson(text, type);
                        } catch (JsonParseException e) {
                            log("not " + type + ": " + e);
                            return;
                        }
                        if (message != null) {
                            a(message);
                        }
                    }
                });
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                webSocket.close(code, null);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                handler.post(() -> ended(webSocket, "closed " + code));
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                handler.post(() -> ended(webSocket, "failure " + t));
            }
        });
    }

    private void ended(WebSocket webSocket, String why) {
        if (webSocket != socket) {
            return;
        }
        log(why);
        socket = null;
        b();
        if (!stopped) {
            handler.postDelayed(reconnect, config.reconnectMillis);
        }
    }

    private void log(String text) {
        if (config.showLog) {
            Log.d("WebSocket", text);
        }
    }
}
