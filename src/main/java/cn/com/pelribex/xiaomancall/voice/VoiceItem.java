/*
 * Immutable holder for one voice file name; the name never changes after construction.
 */
package cn.com.pelribex.xiaomancall.voice;

/**
 * One voice file of an announcement, by file name under AppPaths.PROJECT_ROOT.
 */
public class VoiceItem {
    private final String name;

    public VoiceItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
