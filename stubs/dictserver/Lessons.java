// Part of the replacement server (see DictServer): the downloadable lessons of data/lessons.json. dclient/pkgdl.php
// hands out the address of a lesson's package, which is built from the lesson's words in the offline package form
// that the app's download/OfflineInstaller reads.
package dictserver;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class Lessons {
    private final DictServer server;
    /** The lessons of lessons.json by lesson key. */
    private final Map<String, JSONObject> lessons = new HashMap<String, JSONObject>();
    /** The package names asked for at pkgdl.php, in arrival order. */
    public final List<String> asked = Collections.synchronizedList(new ArrayList<String>());

    Lessons(DictServer server) throws Exception {
        this.server = server;
        JSONArray list = new JSONArray(server.readData("lessons.json"));
        for (int i = 0; i < list.length(); i++) {
            lessons.put(list.getJSONObject(i).getString("key"), list.getJSONObject(i));
        }
    }

    /**
     * dclient/pkgdl.php: the package name stands before the client id (a lesson key with ".dict" when a lesson screen
     * installs it, with its package's extension from the lesson manager). Status 0 and the package's durl for a lesson
     * this server holds, 4 for one it lacks, 1 without a client id it issued.
     */
    DictServer.Route packageUrl() {
        return new DictServer.Route() {
            public void answer(DictServer.Call call) throws Exception {
                JSONObject answer = new JSONObject();
                String cid = server.findCid(call.params);
                if (cid == null) {
                    answer.put("status", "1");
                } else {
                    String name = DictServer.Call.decode(call.params.substring(0, call.params.indexOf(cid)));
                    asked.add(name);
                    String key = name.lastIndexOf('.') > 0 ? name.substring(0, name.lastIndexOf('.')) : name;
                    if (lessons.containsKey(key)) {
                        answer.put("status", "0");
                        answer.put("durl", server.baseUrl + "dclient/lesson.php?key=" + key);
                    } else {
                        answer.put("status", "4");
                    }
                }
                call.reply(answer.toString());
            }
        };
    }

    /**
     * The package of the lesson named by key between two leading and two trailing bytes, which the app's downloader
     * (HttpUtils.downloadFileByClient) leaves out of the file it saves; else 404.
     */
    DictServer.Route packageFile() {
        return new DictServer.Route() {
            public void answer(DictServer.Call call) throws Exception {
                JSONObject lesson = lessons.get(String.valueOf(call.param("key")));
                if (lesson == null) {
                    call.replyStatus(404);
                } else {
                    ByteArrayOutputStream file = new ByteArrayOutputStream();
                    file.write(new byte[2]);
                    file.write(pack(lesson.getJSONArray("words"), lesson.getString("key").hashCode() & 0x7fffffff));
                    file.write(new byte[2]);
                    call.reply(200, file.toByteArray(), "application/octet-stream");
                }
            }
        };
    }

    /**
     * The offline package form: a 17-byte header (a spare byte; the entry count xor four bytes of the check; the seed;
     * the 8-byte check, which xors the body to zero), then per word a record (key length u16, data length u24, uwid
     * u32, dataver u32, key, data, "DICT") xored with the key stream the seed gives. The data is a lookup answer as
     * the app's word cache keeps it: a byte 23, then the answer's text.
     */
    private static byte[] pack(JSONArray words, int seed) throws Exception {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (int i = 0; i < words.length(); i++) {
            JSONObject entry = new JSONObject(words.getJSONObject(i).toString()).put("status", "0");
            byte[] key = entry.getString("key").getBytes("UTF-8");
            byte[] answer = entry.toString().getBytes("UTF-8");
            writeInt(body, key.length, 2);
            writeInt(body, answer.length + 1, 3);
            writeInt(body, Long.parseLong(entry.getString("uwid")), 4);
            writeInt(body, Long.parseLong(entry.getString("ts")), 4);
            body.write(key);
            body.write(23);
            body.write(answer);
            body.write("DICT".getBytes("UTF-8"));
        }
        byte[] data = body.toByteArray();
        byte[] stream = new byte[9041];
        for (int i = 0, e = seed; i < stream.length; i++) {
            e = (23691 * (e & 0xffff) + 16430) % (24729 + i);
            stream[i] = (byte) e;
        }
        byte[] check = new byte[8];
        for (int i = 0; i < data.length; i++) {
            data[i] ^= stream[i % stream.length];
            check[i % 8] ^= data[i];
        }
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        file.write(0);
        int count = words.length();
        file.write((count >> 24) ^ check[2]);
        file.write((count >> 16) ^ check[1]);
        file.write((count >> 8) ^ check[7]);
        file.write(count ^ check[4]);
        writeInt(file, seed, 4);
        file.write(check);
        file.write(data);
        return file.toByteArray();
    }

    private static void writeInt(ByteArrayOutputStream out, long value, int bytes) {
        for (int i = bytes - 1; i >= 0; i--) {
            out.write((int) (value >> (8 * i)));
        }
    }
}
