// Stand-in for androidx.compose.material3.ColorSchemeKt under its minified name: b is darkColorScheme(36 colours)
// $default; each bit set in mask (then mask2 from the 32nd colour on) leaves that colour at its default.
package g0

import androidx.compose.material3.darkColorScheme
import androidx.compose.ui.graphics.Color

object b_2 {
    @JvmStatic @JvmName("b")
    fun b(
        primary: Color, onPrimary: Color, primaryContainer: Color, onPrimaryContainer: Color, inversePrimary: Color,
        secondary: Color, onSecondary: Color, secondaryContainer: Color, onSecondaryContainer: Color, tertiary: Color,
        onTertiary: Color, tertiaryContainer: Color, onTertiaryContainer: Color, background: Color, onBackground: Color,
        surface: Color, onSurface: Color, surfaceVariant: Color, onSurfaceVariant: Color, surfaceTint: Color,
        inverseSurface: Color, inverseOnSurface: Color, error: Color, onError: Color, errorContainer: Color,
        onErrorContainer: Color, outline: Color, outlineVariant: Color, scrim: Color, surfaceBright: Color,
        surfaceContainer: Color, surfaceContainerHigh: Color, surfaceContainerHighest: Color,
        surfaceContainerLow: Color, surfaceContainerLowest: Color, surfaceDim: Color, mask: Int, mask2: Int, marker: Any?,
    ) = darkColorScheme().let { d ->
        fun pick(bit: Int, given: Color, default: Color) =
            if ((if (bit < 31) mask shr bit else mask2 shr (bit - 31)) and 1 != 0) default else given
        val resolvedPrimary = pick(0, primary, d.primary)
        darkColorScheme(
            primary = resolvedPrimary,
            onPrimary = pick(1, onPrimary, d.onPrimary),
            primaryContainer = pick(2, primaryContainer, d.primaryContainer),
            onPrimaryContainer = pick(3, onPrimaryContainer, d.onPrimaryContainer),
            inversePrimary = pick(4, inversePrimary, d.inversePrimary),
            secondary = pick(5, secondary, d.secondary),
            onSecondary = pick(6, onSecondary, d.onSecondary),
            secondaryContainer = pick(7, secondaryContainer, d.secondaryContainer),
            onSecondaryContainer = pick(8, onSecondaryContainer, d.onSecondaryContainer),
            tertiary = pick(9, tertiary, d.tertiary),
            onTertiary = pick(10, onTertiary, d.onTertiary),
            tertiaryContainer = pick(11, tertiaryContainer, d.tertiaryContainer),
            onTertiaryContainer = pick(12, onTertiaryContainer, d.onTertiaryContainer),
            background = pick(13, background, d.background),
            onBackground = pick(14, onBackground, d.onBackground),
            surface = pick(15, surface, d.surface),
            onSurface = pick(16, onSurface, d.onSurface),
            surfaceVariant = pick(17, surfaceVariant, d.surfaceVariant),
            onSurfaceVariant = pick(18, onSurfaceVariant, d.onSurfaceVariant),
            surfaceTint = pick(19, surfaceTint, resolvedPrimary),
            inverseSurface = pick(20, inverseSurface, d.inverseSurface),
            inverseOnSurface = pick(21, inverseOnSurface, d.inverseOnSurface),
            error = pick(22, error, d.error),
            onError = pick(23, onError, d.onError),
            errorContainer = pick(24, errorContainer, d.errorContainer),
            onErrorContainer = pick(25, onErrorContainer, d.onErrorContainer),
            outline = pick(26, outline, d.outline),
            outlineVariant = pick(27, outlineVariant, d.outlineVariant),
            scrim = pick(28, scrim, d.scrim),
            surfaceBright = pick(29, surfaceBright, d.surfaceBright),
            surfaceContainer = pick(30, surfaceContainer, d.surfaceContainer),
            surfaceContainerHigh = pick(31, surfaceContainerHigh, d.surfaceContainerHigh),
            surfaceContainerHighest = pick(32, surfaceContainerHighest, d.surfaceContainerHighest),
            surfaceContainerLow = pick(33, surfaceContainerLow, d.surfaceContainerLow),
            surfaceContainerLowest = pick(34, surfaceContainerLowest, d.surfaceContainerLowest),
            surfaceDim = pick(35, surfaceDim, d.surfaceDim),
        )
    }
}
