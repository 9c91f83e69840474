/*
 * Drives FileModule, DownloadApk and AlipayModule as JavaScript would, and checks their effects on
 * the file system, on started activities, on the download list and on the payment callback.
 */
package com.welleria.evaluationmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alipay.sdk.app.PayTask;
import com.welleria.evaluationmaster.alipay.AlipayModule;
import com.welleria.evaluationmaster.common.FileModule;
import com.welleria.evaluationmaster.constants.KeyStr;
import com.welleria.evaluationmaster.download.DownloadApk;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

public class FilesStorePayTest extends AppTestBase {

    @Test
    public void poseDirIsMadeAndEmptied() throws Exception {
        FileModule files = module("FileModule");
        File dir = new File(activity.getExternalFilesDir(""), "pose/p1");
        // The pose dir lives under the external files dir at pose/<id>; a second create empties it
        // rather than failing.
        files.createPoseDir("p1");
        assertTrue(dir.isDirectory());
        assertTrue(new File(dir, "a.jpg").createNewFile());
        files.createPoseDir("p1");
        assertEquals(0, dir.list().length);
        assertTrue(new File(dir, "b.jpg").createNewFile());
        // deleteDir removes the files but keeps the directory itself.
        files.deleteDir("p1");
        assertTrue(dir.isDirectory());
        assertEquals(0, dir.list().length);
    }

    @Test
    public void pickedExcelFileReachesJavaScript() {
        FileModule files = module("FileModule");
        files.openFileExplore();
        // The picker is started for a result with REQUEST_FILE_CODE, the code MainActivity's
        // onActivityResult checks.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(KeyStr.REQUEST_FILE_CODE, pick.requestCode);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.getAction());
        assertTrue(Arrays.asList(pick.intent.getStringArrayExtra(Intent.EXTRA_MIME_TYPES)).contains("application/vnd.ms-excel"));
        // A cancelled pick must send no event, since onActivityResult needs RESULT_OK and data.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertTrue(events("fileSelected").isEmpty());
        File excel = new File(activity.getExternalFilesDir(null), "report.xlsx");
        // A file URI takes PathUtils' direct branch, so the event carries the file's own path even
        // though the file was never created.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(excel)));
        assertEquals(Collections.singletonList(excel.getPath()), events("fileSelected"));
    }

    @Test
    public void exportedExcelIsRegisteredAsDownload() throws Exception {
        File excel = new File(activity.getExternalFilesDir(null), "report.xlsx");
        assertTrue(excel.createNewFile());
        ((FileModule) module("FileModule")).refreshRecentFile("report.xlsx", excel.getPath());
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // refreshRecentFile registers the existing file as one completed download, typed as an
        // xlsx spreadsheet.
        assertEquals(1, shadowOf(downloads).getCompletedDownloadsCount());
        assertEquals("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
                shadowOf(downloads).getCompletedDownload(0).getMimeType());
    }

    @Test
    public void storePageOpensByMaker() {
        DownloadApk download = module("DownloadApk");
        // With the default manufacturer the market: link opens; after the manufacturer is changed,
        // an http store page opens instead.
        download.downloading("", "");
        assertEquals("market://details?id=com.welleria.evaluationmaster",
                shadowOf(activity).getNextStartedActivity().getDataString());
        ShadowBuild.setManufacturer("Xiaomi");
        download.downloading("", "");
        assertEquals("http://app.mi.com/details?id=com.welleria.evaluationmaster",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void payResolvesWithTheResultMap() throws Exception {
        // The future lets the test wait for a callback that may come from another thread; it fails
        // after 10 seconds.
        CompletableFuture<Object> result = new CompletableFuture<>();
        ((AlipayModule) module("Alipay")).pay("order", result::complete);
        Map<?, ?> answer = (Map<?, ?>) result.get(10, TimeUnit.SECONDS);
        // The callback's map equals what a direct payV2 call on the same order returns, and its
        // status is not "9000".
        assertEquals(new PayTask(activity).payV2("order", true), answer);
        assertNotEquals("9000", answer.get("resultStatus"));
    }
}
