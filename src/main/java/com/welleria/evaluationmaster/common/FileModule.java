/*
 * Manages a pose folder in the app's external files directory and reaches two system services for
 * spreadsheet files. The constructor fixes the folder path and creates it, and createPoseDir and
 * deleteDir then work on subfolders named relative to it, both through deleteFile. openFileExplore
 * opens the system document picker limited to Excel types, and refreshRecentFile registers a
 * finished spreadsheet with DownloadManager.
 */
package com.welleria.evaluationmaster.common;

import android.app.DownloadManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.welleria.evaluationmaster.constants.KeyStr;

import java.io.File;

public class FileModule extends ReactContextBaseJavaModule {
    private ReactContext reactContext;

    /**
     * Absolute path of the pose folder; each name passed in is joined onto it, so "abc" means
     * <external files>/pose/abc.
     */
    private String poseRootDir;


    public FileModule(ReactContext context) {
        reactContext = context;


        // The app-specific external directory needs no storage permission.
        File externalFilesDir = reactContext.getExternalFilesDir("");

        poseRootDir = externalFilesDir.getAbsolutePath() + File.separator + "pose";


        File poseRootFile = new File(poseRootDir);
        if (!poseRootFile.exists()) {
            poseRootFile.mkdirs();
        }
    }

    @Override
    public String getName() {
        return "FileModule";
    }

    @ReactMethod
    public void createPoseDir(String poseDirName) {
        File poseResultFile = new File(poseRootDir + File.separator + poseDirName);
        // An existing folder is emptied of its direct files first, so the caller starts from an
        // empty folder of that name.
        if (poseResultFile.exists()) {
            deleteFile(poseDirName);
        }
        poseResultFile.mkdirs();
    }


    @ReactMethod
    public void deleteDir(String dirName) {
        deleteFile(dirName);
    }

    /**
     * Deletes only the direct children of the named folder and leaves the folder itself in place;
     * File.delete removes files and empty subfolders, and its result is not checked.
     */
    private void deleteFile(String poseResultDirName) {
        File poseResultFile = new File(poseRootDir + File.separator + poseResultDirName);
        if (poseResultFile.exists() && poseResultFile.isDirectory()) {
            File[] poseResultFiles = poseResultFile.listFiles();
            if (null != poseResultFiles) {
                for (File itemFile:poseResultFiles) {
                    itemFile.delete();
                }
            }
        }
    }

    @ReactMethod
    public void openFileExplore() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.setType("application/vnd.ms-excel|application/x-excel|application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            // EXTRA_MIME_TYPES makes the picker accept the three spreadsheet types, which a single
            // setType value cannot express.
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{
                    "application/vnd.ms-excel", "application/x-excel",
                    "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
            });
        }

        // The chosen document is delivered to the current activity's onActivityResult under
        // KeyStr.REQUEST_FILE_CODE; with no activity nothing is launched.
        if(reactContext.getCurrentActivity()!=null){
            reactContext.getCurrentActivity().startActivityForResult(intent,KeyStr.REQUEST_FILE_CODE);
        }
    }

    @ReactMethod
    public void refreshRecentFile(String excelName,String excelPath) {
        DownloadManager downloadManager = (DownloadManager) reactContext.getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
        File        dstfile=new File(excelPath);
        // Only a ".xls" suffix selects the old Excel type; "report.xlsx" and any other name get
        // the xlsx type.
        String mimeType=dstfile.getName().endsWith(".xls") ? "application/vnd.ms-excel" : "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
        // Title and description are both the file name; the file is marked scannable by the media
        // scanner and added without a notification, with its current length on disk.
        downloadManager.addCompletedDownload(dstfile.getName(),dstfile.getName(),true,mimeType, dstfile.getAbsolutePath(),dstfile.length(),false);
        ContentResolver contentResolver = reactContext.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, excelName);

        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);

        Uri external;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);
            external = MediaStore.Downloads.EXTERNAL_CONTENT_URI;
        } else {
            external = MediaStore.Files.getContentUri("external");
            values.put(MediaStore.MediaColumns.DATA, excelPath);
        }
    }
}
