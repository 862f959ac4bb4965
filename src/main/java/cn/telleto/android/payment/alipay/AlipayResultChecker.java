/*
 * check returns 0 when the text cannot be parsed or has no "&sign_type=". It returns 1 when the
 * sign type is not RSA or the signature does not verify, and 2 only when it verifies. Parsing runs
 * in two stages: ';' splits out the result field, then '&' splits that field into sign_type and
 * sign.
 */
package cn.telleto.android.payment.alipay;

import org.json.JSONObject;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks the signature of an Alipay pay result such as
 * resultStatus={9000};memo={};result={partner="..."&...&sign_type="RSA"&sign="..."}.
 * The signed content is the result text before "&sign_type", verified with SHA1withRSA against
 * AlipayConfig.RSA_PUBLIC_KEY.
 */
public class AlipayResultChecker {
    /** no signed result in the text, e.g. a cancelled payment */
    private static final int RESULT_INVALID_PARAM = 0;
    private static final int RESULT_CHECK_SIGN_FAILED = 1;
    private static final int RESULT_CHECK_SIGN_SUCCEED = 2;

    private final String payResult;

    public AlipayResultChecker(String payResult) {
        this.payResult = payResult;
    }

    public int check() {
        String content;
        String signType;
        String sign;
        try {
            // A missing "result", "sign_type" or "sign" field makes getString throw, which lands
            // in the catch and returns 0.
            JSONObject parts = PayUtils.parseQueryString(payResult, ";");
            String result = trim(parts.getString("result"), '{', '}');
            int signTypeIndex = result.indexOf("&sign_type=");
            if (signTypeIndex < 0) {
                return RESULT_INVALID_PARAM;
            }
            // For partner="1"&sign_type="RSA"&sign="x", the content is partner="1".
            content = result.substring(0, signTypeIndex);
            JSONObject params = PayUtils.parseQueryString(result, "&");
            signType = trim(params.getString("sign_type"), '"', '"');
            sign = trim(params.getString("sign"), '"', '"');
        } catch (Exception e) {
            e.printStackTrace();
            return RESULT_INVALID_PARAM;
        }
        // Only RSA signatures are accepted; any other sign type fails the check.
        if ("RSA".equalsIgnoreCase(signType) && verify(content, sign, AlipayConfig.RSA_PUBLIC_KEY)) {
            return RESULT_CHECK_SIGN_SUCCEED;
        }
        return RESULT_CHECK_SIGN_FAILED;
    }

    private static boolean verify(String content, String sign, String publicKey) {
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            // The key and the signature are decoded by Base642. A bad encoding, key or signature
            // throws, and check then counts it as failed.
            PublicKey key = keyFactory.generatePublic(new X509EncodedKeySpec(Base642.decode(publicKey)));
            Signature signature = Signature.getInstance("SHA1WithRSA");
            signature.initVerify(key);
            signature.update(content.getBytes("utf-8"));
            return signature.verify(Base642.decode(sign));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Strips one enclosing pair only when both ends match: "{x}" becomes x, while "{x" and a lone
     * "{" are returned as given.
     */
    private static String trim(String value, char start, char end) {
        if (value.length() >= 2 && value.charAt(0) == start && value.charAt(value.length() - 1) == end) {
            return value.substring(1, value.length() - 1);
        }
        return value;
    }
}
