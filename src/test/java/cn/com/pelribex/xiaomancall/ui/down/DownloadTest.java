/*
 * Covers the update check against the server's app version and the voice-file downloader. The
 * first three tests set the served version and watch launch either install an APK or do nothing.
 * The last two drive DownViewModel directly and read its downloadedFile and errorMessage values.
 */
package cn.com.pelribex.xiaomancall.ui.down;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import cn.com.pelribex.xiaomancall.AppPaths;
import cn.com.pelribex.xiaomancall.AppTestBase;

public class DownloadTest extends AppTestBase {

    @Test
    public void aNewerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        byte[] apk = "PK-served-update".getBytes();
        new File(served, "apk").mkdirs();
        Files.write(new File(served, "apk/app.apk").toPath(), apk);
        // 1.3.0 is newer than the app's own 1.2.5, the version the third test treats as current,
        // so launch downloads the served bytes and starts the installer.
        pos.setApp(json("{appVersion:'1.3.0',appUrl:'/apk/app.apk'}"));
        launch();
        waitUntil(() -> shadowOf(activity()).peekNextStartedActivity() != null);
        Intent install = shadowOf(activity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer gets a content URI for the saved APK, not a file path.
        assertEquals("content://cn.com.pelribex.callpro.fileprovider/apk/xiaoman.apk", install.getData().toString());
        assertArrayEquals(apk, Files.readAllBytes(new File(AppPaths.APK_DIR, "xiaoman.apk").toPath()));
    }

    @Test
    public void aTwoDigitVersionPartCountsAsNewer() {
        // Numerically 10 beats 2 in the second part, so 1.10.0 counts as newer; a plain text
        // comparison would put it below 1.2.5.
        pos.setApp(json("{appVersion:'1.10.0',appUrl:'/apk/app.apk'}"));
        launch();
        waitUntil(() -> "/apk/app.apk".equals(viewModel().appUrl.getValue()));
    }

    @Test
    public void theAppsOwnVersionOpensNothing() {
        pos.setApp(json("{appVersion:'1.2.5',appUrl:'/apk/app.apk'}"));
        launch();
        // The wait gives a wrongly opened dialog or installer time to show up before the null
        // checks.
        idle(500);
        assertNull(activity().getSupportFragmentManager().findFragmentByTag("DownLoadDialog"));
        assertNull(shadowOf(activity()).getNextStartedActivity());
    }

    @Test
    public void oneDownloaderSyncsTheVoiceFilesTwice() throws Exception {
        new File(served, "voice").mkdirs();
        Files.write(new File(served, "voice/hao.mp3").toPath(), "served hao".getBytes());
        DownViewModel viewModel = new DownViewModel(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 2; i++) {
            // Clearing the result first keeps the wait from passing on the previous round's file.
            viewModel.downloadedFile.setValue(null);
            viewModel.downloadAll(Collections.singletonList("hao.mp3"));
            waitUntil(() -> viewModel.downloadedFile.getValue() != null || viewModel.errorMessage.getValue() != null);
            assertNull(viewModel.errorMessage.getValue());
        }
    }

    @Test
    public void aFileNameThatLeavesTheVoiceFolderIsRefused() throws Exception {
        Files.write(new File(served, "evil.mp3").toPath(), "evil".getBytes());
        DownViewModel viewModel = new DownViewModel(RuntimeEnvironment.getApplication());
        // The server holds evil.mp3 above its voice folder, so a name with ".." would reach it;
        // the test expects an error and no file in the parent of PROJECT_ROOT.
        viewModel.downloadAll(Collections.singletonList("../evil.mp3"));
        waitUntil(() -> viewModel.errorMessage.getValue() != null);
        assertFalse(new File(new File(AppPaths.PROJECT_ROOT).getParentFile(), "evil.mp3").exists());
    }
}
