package zalrotia

import app.zalrotia.UnitConverter

/** The symbol of a currency code, as UnitConverter writes it. */
object CurrencyFormat {
    fun symbol(code: String): String = UnitConverter.INSTANCE.getCurrencySymbol(code)
}
