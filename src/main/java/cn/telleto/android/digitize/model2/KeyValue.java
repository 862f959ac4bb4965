/*
 * Holds one String key and value; PayConfig keeps its pay channels as a list of these and filters
 * them by key.
 */
package cn.telleto.android.digitize.model2;

/**
 * 键值对，例如支付通道。
 */
public class KeyValue {

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
