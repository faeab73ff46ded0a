/*
 * Immutable pair of a SoundPool sound id and its duration, both fixed at construction.
 */
package cn.com.pelribex.xiaomancall.voice;

/**
 * A loaded sound: its SoundPool id and its length in milliseconds.
 */
public class SoundInfo {
    private final int soundId;
    private final int duration;

    public SoundInfo(int soundId, int duration) {
        this.soundId = soundId;
        this.duration = duration;
    }

    public int getSoundId() {
        return soundId;
    }

    public int getDuration() {
        return duration;
    }
}
