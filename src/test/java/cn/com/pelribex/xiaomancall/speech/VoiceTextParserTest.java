/*
 * Checks which voice file names VoiceTextParser picks for an order code; read drops the .mp3
 * extension and joins the names with spaces for comparison.
 */
package cn.com.pelribex.xiaomancall.speech;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import cn.com.pelribex.xiaomancall.AppTestBase;
import cn.com.pelribex.xiaomancall.util.AppSettings;
import cn.com.pelribex.xiaomancall.voice.VoiceItem;

public class VoiceTextParserTest extends AppTestBase {

    @Test
    public void digitByDigitWhileTheVoiceSwitchIsOff() {
        // With the switch off, digits are read one by one and the leading letter A produces no
        // file.
        assertEquals("qing 1 2 hao qingqucan", read("A12"));
        assertEquals("qing W 0 5 hao qingqucan", read("微信w05"));
        assertEquals("qing 1 0 5 hao qingqucan", read("105"));
    }

    @Test
    public void withShiAndBaiWhileTheVoiceSwitchIsOn() {
        AppSettings.setOpenVoice(true);
        // With the switch on, 12 becomes "shi 2", 20 "2 shi" and 110 "1 bai 1 shi", while 1234 is
        // still read digit by digit.
        assertEquals("qing shi 2 hao qingqucan", read("A12"));
        assertEquals("qing 2 shi hao qingqucan", read("20"));
        assertEquals("qing 1 bai 0 5 hao qingqucan", read("105"));
        assertEquals("qing 1 bai 1 shi hao qingqucan", read("110"));
        assertEquals("qing W 0 5 hao qingqucan", read("W05"));
        assertEquals("qing 1 2 3 4 hao qingqucan", read("1234"));
    }

    @Test
    public void whatHasNoVoiceFileIsNotPlayed() {
        // Characters with no voice file are skipped, so only the fixed opening and closing names
        // remain.
        assertEquals("qing hao qingqucan", read("美团AB"));
    }

    private static String read(String code) {
        List<String> names = new ArrayList<>();
        for (VoiceItem item : VoiceTextParser.INSTANCE.parse(code)) {
            names.add(item.getName().replace(".mp3", ""));
        }
        return String.join(" ", names);
    }
}
