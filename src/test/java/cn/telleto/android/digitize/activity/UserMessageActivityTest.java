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
import cn.telleto.android.digitize.parser.UserMessageParser;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

/**
 * Job 35: the messages screen shows the stored notices (those with text and time) under its
 * header and marks them read; a message sent with no server (request 37) fails and stays in the
 * input.
 */
@RunWith(RobolectricTestRunner.class)
public class UserMessageActivityTest {

    @Test
    public void storedNoticeIsShownAndReadAndSendingFailsWithoutServer() throws Exception {
        LookupFixture.tables();
        LocalDao.saveUserMessages(UserMessageParser.parseUserMessages("{\"state\":\"1\",\"msgs\":["
                + "{\"mid\":15,\"c\":\"hello\",\"t\":2},{\"mid\":16,\"t\":2},{\"c\":\"x\",\"t\":2}]}"), false);
        UserMessageActivity activity = Robolectric.buildActivity(UserMessageActivity.class).setup().get();
        assertEquals(2, ((ListView) activity.findViewById(R.id.msgListView)).getCount());

        EditText input = (EditText) activity.findViewById(R.id.msgInputET);
        input.setText("thanks");
        activity.findViewById(R.id.msgSubmitBtn).performClick();
        LookupFixture.await(() -> !activity.isLoadingShown());

        assertEquals(activity.getString(R.string.msg_send_failed), ShadowToast.getTextOfLatestToast());
        assertEquals("thanks", input.getText().toString());
        assertEquals(0, LocalDao.getUnreadMessageCount());
    }
}
