// Part of the replacement server (see DictServer): user messages and feedback (user/message.php), kept per user with the
// replies of data/messages.json, and the uploads of crash reports and statistics, stored and acknowledged.
package dictserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

final class Messages {
    private final DictServer server;
    /** Each user's messages (by auth, else by client id), oldest first. */
    private final Map<String, List<JSONObject>> byUser = new HashMap<String, List<JSONObject>>();
    private long lastMid;

    Messages(DictServer server) {
        this.server = server;
    }

    /** The messages of one user: the replies every user gets, then what the user sent. */
    private List<JSONObject> of(String user) throws Exception {
        List<JSONObject> list = byUser.get(user);
        if (list == null) {
            list = new ArrayList<JSONObject>();
            JSONArray replies = new JSONArray(server.readData("messages.json"));
            for (int i = 0; i < replies.length(); i++) {
                list.add(replies.getJSONObject(i));
            }
            byUser.put(user, list);
        }
        return list;
    }

    /**
     * act=submit stores the content as the user's message (t 1) and answers its mid (its time in seconds); act=get
     * answers the user's messages after lastat (state 2 when there are none).
     */
    DictServer.Route messages() {
        return new DictServer.Route() {
            public void answer(DictServer.Call call) throws Exception {
                String cid = server.findCid(call.params);
                String auth = call.param("auth");
                if (cid == null) {
                    call.reply("{\"state\":\"0\"}");
                    return;
                }
                synchronized (Messages.this) {
                    List<JSONObject> list = of(auth == null || auth.isEmpty() ? cid : auth);
                    if (call.param("act").startsWith("submit")) {
                        lastMid = Math.max(System.currentTimeMillis() / 1000, lastMid + 1);
                        list.add(new JSONObject().put("mid", lastMid).put("c", call.param("content")).put("t", 1));
                        call.reply(new JSONObject().put("state", "1").put("msg", lastMid).toString());
                        return;
                    }
                    long after = Long.parseLong(call.param("lastat"));
                    JSONArray msgs = new JSONArray();
                    for (JSONObject msg : list) {
                        if (msg.getLong("mid") > after) {
                            msgs.put(msg);
                        }
                    }
                    call.reply(msgs.length() == 0 ? "{\"state\":\"2\"}"
                            : new JSONObject().put("state", "1").put("msgs", msgs).toString());
                }
            }
        };
    }

    /** Crash reports and statistics: stored in the server's uploads, then acknowledged with the given answer. */
    DictServer.Route upload(final String answer) {
        return new DictServer.Route() {
            public void answer(DictServer.Call call) throws Exception {
                synchronized (server.uploads) {
                    server.uploads.add(call.params);
                }
                call.reply(answer);
            }
        };
    }
}
