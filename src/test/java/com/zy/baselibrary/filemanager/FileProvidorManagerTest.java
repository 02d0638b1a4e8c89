/*
 * Tests the FileProvider helpers under Robolectric: content URIs for each storage root, reading a
 * file back through such a URI, and the intents for installing an APK, cropping a picture and
 * taking a photo. Intents that are started are read back from the shadow application or activity,
 * while preTakeCapture only returns its intent.
 */
package com.zy.baselibrary.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FileProvidorManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** FileProvider keeps its roots per authority for the process; each test here has new directories. */
    @Before
    public void forgetRootsOfEarlierTests() throws Exception {
        // sCache is a private static map inside FileProvider, reached by reflection, so this step
        // depends on that field name.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void everyRootGivesAProviderUriThatReadsTheFile() throws Exception {
        int[] roots = {Configs.FILE_INT_ROOT, Configs.FILE_APP_CACHE, Configs.FILE_EXT_ROOT, Configs.FILE_EXT_PUB, Configs.FILE_EXT_CACHE};
        // Each root constant, with null as the third argument, must give a content URI under the
        // library's authority whose path ends in the given directory and file, here /img/a.jpg.
        for (int root : roots) {
            Uri uri = FileProvidorManager.getFileUri(app, root, null, "img", "a.jpg");
            assertEquals("content", uri.getScheme());
            assertEquals("stnts.com.filemanager", uri.getAuthority());
            assertTrue(uri.getPath(), uri.getPath().endsWith("/img/a.jpg"));
        }
        File file = new File(app.getCacheDir(), "img/b.txt");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "hello".getBytes(StandardCharsets.UTF_8));
        // Opening the URI through the content resolver must yield the file's bytes, which shows
        // the URI maps back to this file in the cache directory.
        try (InputStream in = app.getContentResolver().openInputStream(FileProvidorManager.getFileUri(app, file))) {
            assertEquals("hello", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void installApkStartsInstallerOrShowsToast() {
        File apk = new File(app.getFilesDir(), "update.apk");
        // The apk is never created; the started intent is checked for the view action, the
        // package-archive type, the file's provider URI and a read grant.
        FileProvidorManager.installApk(app, apk, apk.getPath());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("application/vnd.android.package-archive", started.getType());
        assertEquals(FileProvidorManager.getFileUri(app, apk), started.getData());
        assertTrue((started.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // A context whose startActivity throws ActivityNotFoundException makes installApk show a
        // toast instead, and that toast ends with the third argument, not with the file's own
        // path.
        FileProvidorManager.installApk(new ContextWrapper(app) {
            @Override
            public void startActivity(Intent intent) {
                throw new ActivityNotFoundException();
            }
        }, apk, "/downloads/update.apk");
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("/downloads/update.apk"));
    }

    @Test
    public void takeCaptureStartsCropForResult() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File source = new File(app.getExternalCacheDir(), "shots/src.jpg");
        File saved = new File(app.getExternalCacheDir(), "out.jpg");
        // 7 is the request code and 300 the outputX extra; the source's parent directory is
        // created, and the crop reads the source through its provider URI and writes to a plain
        // file URI of saved.
        FileProvidorManager.takeCapture(activity, source, saved, 7, 300);
        assertTrue(source.getParentFile().isDirectory());
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(7, started.requestCode);
        assertEquals("com.android.camera.action.CROP", started.intent.getAction());
        assertEquals(FileProvidorManager.getFileUri(app, source), started.intent.getData());
        assertEquals(300, started.intent.getIntExtra("outputX", 0));
        assertEquals(Uri.fromFile(saved), started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
    }

    @Test
    public void preTakeCaptureWritesToTheProviderUri() {
        File photo = new File(app.getExternalFilesDir(null), "photo.jpg");
        // preTakeCapture starts nothing and returns the capture intent, whose output is the
        // photo's provider URI with a write grant.
        Intent intent = FileProvidorManager.preTakeCapture(app, photo);
        assertEquals("android.media.action.IMAGE_CAPTURE", intent.getAction());
        assertEquals(FileProvidorManager.getFileUri(app, photo), intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);
    }
}
