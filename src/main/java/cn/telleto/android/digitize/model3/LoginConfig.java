package cn.telleto.android.digitize.model3;

/**
 * 授权查询结果。type 2 means the client id carries an order (orderId, deviceId); buyState and
 * state are "1" when bought or confirmed.
 */
public class LoginConfig {

    public int type;
    public String buyState;
    public String state;
    public String orderId;
    public String deviceId;
}
