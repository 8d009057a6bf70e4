/*
 * A licence check ends either in the shared Valid instance or in a Refused that carries the
 * LicenceProblem. Callers can tell the two apart by type and read the reason from Refused.
 */
package app.licence;

import kotlin.jvm.internal.Intrinsics;

/**
 * Result of validating a licence: valid, or refused with a [LicenceProblem].
 */
public interface ValidationResult {
    /**
     * Two Refused values are equal when they hold the same problem instance, compared with ==.
     */
    final class Refused implements ValidationResult {
        private final LicenceProblem problem;

        public Refused(LicenceProblem problem) {
            Intrinsics.checkNotNullParameter(problem, "problem");
            this.problem = problem;
        }

        public final LicenceProblem getProblem() {
            return this.problem;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Refused)) {
                return false;
            }
            Refused refused = (Refused) other;
            return this.problem == refused.problem;
        }

        public int hashCode() {
            return this.problem.hashCode();
        }

        public String toString() {
            return "Refused(problem=" + this.problem + ')';
        }
    }
    /**
     * The constructor is private, so INSTANCE is the only Valid; equals accepts any Valid, and the
     * fixed hashCode below is consistent with that.
     */
    final class Valid implements ValidationResult {
        public static final Valid INSTANCE = new Valid();

        private Valid() {
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Valid)) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            return 737332961;
        }

        public String toString() {
            return "Valid";
        }
    }
}
