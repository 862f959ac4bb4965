/*
 * Pages through a list of guide Drawables using the View-based PagerAdapter callbacks, inflating
 * the page layout for each page and casting the container to ViewPager. When showEnterButton is
 * on, the last page also shows an entry image wired to a GuidanceClickListener for this adapter.
 * No page state is saved or restored.
 */
package cn.telleto.android.digitize.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import cn.telleto.android.digitize.tools.StringUtils;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

import java.util.List;

/**
 * Pager adapter
 */
public class UserGuidanceAdapter extends PagerAdapter {

	private List guides = null;
	Activity activity;
	private boolean showEnterButton = false;

	public UserGuidanceAdapter(List guides, Activity activity) {
		this.guides = guides;
		this.activity = activity;
	}

	/**
	 * Only stored; pages already created keep their button state until the pager instantiates them
	 * again.
	 */
	public void setShowEnterButton(boolean showEnterButton) {
		this.showEnterButton = showEnterButton;
	}

	@Override
	public void finishUpdate(View arg0) {

	}

	@Override
	public int getCount() {
		return StringUtils.isEmpty(guides) ? 0 : guides.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		View page = activity.getLayoutInflater().inflate(R.layout.page, null);
		ImageView guide = ((ImageView) page.findViewById(R.id.imageId));

		ImageView entry = ((ImageView) page.findViewById(R.id.entryMainView));
		// Each guide entry must be a Drawable.
		Drawable drawable = ((Drawable) guides.get(position));
		guide.setImageDrawable(drawable);

		if (showEnterButton && position == this.getCount() - 1) {
			DisplayMetrics metrics = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
			// Lifts the button by a fifth of the display height, so 384 px on a screen 1920 px
			// tall.
			entry.setPadding(0, 0, 0, metrics.heightPixels / 5);
			entry.setVisibility(View.VISIBLE);
			entry.setOnClickListener(new GuidanceClickListener(this));
		} else {
			entry.setVisibility(View.GONE);
		}

		((ViewPager) container).addView(page, 0);
		// The page view is its own key, which matches the identity test in isViewFromObject.
		return page;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == ((View) arg1);
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {

	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View arg0) {

	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}
}
