/*
 * Exposes the JDK's US locale as a shared static constant.
 */
package app.locale;

import java.util.Locale;

public abstract class LocaleConstants {
	/**
	 * Refers to the same instance as Locale.US.
	 */
	public static final Locale usLocale = Locale.US;

}
