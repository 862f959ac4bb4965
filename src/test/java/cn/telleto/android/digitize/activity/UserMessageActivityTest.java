/*
 * Loads the user's messages from the test server, then sends one and checks the list, the toast,
 * the cleared input and the stored unread count. The list counts the header row with the messages,
 * so the server's single message gives 2 rows and the sent one makes 3.
 */
package cn.telleto.android.digitize.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.telleto.android.digitize.dao.LocalDao;
import cn.telleto.android.digitize.model3.AuthToken;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

/**
 * The messages screen shows the messages the server holds for the user (request 36) and
 * marks them read; a message sent (request 37) joins the list and clears the input.
 */
@RunWith(RobolectricTestRunner.class)
public class UserMessageActivityTest {

    @Test
    public void serversMessagesAreShownAndASentMessageJoinsThem() throws Exception {
        LookupFixture.tables();
        LookupFixture.useServer();
        UserMessageActivity activity = Robolectric.buildActivity(UserMessageActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.msgListView);
        // The messages arrive off the main thread, so the test polls until the header and one
        // message are in the list.
        LookupFixture.await(() -> list.getCount() == 2);
        assertEquals(2, list.getCount()); // the header and the server's message
        // The stored message keeps its text as the token of an AuthToken, which is read back
        // through LocalDao.
        assertEquals("Welcome! Write to us here with any question about the dictionary.",
                ((AuthToken) LocalDao.getUserMessages().get(0)).getToken());

        EditText input = (EditText) activity.findViewById(R.id.msgInputET);
        input.setText("thanks");
        activity.findViewById(R.id.msgSubmitBtn).performClick();
        // Sending shows a loading state, and the toast, input and list are checked only after it
        // closes.
        LookupFixture.await(() -> !activity.isLoadingShown());

        assertEquals(activity.getString(R.string.msg_send_succ), ShadowToast.getTextOfLatestToast());
        assertEquals("", input.getText().toString());
        assertEquals(3, list.getCount());
        // The shown messages are marked read, so the unread count stored in LocalDao drops to 0.
        assertEquals(0, LocalDao.getUnreadMessageCount());
    }
}
