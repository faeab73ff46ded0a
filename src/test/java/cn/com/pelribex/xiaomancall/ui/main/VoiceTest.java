/*
 * Covers how called orders are announced: unpacking the voice pack, the three queues in
 * MainViewModel, which orders get announced, and sounds that are missing or unreadable.
 * registerVoiceFiles gives each voice file a duration so the shadow MediaPlayer finishes it, which
 * is what moves the queues on. loadedSounds and playerField read private fields of VoiceManager's
 * playerThread object by reflection.
 */
package cn.com.pelribex.xiaomancall.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;

import cn.com.pelribex.xiaomancall.AppPaths;
import cn.com.pelribex.xiaomancall.AppTestBase;
import cn.com.pelribex.xiaomancall.host.AppHost;
import cn.com.pelribex.xiaomancall.util.AppSettings;
import cn.com.pelribex.xiaomancall.voice.VoiceManager;

public class VoiceTest extends AppTestBase {

    /**
     * The first launch records voice version 19 and loads 19 sounds keyed by file name. The pack
     * is unpacked only once: a deleted hao.mp3 is not restored on relaunch, and the 500 ms idle
     * gives any unpack time to show.
     */
    @Test
    public void theVoicePackIsUnpackedOnceAndLoaded() throws Exception {
        launch();
        File hao = new File(AppPaths.PROJECT_ROOT, "hao.mp3");
        waitUntil(() -> AppSettings.getVoiceVersion() == 19);
        assertTrue(hao.isFile());
        assertEquals(19, loadedSounds().size());
        assertTrue(loadedSounds().containsKey("qingqucan.mp3"));
        closeApp();

        assertTrue(hao.delete());
        launch();
        idle(500);
        assertFalse(hao.exists());
    }

    /**
     * Calls join the queues in call order, and the head of billBsIdQueue is the bill on screen.
     * Each entry leaves all three queues when its 300 ms voice files end, so the screen moves from
     * A12 to A13 and the counts fall from 2 to 1 to 0.
     */
    @Test
    public void twoCallsAreAnnouncedInOrderAndTheBillSwitchesWhenTheFirstEnds() {
        AppHost.registerVoiceFiles(300);
        long first = addOrder("{orderCode:'A12',saleTypeId:'2',itemList:[{name:'可乐',quantity:'1'}]}");
        long second = addOrder("{orderCode:'A13',saleTypeId:'2',itemList:[{name:'薯条',quantity:'1'}]}");
        launch();
        MainViewModel viewModel = viewModel();
        pos.call(first, null, false);
        waitUntil(() -> viewModel.billBsIdQueue.size() == 1);
        pos.call(second, null, false);
        waitUntil(() -> viewModel.billBsIdQueue.size() == 2);
        waitUntil(() -> "A12".equals(binding().styleOne.tvCallNumber.getText().toString()));
        assertEquals(first, (long) viewModel.billBsIdQueue.get(0));
        assertEquals(2, viewModel.voicePlayQueue.size());
        assertEquals(2, viewModel.billQueue.size());

        waitUntil(() -> "A13".equals(binding().styleOne.tvCallNumber.getText().toString()));
        assertEquals(second, (long) viewModel.billBsIdQueue.get(0));
        assertEquals(1, viewModel.voicePlayQueue.size());
        assertEquals(1, viewModel.billQueue.size());
        waitUntil(() -> viewModel.billBsIdQueue.isEmpty() && viewModel.voicePlayQueue.isEmpty());
    }

    /**
     * With the defaults an eat-in call (saleTypeId 1) is recorded but not queued. Open voice makes
     * it queued, and take-out off keeps a saleTypeId 2 call out. Each absence is checked only
     * after the call is recorded and an idle has passed, and 1000 ms files keep a queued entry in
     * place long enough to be seen.
     */
    @Test
    public void onlyOrdersInTheVoicePoolAreAnnounced() {
        AppHost.registerVoiceFiles(1000);
        launch();
        MainViewModel viewModel = viewModel();
        pos.call(addOrder("{orderCode:'A01',saleTypeId:'1',itemList:[{name:'面',quantity:'1'}]}"), null, false);
        waitUntil(() -> AppSettings.getCalledData() != null);
        idle(500);
        assertTrue(viewModel.billBsIdQueue.isEmpty());

        AppSettings.setOpenVoice(true);
        long eatIn = addOrder("{orderCode:'A02',saleTypeId:'1',itemList:[{name:'面',quantity:'1'}]}");
        pos.call(eatIn, null, false);
        waitUntil(() -> viewModel.billBsIdQueue.contains(eatIn));

        AppSettings.setTakeOut(false);
        long takeOut = addOrder("{orderCode:'A03',saleTypeId:'2',itemList:[{name:'面',quantity:'1'}]}");
        pos.call(takeOut, null, false);
        waitUntil(() -> AppSettings.getCalledData().contains("\"bsId\":" + takeOut));
        idle(500);
        assertFalse(viewModel.billBsIdQueue.contains(takeOut));
    }

    @Test
    public void styleFourTellsWhileAnAnnouncementPlays() {
        AppSettings.setCheckedStyle(4);
        AppHost.registerVoiceFiles(200);
        launch();
        pos.call(addOrder("{orderCode:'A05',saleTypeId:'2',itemList:[{name:'面',quantity:'1'}]}"), null, false);
        waitUntil(() -> Boolean.TRUE.equals(viewModel().voicePlaying.getValue()));
        waitUntil(() -> Boolean.FALSE.equals(viewModel().voicePlaying.getValue()));
    }

    /**
     * qingqucan.mp3 throws when the MediaPlayer opens it and hao.mp3 is dropped from the loaded
     * sounds, yet the announcement still runs and the queues empty.
     */
    @Test
    public void aSoundMissingFromThePoolIsLoadedAloneAndAnUnreadableClosingSoundStillEndsTheAnnouncement() throws Exception {
        ShadowMediaPlayer.addException(DataSource.toDataSource(voiceFile("qingqucan")), new IOException("unreadable"));
        launch();
        waitUntil(() -> AppSettings.getVoiceVersion() == 19);
        loadedSounds().remove("hao.mp3");
        MainViewModel viewModel = viewModel();
        pos.call(addOrder("{orderCode:'A06',saleTypeId:'2',itemList:[{name:'面',quantity:'1'}]}"), null, false);
        waitUntil(() -> viewModel.billBsIdQueue.size() == 1);
        waitUntil(() -> viewModel.billBsIdQueue.isEmpty() && viewModel.voicePlayQueue.isEmpty());

        ShadowSoundPool sounds = shadowOf((SoundPool) playerField("soundPool"));
        sounds.clearPlayed();
        VoiceManager.getInstance().reloadSounds();
        // notifyPathLoaded fires the pool's load-complete listener; a load started by reloadSounds
        // must not play the sound.
        sounds.notifyPathLoaded(voiceFile("1"), true);
        assertFalse(sounds.wasPathPlayed(voiceFile("1")));
    }

    private static String voiceFile(String name) {
        return new File(AppPaths.PROJECT_ROOT, name + ".mp3").getAbsolutePath();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, ?> loadedSounds() throws Exception {
        return (Map<String, ?>) playerField("loadedSounds");
    }

    /**
     * getDeclaredField sees only the exact class, so both fields must be declared on VoiceManager
     * and on the class of its playerThread value.
     */
    private static Object playerField(String name) throws Exception {
        Field thread = VoiceManager.class.getDeclaredField("playerThread");
        thread.setAccessible(true);
        Object player = thread.get(VoiceManager.getInstance());
        Field field = player.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(player);
    }
}
