package app.diag

import kotlinx.coroutines.delay

/**
 * K-line module discovery + fault scan. A module that doesn't answer the
 * identification request is reported as "Not found"; a module that answers it but
 * accepts none of the fault-read requests is reported as unreadable.
 */
object ModuleScanner {

    /** Known K-line modules. readArgs = the faults-read args to try in order, each
     *  sent as 04 <arg> (null = bare 04); the first acknowledged read is used. */
    class Module(
        val name: String,
        val address: Int,
        val readArgs: List<Int?> = listOf(0, 1, null),
    ) {
        val key: Int get() = address
    }

    /**
     * NOT_FOUND means there was no reply at all. UNREADABLE means the module replied but no fault
     * read was acknowledged.
     */
    enum class Status { NOT_FOUND, NO_FAULTS, FAULTS, UNREADABLE }

    class Result(
        val module: Module,
        val status: Status,
        /** Printable text from the identification reply. */
        val detail: String?,
        /** Raw fault-read data bytes. */
        val data: ByteArray?,
    )

    /**
     * Modules are scanned in this order, one at a time.
     */
    private val modules = listOf(
        Module("Gearbox (EGS)", 0x32),
        Module("ABS / DSC", 0x56, listOf(1, 0, null)),  // tries the 04 01 read first
        Module("Airbag", 0xA4),
        Module("Instrument cluster", 0x80),
        Module("Light module (LCM)", 0xD0),
        Module("Climate (IHKA)", 0x5B),
        Module("Body module (ZKE)", 0x00),
    )

    /** Clears the module's stored faults (DS2 0x05): true if the module acknowledges it. */
    suspend fun clearFaults(transport: EcuTransport, module: Module): Boolean {
        val res = transport.send(module.address, byteArrayOf(0x05))
        /**
         * A null result means no reply, and a reply that is not OK also counts as not cleared.
         */
        return res != null && res.isOk
    }

    suspend fun scan(transport: EcuTransport, onProgress: (Result) -> Unit): List<Result> {
        val results = mutableListOf<Result>()
        for (module in modules) {
            val result = scanModule(transport, module)
            // The callback sees each result before the pause and before the result is added to the
            // returned list.
            onProgress(result)
            delay(40) // Brief pause between modules
            results.add(result)
        }
        return results
    }

    /** Presence test: identification block (0x00), then the faults-read probes. */
    suspend fun scanModule(transport: EcuTransport, module: Module): Result {
        // Presence + identity in one request.
        val id = transport.send(module.address, byteArrayOf(0x00))
            ?: return Result(module, Status.NOT_FOUND, null, null)
        // Any reply to the identification request counts as present. Text is only extracted from
        // an OK reply.
        val idText = if (id.isOk) extractText(id.data) else null

        for (arg in module.readArgs) {
            // A null arg sends a bare 04. Otherwise arg.toByte() keeps only the low 8 bits.
            val payload = if (arg == null) byteArrayOf(0x04) else byteArrayOf(0x04, arg.toByte())
            val res = transport.send(module.address, payload)
            if (res != null && res.isOk) {
                // Any non-zero byte counts as fault data, so an empty or all-zero reply gives
                // NO_FAULTS.
                val hasFaultData = res.data.any { it.toInt() != 0 }
                return Result(
                    module,
                    if (hasFaultData) Status.FAULTS else Status.NO_FAULTS,
                    idText,
                    res.data,
                )
            }
        }
        // Module answered but accepted no read args — still a live module, just unreadable.
        return Result(module, Status.UNREADABLE, idText, null)
    }

    /**
     * Non-printable bytes become NUL so they break runs. For the bytes 'A' 'B' 0x01 'W' 'X' 'Y'
     * 'Z', only "WXYZ" is kept.
     */
    fun extractText(data: ByteArray): String? {
        // Pull printable ascii runs of 4+ chars joined by · — the human block.
        val chars = data.map {
            val x = it.toInt() and 0xff
            if (x in 0x20..0x7e) x.toChar() else '\u0000'
        }.toCharArray()
        // [ -~] is 0x20..0x7e. A run made only of spaces trims to empty and is dropped.
        val text = Regex("[ -~]{4,}").findAll(String(chars))
            .map { it.value.trim() }.filter { it.isNotEmpty() }.toList()
            .joinToString(" · ")
        // Null when no run of 4 or more printable characters survives.
        return if (text.isEmpty()) null else text
    }
}
