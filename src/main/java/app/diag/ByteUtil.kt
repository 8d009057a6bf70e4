package app.diag

/** Byte helpers for the diagnostic frames: bytes read as 0..255 and shown as hex. */
object ByteUtil {
    /** "12 04 00 16". */
    fun hex(bytes: ByteArray): String = bytes.joinToString(" ") { "%02X".format(it.toInt() and 0xff) }

    fun byteAt(bytes: ByteArray, i: Int): Int = bytes.toUnsignedInt(i)
}

fun ByteArray.toUnsignedInt(i: Int): Int = this[i].toInt() and 0xff
