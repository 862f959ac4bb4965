/*
 * Builds one AsyncImageView per page from a list of image strings. http URLs are served from the
 * ImageLoader cache, and anything else is treated as a drawable resource name, with
 * trade_viewpager_default as the last fallback. getItemPosition always answers POSITION_NONE, so
 * the notifyDataSetChanged in setImages makes the pager drop and rebuild every page.
 */
package cn.telleto.android.digitize.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import cn.telleto.android.digitize.app.DigitizeApplication;
import cn.telleto.android.digitize.imagecache.AsyncImageView;
import cn.telleto.android.digitize.imagecache.ImageLoader;
import cn.telleto.android.digitize.tools.ResourceIdCache;
import cn.telleto.android.digitize.tools.StringUtils;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

import java.util.List;

/**
 * 产品viewpager适配器，显示网络或本地图片
 */
public class ProductTradePagerAdapter extends PagerAdapter {
	List images = null;
	Activity activity = null;

	public ProductTradePagerAdapter(Activity activity) {
		this.activity = activity;
	}

	public void setImages(List images) {
		this.images = images;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		String image = (String) images.get(position);
		AsyncImageView imageView = new AsyncImageView(activity);
		if (!StringUtils.isEmpty(image) && image.startsWith("http://")&&image.contains(".")) {
			imageView.url = image;
			imageView.width = -1;
			imageView.height = -1;
			Bitmap bitmap = ImageLoader.getInstance().getBitmap(imageView);
			if(bitmap!=null){
				imageView.setImageBitmap(bitmap);
			}else{
				// 缓存中没有时，按图片文件名查找本地资源
				int nameStart = image.lastIndexOf("/") + 1;
				int nameEnd = image.lastIndexOf(".");
				String name = image.substring(nameStart,
						nameEnd >= nameStart ? nameEnd : image.length());
				int imageId = ResourceIdCache.getDrawableId(DigitizeApplication
						.getInstance().getApplicationContext(), name);
				if (imageId != 0) {
					imageView.setImageResource(imageId);
				} else {
					imageView.setImageResource(R.drawable.trade_viewpager_default);
				}
			}
		} else {
			int imageId = ResourceIdCache.getDrawableId(DigitizeApplication
					.getInstance().getApplicationContext(), image);
			if (imageId != 0) {
				imageView.setImageResource(imageId);
			} else {
				imageView.setImageResource(R.drawable.trade_viewpager_default);
			}
		}
		container.addView(imageView, 0);
		// The view itself is the page key, which matches the identity check in isViewFromObject
		// and the cast in destroyItem.
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
