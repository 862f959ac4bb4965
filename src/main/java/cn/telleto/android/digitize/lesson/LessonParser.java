/*
 * Parses the lesson download list from a JSON array string into LessonGroup objects, each holding
 * DownloadItem children built from its "sub_id" array. Groups failing isComplete and items failing
 * isValid are dropped, and an empty result becomes null rather than an empty list.
 */
package cn.telleto.android.digitize.lesson;

import cn.telleto.android.digitize.download.DownloadItem;
import cn.telleto.android.digitize.parser.JsonHelper;
import cn.telleto.android.digitize.tools.FileManagerTool;
import cn.telleto.android.digitize.tools.StringUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 课程下载列表的解析类
 */
public class LessonParser {
	public static final String TAG = "LessonParser";

	public static List parseLessons(String jsonString) {
		List lessons = null;

		if (!StringUtils.isEmpty(jsonString)) {
			JSONArray jsonArray = JsonHelper.parseJsonArray(jsonString);

			if (JsonHelper.hasItems(jsonArray)) {
				List list = new ArrayList();

				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = JsonHelper.getJsonObjectAt(jsonArray, i);

					if (jsonObject != null) {
						LessonGroup group = new LessonGroup();
						group.setId(JsonHelper.getString(jsonObject, "id"));
						group.setWord(JsonHelper.getString(jsonObject, "word"));
						group.setSize(JsonHelper.getString(jsonObject, "size"));
						group.setSubLessons(parseWordList(JsonHelper.getJsonArray(jsonObject, "sub_id")));

						if (group.isComplete()) {
							list.add(group);
						}
					}
				}

				lessons = StringUtils.isEmpty(list) ? null : list;
			}
		}

		return lessons;
	}

	private static List parseWordList(JSONArray jsonArray) {
		List words = null;

		if (JsonHelper.hasItems(jsonArray)) {
			List list = new ArrayList();

			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = JsonHelper.getJsonObjectAt(jsonArray, i);

				if (jsonObject != null) {
					DownloadItem item = new DownloadItem();
					item.id = JsonHelper.getString(jsonObject, "id");
					item.word = JsonHelper.getString(jsonObject, "word");
					// The JSON size is a byte count, stored only as display text.
					item.size = formatSize(JsonHelper.getLong(jsonObject, "size"));
					item.packageName = JsonHelper.getString(jsonObject, "packagename");
					// The package name doubles as the key; every lesson item starts at progress 0
					// with type 4.
					item.key = item.packageName;
					item.progress = 0;
					item.type = 4;

					if (!StringUtils.isEmpty(item.packageName)) {
						// Splits at the last dot: "a.b.zip" gives dirName "a.b" and extension
						// "zip". A name with no dot, or only a leading dot, leaves both unset.
						int index = item.packageName.lastIndexOf(".");

						if (index > 0) {
							item.dirName = item.packageName.substring(0, index);
							item.extension = item.packageName.substring(index + 1);
						}
					}

					// Both paths are built even when packageName or extension is unset, and differ
					// only in the flag passed to buildLocalFilePath.
					item.localPath = FileManagerTool.buildLocalFilePath(
						item.packageName, item.extension, false);

					item.filePath = FileManagerTool.buildLocalFilePath(
						item.packageName, item.extension, true);

					if (item.isValid()) {
						list.add(item);
					}
				}
			}

			words = StringUtils.isEmpty(list) ? null : list;
		}

		return words;
	}

	/**
	 * 格式化单位
	 */
	private static String formatSize(long size) {
		// Anything under 1024 shows as 1KB; below 1048576 the KB value is truncated, so 1536 gives
		// 1KB; larger values show one decimal in MB, so 2621440 gives 2.5MB.
		if (size < 1024) {
			return "1KB";
		} else if (size < 1024 * 1024) {
			return (size / 1024) + "KB";
		} else {
			return new DecimalFormat("#.0").format((double) size / (double) (1024 * 1024)) + "MB";
		}
	}
}
