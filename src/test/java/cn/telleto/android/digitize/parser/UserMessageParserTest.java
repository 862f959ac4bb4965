package cn.telleto.android.digitize.parser;

import static org.junit.Assert.assertEquals;

import cn.telleto.android.digitize.model3.AuthToken;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserMessageParserTest {

    @Test
    public void messagesWithoutTextOrTimeAreDropped() {
        List messages = UserMessageParser.parseUserMessages("{\"state\":\"1\",\"msgs\":["
                + "{\"mid\":15,\"c\":\"hello\",\"t\":2},{\"mid\":16,\"t\":2},{\"c\":\"x\",\"t\":2}]}");
        assertEquals(1, messages.size());
        assertEquals("hello", ((AuthToken) messages.get(0)).getToken());
    }
}
