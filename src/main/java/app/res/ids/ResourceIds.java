/*
 * Holds one mutable static integer resource identifier.
 */
package app.res.ids;

public abstract class ResourceIds {
    public static int resourceId = 2131427330;
}
