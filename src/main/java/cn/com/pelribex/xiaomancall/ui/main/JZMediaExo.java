/*
 * A player engine that adds nothing to JZMediaSystem; the constructor only passes the Jzvd on to
 * the superclass.
 */
package cn.com.pelribex.xiaomancall.ui.main;

import cn.jzvd.JZMediaSystem;
import cn.jzvd.Jzvd;

/**
 * The video player's media engine. ExoPlayer is not available, so it hands on to the library's
 * JZMediaSystem, which plays through Android's MediaPlayer.
 */
public class JZMediaExo extends JZMediaSystem {

    public JZMediaExo(Jzvd jzvd) {
        super(jzvd);
    }
}
