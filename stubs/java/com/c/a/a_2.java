// Stand-in for the WebSocket helper library behind com.c.a (not served): its global settings,
// made by the builder a_3.
package com.c.a;

import java.util.concurrent.TimeUnit;

public class a_2 {
    final boolean showLog;
    final long reconnectMillis;

    a_2(boolean showLog, long reconnectMillis) {
        this.showLog = showLog;
        this.reconnectMillis = reconnectMillis;
    }

    public static class a_3 {
        private boolean showLog;
        private long reconnectMillis = 5000;

        /** Logs the socket's events to logcat. */
        public a_3 a(boolean showLog) {
            this.showLog = showLog;
            return this;
        }

        /** Wait before connecting again after a failure or close. */
        public a_3 a(long interval, TimeUnit unit) {
            this.reconnectMillis = unit.toMillis(interval);
            return this;
        }

        public a_2 a() {
            return new a_2(showLog, reconnectMillis);
        }
    }
}
