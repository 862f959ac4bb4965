/*
 * Holds one public string constant, RSA_PUBLIC_KEY, written in Base64 characters; nothing in this
 * class reads it.
 */
package cn.telleto.android.payment.alipay;

public class AlipayConfig {
    public static final String RSA_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQD1fz89vFxf5Ct7HU/A/co5r2zTV65qCcVfJ+4nSs5uL/XtMrHwISo+MUYTwlOk3yt5IwBNzB6WPAO5yHxVujM0S1E6tYl19+HPLufjtgCnAE9c3SAwUSp0WqHTB2x5IhlDG+4NBovDU/bRXgKgkD2gXJ7saSeoU7IimWMmvbY7VwIDAQAB";
}
