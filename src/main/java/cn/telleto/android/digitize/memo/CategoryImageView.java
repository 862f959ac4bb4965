/*
 * ImageView that carries word and category state alongside its image, so that a click handler can
 * read from the tapped view which entry, category, position, level and sort direction it belongs
 * to. The fields are plain holders set and read through accessors, and none of them changes how
 * the view draws. All three standard constructors pass straight to ImageView, so the view can be
 * built in code or inflated from layout XML.
 */
package cn.telleto.android.digitize.memo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CategoryImageView extends ImageView {

	private boolean isCollected;
	private String soundId;
	private int level;
	private int cateId;
	private int position;
	private boolean isDesc;
	/**
	 * Only defaultCateId has an explicit initializer; the other fields start at Java defaults of
	 * false, null or 0.
	 */
	private boolean defaultCateId = false;
	private String key;
	
	public CategoryImageView(Context context) {
		super(context);
	}
	
	public CategoryImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CategoryImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public boolean isCollected() {
		return isCollected;
	}
	public void setCollected(boolean isCollected) {
		this.isCollected = isCollected;
	}
	public int getCateId() {
		return cateId;
	}
	public void setCateId(int cateId) {
		this.cateId = cateId;
	}
	public String getSoundId() {
		return soundId;
	}
	public void setSoundId(String soundId) {
		this.soundId = soundId;
	}

	public int getPosition() {
		return position;
	}
	public void setPosition(int position) {
		this.position = position;
	}

	public boolean isDesc() {
		return isDesc;
	}

	public void setDesc(boolean isDesc) {
		this.isDesc = isDesc;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public boolean isDefaultCateId() {
		return defaultCateId;
	}

	public void setDefaultCateId(boolean defaultCateId) {
		this.defaultCateId = defaultCateId;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}
	
}
