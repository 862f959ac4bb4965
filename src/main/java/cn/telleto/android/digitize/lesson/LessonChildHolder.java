/*
 * Caches the views of one child row in the lesson download list; LessonDownloadAdapter fills the
 * fields once on inflation and stores the holder as the row's tag for reuse.
 */
package cn.telleto.android.digitize.lesson;

import android.view.View;
import android.widget.TextView;

import cn.telleto.android.digitize.view.LessonDownLoadChildBtn;

public class LessonChildHolder {
	final LessonDownloadAdapter adapter;
	public View lineView = null;
	public TextView titleView = null;
	public TextView numView = null;
	public LessonDownLoadChildBtn downloadBtn = null;

	public LessonChildHolder(LessonDownloadAdapter adapter) {
		super();
		this.adapter = adapter;
	}
}
