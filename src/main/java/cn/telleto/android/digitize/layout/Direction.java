/*
 * Gives the start and end angles, in degrees, for the two halves of a flip. The first half turns
 * from 0 to ±90 and the second from ∓90 back to 0, with the sign set by the constant.
 */
package cn.telleto.android.digitize.layout;

/**
 * Direction which rotation should be performed.
 * 
 *
 */
public enum Direction {
    LEFT_RIGHT, RIGHT_LEFT;

    /**
     * 获取第一段(移出)动画的起始角度.
     * @return 起始角度
     */
    public float getInFromDegrees() {
        return 0;
    }

    /**
     * 获取第二段(移入)动画的起始角度.
     * @return 起始角度
     */
    public float getOutFromDegrees() {
        float result;
        // LEFT_RIGHT starts the second half at -90 and RIGHT_LEFT at 90. The default branch
        // returns 0, but neither constant reaches it.
        switch (this) {
        case LEFT_RIGHT:
            result = -90;
            break;
        case RIGHT_LEFT:
            result = 90;
            break;
        default:
            result = 0;
            break;
        }
        return result;
    }

    /**
     * 获取第一段(移出)动画的结束角度.
     * @return 结束角度
     */
    public float getInToDegrees() {
        float result;
        switch (this) {
        case LEFT_RIGHT:
            result = 90;
            break;
        case RIGHT_LEFT:
            result = -90;
            break;
        default:
            result = 0;
            break;
        }
        return result;
    }

    /**
     * 获取第二段(移入)动画的结束角度.
     * @return 结束角度
     */
    public float getOutToDegrees() {
        return 0;
    }

}
