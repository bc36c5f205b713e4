/*
 * Triple-DES (DESede/ECB/PKCS5Padding) helper with two paths. The String encrypt/decrypt pair
 * works on Base64 text through a lazily built singleton, whose static key comes from a fixed byte
 * string. The byte-array encrypt/decrypt pair builds a fresh key from the caller's bytes on each
 * call. getInstance must run before the String methods, because it is what sets the key; before
 * that, the static String encrypt runs with a null key and returns its failure marker. The initkey
 * variants generate or derive a key and write its Base64 form to a file, and main and getDes
 * exercise a round trip.
 */
package com.renvazo.renvazo.sign;

import Decoder.BASE64Decoder;
import Decoder.BASE64Encoder;

import it.sauronsoftware.base64.Base64;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

public class DESedeCoderHelper {
	// 算法名称
	public static final String KEY_ALGORITHM = "DESede";
	// 算法名称/加密模式/填充方式
	public static final String CIPHER_ALGORITHM = "DESede/ECB/PKCS5Padding";

	/**
	 * Set once by setKey through getInstance and never replaced afterward.
	 */
	private static Key securekey;

	private static DESedeCoderHelper instance;

	public DESedeCoderHelper() {
	}

	/**
	 * The null check keeps the first key on repeated calls; the constant gives 32 bytes, of which
	 * DESedeKeySpec reads the first 24.
	 */
	private static void setKey() throws Exception {
		if (securekey == null) {
			securekey = toKey("VG1KW1hUW3NhVFdPUjFbdltGZExXWFIy".getBytes());
		}
	}

	public static DESedeCoderHelper getInstance() {
		if (instance == null) {
			// Second null test inside the lock stops two threads that both saw null from each
			// building an instance.
			synchronized (DESedeCoderHelper.class) {
				if (instance == null) {
					// If setKey throws, instance stays null, null is returned, and the next call
					// tries again.
					try {
						setKey();
						instance = new DESedeCoderHelper();
					} catch (Exception e) {

					}
				}
			}
		}
		return instance;
	}

	/**
	 * 将字节数组的转换为加密密钥key
	 * 
	 * @param keyByteArray
	 * @return key
	 * @throws Exception
	 */
	public static Key toKey(byte[] keyByteArray) throws Exception {
		// Throws InvalidKeyException for fewer than 24 bytes; bytes beyond the 24th are ignored.
		DESedeKeySpec deskeySpec = new DESedeKeySpec(keyByteArray);
		SecretKeyFactory keyFactory = SecretKeyFactory
				.getInstance(KEY_ALGORITHM);
		Key key = keyFactory.generateSecret(deskeySpec);
		return key;
	}

	/**
	 * 字符串加密方法
	 * 
	 * @param data
	 * @return Base64 编码的密文
	 */
	public static String encrypt(String data) {
		// Left as the result when the cipher fails, including when securekey is still null because
		// getInstance has not run.
		String encrypt = "加密失败";

		try {
			Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
			cipher.init(Cipher.ENCRYPT_MODE, securekey);
			encrypt = new BASE64Encoder().encode(cipher.doFinal(data
					.getBytes()));
		} catch (Exception e) {

		}
		return encrypt;
	}

	/**
	 * 字符串解密方法
	 * 
	 * @param data
	 * @return 明文
	 */
	public String decrypt(String data) {
		// A different marker from encrypt's; returned on bad Base64, a wrong key or a padding
		// mismatch.
		String decrypt = "系统服务异常";
		try {

			byte[] deBase641 = new BASE64Decoder().decodeBuffer(data);

			Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
			cipher.init(Cipher.DECRYPT_MODE, securekey);
			decrypt = new String(cipher.doFinal(deBase641));
		} catch (Exception e) {

		}
		return decrypt;
	}

	/**
	 * 加密方法
	 * 
	 * @param data
	 * @param keyByteArray
	 * @return
	 * @throws Exception
	 */
	public static byte[] encrypt(byte[] data, byte[] keyByteArray)
			throws Exception {
		// A key is rebuilt from the bytes on every call and nothing is stored in securekey; unlike
		// the String methods, errors propagate to the caller.
		Key key = toKey(keyByteArray);
		Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
		cipher.init(Cipher.ENCRYPT_MODE, key);
		return cipher.doFinal(data);
	}

	/**
	 * 解密方法
	 * 
	 * @param data
	 * @param keyByteArray
	 * @return
	 * @throws Exception
	 */
	public static byte[] decrypt(byte[] data, byte[] keyByteArray)
			throws Exception {
		Key key = toKey(keyByteArray);
		Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
		cipher.init(Cipher.DECRYPT_MODE, key);
		// Throws BadPaddingException when the data was encrypted with other key bytes or was
		// altered.
		return cipher.doFinal(data);
	}

	/**
	 * 生成密钥，以 Base64 写入 DESedeKey.dat
	 * 
	 * @return 密钥字节
	 * @throws Exception
	 */
	private static byte[] initkey() throws Exception {

		KeyGenerator kg = KeyGenerator.getInstance(KEY_ALGORITHM);
		// 168 bits of key material give a 24-byte encoded key, whose Base64 text is 32 characters.
		kg.init(168);
		SecretKey secretKey = kg.generateKey();

		byte[] b = secretKey.getEncoded();
		byte[] b1 = new BASE64Encoder().encode(b).getBytes();
		BufferedOutputStream bos = new BufferedOutputStream(
				new FileOutputStream("DESedeKey.dat"));
		bos.write(b1, 0, b1.length);
		bos.flush();
		bos.close();
		return b;
	}

	private static void initkey(String password) {
		try {

			BASE64Encoder encoder = new BASE64Encoder();
			// The key bytes are the Base64 text of the password, not the password itself: a
			// 32-character password becomes 44 characters, of which the key spec uses the first
			// 24.
			password = encoder.encode(password.getBytes());

			DESedeKeySpec keySpec = new DESedeKeySpec(password.getBytes());
			SecretKeyFactory keyFactory = SecretKeyFactory
					.getInstance(KEY_ALGORITHM);
			SecretKey secretKey = keyFactory.generateSecret(keySpec);
			String strSecretKey = encoder.encode(secretKey.getEncoded());
			System.out.println(strSecretKey);
			byte[] b1 = strSecretKey.getBytes();
			BufferedOutputStream bos = new BufferedOutputStream(
					new FileOutputStream("D://DESedeKey.dat"));
			bos.write(b1, 0, b1.length);
			bos.flush();
			bos.close();

		} catch (Exception ex) {
			// Errors are printed and swallowed, so callers cannot tell whether the file was
			// written.
			ex.printStackTrace();
		}
	}

	public static void main(String[] args) throws Exception {

		System.out.println("89c306ac606046aaae41bc90f796329f".length());
		// Writes a derived key to a file but leaves securekey unchanged, so the round trip below
		// uses the fixed key from setKey.
		initkey("89c306ac606046aaae41bc90f796329f");

		DESedeCoderHelper instance = DESedeCoderHelper.getInstance();

		String code = instance.encrypt("zhang");
		System.out.println(code);
		String str2 = instance.decrypt(code);
		System.out.println(str2);

		System.out.println("原文：" + "89c306ac606046aaae41bc90f796329f");
		// Generates a new random key on each run and returns its raw 24 bytes, replacing the file
		// that initkey(String) wrote.
		byte[] key = initkey();
		System.out.println("密钥：" + Base64.encode(key));
	}

	public static void getDes() throws Exception {
		String str1 = "RRYa6li5NGFodgKUtvS1I6fZwY8xpJjI";
		System.out.println("位数" + str1.length());
		// As in main, this only writes a file; getInstance still supplies the fixed key.
		initkey(str1);
		DESedeCoderHelper instance = DESedeCoderHelper.getInstance();

		String code = instance.encrypt("zhang");
		System.out.println("加密后数据" + code);
		String str2 = instance.decrypt(code);
		System.out.println("是否是原文" + str2);
	}

}
