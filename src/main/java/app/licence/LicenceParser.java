/*
 * Turns a licence file, given as raw bytes or text, into a structurally checked Licence or a
 * rejection that names exactly one LicenceProblem. parseBytes bounds the size and decodes strict
 * UTF-8, then hands off to parse. parse bounds the size again and calls parseLicence, which scans
 * the outer object with JsonObjectParser and cuts the payload and signature values out of the
 * original text by their offsets. It then passes each value to parsePayload and parseSignature.
 * Every failed check is thrown as the private LicenceException, and parse turns it back into
 * VerifyResult.Rejected.
 */
package app.licence;

import com.calrato.e46dash.licence.Licence;
import com.calrato.e46dash.licence.LicencePayload;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.text.StringsKt;

public final class LicenceParser {
    public static final LicenceParser INSTANCE = new LicenceParser();
    /**
     * These are the only keys the payload object may carry, and parsePayload rejects any other key
     * with UNKNOWN_FIELD before it reads a value. Being listed here does not make a field
     * optional: only expires_at and seller_note are read with the optional reader.
     */
    private static final Set knownFields = SetsKt.setOf("format_version", "licence_id", "product_id", "buyer_email_hash", "device_public_key", "accepted_keys", "issued_at", "expires_at", "features", "max_rebinds", "rebinds_left", "revoked_ids", "seller_note");

    private LicenceParser() {
    }

    /**
     * Accepts only what Instant.parse accepts, and turns any failure into WRONG_TYPE. The parsed
     * Instant is thrown away, so the field is kept as the string from the file.
     */
    private final void requireTimestamp(String timestamp) {
        try {
            Instant.parse(timestamp);
        } catch (Exception e) {
            throw new LicenceException(LicenceProblem.WRONG_TYPE);
        }
    }

    /**
     * Reads an integral JSON number within [lo, hi]. An absent key or JSON null gives
     * MISSING_FIELD, and a non-number, including a numeric string such as "1", gives WRONG_TYPE.
     * Because the value goes through double, 3.0 passes as 3, while 3.5, NaN and infinities fail.
     * A value out of range is also reported as WRONG_TYPE; for example, max_rebinds of 101 against
     * hi 100 is rejected.
     */
    private final int readInt(JSONObject o, String key, int lo, int hi) {
        if (!o.has(key) || o.isNull(key)) {
            throw new LicenceException(LicenceProblem.MISSING_FIELD);
        }
        Object value = o.opt(key);
        Number number = null;
        if (value instanceof Number) {
            number = (Number) value;
        }
        if (number == null) {
            throw new LicenceException(LicenceProblem.WRONG_TYPE);
        }
        double doubleValue = number.doubleValue();
        if (Double.isNaN(doubleValue) || Double.isInfinite(doubleValue) || doubleValue != Math.floor(doubleValue)) {
            throw new LicenceException(LicenceProblem.WRONG_TYPE);
        }
        if (doubleValue < lo || doubleValue > hi) {
            throw new LicenceException(LicenceProblem.WRONG_TYPE);
        }
        return (int) doubleValue;
    }

    /**
     * Returns null for an absent key, for JSON null and for an empty string, while a non-string
     * gives WRONG_TYPE. The length is compared with maxLen in UTF-16 chars, and this happens
     * before the empty case is checked.
     */
    private final String readOptionalString(JSONObject o, String key, int maxLen) {
        if (!o.has(key) || o.isNull(key)) {
            return null;
        }
        Object value = o.opt(key);
        String s = null;
        if (value instanceof String) {
            s = (String) value;
        }
        if (s == null) {
            throw new LicenceException(LicenceProblem.WRONG_TYPE);
        }
        if (s.length() > maxLen) {
            throw new LicenceException(LicenceProblem.FIELD_TOO_LONG);
        }
        if (s.length() == 0) {
            return null;
        }
        return s;
    }

    /**
     * Decodes base64url and requires EcKeyValidator to accept the bytes. A null from the decoder
     * gives TRUNCATED_BASE64, and bytes the validator refuses give WRONG_KEY_TYPE. The result is
     * what Base64Url.encode produces for the decoded bytes, not the text as written in the file.
     */
    private final String decodeP256Key(String b64) {
        Base64Url base64Url = Base64Url.INSTANCE;
        byte[] keyBytes = base64Url.decode(b64);
        if (keyBytes == null) {
            throw new LicenceException(LicenceProblem.TRUNCATED_BASE64);
        }
        if (!EcKeyValidator.INSTANCE.isValid(keyBytes)) {
            throw new LicenceException(LicenceProblem.WRONG_KEY_TYPE);
        }
        return base64Url.encode(keyBytes);
    }

    /**
     * Unlike readOptionalString, this treats an absent key, JSON null and an empty string alike as
     * MISSING_FIELD. Emptiness is checked before length, and length is counted in UTF-16 chars.
     */
    private String readRequiredString(JSONObject o, String key, int maxLen) {
        if (!o.has(key) || o.isNull(key)) {
            throw new LicenceException(LicenceProblem.MISSING_FIELD);
        }
        Object value = o.opt(key);
        String s = null;
        if (value instanceof String) {
            s = (String) value;
        }
        if (s == null) {
            throw new LicenceException(LicenceProblem.WRONG_TYPE);
        }
        if (s.length() == 0) {
            throw new LicenceException(LicenceProblem.MISSING_FIELD);
        }
        if (s.length() > maxLen) {
            throw new LicenceException(LicenceProblem.FIELD_TOO_LONG);
        }
        return s;
    }

    /**
     * Reads a required JSON array of non-empty strings. The item count is checked before any item,
     * so an oversized array fails with FIELD_TOO_LONG whatever it contains. Each item must then be
     * a string (WRONG_TYPE), non-empty (MISSING_FIELD) and at most maxLen chars (FIELD_TOO_LONG).
     * An empty array is allowed and gives an empty list, and duplicate items are kept.
     */
    private final List readStringList(JSONObject o, String key, int maxItems, int maxLen) {
        if (!o.has(key) || o.isNull(key)) {
            throw new LicenceException(LicenceProblem.MISSING_FIELD);
        }
        Object value = o.opt(key);
        JSONArray array = null;
        if (value instanceof JSONArray) {
            array = (JSONArray) value;
        }
        if (array == null) {
            throw new LicenceException(LicenceProblem.WRONG_TYPE);
        }
        if (array.length() > maxItems) {
            throw new LicenceException(LicenceProblem.FIELD_TOO_LONG);
        }
        ArrayList list = new ArrayList(array.length());
        int length = array.length();
        for (int i = 0; i < length; i++) {
            Object item = array.opt(i);
            String s = item instanceof String ? (String) item : null;
            if (s == null) {
                throw new LicenceException(LicenceProblem.WRONG_TYPE);
            }
            if (s.length() == 0) {
                throw new LicenceException(LicenceProblem.MISSING_FIELD);
            }
            if (s.length() > maxLen) {
                throw new LicenceException(LicenceProblem.FIELD_TOO_LONG);
            }
            list.add(s);
        }
        return list;
    }

    /**
     * Malformed or unmappable input is reported rather than replaced with U+FFFD. Returning null
     * lets the caller reject the file instead of parsing altered text.
     */
    public final String decodeUtf8(byte[] bytes) {
        try {
            return StandardCharsets.UTF_8.newDecoder().onMalformedInput(CodingErrorAction.REPORT).onUnmappableCharacter(CodingErrorAction.REPORT).decode(ByteBuffer.wrap(bytes)).toString();
        } catch (CharacterCodingException e) {
            return null;
        }
    }

    /**
     * The limit is 8192 bytes once the text is encoded as UTF-8, the same bound parseBytes
     * applies, so text and byte callers agree. LicenceException supplies the exact problem, while
     * a JSONException from org.json reading an inner object becomes NOT_JSON. The Ok result also
     * carries the original text.
     */
    public final VerifyResult parse(String text) {
        Charset charset = StandardCharsets.UTF_8;
        Intrinsics.checkNotNullExpressionValue(charset, "UTF_8");
        if (text.getBytes(charset).length > 8192) {
            return new VerifyResult.Rejected(LicenceProblem.TOO_LARGE);
        }
        try {
            return new VerifyResult.Ok(parseLicence(text), text);
        } catch (LicenceException e) {
            return new VerifyResult.Rejected(e.getProblem());
        } catch (JSONException e) {
            return new VerifyResult.Rejected(LicenceProblem.NOT_JSON);
        }
    }

    /**
     * The length is checked before decoding, so oversized input is never decoded. Input that is
     * not strict UTF-8 becomes NOT_JSON.
     */
    public final VerifyResult parseBytes(byte[] bytes) {
        if (bytes.length > 8192) {
            return new VerifyResult.Rejected(LicenceProblem.TOO_LARGE);
        }
        String text = decodeUtf8(bytes);
        return text == null ? new VerifyResult.Rejected(LicenceProblem.NOT_JSON) : parse(text);
    }

    /**
     * The outer object must hold payload and signature, once each and nothing else. Duplicates are
     * checked first, then unknown keys, then missing keys. JsonObjectParser reports each value's
     * start and end offsets in text, so the payload is sliced out as written rather than rebuilt
     * by a JSON library, which could change spacing or key order.
     */
    private final Licence parseLicence(String text) throws JSONException {
        Iterable parsed = JsonObjectParser.INSTANCE.parse(text);
        if (parsed == null) {
            throw new LicenceException(LicenceProblem.NOT_JSON);
        }
        Iterable<JsonEntry> entries = parsed;
        ArrayList<String> keys = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(entries, 10));
        for (JsonEntry entry : entries) {
            keys.add(entry.getKey());
        }
        // A key that appears twice would otherwise be silently collapsed.
        if (CollectionsKt.toSet(keys).size() != keys.size()) {
            throw new LicenceException(LicenceProblem.DUPLICATE_FIELD);
        }
        // Any key other than these two fails here, so the two searches below only have to handle
        // absence.
        for (String key : keys) {
            if (!Intrinsics.areEqual(key, "payload") && !Intrinsics.areEqual(key, "signature")) {
                throw new LicenceException(LicenceProblem.UNKNOWN_FIELD);
            }
        }
        // The payload is looked for before the signature, so a file with neither reports
        // MISSING_FIELD, not MISSING_SIGNATURE.
        Iterator it = entries.iterator();
        Object foundPayload;
        while (true) {
            if (!it.hasNext()) {
                foundPayload = null;
                break;
            }
            foundPayload = it.next();
            if (Intrinsics.areEqual(((JsonEntry) foundPayload).getKey(), "payload")) {
                break;
            }
        }
        JsonEntry payloadEntry = (JsonEntry) foundPayload;
        if (payloadEntry == null) {
            throw new LicenceException(LicenceProblem.MISSING_FIELD);
        }
        Iterator it2 = entries.iterator();
        Object foundSignature;
        while (true) {
            if (!it2.hasNext()) {
                foundSignature = null;
                break;
            }
            foundSignature = it2.next();
            if (Intrinsics.areEqual(((JsonEntry) foundSignature).getKey(), "signature")) {
                break;
            }
        }
        JsonEntry signatureEntry = (JsonEntry) foundSignature;
        if (signatureEntry == null) {
            throw new LicenceException(LicenceProblem.MISSING_SIGNATURE);
        }
        // Each value must be an object: a slice that does not start with '{', such as a string or
        // an array, is WRONG_TYPE.
        String payloadText = text.substring(payloadEntry.getValueStart(), payloadEntry.getValueEnd());
        Intrinsics.checkNotNullExpressionValue(payloadText, "substring(...)");
        if (!StringsKt.startsWith(payloadText, "{", false)) {
            throw new LicenceException(LicenceProblem.WRONG_TYPE);
        }
        String signatureText = text.substring(signatureEntry.getValueStart(), signatureEntry.getValueEnd());
        Intrinsics.checkNotNullExpressionValue(signatureText, "substring(...)");
        if (!StringsKt.startsWith(signatureText, "{", false)) {
            throw new LicenceException(LicenceProblem.WRONG_TYPE);
        }
        // The payload is parsed fully before the signature, so a file that is bad in both reports
        // the payload's problem.
        LicencePayload payload = parsePayload(payloadText);
        Pair signature = parseSignature(signatureText);
        String keyId = (String) signature.getFirst();
        byte[] sigBytes = (byte[]) signature.getSecond();
        Charset charset = StandardCharsets.UTF_8;
        Intrinsics.checkNotNullExpressionValue(charset, "UTF_8");
        // The signed bytes are the payload text exactly as it appears in the file.
        byte[] bytes = payloadText.getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
        return new Licence(payload, keyId, sigBytes, bytes);
    }

    /**
     * Applies the same duplicate and unknown-key checks as the outer object, this time against
     * knownFields and on JsonObjectParser's entries, before org.json reads any value. Fields are
     * then read in a fixed order, and the first failure is the one reported.
     */
    private final LicencePayload parsePayload(String innerText) throws JSONException {
        Iterable parsed = JsonObjectParser.INSTANCE.parse(innerText);
        if (parsed == null) {
            throw new LicenceException(LicenceProblem.NOT_JSON);
        }
        Iterable entries = parsed;
        ArrayList keys = new ArrayList(CollectionsKt.collectionSizeOrDefault(entries, 10));
        Iterator it = entries.iterator();
        while (it.hasNext()) {
            keys.add(((JsonEntry) it.next()).getKey());
        }
        if (CollectionsKt.toSet(keys).size() != keys.size()) {
            throw new LicenceException(LicenceProblem.DUPLICATE_FIELD);
        }
        Iterator it2 = keys.iterator();
        while (it2.hasNext()) {
            if (!knownFields.contains((String) it2.next())) {
                throw new LicenceException(LicenceProblem.UNKNOWN_FIELD);
            }
        }
        JSONObject json = new JSONObject(innerText);
        // The full int range is allowed so that any integral number reaches the version test. A
        // value other than 1 therefore gives UNKNOWN_VERSION rather than a range error.
        int formatVersion = readInt(json, "format_version", Integer.MIN_VALUE, Integer.MAX_VALUE);
        if (formatVersion != 1) {
            throw new LicenceException(LicenceProblem.UNKNOWN_VERSION);
        }
        String licenceId = readRequiredString(json, "licence_id", 64);
        String productId = readRequiredString(json, "product_id", 64);
        String buyerEmailHash = readRequiredString(json, "buyer_email_hash", 128);
        // A value containing '@' or a space is taken to be a plain address rather than a hash.
        // Nothing else about the hash's form is checked.
        if (StringsKt.contains(buyerEmailHash, '@', false) || StringsKt.contains(buyerEmailHash, ' ', false)) {
            throw new LicenceException(LicenceProblem.EMAIL_NOT_HASHED);
        }
        // The device key and each of up to 3 accepted_keys go through decodeP256Key, so one bad
        // entry rejects the whole licence.
        String devicePublicKey = decodeP256Key(readRequiredString(json, "device_public_key", 400));
        Iterable acceptedKeysRaw = readStringList(json, "accepted_keys", 3, 400);
        ArrayList acceptedKeys = new ArrayList(CollectionsKt.collectionSizeOrDefault(acceptedKeysRaw, 10));
        Iterator it3 = acceptedKeysRaw.iterator();
        while (it3.hasNext()) {
            acceptedKeys.add(INSTANCE.decodeP256Key((String) it3.next()));
        }
        String issuedAt = readRequiredString(json, "issued_at", 32);
        requireTimestamp(issuedAt);
        // expires_at may be absent, null or empty, all of which give null; otherwise it must also
        // parse as an Instant.
        String expiresAt = readOptionalString(json, "expires_at", 32);
        if (expiresAt != null) {
            LicenceParser licenceParser = INSTANCE;
            licenceParser.requireTimestamp(expiresAt);
        }
        List features = readStringList(json, "features", 32, 40);
        int maxRebinds = readInt(json, "max_rebinds", 0, 100);
        int rebindsLeft = readInt(json, "rebinds_left", 0, 100);
        // For example, max 2 with 3 left gives BAD_REBIND_COUNT, while max 0 with 0 left passes.
        if (rebindsLeft > maxRebinds) {
            throw new LicenceException(LicenceProblem.BAD_REBIND_COUNT);
        }
        // revoked_ids is required, though an empty array is fine, and takes up to 64 ids of 64
        // chars each. seller_note is optional, up to 200 chars. Both are read only after the
        // rebind check.
        return new LicencePayload(formatVersion, licenceId, productId, buyerEmailHash, devicePublicKey, acceptedKeys, issuedAt, expiresAt, features, maxRebinds, rebindsLeft, readStringList(json, "revoked_ids", 64, 64), readOptionalString(json, "seller_note", 200));
    }

    /**
     * The signature object must hold exactly key_id and sig. Unlike the outer object and the
     * payload, text that JsonObjectParser cannot read gives WRONG_TYPE here, not NOT_JSON.
     */
    private final Pair parseSignature(String innerText) throws JSONException {
        Iterable parsed = JsonObjectParser.INSTANCE.parse(innerText);
        if (parsed == null) {
            throw new LicenceException(LicenceProblem.WRONG_TYPE);
        }
        Iterable entries = parsed;
        ArrayList keys = new ArrayList(CollectionsKt.collectionSizeOrDefault(entries, 10));
        Iterator it = entries.iterator();
        while (it.hasNext()) {
            keys.add(((JsonEntry) it.next()).getKey());
        }
        if (CollectionsKt.toSet(keys).size() != keys.size()) {
            throw new LicenceException(LicenceProblem.DUPLICATE_FIELD);
        }
        Iterator it2 = keys.iterator();
        while (it2.hasNext()) {
            String key = (String) it2.next();
            if (!Intrinsics.areEqual(key, "key_id") && !Intrinsics.areEqual(key, "sig")) {
                throw new LicenceException(LicenceProblem.UNKNOWN_FIELD);
            }
        }
        JSONObject json = new JSONObject(innerText);
        String keyId = readRequiredString(json, "key_id", 32);
        String sig = readRequiredString(json, "sig", 256);
        byte[] sigBytes = Base64Url.INSTANCE.decode(sig);
        if (sigBytes == null) {
            throw new LicenceException(LicenceProblem.TRUNCATED_BASE64);
        }
        // The decoded signature must be 8 to 80 bytes, so 64 bytes passes and 4 bytes fails. A
        // wrong length gives the same TRUNCATED_BASE64 as a decode failure.
        if (sigBytes.length < 8 || sigBytes.length > 80) {
            throw new LicenceException(LicenceProblem.TRUNCATED_BASE64);
        }
        return TuplesKt.to(keyId, sigBytes);
    }

    /**
     * Carries one LicenceProblem out of any depth of the readers. It is unchecked, so no signature
     * has to declare it, and parse is where it is caught. Its message is the constant's name.
     */
    private static final class LicenceException extends RuntimeException {
        private final LicenceProblem problem;

        public LicenceException(LicenceProblem problem) {
            super(problem.name());
            this.problem = problem;
        }

        public final LicenceProblem getProblem() {
            return this.problem;
        }
    }
}
