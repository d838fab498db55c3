/*
 * Wraps RSA key handling and string encryption. Keys are generated as a pair, turned into Base64
 * text by encodeKey, and read back by decodePublicKey or decodePrivateKey. The public and private
 * encrypt and decrypt methods share encryptByKey and decryptByKey, which work in chunks because
 * one RSA operation takes only a limited number of bytes. Text from encryptByKey is meant for
 * decryptByKey with the other key of the same pair.
 */
package com.edmodo.library.core

import android.util.Base64
import java.io.ByteArrayOutputStream
import java.security.Key
import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.PrivateKey
import java.security.PublicKey
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher
import kotlin.math.min

object RSAUtil {
    /**
     * 加密内容的最大长度。
     * */
    private const val ENCRYPT_MAX_SIZE = 117

    /**
     * 解密内容的最大长度。
     */
    private const val DECRYPT_MAX_SIZE = 256

    /**
     * 生成公私钥对。
     */
    fun genKeyPair(): Pair<PublicKey, PrivateKey> {
        // The key size is the provider default, since the generator is never initialized with one.
        val keyPairGenerator = KeyPairGenerator.getInstance("RSA")
        val keyPair = keyPairGenerator.genKeyPair()
        return keyPair.public to keyPair.private
    }

    /**
     * 把 Key 转换成 String。
     */
    fun encodeKey(key: Key): String {
        // For RSA keys, key.encoded is X.509 for a public key and PKCS#8 for a private one, the
        // formats the two decode methods expect.
        return Base64.encodeToString(key.encoded, Base64.DEFAULT)
    }

    /**
     * 把 Key 重新转换回 PublicKey。
     */
    fun decodePublicKey(str: String): PublicKey {
        val keyFactory = KeyFactory.getInstance("RSA")
        val bytes = Base64.decode(str, Base64.DEFAULT)
        val ks = X509EncodedKeySpec(bytes)
        return keyFactory.generatePublic(ks)
    }

    /**
     * 把 Key 重新转换回 PrivateKey。
     */
    fun decodePrivateKey(str: String): PrivateKey {
        val keyFactory = KeyFactory.getInstance("RSA")
        val bytes = Base64.decode(str, Base64.DEFAULT)
        val ks = PKCS8EncodedKeySpec(bytes)
        return keyFactory.generatePrivate(ks)
    }

    /**
     * 使用公钥加密字符串。
     */
    fun encryptByPublicKey(str: String, publicKey: PublicKey): String {
        return encryptByKey(str, publicKey)
    }

    /**
     * 使用私钥加密字符串。
     */
    fun encryptByPrivateKey(str: String, privateKey: PrivateKey): String {
        return encryptByKey(str, privateKey)
    }

    /**
     * 使用公钥解密字符串。
     */
    fun decryptByPublicKey(str: String, publicKey: PublicKey): String {
        return decryptByKey(str, publicKey)
    }

    /**
     * 使用私钥解密字符串。
     */
    fun decryptByPrivateKey(str: String, privateKey: PrivateKey): String {
        return decryptByKey(str, privateKey)
    }

    private fun encryptByKey(txt: String, key: Key): String {
        val data = txt.toByteArray()
        val cipher = Cipher.getInstance("RSA")
        cipher.init(Cipher.ENCRYPT_MODE, key)
        val buffer = ByteArrayOutputStream()
        // 分块加密，每块不超过 ENCRYPT_MAX_SIZE 字节。
        var offset = 0
        while (offset < data.size) {
            // For a 300-byte string the chunks are 117, 117 and 66 bytes; each doFinal yields one
            // RSA block, and the blocks are joined in order. Empty input skips the loop and
            // encodes zero bytes.
            val chunkSize = min(data.size - offset, ENCRYPT_MAX_SIZE)
            val chunk = cipher.doFinal(data, offset, chunkSize)
            buffer.write(chunk)
            offset += ENCRYPT_MAX_SIZE
        }
        buffer.close()
        return Base64.encodeToString(buffer.toByteArray(), Base64.DEFAULT)
    }

    private fun decryptByKey(source: String, key: Key): String {
        val data = Base64.decode(source, Base64.DEFAULT)
        val cipher = Cipher.getInstance("RSA")
        cipher.init(Cipher.DECRYPT_MODE, key)
        val buffer = ByteArrayOutputStream()
        // 分块解密，每块不超过 DECRYPT_MAX_SIZE 字节。
        var offset = 0
        while (offset < data.size) {
            // Each 256-byte slice must be exactly one encrypted block, which is the output size of
            // a key with a 2048-bit modulus; 768 input bytes decrypt as three chunks.
            val chunkSize = min(data.size - offset, DECRYPT_MAX_SIZE)
            val chunk = cipher.doFinal(data, offset, chunkSize)
            buffer.write(chunk)
            offset += DECRYPT_MAX_SIZE
        }
        buffer.close()
        // The bytes are read as UTF-8, the same charset toByteArray used when encrypting.
        return String(buffer.toByteArray())
    }
}
