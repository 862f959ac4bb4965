/*
 * Passes a SlipButton change on to the item's switchListener. The listener is read at each call,
 * so it can be set or replaced later; while it is null the change is ignored.
 */
package cn.telleto.android.digitize.setting;

class ComplexItemSwitchListener implements OnSwitchChangeListener {
	
	final ViewSettingItemComplex item;
	
	ComplexItemSwitchListener(ViewSettingItemComplex item) {
		this.item = item;
	}
	
	@Override
	public void onSwitchChanged(boolean checked) {
		if (item.switchListener != null) {
			item.switchListener.onSwitchChanged(checked);
		}
	}
}
