/*
 * Encrypts bytes with an RSA public key under PKCS#1 v1.5 padding, cutting the input into chunks
 * that fit one RSA operation and concatenating the ciphertext blocks; loadPublicKey turns
 * DER-encoded X.509 key bytes into the PublicKey that encrypt uses.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaUtils {

    /**
     * Byte length of a 1024-bit RSA modulus: 1024 / 8 = 128.
     */
    public static int keyBytes = 1024 / 8;
    /**
     * PKCS#1 v1.5 padding needs at least 11 bytes, so one block carries at most 128 - 11 = 117
     * bytes of data.
     */
    public static int maxEncryptBlockSize = keyBytes - 11;
    public static String publicKeyString = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQD2PT7wuk98XqWiBLay44t3CmR4\n" +
            "ZspLYeeO4Id+c/4RoIRXWe1p7b80mI4HNtFM7QzkEyTUWGD9byjloGU4M3rx12eZ\n" +
            "1wMKY7fQCukiLIf4EGLxR/z+Hj+NnyQQ2VXX53ui9w1Bw5CuUS2Hu/HSsex3xFag\n" +
            "Ozo/nhmPiqEO22e0xQIDAQAB";

    /**
     * 加密
     */
    public static byte[] encrypt(byte[] data, byte[] key) throws Exception {
        int inputLen = data.length;
        int offset = 0;
        int i = 0;
        // 对数据分段加密
        int encSize = inputLen / maxEncryptBlockSize +
                (inputLen % maxEncryptBlockSize != 0 ? 1 : 0);
        ByteArrayOutputStream out = new ByteArrayOutputStream(maxEncryptBlockSize * encSize);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        // The key argument is used, not publicKeyString; it must be the raw X.509 bytes, not
        // Base64 text.
        cipher.init(Cipher.ENCRYPT_MODE, loadPublicKey(key));
        // Each pass encrypts the next chunk independently: 300 bytes go as 117, 117 and 66, and
        // with a 1024-bit key each yields 128 bytes, 384 in all; empty data skips the loop and
        // returns an empty array.
        while (offset < data.length) {
            int encodeLen = data.length - offset > maxEncryptBlockSize ? maxEncryptBlockSize
                    : data.length - offset;
            out.write(cipher.doFinal(data, offset, encodeLen));
            i++;
            offset = i * maxEncryptBlockSize;
        }
        out.close();
        return out.toByteArray();
    }


    /**
     * 得到公钥
     */
    public static PublicKey loadPublicKey(byte[] publicKey)
            throws Exception {
        // X509EncodedKeySpec expects a DER SubjectPublicKeyInfo; bad bytes make generatePublic
        // throw InvalidKeySpecException.
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicKey);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        return keyFactory.generatePublic(keySpec);
    }
}
