/*
 * Requires the host activity to implement DetailCallback and keeps it as listener; attaching to
 * any other activity throws ClassCastException. onEvent does nothing by default.
 */
package cn.telleto.android.digitize.fragment;

import android.app.Activity;

public abstract class BaseMainFragment extends BaseFragment
{
	protected DetailCallback listener;
	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		try
		{
			listener = (DetailCallback) activity;
		}
		catch (ClassCastException e)
		{
			throw new ClassCastException(activity.toString() + " must implement OnMainFragmentListener");
		}
	}
	public void onEvent(Boolean editable)
	{
	}
	
}
