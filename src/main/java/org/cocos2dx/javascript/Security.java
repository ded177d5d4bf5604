/*
 * Decodes the Base64 key into an X.509 RSA public key, feeds the bytes of signedData to a
 * SHA1withRSA verifier and checks them against the decoded signature. Every failure, from empty
 * input to a malformed key or signature, is logged and turned into false, so callers only ever see
 * a boolean.
 */
package org.cocos2dx.javascript;

import android.text.TextUtils;
import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks that a purchase's data was signed by Google Play with the app's key.
 */
public class Security {

    /**
     * base64PublicKey is the app's X.509 RSA key in Base64, signature the Base64 SHA1withRSA
     * signature of signedData. Missing data, a bad key or a bad signature give false.
     */
    public static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) {
        // TextUtils.isEmpty is true for null as well as for empty text, so no null reaches
        // Base64.decode or getBytes.
        if (TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature)) {
            SDKWrapper.n7jlog("Security:verifyPurchase: missing data");
            return false;
        }
        try {
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT)));
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            verifier.update(signedData.getBytes());
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            SDKWrapper.n7jlog("Security:verifyPurchase:error:" + e);
            return false;
        }
    }
}
