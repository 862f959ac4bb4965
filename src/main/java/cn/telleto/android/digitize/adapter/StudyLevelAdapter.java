/*
 * Shows the tag list of one ItemInfo as rows, each pairing a title with a CircleStateView. getView
 * picks one of three binders per item. Disabled items, and enabled items that are selected and
 * visible, get the progress look. Enabled items that are not selected get the lock look, and
 * enabled, selected but invisible items get the download look. Each binder resolves colour and
 * string resources by name through ResourceIdCache and ends with the same no-argument call on the
 * state view, made after all values are set.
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

public class StudyLevelAdapter extends BaseAdapter {
	/**
	 * May be null after the no-argument constructor; getCount then reports zero until setRoot
	 * supplies a root. setRoot does not notify the list.
	 */
	private ItemInfo root;
	@Override
	public Object getItem(int position) {
		return getStudyItem(position);
	}

	public StudyLevelAdapter() {

	}

	public StudyLevelAdapter(ItemInfo root) {
		this.root = root;
	}

	@Override
	public int getCount() {
		return root != null && !StringUtils.isEmpty(root.getTags()) ? root.getTags().size() : 0;
	}

    public ItemInfo getStudyItem(int position) {
		// Needs a non-null root and a position inside its tag list; getView only asks for
		// positions below getCount.
		return  (ItemInfo)root.getTags().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CircleStateViewHolder holder = null;
		if (convertView == null) {
			// Inflated with the application context and no parent, so the layout parameters on the
			// row layout's root are not applied.
			convertView = LayoutInflater.from(DigitizeApplication.getInstance().getApplicationContext()).inflate(R.layout.item_study_level_1, null);
			holder = new CircleStateViewHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.studyNameTextView);
            holder.circleStateView = (CircleStateView) convertView.findViewById(R.id.circleStateView);
			convertView.setTag(holder);
		} else {
			holder = (CircleStateViewHolder) convertView.getTag();
		}

        ItemInfo studyItem = getStudyItem(position);

		if (studyItem!=null) {
			
			if(studyItem.isEnabled()){
				 if(!studyItem.isSelected() && studyItem.isEnabled()){

					 bindLocked(studyItem, holder);
					
				} else {
					

					if (studyItem.isVisible()) {
						bindProgress(studyItem,holder);
					} else {
						bindDownload(studyItem, holder);
					}

				}
			}else{
				bindProgress(studyItem,holder);
			}
		}
		return convertView;
	}

    private void bindProgress(ItemInfo item, CircleStateViewHolder holder) {
        holder.textView.setText(item.getTitle());
		holder.textView.setTextColor(DigitizeApplication.getInstance().getApplicationContext().getResources().getColor(R.color.main_color) );

        int process = 0;
		// Handles the case where both values are zero: the result stays 100 because the count
		// branch below is skipped. A zero count with a non-zero version stays at 0.
		if(item.getVersion() == item.getCount()){
			process = 100;
		}
		if(item.getCount()!=0){
			// Percentage of count over version, so a count of 150 with a version of 300 gives 50.
			// The cast truncates, so 299 of 300 gives 99, and 100 appears only once count reaches
			// version.
			float count = item.getCount()*100.0f / item.getVersion();
			if(count<1.0f){
				// Any started item shows at least 1; a count of 2 with a version of 500 gives 0.4,
				// which is raised to 1.
				process =1;
			}else{
				process = (int) count;
			}
		}
		holder.circleStateView.a(ResourceIdCache.getColorId("csv_whole_foreground_done"));
		holder.circleStateView.b(ResourceIdCache.getColorId("csv_inner_background_undone"));

		// Only exactly 100 switches to the done colours. The title colour is resolved through
		// resources here, while the state view calls receive the ids straight from getColorId.
		if(process==100){
			holder.circleStateView.c(ResourceIdCache.getColorId("csv_inner_text_done"));
			holder.circleStateView.e(ResourceIdCache.getColorId("csv_stroke_done"));
			holder.circleStateView.d(ResourceIdCache.getColorId("csv_inner_water_done"));
			int filledColorId = DigitizeApplication.getInstance().getApplicationContext().getResources().getColor(ResourceIdCache.getColorId("csv_outter_text_done"));
			holder.textView.setTextColor(filledColorId);
		}else{
			holder.circleStateView.c(ResourceIdCache.getColorId("csv_inner_text_undone"));
			holder.circleStateView.e(ResourceIdCache.getColorId("csv_stroke_undone"));
			holder.circleStateView.d(ResourceIdCache.getColorId("csv_inner_water_undone"));
			int filledColorId = DigitizeApplication.getInstance().getApplicationContext().getResources().getColor(ResourceIdCache.getColorId("csv_outter_text_undone"));
			holder.textView.setTextColor(filledColorId);
		}
		holder.circleStateView.g(process);
		holder.circleStateView.a(String.valueOf(item.getVersion()));
		holder.circleStateView.a();
    }

    private void bindDownload(ItemInfo item, CircleStateViewHolder holder) {
        holder.textView.setText(item.getTitle());
		int textColorId = DigitizeApplication.getInstance().getApplicationContext().getResources().getColor(ResourceIdCache.getColorId("csv_outter_text_download"));
        holder.textView.setTextColor(textColorId );

		holder.circleStateView.a(ResourceIdCache.getColorId("csv_whole_foreground_done"));
		holder.circleStateView.b(ResourceIdCache.getColorId("csv_inner_background_download"));
		holder.circleStateView.e(ResourceIdCache.getColorId("csv_stroke_download"));
		holder.circleStateView.a(DigitizeApplication.getInstance().getIconTypeface());
		holder.circleStateView.c(ResourceIdCache.getColorId("csv_inner_text_download"));
		// The download look shows a string resource in the icon typeface, where the progress look
		// shows the version number.
		holder.circleStateView.a(ResourceIdCache.getStringResource("csv_download"));
		holder.circleStateView.a();
    }

    private void bindLocked(ItemInfo item, CircleStateViewHolder holder) {
        holder.textView.setText(item.getTitle());

		int textColorId = DigitizeApplication.getInstance().getApplicationContext().getResources().getColor(ResourceIdCache.getColorId("csv_outter_text_lock"));
        holder.textView.setTextColor(textColorId);

		holder.circleStateView.a(ResourceIdCache.getColorId("csv_whole_foreground_done"));
		holder.circleStateView.b(ResourceIdCache.getColorId("csv_inner_background_lock"));
		holder.circleStateView.e(ResourceIdCache.getColorId("csv_stroke_lock"));
		holder.circleStateView.a(DigitizeApplication.getInstance().getIconTypeface());
		holder.circleStateView.c(ResourceIdCache.getColorId("csv_inner_text_lock"));
		holder.circleStateView.a(ResourceIdCache.getStringResource("csv_lock"));
		holder.circleStateView.a();
    }

    public void setRoot(ItemInfo root)
	{
		this.root = root;
	}


}
