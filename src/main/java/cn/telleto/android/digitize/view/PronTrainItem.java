/*
 * A parcelable pair of a word and its phonetic string, passed between Android components.
 */
package cn.telleto.android.digitize.view;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 口语实训试听的Item,带发音编号
 * 
 */
public class PronTrainItem implements Parcelable {
	private String word;
	private String phonetic; // 带发音的编号
	
	public static final Parcelable.Creator<PronTrainItem> CREATOR = new PronTrainItemCreator();
	
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes word, then phonetic; PronTrainItemCreator must read them back in the same order.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(word);
		dest.writeString(phonetic);
	}
	
	public String getWord() {
		return word;
	}
	
	public void setWord(String word) {
		this.word = word;
	}
	
	public String getPhonetic() {
		return phonetic;
	}
	
	public void setPhonetic(String phonetic) {
		this.phonetic = phonetic;
	}
	
	
}
