package cn.telleto.android.digitize.sound;

/**
 * 回退监听器.
 * 
 *
 */
public interface FallbackListener {

    /**
     * 回退.
     * 
     */
    void onFallback();
}
