/*
 * Plays the pronunciation audio of a word, from a local file when one exists and otherwise by
 * downloading it first. Callers set the sound with lookupWord or prepareSound, which derive
 * soundKey, variantKey and soundId, then call play or playWithView; playFromFile takes a path
 * instead. Playback goes through AudioPlayer and downloads through HttpRequestTask, and their
 * callbacks drive the progress dialog, the SoundListener and FontImageView notifications, and the
 * finished flag. A daily limit keyed by soundId plus soundKey is checked before playing and
 * charged after a cached playback completes.
 */
package cn.telleto.android.digitize.sound;

import android.content.Context;

import cn.telleto.android.digitize.account.AccountBusiness;
import cn.telleto.android.digitize.account.HttpCallback;
import cn.telleto.android.digitize.account.HttpRequestTask;
import cn.telleto.android.digitize.account.HttpResult;
import cn.telleto.android.digitize.dictionary.LocalDictSearch;
import cn.telleto.android.digitize.dictionary.LocalFileSearch;
import cn.telleto.android.digitize.dictionary.Word;
import cn.telleto.android.digitize.inside.InsideData;
import cn.telleto.android.digitize.tools.AudioPlayCallback;
import cn.telleto.android.digitize.tools.AudioPlayer;
import cn.telleto.android.digitize.tools.DeadlineDialogUtil;
import cn.telleto.android.digitize.tools.DialogUtil;
import cn.telleto.android.digitize.tools.DigitizeTool;
import cn.telleto.android.digitize.tools.DictUrls;
import cn.telleto.android.digitize.tools.FileManagerTool;
import cn.telleto.android.digitize.tools.Logger;
import cn.telleto.android.digitize.tools.NetworkUtils;
import cn.telleto.android.digitize.tools.ResourceDirs;
import cn.telleto.android.digitize.tools.StringUtils;
import cn.telleto.android.digitize.view.FontImageView;
import cn.telleto.android.digitize.view.LoadingDialog;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

import java.io.File;
import java.io.Serializable;

/**
 * 声音控制器.
 * 
 *
 */
public class SoundController implements HttpCallback, AudioPlayCallback, Serializable {

    /** 日志标记. */
    private static final String logTag = SoundController.class.getSimpleName();

    /** 上下文. */
    private Context context = null;

    /** 是否处于加载状态. */
    private boolean loading = false;

    /** 声音关键字. */
    private String soundKey = null;

    /** 音频的key. */
    private String variantKey = null;

    /** 声音的ID. */
    private String soundId = null;

    /** 语言. */
    private String language = null;

    /** 本地路径. */
    private String localPath = null;

    /** http请求任务. */
    private HttpRequestTask httpRequest = null;

    /** 进度条. */
    private LoadingDialog progressDialog = null;

    /** 播放或请求是否正在进行. */
    private boolean finished = false;

    /** 是否显示提示信息. */
    private boolean showTips = true;

    /** 消息回退监听器. */
    private FallbackListener fallbackListener = null;

    /** 播放监听器. */
    private SoundListener soundListener = null;

    /** 表示音频播放的图像组件. */
    private FontImageView fontImageView;

    /**
     * 构造方法.
     * 
     * @param context 上下文
     */
    public SoundController(Context context) {
        super();
        this.context = context;
        this.showTips = true;
    }

    /**
     * 设置消息回退监听器.
     * 
     * @param fallbackListener 消息回退监听器
     */
    public void setFallbackListener(FallbackListener fallbackListener) {
        this.fallbackListener = fallbackListener;
    }

    /**
     * 设置播放监听器.
     * 
     * @param soundListener 播放监听器
     */
    public void setSoundListener(SoundListener soundListener) {
        this.soundListener = soundListener;
    }

    /**
     * 获取控制是否正在加载.
     * 
     * @return 是否正在加载
     */
    public boolean isLoading() {
        return loading;
    }

    /**
     * 设置是否正在加载.
     * 
     * @param loading - 是否正在加载
     */
    public void setLoading(boolean loading) {
        // The flag is passed to DeadlineDialogUtil for the daily limit and enables the offline
        // package lookup in playLocalOrRequest. When true, it also keeps onPlaybackCompleted from
        // recording daily use.
        this.loading = loading;
    }

    /**
     * 查询单词.
     * 
     * @param uwid - 单词唯一ID
     * @return 声音控制器实例
     */
    public SoundController lookupWord(String uwid) {
        // A uwid with no match gives a null word, which leaves the controller cleared, so a later
        // play only shows the failure tip.
        LocalDictSearch dictSearch = LocalDictSearch.getInstance();
        Word word = dictSearch.searchByUwid(uwid);
        applyWord(word);
        return this;
    }

    /**
     * 应用单词实体数据.
     * 
     * @param word 单词实体数据
     * @return 声音控制器实例
     */
    private SoundController applyWord(Word word) {
        reset();
        if (word != null) {
            InsideData insideData = word.getInsideData();
            applyInsideData(insideData);
        }
        return this;
    }

    /**
     * 应用默认的内部数据.
     * 
     * @param insideData 内部数据
     * @return 声音控制器实例
     */
    private SoundController applyInsideData(InsideData insideData) {
        reset();
        if (insideData != null) {
            // The entry's default pronunciation fields feed prepareSound, whose argument order is
            // word, scode, symbol, lang, version, aw.
            String word = insideData.getWord();
            String symbol = insideData.getDefaultSymbol();
            String scode = insideData.getDefaultScode();
            String lang = insideData.getDefaultLang();
            String version = insideData.getDefaultVersion();
            String aw = insideData.getDefaultAw();
            prepareSound(word, scode, symbol, lang, version, aw);
        }
        return this;
    }

    /**
     * 准备播放的声音内容(初始化声音内容).
     * 
     * @param word - 播放词语
     * @param scode - 口音代码
     * @param version - 版本ID
     * @param lang - 语言
     * @param symbol - 音标文字
     * @param aw - 音频键值
     * @return 声音控制器
     */
    public SoundController prepareSound(String word, String scode, String symbol, String lang, String version, String aw) {
        // The method starts from a cleared state, so a call that returns early on an empty word,
        // language or accent code leaves nothing to play.
        reset();
        if (StringUtils.isEmpty(word)) {
            return this;
        }
        if (StringUtils.isEmpty(lang)) {
            return this;
        }
        if (StringUtils.isEmpty(scode)) {
            return this;
        }
        try {
            // 获得声音关键字
            soundKey = DigitizeTool.getSoundKey(word);
            language = lang;
            variantKey = soundKey;
            // version picks the key used for the audio URL and soundId: "2" uses the phonetic
            // symbol, "3" uses aw, and anything else keeps soundKey. For example, version "3" with
            // aw "k1" gives variantKey "k1" and a soundId built from "k1", scode and lang.
            if (!StringUtils.isEmpty(version)) {
                if ("2".equals(version)) {
                    variantKey = symbol;
                } else if ("3".equals(version)) {
                    variantKey = aw;
                }
            }
            soundId = StringUtils.buildSoundId(variantKey, scode, language);
        } catch (Exception e) {
            Logger.logError(logTag, e);
        }
        return this;
    }

    /**
     * 根据已经设定参数播放声音.
     * 
     */
    public void play() {
        playWithView(null);
    }

    /**
     * 根据已经设定参数播放声音.
     * 
     * @param fontImageView 表示音频播放状态的图片控件
     */
    public void playWithView(FontImageView fontImageView) {
        // The stored view is cleared first, so a call that fails its checks leaves no view from an
        // earlier call to be started or stopped.
        this.fontImageView = null;
        if (StringUtils.isEmpty(soundKey) || StringUtils.isEmpty(soundId)) {
            if (showTips) {
                DialogUtil.getInstance().showToastResource(context, R.string.sound_requesting_fail, 1000);
            }
            return;
        }
        if (fontImageView != null) {
            this.fontImageView = fontImageView;
        }
        // The quota key is soundId + soundKey. When the limit is reached nothing plays, and the
        // fallback listener, if one is set, is told instead.
        boolean playable = DeadlineDialogUtil.isUnderDailyLimit(loading, soundId + soundKey);
        if (playable) {
            playLocalOrRequest();
        } else if (fallbackListener != null) {
            fallbackListener.onFallback();
        }
    }

    /**
     * 根据文件路径播放声音.
     * 
     * @param filePath 声音文件的本地路径
     */
    public void playFromFile(String filePath) {
        if (StringUtils.isEmpty(filePath)) {
            return;
        }
        if (!filePath.endsWith("")) {
            Logger.logWarn(logTag, "" + filePath);
            DialogUtil.getInstance().showToastResource(context, R.string.sound_requesting_fail1, 1000);
            return;
        }
        // The path is kept in localPath, so notifyPlayStart and notifyPlayEnd report it to the
        // listener as well as soundKey.
        localPath = filePath;
        // 从本地文件路径中获得文件名
        soundId = filePath.substring(filePath.lastIndexOf(File.separator) + 1, filePath.lastIndexOf("."));
        Logger.logDebug(logTag, "mSoundId = " + soundId);
        String tmpLocalPath = FileManagerTool.getFilePath(soundId, 1);
        // Whatever is playing is stopped before the new sound plays or downloads, as
        // playLocalOrRequest also does.
        AudioPlayer.stop();
        if (!StringUtils.isEmpty(tmpLocalPath)) {
            Logger.logDebug(logTag, "本地存在声音文件，开始播放");
            AudioPlayer.play(tmpLocalPath, this);
        } else {
            Logger.logDebug(logTag, "");
            // With no local copy, filePath itself is used as the download URL, and the file is
            // saved under the sound directory as soundId.
            requestSoundFromUrl(FileManagerTool.getSoundDir() + soundId, filePath);
        }
    }

    /**
     * 播放本地声音或者请求音频.
     * 
     */
    private void playLocalOrRequest() {
        // This local variable shadows the localPath field, so the paths reported to SoundListener
        // are not changed here.
        String localPath = FileManagerTool.getFilePath(soundId, 1);
        LocalFileSearch fileSearch = LocalFileSearch.getInstance();
        // The offline package is searched only when it supports the audio suffix, loading is true
        // and no cached file was found.
        if (fileSearch.isSupportByType(ResourceDirs.getAudioSuffix()) && isLoading()) {
            if (StringUtils.isEmpty(localPath)) {
                localPath = fileSearch.searchForFilePath(ResourceDirs.getAudioSuffix(), soundId);
                Logger.logDebug(logTag, "从离线词库包中获得语音文件路径=" + localPath);
            }
        }
        AudioPlayer.stop();
        if (!StringUtils.isEmpty(localPath)) {
            Logger.logDebug(logTag, "本地存在声音文件，开始播放");
            AudioPlayer.play(localPath, this);
        } else {
            Logger.logDebug(logTag, "");
            // With nothing available locally, the file is downloaded to the sound directory under
            // soundId, with variantKey used to build the URL.
            requestSound(FileManagerTool.getSoundDir() + soundId, variantKey, soundId);
        }
    }

    /**
     * 重置.
     * 
     */
    public void reset() {
        // Listeners are told playback ended before soundKey is cleared, so they receive the old
        // key.
        notifyPlayEnd();
        soundKey = null;
        soundId = null;
        language = null;
        // Any pending download is also cancelled and forgotten, the dialog is closed and audio is
        // stopped, and finished is left false.
        if (httpRequest != null) {
            httpRequest.cancelRequest();
            httpRequest = null;
        }
        dismissProgress();
        AudioPlayer.stop();
        fontImageView = null;
        setFinished(false);
    }

    /*
     * 播放开始.
     * 
     * @param localPath 本地文件路径
     * @param isNotCached 未缓存操作标志
     */
    @Override
    public void onPlaybackStarted(String localPath, boolean isNotCached) {
        // finished becomes true while audio is active. When isNotCached is set, the requesting
        // dialog is shown instead of notifying listeners.
        setFinished(true);
        if (isNotCached) {
            showProgress(R.string.sound_requesting);
        } else {
            notifyPlayStart();
        }
    }

    /*
     * 播放结束.
     * 
     * @param localPath 本地路径
     * @param isNotCached 未缓存操作标志
     */
    @Override
    public void onPlaybackCompleted(String localPath, boolean isNotCached) {
        // For an uncached stage only the dialog is closed. A normal completion notifies listeners
        // and charges the daily quota unless loading is true.
        if (isNotCached) {
            dismissProgress();
        } else {
            notifyPlayEnd();
            // 记录额度
            if (!loading) {
                DeadlineDialogUtil.recordDailyUse(loading, soundId + soundKey);
            }
        }
        setFinished(false);
    }

    /*
     * 播放发生错误.
     * 
     * @param localPath 本地路径
     * @param isNotCached 未缓存操作标志
     */
    @Override
    public void onPlaybackError(String localPath, boolean isNotCached) {
        if (isNotCached) {
            dismissProgress();
            if (showTips) {
                DialogUtil.getInstance().showToastResource(context, R.string.sound_fail, 1000);
            }
        } else {
            notifyPlayEnd();
        }
        FileManagerTool.deleteFileOrDir(localPath);
        setFinished(false);
    }

    /*
     * http响应监听器.
     * 
     * @param requestCode 请求代码
     * @param responseStatus 响应状态
     */
    @Override
    public void OnHttpResponse(int requestCode, HttpResult responseStatus) {
        // Both download methods create their task with code 1, and params[0] is the target path
        // given when the task was created.
        if (requestCode == 1) {
            dismissProgress();
            String localPath = String.valueOf(responseStatus.params[0]);
            Logger.logDebug(logTag, "" + localPath);
            // Audio plays only when the status equals AccountBusiness.okStatus and the file is on
            // disk; otherwise the response data is shown as the tip text.
            if (AccountBusiness.okStatus.equals(responseStatus.status) && FileManagerTool.fileExists(localPath)) {
                AudioPlayer.play(localPath, this);
            } else {
                if (showTips) {
                    DialogUtil.getInstance().showToast(context, String.valueOf(responseStatus.data), 1000);
                }
            }
        }
        // finished and httpRequest are cleared for every response, including responses with other
        // request codes.
        setFinished(false);
        httpRequest = null;
    }

    /*
     * HTTP请求错误.
     * 
     * @param requestCode 请求代码
     */
    @Override
    public void OnHttpError(int requestCode) {
        // The dialog closes for any request code, but the failure tip is shown only for code 1.
        dismissProgress();
        if (requestCode == 1) {
            Logger.logDebug(logTag, "");
            if (showTips) {
                DialogUtil.getInstance().showToastResource(context, R.string.sound_requesting_fail, 1000);
            }
        }
        setFinished(false);
        httpRequest = null;
    }

    /**
     * 下载文件.
     * 
     * @param localPath 本地路径
     * @param variantKey 音频键值
     * @param id 文件名称
     */
    private void requestSound(String localPath, String variantKey, String id) {
        // Without a network, the no-network tip is shown even when showTips is false, and no
        // request is made.
        boolean netReady = NetworkUtils.isAnyNetworkConnected();
        if (!netReady) {
            DialogUtil.getInstance().showToastResource(context, R.string.no_network, 1000);
            return;
        }
        // Only one download is kept: any earlier request is cancelled before the new one starts.
        if (httpRequest != null) {
            httpRequest.cancelRequest();
            httpRequest = null;
        }
        showProgress(R.string.sound_requesting);
        setFinished(true);
        httpRequest = new HttpRequestTask(1, new Object[] { localPath }, this);
        // The URL is built from variantKey and the file id, so the version chosen in prepareSound
        // decides which audio is fetched.
        String strUrl = DictUrls.buildAudioUrl(variantKey, id);
        httpRequest.start(strUrl);
    }

    /**
     * 直接通过url从网络下载文件.
     * 
     * @param localPath 本地路径
     * @param url 地址
     */
    private void requestSoundFromUrl(String localPath, String url) {
        // Same flow as requestSound, but it uses a ready-made URL.
        boolean netReady = NetworkUtils.isAnyNetworkConnected();
        if (!netReady) {
            DialogUtil.getInstance().showToastResource(context, R.string.no_network, 1000);
            return;
        }
        if (httpRequest != null) {
            httpRequest.cancelRequest();
            httpRequest = null;
        }
        showProgress(R.string.sound_requesting);
        setFinished(true);
        httpRequest = new HttpRequestTask(1, new Object[] { localPath }, this);
        httpRequest.start(url);
    }

    /**
     * 通知播放开始.
     * 
     */
    private void notifyPlayStart() {
        // The listener can be called twice, once with soundKey and once with localPath, when both
        // are set.
        if (soundListener != null) {
            if (!StringUtils.isEmpty(soundKey)) {
                soundListener.onPlayStart(soundKey);
            }
            if (!StringUtils.isEmpty(localPath)) {
                soundListener.onPlayStart(localPath);
            }
        }
        if (fontImageView != null) {
            fontImageView.start();
        }
    }

    /**
     * 通知播放结束.
     * 
     */
    private void notifyPlayEnd() {
        // Mirrors notifyPlayStart, calling onPlayStop and fontImageView.stop.
        if (soundListener != null) {
            if (!StringUtils.isEmpty(soundKey)) {
                soundListener.onPlayStop(soundKey);
            }
            if (!StringUtils.isEmpty(localPath)) {
                soundListener.onPlayStop(localPath);
            }
        }
        if (fontImageView != null) {
            fontImageView.stop();
        }
    }

    /**
     * 去掉进度条.
     * 
     */
    private void dismissProgress() {
        // Does nothing when showTips is false, matching showProgress, which never creates a dialog
        // in that case.
        if (showTips) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismissSafely();
                progressDialog = null;
            }
        }
    }

    /**
     * 显示进度条.
     * 
     * @param resid - 提示信息的字符串资源id
     */
    private void showProgress(int resid) {
        // Closing the dialog first sets progressDialog to null if it was showing, so a new dialog
        // with the new text is built.
        dismissProgress();
        if (showTips) {
            if (progressDialog == null) {
                progressDialog = new LoadingDialog(context, R.style.MyDialog, context.getString(resid));
            }
            progressDialog.showSafely();
        }
    }

    /**
     * 设置是否显示声音控制器本身的提示信息.
     * 
     * @param showTips 是否显示提示信息
     */
    public void setShowTips(boolean showTips) {
        // Turns off the controller's own toasts and progress dialog, but the no-network tip still
        // appears.
        this.showTips = showTips;
    }

    /**
     * 播放或请求是否正在进行.
     * 
     * @return 是否正在进行
     */
    public boolean isFinished() {
        return finished;
    }

    /**
     * 设置播放或请求是否正在进行.
     * 
     * @param finished 进行中标志
     */
    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    /**
     * 获取声音文件ID.
     * 
     * @return 声音文件ID
     */
    public String getSoundId() {
        return soundId;
    }

    /**
     * 返回语言.
     * 
     * @return 语言
     */
    public String getLanguage() {
        return language;
    }

    /**
     * 返回音频的键值.
     * 
     * @return 音频的键值
     */
    public String getVariantKey() {
        return variantKey;
    }

}
