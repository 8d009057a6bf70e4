/*
 * Fixed set of eleven body style constants, identified by name and declaration order.
 */
package com.calrato.e46dash.ui;

public enum BodyStyle {
  SALOON,
  TOURING,
  COUPE,
  CABRIO,
  ROADSTER,
  GRAN_COUPE,
  HATCH,
  MPV,
  SAV,
  SAC,
  WEDGE;
}
