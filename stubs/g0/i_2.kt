// Stand-in for androidx.compose.material3.OutlinedTextFieldKt under its minified name: a is OutlinedTextField(String,
// ...), called by the Java with the composer and its masks. textStyle, keyboardOptions and colors come in their
// stand-ins (d2.TextStyle, z.x_2, g0.r_2); label is a Java lambda typed with j0.l_2, so it gets the wrapped composer.
@file:JvmName("i_2")

package g0

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.input.VisualTransformation
import j0.l_2

/**
 * Unlike OutlinedTextField, which takes a non-null textStyle, keyboardOptions and colors, this
 * accepts null for each, and null then passes the library's own defaults: LocalTextStyle.current,
 * KeyboardOptions.Default and OutlinedTextFieldDefaults.colors().
 */
@Composable @JvmName("a")
fun a(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    textStyle: d2.TextStyle? = null,
    label: ((Composer, Int) -> Any?)? = null,
    placeholder: (@Composable () -> Unit)? = null,
    leadingIcon: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
    prefix: (@Composable () -> Unit)? = null,
    suffix: (@Composable () -> Unit)? = null,
    supportingText: (@Composable () -> Unit)? = null,
    isError: Boolean = false,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: z.x_2? = null,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = false,
    maxLines: Int = if (singleLine) 1 else Int.MAX_VALUE,
    minLines: Int = 1,
    interactionSource: MutableInteractionSource? = null,
    shape: Shape = OutlinedTextFieldDefaults.shape,
    colors: r_2? = null,
) = OutlinedTextField(
    value, onValueChange, modifier, enabled, readOnly, textStyle?.real ?: LocalTextStyle.current,
    label?.let { l -> @Composable { l(l_2.of(currentComposer), 0) } }, placeholder, leadingIcon, trailingIcon,
    prefix, suffix, supportingText, isError, visualTransformation, keyboardOptions?.real ?: KeyboardOptions.Default,
    keyboardActions, singleLine, maxLines, minLines, interactionSource, shape,
    colors?.real ?: OutlinedTextFieldDefaults.colors(),
)
