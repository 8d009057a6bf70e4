/*
 * Immutable value for one guessed fill-up; equality, hashing and the string form all cover time,
 * litres and price per litre.
 */
package app.dashboard;

/** One guessed fill: time, litres and price per litre. */
public final class FillUpGuess {

	private final long timeMs;
	private final float litres;
	private final float eurPerL;

	public FillUpGuess(long timeMs, float litres, float eurPerL) {
		this.timeMs = timeMs;
		this.litres = litres;
		this.eurPerL = eurPerL;
	}

	public float getEurPerL() {
		return eurPerL;
	}

	public float getLitres() {
		return litres;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof FillUpGuess)) {
			return false;
		}
		FillUpGuess other = (FillUpGuess) o;
		if (timeMs != other.timeMs) {
			return false;
		}
		// Float.compare treats NaN as equal to NaN and tells 0.0 from −0.0, which keeps equals
		// consistent with Float.hashCode.
		if (Float.compare(litres, other.litres) != 0) {
			return false;
		}
		return Float.compare(eurPerL, other.eurPerL) == 0;
	}

	@Override
	public int hashCode() {
		// Folds the three field hashes with multiplier 31 in declaration order.
		return (Long.hashCode(timeMs) * 31 + Float.hashCode(litres)) * 31 + Float.hashCode(eurPerL);
	}

	@Override
	public String toString() {
		return "FillUpGuess(timeMs=" + timeMs + ", litres=" + litres + ", eurPerL=" + eurPerL + ")";
	}
}
