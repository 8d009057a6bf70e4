/*
 * Lists the interface languages, each with a two-letter code, its native label and whether a
 * translation exists. Companion.fromCode maps a stored code back to a language and falls back to
 * English.
 */
package app.zalrotia;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public enum Language {
    ENGLISH("en", "English", true),
    DUTCH("nl", "Nederlands", false),
    FRENCH("fr", "Français", false),
    GERMAN("de", "Deutsch", false);

    @NotNull
    public static final Companion Companion = new Companion(null);

    private static final EnumEntries<Language> ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    private final String code;

    @NotNull
    private final String label;

    /**
     * Only ENGLISH is marked translated. The other entries can be listed, but fromCode never
     * returns them.
     */
    private final boolean translated;

    Language(@NotNull final String code, @NotNull final String label, final boolean translated) {
        this.code = code;
        this.label = label;
        this.translated = translated;
    }

    @NotNull
    public static EnumEntries<Language> getEntries() { return ENTRIES; }

    @NotNull
    public final String getCode() { return code; }

    @NotNull
    public final String getLabel() { return label; }

    public final boolean isTranslated() { return translated; }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(final DefaultConstructorMarker $constructor_marker) {
            this();
        }

        @NotNull
        public final Language fromCode(@NotNull final String code) {
            for (final Language element : Language.getEntries()) {
                // A code must match exactly and belong to a translated entry. "nl" finds DUTCH but
                // is skipped because DUTCH is untranslated, so the loop ends and ENGLISH is
                // returned. The same happens for an unknown code such as "EN" or "xx".
                if (Intrinsics.areEqual(element.getCode(), code) && element.isTranslated()) {
                    return element;
                }
            }
            return Language.ENGLISH;
        }
    }
}
