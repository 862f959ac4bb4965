/*
 * Turns a view about its vertical axis between two angles while sliding it sideways by half its
 * width. The constructor fixes the pivot edge, initialize creates the Camera that
 * applyTransformation needs, and each frame writes the rotation and slide into the transformation
 * matrix.
 */
package cn.telleto.android.digitize.layout;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * An animation that rotates the view on the Y axis between two specified
 * angles.
 * 
 *
 */
public class Rotate3dAnimation extends Animation {
    public final String className = this.getClass().getSimpleName();

    private final float fromDegrees;

    private final float toDegrees;

    private float pivotX;

    private final float pivotY;

    private int viewWidth;

    private Camera camera;

    private Direction direction;

    private boolean reverse;

    public Rotate3dAnimation(float fromDegrees, float toDegrees, boolean reverse, float pivotY, Direction direction,
            int viewWidth) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;

        // The pivot is the right edge for LEFT_RIGHT when not reversed, or for RIGHT_LEFT when
        // reversed; otherwise it is the left edge.
        this.pivotX = ((direction == Direction.LEFT_RIGHT && !reverse) || (direction == Direction.RIGHT_LEFT && reverse)) ? viewWidth
                : 0f;

        this.pivotY = pivotY;
        this.viewWidth = viewWidth;
        this.direction = direction;
        this.reverse = reverse;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        camera = new Camera();
    }

    /**
     * 按插值时间绕Y轴旋转视图并水平平移.
     */
    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        float newDegrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
        float centerY = pivotY;
        Camera cameraTmp = camera;
        Matrix matrix = t.getMatrix();
        int directionFactor = direction == Direction.LEFT_RIGHT ? 1 : -1;
        // The horizontal start is viewWidth/2 when not reversed; otherwise it is 0 for LEFT_RIGHT
        // or viewWidth for RIGHT_LEFT. It then moves by half the width in the direction's sign.
        // With width 400, a reversed LEFT_RIGHT runs 0→200 and a non-reversed one runs 200→400.
        int fromTranslateIn = direction == Direction.RIGHT_LEFT ? viewWidth : 0;
        fromTranslateIn = !reverse ? viewWidth / 2 : fromTranslateIn;
        float currentTranslate = fromTranslateIn + directionFactor
                * (viewWidth / 2 * interpolatedTime);
        // save and restore keep each frame's rotation from building on the previous frame's.
        cameraTmp.save();
        cameraTmp.rotateY(newDegrees);
        cameraTmp.getMatrix(matrix);
        cameraTmp.restore();
        // The pivot is moved to the origin for the rotation, then placed at currentTranslate and
        // back at centerY.
        matrix.preTranslate(-pivotX, -centerY);
        matrix.postTranslate(currentTranslate, centerY);
    }
}
