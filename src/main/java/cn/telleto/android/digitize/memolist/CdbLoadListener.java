package cn.telleto.android.digitize.memolist;

/**
 * 词库加载监听器
 * 
 * 
 */
public interface CdbLoadListener {
	/**
	 * 准备开始加载词库
	 */
	void onStart();

	/**
	 * 词库加载成功
	 */
	void onSuccess();

	/**
	 * 词库加载失败
	 */
	void onFailure();

	/**
	 * 词库已准备就绪通知
	 */
	void onPrepared();
}
