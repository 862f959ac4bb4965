/*
 * Lists recommended items as rows with a square image, name, summary and download button, and
 * serves as the click listener for every download button. Each button carries its row position as
 * a tag, so onClick finds the item and startDownload records its name and opens its URL with
 * ACTION_VIEW in a new task.
 */
package cn.telleto.android.digitize.recommend;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.telleto.android.digitize.analytics.StatisticsManager;
import cn.telleto.android.digitize.imagecache.AsyncImageView;
import cn.telleto.android.digitize.imagecache.ImageLoader;
import cn.telleto.android.digitize.tools.StringUtils;
import cn.telleto.android.digitize.view.FontTextView;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

import java.util.List;

public class RecommendAdapter extends BaseAdapter implements View.OnClickListener {
	private int imageWidth = 0; // 图片框宽度
	private int imageHeight = 0; // 图片框高度
	private Activity activity; // activity上下文
	private List items; // data

	public RecommendAdapter(Activity activity) {
		this.activity = activity;
		imageWidth = activity.getResources().getDimensionPixelSize(R.dimen.px64);
		// Height equals width, giving a square image box the size of the px64 dimension.
		imageHeight = imageWidth;
	}

	public void setItems(List items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return !StringUtils.isEmpty(items) ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Positions outside 0 to count-1 give null, and when the count is 0 every position fails,
		// so items is never read then.
		return (position > -1 && position < getCount()) ? items.get(position)
				: null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecommendViewHolder holder;
		// A row view is inflated only when none is offered for reuse; its child views are found
		// once and kept in a holder stored as the view's tag.
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.recommend_item, null);
			holder = new RecommendViewHolder(this);
			holder.image = (AsyncImageView) convertView
					.findViewById(R.id.recommend_item_img);
			holder.name = (TextView) convertView
					.findViewById(R.id.recommend_item_name);
			holder.summary = (TextView) convertView
					.findViewById(R.id.recommend_item_summary);
			holder.download = (FontTextView) convertView
					.findViewById(R.id.recommend_item_download);
			convertView.setTag(holder);
		} else {
			holder = (RecommendViewHolder) convertView.getTag();
		}
		RecommendItem info = (RecommendItem) getItem(position);
		// A null item leaves the row as inflated or reused; otherwise the image view is fully
		// configured before loadBitmap, and a returned bitmap is shown at once.
		if (info != null) {
			holder.image.context = activity;
			holder.image.url = info.picture;
			holder.image.width = imageWidth;
			holder.image.height = imageHeight;
			holder.image.mode = 1;
			holder.image.forceReload = false;
			Bitmap bmp = ImageLoader.getInstance()
					.loadBitmap(holder.image);
			if (bmp != null) {
				holder.image.setImageBitmap(bmp);
			}
			holder.name.setText(info.name);
			holder.summary.setText(info.summary);
			// onClick reads this tag to find the item, so it is reset each time a reused view is
			// bound.
			holder.download.setTag(position);
			holder.download.setOnClickListener(this);
		}
		return convertView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.recommend_item_download:
			// Reads the position stored by getView and fetches the item straight from the list.
			int position = (Integer) v.getTag();
			RecommendItem info = (RecommendItem) items.get(position);
			startDownload(info);
			break;
		default:
			break;
		}
	}

	private void startDownload(RecommendItem info) {
		if (!StringUtils.isEmpty(info.name)) {
			StatisticsManager.getInstance().record(info.name);
		}
		Uri uri = Uri.parse(info.downloadUrl);
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(it);
	}
}
