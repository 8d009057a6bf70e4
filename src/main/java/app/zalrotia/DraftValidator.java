package app.zalrotia;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Per-step validation of the setup draft.
 */
public final class DraftValidator {

    private DraftValidator() {}

    public static final DraftValidator INSTANCE = new DraftValidator();

    /**
     * Delegates to the step. validationMessage is null exactly when this is true.
     */
    public final boolean isAnswered(@NonNull SetupStep step, @NonNull SetupProfile draft) {
        return step.isSatisfiedBy(draft);
    }

    /** Reason this step is not yet answered, or null when it is. */
    @Nullable public final String validationMessage(@NonNull SetupStep step, @NonNull SetupProfile draft) {
        if (isAnswered(step, draft)) return null;
        // Only the car step gets its own wording. Every other step shares one message.
        return step == SetupStep.CAR
                ? "Choose the car you drive: a BMW from the list, or your own with a name."
                : "That answer is needed before going on.";
    }
}
