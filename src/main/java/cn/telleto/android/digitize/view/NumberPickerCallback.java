/*
 * Receives the picker's outcome: a confirmed range, a cancel, or a rejected range.
 */
package cn.telleto.android.digitize.view;

public interface NumberPickerCallback {
    void onConfirm(String range);

    void onCancel();

    void onInvalidRange();
}
