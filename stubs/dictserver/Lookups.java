// Part of the replacement server (see DictServer): update check, word lookups and their sounds, recommended apps,
// the feature page and the start-image notice, answered from data/words.json, data/sounds, data/update.properties,
// data/recommend.xml, data/feature.html and data/notice.json.
package dictserver;

import java.io.File;
import java.io.StringReader;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

final class Lookups {
    private static final Pattern SN = Pattern.compile("dsec=[^&\\d]*(\\d{13})");
    private static final Pattern SOUND_ID = Pattern.compile("^/([a-z]+_[a-z0-9]+_[0-9a-fA-F]{32})");

    private final DictServer server;
    /** The entries of words.json by lower-case key and by uwid. */
    private final Map<String, JSONObject> words = new HashMap<String, JSONObject>();
    /** Sound file names by sound id (lang_scode_md5(key), the app's own form). */
    private final Map<String, String> sounds = new HashMap<String, String>();

    Lookups(DictServer server) throws Exception {
        this.server = server;
        JSONArray list = new JSONArray(server.readData("words.json"));
        for (int i = 0; i < list.length(); i++) {
            JSONObject entry = list.getJSONObject(i);
            words.put(entry.getString("key").toLowerCase(), entry);
            words.put(entry.getString("uwid"), entry);
            JSONArray pron = entry.getJSONObject("json").optJSONArray("pron");
            for (int j = 0; pron != null && j < pron.length(); j++) {
                JSONObject p = pron.getJSONObject(j);
                sounds.put((p.getString("lang") + "_" + p.getString("scode") + "_" + md5(entry.getString("key")))
                        .toLowerCase(), p.getString("sound"));
            }
        }
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A page's answer: its content with the content's md5, or no content when the request already names that md5
     * right after the given parameter text.
     */
    static String withMd5(DictServer.Call call, String content, String heldAfter) throws Exception {
        String md5 = md5(content);
        return new JSONObject().put("status", "succ").put("md5", md5)
                .put("content", call.params.contains(heldAfter + md5) ? "" : content).toString();
    }

    /** update.php: the server's clock, and a newer version than the asking app's when update.properties holds one. */
    DictServer.Route update() {
        return new DictServer.Route() {
            public void answer(DictServer.Call call) throws Exception {
                Properties data = new Properties();
                data.load(new StringReader(server.readData("update.properties")));
                StringBuilder xml = new StringBuilder("<r><servertime>" + System.currentTimeMillis() / 1000
                        + "</servertime><dnsenable>0</dnsenable>");
                String version = data.getProperty("version", "");
                String current = call.param("version");
                if (version.length() > 0 && current != null && newer(version, current)) {
                    xml.append("<newversion><version>").append(version).append("</version><url>").append(server.baseUrl)
                            .append("files/").append(data.getProperty("file")).append("</url><desc>");
                    for (String item : data.getProperty("desc", "").split("\\|")) {
                        xml.append("<item>").append(item).append("</item>");
                    }
                    xml.append("</desc></newversion>");
                } else {
                    xml.append("<uptodate>1</uptodate>");
                }
                call.reply(xml.append("</r>").toString());
            }
        };
    }

    /** Compares dotted versions part by part as numbers, so 2.10 is newer than 2.4.3. */
    static boolean newer(String version, String than) {
        String[] parts = version.split("\\."), thanParts = than.split("\\.");
        for (int i = 0; i < Math.max(parts.length, thanParts.length); i++) {
            int part = i < parts.length ? Integer.parseInt(parts[i]) : 0;
            int thanPart = i < thanParts.length ? Integer.parseInt(thanParts[i]) : 0;
            if (part != thanPart) {
                return part > thanPart;
            }
        }
        return false;
    }

    /**
     * dict/search.php: the word or uwid (before the client id) looked up in words.json, status 4 when missing, 5
     * ("unchanged") when the dtype after the client id is the entry's ts; sn echoes the request time. With
     * check=service it answers the session check: 0 for a user the server knows, 2 for one it doesn't.
     */
    DictServer.Route search() {
        return new DictServer.Route() {
            public void answer(DictServer.Call call) throws Exception {
                JSONObject answer = new JSONObject();
                Matcher sn = SN.matcher(call.params);
                String time = sn.find() ? sn.group(1) : null;
                String cid = server.findCid(call.params);
                if (cid == null) {
                    answer.put("status", "1");
                } else {
                    answer.put("sn", time);
                    int at = call.params.indexOf(cid);
                    String word = DictServer.Call.decode(call.params.substring(0, at));
                    String rest = call.params.substring(at + cid.length());
                    String dtype = rest.substring(0, rest.indexOf('&'));
                    JSONObject entry = words.get(word.toLowerCase());
                    if ("service".equals(call.param("check"))) {
                        answer.put("status", server.sessions.contains(String.valueOf(call.param("auth"))) ? "0" : "2");
                    } else if (entry == null) {
                        answer.put("status", "4");
                    } else if (dtype.equals(entry.getString("ts"))) {
                        answer.put("status", "5");
                        answer.put("ts", entry.getString("ts"));
                    } else {
                        answer = new JSONObject(entry.toString());
                        answer.put("status", "0");
                        answer.put("sn", time);
                    }
                }
                call.reply(answer.toString());
            }
        };
    }

    /** The audio host: the bytes of the sound file for the sound id that the path begins with, else 404. */
    DictServer.Route sound() {
        return new DictServer.Route() {
            public void answer(DictServer.Call call) throws Exception {
                Matcher id = SOUND_ID.matcher(call.path);
                String file = id.find() ? sounds.get(id.group(1).toLowerCase()) : null;
                if (file == null) {
                    call.replyStatus(404);
                } else {
                    call.replyFile(new File(server.dataDir, "sounds/" + file));
                }
            }
        };
    }

    /** recommend.php: the recommended apps of recommend.xml. */
    DictServer.Route recommend() {
        return new DictServer.Route() {
            public void answer(DictServer.Call call) throws Exception {
                call.reply(server.readData("recommend.xml"));
            }
        };
    }

    /** user/cidian_tese.php: the feature page with its md5; no content when the app already holds that md5. */
    DictServer.Route feature() {
        return new DictServer.Route() {
            public void answer(DictServer.Call call) throws Exception {
                call.reply(withMd5(call, server.readData("feature.html"), "format=json"));
            }
        };
    }

    /** notice.php: the splash of notice.json, or none. */
    DictServer.Route notice() {
        return new DictServer.Route() {
            public void answer(DictServer.Call call) throws Exception {
                String notice = server.readData("notice.json");
                call.reply(notice != null ? notice : "{\"state\":\"0\"}");
            }
        };
    }
}
