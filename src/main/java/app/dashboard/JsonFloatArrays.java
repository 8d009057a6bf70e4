package app.dashboard;

import org.json.JSONArray;
import org.json.JSONException;

// Turns a float array into a JSON array and back. Writing multiplies each value by the given
// factor and rounds it to a whole number; reading multiplies each stored number by the factor.
public abstract class JsonFloatArrays {

    // A JSON array of numbers, in order and not skipping any, to a float array.
    public static final float[] readFloatArray(JSONArray arr, float scale) throws JSONException {
        return parseFloatArray(arr, scale);
    }

    // A float array to a JSON array, in order and not skipping any.
    public static final JSONArray writeFloatArray(float[] vals, float scale) {
        return buildJsonArray(vals, scale);
    }


    private static float[] parseFloatArray(JSONArray arr, float scale) throws JSONException {
        int n = arr.length();
        float[] result = new float[n];
        for (int i = 0; i < n; i++) {
            // getDouble throws JSONException on an entry that cannot be read as a number.
            result[i] = ((float) arr.getDouble(i)) * scale;
        }
        return result;
    }


    private static JSONArray buildJsonArray(float[] vals, float scale) {
        JSONArray arr = new JSONArray();
        // Math.round rounds halves up, so 1.25 at factor 10 is stored as 13 and read back at 0.1
        // gives 1.3.
        for (float value : vals) arr.put(Math.round(value * scale));
        return arr;
    }
}
