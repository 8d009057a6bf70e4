/*
 * Converts the app's E46M binary car models between two layouts and stretches a model to target
 * dimensions. Every model starts with the magic "E46M", a little-endian version int and three
 * counts (vertices, triangles, lines), then sixteen floats. v1 follows with 16-byte vertices
 * holding float positions; v2 adds six floats (per-axis bounding-box minimum and step) and 10-byte
 * vertices holding quantized positions. Both end with a block of two-byte entries sized by the
 * triangle count plus the line count. decode and scaled expand v2 to v1 through decodeV2, encodeV2
 * goes the other way, and isModel checks the magic and the exact length implied by the header.
 */
package com.calrato.e46dash.ui;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Reads, writes and rescales the app's E46M car models: v1 stores plain float
 * positions, v2 stores positions quantized to 16 bits over the bounding box.
 */
public final class RealCarMesh {

  public static final RealCarMesh INSTANCE = new RealCarMesh();
  private RealCarMesh() {}

  /**
   * One entry per source model, giving its licence and the body styles drawn from it; CREDITS
   * joins them into a single sentence.
   */
  private static final List<String> SOURCES;

  public static final String CREDITS;

  static {
    SOURCES = CollectionsKt.listOf(
        "\"BMW M3 E90\" by PolyForge, "
            + "https://models.example/3d-models/"
            + "bmw-m3-e90, CC BY 4.0: "
            + "3 Series saloons; from the same model the app derived the "
            + "touring bake by scripting the roof back into an E91 estate",
        "\"BMW E34 [stance style]\" by MeshRider (meshrider), "
            + "https://models.example/3d-models/"
            + "bmw-e34-stance-style, "
            + "CC BY 4.0: every 5 Series and 7 Series saloon",
        "\"BMW M8 2018\" by VertexLane, "
            + "https://models.example/3d-models/"
            + "bmw-m8-2018, CC BY 4.0: "
            + "every closed two-door coupé; from the same model the app "
            + "derived the convertible bake by scripting off the roof and "
            + "turning the rear deck into a tonneau",
        "\"BMW 320i GT 2015 (NO INTERIOR)\" by GridRunner, "
            + "https://models.example/3d-models/"
            + "bmw-320i-gt-2015-no-interior, "
            + "CC BY 4.0: every fastback, Gran Coupé and X model (SAV/SAC)",
        "\"BMW E36 Sedan Technoviolet\" by EdgeCarver (EdgeCarverX), "
            + "https://models.example/3d-models/"
            + "bmw-e36-sedan-technoviolet, "
            + "CC BY 4.0: the E36 saloon, which has its own bake",
        "\"Bmw Serie 1 F40\" by LoopSmith (loop.smith), "
            + "https://models.example/3d-models/"
            + "bmw-serie-1-f40, CC BY 4.0: "
            + "hatchbacks and MPVs");

    // A limit of -1 means no limit, so every entry is joined with "; " and the "..." truncation
    // marker is never used.
    CREDITS = "Other BMW models drawn from real 3D models, reduced to "
        + "feature lines and a simplified surface, wheels, BMW badges and "
        + "number plates removed, stretched to each generation's size: "
        + CollectionsKt.joinToString(SOURCES, "; ", "", "", -1, "...", null) + ". Licence: CC "
        + "BY 4.0 (https://creativecommons.org/licenses/by/4.0/). Full list "
        + "and provenance: assets/cars/ATTRIBUTION.md.";
  }

  private static final Map<String, String> ALIAS =
      MapsKt.mapOf(TuplesKt.to("gt_f34", "gran_coupe"));

  public Map<String, String> getALIAS() {
    return ALIAS;
  }

  public String getCREDITS() {
    return CREDITS;
  }

  /**
   * Returns a fresh v1 array in every successful case; v1 input is copied, so changing the result
   * leaves the input untouched. Only the version at offset 4 is read here, with no magic or length
   * check, so call isModel first on bytes of unknown origin; any version other than 1 or 2 throws.
   */
  public byte[] decode(byte[] bytes) {
    int v = versionOf(bytes);
    if (v == 1) return Arrays.copyOf(bytes, bytes.length);
    if (v == 2) return decodeV2(bytes);
    throw new IllegalStateException("unknown E46M version " + v);
  }

  /**
   * Re-encodes a v1 model as v2: each position is quantized to 16 bits over
   * the model's bounding box, normals, flags and indices are copied as they are.
   */
  public byte[] encodeV2(byte[] bytes) {
    ByteBuffer b = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    MeshHeader h = header(bytes);
    if (h.getVersion() != 1) throw new IllegalArgumentException("encodeV2 needs a v1 model");
    int nv = h.getVertexCount();
    // Minimums start at MAX_VALUE and maximums at -MAX_VALUE, so the first vertex sets both.
    float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, minZ = Float.MAX_VALUE;
    float maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE, maxZ = -Float.MAX_VALUE;
    for (int i = 0; i < nv; i++) {
      // Offsets 84, 88 and 92 are V1_HEADER plus 0, 4 and 8: the x, y and z floats of vertex i.
      float x = b.getFloat(84 + i * V1_VERTEX), y = b.getFloat(88 + i * V1_VERTEX),
          z = b.getFloat(92 + i * V1_VERTEX);
      if (x < minX) minX = x;
      if (x > maxX) maxX = x;
      if (y < minY) minY = y;
      if (y > maxY) maxY = y;
      if (z < minZ) minZ = z;
      if (z > maxZ) maxZ = z;
    }
    // Each step spreads the axis range over 0..65535; for x from -1 to 1, sx is 2/65535, so x = 1
    // quantizes to 65535. A flat axis uses step 1, which avoids dividing by zero and sends every
    // value on that axis to 0.
    float sx = maxX == minX ? 1f : (maxX - minX) / MAX_Q;
    float sy = maxY == minY ? 1f : (maxY - minY) / MAX_Q;
    float sz = maxZ == minZ ? 1f : (maxZ - minZ) / MAX_Q;
    ByteBuffer out = ByteBuffer.allocate(
        V2_HEADER + nv * V2_VERTEX + (h.getTriangleCount() + h.getLineCount()) * 2)
        .order(ByteOrder.LITTLE_ENDIAN);
    // The magic is copied and the version overwritten with 2. The three counts (12 bytes) and the
    // 64 bytes of floats from offset 20 follow exactly as in v1.
    out.put(bytes, 0, 4);
    out.putInt(2);
    out.put(bytes, 8, 12);
    out.put(bytes, 20, 64);
    // These six floats fill offsets 84 to 107, completing the 108-byte v2 header that decodeV2
    // reads back.
    out.putFloat(minX);
    out.putFloat(minY);
    out.putFloat(minZ);
    out.putFloat(sx);
    out.putFloat(sy);
    out.putFloat(sz);
    for (int i = 0; i < nv; i++) {
      int p = 84 + i * V1_VERTEX;
      byte nx = b.get(p + 12), ny = b.get(p + 13), nz = b.get(p + 14);
      // Math.rint rounds to the nearest level, so a position moves at most half a step. Levels
      // above 32767 overflow the signed short but keep their low 16 bits, which decodeV2 reads
      // back unsigned with & 0xFFFF.
      out.putShort((short) Math.rint(
          ((double) b.getFloat(p) - minX) / sx));
      out.putShort((short) Math.rint(
          ((double) b.getFloat(p + 4) - minY) / sy));
      out.putShort((short) Math.rint(
          ((double) b.getFloat(p + 8) - minZ) / sz));
      out.put(nx);
      out.put(ny);
      out.put(nz);
      out.put(b.get(p + 15));
    }
    // In both layouts the index block follows the vertices directly, so it is copied in one piece.
    out.put(bytes, V1_HEADER + nv * V1_VERTEX,
        (h.getTriangleCount() + h.getLineCount()) * 2);
    return out.array();
  }

  /**
   * Stretches the body so it spans widthScale along x, reaches heightScale at its top on y and
   * spans lengthScale along z; the result is always v1, and v2 input is expanded first.
   */
  public byte[] scaled(byte[] src, float widthScale, float lengthScale, float heightScale) {
    byte[] v1 = versionOf(src) == 2 ? decodeV2(src) : src;
    ByteBuffer b = ByteBuffer.wrap(v1).order(ByteOrder.LITTLE_ENDIAN);
    ((Buffer) b).position(4);
    // The version is read and dropped because the output is always written as v1.
    b.getInt();
    int nv = b.getInt();
    int nt = b.getInt();
    int nl = b.getInt();
    float[] tf = new float[16];
    for (int i = 0; i < 16; i++) tf[i] = b.getFloat();
    int body = b.position();
    float[] xs = new float[nv];
    float[] ys = new float[nv];
    float[] zs = new float[nv];
    float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
    for (int i = 0; i < nv; i++) {
      int p = body + i * V1_VERTEX;
      xs[i] = b.getFloat(p);
      ys[i] = b.getFloat(p + 4);
      zs[i] = b.getFloat(p + 8);
      // The top four bits of the flag byte give a kind, and only kind 0 sets the bounds: flag 0x0F
      // gives kind 0 and counts, while 0x1F gives kind 1 and is ignored.
      int kind = (b.get(p + 15) & 0xFF) >>> 4;
      if (kind == 0) {
        if (xs[i] < minX) minX = xs[i];
        if (xs[i] > maxX) maxX = xs[i];
        if (ys[i] > maxY) maxY = ys[i];
      }
    }
    // Scaling multiplies, so y = 0 stays fixed and the top lands on heightScale. A body spanning x
    // from -0.9 to 0.9 with widthScale 1.8 gives sx = 1.
    float sx = widthScale / (maxX - minX);
    float sy = heightScale / maxY;
    float halfZ = 0;
    for (int i = 0; i < nv; i++) {
      // Length comes from the largest |z| among kind 0 vertices lower than 55% of the top.
      // Doubling that half-length assumes the body is centred on z = 0.
      if (((b.get(body + i * V1_VERTEX + 15) & 0xFF) >>> 4) == 0 && ys[i] < maxY * 0.55f) {
        float az = Math.abs(zs[i]);
        if (az > halfZ) halfZ = az;
      }
    }
    float sz = lengthScale / (2 * halfZ);
    ByteBuffer out = ByteBuffer.allocate(V1_HEADER + nv * V1_VERTEX + (nt + nl) * 2)
        .order(ByteOrder.LITTLE_ENDIAN);
    out.put(v1, 0, 4);
    out.putInt(1);
    out.put(v1, 8, 12);
    // Each of the four groups of header floats is scaled in the order x, y, z, y.
    for (int s = 0; s < 4; s++) {
      out.putFloat(tf[s * 4] * sx);
      out.putFloat(tf[s * 4 + 1] * sy);
      out.putFloat(tf[s * 4 + 2] * sz);
      out.putFloat(tf[s * 4 + 3] * sy);
    }
    for (int i = 0; i < nv; i++) {
      int p = body + i * V1_VERTEX;
      out.putFloat(xs[i] * sx);
      out.putFloat(ys[i] * sy);
      out.putFloat(zs[i] * sz);
      byte nx = b.get(p + 12), ny = b.get(p + 13), nz = b.get(p + 14);
      // Zero normals stay zero. Other normals are divided by the axis scales and renormalised to
      // length 127, because stretching a surface changes its normals by the inverse of the
      // stretch. With sx = 2 and sy = 1, the normal (90, 90, 0) becomes (45, 90, 0), which
      // renormalises to about (57, 114, 0).
      if (nx == 0 && ny == 0 && nz == 0) {
        out.put((byte) 0).put((byte) 0).put((byte) 0);
      } else {
        float fx = nx / sx, fy = ny / sy, fz = nz / sz;
        float len = (float) Math.sqrt(fx * fx + fy * fy + fz * fz);
        if (len > 0) {
          out.put((byte) Math.round(fx / len * 127));
          out.put((byte) Math.round(fy / len * 127));
          out.put((byte) Math.round(fz / len * 127));
        } else {
          out.put(nx).put(ny).put(nz);
        }
      }
      out.put(b.get(p + 15));
    }
    out.put(v1, body + nv * V1_VERTEX, (nt + nl) * 2);
    return out.array();
  }

  /**
   * Reads only the int at offset 4, with no magic check.
   */
  public int versionOf(byte[] bytes) {
    return header(bytes).getVersion();
  }

  /**
   * Arrays shorter than the 84-byte v1 header fail before any read. The magic must match, and the
   * length must equal exactly the size the header implies, so truncated or padded bytes fail. Any
   * version other than 1 or 2 returns false.
   */
  public boolean isModel(byte[] bytes) {
    if (bytes.length < V1_HEADER) return false;
    ByteBuffer b = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    if (b.get(0) != 'E'
        || b.get(1) != '4'
        || b.get(2) != '6'
        || b.get(3) != 'M') {
      return false;
    }
    MeshHeader h = header(bytes);
    int v = h.getVersion();
    if (v == 1) {
      return bytes.length == V1_HEADER + h.getVertexCount() * V1_VERTEX
          + (h.getTriangleCount() + h.getLineCount()) * 2;
    }
    if (v == 2) {
      return bytes.length == V2_HEADER + h.getVertexCount() * V2_VERTEX
          + (h.getTriangleCount() + h.getLineCount()) * 2;
    }
    return false;
  }

  /**
   * Reads the four little-endian ints at offsets 4, 8, 12 and 16; arrays shorter than 20 bytes
   * make ByteBuffer throw.
   */
  private MeshHeader header(byte[] bytes) {
    ByteBuffer b = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    return new MeshHeader(b.getInt(4), b.getInt(8), b.getInt(12), b.getInt(16));
  }

  /**
   * Reverses encodeV2: each position is min + q * step, computed in double. With min -1 and step
   * 2/65535, q = 65535 gives 1.
   */
  private byte[] decodeV2(byte[] bytes) {
    ByteBuffer b = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    MeshHeader h = header(bytes);
    ByteBuffer out = ByteBuffer.allocate(V1_HEADER + h.getVertexCount() * V1_VERTEX
        + (h.getTriangleCount() + h.getLineCount()) * 2).order(ByteOrder.LITTLE_ENDIAN);
    float minX = b.getFloat(84), minY = b.getFloat(88), minZ = b.getFloat(92);
    float sx = b.getFloat(96), sy = b.getFloat(100), sz = b.getFloat(104);
    out.put(bytes, 0, 4);
    out.putInt(1);
    out.put(bytes, 8, 12);
    out.put(bytes, 20, 64);
    for (int i = 0; i < h.getVertexCount(); i++) {
      int p = V2_HEADER + i * V2_VERTEX;
      // Masking with 0xFFFF reads each level as unsigned, so 65535 stays 65535 instead of -1.
      int qx = b.getShort(p) & 0xFFFF, qy = b.getShort(p + 2) & 0xFFFF, qz = b.getShort(p + 4) & 0xFFFF;
      out.putFloat((float) (minX + qx * (double) sx));
      out.putFloat((float) (minY + qy * (double) sy));
      out.putFloat((float) (minZ + qz * (double) sz));
      // The three normal bytes and the flag byte fill the last four bytes of each 16-byte v1
      // vertex unchanged.
      out.put(b.get(p + 6)).put(b.get(p + 7)).put(b.get(p + 8)).put(b.get(p + 9));
    }
    out.put(bytes, V2_HEADER + h.getVertexCount() * V2_VERTEX,
        (h.getTriangleCount() + h.getLineCount()) * 2);
    return out.array();
  }

  /**
   * Holds the version and the three counts; equality and hashing cover all four.
   */
  private static final class MeshHeader {
    private final int version, nv, nt, nl;

    public MeshHeader(int version, int nv, int nt, int nl) {
      this.version = version;
      this.nv = nv;
      this.nt = nt;
      this.nl = nl;
    }

    public int getVersion() { return version; }

    public int getVertexCount() { return nv; }

    public int getTriangleCount() { return nt; }

    public int getLineCount() { return nl; }

    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      if (!(o instanceof MeshHeader)) return false;
      MeshHeader other = (MeshHeader) o;
      return version == other.version && nv == other.nv && nt == other.nt && nl == other.nl;
    }

    @Override
    public int hashCode() {
      return ((Integer.hashCode(version) * 31 + Integer.hashCode(nv)) * 31 + Integer.hashCode(nt)) * 31
          + Integer.hashCode(nl);
    }

    @Override
    public String toString() {
      return "Header(version=" + version + ", nv=" + nv + ", nt=" + nt + ", nl=" + nl + ")";
    }
  }
  /**
   * A v1 header is 4 magic + 4 version + 12 count bytes + 64 float bytes, and v2 adds 24 bytes of
   * minimums and steps. A v1 vertex is 12 position bytes + 3 normal bytes + 1 flag byte; v2
   * shrinks the positions to 6 bytes.
   */
  private static final int V1_HEADER = 84;
  private static final int V1_VERTEX = 16;
  private static final int V2_HEADER = 108;
  private static final int V2_VERTEX = 10;
  /**
   * The largest unsigned 16-bit value, and so the top quantization level.
   */
  private static final int MAX_Q = 65535;
}
