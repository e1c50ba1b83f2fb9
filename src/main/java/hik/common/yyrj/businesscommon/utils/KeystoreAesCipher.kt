/*
 * Encrypts and decrypts strings with an AES-GCM key kept in the Android keystore. Creating an
 * instance loads the keystore and generates a key under the default alias if none exists, so
 * encryption works right after construction. Encryption outputs the Base64 IV, the separator and
 * the Base64 ciphertext. Decryption splits on that separator, rebuilds the GCM parameters from the
 * IV and reverses the process. A single Cipher object is shared by every call and re-initialised
 * in each one, so calls on one instance should not overlap across threads.
 */
package hik.common.yyrj.businesscommon.utils

import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import androidx.annotation.RequiresApi
import java.security.KeyStore
import java.security.spec.AlgorithmParameterSpec
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

@RequiresApi(Build.VERSION_CODES.M)
class KeystoreAesCipher {

  /**
   * Alias used when callers pass none; it changes only through updateAlias.
   */
  private var keyAlias = DEFAULT_KEY_ALIAS
  private val cipher: Cipher = Cipher.getInstance(TRANSFORMATION_STRING)
  private val keyStore = loadKeyStore()

  /**
   * Runs after the property initialisers above, so keyStore is already loaded when the key check
   * happens.
   */
  init {
    ensureKeyExists()
  }

  /** Generate a new SecretKey and store it in the AndroidKeyStore */
  private fun createKey(alias: String) {
    val keyGen: KeyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES,
        ANDROID_KEY_STORE)

    // The key is generated inside the keystore with GCM and no padding, which matches
    // TRANSFORMATION_STRING, so cipher.init accepts it.
    keyGen.init(KeyGenParameterSpec.Builder(alias,
        KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
        .setBlockModes(ENCRYPTION_BLOCK_MODE)
        .setEncryptionPaddings(ENCRYPTION_PADDING)
        .build())

    keyGen.generateKey()
  }

  private fun updateAlias(newAlias: String = DEFAULT_KEY_ALIAS) {
    keyAlias = newAlias
    createKey(keyAlias)
  }

  /**
   * On any failure this returns encryptedSource unchanged rather than throwing.
   */
  fun decryptString(encryptedSource: String, keyAliasValue: String = this.keyAlias): String {
    return decryptData(encryptedSource, loadKey(keyAliasValue))
  }

  fun encryptString(sourceString: String, keyAliasValue: String = this.keyAlias): String {
    return encryptData(sourceString, loadKey(keyAliasValue))
  }

  private fun encryptData(sourceString: String, key: SecretKey?): String {
    // No parameters are given, so the provider picks a fresh IV, which cipher.iv reads back on the
    // next line.
    cipher.init(Cipher.ENCRYPT_MODE, key)
    // The separator is not a Base64 character, so decryptData can split on it without ambiguity.
    val iv = Base64.encodeToString(cipher.iv, Base64.DEFAULT) + IV_SEPARATOR
    val encryptData = Base64.encodeToString(cipher.doFinal(sourceString.toByteArray()), Base64.DEFAULT)

    return iv + encryptData
  }

  private fun decryptData(encryptedSource: String, key: SecretKey?): String {
    try {
      // Valid input has exactly two parts; a missing separator, or more than one, leads to the
      // exception below.
      val dataParts = encryptedSource.split(IV_SEPARATOR.toRegex())
      if (dataParts.size == 2) {
        val iv = dataParts[0]
        val encryptedData = dataParts[1]
        val decryptionParams = createIvSpec(Base64.decode(iv, Base64.DEFAULT))
        cipher.init(Cipher.DECRYPT_MODE, key, decryptionParams)
        return String(cipher.doFinal(Base64.decode(encryptedData, Base64.DEFAULT)))
      } else {
        throw IllegalArgumentException("Passed data is incorrect. There was no IV specified with it.")
      }
    } catch (e: Exception) {
      // Every failure ends here: a bad format, bad Base64, a wrong key or a failed GCM tag check.
      e.printStackTrace()
    }

    return encryptedSource
  }

  private fun loadKey(alias: String): SecretKey? {
    // The key is read without a password; the result is null when nothing is stored under the
    // alias.
    return keyStore.getKey(alias, null) as SecretKey?
  }

  private fun loadKeyStore(): KeyStore {
    // load(null) must run before the keystore can be queried.
    return KeyStore.getInstance(ANDROID_KEY_STORE).apply { load(null) }
  }

  private fun createIvSpec(iv: ByteArray): AlgorithmParameterSpec {
    // The whole decoded IV array is used as the nonce.
    return createGcmSpec(iv, iv.size)
  }

  private fun createGcmSpec(iv: ByteArray, length: Int, offset: Int = 0): AlgorithmParameterSpec {
    // GCM_TAG_LENGTH is 128 bits, so each ciphertext carries a 16-byte authentication tag.
    return GCMParameterSpec(GCM_TAG_LENGTH, iv, offset, length)
  }

  private fun ensureKeyExists() {
    // Only the default alias is checked; other aliases must already exist before loadKey can find
    // them.
    if (loadKey(DEFAULT_KEY_ALIAS) == null) {
      updateAlias()
    }
  }

  companion object {
    private const val ANDROID_KEY_STORE = "AndroidKeyStore"

    //AESParams
    private const val ENCRYPTION_BLOCK_MODE = KeyProperties.BLOCK_MODE_GCM
    private const val ENCRYPTION_PADDING = KeyProperties.ENCRYPTION_PADDING_NONE
    /**
     * Resolves to "AES/GCM/NoPadding".
     */
    private const val TRANSFORMATION_STRING = "${KeyProperties.KEY_ALGORITHM_AES}/$ENCRYPTION_BLOCK_MODE/$ENCRYPTION_PADDING"

    const val DEFAULT_KEY_ALIAS = "GCM_ALIAS"
    const val IV_SEPARATOR = "]"

    private const val GCM_TAG_LENGTH = 128
  }
}
