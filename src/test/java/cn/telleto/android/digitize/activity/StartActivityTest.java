package cn.telleto.android.digitize.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.telleto.android.digitize.fragment.MainV1Fragment;
import cn.telleto.android.digitize.fragment.MainV2Fragment;
import cn.telleto.android.digitize.tools.AppSettings;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import dictserver.DictServer;

import static org.junit.Assert.assertEquals;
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

    @Test
    public void launcherReachesMainScreenWithHomeFragment() throws Exception {
        DictServer.startAsProxy();
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        save(start, "1-start");
        Intent next = nextStarted(start);

        if (UserGuidanceActivity.class.getName().equals(next.getComponent().getClassName())) {
            Activity guide = Robolectric.buildActivity(UserGuidanceActivity.class, next).setup().get();
            save(guide, "2-guidance");
            ViewPager pager = (ViewPager) guide.findViewById(R.id.awesomepager);
            pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
            shadowOf(Looper.getMainLooper()).idle();
            View enter = findShown(pager, R.id.entryMainView);
            assertNotNull("the last guide page offers the way in", enter);
            enter.performClick();
            next = nextStarted(guide);
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        save(main, "3-main");
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue("home fragment", home instanceof MainV1Fragment || home instanceof MainV2Fragment);
        assertTrue(home.isVisible());
        LookupFixture.await(() -> !AppSettings.getInstance().getClientId().isEmpty());
        System.out.println("client id from the server: " + AppSettings.getInstance().getClientId());
        assertTrue(AppSettings.getInstance().getClientId().matches("C\\d{12}"));
    }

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
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens", name + ".png");
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("screen picture: " + file.getAbsolutePath());
    }
}
