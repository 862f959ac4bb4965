/*
 * Parcelable creator that rebuilds a PronTrainItem from a parcel by reading two strings, the word
 * and then the phonetic, so they must have been written in that order.
 */
package cn.telleto.android.digitize.view;

import android.os.Parcel;
import android.os.Parcelable;

final class PronTrainItemCreator implements Parcelable.Creator {
	@SuppressWarnings("unchecked")
	@Override
	public Object createFromParcel(Parcel source) {
		return createItem(source);
	}

	@SuppressWarnings("unchecked")
	@Override
	public Object[] newArray(int size) {
		return newItemArray(size);
	}

	public PronTrainItem createItem(Parcel source) {
		PronTrainItem pronTrainItem = new PronTrainItem();
		String word = source.readString();
		String phonetic = source.readString();
		pronTrainItem.setWord(word);
		pronTrainItem.setPhonetic(phonetic);
		return pronTrainItem;
	}

	public PronTrainItem[] newItemArray(int size) {
		// Negative sizes are clamped to zero, so no NegativeArraySizeException is thrown.
		return new PronTrainItem[Math.max(size, 0)];
	}
}
