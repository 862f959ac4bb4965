/*
 * Feeds an expandable list with LessonGroup rows whose sub-lessons are DownloadItem children.
 * setGroups swaps the data and triggers a redraw, and the count and lookup methods bounds-check
 * positions, returning 0 or null instead of throwing. Group rows take their button look from the
 * state CikuDownloadManager computes for the group. Child rows show one item's word, size and
 * button, animating the button while status is 4. Both row kinds reuse recycled views through
 * holders kept in the view tag, and all buttons share the one click listener given to the
 * constructor.
 */
package cn.telleto.android.digitize.lesson;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telleto.android.digitize.download.CikuDownloadManager;
import cn.telleto.android.digitize.download.DownloadItem;
import cn.telleto.android.digitize.tools.StringUtils;
import cn.telleto.android.digitize.view.LessonDownLoadChildBtn;
import cn.telleto.android.digitize.view.LessonDownLoadGroupBtn;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

import java.util.Iterator;
import java.util.List;

public class LessonDownloadAdapter extends BaseExpandableListAdapter {
	private Context context = null;
	private View.OnClickListener clickListener = null;
	/**
	 * Raw list cast to LessonGroup without checks; null is treated as zero groups.
	 */
	private List groups = null;

	public LessonDownloadAdapter(Context context, View.OnClickListener listener) {
		this.context = context;
		clickListener = listener;
	}

	public List getGroups() {
		return groups;
	}

	public void setGroups(List groups) {
		this.groups = groups;
		notifyDataSetChanged();
	}

	/**
	 * Scans each group's sub-lessons in order and returns the first DownloadItem whose packageName
	 * equals the argument, or null for an empty name, empty groups or no match; the labelled break
	 * leaves both loops with item still holding the match.
	 */
	public DownloadItem findChildByPackage(String packageName) {
		DownloadItem item = null;

		if (!StringUtils.isEmpty(packageName)) {
			outer: if (!StringUtils.isEmpty(groups)) {
				Iterator iter1 = groups.iterator();

				while (iter1.hasNext()) {
					LessonGroup group = (LessonGroup) iter1.next();
					List list = group.getSubLessons();

					if (!StringUtils.isEmpty(list)) {
						Iterator iter2 = list.iterator();

						while (iter2.hasNext()) {
							item = (DownloadItem) iter2.next();

							if (packageName.equals(item.packageName)) {
								break outer;
							}
						}
					}

					// Reached only after a whole group was checked without a match, so the last
					// child examined is cleared; otherwise a miss in the final group would return
					// that group's last child.
					item = null;
				}
			}
		}

		return item;
	}

	@Override
	public int getGroupCount() {
		return groups == null ? 0 : groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		int count = 0;

		if (groups != null && groupPosition < groups.size() && groupPosition >= 0) {
			LessonGroup group = (LessonGroup) groups.get(groupPosition);

			if (group != null) {
				List list = group.getSubLessons();
				count = list == null ? 0 : list.size();
			}
		}

		return count;
	}

	@Override
	public Object getGroup(int groupPosition) {
		if (groups != null && groupPosition < groups.size() && groupPosition >= 0) {
			return groups.get(groupPosition);
		} else {
			return null;
		}
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		if (groups != null && groupPosition < groups.size() && groupPosition >= 0) {
			LessonGroup group = (LessonGroup) groups.get(groupPosition);

			if (group != null) {
				List list = group.getSubLessons();

				if (list != null && childPosition < list.size() && childPosition >= 0) {
					return list.get(childPosition);
				} else {
					return null;
				}
			} else {
				return null;
			}
		} else {
			return null;
		}
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * Only the child position is used, so children at the same index in different groups share an
	 * id; hasStableIds reports false accordingly.
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	/**
	 * Builds or reuses a group row; for an out-of-range position convertView is returned as given,
	 * which may be null.
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		LessonGroupHolder holder = null;

		if (groups != null && groupPosition < groups.size() && groupPosition >= 0) {
			LessonGroup group = (LessonGroup) groups.get(groupPosition);

			if (convertView == null) {
				holder = new LessonGroupHolder(this);

				convertView = View.inflate(context, R.layout.lesson_download_group, null);
				holder.lineView = convertView.findViewById(R.id.groupLine);
				holder.arrowView = (ImageView) convertView.findViewById(R.id.groupArrow);
				holder.titleView = (TextView) convertView.findViewById(R.id.groupTitle);
				holder.downloadBtn = (LessonDownLoadGroupBtn) convertView.findViewById(R.id.groupBtn);

				convertView.setTag(holder);
			} else {
				holder = (LessonGroupHolder) convertView.getTag();
			}

			// The divider is hidden only on the first group, so rows are separated without a line
			// at the top of the list.
			if (groupPosition == 0) {
				holder.lineView.setVisibility(View.GONE);
			} else {
				holder.lineView.setVisibility(View.VISIBLE);
			}

			// INVISIBLE rather than GONE keeps the button's space while collapsed, so the title
			// does not shift when the group expands.
			if (isExpanded) {
				holder.arrowView.setImageResource(R.drawable.lesson_download_expand);
				holder.downloadBtn.setVisibility(View.VISIBLE);
			} else {
				holder.arrowView.setImageResource(R.drawable.lesson_download_collapse);
				holder.downloadBtn.setVisibility(View.INVISIBLE);
			}

			// States 3, 1 and 0 each set a label, text colour and background from resources; any
			// other value leaves a recycled row's previous look in place, though setIndex below
			// still records the new value.
			int index = CikuDownloadManager.getInstance().computeListState(group);

			switch (index) {
				case 3: {
					holder.downloadBtn.setText(R.string.lesson_group_download_complete);
					holder.downloadBtn.setTextColor(Color.parseColor("#727272"));
					holder.downloadBtn.setBackgroundResource(R.drawable.btn_lesson_group_bg2);
					break;
				}

				case 1: {
					holder.downloadBtn.setText(R.string.lesson_group_download_pause);
					holder.downloadBtn.setTextColor(Color.parseColor("#00abde"));
					holder.downloadBtn.setBackgroundResource(R.drawable.btn_lesson_group_bg1);
					break;
				}

				case 0: {
					holder.downloadBtn.setText(R.string.lesson_group_download_no);
					holder.downloadBtn.setTextColor(Color.parseColor("#00abde"));
					holder.downloadBtn.setBackgroundResource(R.drawable.btn_lesson_group_bg1);
					break;
				}
			}

			// Set on every bind because a recycled row may have shown a different group before.
			holder.downloadBtn.setIndex(index);
			holder.downloadBtn.setItems(group.getSubLessons());
			holder.downloadBtn.setOnClickListener(clickListener);

			holder.titleView.setText(group.getWord());
		}

		return convertView;
	}

	/**
	 * Binds one DownloadItem; an out-of-range position or null group returns convertView
	 * unchanged.
	 */
	@Override
	public View getChildView(int groupPosition, int childPosition,
		boolean isLastChild, View convertView, ViewGroup parent) {
		LessonChildHolder holder = null;

		if (groups != null && groupPosition < groups.size() && groupPosition >= 0) {
			LessonGroup group = (LessonGroup) groups.get(groupPosition);

			if (group != null) {
				List list = group.getSubLessons();

				if (list != null && childPosition < list.size() && childPosition >= 0) {
					DownloadItem item = (DownloadItem) list.get(childPosition);

					if (convertView == null) {
						holder = new LessonChildHolder(this);

						convertView = View.inflate(context, R.layout.lesson_download_child, null);
						holder.lineView = convertView.findViewById(R.id.childLine);
						holder.titleView = (TextView) convertView.findViewById(R.id.childTitle);
						holder.numView = (TextView) convertView.findViewById(R.id.childNum);
						holder.downloadBtn = (LessonDownLoadChildBtn) convertView.findViewById(R.id.childBtn);

						convertView.setTag(holder);
					} else {
						holder = (LessonChildHolder) convertView.getTag();
					}

					holder.titleView.setText(item.word);
					// item.size is already display text, such as "2.5MB" from
					// LessonParser.formatSize.
					holder.numView.setText(item.size);
					holder.downloadBtn.setTask(item);
					holder.downloadBtn.setOnClickListener(clickListener);

					// Status 4 starts anim_lesson_install at constant speed via a linear
					// interpolator; any other status cancels and clears an animation left on a
					// recycled button, or it would keep running on a row now showing another item.
					if (item.status == 4) {
						Animation anim = AnimationUtils.loadAnimation(context, R.anim.anim_lesson_install);
						anim.setInterpolator(new LinearInterpolator());
						holder.downloadBtn.startAnimation(anim);
					} else {
						Animation anim = holder.downloadBtn.getAnimation();

						if (anim != null) {
							anim.cancel();
							holder.downloadBtn.setAnimation(null);
						}
					}
				}
			}
		}

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
}
