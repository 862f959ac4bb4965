package cn.telleto.android.digitize.sound;

/**
 * 播放监听器.
 * 
 *
 */
public interface SoundListener {

    /**
     * 播放开始.
     * 
     * @param soundKey 音频名
     */
    void onPlayStart(String soundKey);

    /**
     * 播放结束.
     * 
     * @param soundKey 音频名
     */
    void onPlayStop(String soundKey);
}
