/*
 * Derives a Triple-DES key from raw bytes in the constructor. It then encrypts strings to Base64
 * ciphertext and decrypts them back, using DESede in ECB mode with PKCS5 padding. The key is held
 * in a static field, so each construction replaces the key used by every instance and by the
 * static encrypt method. Encrypt and decrypt never throw; on failure they return fixed marker
 * strings. getDes builds a helper from the SDK sign key, encrypts and logs, then runs a round-trip
 * decrypt.
 */
package com.renvazo.renvazo.sign;

import Decoder.BASE64Decoder;
import Decoder.BASE64Encoder;

import android.util.Log;

import com.renvazo.renvazo.utils.YouRenSdkUtil;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * 加密解密类
 */

public class DES3edeHelper {
    private static BASE64Encoder base64 = new BASE64Encoder();
    private static BASE64Decoder deBase64 = new BASE64Decoder();

    // 算法名称
    public static final String KEY_ALGORITHM = "DESede";
    // 算法名称/加密模式/填充方式
    public static final String CIPHER_ALGORITHM = "DESede/ECB/PKCS5Padding";

    /**
     * Shared by all instances and null until a constructor runs; a later construction with bad key
     * bytes sets it back to null, since toKey then returns null.
     */
    private static Key key;

    public DES3edeHelper(byte[] keyByteArray) {
        key = toKey(keyByteArray);
    }

    /**
     * 将字节数组的转换为加密密钥key
     *
     * @param keyByteArray
     * @return key，转换失败时为 null
     */
    private Key toKey(byte[] keyByteArray) {
        // DESedeKeySpec needs at least 24 bytes and reads only the first 24; shorter input throws,
        // the exception is caught, and null is returned.
        Key newKey = null;
        try {
            DESedeKeySpec deskeySpec = new DESedeKeySpec(keyByteArray);
            SecretKeyFactory keyFactory = SecretKeyFactory
                    .getInstance(KEY_ALGORITHM);
             newKey = keyFactory.generateSecret(deskeySpec);
        } catch (Exception e) {

        }
        return newKey;
    }

    /**
     * 字符串加密方法
     *
     * @return Base64 编码的密文
     */
    public static String encrypt(String data) {
        // Returned unchanged when any step throws, for example while key is still null, so callers
        // must compare against this marker.
        String encrypt = "加密失败";

        try {
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            Log.e("加密数据", base64.encode(cipher.doFinal(data.getBytes()))+"");
            // ECB uses no IV, so the same plaintext and key give the same ciphertext; this value
            // matches the one logged above.
            encrypt = base64.encode(cipher.doFinal(data.getBytes()));
        } catch (Exception e) {

        }
        return encrypt;
    }
    public static void main(String[] args) {
        // The 32-character string gives 32 bytes, of which the key spec uses the first 24.
        DES3edeHelper des = new DES3edeHelper("89c306ac606046aaae41bc90f796329f".getBytes());

        String mima = des.encrypt("111111");
        Log.e("密文={},lenght={}",mima+"密码长度"+mima.length());
        des.decrypt(mima);
    }
    public static String getDes(String mm) throws Exception {

        // Replaces the shared static key before encrypting, so later static encrypt calls use this
        // key too.
        DES3edeHelper des = new DES3edeHelper(YouRenSdkUtil.SIGNKEY.getBytes());

        String mima = des.encrypt(mm);
        Log.e("密文={},lenght={}",mima+"密码长度"+mima.length());

       des.decrypt(mima);
        return mima;


    }
    /**
     * 字符串解密方法
     */
    public String decrypt(String data) {
        // Returned when Base64 decoding, key setup or the padding check fails, for example for
        // ciphertext made with another key.
        String  decrypt ="解密失败";
        try {
            byte[] deBase641 = deBase64.decodeBuffer(data);

            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, key);
             decrypt = new String(cipher.doFinal(deBase641));
        } catch (Exception e) {

        }
        return  decrypt;
    }

}
