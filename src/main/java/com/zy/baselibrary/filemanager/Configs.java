package com.zy.baselibrary.filemanager;

/**
 * 文件路径枚举
 * @see android.content.Context#getExternalFilesDir(String type) type可选类型如下：
 *
 * @see android.os.Environment#DIRECTORY_MUSIC
 * @see android.os.Environment#DIRECTORY_PODCASTS
 * @see android.os.Environment#DIRECTORY_RINGTONES
 * @see android.os.Environment#DIRECTORY_ALARMS
 * @see android.os.Environment#DIRECTORY_NOTIFICATIONS
 * @see android.os.Environment#DIRECTORY_PICTURES
 * @see android.os.Environment#DIRECTORY_MOVIES
 * @see android.os.Environment#DIRECTORY_DOWNLOADS
 * @see android.os.Environment#DIRECTORY_DCIM
 * @see android.os.Environment#DIRECTORY_DOCUMENTS
 */
public class Configs {

    /**
     * 文件Manager处理跟路径标志定义
     */
    public static final int FILE_INT_ROOT = 0; //app安装目录索引标，方法：context.getFilesDir()
    /**
     * Index values 0 to 4 are the cases handled by the switch in FileProvidorManager.getFileUri,
     * so a new index needs a matching case there.
     */
    public static final int FILE_APP_CACHE = 1; //app缓存目录标索引，方法：context.getCacheDir()
    public static final int FILE_EXT_ROOT = 2; //外部存储卡索引标，方法：getExternalStorageDirectory()
    public static final int FILE_EXT_PUB = 3; //app外部存储卡公用目录索引标，方法：context.getExternalFilesDir()
    public static final int FILE_EXT_CACHE = 4; //app外部存储卡缓存目录索引标，方法：context.getExternalCacheDir()
    /**
     * This value has no case in that switch, so appPath is then resolved on its own, with no
     * parent directory.
     */
    public static final int FILE_ROOT_PATH = -1; //根路径

}
