// Replacement for the maker's word-book sync service (capi.vocab.example scb/sync.php), part of the replacement server
// (see DictServer): it keeps each account's word book as its installs send it (syncScb changes, syncVerify lists) and
// answers in the form parser/SyncChecker reads; a request that names no signed-in account is refused.
package dictserver;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

final class WordBookSync {
    private final DictServer server;
    private final Passport passport;
    /** Each account's word book by uid: categories by id (names, words by uwid), and the review levels under "memo". */
    private final Map<String, JSONObject> books = new HashMap<String, JSONObject>();

    WordBookSync(DictServer server, Passport passport) {
        this.server = server;
        this.passport = passport;
    }

    /** Merges what an install sent into what the book holds, object by object; a sent value replaces a held one. */
    private static void merge(JSONObject book, JSONObject sent) throws Exception {
        for (Iterator<String> keys = sent.keys(); keys.hasNext();) {
            String key = keys.next();
            Object value = sent.get(key);
            if (value instanceof JSONObject && book.opt(key) instanceof JSONObject) {
                merge(book.getJSONObject(key), (JSONObject) value);
            } else {
                book.put(key, value);
            }
        }
    }

    DictServer.Route sync() {
        return new DictServer.Route() {
            public void answer(DictServer.Call call) throws Exception {
                String auth = call.param("auth");
                Passport.Account account = server.sessions.contains(String.valueOf(auth)) ? passport.byAuth(auth) : null;
                if (account == null) {
                    call.reply("{\"status\":\"fail\",\"msg\":\"Please log in again.\"}");
                    return;
                }
                String postdata = String.valueOf(call.param("postdata"));
                synchronized (books) {
                    JSONObject book = books.get(account.uid);
                    if (book == null) {
                        books.put(account.uid, book = new JSONObject());
                    }
                    if (postdata.startsWith("{")) {
                        merge(book, new JSONObject(postdata));
                    }
                }
                call.reply("{\"status\":\"succ\"}");
            }
        };
    }
}
