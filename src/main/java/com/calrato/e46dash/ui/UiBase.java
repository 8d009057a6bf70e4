/*
 * Empty abstract class that declares no fields or methods and cannot be instantiated directly.
 */
package com.calrato.e46dash.ui;

public abstract class UiBase {
}
