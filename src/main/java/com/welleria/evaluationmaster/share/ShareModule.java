/*
 * Connects a React Native app to the UMeng social SDK and to Android's share sheet. JavaScript
 * calls the @ReactMethod entries with an integer platform code, which getSharePlatform turns into
 * a SHARE_MEDIA value. The image, GIF, web-page and login methods first check that the target app
 * is installed and build their media on the calling thread. They then post the ShareAction or
 * login request to a static main-looper Handler, and outcomes return through the Callback passed
 * in. onActivityResult relays activity results into UMShareAPI, while shareFile skips the SDK and
 * starts a system chooser.
 */
package com.welleria.evaluationmaster.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMEmoji;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.welleria.evaluationmaster.share.utils.BitMapUtil;
import com.welleria.evaluationmaster.utils.PathUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Map;

public class ShareModule extends ReactContextBaseJavaModule  implements ActivityEventListener {

    private Activity mActivity;
    private Context context;
     //存放待处理的mob链接中的参数
    public static String mobLinkParams = "";

    /**
     * Shared by every instance and bound to the main looper, so runnables posted through
     * runOnMainThread run on the UI thread no matter which thread the React method was called on.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper());


    public ShareModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.context = reactContext;
         mActivity = getCurrentActivity();
        // Registering here lets onActivityResult receive the results of activities started while
        // sharing or logging in and forward them to UMShareAPI.
        reactContext.addActivityEventListener(this);
    }

    private static void runOnMainThread(Runnable runnable) {
        mHandler.post(runnable);
    }

    @ReactMethod
    public void getMobId() {
        System.out.println("getMobId:");
    }
    @ReactMethod
    public void getMobLinkParams(Callback cb) {
        // Returns the static mobLinkParams unchanged; it stays an empty string until something
        // outside this class assigns it.
        cb.invoke(mobLinkParams);
    }

    @ReactMethod
    public void getDataFromIntent(Callback cb) {
        try{
            // A missing current activity throws here and lands in the catch, so JavaScript
            // receives one of three answers: the extra's text, no_data for a null or empty extra,
            // or error.
            String data=getCurrentActivity().getIntent().getStringExtra("data");
            if(TextUtils.isEmpty(data)){
                cb.invoke("no_data");
            }else{
                cb.invoke(data);
            }
        }catch(Exception e){
            cb.invoke("error");
        }
    }

    @ReactMethod
    public void shareImage(final String imgPath, int platform, final Callback callback) {
         // A platform code with no mapping yields null, which is passed straight to isInstall.
         final SHARE_MEDIA sharePlatform=getSharePlatform(platform);
        // When the target app is not installed the method returns without invoking the callback.
        if(UMShareAPI.get(getReactApplicationContext()).isInstall(getReactApplicationContext().getCurrentActivity(),sharePlatform)) {
            // The two log lines print the path as resolved by each helper; only the PathUtils
            // result is used for decoding below.
            Log.e("share path == ",BitMapUtil.getImageAbsolutePath(getReactApplicationContext().getCurrentActivity(), Uri.parse(imgPath)) + " ");
            Log.e("share path1 == ", PathUtils.getPath(getReactApplicationContext(), Uri.parse(imgPath)) + " ");
            // decodeFile returns null when the path cannot be read or decoded; the bitmap then
            // goes through BitMapUtil.ImageCompress before being wrapped in a UMImage.
            Bitmap bitmap= BitmapFactory.decodeFile(PathUtils.getPath(getReactApplicationContext(), Uri.parse(imgPath)));
            final UMImage image = new UMImage(getReactApplicationContext(), BitMapUtil.ImageCompress(bitmap));
            // The image is prepared on the calling thread, and only building and launching the
            // ShareAction is posted to the main thread.
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    new ShareAction(getReactApplicationContext().getCurrentActivity())
                            .setPlatform(sharePlatform)
                            .withMedia(image)
                            .setCallback(new UMShareListener() {
                                // Each listener outcome invokes the callback once with a message
                                // string, since a React Native Callback may be invoked only once.
                                @Override
                                public void onStart(SHARE_MEDIA share_media) {

                                }

                                @Override
                                public void onResult(SHARE_MEDIA share_media) {
                                    callback.invoke("分享成功");
                                }

                                @Override
                                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                    Log.e("umshare error == ", "" + throwable.getMessage());
                                                            callback.invoke("分享失败：" + throwable.getMessage());

                                }

                                @Override
                                public void onCancel(SHARE_MEDIA share_media) {
                                    Log.e("umshare error == ", "onCancel");
                                    callback.invoke("取消分享");
                                }
                            }).share();
                        }


            });
        }
    }
    @ReactMethod
    public void isInstallPlatform(int platform,final Callback callback) {
        final SHARE_MEDIA sharePlatform=getSharePlatform(platform);
        // Sends the install check for the mapped platform to JavaScript as a boolean.
        boolean installed=UMShareAPI.get(getReactApplicationContext()).isInstall(getReactApplicationContext().getCurrentActivity(),sharePlatform);
          System.out.println("是否安装:"+installed+",sharePlatform="+sharePlatform);
          callback.invoke(installed);
    }

    @ReactMethod
    public void shareGif(final String imgPath, int platform, final  Callback callback) {
        System.out.println("传入:"+imgPath);
       String path=imgPath.replaceAll("\"","").replace("file:","").replace("//","");
        System.out.println("imgPath==="+path);

        final SHARE_MEDIA sharePlatform=getSharePlatform(platform);
        boolean installed=UMShareAPI.get(getReactApplicationContext()).isInstall(getReactApplicationContext().getCurrentActivity(),sharePlatform);
        System.out.println("是否安装:"+installed+",sharePlatform="+sharePlatform);
        if(installed) {
            // The thumbnail is decoded from the unmodified imgPath through
            // BitMapUtil.getImageAbsolutePath, while the GIF bytes come from the stripped path, so
            // both forms must point to readable files.
            Bitmap img=BitmapFactory.decodeFile(BitMapUtil.getImageAbsolutePath(getReactApplicationContext().getCurrentActivity(), Uri.parse(imgPath)));
            System.out.println("img=="+img);

           final UMImage image = new UMImage(getReactApplicationContext(), BitMapUtil.ImageCompress(img));
            System.out.println("image=="+image);


            UMEmoji emoji = null;
            System.out.println("emoji=="+emoji);
            try {

                InputStream inputStream = new FileInputStream(path);

                // The buffer is sized from available() and filled by a single read, and the
                // resulting bytes become the UMEmoji content.
                int length = inputStream.available();
                byte bytes[] = new byte[length];
                inputStream.read(bytes);
                inputStream.close();
                System.out.println("--------------------------bytes.length:"+length);
                emoji = new UMEmoji(getReactApplicationContext(), bytes);
            }catch (Exception e){
                e.printStackTrace();
                // A read failure reports the error through the callback and returns before
                // anything is posted, so emoji is non-null after this block.
                callback.invoke("分享失败：" + e.getMessage());
                return;
            }
            System.out.println("----1----");
            // The compressed still image serves as the emoji's thumbnail.
            emoji.setThumb(image);
            System.out.println("----finalEmoji===----"+emoji);

            // Copied into a final local because emoji is assigned twice, and the anonymous
            // Runnable can only capture effectively final variables.
            final UMEmoji finalEmoji =emoji;
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    System.out.println("开始分享");
                    new ShareAction(getReactApplicationContext().getCurrentActivity())
                            .setPlatform(sharePlatform)
                            .withMedia(finalEmoji)
                            .setCallback(new UMShareListener() {
                                @Override
                                public void onStart(SHARE_MEDIA share_media) {
                                    System.out.println("分享开始的回调--" + share_media);
                                }

                                @Override
                                public void onResult(SHARE_MEDIA share_media) {
                                    callback.invoke("分享成功");
                                }

                                @Override
                                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                    callback.invoke("分享失败：" + throwable.getMessage());
                                }

                                @Override
                                public void onCancel(SHARE_MEDIA share_media) {
                                    callback.invoke("取消分享");
                                }
                            }).share();
                }
            });
        }else{
            // If the platform is not installed, only this line is printed and the callback is not
            // invoked.
            System.out.println("未安装平台");
        }
    }

    @ReactMethod
    public void share(String title, String desc, String url, String img, int platform, final Callback callback) {

        final SHARE_MEDIA sharePlatform=getSharePlatform(platform);

        // Unlike the image and GIF methods, this one reports a numeric status followed by a
        // message: 0 for success, 1 for an error with its text, and 2 for a cancel. The
        // not-installed branch sends a single string instead.
        if(UMShareAPI.get(getReactApplicationContext()).isInstall(getReactApplicationContext().getCurrentActivity(),sharePlatform)){
        // share a webpage
        final UMWeb web = new UMWeb(url);
        web.setTitle(title);                                                   //标题
        // The thumbnail is built from the img string with the UMImage constructor, using the
        // stored context.
        web.setThumb(new UMImage(this.context, img));              //缩略图
        web.setDescription(desc);//描述
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
        new ShareAction(getReactApplicationContext().getCurrentActivity())
                .setPlatform(sharePlatform)
                .withMedia(web)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        callback.invoke(0,"success");
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        callback.invoke(1,throwable.getMessage());
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        callback.invoke(2,"cancel");
                    }
                }).share();
            }

        });
        }else{
            callback.invoke("未安装该软件");
        }
    }

    @ReactMethod
    public void authLogin(int platform,final Callback callback) {
        // One map is created per call and filled inside whichever listener fires; code 0 means
        // success, 1 means error and 2 means cancel.
        final WritableMap result = new WritableNativeMap();
        final SHARE_MEDIA sharePlatform=getSharePlatform(platform);
        if(UMShareAPI.get(getReactApplicationContext()).isInstall(getReactApplicationContext().getCurrentActivity(),sharePlatform)){
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // Requests the user's profile from the platform and receives it asynchronously
                    // in the listener below.
                    UMShareAPI.get(getReactApplicationContext()) .getPlatformInfo(getReactApplicationContext().getCurrentActivity(),sharePlatform, new UMAuthListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {
                }
                @Override
                public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                    result.putInt("code",0);
                    // SDK keys are renamed for JavaScript, so uid becomes userId and accesstoken
                    // becomes accessToken; a key missing from the map is stored as null.
                    result.putString("userId",map.get("uid"));
                    result.putString("accessToken",map.get("accesstoken"));
                    result.putString("userName",map.get("name"));
                    result.putString("userGender",map.get("gender"));
                    result.putString("userAvatar",map.get("iconurl"));
                    callback.invoke(result);
                }
                @Override
                public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                    result.putInt("code",1);
                    callback.invoke(result);
                    Log.e("--react-native-share--", "授权登录失败: " + throwable.getMessage());
                }
                @Override
                public void onCancel(SHARE_MEDIA share_media, int i) {
                    result.putInt("code",2);
                    callback.invoke(result);
                    Log.e("--react-native-share--", "取消授权登录: " + i);
                }
            });
        }
            });
        }else{
            // When the app is not installed only a log entry is written, and the callback is not
            // invoked.
            Log.e("--react-native-share--","设备未安装App软件");
        }
    }
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        // UMShareAPI receives every result, whatever its request code or the activity it came
        // from.
        UMShareAPI.get(this.getReactApplicationContext()).onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public String getName() {
        // JavaScript reaches these methods as NativeModules.sharemodule.
        return "sharemodule";
    }

    public static void initActivity(final Activity activity) {
   }

   private SHARE_MEDIA getSharePlatform(int platform){
       // Maps the JavaScript platform code to the SDK enum, so 2 gives WEIXIN and 4 gives QZONE;
       // any code outside 0 to 5 returns null.
       switch (platform){
           case 0:return SHARE_MEDIA.QQ;
           case 1:return SHARE_MEDIA.SINA;
           case 2:return SHARE_MEDIA.WEIXIN;
           case 3:return SHARE_MEDIA.WEIXIN_CIRCLE;
           case 4:return SHARE_MEDIA.QZONE;
           case 5:return SHARE_MEDIA.FACEBOOK;
       }
       return null;
   }

   public void notifyRN(final String function, final String param) {
       // Emits a device event named by function and carrying param, which reaches JavaScript
       // listeners subscribed to that name.
       getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(function, param);
   }

    @ReactMethod
    public void shareFile(String filePath, String mimeType) {
        File file = new File(filePath);

        if (file.exists()) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){//如果 SDK 版本 >= 24，即：Build.VERSION.SDK_INT >= 24
                Uri fileUri = FileProvider.getUriForFile(context, "com.welleria.evaluationmaster.fileProvider", file);
                shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            }

            if(TextUtils.isEmpty(mimeType)) {
                mimeType = "*/*";
            }
            shareIntent.setType(mimeType);
            // The context is the application context rather than an Activity, so starting an
            // activity needs FLAG_ACTIVITY_NEW_TASK. The chooser gets the flag too because it is
            // the intent actually started.
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(Intent.createChooser(shareIntent, "分享文件").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else {
            // A missing file only shows a short toast, and JavaScript receives no result because
            // this method takes no callback.
            Toast.makeText(context, "分享文件不存在", Toast.LENGTH_SHORT).show();
        }
    }
}
