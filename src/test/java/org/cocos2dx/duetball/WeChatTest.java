/*
 * Checks the WeChat share path using the WeChat SDK's ConstantsAPI. A WeChat package is installed
 * with its supported API level in metadata. What the game sends is read back as the next activity
 * intent started from the application, which must target that package. NATIVE graphics mode makes
 * Bitmap compress and decode produce real images, so image and thumbnail sizes can be asserted.
 * Tests that go through ShareToWeixin use the zh-rCN qualifier, under which the share goes to
 * WeChat and not Facebook. Other tests call WXEntryActivity directly or build it with an intent
 * shaped like WeChat's answer.
 */
package org.cocos2dx.duetball;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.tencent.mm.sdk.openapi.ConstantsAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;

import org.cocos2dx.duetball.wxapi.WXEntryActivity;
import org.cocos2dx.duetball.wxapi.helper;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WeChatTest extends DuetballTestCase {
    /**
     * Calling this again for the same package replaces its info, which the screenshot test uses to
     * lower the supported level between two shares.
     */
    private void installWeChat(int supportApi) {
        PackageInfo info = new PackageInfo();
        info.packageName = ConstantsAPI.WX_PACKAGE;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = ConstantsAPI.WX_PACKAGE;
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putInt(ConstantsAPI.META_SUPPORT_API, supportApi);
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private Intent sentToWeChat() {
        // Each call consumes one started intent, so successive calls read successive sends.
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals(ConstantsAPI.WX_PACKAGE, sent.getPackage());
        return sent;
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void screenshotGoesToTheTimelineWhenSupportedElseToAChat() throws IOException {
        installWeChat(WXEntryActivity.TIMELINE_SUPPORTED_VERSION);
        launch();
        // The game reads the screenshot from this fixed path, so the test writes it there.
        File dir = new File("/data/data/org.cocos2dx.duetball/files/");
        List<File> made = new ArrayList<>();
        // Walks up to the first existing ancestor and puts each missing directory at the front.
        // For example, if only /data exists, made is /data/data, then the package folder, then
        // files, and finally deletes them in reverse, innermost first.
        for (File d = dir; !d.exists(); d = d.getParentFile()) {
            made.add(0, d);
        }
        File shot = new File(dir, "screenshot.jpg");
        try {
            assertTrue(dir.mkdirs() || dir.isDirectory());
            try (FileOutputStream out = new FileOutputStream(shot)) {
                // Writes a 320x480 JPEG at quality 90.
                Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            duetball.ShareToWeixin("ignored");
            Intent sent = sentToWeChat();
            // At TIMELINE_SUPPORTED_VERSION the shot goes to the timeline.
            assertEquals(SendMessageToWX.Req.WXSceneTimeline, sent.getIntExtra(ConstantsAPI.EXTRA_SCENE, -1));
            assertNotNull(BitmapFactory.decodeByteArray(sent.getByteArrayExtra(ConstantsAPI.EXTRA_IMAGE), 0,
                    sent.getByteArrayExtra(ConstantsAPI.EXTRA_IMAGE).length));
            byte[] thumbData = sent.getByteArrayExtra(ConstantsAPI.EXTRA_THUMB);
            Bitmap thumb = BitmapFactory.decodeByteArray(thumbData, 0, thumbData.length);
            // The 320x480 source still gives a 150x150 thumbnail, so the thumbnail has a fixed
            // size and does not keep the 2:3 ratio.
            assertEquals(150, thumb.getWidth());
            assertEquals(150, thumb.getHeight());

            installWeChat(WXEntryActivity.TIMELINE_SUPPORTED_VERSION - 1);
            duetball.ShareToWeixin("ignored");
            // One level below the timeline version, the same share goes to a chat instead.
            assertEquals(SendMessageToWX.Req.WXSceneSession, sentToWeChat().getIntExtra(ConstantsAPI.EXTRA_SCENE, -1));
        } finally {
            shot.delete();
            for (int i = made.size() - 1; i >= 0; i--) {
                made.get(i).delete();
            }
        }
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void withoutWeChatTheShareAsksToInstallIt() {
        launch();
        duetball.ShareToWeixin("ignored");
        // With no WeChat package installed, the game shows a toast and starts nothing.
        assertEquals("please install weixin app", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void textSharesGoToTheTimelineAndToAChat() {
        installWeChat(WXEntryActivity.TIMELINE_SUPPORTED_VERSION);
        Activity game = launch().get();

        // shareText sends kShareText to the timeline, while pushTextToWx sends the given text to a
        // chat.
        WXEntryActivity.shareText(game);
        Intent sent = sentToWeChat();
        assertEquals(WXEntryActivity.kShareText, sent.getStringExtra(ConstantsAPI.EXTRA_TEXT));
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, sent.getIntExtra(ConstantsAPI.EXTRA_SCENE, -1));

        WXEntryActivity.pushTextToWx("beat my score");
        sent = sentToWeChat();
        assertEquals("beat my score", sent.getStringExtra(ConstantsAPI.EXTRA_TEXT));
        assertEquals(SendMessageToWX.Req.WXSceneSession, sent.getIntExtra(ConstantsAPI.EXTRA_SCENE, -1));
    }

    @Test
    public void weChatsAnswerToastsOnSuccessOnlyAndFinishes() {
        launch();
        Intent cancelled = new Intent(app, WXEntryActivity.class)
                .putExtra(ConstantsAPI.EXTRA_COMMAND_TYPE, ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX)
                .putExtra(ConstantsAPI.EXTRA_ERR_CODE, -2);
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, cancelled).create().get().isFinishing());
        assertEquals(0, ShadowToast.shownToastCount());

        // Copies the cancelled intent and only changes the error code to 0.
        Intent ok = new Intent(cancelled).putExtra(ConstantsAPI.EXTRA_ERR_CODE, 0);
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, ok).create().get();
        assertEquals("share success", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
    }

    @Test
    public void weChatsAnswerToastsInAProcessTheGameHasNotStarted() {
        // A null act_owner imitates a process in which the game activity never ran; with no
        // error-code extra at all, the test still expects the success toast.
        ReflectionHelpers.setStaticField(WXEntryActivity.class, "act_owner", null);
        Intent ok = new Intent(app, WXEntryActivity.class)
                .putExtra(ConstantsAPI.EXTRA_COMMAND_TYPE, ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX);
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, ok).create().get().isFinishing());
        assertEquals("share success", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void drawnImageTakesItsSize() throws IOException {
        File file = new File(app.getFilesDir(), "drawn.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        // drawImage is private and is called by reflection; after idling, the ImageView is laid
        // out at the bitmap's 40x30 pixel size.
        ReflectionHelpers.callInstanceMethod(entry, "drawImage", ClassParameter.from(String.class, file.getPath()));
        idle();
        ImageView image = find(entry.findViewById(android.R.id.content), ImageView.class).get(0);
        assertEquals(40, image.getWidth());
        assertEquals(30, image.getHeight());
    }

    @Test
    public void weChatsRefreshBroadcastRegistersTheApp() {
        // Level 0 is enough here, since only the package's presence matters.
        installWeChat(0);
        app.sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        idle();
        boolean registered = false;
        // getBroadcastIntents also holds the refresh broadcast itself, so a match needs both the
        // register action and kAppID.
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            registered |= ConstantsAPI.ACTION_REGISTER_APP.equals(sent.getAction())
                    && WXEntryActivity.kAppID.equals(sent.getStringExtra(ConstantsAPI.EXTRA_APP_ID));
        }
        assertTrue(registered);
    }

    @Test
    public void loadImageGivesNullForAMissingFile() {
        // A missing file gives null rather than an exception.
        assertNull(helper.loadImage("/data/data/org.cocos2dx.duetball/files/missing.jpg"));
    }
}
