/*
 * Stand-in for the QQ SDK (a sign-in service this machine can't reach), written from this
 * project's calls: the signed-in session.
 */
package com.tencent.connect.auth;

public class QQToken {
    private String accessToken = "";
    private String openId = "";
    private long expiresAtMs = 0;

    /** expiresIn is in seconds from now; one that is not a number leaves the session expired. */
    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = (accessToken == null) ? "" : accessToken;
        try {
            expiresAtMs = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
        } catch (NumberFormatException e) {
            expiresAtMs = 0;
        }
    }

    public void setOpenId(String openId) {
        this.openId = (openId == null) ? "" : openId;
    }

    public String getOpenId() {
        return openId;
    }

    public boolean isSessionValid() {
        return !accessToken.isEmpty() && !openId.isEmpty() && System.currentTimeMillis() < expiresAtMs;
    }
}
