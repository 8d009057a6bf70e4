package ui.font;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.Handler;

import util.Preconditions;

/**
 * Font load algorithm
 *
 */
public abstract class FontLoader {

    /**
     * Immutable description of one font result; every field is final and set once in the
     * constructor.
     */
    public static class FontInfo {
        /** The URI associated with the font for Uri based API. */
        private final Uri uri;
        /** An integer indicating the result status of getting the font. */
        private final int resultCode;
        /** Integer representing the desired text weight. */
        private final int weight;
        /** Whether the font is italic. */
        private final boolean italic;
        /** An integer indicating the TTF/TTC index inside the returned font file. */
        private final int ttcIndex;

        /**
         * Argument order is uri, ttcIndex, weight, italic, resultCode, which differs from the
         * field order; swapping the two leading ints still compiles.
         */
        public FontInfo(
                Uri uri,
                int ttcIndex,
                int weight,
                boolean italic,
                int resultCode) {
            // uri is the only argument checked; the other values are stored as given.
            this.uri = Preconditions.checkNotNull(uri);
            this.resultCode = resultCode;
            this.weight = weight;
            this.italic = italic;
            this.ttcIndex = ttcIndex;
        }

        /**
         * Same as calling the constructor; package-private, so only classes in ui.font use it.
         */
        static FontInfo create(
                Uri uri, int ttcIndex,
                int weight,
                boolean italic, int resultCode
        ) {
            return new FontInfo(uri, ttcIndex, weight, italic, resultCode);
        }

        /**
         * @return The result of getting the font.
         */
        public int getResultCode() {
            return this.resultCode;
        }

        /**
         * @return The font weight.
         */
        public int getWeight() {
            return this.weight;
        }

        /**
         * @return The URI associated with the font.
         */
        public Uri getUri() {
            return uri;
        }

        /**
         * @return TTC index that is needed for Uri based API. This value tells the underlying
         * font layer which font is needed from the font collection file.
         */
        public int getTtcIndex() {
            return ttcIndex;
        }

        /**
         * @return Whether the font is italic.
         */
        public boolean isItalic() {
            return italic;
        }
    }

    /**
     * A class represent the results of a font provider fetch.
     */
    public static class FontFamilyResult {
        /** Font fetch result. */
        private final int statusCode;

        /** Font results info. */
        private final FontInfo[] fonts;

        public FontFamilyResult(int statusCode,
                FontInfo[] fonts) {
            this.statusCode = statusCode;
            // The array is stored as passed and getFonts returns that same array, so changes made
            // through either reference are seen by both.
            this.fonts = fonts;
        }

        static FontFamilyResult create(int statusCode,
                FontInfo[] fonts) {
            return new FontFamilyResult(statusCode, fonts);
        }

        public FontInfo[] getFonts() {
            return fonts;
        }

        /**
         * Returns the status code of the fetch.
         */
        public int getStatusCode() {
            return statusCode;
        }
    }

    public static abstract class FontResultCallback {

        /**
         * Called when a font fetch completes successfully.
         *
         * @param typeface The resulting typeface.
         */
        public abstract void onFontRetrieved(Typeface typeface);

        /**
         * Called when a font cannot be fetched.
         *
         * @param reason The failure reason code.
         */
        public abstract void onFontFailed(int reason);
    }

    /**
     * Create a typeface object given a font request. The result is delivered to the given
     * callback. See {@link FontRequest}.
     *
     * @param request A {@link FontRequest} object that identifies the provider and query
     *                for the request.
     * @param style   Base {@link Typeface} style to derive from.
     * @param isBlockingFetch  {@code true} to fetch blocking, {@code false} to fetch
     *                         asynchronously.
     * @param timeout  A timeout to be applied to blocking fetches, in milliseconds.
     * @param handler  A {@link Handler} to the thread the callback result will be delivered to.
     * @param callback A {@link FontResultCallback} to be called when the fetch completes.
     * @return the Typeface returned by the fetch worker.
     */
    public static Typeface requestFont(Context context, FontRequest request,
            int style, boolean isBlockingFetch, int timeout,
            Handler handler, FontResultCallback callback) {
        // Both the blocking and the asynchronous path report through this one receiver built from
        // callback and handler.
        FontCallbackReceiver inner = new FontCallbackReceiver(callback, handler);
        if (isBlockingFetch) {
            // timeout is used only on this path; the asynchronous path never receives it.
            return FontRequestWorker.requestBlocking(context, request, inner, style, timeout);
        } else {
            return FontRequestWorker.requestAsync(context, request, style, null, inner);
        }
    }

    /**
     * Create a typeface object given a set of fonts.
     */
    public static Typeface loadFonts(
            Context context,
            CancellationSignal cancellationSignal,
            FontInfo[] fonts
    ) {
        return androidx.core.graphics.g_2.a(context, cancellationSignal, fonts, 0);
    }

    /**
     * Fetches the font family described by the given request.
     */
    public static FontFamilyResult fetchFontFamily(
            Context context,
            CancellationSignal cancellationSignal,
            FontRequest request
    ) throws PackageManager.NameNotFoundException {
        // A NameNotFoundException from the fetch is not caught here and reaches the caller.
        return FontsContract.fetchFonts(context, request, cancellationSignal);
    }
}
