package com.calrato.e46dash.entitlement

import org.json.JSONObject
import java.io.BufferedReader
import java.net.HttpURLConnection
import java.net.URL

/**
 * Polar customer-portal license-keys API client. Every call carries the
 * organization id in its body. Blocking — call off the main thread.
 */
object PolarClient {

    private const val CONNECT_TIMEOUT_MS = 10_000
    private const val READ_TIMEOUT_MS = 15_000

    sealed class Response {
        data class Ok(val json: JSONObject) : Response()
        data class Error(val message: String) : Response()
    }

    fun activate(key: String, organizationId: String, label: String, androidId: String): Response =
        post("$BASE/activate", activatePayload(key, organizationId, label, androidId))

    fun validate(key: String, organizationId: String, activationId: String): Response =
        post("$BASE/validate", validatePayload(key, organizationId, activationId))

    /** Pure: the JSON body for POST /activate. */
    fun activatePayload(key: String, organizationId: String, label: String, androidId: String): JSONObject =
        JSONObject()
            .put("key", key)
            .put("organization_id", organizationId)
            .put("label", label)
            .put("meta", JSONObject().put("android_id", androidId))

    /** Pure: the JSON body for POST /validate. */
    fun validatePayload(key: String, organizationId: String, activationId: String): JSONObject =
        JSONObject()
            .put("key", key)
            .put("organization_id", organizationId)
            .put("activation_id", activationId)

    /** Pure: the activation id to persist from an activate response. */
    fun activationIdOf(json: JSONObject): String? =
        json.optString("id").ifEmpty { null }

    /** Pure: the granted benefit's id from an activate/validate response. */
    fun benefitIdOf(json: JSONObject): String =
        licenseKey(json).optString("benefit_id")

    /** Pure: validated status from an activate/validate response. */
    fun statusOf(json: JSONObject): String =
        licenseKey(json).optString("status")

    /** Pure: true only if the key is `granted` AND grants the given benefit. */
    fun isGrantedFor(json: JSONObject, benefitId: String): Boolean =
        statusOf(json) == "granted" && benefitIdOf(json) == benefitId

    /** Pure: the ISO-8601 expiry from an activate/validate response, or null if absent. */
    fun expiresAtOf(json: JSONObject): String? =
        licenseKey(json).optString("expires_at").ifEmpty { null }?.takeIf { it != "null" }

    /** Pure: the human error message for a failed response. */
    fun errorMessage(status: Int, obj: JSONObject?): String {
        obj?.let {
            // The first non-empty field wins, in the order detail, message, error.
            val msg = it.optString("detail").ifEmpty { it.optString("message") }
                .ifEmpty { it.optString("error") }
            if (msg.isNotEmpty()) return msg
        }
        // This runs only when the body gave no usable message.
        return when (status) {
            404 -> "That activation key was not found. Check the key from your receipt."
            422 -> "That key has reached its 2-device activation limit, or is not valid."
            403 -> "That activation key has been revoked or disabled."
            else -> "Activation server returned $status."
        }
    }

    // The license-key object may be wrapped under "license_key"; unwrap it if present.
    private fun licenseKey(obj: JSONObject): JSONObject {
        // Without the wrapper, the fields are read from the top-level object.
        return obj.optJSONObject("license_key") ?: obj
    }

    private const val BASE = "https://api.polar.sh/v1/customer-portal/license-keys"

    private fun post(url: String, payload: JSONObject): Response {
        var connection: HttpURLConnection? = null
        return try {
            connection = (URL(url).openConnection() as HttpURLConnection).apply {
                requestMethod = "POST"
                connectTimeout = CONNECT_TIMEOUT_MS
                readTimeout = READ_TIMEOUT_MS
                doOutput = true
                setRequestProperty("Content-Type", "application/json")
                setRequestProperty("Accept", "application/json")
            }
            // The body is written as UTF-8 before responseCode is read, because reading the code
            // sends the request.
            connection.outputStream.use { it.write(payload.toString().toByteArray(Charsets.UTF_8)) }
            val status = connection.responseCode
            // The error stream can be null on a non-2xx status, which is why the next line reads
            // it with a null-safe call.
            val stream = if (status in 200..299) connection.inputStream else connection.errorStream
            // A missing or empty body becomes an empty string, which the JSON parser then rejects.
            val body = stream?.bufferedReader()?.use(BufferedReader::readText).orEmpty()
            // An unparseable body becomes null, so errorMessage falls back to its status-based
            // text.
            val json = try { JSONObject(body) } catch (e: Exception) { null }
            // A 2xx reply without a JSON body still counts as an error.
            if (status in 200..299 && json != null) {
                Response.Ok(json)
            } else {
                Response.Error(errorMessage(status, json))
            }
        } catch (e: Exception) {
            // Any exception here, including a timeout or an unreachable host, is reported as a
            // lost connection.
            Response.Error("No network connection to the activation server.")
        } finally {
            // This runs after success and failure alike, so the connection is always released.
            connection?.disconnect()
        }
    }
}
