/*
 * Turns a password into the lowercase hex SHA-256 digest of its UTF-8 bytes, and passes null
 * through as null.
 */
package jp.co.cs.dr2.android.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * パスワードの暗号化処理クラス.<br>
 * <br>
 * 一方向のダイジェスト（SHA-256、16進小文字）を送る。Webサービス側も同じ関数で照合する。
 *
 */
public class EncryptionUtil {

    /** ダイジェストのアルゴリズム */
    private static final String ALGORITHM = "SHA-256";

    /**
     * パスワードを暗号化する.
     *
     * @param plain 平文のパスワード
     * @return 暗号化したパスワード（nullの場合はnull）
     */
    public static String encryption(String plain) throws NoSuchAlgorithmException {
        if (plain == null) {
            return null;
        }
        // Fixed UTF-8 keeps the digest independent of the platform's default charset.
        byte[] digest = MessageDigest.getInstance(ALGORITHM).digest(plain.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            // Masking with 0xff stops negative bytes from sign-extending, and %02x pads to two
            // digits, so the 32 digest bytes always give 64 characters.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
