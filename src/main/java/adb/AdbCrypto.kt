/*
 * Signs authentication tokens with an RSA key pair and encodes the public key as a Base64 record.
 * The pair is stored as PKCS#8 and X.509 files under the app's files directory. loadOrCreate must
 * run first, because it is the only way to get an instance.
 */
package adb

import android.content.Context
import android.util.Base64
import java.io.File
import java.math.BigInteger
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.PrivateKey
import java.security.interfaces.RSAPublicKey
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

class AdbCrypto private constructor(
    private val privateKey: PrivateKey,
    private val publicKey: RSAPublicKey,
) {

    // PKCS#1 v1.5 padding is built by hand, then raw RSA is applied with the private key.
    fun sign(token: ByteArray): ByteArray {
        // Byte length of the modulus, rounded up; a 2048-bit key gives 256.
        val modSize = (publicKey.modulus.bitLength() + 7) / 8
        val digestInfo = SHA1_DIGEST_INFO_PREFIX + token
        val padded = ByteArray(modSize)
        padded[1] = 0x01
        // With modSize 256 and a 20-byte token, digestInfo is 35 bytes, so 0xFF fills indices
        // 2..219 and index 220 stays 0 as the separator.
        for (index in 2 until modSize - digestInfo.size - 1) {
            padded[index] = 0xFF.toByte()
        }
        // Right-aligns the DigestInfo so it ends exactly at the last byte.
        System.arraycopy(digestInfo, 0, padded, modSize - digestInfo.size, digestInfo.size)
        val cipher = Cipher.getInstance("RSA/ECB/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, privateKey)
        return cipher.doFinal(padded)
    }

    // Layout: word count, -1/n mod 2^32, modulus, R^2 mod n, exponent; all little-endian.
    fun encodePublicKey(name: String): ByteArray {
        val modulusSize = 64

        val modulus = publicKey.modulus
        // Holds 4 + 4 + 256 + 256 + 4 = 524 bytes, matching 64 words of 4 bytes for each big
        // number.
        val buffer = ByteBuffer.allocate(524).order(ByteOrder.LITTLE_ENDIAN)
        buffer.putInt(modulusSize)

        val windowSize = BigInteger.ONE.shiftLeft(32)
        // Takes the inverse of the modulus's low 32 bits, then negates it into 0..2^32-1.
        // toLong().toInt() keeps just those 32 bits.
        val n0Inverse = modulus.mod(windowSize).modInverse(windowSize).negate().mod(windowSize)
        buffer.putInt(n0Inverse.toLong().toInt())
        putLittleEndianWords(modulusSize, buffer, modulus)

        // R is 2^(64·32) = 2^2048, so R^2 is 2^4096 reduced mod n.
        val bigR = BigInteger.ONE.shiftLeft(4096).mod(modulus)
        putLittleEndianWords(modulusSize, buffer, bigR)

        buffer.putInt(publicKey.publicExponent.toInt())
        // The record is the Base64 text with no line breaks, then a space, the name and a trailing
        // NUL.
        return "${Base64.encodeToString(buffer.array(), Base64.NO_WRAP)} $name\u0000".toByteArray()
    }

    companion object {
        private val SHA1_DIGEST_INFO_PREFIX = byteArrayOf(
            0x30, 0x21, 0x30, 0x09, 0x06, 0x05,
            0x2B, 0x0E, 0x03, 0x02, 0x1A, 0x05, 0x00, 0x04, 0x14,
        )

        fun loadOrCreate(ctx: Context): AdbCrypto {
            val dir = File(ctx.filesDir, "adb").apply { mkdirs() }
            val priv = File(dir, "adbkey.pk8")
            val pub = File(dir, "adbkey.pub.der")
            if (priv.exists() && pub.exists()) {
                // Any read or parse failure is swallowed, so the code falls through and overwrites
                // both files with a fresh pair.
                runCatching {
                    val kf = KeyFactory.getInstance("RSA")
                    val privKey = kf.generatePrivate(PKCS8EncodedKeySpec(priv.readBytes()))
                    val pubKey = kf.generatePublic(X509EncodedKeySpec(pub.readBytes())) as RSAPublicKey
                    return AdbCrypto(privKey, pubKey)
                }
            }
            // 2048 bits matches the fixed 64-word layout in encodePublicKey.
            val gen = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }
            val pair = gen.generateKeyPair()
            writeAtomically(priv, pair.private.encoded)
            writeAtomically(pub, pair.public.encoded)
            return AdbCrypto(pair.private, pair.public as RSAPublicKey)
        }

        private fun putLittleEndianWords(modulusSize: Int, buffer: ByteBuffer, integer: BigInteger) {
            // toByteArray is big-endian with a possible extra sign byte. Reversing puts the low
            // byte first, drops bytes past 256, and leaves the rest zero.
            val bytes = integer.toByteArray()
            val normalized = ByteArray(modulusSize * Integer.BYTES)
            for (offset in bytes.indices) {
                val sourceIndex = bytes.size - (offset + 1)
                if (offset < normalized.size) {
                    normalized[offset] = bytes[sourceIndex]
                }
            }
            buffer.put(normalized)
        }

        private fun writeAtomically(target: File, bytes: ByteArray) {
            val tmp = File(target.parentFile, "${target.name}.tmp")
            tmp.writeBytes(bytes)
            // If the rename fails, the code writes the target directly and removes the temp file.
            if (!tmp.renameTo(target)) {
                target.writeBytes(bytes)
                tmp.delete()
            }
        }
    }
}
