/*
 * Requests transient audio focus before the app plays sound and abandons it afterwards. On Android
 * 8.0 and later it uses an AudioFocusRequest, and below that the stream-based calls. The request
 * object is kept between the two calls because abandoning on newer platforms needs the same
 * object.
 */
package cn.com.pelribex.xiaomancall.util;

import android.content.Context;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;

/**
 * @describe 获取音频焦点及释放音频焦点
 */
public class AudioFocusHelper {

    private AudioFocusRequest focusRequest;
    Context context;

    public AudioFocusHelper(Context context) {
        this.context = context;
    }

    /**
     * 获取音频焦点,暂停其他音频
     */
    public void requestFocus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Built without a change listener, so focus changes from other apps are not reported
            // back. A second requestFocus replaces the stored request.
            focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                    .build();
            getAudioManager().requestAudioFocus(focusRequest);
        } else {
            // Without a listener object, the older API tracks the request through the null
            // listener, and abandonFocus passes null as well.
            getAudioManager().requestAudioFocus(null, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
    }

    /**
     * 释放音频焦点,播放其他音频
     */
    public void abandonFocus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (focusRequest != null) {
                getAudioManager().abandonAudioFocusRequest(focusRequest);
                // Clearing the field makes a second abandonFocus do nothing until the next
                // request.
                focusRequest = null;
            }
        } else {
            getAudioManager().abandonAudioFocus(null);
        }
    }

    private AudioManager getAudioManager() {
        return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

}
