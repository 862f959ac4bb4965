package cn.telleto.android.purchase;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * 移动支付（MM）设置：MM billing charges the phone bill, so it is offered only with a China
 * Mobile SIM.
 */
public class YdPaySetting {
	// China Mobile's mobile network codes (MCC 460)
	private static final String[] CMCC_OPERATORS = {"46000", "46002", "46007", "46008"};

	/**
	 * True when the SIM in use belongs to China Mobile.
	 */
	public static boolean isAvailable(Activity context) {
		TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String operator = manager != null ? manager.getSimOperator() : null;
		if (operator != null) {
			for (String cmcc : CMCC_OPERATORS) {
				if (cmcc.equals(operator)) {
					return true;
				}
			}
		}
		return false;
	}
}
