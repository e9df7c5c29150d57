/*
 * Turns a signer's algorithm name into its JWT algorithm id through AlgorithmUtil.getId.
 */
package app.security.jwt;

import cn.hutool.jwt.signers.AlgorithmUtil;
import cn.hutool.jwt.signers.JWTSigner;

public final class JwtAlgorithmHelper {
    public static String getAlgorithmId(JWTSigner jwtSigner) {
        return AlgorithmUtil.getId(jwtSigner.getAlgorithm());
    }
}
