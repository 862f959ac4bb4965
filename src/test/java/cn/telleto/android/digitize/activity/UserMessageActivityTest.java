package cn.telleto.android.digitize.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.telleto.android.digitize.dao.DataBaseTool;
import cn.telleto.android.digitize.dao.LocalDao;
import cn.telleto.android.digitize.parser.UserMessageParser;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

/**
 * Job 35: the messages screen shows the stored notices under its header and marks them read;
 * a message sent with no server (request 37) fails and stays in the input.
 */
@RunWith(RobolectricTestRunner.class)
public class UserMessageActivityTest {

    @After
    public void tearDown() {
        DataBaseTool.closeAll();
    }

    @Test
    public void storedNoticeIsShownAndReadAndSendingFailsWithoutServer() throws Exception {
        DataBaseTool.closeAll();
        DataBaseTool.initAllTables();
        LocalDao.saveUserMessages(UserMessageParser.parseUserMessages(
                "{\"state\":\"1\",\"msgs\":[{\"mid\":15,\"c\":\"hello\",\"t\":2}]}"), false);
        UserMessageActivity activity = Robolectric.buildActivity(UserMessageActivity.class).setup().get();
        assertEquals(2, ((ListView) activity.findViewById(R.id.msgListView)).getCount());

        EditText input = (EditText) activity.findViewById(R.id.msgInputET);
        input.setText("thanks");
        activity.findViewById(R.id.msgSubmitBtn).performClick();
        for (int i = 0; i < 100 && activity.isLoadingShown(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(activity.getString(R.string.msg_send_failed), ShadowToast.getTextOfLatestToast());
        assertEquals("thanks", input.getText().toString());
        assertEquals(0, LocalDao.getUnreadMessageCount());
    }
}
