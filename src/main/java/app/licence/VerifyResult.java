/*
 * Result of checking a licence: Ok carrying a Licence and a text string, or Rejected carrying the
 * problem found. Both are immutable and compare by value over their fields.
 */
package app.licence;

import com.calrato.e46dash.licence.Licence;

import kotlin.jvm.internal.Intrinsics;

public interface VerifyResult {
    public static final class Ok implements VerifyResult {
        public static final int stable = Licence.$stable;
        private final Licence licence;
        private final String text;

        /**
         * Both fields must be non-null; the Licence is stored as given.
         */
        public Ok(Licence licence, String text) {
            Intrinsics.checkNotNullParameter(licence, "licence");
            Intrinsics.checkNotNullParameter(text, "text");
            this.licence = licence;
            this.text = text;
        }

        public final Licence getLicence() {
            return this.licence;
        }

        public final String getText() {
            return this.text;
        }

        @Override // java.lang.Object
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Ok)) {
                return false;
            }
            Ok ok = (Ok) other;
            // Equal only when both the licence and the text are equal, using Licence's own equals.
            if (!Intrinsics.areEqual(this.licence, ok.licence)) {
                return false;
            }
            return Intrinsics.areEqual(this.text, ok.text);
        }

        @Override // java.lang.Object
        public int hashCode() {
            // The hash is 31 times the licence hash plus the text hash, consistent with equals.
            int iHashCode = this.licence.hashCode();
            return (iHashCode * 31) + this.text.hashCode();
        }

        @Override // java.lang.Object
        public String toString() {
            // The output includes both fields, so printing an Ok shows the whole text.
            return "Ok(licence=" + this.licence + ", text=" + this.text + ")";
        }
    }

    public static final class Rejected implements VerifyResult {
        private final LicenceProblem problem;

        /**
         * Holds only the problem; two Rejected values match when their problems are the same
         * instance under ==.
         */
        public Rejected(LicenceProblem problem) {
            Intrinsics.checkNotNullParameter(problem, "problem");
            this.problem = problem;
        }

        public final LicenceProblem getProblem() {
            return this.problem;
        }

        @Override // java.lang.Object
        public boolean equals(Object other) {
            if (this != other) {
                return (other instanceof Rejected) && this.problem == ((Rejected) other).problem;
            }
            return true;
        }

        @Override // java.lang.Object
        public int hashCode() {
            // Uses the problem's own hash, so Rejected values that are equal also hash alike.
            return this.problem.hashCode();
        }

        @Override // java.lang.Object
        public String toString() {
            return "Rejected(problem=" + this.problem + ")";
        }
    }
}
