/*
 * Checks how JsBridge.dispatch handles a single JSON call. The toast function runs and answers the
 * caller's clientId through the ResultCallback. A blank func or a missing param is answered with
 * an error code. An unknown func or a blank clientId gets no answer at all. Replies are collected
 * in a thread-safe list and a one-count latch, since the toast reply may arrive from another
 * thread.
 */
package app.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {
    private final List<JsCommand> replies = new CopyOnWriteArrayList<JsCommand>();
    /**
     * The first reply releases this latch. The toast test waits on it for up to five seconds, but
     * the error tests read replies straight away, so those replies must arrive during dispatch
     * itself.
     */
    private final CountDownLatch replied = new CountDownLatch(1);
    private final JsBridge bridge = new JsBridge(RuntimeEnvironment.getApplication(), new ResultCallback() {
        @Override
        public void onResult(JsCommand jsCommand) {
            replies.add(jsCommand);
            replied.countDown();
        }
    });

    @Test
    public void toastCallShowsToastAndAnswersItsClient() throws Exception {
        bridge.dispatch("{\"clientId\":\"c1\",\"func\":\"toast\",\"bundleName\":\"b\",\"param\":{\"content\":\"hi\"}}");
        assertEquals("hi", ShadowToast.getTextOfLatestToast());
        assertTrue(replied.await(5, TimeUnit.SECONDS));
        assertEquals("c1", replies.get(0).getClientId());
        assertEquals("true", replies.get(0).getParams().getString("toastCallBack"));
    }

    @Test
    public void callWithoutFuncIsAnsweredWithInvalidParameter() throws Exception {
        bridge.dispatch("{\"clientId\":\"c2\",\"func\":\"\",\"bundleName\":\"b\",\"param\":{}}");
        assertEquals(1, replies.size());
        assertEquals("c2", replies.get(0).getClientId());
        // The error travels as the enum's ordinal, so reordering the ErrorCode constants changes
        // the numbers that clients receive.
        assertEquals(ErrorCode.INVALID_PARAMETER.ordinal(), replies.get(0).getParams().getInt("error"));
    }

    @Test
    public void callWithoutParamIsAnsweredWithRuntimeError() throws Exception {
        bridge.dispatch("{\"clientId\":\"c3\",\"func\":\"toast\",\"bundleName\":\"b\"}");
        assertEquals(1, replies.size());
        assertEquals(ErrorCode.RUNTIME_ERROR.ordinal(), replies.get(0).getParams().getInt("error"));
    }

    @Test
    public void unknownFuncAndCallWithoutClientIdGetNoReply() throws Exception {
        bridge.dispatch("{\"clientId\":\"c4\",\"func\":\"vibrate\",\"bundleName\":\"b\",\"param\":{}}");
        bridge.dispatch("{\"clientId\":\"\",\"func\":\"toast\",\"bundleName\":\"b\",\"param\":{\"content\":\"x\"}}");
        assertTrue(replies.isEmpty());
        // With no toast at all, the call with a blank clientId was also kept from running, not
        // merely left unanswered.
        assertNull(ShadowToast.getLatestToast());
    }
}
