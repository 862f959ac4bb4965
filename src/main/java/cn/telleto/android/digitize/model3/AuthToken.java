package cn.telleto.android.digitize.model3;

import cn.telleto.android.digitize.tools.StringUtils;

/**
 * 用户消息：expireTime holds the message id/time (seconds), userId the message type
 * (1 user, 2 and 3 system, 4 list header), token the text.
 */
public class AuthToken {

    private String token;
    private int userId;
    private long expireTime;
    private int status;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * A message needs a positive time, a known type and some text; JsonHelper's -1 and "" for
     * missing fields therefore fail.
     */
    public boolean isValid() {
        return expireTime > 0 && userId > 0 && !StringUtils.isEmpty(token);
    }
}
