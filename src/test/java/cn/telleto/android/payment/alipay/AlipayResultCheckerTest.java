package cn.telleto.android.payment.alipay;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The purchase check stays in force: a "paid" answer whose signature does not verify fails the check. */
@RunWith(RobolectricTestRunner.class)
public class AlipayResultCheckerTest {

    @Test
    public void successWithForgedSignatureFailsTheCheck() {
        String result = "resultStatus={9000};memo={};result={partner=\"2088\"&out_trade_no=\"o1\""
                + "&subject=\"s\"&success=\"true\"&sign_type=\"RSA\"&sign=\"AAAA\"}";
        assertEquals(1, new AlipayResultChecker(result).check());
    }
}
