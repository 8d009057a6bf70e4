package app.dashboard

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Retail fuel prices from official sources.
 * Belgium: Statbel, the Statistics Belgium official maximum selling price.
 * Netherlands: CBS national-average Euro 95 pump price.
 */
object FuelPriceSource {
  enum class Region(val code: String, val label: String, private val sourceLabel: String) {
    BE("BE", "Belgium", "official maximum price"),
    NL("NL", "Netherlands", "national average"),
  }

  /** Belgian Euro Super is E10 (95 RON), Super Plus is E5 (98 RON). The Dutch
   *  source only gives the Euro 95 average, so a Dutch quote is always E10. */
  enum class Fuel(val code: String, val label: String, val beProduct: String) {
    E10("E10", "Euro 95 (E10)", "Euro Super 95 E10"),
    SUPER98("98", "Super 98 (E5)", "Super Plus 98 E5"),
  }

  data class Quote(val eurPerLitre: Float, val day: String, val region: Region, val fuel: Fuel)

  /** Belgian official maximum price (reads from the open register, no key). */
  private fun belgianQuote(fuel: Fuel): Quote {
    val body = httpGet(server("https://bestat.statbel.fgov.be") + "/bestat/api/views/665e2960-bf86-4d64-b4a8-90f2d30ea892/result/JSON")
    val json = JSONObject(body)
    val facts = json.getJSONArray("facts")
    for (i in 0 until facts.length()) {
      val f = facts.getJSONObject(i)
      // Matches on a substring of the product name, so the first row that contains the label is
      // the one used.
      if (!f.optString("Product").contains(fuel.beProduct)) continue
      val price = f.optDouble("Price incl. VAT", Double.NaN)
      // A missing price comes back as NaN, which fails this range check, so a bad row throws
      // instead of yielding a quote.
      require(price in 0.5..5.0) { "Unexpected price $price" }
      return Quote(price.toFloat(), formatDate(f.optString("Day"), "ddMMMyy"), Region.BE, fuel)
    }
    error("${fuel.label} not in the official rate")
  }

  /** The server at [address], or the one the e46dash.fuelPriceBase setting names in its place. */
  private fun server(address: String): String = System.getProperty("e46dash.fuelPriceBase") ?: address

  /** GET with timeouts; throws on a non-200 response. */
  @Throws(IOException::class)
  private fun httpGet(url: String): String {
    val conn = URL(url).openConnection() as HttpURLConnection
    conn.connectTimeout = 10_000
    conn.readTimeout = 15_000
    conn.setRequestProperty("Accept", "application/json")
    conn.setRequestProperty("User-Agent", "E46Auto/3.5 (car head unit; fuel price for the trip computer)")
    try {
      // Any status other than 200 throws before the body is read; the finally block disconnects on
      // both paths.
      if (conn.responseCode != HttpURLConnection.HTTP_OK)
        throw IllegalStateException("HTTP ${conn.responseCode}")
      return conn.inputStream.bufferedReader(Charsets.UTF_8).use { it.readText() }
    } finally {
      conn.disconnect()
    }
  }

  /** CBS (open Statistics Netherlands): national-average Euro 95 price. */
  private fun dutchQuote(): Quote {
    // Asks only for periods from 42 days back onward. If none of those has a price, the function
    // throws.
    val since = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -42) }
    val stamp = SimpleDateFormat("yyyyMMdd", Locale.US).format(since.time)
    // URLEncoder turns spaces into "+", so they are rewritten as %20 for the filter expression.
    val filter = URLEncoder.encode("Perioden ge '$stamp'", "UTF-8").replace("+", "%20")
    val url = server("https://opendata.cbs.nl") + "/ODataApi/odata/80416ned/TypedDataSet" +
        "?\$filter=$filter&\$select=Perioden,BenzineEuro95_1"
    val facts = JSONObject(httpGet(url)).getJSONArray("value")
    // Walks from the last row to the first, so the last row in the response with a non-null price
    // wins.
    for (i in facts.length() - 1 downTo 0) {
      val f = facts.getJSONObject(i)
      if (f.isNull("BenzineEuro95_1")) continue
      val price = f.getDouble("BenzineEuro95_1")
      require(price in 0.5..5.0) { "Unexpected price $price" }
      return Quote(price.toFloat(), formatDate(f.optString("Perioden"), "yyyyMMdd"), Region.NL, Fuel.E10)
    }
    error("No recent Euro 95 price from CBS")
  }

  private fun formatDate(raw: String, pattern: String): String = runCatching {
    // Statbel dates are "09MAR26" (all caps); normalise before parsing.
    val clean = if (pattern == "ddMMMyy" && raw.length == 7)
      // Turns "MAR" into "Mar" and keeps the day and year digits, for example "09MAR26" becomes
      // "09Mar26".
      raw.substring(0, 3) + raw.substring(3, 5).lowercase(Locale.ROOT) + raw.substring(5)
    else raw
    // Strict parsing rejects impossible days instead of rolling them over. Any failure returns the
    // raw text unchanged.
    val d = SimpleDateFormat(pattern, Locale.ENGLISH).also { it.isLenient = false }.parse(clean)!!
    SimpleDateFormat("d MMM yyyy", Locale.ENGLISH).format(d)
  }.getOrDefault(raw)

  /** Fetch the quote for a region off the main thread. Throws on failure. */
  suspend fun quote(region: Region, fuel: Fuel): Quote = withContext(Dispatchers.IO) {
    when (region) {
      Region.BE -> belgianQuote(fuel)
      // The fuel argument is ignored here, so a Dutch quote is always E10.
      Region.NL -> dutchQuote()
    }
  }

  /** Guess the region from the device's timezone / locale; null when neither matches. */
  fun detectRegion(): Region? {
    val tz = java.util.TimeZone.getDefault().id
    val country = Locale.getDefault().country
    return when {
      // The Netherlands is checked first, so a mixed match (Amsterdam zone with a BE locale)
      // resolves to NL.
      tz == "Europe/Amsterdam" || country.equals("NL", ignoreCase = true) -> Region.NL
      tz == "Europe/Brussels" || country.equals("BE", ignoreCase = true) -> Region.BE
      else -> null
    }
  }
}
