/*
 * Wraps FingerprintManager for a login screen as a process-wide singleton: init fetches the
 * fingerprint and keyguard services, generateKey creates an AES/CBC key in the Android key store
 * that needs user authentication, and authenticate starts a scan that reports through the caller's
 * SimpleAuthenticationCallback. When a key exists and the purpose is encrypt, the scan is bound to
 * an encrypting cipher, and on success that cipher's IV is passed back as Base64 text. Without
 * init, checkFingerprintAvailable returns -1 and authenticate does nothing.
 */
package com.renvazo.renvazo.FingerPrinLogin.fingerprint;

import android.annotation.TargetApi;
import android.app.KeyguardManager;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;
import android.util.Log;

import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * Fingerprint login on FingerprintManager, with an AES key of the Android key store that only a
 * recognised finger unlocks.
 */
@TargetApi(Build.VERSION_CODES.M)
public class FingerprintHelper {

    private static final String TAG = "FingerprintHelper";
    private static final String KEY_STORE = "AndroidKeyStore";
    private static final String KEY_NAME = "fingerprint_login_key";
    private static final String TRANSFORMATION = KeyProperties.KEY_ALGORITHM_AES + "/"
            + KeyProperties.BLOCK_MODE_CBC + "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7;

    /**
     * The one shared instance, so the callback, purpose and cancellation signal set by one caller
     * are seen by every other.
     */
    private static FingerprintHelper instance;

    private FingerprintManager manager;
    private KeyguardManager keyguardManager;
    private SimpleAuthenticationCallback callback;
    private CancellationSignal cancellationSignal;
    /**
     * Only PURPOSE_ENCRYPT makes getCipher return a cipher; any other value makes authenticate
     * scan without a crypto object.
     */
    private int purpose = KeyProperties.PURPOSE_ENCRYPT;

    public static FingerprintHelper getInstance() {
        if (instance == null) {
            instance = new FingerprintHelper();
        }
        return instance;
    }

    public void init(Context context) {
        manager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
        keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
    }

    public void setCallback(SimpleAuthenticationCallback callback) {
        this.callback = callback;
    }

    public void setPurpose(int purpose) {
        this.purpose = purpose;
    }

    /**
     * -1 no sensor, -2 no screen lock, 0 no fingerprint enrolled, 1 ready.
     */
    public int checkFingerprintAvailable() {
        // The checks run in order and the first failing one decides, so a device with neither a
        // sensor nor a screen lock returns -1, not -2.
        if (manager == null || !manager.isHardwareDetected()) {
            return -1;
        }
        if (keyguardManager == null || !keyguardManager.isKeyguardSecure()) {
            return -2;
        }
        if (!manager.hasEnrolledFingerprints()) {
            return 0;
        }
        return 1;
    }

    public void generateKey() {
        try {
            KeyStore keyStore = KeyStore.getInstance(KEY_STORE);
            keyStore.load(null);
            // An existing key is kept, so calling this on every start reuses the one key.
            if (keyStore.containsAlias(KEY_NAME)) {
                return;
            }
            KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEY_STORE);
            // With no validity duration set, each use of the key must be authorised by a
            // fingerprint scan, which is why the cipher is handed to authenticate inside a
            // CryptoObject.
            generator.init(new KeyGenParameterSpec.Builder(KEY_NAME,
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .setUserAuthenticationRequired(true)
                    .build());
            generator.generateKey();
        } catch (Exception e) {
            Log.e(TAG, "generateKey: " + e);
        }
    }

    private Cipher getCipher() {
        try {
            KeyStore keyStore = KeyStore.getInstance(KEY_STORE);
            keyStore.load(null);
            SecretKey key = (SecretKey) keyStore.getKey(KEY_NAME, null);
            // A missing key, because generateKey was not called or failed, and a non-encrypt
            // purpose both give null.
            if (key == null || purpose != KeyProperties.PURPOSE_ENCRYPT) {
                return null;
            }
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // Initialising for encryption without an IV lets the key store pick a random one,
            // which later becomes the success value; an exception here, such as a key invalidated
            // by newly enrolled fingerprints, is logged and the scan runs without a cipher.
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return cipher;
        } catch (Exception e) {
            Log.e(TAG, "getCipher: " + e);
            return null;
        }
    }

    public void authenticate() {
        if (manager == null) {
            return;
        }
        Cipher cipher = getCipher();
        FingerprintManager.CryptoObject crypto = cipher == null ? null : new FingerprintManager.CryptoObject(cipher);
        // A fresh signal for each scan, which stopAuthenticate cancels.
        cancellationSignal = new CancellationSignal();
        manager.authenticate(crypto, cancellationSignal, 0, authenticationCallback, null);
    }

    public void stopAuthenticate() {
        // Skips a signal already cancelled; clearing it afterwards makes repeated calls do
        // nothing.
        if (cancellationSignal != null && !cancellationSignal.isCanceled()) {
            cancellationSignal.cancel();
        }
        cancellationSignal = null;
    }

    public void closeAuthenticate() {
        stopAuthenticate();
    }

    private final FingerprintManager.AuthenticationCallback authenticationCallback = new FingerprintManager.AuthenticationCallback() {
        @Override
        public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
            String value = "";
            FingerprintManager.CryptoObject crypto = result == null ? null : result.getCryptoObject();
            // Only the cipher's IV, as Base64 without line breaks, is reported; without a cipher
            // the value stays the empty string, and the cipher encrypts nothing here.
            if (crypto != null && crypto.getCipher() != null && crypto.getCipher().getIV() != null) {
                value = Base64.encodeToString(crypto.getCipher().getIV(), Base64.NO_WRAP);
            }
            // Success and error both end the scan, so the signal is dropped; a failed match does
            // not, and the sensor keeps listening.
            cancellationSignal = null;
            if (callback != null) {
                callback.onAuthenticationSucceeded(value);
            }
        }

        @Override
        public void onAuthenticationFailed() {
            if (callback != null) {
                callback.onAuthenticationFail();
            }
        }

        @Override
        public void onAuthenticationError(int errorCode, CharSequence errString) {
            // Cancelling through stopAuthenticate is also delivered here as an error, so the
            // callback hears of cancels the app made itself.
            cancellationSignal = null;
            if (callback != null) {
                callback.onAuthenticationError(errorCode, errString);
            }
        }

        @Override
        public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
            if (callback != null) {
                callback.onAuthenticationHelp(helpCode, helpString);
            }
        }
    };

    /**
     * Each method receives the matching FingerprintManager event; onAuthenticationSucceeded gets
     * the Base64 IV or an empty string.
     */
    public interface SimpleAuthenticationCallback {
        void onAuthenticationSucceeded(String value);

        void onAuthenticationFail();

        void onAuthenticationError(int errorCode, CharSequence errString);

        void onAuthenticationHelp(int helpCode, CharSequence helpString);
    }
}
