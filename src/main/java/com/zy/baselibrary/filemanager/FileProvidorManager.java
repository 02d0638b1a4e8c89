/*
 * Turns files into FileProvider content URIs and uses them to start the package installer, the
 * system crop screen and the camera. The path-based getFileUri picks a storage root from a Configs
 * index, joins the path segments onto it, and passes the File to the File-based getFileUri, which
 * the other methods call. The authority constant must match the provider declared in the manifest.
 * takeCapture casts its context to Activity, so it needs one.
 */
package com.zy.baselibrary.filemanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 基于FileProvider的文件Uri获取、Apk安装及拍照/裁图工具。
 * authorities 需与 AndroidManifest 中 provider 的声明一致。
 */
public class FileProvidorManager {

    /** 【注意】AndroidManifest 中的 authorities */
    private static final String FILE_PROVIDOR_MANAGER_AUTHORITIES = "stnts.com.filemanager";

    /**
     * Resolves a root from rootPathInt, then appends appPath and filePath. For example,
     * FILE_INT_ROOT with "img" and "a.jpg" gives filesDir/img/a.jpg. FILE_EXT_PUB instead passes
     * appPath as the getExternalFilesDir type and does not append it again. Any unmatched index,
     * FILE_ROOT_PATH included, leaves the parent null, so the result starts at appPath alone.
     */
    public static Uri getFileUri(final Context context, int rootPathInt, String rootPathString, String appPath, String filePath) {
        File rootPath = null;
        File rootParentPath = null;

        switch (rootPathInt) {
            case Configs.FILE_INT_ROOT:
                rootParentPath = context.getFilesDir();
                break;
            case Configs.FILE_APP_CACHE:
                rootParentPath = context.getCacheDir();
                break;
            case Configs.FILE_EXT_ROOT:
                rootParentPath = Environment.getExternalStorageDirectory();
                break;
            case Configs.FILE_EXT_PUB:
                rootPath = context.getExternalFilesDir(appPath);
                break;
            case Configs.FILE_EXT_CACHE:
                rootParentPath = context.getExternalCacheDir();
                break;
        }

        if (rootPath == null) {
            rootPath = new File(rootParentPath, appPath);
        }

        rootPath = new File(rootPath, filePath);

        return getFileUri(context, rootPath);
    }

    /**
     * FileProvider throws IllegalArgumentException when the file is outside the roots configured
     * for this authority.
     */
    public static Uri getFileUri(final Context context, File file) {

        return FileProvider.getUriForFile(context, FILE_PROVIDOR_MANAGER_AUTHORITIES, file);
    }

    /** 安装Apk */
    public static void installApk(Context context, File file, String filePath) {
        // filePath only feeds the failure toast; the URI comes from file. NEW_TASK lets a
        // non-Activity context start the installer, and the read grant lets it open the content
        // URI.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = getFileUri(context, file);
        //文件操作加的权限
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "您可能关闭了下载管理器，请手动点击安装包进行安装，文件在：" + filePath, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 调系统剪辑裁图
     * @param context
     * @param mSourceFile 源文件
     * @param mSaveFile 输出文件
     * @param reqcode 回调码
     * @param wh 宽高
     */
    public static void takeCapture(Context context, File mSourceFile, File mSaveFile, int reqcode, int wh) {
        // Creates the source and output files' parent directories so both files can be written there.
        if (!mSourceFile.getParentFile().exists()) {
            mSourceFile.getParentFile().mkdirs();
        }
        if (!mSaveFile.getParentFile().exists()) {
            mSaveFile.getParentFile().mkdirs();
        }

        // The source is sent as a content URI with a read grant, while the crop screen writes to a
        // plain file URI.
        final Uri inputuri = getFileUri(context, mSourceFile);
        Uri outputuri = Uri.fromFile(mSaveFile);

        Intent cropIntent = new Intent("com.android.camera.action.CROP");
        // 开URI读权限
        cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        cropIntent.setDataAndType(inputuri, "image/*");

        cropIntent.putExtra("crop", "true");
        cropIntent.putExtra("aspectX", 1);
        cropIntent.putExtra("aspectY", 1);
        cropIntent.putExtra("outputX", wh);
        cropIntent.putExtra("outputY", wh);
        cropIntent.putExtra("scale", true);
        cropIntent.putExtra("circleCrop", false);

        // With return-data false, no bitmap comes back in the result, so the caller reads
        // mSaveFile once reqcode returns.
        cropIntent.putExtra("return-data", false);
        cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputuri);
        cropIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        cropIntent.putExtra("scaleUpIfNeeded", true);
        cropIntent.putExtra("noFaceDetection", true); // no face detection

        ((Activity) context).startActivityForResult(cropIntent, reqcode);
    }


    /**
     * 返回包含拍照意图，并将返回的的URI写入file
     * @param context
     * @param file
     */
    public static Intent preTakeCapture(Context context, File file) {
        Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
        getImageByCamera.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // From Android N, an app that targets N or later throws if it hands a file URI to another
        // app. The camera therefore gets a content URI with read and write grants there; older
        // versions get Uri.fromFile. The caller starts the returned Intent and then finds the
        // photo in file.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri imageUri = getFileUri(context, file);
            getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            getImageByCamera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            getImageByCamera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        } else {
            getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        }

        getImageByCamera.putExtra("android.intent.extra.screenOrientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        return getImageByCamera;
    }

}
