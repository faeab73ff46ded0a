/*
 * Checks how the main screen arranges orders in preparation, called orders and the shop's media in
 * styles two, three and four. Each test sets the style and seeds orders and media on pos before
 * launch(). It then polls the bound views with waitUntil, because lists fill and pictures arrive
 * asynchronously. servePictures puts real PNG files under served, and pos.fileRequests() tells
 * which of them the app fetched.
 */
package cn.com.pelribex.xiaomancall.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.SurfaceTexture;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import cn.com.pelribex.xiaomancall.AppTestBase;
import cn.com.pelribex.xiaomancall.R;
import cn.com.pelribex.xiaomancall.binding.CallMakeBinding;
import cn.com.pelribex.xiaomancall.binding.FourStyleBinding;
import cn.com.pelribex.xiaomancall.binding.OfflineBinding;
import cn.com.pelribex.xiaomancall.host.AppHost;
import cn.com.pelribex.xiaomancall.util.AppSettings;
import cn.jzvd.JZMediaSystem;

public class StylesTest extends AppTestBase {

    /**
     * Ten saleTypeId 2 orders stay in preparation (A00 to A09) and ten are called (B00 to B09).
     * One saleTypeId 3 order with deFrom 11 is in preparation and one with deFrom 13 is called.
     * The left lists take the saleTypeId 2 orders, with 9 and 6 items expected, and each right
     * list takes its one deFrom order.
     */
    @Test
    public void styleTwoSplitsTheListsBySourceWithLabelsIconsAndPicture() throws Exception {
        AppSettings.setCheckedStyle(2);
        servePictures();
        for (int i = 0; i < 10; i++) {
            addOrder("{orderCode:'A0" + i + "',saleTypeId:'2'}");
            pos.call(addOrder("{orderCode:'B0" + i + "',saleTypeId:'2'}"), null, false);
        }
        addOrder("{orderCode:'美团M01',saleTypeId:'3',deFrom:11,deFromName:'美团'}");
        pos.call(addOrder("{orderCode:'饿了么E01',saleTypeId:'3',deFrom:13,deFromName:'饿了么'}"), null, false);
        pos.setMedia(json("{picUrlForXiaoMan:'/pics/pic.png'}"));
        launch();
        OfflineBinding two = binding().styleTwo;
        // One attached child in each right list means both lists are laid out, so getChildAt below
        // reads settled rows.
        waitUntil(() -> two.rvCalledRight.getChildCount() == 1 && two.rvMakeRight.getChildCount() == 1);
        assertEquals(9, two.rvMakeLeft.getAdapter().getItemCount());
        assertEquals(6, two.rvCalledLeft.getAdapter().getItemCount());
        // The order code carries its deFromName in front, yet the row shows M01, so the display
        // drops that prefix.
        assertEquals("M01", names(two.rvMakeRight).get(0));
        View right = two.rvCalledRight.getChildAt(0);
        assertEquals("E01", ((TextView) right.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("饿了么", ((TextView) right.findViewById(R.id.tv_defrom)).getText().toString());
        assertEquals(View.VISIBLE, right.findViewById(R.id.rl_defrom).getVisibility());
        assertEquals(R.drawable.ic_elm_bg, shadowOf(((ImageView) right.findViewById(R.id.iv)).getDrawable()).getCreatedFromResId());
        waitUntil(() -> pos.fileRequests().contains("/pics/pic.png"));
        assertNotNull(two.boxLeft.getBackground());

        closeApp();
        // With picCodeForXiaoMan added for the same URL, both boxes are expected to end without a
        // background after the relaunch.
        pos.setMedia(json("{picUrlForXiaoMan:'/pics/pic.png',picCodeForXiaoMan:'p1'}"));
        launch();
        waitUntil(() -> binding().styleTwo.boxLeft.getBackground() == null);
        assertNull(binding().styleTwo.boxRight.getBackground());
    }

    /**
     * Twenty orders A10 to A29 stay in preparation beside b01, whose one item has a package line;
     * b01 is called only after launch, so the bill table must change while the screen runs.
     */
    @Test
    public void styleThreeIsRotatedAndShowsTheCurrentBillAsATable() {
        AppSettings.setCheckedStyle(3);
        for (int i = 0; i < 20; i++) {
            addOrder("{orderCode:'A" + (10 + i) + "',saleTypeId:'2'}");
        }
        long bsId = addOrder("{orderCode:'b01',saleTypeId:'2',itemList:[{name:'宫保鸡丁',quantity:'2',"
                + "pkgList:[{name:'米饭',quantity:'1'}]}]}");
        launch();
        CallMakeBinding three = binding().styleThree;
        assertEquals(90f, binding().contentLayout.getRotation(), 0f);
        assertEquals(1f, activity().getResources().getDisplayMetrics().density, 0.01f);
        waitUntil(() -> three.rvMake.getAdapter().getItemCount() == 21);
        // Positions 0 to 20 cover all 21 items, so the whole list fits the rotated screen.
        idle(200);
        assertEquals(20, ((LinearLayoutManager) three.rvMake.getLayoutManager()).findLastVisibleItemPosition());

        pos.call(bsId, null, false);
        waitUntil(() -> "B01".equals(three.tvOrderCode.getText().toString()));
        waitUntil(() -> three.rvBillDetail.getChildCount() == 2 && three.rvCalled.getChildCount() > 0);
        // An item row reads name*quantity, here with quantity 2, while its package row shows the
        // name alone although its quantity is 1; b01 itself is shown upper-cased as B01.
        assertEquals("宫保鸡丁*2", text(three.rvBillDetail, 0));
        assertEquals("米饭", text(three.rvBillDetail, 1));
        assertTrue(names(three.rvCalled).contains("B01"));
    }

    /**
     * A picUrls list wins over videoUrl: the banner shows while the video player and image stay
     * hidden. Only ad1 is fetched at first; after picLoopInterval, 3 seconds of advanced time, the
     * banner moves on and fetches ad2.
     */
    @Test
    public void styleFourCyclesSeveralPicturesBesideItsLists() throws Exception {
        AppSettings.setCheckedStyle(4);
        servePictures();
        addOrder("{orderCode:'A01',saleTypeId:'2'}");
        pos.call(addOrder("{orderCode:'A02',saleTypeId:'2'}"), null, false);
        pos.setMedia(json("{picUrls:[{picLoopUrl:'/pics/ad1.png'},{picLoopUrl:'/pics/ad2.png'}],picLoopInterval:3,videoUrl:'/v.mp4'}"));
        launch();
        FourStyleBinding four = binding().styleFour;
        waitUntil(() -> four.rvMake.getChildCount() == 1 && four.rvCalled.getChildCount() == 1);
        assertEquals("A01", names(four.rvMake).get(0));
        assertEquals("A02", names(four.rvCalled).get(0));
        assertEquals(View.VISIBLE, four.banner.getVisibility());
        assertEquals(View.GONE, four.videoPlayer.getVisibility());
        assertEquals(View.GONE, four.ivImage.getVisibility());
        waitUntil(() -> pos.fileRequests().contains("/pics/ad1.png"));
        assertTrue(!pos.fileRequests().contains("/pics/ad2.png"));
        advance(Duration.ofSeconds(3));
        waitUntil(() -> pos.fileRequests().contains("/pics/ad2.png"));
    }

    @Test
    public void styleFourPlaysAVideoMutedWhileAnAnnouncementPlays() {
        AppSettings.setCheckedStyle(4);
        AppHost.registerVoiceFiles(200);
        // The source must equal the URL the app builds from the server address and videoUrl, since
        // Robolectric's shadow player rejects a source it has no info for; the info gives 60 s of
        // video with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1:7001/video/ad.mp4"),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        pos.setMedia(json("{videoUrl:'/video/ad.mp4',picUrl:'/pics/pic.png'}"));
        launch();
        FourStyleBinding four = binding().styleFour;
        assertEquals(View.VISIBLE, four.videoPlayer.getVisibility());
        assertEquals(View.GONE, four.banner.getVisibility());
        assertTrue(four.videoPlayer.mediaInterface instanceof JZMediaExo);
        // the host's display hands the player's texture view its surface
        four.videoPlayer.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
        waitUntil(() -> ((JZMediaSystem) four.videoPlayer.mediaInterface).mediaPlayer != null);

        pos.call(addOrder("{orderCode:'A03',saleTypeId:'2',itemList:[{name:'面',quantity:'1'}]}"), null, false);
        // While A03 is announced the video's volume drops to 0, and it returns to 1 once the 200
        // ms voice files have finished.
        waitUntil(() -> volume(four) == 0f);
        waitUntil(() -> volume(four) == 1f);
    }

    @Test
    public void styleFourShowsOnePicture() throws Exception {
        AppSettings.setCheckedStyle(4);
        servePictures();
        pos.setMedia(json("{picUrl:'/pics/pic.png',picCode:'c1'}"));
        launch();
        FourStyleBinding four = binding().styleFour;
        waitUntil(() -> four.ivImage.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, four.banner.getVisibility());
        assertEquals(View.GONE, four.videoPlayer.getVisibility());
        waitUntil(() -> pos.fileRequests().contains("/pics/pic.png"));
    }

    /**
     * Left-channel volume the app last set on the video's MediaPlayer, read from its shadow; the
     * player must exist by then.
     */
    private static float volume(FourStyleBinding four) {
        return shadowOf(((JZMediaSystem) four.videoPlayer.mediaInterface).mediaPlayer).getLeftVolume();
    }

    /**
     * Copies the app's pic.png to served/pics under the three names the tests request, so each
     * picture URL returns a PNG that decodes.
     */
    private static void servePictures() throws Exception {
        File pics = new File(served, "pics");
        pics.mkdirs();
        byte[] png = Files.readAllBytes(new File("src/main/res/drawable/pic.png").toPath());
        for (String name : new String[]{"pic.png", "ad1.png", "ad2.png"}) {
            Files.write(new File(pics, name).toPath(), png);
        }
    }

    /**
     * Reads the tv_name of an attached row, so the row must already be laid out.
     */
    private static String text(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_name)).getText().toString();
    }
}
