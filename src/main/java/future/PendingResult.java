/*
 * Marker interface adding no members to the raw Future type.
 */
package future;

import java.util.concurrent.Future;

public interface PendingResult
extends Future
{
}
