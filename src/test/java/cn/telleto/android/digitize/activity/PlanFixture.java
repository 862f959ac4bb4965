package cn.telleto.android.digitize.activity;

import cn.telleto.android.digitize.dao.DataBaseTool;
import cn.telleto.android.digitize.dao.MemoDao;
import cn.telleto.android.digitize.dictionary.LocalDictSearch;
import cn.telleto.android.digitize.dictionary.LocalDigitDict;
import cn.telleto.android.digitize.memolist.MemoListHelper;
import cn.telleto.android.digitize.tools.FileManagerTool;

import java.io.File;
import java.io.FileOutputStream;

/**
 * What the study-plan tests start from: the app's tables as its start creates them, a plan of the
 * guest (not logged in) holding the given words, and, where a test shows words, a small .dict of
 * them (the shipped dictionaries are not in the tree).
 */
final class PlanFixture {

    private PlanFixture() {
    }

    /** Fresh tables and the guest's plan (as the dashboard makes it) holding the given words. */
    static void plan(String... uwids) {
        DataBaseTool.closeAll();
        DataBaseTool.initAllTables();
        MemoDao.ensurePlanCategory("0");
        String table = MemoListHelper.getOrCreateCategory("0").getTableName();
        for (String uwid : uwids) {
            MemoDao.addMemo(uwid, table, "0");
        }
    }

    /** A loaded dictionary of the given words, given as uwid, key, uwid, key, ... */
    static void dictionary(String... uwidsAndKeys) throws Exception {
        Thread load = new Thread(new Runnable() {
            public void run() {
                LocalDictSearch.getInstance().reloadLocalDict();
            }
        });
        load.start();
        load.join();
        StringBuilder lines = new StringBuilder();
        for (int i = 0; i < uwidsAndKeys.length; i += 2) {
            String uwid = uwidsAndKeys[i];
            String key = uwidsAndKeys[i + 1];
            lines.append(key).append('\t').append(uwid).append("\t{\"uwid\":\"").append(uwid).append("\",\"key\":\"")
                    .append(key).append("\",\"word\":\"").append(key).append("\",\"def\":\"def of ").append(key)
                    .append("\"}\n");
        }
        File file = new File(FileManagerTool.getDownloadDir(), "wys_yysjchzjh_plan.dict");
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(lines.toString().getBytes("UTF-8"));
        out.close();
        LocalDigitDict dict = new LocalDigitDict(99, ".dict", false);
        dict.setDestName(file.getName());
        dict.loadDict();
        LocalDictSearch.getInstance().getLocalDigitDictListByType(".dict").add(dict);
    }
}
