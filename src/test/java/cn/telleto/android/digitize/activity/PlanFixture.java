package cn.telleto.android.digitize.activity;

import cn.telleto.android.digitize.dao.MemoDao;
import cn.telleto.android.digitize.memolist.MemoListHelper;

/**
 * What the study-plan tests start from: the app's tables, a plan of the guest (not logged in)
 * holding the given words, and, where a test shows words, a small .dict of them.
 */
final class PlanFixture {

    private PlanFixture() {
    }

    /** Fresh tables and the guest's plan (as the dashboard makes it) holding the given words. */
    static void plan(String... uwids) {
        LookupFixture.tables();
        MemoDao.ensurePlanCategory("0");
        String table = MemoListHelper.getOrCreateCategory("0").getTableName();
        for (String uwid : uwids) {
            MemoDao.addMemo(uwid, table, "0");
        }
    }

    /** A loaded dictionary of the given words, given as uwid, key, uwid, key, ... */
    static void dictionary(String... uwidsAndKeys) throws Exception {
        StringBuilder lines = new StringBuilder();
        for (int i = 0; i < uwidsAndKeys.length; i += 2) {
            String uwid = uwidsAndKeys[i];
            String key = uwidsAndKeys[i + 1];
            lines.append(key).append('\t').append(uwid).append("\t{\"uwid\":\"").append(uwid).append("\",\"key\":\"")
                    .append(key).append("\",\"word\":\"").append(key).append("\",\"def\":\"def of ").append(key)
                    .append("\"}\n");
        }
        LookupFixture.localDict(".dict", lines.toString());
    }
}
