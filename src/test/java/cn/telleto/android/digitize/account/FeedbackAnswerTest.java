package cn.telleto.android.digitize.account;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The feedback form (request 9) counts as sent only when the answer's state is "1"; the screen
 * reads the Boolean in data.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackAnswerTest {

    @Test
    public void onlyStateOneCountsAsSent() {
        assertEquals(Boolean.TRUE, AccountBusiness.checkRegisterState("{\"state\":\"1\"}", new HttpResult()).data);
        assertEquals(Boolean.FALSE, AccountBusiness.checkRegisterState("{\"state\":\"0\"}", new HttpResult()).data);
        assertEquals(Boolean.FALSE, AccountBusiness.checkRegisterState("<html>", new HttpResult()).data);
    }
}
