/*
 * Lists the reasons a licence can be refused or paid features kept locked, each paired with the
 * sentence that getMessage returns for showing to the user. LicenceParser raises the constants
 * from NOT_JSON through MISSING_SIGNATURE. The constants from NO_SELLER_KEY onward are not raised
 * by the parser. LicenceState.Invalid carries one of these constants, and
 * LicenceRepository.getProblem returns the manager's last one.
 */
package app.licence;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LicenceProblem {
    NOT_JSON("This is not a licence file."),
    TOO_LARGE("The licence file is bigger than a licence can be."),
    UNKNOWN_VERSION("The licence was made for a different version of the app."),
    UNKNOWN_FIELD("The licence has a field this app does not know."),
    DUPLICATE_FIELD("The licence repeats a field."),
    MISSING_FIELD("The licence is missing a field."),
    WRONG_TYPE("A value in the licence has the wrong type."),
    FIELD_TOO_LONG("A value in the licence is longer than it should be."),
    TRUNCATED_BASE64("A key or the signature in the licence is damaged."),
    WRONG_KEY_TYPE("A key in the licence is not an EC P-256 key."),
    BAD_REBIND_COUNT("The re-bind count in the licence does not add up."),
    EMAIL_NOT_HASHED("The licence carries an email address instead of its hash."),
    MISSING_SIGNATURE("The licence is not signed."),
    /**
     * From here on the problems concern matching the licence to its key, product, unit, expiry and
     * revocation lists, or the app copy itself, rather than the file's form.
     */
    NO_SELLER_KEY("This build cannot check licences: it has no seller key."),
    UNKNOWN_KEY_ID("The licence was signed with a key this app does not have."),
    BAD_SIGNATURE("The licence has been changed since it was signed."),
    WRONG_PRODUCT("The licence is for a different product."),
    NOT_BOUND("The licence is for another unit."),
    REBIND_EXHAUSTED("The licence is for another unit and has no re-binds left."),
    FOREIGN_LICENCE("This licence file is for a different licence than the one on this unit."),
    EXPIRED("The licence has run out."),
    REVOKED_LICENCE("This licence was cancelled."),
    REVOKED_DEVICE("This licence was cancelled for this unit."),
    RESIGNED("This copy of the app was signed by someone else, so the paid features stay locked. Install the copy you bought; the licence you have is still yours and works in it."),
    NO_CERTIFICATE("This copy of the app has no signing certificate this build recognises, so the paid features stay locked. Reinstall the copy you bought.");

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * This is user-facing text, so changing it changes what people read, but it does not change
     * which problem is meant.
     */
    private final String message;

    LicenceProblem(String message) {
        this.message = message;
    }

    public final String getMessage() {
        return this.message;
    }
}
