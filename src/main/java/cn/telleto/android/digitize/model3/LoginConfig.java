package cn.telleto.android.digitize.model3;

/**
 * 授权查询结果。type 2 means the client id carries an order (orderId, deviceId); buyState is
 * "1" when bought.
 */
public class LoginConfig {

    public int type;
    public String buyState;
    public String orderId;
    public String deviceId;
}
