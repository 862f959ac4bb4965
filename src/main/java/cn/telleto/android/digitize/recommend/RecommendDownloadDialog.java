/*
 * Shows one recommended item's details in a themed dialog whose yes and no buttons go to
 * DialogClickListener. The constructor sets the layout and finds the views. bind stores info,
 * which the listener reads on a yes click, and fills the image, name, developer, size and detail
 * views.
 */
package cn.telleto.android.digitize.recommend;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import cn.telleto.android.digitize.imagecache.AsyncImageView;
import cn.telleto.android.digitize.imagecache.ImageLoader;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

public class RecommendDownloadDialog extends Dialog {
	private Activity activity = null; // activity
	private AsyncImageView image;
	private TextView name; // 名称
	private TextView developer; // 开发商
	private TextView size; // 大小
	private TextView detail; // 简介
	/**
	 * Package-visible so that DialogClickListener can read the bound item's name and download URL.
	 */
	RecommendItem info;
	private int imageWidth = 0; // 图片框宽度
	private int imageHeight = 0; // 图片框高度
	private View.OnClickListener clickListener = new DialogClickListener(this);

	/**
	 * 构造方法
	 * 
	 * @param context
	 */
	public RecommendDownloadDialog(Context context) {
		super(context, R.style.RecommendDialogTheme);
		// The layout is set before the findViewById calls, which find nothing until it is.
		setContentView(R.layout.recommend_download_dialog);
		// The context must be an Activity or this cast throws; its resources supply the px64 image
		// size.
		activity = (Activity) context;
		imageWidth = activity.getResources().getDimensionPixelSize(
				R.dimen.px64);
		imageHeight = imageWidth;
		image = (AsyncImageView) findViewById(R.id.recommend_download_dialog_img);
		name = (TextView) findViewById(R.id.recommend_download_dialog_name);
		developer = (TextView) findViewById(R.id.recommend_download_dialog_developer);
		size = (TextView) findViewById(R.id.recommend_download_dialog_size);
		detail = (TextView) findViewById(R.id.recommend_download_dialog_detail);
		findViewById(R.id.recommend_download_dialog_yes).setOnClickListener(
				clickListener);
		findViewById(R.id.recommend_download_dialog_no).setOnClickListener(
				clickListener);
	}

	/**
	 * bind数据
	 * 
	 * @param info
	 */
	public void bind(RecommendItem info) {
		this.info = info;
		// info must be non-null; the image is fully configured before loadBitmap, and a returned
		// bitmap is shown at once.
		image.url = this.info.picture;
		image.width = imageWidth;
		image.height = imageHeight;
		image.mode = 1;
		image.forceReload = false;
		Bitmap bmp = ImageLoader.getInstance().loadBitmap(
				image);
		if (bmp != null) {
			image.setImageBitmap(bmp);
		}
		// Each label comes from a string resource with the value appended, e.g. the name label
		// followed by the item name; detail is shown alone.
		name.setText(activity
				.getString(R.string.recommend_download_dialog_name)
				+ this.info.name);
		developer.setText(activity
				.getString(R.string.recommend_download_dialog_developer)
				+ this.info.developer);
		size.setText(activity.getString(R.string.recommend_download_dialog_size)
				+ this.info.size);
		detail.setText(this.info.detail);
	}
}
