/*
 * Registers a JCA provider named AndroidKeyStore, so code that asks for that key store or its AES
 * key generator gets these in-memory classes. The generator takes the alias from the
 * KeyGenParameterSpec given to init. On generate it files a fresh random key under that alias in
 * the static KEYS map. Store reads the same map, so keys last for the whole JVM and are shared by
 * every instance and test. Init has to run before generate. Only lookups, listing and deletion
 * work; importing keys or certificates and saving throw.
 */
package com.ellatia.sample;

import android.security.keystore.KeyGenParameterSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * The device's AndroidKeyStore in the tests (Robolectric has none): AES keys made and kept in
 * memory under their alias; the ciphers are the JVM's.
 */
public final class DeviceKeyStore extends Provider {
    /**
     * A static concurrent map is shared across all Generator and Store instances and threads; a
     * second key generated for an alias replaces the first.
     */
    private static final Map<String, Key> KEYS = new ConcurrentHashMap<>();

    private DeviceKeyStore() {
        // The name must be AndroidKeyStore, because KeyStore.getInstance and
        // KeyGenerator.getInstance look providers up by that name.
        super("AndroidKeyStore", "1.0", "keys in memory");
        // The JCA gets class names here and creates instances by reflection, which is why both
        // nested classes are public static with no-argument constructors.
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyGenerator.AES", Generator.class.getName());
    }

    /** Puts this key store in the place of one that another test's class loader put there. */
    static void install() {
        Provider present = Security.getProvider("AndroidKeyStore");
        // The check compares classes, not names. A provider from another test's class loader has
        // the same name but a different class and its own KEYS map, so it gets replaced. An
        // instance of this class stays as it is.
        if (present == null || present.getClass() != DeviceKeyStore.class) {
            // removeProvider does nothing when no provider has that name, so the null case needs
            // no separate branch.
            Security.removeProvider("AndroidKeyStore");
            Security.addProvider(new DeviceKeyStore());
        }
    }

    public static final class Generator extends KeyGeneratorSpi {
        private String alias;

        @Override
        protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) {
            // Any other spec type throws ClassCastException; only the alias is read, and the
            // spec's purposes, sizes and modes are ignored.
            alias = ((KeyGenParameterSpec) params).getKeystoreAlias();
        }

        @Override
        protected void engineInit(SecureRandom random) {
            throw new UnsupportedOperationException("a KeyGenParameterSpec names the key");
        }

        @Override
        protected void engineInit(int keysize, SecureRandom random) {
            throw new UnsupportedOperationException("a KeyGenParameterSpec names the key");
        }

        @Override
        protected SecretKey engineGenerateKey() {
            // 32 bytes always makes an AES-256 key, whatever size the spec asked for.
            byte[] bytes = new byte[32];
            new SecureRandom().nextBytes(bytes);
            SecretKey key = new SecretKeySpec(bytes, "AES");
            // If the spec init never ran, alias is still null, and ConcurrentHashMap rejects null
            // keys with a NullPointerException.
            KEYS.put(alias, key);
            return key;
        }
    }

    /** Holds the generated keys; nothing else is stored. */
    public static final class Store extends KeyStoreSpi {
        @Override
        public Key engineGetKey(String alias, char[] password) {
            // The password is ignored, and an unknown alias returns null.
            return KEYS.get(alias);
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return KEYS.containsKey(alias);
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            // Every entry is a key entry, so this gives the same answer as engineContainsAlias.
            return KEYS.containsKey(alias);
        }

        @Override
        public Enumeration<String> engineAliases() {
            // This enumerates the map's live key set, so a key added during the walk may or may
            // not appear.
            return Collections.enumeration(KEYS.keySet());
        }

        @Override
        public int engineSize() {
            return KEYS.size();
        }

        @Override
        public void engineDeleteEntry(String alias) {
            KEYS.remove(alias);
        }

        /**
         * Loading reads nothing, so load(null) followed by getKey finds the keys generated earlier
         * in KEYS.
         */
        @Override
        public void engineLoad(InputStream stream, char[] password) {
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            // Only secret keys are held, so no alias has certificates.
            return null;
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            return null;
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            return null;
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            throw new UnsupportedOperationException("keys are generated in the store");
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException("keys are generated in the store");
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) {
            throw new UnsupportedOperationException("keys are generated in the store");
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            return null;
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
            throw new UnsupportedOperationException("the store is in memory");
        }
    }
}
