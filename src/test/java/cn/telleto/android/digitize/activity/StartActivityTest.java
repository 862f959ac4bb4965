/*
 * Walks the launch path as the test runner builds it. StartActivity is set up, and nextStarted
 * idles the main looper until that activity has started something. When the next screen is the
 * guide, the test pages through it, and MainActivity is then built from the intent that leads to
 * it. reachMain carries this chain for both tests and, when asked, saves a picture of each screen
 * through save. The Config qualifiers fix a 360 by 640 dp screen at xhdpi, and native graphics
 * mode lets draw produce real pixels.
 */
package cn.telleto.android.digitize.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import cn.telleto.android.digitize.BuildInfo;

import cn.telleto.android.digitize.fragment.MainV1Fragment;
import cn.telleto.android.digitize.fragment.MainV2Fragment;
import cn.telleto.android.digitize.tools.AppSettings;
import cn.telleto.android.digitize.tools.FileManagerTool;
import cn.telleto.android.digitize.tools.MetaDataReader;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import dictserver.DictServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start job, run as Android runs it: the manifest's application, then the launcher activity,
 * its start chain and each screen it hands on to, down to the main screen, with the replacement
 * server answering (a fresh install gets its client id). It also serves as the start command (see
 * README): a picture of each screen reached goes to target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartActivityTest {

    /** Each test's package holds its own meta-data, which MetaDataReader keeps once read. */
    @Before
    public void readMetaDataAfresh() {
        // Without this reset, a value read in one test would carry into the next, for example home
        // version "2" into the launcher test.
        ReflectionHelpers.setStaticField(MetaDataReader.class, "metaData", null);
    }

    @Test
    public void launcherReachesMainScreenWithHomeFragment() throws Exception {
        // The replacement server runs as a proxy, so the app's own server calls, including the
        // client-id request, reach it.
        DictServer.startAsProxy();
        // a start image the server gave for a time window that holds now
        AppSettings.getInstance().setStartImageUrl("http://localhost/start.png");
        AppSettings.getInstance().setStartImageTime("0:4000000000");
        File image = new File(FileManagerTool.getPictureDir(), "start.png");
        image.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(image);
        // The image is 90 by 160 pixels in one solid colour; the start screen must later show it
        // 720 pixels wide.
        Bitmap start = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
        start.eraseColor(0xff3c96c8);
        start.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // a download an earlier run left unfinished
        File unfinished = new File(FileManagerTool.getDownloadDir(), "left.temp");
        unfinished.getParentFile().mkdirs();
        // A file with a .temp name is left in the download folder; the start must remove it.
        assertTrue(unfinished.createNewFile());

        // Passing true makes reachMain check the start image and save a picture of each screen.
        MainActivity main = reachMain(true);
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue("home fragment", home instanceof MainV1Fragment);
        assertTrue(home.isVisible());
        assertFalse(unfinished.exists());
        // The client id comes back from the server later, so the test polls until the id is
        // non-empty.
        LookupFixture.await(() -> !AppSettings.getInstance().getClientId().isEmpty());
        System.out.println("client id from the server: " + AppSettings.getInstance().getClientId());
        // The id must be the letter C followed by twelve digits.
        assertTrue(AppSettings.getInstance().getClientId().matches("C\\d{12}"));
    }

    /** A build whose meta-data sets home version "2" starts on the study grid of the shipped course. */
    @Test
    public void homeVersionTwoStartsOnTheStudyGrid() throws Exception {
        // The home_version value is put straight into the package info the runner holds; because
        // the @Before reset has already run, MetaDataReader reads "2" on its first call.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(
                BuildInfo.PACKAGE_NAME).applicationInfo.metaData.putString("home_version", "2");

        // Passing false skips the start-image check, since no start image is set up here, and
        // saves no pictures along the way.
        MainActivity main = reachMain(false);
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue("home fragment", home instanceof MainV2Fragment);
        GridView grid = (GridView) home.getView().findViewById(R.id.gridView);
        // The shipped course gives exactly one grid cell.
        assertEquals(1, grid.getAdapter().getCount());
        save(main, "4-study-grid");
    }

    /** From the launcher through the start chain (and the guide, on a first run) to the main screen. */
    private static MainActivity reachMain(boolean withStartImage) throws Exception {
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        if (withStartImage) {
            Drawable shown = ((ImageView) start.findViewById(R.id.startImageView)).getDrawable();
            // 720 is the configured screen width in pixels: 360 dp times xhdpi's factor of 2, so
            // the 90-pixel image has been scaled to fill the width.
            assertEquals(720, ((BitmapDrawable) shown).getBitmap().getWidth());
            save(start, "1-start");
        }
        Intent next = nextStarted(start);

        // On a first run the start chain goes through the guide; whatever comes after the guide
        // must be the main screen.
        if (UserGuidanceActivity.class.getName().equals(next.getComponent().getClassName())) {
            Activity guide = Robolectric.buildActivity(UserGuidanceActivity.class, next).setup().get();
            if (withStartImage) {
                save(guide, "2-guidance");
            }
            ViewPager pager = (ViewPager) guide.findViewById(R.id.awesomepager);
            // Jumps straight to the last page with no animation; the idle then lays that page out
            // so its entry view exists.
            pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
            shadowOf(Looper.getMainLooper()).idle();
            // The pager can hold more than one page as children, so the entry view is searched
            // among all of them, and only a visible one counts.
            View enter = findShown(pager, R.id.entryMainView);
            assertNotNull("the last guide page offers the way in", enter);
            enter.performClick();
            next = nextStarted(guide);
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The idle lets the main screen add its home fragment before the caller looks it up.
        shadowOf(Looper.getMainLooper()).idle();
        if (withStartImage) {
            save(main, "3-main");
        }
        return main;
    }

    /**
     * Each round idles the main looper for 100 ms and then sleeps 50 ms. After 200 rounds, which
     * is 20 seconds of looper time and at least 10 seconds of real time, it throws an error naming
     * the activity.
     */
    private static Intent nextStarted(Activity activity) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(50);
        }
        throw new AssertionError(activity.getClass().getSimpleName() + " started no screen");
    }

    /**
     * Returns null when no child holds a visible view with that id.
     */
    private static View findShown(ViewPager pager, int id) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View found = pager.getChildAt(i).findViewById(id);
            if (found != null && found.getVisibility() == View.VISIBLE) {
                return found;
            }
        }
        return null;
    }

    private static void save(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, so the picture covers the whole window;
        // native graphics mode lets draw fill it with real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Pictures go to target/screens under the working directory, one PNG per name, replacing a
        // picture of the same name from an earlier run.
        File file = new File("target/screens", name + ".png");
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("screen picture: " + file.getAbsolutePath());
    }
}
