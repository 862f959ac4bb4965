/*
 * Callback that receives a switch's new checked state.
 */
package cn.telleto.android.digitize.setting;

public interface OnSwitchChangeListener {	
	public void onSwitchChanged(boolean checked);
}
