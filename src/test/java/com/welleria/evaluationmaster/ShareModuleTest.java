/*
 * Plays JavaScript against ShareModule, with target apps registered as installed packages and
 * their answers delivered as activity results. Each share or login starts an activity for a
 * result; answer lets the main looper run, takes that intent and returns the chosen result, and
 * the module then reports through the callback collected in calls.
 */
package com.welleria.evaluationmaster;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.welleria.evaluationmaster.share.ShareModule;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Map;

public class ShareModuleTest extends AppTestBase {
    /**
     * Platform codes as the module takes them; code 1 is used directly in the image test below.
     */
    private static final int QQ = 0;
    private static final int WEIXIN = 2;

    private ShareModule share() {
        return module("sharemodule");
    }

    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Registering the package with the shadow package manager makes the platform count as
        // installed.
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    /** The platform's app, started for a result, answers. */
    private Intent answer(int resultCode, Intent data) {
        // Without idle the started intent may not be queued yet.
        idle();
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(started, resultCode, data);
        return started;
    }

    @Test
    public void linkParamsMobIdAndIntentData() {
        share().getMobLinkParams(calls::add);
        share().getMobId();
        share().getDataFromIntent(calls::add);
        activity.setIntent(new Intent().putExtra("data", "report-7"));
        share().getDataFromIntent(calls::add);
        // Link params give an empty string, getMobId adds no call, and the "data" extra is read
        // from the current intent each time: "no_data" before it is set, its value after.
        assertArrayEquals(new Object[]{""}, calls.get(0));
        assertArrayEquals(new Object[]{"no_data"}, calls.get(1));
        assertArrayEquals(new Object[]{"report-7"}, calls.get(2));
    }

    @Test
    public void installedPlatformIsSeen() {
        install("com.tencent.mm");
        share().isInstallPlatform(WEIXIN, calls::add);
        share().isInstallPlatform(QQ, calls::add);
        // Only WEIXIN's package was installed, so QQ reports false.
        assertArrayEquals(new Object[]{true}, calls.get(0));
        assertArrayEquals(new Object[]{false}, calls.get(1));
    }

    @Test
    public void shareWebPageReportsTheAppsAnswer() {
        install("com.tencent.mm");
        share().share("Report", "My posture", "https://example.org/r/1", "https://example.org/t.png", WEIXIN, calls::add);
        Intent sent = answer(Activity.RESULT_OK, new Intent());
        // The share intent targets the platform's package and carries the page URL as its text.
        assertEquals("com.tencent.mm", sent.getPackage());
        assertEquals("https://example.org/r/1", sent.getStringExtra(Intent.EXTRA_TEXT));
        share().share("Report", "", "https://example.org/r/1", "", WEIXIN, calls::add);
        answer(Activity.RESULT_CANCELED, null);
        share().share("Report", "", "https://example.org/r/1", "", QQ, calls::add);
        // An OK answer yields 0 and "success", a cancel yields 2 and "cancel", and sharing to an
        // uninstalled platform yields one message at once, with no answer needed.
        assertArrayEquals(new Object[]{0, "success"}, calls.get(0));
        assertArrayEquals(new Object[]{2, "cancel"}, calls.get(1));
        assertArrayEquals(new Object[]{"未安装该软件"}, calls.get(2));
    }

    @Test
    public void shareImageReportsFailure() throws Exception {
        install("com.sina.weibo");
        File photo = image("photo.png", 600, 300, Color.RED, Bitmap.CompressFormat.PNG);
        share().shareImage("file://" + photo.getPath(), 1, calls::add);
        Intent sent = answer(Activity.RESULT_FIRST_USER, new Intent().putExtra("error", "denied"));
        // The 600 by 300 image travels as a thumbnail 150 wide, matching BitMapUtil.ImageCompress:
        // 150 / 600 = 0.25.
        assertEquals(150, ((Bitmap) sent.getParcelableExtra("image")).getWidth());
        // A failing answer gives the failure prefix followed by the app's "error" extra.
        assertArrayEquals(new Object[]{"分享失败：denied"}, calls.get(0));
    }

    @Test
    public void shareGifReportsCancel() throws Exception {
        install("com.tencent.mm");
        File gif = image("move.gif", 100, 100, Color.GREEN, Bitmap.CompressFormat.PNG);
        share().shareGif("file://" + gif.getPath(), WEIXIN, calls::add);
        Intent sent = answer(Activity.RESULT_CANCELED, null);
        // The GIF file's bytes are sent whole, as a byte array.
        assertEquals(gif.length(), sent.getByteArrayExtra("gif").length);
        assertArrayEquals(new Object[]{"取消分享"}, calls.get(0));
        share().shareGif("file://" + gif.getPath() + ".missing", WEIXIN, calls::add);
        // A missing file fails at once with the failure prefix, with no answer delivered.
        assertTrue(((String) calls.get(1)[0]).startsWith("分享失败"));
    }

    @Test
    public void authLoginGivesUserFieldsOrErrorCode() {
        install("com.tencent.mobileqq");
        share().authLogin(QQ, calls::add);
        answer(Activity.RESULT_OK, new Intent().putExtra("uid", "u42").putExtra("name", "Li").putExtra("iconurl", "i.png"));
        share().authLogin(QQ, calls::add);
        answer(Activity.RESULT_FIRST_USER, null);
        // An OK answer maps the uid, name and iconurl extras to userId, userName and userAvatar
        // with code 0; a failing answer gives code 1.
        Map<?, ?> user = (Map<?, ?>) calls.get(0)[0];
        assertEquals(0, user.get("code"));
        assertEquals("u42", user.get("userId"));
        assertEquals("Li", user.get("userName"));
        assertEquals("i.png", user.get("userAvatar"));
        assertEquals(1, ((Map<?, ?>) calls.get(1)[0]).get("code"));
    }

    @Test
    public void shareFileUsesFileProviderOrToasts() throws Exception {
        File pdf = new File(activity.getExternalFilesDir("pdf"), "report.pdf");
        assertTrue(pdf.createNewFile());
        share().shareFile(pdf.getPath(), "application/pdf");
        // The chooser is started from the application context, so it is read from the
        // application's shadow, not the activity's.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file reaches the target as a content URI under the app's file provider authority,
        // with the given MIME type.
        assertEquals("content", uri.getScheme());
        assertEquals("com.welleria.evaluationmaster.fileProvider", uri.getAuthority());
        assertEquals("application/pdf", send.getType());
        share().shareFile(pdf.getPath() + ".missing", "");
        // A missing file shows a toast instead.
        assertEquals("分享文件不存在", ShadowToast.getTextOfLatestToast());
    }
}
