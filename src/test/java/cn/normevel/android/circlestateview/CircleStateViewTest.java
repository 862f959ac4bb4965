package cn.normevel.android.circlestateview;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CircleStateViewTest {

    @Test
    public void waterFillsTheDiscFromTheBottomUpToTheProgress() {
        CircleStateView view = new CircleStateView(RuntimeEnvironment.getApplication(), null);
        view.b(android.R.color.white);
        view.d(android.R.color.holo_blue_dark);
        view.g(50);
        view.a();
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 100);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));

        int water = view.getResources().getColor(android.R.color.holo_blue_dark);
        int inner = view.getResources().getColor(android.R.color.white);
        assertEquals(water, bitmap.getPixel(50, 70));
        assertEquals(inner, bitmap.getPixel(50, 30));
    }
}
