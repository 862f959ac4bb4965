/*
 * Small helpers: one reads a stream into a single string, one runs chmod as a separate process,
 * and one turns a delimited key=value string into a JSONObject.
 */
package cn.telleto.android.payment.alipay;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONObject;

public class PayUtils {
    /**
     * readLine strips line breaks, so "a\nb" reads as "ab". The stream is closed on every path,
     * and an I/O error returns whatever was read so far.
     */
    public static String readStream(InputStream inStream) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inStream));
        StringBuilder sb = new StringBuilder();
        try {
            for (String readLine = reader.readLine(); readLine != null; readLine = reader.readLine()) {
                sb.append(readLine);
            }
            try {
                inStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (IOException e2) {
            e2.printStackTrace();
            try {
                inStream.close();
            } catch (IOException e3) {
                e3.printStackTrace();
            }
        } catch (Throwable th) {
            try {
                inStream.close();
            } catch (IOException e4) {
                e4.printStackTrace();
            }
            throw th;
        }
        return sb.toString();
    }

    public static void chmodFile(String permission, String path) {
        try {
            // exec splits the command on whitespace and returns without waiting for chmod to
            // finish or checking its exit status.
            Runtime.getRuntime().exec("chmod " + permission + " " + path);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * lable is a regular expression for String.split. Each piece's key is the text before its
     * first '=' and its value is everything after, so "a=1&b=x=y" with "&" gives a:1 and b:x=y. A
     * piece without '=' throws inside the loop, which stops parsing and keeps the keys found so
     * far. A repeated key keeps its last value.
     */
    public static JSONObject parseQueryString(String strInput, String lable) {
        JSONObject jsonObject = new JSONObject();
        try {
            String[] arrayOfString = strInput.split(lable);
            for (int i = 0; i < arrayOfString.length; i++) {
                String[] temp = arrayOfString[i].split("=");
                jsonObject.put(temp[0], arrayOfString[i].substring(temp[0].length() + 1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
