/*
 * Lists offline dictionary packages, downloads them and installs them. onCreate first tries the
 * cached list file and otherwise sends an HTTP request of type 24, whose callback fills the list.
 * On either path, refreshItemStates works out each item's status from install records in
 * AppSettings, download rows in DownloadDao, files on disk and the download manager, before the
 * adapter shows the items. Row buttons go through onClick to download, pause, delete or cancel,
 * with confirmation dialogs built around the DownloadItem stored in the clicked view's tag.
 * Finished packages are installed on background threads started with this activity, while the
 * install overlay shown by showInstallState decides what the back key does.
 */
package cn.telleto.android.digitize.activity;

import android.app.Dialog;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

import cn.telleto.android.digitize.account.AccountBusiness;
import cn.telleto.android.digitize.account.HttpCallback;
import cn.telleto.android.digitize.account.HttpRequestTask;
import cn.telleto.android.digitize.account.HttpResult;
import cn.telleto.android.digitize.dao.DownloadDao;
import cn.telleto.android.digitize.download.CikuAdapter;
import cn.telleto.android.digitize.download.CikuDownloadManager;
import cn.telleto.android.digitize.download.DownloadItem;
import cn.telleto.android.digitize.download.OfflineInstaller;
import cn.telleto.android.digitize.download.OfflineManifestParser;
import cn.telleto.android.digitize.download.PackageRecord;
import cn.telleto.android.digitize.tools.AppSettings;
import cn.telleto.android.digitize.tools.DeadlineDialogUtil;
import cn.telleto.android.digitize.tools.DialogUtil;
import cn.telleto.android.digitize.tools.FileManagerTool;
import cn.telleto.android.digitize.tools.NetworkUtils;
import cn.telleto.android.digitize.tools.StringUtils;
import cn.telleto.android.digitize.tools.VersionUtil;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

public class OffLineCikuDownLoadActivity extends NavbarActivity implements View.OnClickListener,AdapterView.OnItemClickListener,HttpCallback{
	static final String TAG = OffLineCikuDownLoadActivity.class.getSimpleName();
	private ListView cikuListView = null;
	CikuAdapter adapter = null;
	private View reloadView = null;
	
	private View requestingWaitView = null;
	private TextView requestingWaitTips = null;

	private View installWaitAndProgressView = null;
	private View installWaitView = null;
	private TextView waitTip = null;
	private View installProgressView = null;
	private TextView progressTipTV = null;
	private ProgressBar installProgressBar = null;
	private TextView progressBarNum = null;
	
	/**
	 * Holds the list request that is in flight, or null. requestCikuList cancels it before
	 * starting another, the callbacks null it on completion, and the back key cancels it while the
	 * loading overlay is up.
	 */
	private HttpRequestTask request = null;
	
	CikuDownloadManager downloadManager = null;
	

	private CikuDownloadActionReceiver downloadReceiver = null;
	
	/**
	 * Installed version assumed when an install record carries no tab-separated version part.
	 */
	private static final String DEFAULT_VERSION = "3.0";
	/**
	 * showStopInstallDialog returns without showing anything while this is null.
	 */
	OfflineInstaller installTask = null;
	/**
	 * Receives the what=0 message that installCiku and installDgz send, carrying the item, when no
	 * install package path is found.
	 */
	Handler handler = new CikuDownloadHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_setting_offline_down);
		downloadManager = CikuDownloadManager.getInstance();
		initViews();
		// Runs after initViews because showList and showLoading use the list, adapter and overlay
		// views found there.
		loadCikuList();
		downloadReceiver = new CikuDownloadActionReceiver(this);
		// Because a data scheme is added, only broadcasts of this action whose data URI uses the
		// package scheme match this filter.
		IntentFilter packageFilter = new IntentFilter();
		packageFilter.addAction("cn.dict.android.pro.download_ciku");
		packageFilter.addDataScheme("package");
		registerReceiver(downloadReceiver, packageFilter);
	}

	@Override
	protected void onDestroy() {
		// The null check plus reset means a second pass cannot unregister a receiver that is
		// already gone.
		if (downloadReceiver != null) {
			unregisterReceiver(downloadReceiver);
			downloadReceiver = null;
		}
		AppSettings.getInstance().setIsDownloadCiku(false);
		super.onDestroy();
	}
	
	private void initViews() {
		setTitleResource(R.string.ciku_title);
		this.setTitleViewClickListener(this);
		this.cikuListView = (ListView) findViewById(R.id.cikuListView);
		this.cikuListView.setOnItemClickListener(this);
		this.adapter = new CikuAdapter(this, this);
		this.cikuListView.setAdapter(adapter);
		
		this.reloadView = findViewById(R.id.reloadView);
		this.reloadView.setOnClickListener(this);
		
		this.requestingWaitTips = (TextView) findViewById(R.id.requstingWaitTips);
		this.requestingWaitView = findViewById(R.id.requstingWaitView);
		this.installWaitAndProgressView = findViewById(R.id.installWaitAndProgressView);
		this.installWaitView = findViewById(R.id.installWaitView);
		this.waitTip = (TextView)findViewById(R.id.waitTip);
		this.installProgressView = findViewById(R.id.installProgressView);
		this.progressTipTV = (TextView) findViewById(R.id.progressTipTV);
		this.installProgressBar = (ProgressBar) findViewById(R.id.installProgressBar);
		this.progressBarNum = (TextView)findViewById(R.id.progressBarNum);
	}
	
	private void loadCikuList(){
		List<DownloadItem> items = null;
		// The cached list is used only if it parses to a non-empty list. A file that parses to
		// nothing is deleted, so it is not read again on the next visit.
		String path = FileManagerTool.getFilePath("cikulist.xml", 5);
		if (path != null) {
			String json = FileManagerTool.readFileText(path);
			items = OfflineManifestParser.parseItems(json);
			if (StringUtils.isEmpty(items)) {
				FileManagerTool.deleteFileOrDir(path);
			}
		}
		// Also reached when no cached file path exists. The stored list md5 is reset before the
		// list is fetched from the network.
		if (StringUtils.isEmpty(items)) {
			AppSettings.getInstance().setCikuMd5("");
			requestCikuList();
			
		} else {
			showList(items);
		}
	}
	
	private void requestCikuList(){
		// With no network only a toast shows, and the list and reload views keep their current
		// visibility.
		if (NetworkUtils.isAnyNetworkConnected()) {
			if (this.request != null) {
				this.request.cancelRequest();
				this.request = null;
			}
			showLoading(R.string.net_requesting);
			// Type 24 is the request type that OnHttpResponse and OnHttpError check before acting.
			this.request = new HttpRequestTask(24, this);
			this.request.start("");
		} else {
			DialogUtil.getInstance().showToastResource(this,R.string.no_network, 1000);
		}
	}

	
	private void showList(List<DownloadItem> items) {
		// Statuses are derived before the adapter gets the items, so rows show installed, paused
		// or ready states at once.
		refreshItemStates(items);
		this.reloadView.setVisibility(View.INVISIBLE);
		this.cikuListView.setVisibility(View.VISIBLE);
		this.adapter.setItems(items);
	}

	private void showReloadView() {
		this.reloadView.setVisibility(View.VISIBLE);
		this.cikuListView.setVisibility(View.INVISIBLE);
	}
	
	//更新exe/dgz/cik的状态
	private void refreshItemStates(List<DownloadItem> items) {
		if (StringUtils.isEmpty(items)) {
			return;
		}
		AppSettings appSettings = AppSettings.getInstance();
		for (int i = 0; i < items.size(); i++) {
			DownloadItem item = items.get(i);
			//唯一键：名字+类型
			item.key = item.packageName + item.packageType;
			//从安装记录中判断是否存在已安装的字典，若存在则检查是否需要更新
			//先从安装记录中查找，没有则从配置选项中查找
			String lastKeyStamp = appSettings.getDictEntry(item.id);
			if (StringUtils.isEmpty(lastKeyStamp)) {
				lastKeyStamp = appSettings.getString(item.id, "");
			}
			
			String lastKey = null;
			String lastStamp = DEFAULT_VERSION;
			//记录的数据格式：文件路径\t版本号
			if (!StringUtils.isEmpty(lastKeyStamp)) {
				// lastIndexOf keeps any tab inside the path as part of the key. For example,
				// "dict/a.cik\t3.2" gives key "dict/a.cik" and stamp "3.2", while "dict/a.cik"
				// with no tab gives that key and the default stamp "3.0".
				int index = lastKeyStamp.lastIndexOf('\t');
				if (index >= 0) {
					lastKey = lastKeyStamp.substring(0, index);
					lastStamp = lastKeyStamp.substring(index + 1);
				} else {
					lastKey = lastKeyStamp;
				}
			}
			//若在安装记录中找到对应字典
			if (!StringUtils.isEmpty(lastKey)) {
				if (item.type == 2) {	//type=2 (.exe)
					//若：文件存在，则标记为已安装
					if (FileManagerTool.fileExists(lastKey)) {
						item.status = 4;
					}
				} else if(item.type == 0){/* type=0 (.cik) */
					// 若：在本地找到cik文件且文件大于3MB,则认定为已安装
					if (FileManagerTool.fileExists(lastKey) && FileManagerTool.getFileSize(lastKey) > 3 * 1024 * 1024) {
						item.status = 4;
					}
				} else if(item.type == 3){ /* type=3 (.dgz) */
					//在本地找到dgz文件
					if(FileManagerTool.fileExists(lastKey)){
						item.status = 4;
					}
				}
				// 若：已安装，则检查版本号
				if (item.status == 4) {
					/** 若当前版本号比记录中的要高则更新 */
					if (item.version != null &&
							VersionUtil.compareVersions(item.version, lastStamp) > 0) {
						// The version check compares dot-separated parts numerically, so "3.10"
						// beats "3.9" and "3.1" beats the default "3.0". A null version never
						// marks an update.
						item.status = 5;
						//当前服务器有新文件，判断上次是否下载过该文件且没有完成，若是则标记为其状态为：继续下载
						if (!StringUtils.isEmpty(item.filePath)) {
							// Same progress lookup as for a fresh download below. A matching
							// record turns the update into a resumable download (status 2), or
							// into status 1 if the manager still runs the task.
							PackageRecord p = DownloadDao.queryPackage(item.packageName, item.packageType);
							if (p != null) {
								if (p.kind == 1) { //按文件大小计算进度
									if (item.packageName.equals(p.name) && item.filePath.equals(p.filePath)) {
										item.status = 2;
										// Multiplying by 100L before dividing keeps the math in
										// long and gives whole percents: 1500000 bytes on disk of
										// totalSize 3000000 gives 150000000 / 3000000 = 50.
										item.progress = (int) (FileManagerTool.getFileSize(item.filePath) * 100L / p.totalSize);
									}
								} else if (p.kind == 0) { //按已下载分片计算进度
									if (item.packageName.equals(p.name) && item.filePath.equals(p.filePath) && item.url.equals(p.checksum)) {
										item.status = 2;
										// For slice-based records, progress comes from the summed
										// slice sizes, and the record must also match the item's
										// url through its checksum field.
										item.progress = (int) (DownloadDao.sumSliceSize(item.packageName, item.packageType) * 100L / p.totalSize);
									}
								}
							}
							if (this.downloadManager.isDownloading(item.key)) {
								item.status = 1;
							}
						}
						continue;
					} else {
						/** 版本无需更新：清除残留的下载数据 */
						clearDownloadData(item);
						continue;
					}
				}

				/** 记录存在但对应文件已不存在时，删除该记录 */
				appSettings.removeDictEntry(item.id);
			}
			//安装包已下载完毕，标记为待安装
			if (!StringUtils.isEmpty(item.localPath)) {
				// A non-empty localPath wins over any partial download: leftover download rows and
				// files are cleared and the item is marked ready to install.
				item.status = 3;
				clearDownloadData(item);
				continue;
			}
			//获取该条词库在数据库中的下载记录
			if (!StringUtils.isEmpty(item.filePath)) {
				PackageRecord p = DownloadDao.queryPackage(item.packageName, item.packageType);
				if (p != null) {
					if (p.kind == 1) { //按文件大小计算进度
						if (item.packageName.equals(p.name) && item.filePath.equals(p.filePath)) {
							item.status = 2;
							item.progress = (int) (FileManagerTool.getFileSize(item.filePath) * 100L / p.totalSize);
						}
					} else if (p.kind == 0) { //按已下载分片计算进度
						if (item.packageName.equals(p.name) && item.filePath.equals(p.filePath) && item.url.equals(p.checksum)) {
							item.status = 2;
							item.progress = (int) (DownloadDao.sumSliceSize(item.packageName, item.packageType) * 100L / p.totalSize);
						}
					}
				}
				//暂停状态下若任务仍在执行，则为：正在下载
				if (item.status == 2) {
					if (this.downloadManager.isDownloading(item.key)) {
						item.status = 1;
					}
				} else if (item.status == 0) {
					/** 未找到有效的下载记录：停止任务 */
					if (this.downloadManager.isDownloading(item.key)) {
						// A running task with no matching record is stopped before its files are
						// removed, so the task does not keep writing to a deleted path.
						this.downloadManager.stopTask(item, false, false);
					}
					/** 删除残留的下载内容 */
					clearDownloadData(item);
				}
			}
		}
	}
	//清除下载记录和已下载的文件
	private void clearDownloadData(DownloadItem item) {
		DownloadDao.deleteByPackage(item.packageName,item.packageType);

		FileManagerTool.deleteFileOrDir(item.filePath);
		// Nulling filePath makes the later filePath checks in refreshItemStates skip this item.
		item.filePath = null;
	}

	@Override
	public void showLoading(int backgroundTag) {
		// Only the wait view is toggled. The tip text always changes to the given string resource.
		if (this.requestingWaitView.getVisibility() == View.INVISIBLE) {
			this.requestingWaitView.setVisibility(View.VISIBLE);
		}
		this.requestingWaitTips.setText(backgroundTag);
	}

	@Override
	public void dismissLoading() {
		if (this.requestingWaitView.getVisibility() == View.VISIBLE) {
			this.requestingWaitView.setVisibility(View.INVISIBLE);
			// The text is cleared only when the view was visible. An already hidden view is left
			// as it is.
			this.requestingWaitTips.setText(null);
		}
	}
	
	/**
	 * State 1 shows the wait view with a tip, and state 2 shows the progress bar with progress and
	 * "progress%". Any other state only makes the container visible, with its children unchanged.
	 */
	public void showInstallState(int state, String tip, int progress) {
		if (this.installWaitAndProgressView.getVisibility() != View.VISIBLE) {
			this.installWaitAndProgressView.setVisibility(View.VISIBLE);
		}
		if (state == 1) {
			this.installWaitView.setVisibility(View.VISIBLE);
			this.installProgressView.setVisibility(View.GONE);
			this.waitTip.setText(tip);
		}else if(state == 2){
			this.installWaitView.setVisibility(View.GONE);
			this.installProgressView.setVisibility(View.VISIBLE);
			this.progressTipTV.setText(tip);
			this.installProgressBar.setProgress(progress);
			this.progressBarNum.setText(progress+"%");
		}
	}

	public void hideInstallState() {
		if (this.installWaitAndProgressView.getVisibility() == View.VISIBLE) {
			this.installWaitAndProgressView.setVisibility(View.GONE);
		}
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long row) {
		// The adapter may return null for a position, so a null item ignores the click.
		DownloadItem item = (DownloadItem) adapter.getItem(position);
		if (item != null) {
			// States 3, 4 and 5 reach the default branch and expand the row only while the install
			// package at localPath still exists; otherwise the inner break leaves the row
			// collapsed. State 0 never expands, and any other state expands directly.
			switch (item.status) {
			case 0:
				break;
				
			case 3:
			case 4:
			case 5:
			{
				//如果安装包还存在
				if (!StringUtils.isEmpty(item.localPath)
						&& FileManagerTool.fileExists(item.localPath)) {
					//do nothing
				} else {
					break;
				}
			}
			default:
				this.adapter.toggleExpanded(item.packageName);
				break;
			}
		} 
	}

	@Override
	public void OnHttpResponse(int type, HttpResult result) {
		
		// The loading overlay is dismissed for every response type, before the type 24 check.
		dismissLoading();
		
		if (type == 24) {
			this.request = null;
			
			if (result != null 
				&& AccountBusiness.okStatus.equals(result.status)) {
				// The unchecked cast relies on type 24 results carrying a list of DownloadItem in
				// data.
				List<DownloadItem> items = (List<DownloadItem>)result.data;
				showList(items);

			} else {
				// A null result or a non-ok status is treated like a transport error: toast, then
				// the reload view replaces the list.
				DialogUtil.getInstance().showToastResource(
						getApplicationContext(), R.string.net_requesting_error,
						1000);
				showReloadView();
			}
		}
	}

	@Override
	public void OnHttpError(int type) {
		dismissLoading();
		
		if (type == 24) {
			this.request = null;
			DialogUtil.getInstance().showToastResource(
					getApplicationContext(), R.string.net_requesting_error,
					1000);
			showReloadView();
		}
	}
	
	@Override
	public void onClick(View v) {
		// Every case below depends on the view id. The row buttons also depend on the DownloadItem
		// set as that view's tag.
		if (v == null) {
			return;
		}
		switch (v.getId()) {
		case R.id.cikuDownLoadBtnView:
			onDownloadClick(v);
			break;
		case R.id.delete_ciku_btn:
			showDeleteDialog(v);
			break;
		case R.id.cancle_download_btn:
			showCancelDialog(v);
			break;
		case R.id.title_view:
			finish();
			break;
		case R.id.reloadView:
			// Same reset-and-fetch path as loadCikuList uses when the cache is empty.
			AppSettings.getInstance().setCikuMd5("");
			requestCikuList();
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed here. It closes and cancels a running list request
		// first. During installation it shows a toast in the wait phase or asks to stop in the
		// progress phase. Only when no overlay is up does it finish the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (this.requestingWaitView.getVisibility() == View.VISIBLE) {
				this.requestingWaitView.setVisibility(View.INVISIBLE);
				this.requestingWaitTips.setText(null);
				
				if (this.request != null) {
					this.request.cancelRequest();
					this.request = null;
				}
			}else if(this.installWaitAndProgressView.getVisibility() == View.VISIBLE){
				if(this.installWaitView.getVisibility() == View.VISIBLE){
					DialogUtil.getInstance().showToastResource(this,
							R.string.install_ciku_ing_tip, 1000);
				}else if(this.installProgressView.getVisibility() == View.VISIBLE){
					showStopInstallDialog();
				}
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void showDeleteDialog(View v) {
		DownloadItem item = (DownloadItem) v.getTag();
		if (item == null || this.adapter == null) {
			return;
		}
		// setCancelable(false) means the back key cannot dismiss this dialog, so only its two
		// buttons close it.
		Dialog dialog = new Dialog(this,R.style.MyDialog);
		View view = View.inflate(this,R.layout.dialog_text, null);
		TextView titleTV = (TextView) view.findViewById(R.id.dialog_content_text);
		titleTV.setText(R.string.ciku_delete_tip);
		
		TextView confirm = (TextView) view.findViewById(R.id.sureBtn);
		CikuDownloadDeleteListener downloadDeleteListener = new CikuDownloadDeleteListener(this,dialog,item);
		confirm.setOnClickListener(downloadDeleteListener);
		
		TextView cancel = (TextView) view.findViewById(R.id.cancelBtn);
		CikuDialogCloseListener dialogCloseListener = new CikuDialogCloseListener(this,dialog);
		cancel.setOnClickListener(dialogCloseListener);
		dialog.show();
		dialog.setCancelable(false);
		dialog.setContentView(view);
	}
	
	private void showCancelDialog(View v) {
		DownloadItem item = (DownloadItem) v .getTag();
		if (item == null || this.adapter == null) {
			return;
		}
		Dialog dialog = new Dialog(this,R.style.MyDialog);
		View view = View.inflate(this,R.layout.dialog_text, null);
		TextView titleTV = (TextView) view.findViewById(R.id.dialog_content_text);
		titleTV.setText(R.string.ciku_cancel_tip);
		
		TextView confirm = (TextView) view.findViewById(R.id.sureBtn);
		// The confirm button gets a cancel listener here. The cancel button uses
		// DismissDialogListener rather than the CikuDialogCloseListener used in the delete dialog.
		CikuDownloadCancelListener downloadDeleteListener = new CikuDownloadCancelListener(this,dialog,item);
		confirm.setOnClickListener(downloadDeleteListener);
		
		TextView cancel = (TextView) view.findViewById(R.id.cancelBtn);
		DismissDialogListener dialogCloseListener = new DismissDialogListener(this,dialog);
		cancel.setOnClickListener(dialogCloseListener);
		dialog.show();
		dialog.setCancelable(false);
		dialog.setContentView(view);
	}
	
	private void onDownloadClick(View view){
		DownloadItem item = (DownloadItem) view.getTag();
		if (item == null) {
			return;
		}
		
		// vip and loggedIn are inherited state. Without vip the limit dialog appears and no status
		// is acted on.
		if(!this.vip){
			DeadlineDialogUtil.showLimitDialog(this,loggedIn,1);
			return;
		}

		// Statuses 0, 2 and 5 start or resume a download, status 1 pauses it, status 3 installs,
		// and status 4 and any other status do nothing.
		switch (item.status) {
		case 0:
		case 2:
		case 5:
		{
			// Any pending task in the manager blocks a new one. The check comes before the network
			// checks, so the list-full toast wins.
			if (this.downloadManager.hasPendingTasks()) {
				DialogUtil.getInstance().showToastResource(this,
						R.string.list_full, 1000);
				return;
			}
			if (!NetworkUtils.isAnyNetworkConnected()) {
				DialogUtil.getInstance().showToastResource(this,
						R.string.no_network, 1000);
			} else {
				if (!NetworkUtils.isWifiConnected()) {	//NOTE:先联网后提示wifi
					Dialog dialog = new Dialog(OffLineCikuDownLoadActivity.this,R.style.MyDialog);
					View viewParam = View.inflate(OffLineCikuDownLoadActivity.this,R.layout.dialog_text, null);
					TextView titleTV = (TextView) viewParam.findViewById(R.id.dialog_content_text);
					titleTV.setText(R.string.ciku_wifi_tip);
					TextView confirm = (TextView) viewParam.findViewById(R.id.sureBtn);
					// On a non-wifi network, starting the download is left to this confirm
					// listener instead of addTask below.
					CikuDownloadStartListener cancelDialogListener = new CikuDownloadStartListener(OffLineCikuDownLoadActivity.this,dialog,item);
					confirm.setOnClickListener(cancelDialogListener);
					TextView cancel = (TextView) viewParam.findViewById(R.id.cancelBtn);
					CikuDialogDismissListener dialogCloseListener = new CikuDialogDismissListener(OffLineCikuDownLoadActivity.this,dialog);
					cancel.setOnClickListener(dialogCloseListener);
					dialog.show();
					dialog.setCancelable(false);
					dialog.setContentView(viewParam);
				}else{
					/** 开始下载 */
					this.downloadManager.addTask(item);
				}
			}
			break;
		}
		case 1:
			//修改项目状态为暂停
			if (this.adapter != null) {
				this.downloadManager.stopTask(item, false, false);
				// The status is set to paused locally and the rows are redrawn, without waiting
				// for the manager to report back.
				item.status = 2;
				this.adapter.notifyDataSetChanged();
			}
			break;
		case 3:
			//下载完毕点击按钮开始安装
			startDownload(item);
			break;
		default:
			break;
		}
	}
	
	private void startDownload(DownloadItem item) {
		// The vip check repeats here because this method is also the path from the
		// ready-to-install state.
		if(!this.vip){
			DeadlineDialogUtil.showLimitDialog(this,loggedIn,1);
			return;
		}
		// Type 2 goes through LocalFileLoadThread, type 0 through the cik installer and type 3
		// through the dgz path. Other types do nothing.
		switch (item.type) {
		case 2:
			startDownloadThread(item);
			break;
		case 0:
			/** 安装词库 */
			installCiku(item);
			break;
		case 3://dgz下载后点击安装
			installDgz(item);
			break;
		default:
			break;
		}
	}
	
	private void startDownloadThread(DownloadItem item) {
		LocalFileLoadThread loadTask = new LocalFileLoadThread(this,item);
		loadTask.start();
	}
	
	/** 安装词库 */
	private void installCiku(DownloadItem item) {
		// Location kind 4 is where installCiku and installDgz both look for the downloaded
		// package. An empty result sends the missing-package message to the handler instead of
		// installing.
		String cikuPath = FileManagerTool.getFilePath(item.packageName, 4);
		if (StringUtils.isEmpty(cikuPath)) {//安装包文件不存在
			Message msg = new Message();
			msg.what = 0;
			msg.obj = item;
			handler.sendMessage(msg);
		} else {
			// The wait state is shown before the thread starts, so the back key already gets the
			// install-in-progress toast while the thread sets up.
			showInstallState(1,getString(R.string.install_ciku_init),0);
			new CikuInstallThread(this,item,cikuPath).start();
		}
	}
	/** 安装dgz */
	private void installDgz(DownloadItem item) {
		String dgzPath = FileManagerTool.getFilePath(item.packageName,4);
		if (StringUtils.isEmpty(dgzPath)) {
			//安装包文件不存在
			Message msg = new Message();
			msg.what = 0;
			msg.obj = item;
			handler.sendMessage(msg);
		} else {
			showInstallState(1,getString(R.string.install_dgz_ing),0);
			// The dgz package is passed to DictDecryptThread after the wait overlay appears, in
			// the same order as installCiku.
			new DictDecryptThread(this,item,dgzPath).start();
		}
	}
	
	//显示停止安装的Dialog
	private void showStopInstallDialog() {
		if (this.installTask == null) {
			return;
		}
		Dialog dialog = new Dialog(this,R.style.MyDialog);
		View view = View.inflate(this, R.layout.dialog_text, null);
		TextView titleTV = (TextView)view.findViewById(R.id.dialog_content_text);
		titleTV.setText(getString(R.string.install_ciku_stop));
		TextView confirm = (TextView)view.findViewById(R.id.sureBtn);
		CikuStopDownloadListener cikuStopDownloadListener = new CikuStopDownloadListener(this,dialog);
		confirm.setOnClickListener(cikuStopDownloadListener);
		TextView cancle = (TextView)view.findViewById(R.id.cancelBtn);
		CikuDialogCloseListener cancleBtnListener = new CikuDialogCloseListener(this,dialog);
		cancle.setOnClickListener(cancleBtnListener);
		// Unlike the delete and cancel dialogs, setCancelable is not called here, so the dialog
		// keeps the platform default.
		dialog.show();
		dialog.setContentView(view);
	}
	
}
