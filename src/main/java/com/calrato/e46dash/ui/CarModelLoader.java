/*
 * Turns the dashboard's car profile into a model key and loads the bytes that key names from the
 * app's assets. modelPathFor, or currentModelPath with the profile from DashboardModel, yields
 * either an "asset:" key from the modelAssets table or an "arch:" key that CarBodyMapper builds
 * from the body's dimensions and wheel radius. loadModelBytes accepts only those two forms. It
 * reads an asset key directly, loads an arch key's baked mesh under cars/meshes/ scaled by the
 * key's three factors, and passes both results through RealCarMesh.decode.
 */
package com.calrato.e46dash.ui;

import a5.p_2;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import app.dashboard.DashboardModel;
import app.dashboard.VehicleSettings;

import app.car.CarBody;
import app.car.Dimensions;
import app.car.Generation;
import app.car.CarProfile;

public final class CarModelLoader {
   public static final CarModelLoader INSTANCE = new CarModelLoader();
   /**
    * Values carry the "asset:" prefix. Keys come from a5.u_2.a applied to generation id and body
    * code, the same call resolveModelPath uses for lookup.
    */
   private static final Map modelAssets;

   private CarModelLoader() {
   }

   /**
    * A key with no ALIAS entry, such as "touring", gives "cars/meshes/touring.bin". An aliased key
    * is swapped for its alias before ".bin" is appended.
    */
   private final String meshPath(String key) {
      StringBuilder builder = new StringBuilder().append("cars/meshes/");
      String alias = (String) RealCarMesh.INSTANCE.getALIAS().get(key);
      return builder.append(alias != null ? alias : key).append(".bin").toString();
   }

   /**
    * Any Throwable from opening or reading the asset is caught here rather than thrown. Bytes
    * failing RealCarMesh.isModel give null, which lets the caller try a fallback mesh.
    */
   private final byte[] loadBakedMesh(Context ctx, String key, float sx, float sy, float sz) {
      Object result;
      try {
         InputStream is = ctx.getAssets().open(this.meshPath(key));
         byte[] read;
         try {
            Intrinsics.checkNotNull(is);
            read = ByteStreamsKt.readBytes(is);
         } catch (Throwable e) {
            // closeFinally gets the pending error, so the stream is closed before the error is
            // rethrown to the outer catch.
            CloseableKt.closeFinally(is, e);
            throw e;
         }

         CloseableKt.closeFinally(is, null);
         result = p_2.b(read);
      } catch (Throwable e) {
         result = p_2.b(a5.q_2.a(e));
      }

      byte[] src = (byte[]) (p_2.f(result) ? null : result);
      if (src != null) {
         RealCarMesh mesh = RealCarMesh.INSTANCE;
         if (!mesh.isModel(src)) {
            src = null;
         }

         if (src != null) {
            return mesh.scaled(src, sx, sy, sz);
         }
      }

      return null;
   }

   public final String resolveModelPath(String generationId, String bodyCode, String series, String bodyId, String mesh) {
      Intrinsics.checkNotNullParameter(generationId, "generationId");
      Intrinsics.checkNotNullParameter(bodyCode, "bodyCode");
      Intrinsics.checkNotNullParameter(series, "series");
      Intrinsics.checkNotNullParameter(bodyId, "bodyId");
      // mesh is not null-checked. A table hit returns the asset name without its prefix, such as
      // "e46_saloon.bin". Otherwise a cars/meshes/ path is returned, which is the prefix
      // modelPathFor tests for.
      String asset = (String) modelAssets.get(a5.u_2.a(generationId, bodyCode));
      if (asset != null) {
         return StringsKt.removePrefix(asset, "asset:");
      } else {
         return this.meshPath(CarBodyMapper.INSTANCE.resolveModelKey(series, bodyId, mesh));
      }
   }

   public final byte[] loadModelBytes(Context ctx, String key) throws IOException {
      Intrinsics.checkNotNullParameter(ctx, "ctx");
      Intrinsics.checkNotNullParameter(key, "key");
      byte[] bytes;
      if (StringsKt.startsWith(key, "asset:", false)) {
         InputStream is = ctx.getAssets().open(StringsKt.removePrefix(key, "asset:"));
         try {
            Intrinsics.checkNotNull(is);
            bytes = ByteStreamsKt.readBytes(is);
         } catch (Throwable e) {
            CloseableKt.closeFinally(is, e);
            throw e;
         }

         CloseableKt.closeFinally(is, null);
      } else {
         // Any key that is neither "asset:" nor "arch:" throws here.
         if (!StringsKt.startsWith(key, "arch:", false)) {
            throw new IllegalStateException(("unknown model " + key).toString());
         }

         // Key layout: arch:<...>:<mesh>:<sx>:<sy>:<sz>
         List parts = StringsKt.split(key, new char[]{':'}, false, 0);
         // Fewer than six colon-separated fields, or a non-numeric scale, throws from get or
         // parseFloat.
         float sx = Float.parseFloat((String) parts.get(3));
         float sy = Float.parseFloat((String) parts.get(4));
         float sz = Float.parseFloat((String) parts.get(5));
         bytes = this.loadBakedMesh(ctx, (String) parts.get(2), sx, sy, sz);
         // A missing or invalid named mesh falls back to "saloon_compact" with the same scales;
         // only a second failure throws.
         if (bytes == null) {
            bytes = this.loadBakedMesh(ctx, "saloon_compact", sx, sy, sz);
            if (bytes == null) {
               throw new IllegalStateException(("no baked model for " + key).toString());
            }
         }
      }

      return RealCarMesh.INSTANCE.decode(bytes);
   }

   public final String currentModelPath() {
      return this.modelPathFor(DashboardModel.INSTANCE.getProfile().getValue());
   }

   public final String modelPathFor(CarProfile profile) {
      // With no profile, the bundled E46 saloon asset is used.
      if (profile == null) {
         return "asset:e46_saloon.bin";
      }

      Generation generation = profile.getGeneration();
      CarBody vehicle = profile.getBody();
      String path = this.resolveModelPath(generation.getId(), vehicle.getCode(), generation.getSeries(), vehicle.getId(), vehicle.getMesh());
      // Only mesh paths become arch keys. A table hit gets its "asset:" prefix back at the end.
      if (StringsKt.startsWith(path, "cars/meshes/", false)) {
         Dimensions dimensions = generation.getDimensions();
         Object result;
         // A Throwable from the stored setting is caught. Without a stored value, the typical tyre
         // size is parsed instead, then 1.985 is used.
         try {
            result = p_2.b(DashboardModel.INSTANCE.getSettings().getProfileTyreCircumference());
         } catch (Throwable e) {
            result = p_2.b(a5.q_2.a(e));
         }

         Float stored = (Float) (!p_2.f(result) ? result : null);
         float circumference;
         if (stored != null) {
            circumference = stored;
         } else {
            Float fromTyre = VehicleSettings.Companion.parseTyreCircumference(generation.getTypical().getTyre());
            circumference = fromTyre != null ? fromTyre.floatValue() : 1.985F;
         }

         // Wheel radius from the rolling circumference
         float rolling = (float) (circumference / 6.283185307179586);
         CarBodyMapper mapper = CarBodyMapper.INSTANCE;
         return mapper.buildArchKey(mapper.classifySilhouette(generation.getSeries(), vehicle.getId()), mapper.resolveModelKey(generation.getSeries(), vehicle.getId(), vehicle.getMesh()), dimensions.getLength(), dimensions.getWidth(), dimensions.getHeight(), dimensions.getWheelbase(), rolling);
      }

      return "asset:" + path;
   }

   static {
      // This is the only entry: generation "E46" with body code "E46/4".
      modelAssets = b5.k0_2.f(a5.u_2.a(a5.u_2.a("E46", "E46/4"), "asset:e46_saloon.bin"));
   }
}
