// Stand-in for androidx.activity.result.contract.ActivityResultContracts.OpenDocument under its readable name: it
// IS that contract.
package f;

import androidx.activity.result.contract.ActivityResultContracts;

public class OpenDocument extends ActivityResultContracts.OpenDocument {
}
