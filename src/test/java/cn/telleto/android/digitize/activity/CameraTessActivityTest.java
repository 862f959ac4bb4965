/*
 * Drives the camera look-up path under Robolectric with no OCR data present. The main screen's
 * camera choice yields the intent that starts CameraTessActivity. awaitDataCheck must then run
 * before any assertion, because the status image and the camera behaviour depend on the check's
 * result having reached the main thread. The test then drives the preview surface by hand, feeds
 * one frame and presses back, all on the single camera activity built here.
 */
package cn.telleto.android.digitize.activity;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;

import cn.telleto.android.digitize.model.InputSource;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

/**
 * Looking up by camera without OCR trained data in the assets: the data check (req 32771) fails,
 * the screen says so, the camera still previews with autofocus, frames are not recognised and back
 * leaves at once.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraTessActivityTest {

    @Test
    public void withoutTrainedDataTheCameraShowsTheOcrError() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The autofocus feature is declared before the camera screen is built, because the later
        // hasRequestedAutoFocus assertion expects the activity to request autofocus.
        shadowOf(main.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS, true);
        main.onInputSourceSelected(InputSource.CAMERA);
        Intent open = shadowOf(main).getNextStartedActivity();
        CameraTessActivity camera = Robolectric.buildActivity(CameraTessActivity.class, open).setup().get();
        awaitDataCheck();

        ImageView status = (ImageView) camera.findViewById(R.id.cameraUseIV);
        Bitmap shown = ((BitmapDrawable) status.getDrawable()).getBitmap();
        // Redrawing the status with the tess_error text and comparing pixels with sameAs proves
        // that the image already on screen was drawn from that same message.
        camera.showStatus(camera.getString(R.string.tess_error));
        assertTrue(shown.sameAs(((BitmapDrawable) status.getDrawable()).getBitmap()));

        SurfaceView surface = (SurfaceView) camera.findViewById(R.id.mySurfaceView);
        // The fake holder never creates a surface on its own, so every registered callback is
        // invoked by hand, with format 0 and the view's current size, to make the activity open
        // and start the preview.
        for (SurfaceHolder.Callback callback : ((ShadowSurfaceView.FakeSurfaceHolder) surface.getHolder()).getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
            callback.surfaceChanged(surface.getHolder(), 0, surface.getWidth(), surface.getHeight());
        }
        // The activity keeps its camera in a private field named "camera", so it is read by
        // reflection.
        Camera device = ReflectionHelpers.getField(camera, "camera");
        assertTrue(shadowOf(device).isPreviewing());
        assertTrue(shadowOf(device).hasRequestedAutoFocus());

        // A preview frame is sized for NV21, 12 bits per pixel, as width times height times 3/2;
        // for 640x480 that is 460800 bytes.
        shadowOf(device).invokePreviewCallback(new byte[camera.previewWidth * camera.previewHeight * 3 / 2]);
        // Because the data check failed, a frame must not start a recognition task.
        assertNull(camera.recognizeTask);
        camera.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(camera.isFinishing());
    }

    /** The check runs as an AsyncTask on the serial executor; its answer comes back on the main looper. */
    private static void awaitDataCheck() throws InterruptedException {
        // SERIAL_EXECUTOR runs one task at a time in submission order, so once this marker
        // runnable has run, the check queued earlier has finished its background work.
        final CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                done.countDown();
            }
        });
        // The wait is capped at 10 seconds; a timeout fails the test instead of hanging it.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // Idling the main looper delivers the check's result to the activity.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
