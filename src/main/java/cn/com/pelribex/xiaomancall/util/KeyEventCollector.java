/*
 * Turns key-down events into characters in a buffer. 200 ms after an Enter or D-pad centre key, it
 * passes the whole buffer to the listener and empties it. Shift is tracked from its own key events
 * to choose upper case and two shifted symbols.
 */
package cn.com.pelribex.xiaomancall.util;

import android.os.Handler;
import android.view.KeyEvent;

public class KeyEventCollector {
    private StringBuilder buffer = new StringBuilder();
    /**
     * new Handler() binds to the Looper of the thread that constructs the collector, and throws if
     * that thread has none. Flushes run on that thread.
     */
    private Handler handler = new Handler();
    private boolean shiftPressed = false;
    private OnInputListener listener;

    public interface OnInputListener {
        void onInput(String content);
    }

    private final Runnable flushTask = new Runnable() {
        @Override
        public void run() {
            flushBuffer();
        }
    };

    private void flushBuffer() {
        String content = buffer.toString();
        if (listener != null) {
            listener.onInput(content);
        }
        // Emptied even when no listener is set, so input typed meanwhile is discarded at the
        // flush.
        buffer.setLength(0);
    }

    public void onKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();

        updateShiftState(event);

        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Enter itself maps to '\0', so it ends the input without adding a character.
            char c = toChar(event);
            if (c != '\0') {
                buffer.append(c);
            }

            if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                // Each further Enter restarts the 200 ms delay, so closely spaced Enters give one
                // flush of everything typed so far.
                handler.removeCallbacks(flushTask);
                handler.postDelayed(flushTask, 200);
            }
        }
    }

    private void updateShiftState(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // Any non-down action on a Shift key, such as ACTION_UP, clears the flag.
        if (keyCode == KeyEvent.KEYCODE_SHIFT_LEFT || keyCode == KeyEvent.KEYCODE_SHIFT_RIGHT) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                shiftPressed = true;
            } else {
                shiftPressed = false;
            }
        }
    }

    private char toChar(KeyEvent event) {
        int keyCode = event.getKeyCode();

        if (keyCode >= KeyEvent.KEYCODE_A && keyCode <= KeyEvent.KEYCODE_Z) {
            char base = shiftPressed ? 'A' : 'a';
            // Key codes A to Z are contiguous, so the offset picks the letter. With Shift held,
            // KEYCODE_C gives 'A' + 2 = 'C'.
            return (char) (base + (keyCode - KeyEvent.KEYCODE_A));
        }

        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            return (char) ('0' + (keyCode - KeyEvent.KEYCODE_0));
        }

        switch (keyCode) {
            case KeyEvent.KEYCODE_SLASH:
                return '/';
            case KeyEvent.KEYCODE_BACKSLASH:
                return shiftPressed ? '|' : '\\';
            case KeyEvent.KEYCODE_PERIOD:
                return '.';
            case KeyEvent.KEYCODE_MINUS:
                return shiftPressed ? '_' : '-';
        }

        // '\0' marks an unmapped key, and onKeyEvent skips it.
        return '\0';
    }

    public void setListener(OnInputListener listener) {
        this.listener = listener;
    }

    public void reset() {
        // Cancels a pending flush and drops the listener. Characters already buffered stay for the
        // next flush.
        handler.removeCallbacks(flushTask);
        listener = null;
    }
}
