/*
 * Four singleton outcomes for a digest comparison, each equal only to its own type and each with a
 * fixed hashCode and toString. HexDigestVerifier.verify chooses among them in a set order. It
 * returns Unchecked when the expected digest normalizes to empty, and Absent when the actual
 * digest is null or empty. Otherwise it returns Match or Mismatch.
 */
package app.licence;

/**
 * Result of comparing an expected hex digest with an actual one: no expected
 * digest (unchecked), no actual digest (absent), match or mismatch.
 */
public interface VerifyResult2 {
    /**
     * Chosen when an expected digest exists but the actual one is null or empty after
     * normalization.
     */
    final class Absent implements VerifyResult2 {
        public static final Absent INSTANCE = new Absent();

        private Absent() {
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Absent)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Fixed value, consistent with equals because every instance of this type equals every
            // other.
            return -1026396480;
        }

        @Override
        public String toString() {
            return "Absent";
        }
    }
    /**
     * Chosen when both normalized strings are equal.
     */
    final class Match implements VerifyResult2 {
        public static final Match INSTANCE = new Match();

        private Match() {
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Match)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return -437698210;
        }

        @Override
        public String toString() {
            return "Match";
        }
    }
    /**
     * Chosen when both digests are present but their normalized forms differ.
     */
    final class Mismatch implements VerifyResult2 {
        public static final Mismatch INSTANCE = new Mismatch();

        private Mismatch() {
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Mismatch)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return -1456056427;
        }

        @Override
        public String toString() {
            return "Mismatch";
        }
    }
    /**
     * Chosen first, whenever the expected digest normalizes to empty, before the actual digest is
     * looked at.
     */
    final class Unchecked implements VerifyResult2 {
        public static final Unchecked INSTANCE = new Unchecked();

        private Unchecked() {
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Unchecked)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return -798833145;
        }

        @Override
        public String toString() {
            return "Unchecked";
        }
    }
}
