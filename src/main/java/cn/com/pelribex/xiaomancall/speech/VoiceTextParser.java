/*
 * Walks the upper-cased code once. Each run of digits is read as one number through readNumber,
 * each letter in LETTERS becomes its own file, and the fixed opening and closing files are added
 * at the end. The result depends on AppSettings.isOpenVoice(), which is read once per call. For
 * example, with it on, "w12" gives qing, W, shi, 2, hao, qingqucan.
 */
package cn.com.pelribex.xiaomancall.speech;

import cn.com.pelribex.xiaomancall.util.AppSettings;
import cn.com.pelribex.xiaomancall.voice.VoiceItem;

import java.util.ArrayList;

/**
 * Turns an order code into the voice files of one announcement: "qing", the letters and numbers
 * of the code, "hao", then "qingqucan", at which VoiceManager reports the end.
 */
public class VoiceTextParser {
    public static final VoiceTextParser INSTANCE = new VoiceTextParser();

    // 有语音文件的字母
    private static final String LETTERS = "WMZT";

    private VoiceTextParser() {
    }

    /**
     * Characters without a voice file, such as a source prefix like 美团, are skipped; the
     * announcement keeps its frame, so it always ends at "qingqucan".
     */
    public ArrayList<VoiceItem> parse(String orderCode) {
        ArrayList<VoiceItem> items = new ArrayList<>();
        boolean chinese = AppSettings.isOpenVoice();
        // A null code is read as empty and gives only qing, hao and qingqucan. Upper-casing lets
        // lower-case letters match LETTERS.
        String code = orderCode == null ? "" : orderCode.toUpperCase();
        int i = 0;
        while (i < code.length()) {
            char c = code.charAt(i);
            if (c >= '0' && c <= '9') {
                int end = i;
                // Takes the whole digit run, so 123 is read as one number, not three digits. i
                // then jumps past the run, which is why the loop continues without i++.
                while (end < code.length() && code.charAt(end) >= '0' && code.charAt(end) <= '9') {
                    end++;
                }
                readNumber(code.substring(i, end), chinese, items);
                i = end;
                continue;
            }
            if (LETTERS.indexOf(c) >= 0) {
                items.add(new VoiceItem(c + ".mp3"));
            }
            i++;
        }
        // Inserted at index 0 after the loop, so the opening file always comes first and the two
        // closing files always come last.
        items.add(0, new VoiceItem("qing.mp3"));
        items.add(new VoiceItem("hao.mp3"));
        items.add(new VoiceItem("qingqucan.mp3"));
        return items;
    }

    /**
     * Digit by digit, or with shi/bai when chinese is on and the number is below 1000 without a
     * leading zero: 12 -> shi 2, 20 -> 2 shi, 105 -> 1 bai 0 5, 110 -> 1 bai 1 shi.
     */
    private void readNumber(String digits, boolean chinese, ArrayList<VoiceItem> items) {
        // Runs longer than three digits, or with a leading zero, are read digit by digit: 1234
        // gives 1 2 3 4 and 012 gives 0 1 2. This also keeps the parseInt below within int range.
        if (!chinese || digits.length() > 3 || (digits.length() > 1 && digits.charAt(0) == '0')) {
            for (int i = 0; i < digits.length(); i++) {
                items.add(new VoiceItem(digits.charAt(i) + ".mp3"));
            }
            return;
        }
        int n = Integer.parseInt(digits);
        int hundreds = n / 100;
        int tens = n / 10 % 10;
        int ones = n % 10;
        if (hundreds > 0) {
            items.add(new VoiceItem(hundreds + ".mp3"));
            items.add(new VoiceItem("bai.mp3"));
            // Adds a zero only when the tens are 0 and ones remain: 105 needs it, while 100 reads
            // just 1 bai.
            if (tens == 0 && ones > 0) {
                items.add(new VoiceItem("0.mp3"));
            }
        }
        if (tens > 0) {
            // 十几 is read without the leading 一
            if (hundreds > 0 || tens > 1) {
                items.add(new VoiceItem(tens + ".mp3"));
            }
            items.add(new VoiceItem("shi.mp3"));
        }
        // n == 0 reads a lone 0 as 0.mp3. Otherwise a zero in the ones place is silent, so 10
        // reads just shi and 120 reads 1 bai 2 shi.
        if (ones > 0 || n == 0) {
            items.add(new VoiceItem(ones + ".mp3"));
        }
    }
}
