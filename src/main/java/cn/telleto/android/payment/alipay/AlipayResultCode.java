/*
 * Three integer status values: idle 0, verifying 1 and done 2.
 */
package cn.telleto.android.payment.alipay;

public final class AlipayResultCode {
    public static final int STATUS_DONE = 2;
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_VERIFYING = 1;
}
