package com.calrato.e46dash.ui

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.calrato.e46dash.entitlement.AppEntitlement
import com.calrato.e46dash.entitlement.EntitlementState
import com.calrato.e46dash.entitlement.InstallChannel
import com.calrato.e46dash.entitlement.PurchaseResult

/**
 * A single spacing value applied to the screen's column, so every section is separated by the same
 * Dimens.sectionGap.
 */
private val SectionSpacing = Arrangement.spacedBy(Dimens.sectionGap)
/**
 * The same shape object is passed to both clip and border, so the tinted fill and the outline
 * follow identical 12 dp corners.
 */
private val BannerShape = RoundedCornerShape(12.dp)

/** One-line summary of where the entitlement stands; tapping it opens the unlock screen. */
@Composable
fun EntitlementBanner(modifier: Modifier = Modifier) {
    // The lifecycle-aware collector recomposes the banner whenever AppEntitlement.state emits, and
    // pauses collection while the host lifecycle is below STARTED.
    val state by AppEntitlement.state.collectAsStateWithLifecycle()
    if (state.isPro || state is EntitlementState.None) return // hidden once Pro is unlocked, or in the None state
    // Modifier order matters here. Clip comes before background and clickable, so the tint and the
    // press ripple stay inside the rounded shape. Padding comes last, so the whole 48 dp minimum
    // height stays tappable.
    Row(
        modifier
            .fillMaxWidth()
            .heightIn(min = 48.dp)
            .clip(BannerShape)
            .background(DefaultColors.accent.copy(alpha = 0.1f))
            .border(1.dp, DefaultColors.accent.copy(alpha = 0.5f), BannerShape)
            .clickable { FlagHolder.INSTANCE.flag.value = true }
            .padding(horizontal = 14.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Pill("PRO", DefaultColors.accent)
        Spacer(Modifier.width(12.dp))
        // With weight(1f), the description takes the width left between the pill and the "Unlock
        // ›" label. Single-line ellipsis stops a long description from pushing that label out of
        // the row.
        Text(
            state.describe(),
            Modifier.weight(1f),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = dashStyle(16f, DefaultColors.text),
        )
        Text("Unlock ›", maxLines = 1, style = dashStyle(16f, DefaultColors.accent, FontWeight.Bold))
    }
}

// ════════════════════════════════════════════════════════════════════════════
//  Unlock screen — one-time purchase, offline after first unlock.
// ════════════════════════════════════════════════════════════════════════════
@Composable
fun UnlockScreen(onClose: () -> Unit) {
    val context = LocalContext.current
    // The as? cast gives null instead of throwing when the composition's context is not an
    // Activity. In that case the Play purchase button stays disabled.
    val activity = context as? Activity
    // This uses the same lifecycle-aware collection as the banner. A change to isPro recomposes
    // the screen and replaces the purchase section with the unlocked hint.
    val state by AppEntitlement.state.collectAsStateWithLifecycle()
    // The channel is read again on every recomposition, and it picks which of the two purchase
    // flows below is shown.
    val channel = AppEntitlement.channel()

    // All three values are held with remember. They survive recomposition but start over as empty,
    // false and null when the screen leaves and re-enters composition.
    var activationKey by remember { mutableStateOf("") }
    // Activating blocks a second submission. It disables the buttons and the key field from the
    // tap until the result callback clears it.
    var activating by remember { mutableStateOf(false) }
    // Null means nothing is shown. The message is cleared at the start of each attempt, so an old
    // result never appears beside a new attempt.
    var purchaseMessage by remember { mutableStateOf<String?>(null) }

    // Every PurchaseResult is turned into user text. Failed and Error supply their own message,
    // while Unlocked and Cancelled get fixed wording. The when has no else branch, so it must name
    // every case.
    fun stateMessage(result: PurchaseResult): String = when (result) {
        PurchaseResult.Unlocked -> "Pro unlocked on this unit."
        PurchaseResult.Cancelled -> "Purchase cancelled."
        is PurchaseResult.Failed -> result.message
        is PurchaseResult.Error -> result.message
    }

    Box(
        modifier =
            Modifier
                .fillMaxSize()
                .padding(horizontal = 24.dp, vertical = 16.dp),
        contentAlignment = Alignment.TopCenter,
    ) {
        // Putting widthIn(max = 760.dp) before fillMaxWidth caps the column at 760 dp on wide
        // screens while still filling narrower ones. VerticalScroll keeps the lower sections
        // reachable when the height is short.
        Column(
            Modifier
                .widthIn(max = 760.dp)
                .fillMaxWidth()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = SectionSpacing,
        ) {
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Text("Unlock Pro",
                    style = dashStyle(19f, DefaultColors.text, FontWeight.Bold))
                Spacer(Modifier.width(16.dp))
                // The device code sits beside the title in the monospaced style and is read from
                // AppEntitlement on each recomposition.
                Text(
                    AppEntitlement.deviceCode(),
                    style = monoStyle(16f, DefaultColors.muted),
                )
                // This weighted spacer takes all the free width, which pushes the Close button to
                // the right edge of the row.
                Spacer(Modifier.weight(1f))
                AppButton("Close", color = DefaultColors.muted, onClick = onClose)
            }
            Text(state.describe(), style = dashStyle(17f, DefaultColors.text, FontWeight.Medium))

            // Once Pro is active, neither purchase flow is offered, whatever the channel.
            if (state.isPro) {
                Hint(
                    "Pro is unlocked on this unit. It stays unlocked offline — nothing is sent anywhere while you drive.",
                    color = DefaultColors.success,
                )
            } else when (channel) {
                InstallChannel.PLAY -> {
                    Text(
                        "A one-time purchase unlocks Pro permanently on this Google account, on every unit signed in to it.",
                        style = dashStyle(16f, DefaultColors.text),
                    )
                    AppButton(
                        "Unlock Pro · €19.99",
                        modifier = Modifier.fillMaxWidth(),
                        enabled = !activating && activity != null,
                        primary = true,
                    ) {
                        // The elvis return checks activity again inside the lambda. This gives
                        // launchPurchase a non-null value, even though enabled already depends on
                        // activity being present.
                        activity ?: return@AppButton
                        activating = true
                        purchaseMessage = null
                        // The callback is the only place activating is reset. The button therefore
                        // stays disabled until launchPurchase reports a result.
                        AppEntitlement.launchPurchase(activity) { result ->
                            activating = false
                            purchaseMessage = stateMessage(result)
                        }
                    }
                    Hint(
                        "The purchase is handled by Google Play. Once bought, Pro is restored automatically on this unit.",
                        color = DefaultColors.muted,
                    )
                }

                InstallChannel.DIRECT -> {
                    Text(
                        "Enter the activation key from your receipt. It is checked once over the internet, then this unit stays unlocked offline. Up to 2 devices per key.",
                        style = dashStyle(16f, DefaultColors.text),
                    )
                    // The field is disabled while a check is running, so the key cannot be edited
                    // in the middle of an activation.
                    TextField(
                        value = activationKey,
                        onValueChange = { activationKey = it },
                        modifier = Modifier.fillMaxWidth(),
                        enabled = !activating,
                        label = { Text("Activation key") },
                        singleLine = true,
                        colors = TextFieldDefaults.colors(
                            focusedTextColor = DefaultColors.text,
                            unfocusedTextColor = DefaultColors.text,
                            cursorColor = DefaultColors.accent,
                            focusedIndicatorColor = DefaultColors.accent,
                            unfocusedIndicatorColor = DefaultColors.outline,
                            focusedLabelColor = DefaultColors.accent,
                            unfocusedLabelColor = DefaultColors.muted,
                        ),
                    )
                    AppButton(
                        if (activating) "Activating…" else "Activate",
                        modifier = Modifier.fillMaxWidth(),
                        enabled = !activating,
                        primary = true,
                    ) {
                        // The steps follow the same order as the Play flow: lock the UI, clear the
                        // last message, then pass the typed key to activateKey. The button label
                        // reads "Activating…" while the UI is locked.
                        activating = true
                        purchaseMessage = null
                        AppEntitlement.activateKey(activationKey) { result ->
                            activating = false
                            purchaseMessage = stateMessage(result)
                            // The key is cleared only on success. After a failure, error or
                            // cancellation it stays in the field so the user can correct it and
                            // retry.
                            if (result is PurchaseResult.Unlocked) activationKey = ""
                        }
                    }
                    Hint(
                        "No internet right now? The key needs one online check; after that the unlock is stored on this unit.",
                        color = DefaultColors.muted,
                    )

                    // No Play on the head unit: give the buyer the checkout link (shopping happens on
                    // their phone, not here).
                    val checkout = AppEntitlement.checkoutUrl()
                    // The whole shop section, including the copy fallback, is shown only when
                    // checkoutUrl() returns a link.
                    if (checkout != null) {
                        Hairline()
                        AppButton("Buy Pro License (€19.99)", modifier = Modifier.fillMaxWidth(), primary = true) {
                            // The intent is requested separately from the URL, so a visible link
                            // can still produce no intent. That case shows its own message instead
                            // of starting anything.
                            val intent = AppEntitlement.checkoutIntent()
                            if (intent == null) {
                                purchaseMessage = "This build has no shop link configured yet."
                            } else {
                                // Catching Exception covers startActivity failing when nothing can
                                // handle the intent, such as a unit with no browser. The message
                                // then directs the user to the copy fallback below.
                                try {
                                    context.startActivity(intent)
                                } catch (e: Exception) {
                                    purchaseMessage =
                                        "No browser on this unit — copy the link below and open it on your phone."
                                }
                            }
                        }
                        Text(
                            "Or open this link on your phone:",
                            style = dashStyle(14f, DefaultColors.muted),
                        )
                        Text(checkout, Modifier.fillMaxWidth(), style = dashStyle(14f, DefaultColors.text))
                        AppButton("Copy link", modifier = Modifier.fillMaxWidth()) {
                            // The clipboard service is fetched from the composition's context on
                            // each tap. The clip holds exactly the checkout string shown above.
                            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                            clipboard.setPrimaryClip(ClipData.newPlainText("Pro licence", checkout))
                            purchaseMessage = "Link copied — open it on your phone, then type the key here."
                        }
                    }
                }
            }

            // The color follows the current state, not the result. For example, a Cancelled
            // message shows in the error color, while the Unlocked message turns to the success
            // color as soon as state reports Pro.
            purchaseMessage?.let {
                Hint(it, color = if (state.isPro) DefaultColors.success else DefaultColors.error)
            }

            Hairline()
            // This text is always shown, whatever the channel or unlock state, and points to the
            // Setup → Licence route for licensing without a network.
            Text(
                "Already have a licence file, or no internet at all? Setup → Licence can import " +
                    "a signed file or show an activation code for your phone.",
                style = dashStyle(14f, DefaultColors.muted),
            )
        }
    }
}
