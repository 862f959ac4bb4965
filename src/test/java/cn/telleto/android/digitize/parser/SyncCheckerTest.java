/*
 * Checks SyncChecker on fresh tables: a "succ" status is accepted, sets forced from force "1" and
 * stores a sync time for the user, while a "fail" status or non-JSON text is refused and stores
 * none.
 */
package cn.telleto.android.digitize.parser;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.telleto.android.digitize.dao.DataBaseTool;
import cn.telleto.android.digitize.dao.MemoDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SyncCheckerTest {

    @Before
    public void createTables() {
        // Closing before init makes each test open its tables anew.
        DataBaseTool.closeAll();
        DataBaseTool.initAllTables();
    }

    @Test
    public void succeededAnswerIsAcceptedAndStampsTheSyncTime() {
        SyncChecker checker = new SyncChecker();
        assertTrue(checker.check("u1", "{\"status\":\"succ\",\"force\":\"1\"}"));
        assertTrue(checker.forced);
        assertNotNull(MemoDao.getSyncTime("u1"));
    }

    @Test
    public void failedOrGarbledAnswerIsRefused() {
        SyncChecker checker = new SyncChecker();
        // A user id of its own keeps the null sync-time check apart from the other test's "u1".
        assertFalse(checker.check("u2", "{\"status\":\"fail\",\"force\":\"1\"}"));
        assertFalse(checker.forced);
        assertNull(MemoDao.getSyncTime("u2"));
        assertFalse(SyncChecker.verify("u2", "<html>"));
    }
}
