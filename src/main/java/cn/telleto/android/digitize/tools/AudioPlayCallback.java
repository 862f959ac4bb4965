package cn.telleto.android.digitize.tools;

/**
 * The isAudioFile flag is true from the Audio* listeners and false from the Sound* listeners.
 */
public interface AudioPlayCallback {

	/**
	 * 音频播放启动的回调方法
	 * @param uri 播放音频的相关标识
	 * @param isAudioFile 播放的是否为正常音频文件
	 */
	void onPlaybackStarted(String uri, boolean isAudioFile);
	
	/**
	 * 成功播放完毕后的回调方法
	 * @param uri 播放音频的相关标识
	 * @param isAudioFile 播放的是否为正常音频文件
	 */
	void onPlaybackCompleted(String uri, boolean isAudioFile);

	/**
	 * 播放错误后的回调方法
	 * @param uri 播放音频的相关标识
	 * @param isAudioFile 播放的是否为正常音频文件
	 */
	void onPlaybackError(String uri, boolean isAudioFile);
	
}
