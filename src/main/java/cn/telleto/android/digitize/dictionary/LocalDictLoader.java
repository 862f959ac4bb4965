package cn.telleto.android.digitize.dictionary;

import cn.telleto.android.digitize.tools.Logger;

/**
 * Loads the local dictionaries off the main thread for LocalDictSearch.reloadLocalDict, which has
 * already set isLoading; the steps and their order are those of its own off-main branch.
 */
class LocalDictLoader extends Thread {

    final LocalDictSearch search;

    LocalDictLoader(LocalDictSearch search) {
        this.search = search;
    }

    @Override
    public void run() {
        try {
            search.resetLocalDictMap();
            search.updateLocalDictMap();
            search.reloadLocalDictMap();
        } catch (Exception e) {
            Logger.error(LocalDictSearch.TAG, e);
        }
        LocalDictSearch.isLoading = false;
    }
}
