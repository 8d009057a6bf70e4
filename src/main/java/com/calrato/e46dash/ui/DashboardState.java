/*
 * Holds five observable values: a ConnectionAdvisor.Facts kind, a ConnectionAdvisor.Fix item, a
 * label string, an active flag and an int counter. Each holder is created with the instance. kind,
 * label and item start as null, active starts as false and counter starts at 0. The object values
 * are read with getValue and written with setValue, while counter uses its own int holder, read
 * with b() and written with l().
 */
package com.calrato.e46dash.ui;

import app.map.ConnectionAdvisor;
import j0.f3_2;
import j0.m1_2;
import j0.o1_2;
import j0.q3_2;

final class DashboardState {
   private final o1_2 kind = q3_2.f(null, null, 2, null);
   private final o1_2 active = q3_2.f(Boolean.FALSE, null, 2, null);
   private final o1_2 label = q3_2.f(null, null, 2, null);
   private final m1_2 counter = f3_2.a(0);
   private final o1_2 item = q3_2.f(null, null, 2, null);

   public DashboardState() {
   }

   public final ConnectionAdvisor.Fix getItem() {
      return (ConnectionAdvisor.Fix)this.item.getValue();
   }

   public final boolean getActive() {
      // The stored value starts as FALSE and the setter takes a primitive boolean, so this
      // unboxing never sees null.
      return (Boolean)this.active.getValue();
   }

   public final ConnectionAdvisor.Facts getKind() {
      return (ConnectionAdvisor.Facts)this.kind.getValue();
   }

   public final String getLabel() {
      return (String)this.label.getValue();
   }

   public final int getCounter() {
      return this.counter.b();
   }

   public final void setItem(ConnectionAdvisor.Fix value) {
      item.setValue(value);
   }

   public final void setActive(boolean value) {
      active.setValue(value);
   }

   public final void setKind(ConnectionAdvisor.Facts value) {
      kind.setValue(value);
   }

   public final void setLabel(String value) {
      label.setValue(value);
   }

   public final void setCounter(int value) {
      counter.l(value);
   }
}
