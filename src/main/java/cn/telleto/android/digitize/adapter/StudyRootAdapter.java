/*
 * Backs the root study list, turning each tag of the current ItemInfo into a row with a name and a
 * CircleStateView built from item_root_study_v1. The item's state decides the look. Progress is
 * used for disabled items and for enabled, selected, visible ones. Lock is used for enabled items
 * that are not selected, and download for enabled, selected, invisible ones. Colours and labels
 * are looked up by csv_ resource name through ResourceIdCache.
 */
package cn.telleto.android.digitize.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.telleto.android.digitize.app.DigitizeApplication;
import cn.telleto.android.digitize.model2.ItemInfo;
import cn.telleto.android.digitize.tools.ResourceIdCache;
import cn.telleto.android.digitize.tools.StringUtils;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;
import cn.normevel.android.circlestateview.CircleStateView;

public class StudyRootAdapter extends BaseAdapter {
	/**
	 * Null until a constructor or setRoot provides it. getCount guards for that, but getStudyItem
	 * expects a non-null root and a position below getCount.
	 */
	private ItemInfo root;

	@Override
	public Object getItem(int position) {
		return getStudyItem(position);
	}

	public StudyRootAdapter() {

	}

	public StudyRootAdapter(ItemInfo root) {
		this.root = root;
	}

	@Override
	public int getCount() {
		// Zero when there is no root or when StringUtils.isEmpty reports its tag list empty.
		return root != null && !StringUtils.isEmpty(root.getTags()) ? root.getTags()
				.size() : 0;
	}

	public ItemInfo getStudyItem(int position) {
		return (ItemInfo) root.getTags().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StudyRootViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(
					DigitizeApplication.getInstance().getApplicationContext())
					.inflate(R.layout.item_root_study_v1, null);
			// The holder keeps the two looked-up views in the row's tag so later calls skip
			// findViewById.
			holder = new StudyRootViewHolder();
			holder.name = (TextView) convertView
					.findViewById(R.id.studyNameTextView);
			holder.stateView = (CircleStateView) convertView
					.findViewById(R.id.circleStateView);
			convertView.setTag(holder);
		} else {
			holder = (StudyRootViewHolder) convertView.getTag();
		}

		// Each branch sets the name text and colour, since reused rows keep the previous item's
		// values.
		ItemInfo studyItem = getStudyItem(position);

		if (studyItem != null) {

			if (studyItem.isEnabled()) {
				if (!studyItem.isSelected() && studyItem.isEnabled()) {

					bindLocked(studyItem, holder);

				} else {

					if (studyItem.isVisible()) {
						bindProgress(studyItem, holder);
					} else {
						bindDownload(studyItem, holder);
					}

				}
			} else {
				bindProgress(studyItem, holder);
			}
		}
		return convertView;
	}

	private void bindProgress(ItemInfo item, StudyRootViewHolder holder) {
		holder.name.setText(item.getTitle());
		holder.name.setTextColor(DigitizeApplication.getInstance()
				.getApplicationContext().getResources()
				.getColor(R.color.main_color));

		int process = 0;
		// Equal values give 100 up front, which matters when both are zero and the division below
		// is skipped; a zero count with any other version leaves 0.
		if (item.getVersion() == item.getCount()) {
			process = 100;
		}
		if (item.getCount() != 0) {
			// A count of 40 with a version of 80 gives 50.0, cast to 50. A count of 1 with a
			// version of 300 gives about 0.33, which is raised to 1 so any started item shows some
			// progress.
			float count = item.getCount() * 100.0f / item.getVersion();
			if (count < 1.0f) {
				process = 1;
			} else {
				process = (int) count;
			}
		}
		holder.stateView.a(ResourceIdCache
				.getColorId("csv_whole_foreground_done"));
		holder.stateView.b(ResourceIdCache
				.getColorId("csv_inner_background_undone"));

		// Only a full 100 takes the done palette; 99.9 truncates to 99 and still counts as undone.
		if (process == 100) {
			holder.stateView.c(ResourceIdCache.getColorId("csv_inner_text_done"));
			holder.stateView.e(ResourceIdCache.getColorId("csv_stroke_done"));
			holder.stateView.d(ResourceIdCache
					.getColorId("csv_inner_water_done"));
			int filledColorId = DigitizeApplication.getInstance()
					.getApplicationContext().getResources()
					.getColor(ResourceIdCache.getColorId("csv_outter_text_done"));
			holder.name.setTextColor(filledColorId);
		} else {
			holder.stateView.c(ResourceIdCache
					.getColorId("csv_inner_text_undone"));
			holder.stateView.e(ResourceIdCache.getColorId("csv_stroke_undone"));
			holder.stateView.d(ResourceIdCache
					.getColorId("csv_inner_water_undone"));
			int filledColorId = DigitizeApplication.getInstance()
					.getApplicationContext().getResources()
					.getColor(ResourceIdCache
							.getColorId("csv_outter_text_undone"));
			holder.name.setTextColor(filledColorId);
		}
		holder.stateView.g(process);
		// The label passed here is the item's version value as text.
		holder.stateView.a(String.valueOf(item.getVersion()));
		holder.stateView.a();
	}

	private void bindDownload(ItemInfo item, StudyRootViewHolder holder) {
		holder.name.setText(item.getTitle());
		int textColorId = DigitizeApplication.getInstance()
				.getApplicationContext()
				.getResources()
				.getColor(ResourceIdCache.getColorId("csv_outter_text_download"));
		holder.name.setTextColor(textColorId);

		holder.stateView.a(ResourceIdCache
				.getColorId("csv_whole_foreground_done"));
		holder.stateView.b(ResourceIdCache
				.getColorId("csv_inner_background_download"));
		holder.stateView.e(ResourceIdCache.getColorId("csv_stroke_download"));
		// Download and lock rows swap in the application's icon typeface and use a named string
		// resource as the label, where the progress look passes the version number.
		holder.stateView.a(DigitizeApplication.getInstance()
				.getIconTypeface());
		holder.stateView.c(ResourceIdCache
				.getColorId("csv_inner_text_download"));
		holder.stateView.a(ResourceIdCache
				.getStringResource("csv_download"));
		holder.stateView.a();
	}

	private void bindLocked(ItemInfo item, StudyRootViewHolder holder) {
		holder.name.setText(item.getTitle());
		int textColorId = DigitizeApplication.getInstance()
				.getApplicationContext()
				.getResources()
				.getColor(ResourceIdCache.getColorId("csv_outter_text_lock"));
		holder.name.setTextColor(textColorId);

		holder.stateView.a(ResourceIdCache
				.getColorId("csv_whole_foreground_done"));
		holder.stateView.b(ResourceIdCache
				.getColorId("csv_inner_background_lock"));
		holder.stateView.e(ResourceIdCache.getColorId("csv_stroke_lock"));
		holder.stateView.a(DigitizeApplication.getInstance()
				.getIconTypeface());
		holder.stateView.c(ResourceIdCache.getColorId("csv_inner_text_lock"));
		holder.stateView.a(ResourceIdCache
				.getStringResource("csv_lock"));
		holder.stateView.a();
	}

	public void setRoot(ItemInfo root) {
		this.root = root;
	}
}
