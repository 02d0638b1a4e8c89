/*
 * Central WeChat helper, shared as one instance created when the class loads. init must run first:
 * it stores the settings and creates and registers the API. Login and share contact WeChat only
 * once that API exists. Each of them stores its listener and sends a request, and WXEntryActivity
 * later reports the outcome through onLoginResult or onShareResult, which call the stored
 * listener. share downloads, scales and sends the thumbnail on a new thread.
 */
package com.zy.baselibrary.wxapi;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 类描述：微信助手类
 */

public class WXHelper {

    //单例对象
    private static WXHelper instance = new WXHelper();
    private final String TAG = "WXHelper";
    public IWXAPI iwxapi = null;        //微信API
    private WXAppSlot wxAppSlot = null; //参数
    /**
     * Set by onLoginResult to the latest code; it is empty after a failed login.
     */
    private String code = "";           //微信登录返回的code
    private String token = "";          //微信登录token
    private String openId = "";         //微信登陆成功后的唯一标识

    /**
     * Receives login and share outcomes. onSuccess gets the code or a message, and onFailed gets
     * -1 with a message on the paths shown.
     */
    public interface WXListener {
        public void onSuccess(String data);

        public void onFailed(int code, String data);
    }

    /**
     * There is one slot for each kind, so a new Login or share call replaces the previous callback
     * before its result arrives.
     */
    private WXListener loginListener = null;
    private WXListener shareListener = null;

    //私有构造
    private WXHelper() {}

    //单例对象
    public static WXHelper getInstance() {
        return instance;
    }

    /**
     * 设置参数
     *
     * @param wxAppSlot
     */
    public void init(@NonNull WXAppSlot wxAppSlot) {
        // Null is still checked despite the annotation, and it leaves earlier settings and the API
        // unchanged.
        if (wxAppSlot == null) {
            return;
        }
        this.wxAppSlot = wxAppSlot;
        this.iwxapi = WXAPIFactory.createWXAPI(wxAppSlot.getContext(), wxAppSlot.getAppId(), true);
        if (iwxapi != null) {
            // registerApp runs here once, before any Login or share sends a request.
            iwxapi.registerApp(wxAppSlot.getAppId());
        }
    }

    /**
     * 登陆
     *
     * @param callBack
     */
    public void Login(@NonNull WXListener callBack) {
        loginListener = callBack;
        if (iwxapi != null && iwxapi.isWXAppInstalled()) {
            SendAuth.Req req = new SendAuth.Req();
            // Without settings, the same scope and state defaults as WXAppSlot.Builder are used.
            if (wxAppSlot != null) {
                req.scope = wxAppSlot.getScope();
                req.state = wxAppSlot.getState();
            } else {
                req.scope = "snsapi_userinfo";
                req.state = "none";
            }
            iwxapi.sendReq(req);
        } else {
            Toast.makeText(wxAppSlot.getContext(), "您还没有安装微信", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 分享
     *
     * @param param    分享参数
     * @param listener 回调
     */
    public void share(@NonNull WXShareParam param, @NonNull WXListener listener) {
        // When the API, the settings or the parameters are missing, the method returns silently,
        // and the listener is neither stored nor called.
        if (iwxapi == null || wxAppSlot == null || param == null) {
            return;
        }
        shareListener = listener;
        if (iwxapi.isWXAppInstalled()) {
            WXWebpageObject webpageObject = new WXWebpageObject();   //微信媒体对象
            webpageObject.webpageUrl = param.getWebPageUrl();

            WXMediaMessage message = new WXMediaMessage(webpageObject);
            message.title = param.getTitle();
            message.description = param.getDescription();

            // 缩略图下载不能在主线程进行，取图和发送都放到子线程
            new Thread(() -> {
                Bitmap bitmap = getImageFromNet(param.getImgUrl());
                // The image is stretched to exactly 60 by 60 pixels, whatever its aspect ratio. A
                // failed download gives null, which scaleBitmap passes through.
                bitmap = scaleBitmap(bitmap, 60, 60);
                message.setThumbImage(bitmap);

                SendMessageToWX.Req req = new SendMessageToWX.Req();    //新发送消息Request
                // The current time in milliseconds serves as the transaction ID.
                req.transaction = String.valueOf(System.currentTimeMillis());
                req.message = message;
                req.scene = param.getScene();

                iwxapi.sendReq(req);
            }).start();
        } else {
            Toast.makeText(wxAppSlot.getContext(), "您还没有安装微信", Toast.LENGTH_LONG).show();
        }
    }

    //获取微信API
    public IWXAPI getWxapi() {
        return iwxapi;
    }

    /**
     * 微信登录回调
     *
     * @param code
     */
    public void onLoginResult(String code) {
        this.code = code;
        if (loginListener != null) {
            // code must be non-null. An empty string, which WXEntryActivity sends on failure,
            // reports failure with code -1.
            if (code.length() > 0) {
                loginListener.onSuccess(code);
            } else {
                loginListener.onFailed(-1, "login failed.");
            }
        }
    }

    /**
     * 分享回调
     *
     * @param errCode
     * @param data
     */
    public void onShareResult(int errCode, String data) {
        if (shareListener != null) {
            // Only 0 counts as success; WXEntryActivity sends 0 or -1.
            if (errCode == 0) {
                shareListener.onSuccess(data);
            } else {
                shareListener.onFailed(errCode, data);
            }
        }
    }

    /**
     * 获取网络图片
     *
     * @param imageUrl
     * @return
     */
    private Bitmap getImageFromNet(String imageUrl) {
        Bitmap bitmap = null;
        HttpURLConnection conn = null;
        try {
            URL url = new URL(imageUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            // A 5000 ms read timeout is set; the connect step uses the connection's default.
            conn.setReadTimeout(5000);
            conn.connect();
            int responseCode = conn.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream is = conn.getInputStream();
                // decodeStream gives null when the data is not an image, so callers must handle a
                // null result.
                bitmap = BitmapFactory.decodeStream(is);
            } else {
                Log.d(TAG, "请求图片资源失败:" + responseCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, including exceptions, so the connection is always released.
            if (conn != null) {
                conn.disconnect();
            }
        }
        return bitmap;
    }

    /**
     * 为了节省空间,需要缩放
     */
    private Bitmap scaleBitmap(Bitmap bitmap, int scaleWidth, int scaleHeight) {
        if (bitmap == null) {
            return null;
        }
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        Matrix matrix = new Matrix();
        // Each axis has its own factor. For example, a 300x150 image gives 0.2 and 0.4, and both
        // map to 60x60.
        matrix.postScale((float) scaleWidth / width, (float) scaleHeight / height);
        Bitmap createBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
        //当前的bitmap没有使用价值了，需要释放内存
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return createBitmap;
    }
}
