/*
 * Turns a binary model blob into direct buffers for a car: body triangles, a wheel mesh and one
 * quad per outline edge. Loader.loadFromAssets fetches the bytes through CarModelLoader and hands
 * them to parse. parse reads a little-endian header, copies the vertex block, keeps only triangles
 * and edges whose vertices are all flagged as body, and builds the wheel from sixteen header
 * floats. Body edges and the wheel's line floats are merged, and each line is expanded into four
 * vertices with int indices. CarModel only holds the results, and its getters return the same
 * buffer objects, so readers share their positions.
 */
package com.calrato.e46dash.ui;

import a5.Pair;
import a5.Result;
import a5.TuplesKt;

import android.content.Context;
import android.util.Log;

import kotlin.collections.CollectionsKt;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CarModel {
    /**
     * The single shared loader; Loader keeps no state between calls.
     */
    public static final Loader loader = new Loader(null);
    /**
     * Highest Y over every vertex, body or not; never below 0.
     */
    private final float height;
    /**
     * Native-order shorts, three per kept body triangle.
     */
    private final ByteBuffer indices;
    /**
     * Number of shorts in indices, always a multiple of 3 because only whole triangles are kept.
     */
    private final int indexCount;
    private final ByteBuffer lineIndices;
    /**
     * Six int indices per line, so lineCount × 6.
     */
    private final int lineIndexCount;
    /**
     * Eight floats (32 bytes) per vertex, four vertices per line.
     */
    private final ByteBuffer lineVertices;
    private final ByteBuffer vertices;
    /**
     * X extent (max minus min) over every vertex, including wheel vertices; parse calls it length.
     */
    private final float width;
    private final WheelMeshBuilder.WheelMesh wheel;

    public CarModel(ByteBuffer vertices, ByteBuffer indices, int indexCount, WheelMeshBuilder.WheelMesh wheel, ByteBuffer lineVerts, ByteBuffer lineIdx, int lineIndexCount, float width, float height) {
        Intrinsics.checkNotNullParameter(vertices, "vertices");
        Intrinsics.checkNotNullParameter(indices, "indices");
        Intrinsics.checkNotNullParameter(wheel, "wheel");
        Intrinsics.checkNotNullParameter(lineVerts, "lineVerts");
        Intrinsics.checkNotNullParameter(lineIdx, "lineIdx");
        this.vertices = vertices;
        this.indices = indices;
        this.indexCount = indexCount;
        this.wheel = wheel;
        this.lineVertices = lineVerts;
        this.lineIndices = lineIdx;
        this.lineIndexCount = lineIndexCount;
        this.width = width;
        this.height = height;
    }

    public final ByteBuffer getVertices() {
        return this.vertices;
    }

    public final ByteBuffer getIndices() {
        return this.indices;
    }

    public final int getIndexCount() {
        return this.indexCount;
    }

    public final WheelMeshBuilder.WheelMesh getWheel() {
        return this.wheel;
    }

    public final ByteBuffer getLineVertices() {
        return this.lineVertices;
    }

    public final ByteBuffer getLineIndices() {
        return this.lineIndices;
    }

    public final int getLineIndexCount() {
        return this.lineIndexCount;
    }

    public final float getWidth() {
        return this.width;
    }

    public final float getHeight() {
        return this.height;
    }

    public static final class Loader {
        public Loader(DefaultConstructorMarker marker) {
            this();
        }

        private Loader() {
        }

        // vertices are 16 bytes each: three floats followed by a flag byte at offset 15
        private static final float readVertexFloat(ByteBuffer byteBuffer, int start, int vertex, int axis) {
            // Absolute read, so the buffer's position is untouched; vertex 2, axis 1 reads start +
            // 32 + 4 = start + 36.
            return byteBuffer.getFloat(start + (vertex * 16) + (axis * 4));
        }

        // the part id sits in the high nibble of the vertex's last byte; 0 is the body
        private static final int readPartFlag(byte[] bytes, int start, int vertex) {
            // Example: a last byte of 0x35 gives 0x35 >> 4 = 3, not body; masking with 255 first
            // keeps bytes of 0x80 and above from going negative.
            return (bytes[start + (vertex * 16) + 15] & 255) >> 4;
        }

        public final CarModel loadFromAssets(Context context, String key) {
            Object result;
            Intrinsics.checkNotNullParameter(context, "ctx");
            Intrinsics.checkNotNullParameter(key, "key");
            try {
                Result.Companion companion = Result.Companion;
                // Both loading the bytes and parsing run inside the try, so a failure in either is
                // caught here.
                result = Result.b(parse(CarModelLoader.INSTANCE.loadModelBytes(context, key)));
            } catch (Throwable failure) {
                Result.Companion companion = Result.Companion;
                result = Result.b(a5.ResultKt.createFailure(failure));
            }
            // Failures are logged with the key under the E46Gl tag, and the caller gets null
            // instead of a model.
            Throwable error = Result.d(result);
            if (error != null) {
                Log.e("E46Gl", "model " + key + " failed", error);
            }
            return (CarModel) (Result.f(result) ? null : result);
        }

        public final CarModel parse(byte[] bytes) {
            Intrinsics.checkNotNullParameter(bytes, "bytes");
            ByteBuffer buffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
            // Only bytes 0 and 3 are checked; an array shorter than 4 bytes throws here, which
            // loadFromAssets catches.
            if (bytes[0] != 69 || bytes[3] != 77) {
                throw new IllegalArgumentException("bad magic");
            }
            // header: magic, one skipped int, the three counts, then 16 floats for the wheels
            ((Buffer) buffer).position(4);
            // The int at offset 4 is read past and not used.
            buffer.getInt();
            int vertexCount = buffer.getInt();
            int triIndexCount = buffer.getInt();
            int edgeIndexCount = buffer.getInt();
            float[] wheelParams = new float[16];
            for (int i = 0; i < 16; i++) {
                wheelParams[i] = buffer.getFloat();
            }
            // A 4-byte magic, four ints and 16 floats put the vertex block at offset 84.
            int vertexStart = buffer.position();
            int vertexBytes = vertexCount * 16;
            // The file's vertex bytes are copied as is into a direct buffer, which is then rewound
            // so readers start at vertex 0.
            ByteBuffer vertices = ByteBuffer.allocateDirect(vertexBytes).order(ByteOrder.nativeOrder());
            ((Buffer) vertices.put(bytes, vertexStart, vertexBytes)).position(0);
            // The index block follows the vertices directly: triIndexCount shorts, then
            // edgeIndexCount shorts.
            ByteBuffer indexData = ByteBuffer.wrap(bytes, vertexStart + vertexBytes, (triIndexCount + edgeIndexCount) * 2).order(ByteOrder.LITTLE_ENDIAN);
            short[] triIndices = new short[triIndexCount];
            for (int i = 0; i < triIndexCount; i++) {
                triIndices[i] = indexData.getShort();
            }
            int[] edgeIndices = new int[edgeIndexCount];
            for (int i = 0; i < edgeIndexCount; i++) {
                // Masking reads the shorts as unsigned, so vertex numbers above 32767 still
                // resolve.
                edgeIndices[i] = indexData.getShort() & 0xffff;
            }

            // keep only the triangles whose three vertices all belong to the body
            ArrayList<Short> bodyIndices = new ArrayList<>(triIndexCount);
            // Stepping by 3 requires triIndexCount to be a multiple of 3; otherwise triIndices[i +
            // 2] overruns and parse throws.
            for (int i = 0; i < triIndexCount; i += 3) {
                int v0 = triIndices[i] & 0xffff;
                int v1 = triIndices[i + 1] & 0xffff;
                int v2 = triIndices[i + 2] & 0xffff;
                if (readPartFlag(bytes, vertexStart, v0) == 0 && readPartFlag(bytes, vertexStart, v1) == 0 && readPartFlag(bytes, vertexStart, v2) == 0) {
                    bodyIndices.add(triIndices[i]);
                    bodyIndices.add(triIndices[i + 1]);
                    bodyIndices.add(triIndices[i + 2]);
                }
            }
            ByteBuffer indices = ByteBuffer.allocateDirect(bodyIndices.size() * 2).order(ByteOrder.nativeOrder());
            for (Short index : bodyIndices) {
                indices.putShort(index);
            }
            ((Buffer) indices).position(0);

            // The wheel comes only from the sixteen header floats, not from the dropped wheel
            // triangles.
            WheelMeshBuilder.WheelMesh wheel = WheelMeshBuilder.INSTANCE.buildMesh(wheelParams);
            // each line is 7 floats: start point, end point, flag byte
            ArrayList<Float> lines = new ArrayList<>(edgeIndexCount / 2 * 7 + wheel.getLines().length);
            // Edges are read in pairs, so edgeIndexCount must be even.
            for (int i = 0; i < edgeIndexCount; i += 2) {
                int from = edgeIndices[i];
                int to = edgeIndices[i + 1];
                if (readPartFlag(bytes, vertexStart, from) == 0 && readPartFlag(bytes, vertexStart, to) == 0) {
                    for (int axis = 0; axis < 3; axis++) {
                        lines.add(readVertexFloat(buffer, vertexStart, from, axis));
                    }
                    for (int axis = 0; axis < 3; axis++) {
                        lines.add(readVertexFloat(buffer, vertexStart, to, axis));
                    }
                    // The seventh float is the from vertex's whole last byte; its part nibble is 0
                    // here, so the value is 0 to 15.
                    lines.add((float) (bytes[from * 16 + vertexStart + 15] & 0xff));
                }
            }
            // The wheel's floats are appended unchanged and must follow the same seven-float
            // layout.
            for (float value : wheel.getLines()) {
                lines.add(value);
            }

            // every line is expanded to a quad of 4 vertices (own end, other end, side, flag) and 6 indices
            int lineCount = lines.size() / 7;
            // 4 vertices × 8 floats × 4 bytes = 128 bytes per line, and 6 ints × 4 bytes = 24
            // bytes of indices.
            ByteBuffer lineVertices = ByteBuffer.allocateDirect(lineCount * 128).order(ByteOrder.nativeOrder());
            int lineIndexCount = lineCount * 6;
            ByteBuffer lineIndices = ByteBuffer.allocateDirect(lineCount * 24).order(ByteOrder.nativeOrder());
            for (int line = 0; line < lineCount; line++) {
                int base = line * 7;
                float flag = lines.get(base + 6);
                // Each corner pairs an offset into the seven floats (0 is the start point, 3 the
                // end point) with a side value whose magnitude is 1 at the start and 2 at the end
                // and whose sign picks the side; other = 3 - start swaps the ends, so each vertex
                // stores its own point first.
                for (Pair corner : (List<Pair>) CollectionsKt.listOf(new Pair[]{TuplesKt.to(0, 1.0f), TuplesKt.to(0, -1.0f),
                        TuplesKt.to(3, -2.0f), TuplesKt.to(3, 2.0f)})) {
                    int start = ((Number) corner.a()).intValue();
                    float side = ((Number) corner.b()).floatValue();
                    int other = 3 - start;
                    for (int k = 0; k < 3; k++) {
                        lineVertices.putFloat(lines.get(base + start + k));
                    }
                    for (int k = 0; k < 3; k++) {
                        lineVertices.putFloat(lines.get(base + other + k));
                    }
                    lineVertices.putFloat(side);
                    lineVertices.putFloat(flag);
                }
                int firstVertex = line * 4;
                int[] quad = {0, 1, 3, 0, 3, 2};
                for (int k = 0; k < 6; k++) {
                    lineIndices.putInt(quad[k] + firstVertex);
                }
            }
            ((Buffer) lineVertices).position(0);
            ((Buffer) lineIndices).position(0);

            // With zero vertices, length becomes -Float.MAX_VALUE - Float.MAX_VALUE, which
            // overflows to negative infinity.
            float minX = Float.MAX_VALUE;
            float maxX = -Float.MAX_VALUE;
            float maxY = 0.0f;
            for (int v = 0; v < vertexCount; v++) {
                float x = readVertexFloat(buffer, vertexStart, v, 0);
                minX = Math.min(minX, x);
                maxX = Math.max(maxX, x);
                maxY = Math.max(maxY, readVertexFloat(buffer, vertexStart, v, 1));
            }
            float length = maxX - minX;
            Log.i("E46Gl",
                    "car: " + bodyIndices.size() / 3 + " body tris (dropped " + (triIndexCount - bodyIndices.size()) / 3
                    + " wheel tris), wheels: " + wheel.getTriangleIndexCount() / 3 + " tris + " + wheel.getLineIndexCount() / 3
                    + " blur, lines: " + lineCount + ", " + String.format("%.2f", length) + " m long");
            // The X extent goes in as width and maxY as height.
            return new CarModel(vertices, indices, bodyIndices.size(), wheel, lineVertices, lineIndices, lineIndexCount, length, maxY);
        }
    }
}
