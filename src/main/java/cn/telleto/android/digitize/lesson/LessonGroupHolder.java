/*
 * Caches the divider, expand arrow, title and group download button of one group row;
 * LessonDownloadAdapter fills it on inflation and keeps it in the view tag for reuse.
 */
package cn.telleto.android.digitize.lesson;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telleto.android.digitize.view.LessonDownLoadGroupBtn;

/**
 * 下载列表的Holder类
 */
public class LessonGroupHolder {
	final LessonDownloadAdapter adapter;
	public View lineView = null;
	public ImageView arrowView = null;
	public TextView titleView = null;
	public LessonDownLoadGroupBtn downloadBtn = null;

	public LessonGroupHolder(LessonDownloadAdapter adapter) {
		super();
		this.adapter = adapter;
	}
}
