/*
 * Generates the vertex, normal, flag, triangle-index and line data for four wheels and packs it
 * into byte buffers. buildMesh runs one pass per wheel slot through addWheelGeometry, which
 * revolves (radius, z) profiles with addLathe and sweeps the spoke arms through addQuadFaces and
 * addSideQuadFaces. All of these append into one MeshBuilder shared for the whole call, whose
 * lists grow in step, so a vertex must be added before any triangle that refers to its index. Once
 * all four slots are built, buildMesh copies the lists into native-order direct buffers and
 * returns them in a WheelMesh.
 */
package com.calrato.e46dash.ui;

import a5.n_2;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;

/**
 * Builds the procedural wheel meshes (tyre, rim, spokes and hub) for the four
 * wheel slots.
 */
public final class WheelMeshBuilder {
    /**
     * Holds no state of its own; every buildMesh call makes a fresh MeshBuilder, so calls do not
     * see each other's geometry.
     */
    public static final WheelMeshBuilder INSTANCE = new WheelMeshBuilder();

    private WheelMeshBuilder() {}

    /**
     * Adds the geometry of one wheel: lathed profiles for tyre, rim, hub and
     * faces, plus the five double spokes built from swept cross-sections.
     */
    private void addWheelGeometry(MeshBuilder builder, int slot, float cx, float hubY, float cz, float sign) {
        // Tyre
        List tyre = CollectionsKt.listOf(new n_2[] {
                a5.u_2.a(0.208f, -0.086f),
                a5.u_2.a(0.232f, -0.097f),
                a5.u_2.a(0.255f, -0.103f),
                a5.u_2.a(0.278f, -0.101f),
                a5.u_2.a(0.296f, -0.094f),
                a5.u_2.a(0.307f, -0.084f),
                a5.u_2.a(0.3135f, -0.068f),
                a5.u_2.a(0.316f, -0.046f),
                a5.u_2.a(0.316f, -0.015f),
                a5.u_2.a(0.316f, 0.015f),
                a5.u_2.a(0.316f, 0.046f),
                a5.u_2.a(0.3135f, 0.068f),
                a5.u_2.a(0.307f, 0.084f),
                a5.u_2.a(0.296f, 0.094f),
                a5.u_2.a(0.278f, 0.101f),
                a5.u_2.a(0.255f, 0.103f),
                a5.u_2.a(0.232f, 0.097f),
                a5.u_2.a(0.208f, 0.086f)
        });
        // 18 profile points over 72 segments give 73 * 18 = 1314 vertices and 72 * 17 * 2 = 2448
        // triangles; profile point 12 is also drawn as a line ring with code 15.
        addLathe(builder, cx, hubY, cz, sign, slot, tyre, 72, 4, new int[] {12}, 15);

        // Rim lip and barrel
        List rim = CollectionsKt.listOf(new n_2[] {
                a5.u_2.a(0.21f, 0.084f),
                a5.u_2.a(0.218f, 0.092f),
                a5.u_2.a(0.21599999f, 0.101f),
                a5.u_2.a(0.208f, 0.105f),
                a5.u_2.a(0.2f, 0.103f),
                a5.u_2.a(0.194f, 0.094f),
                a5.u_2.a(0.191f, 0.078f),
                a5.u_2.a(0.189f, -0.08f)
        });
        // The rim's vertices carry flag code 5, the same code the spoke faces use, and profile
        // point 3 becomes a line ring.
        addLathe(builder, cx, hubY, cz, sign, slot, rim, 72, 5, new int[] {3}, 15);

        // Hub cap
        List hub = CollectionsKt.listOf(new n_2[] {
                a5.u_2.a(0.06f, 0.092f),
                a5.u_2.a(0.054f, 0.103f),
                a5.u_2.a(0.044f, 0.11f),
                a5.u_2.a(0.032f, 0.114f),
                a5.u_2.a(0.018f, 0.1165f),
                a5.u_2.a(0.0f, 0.117f)
        });
        addLathe(builder, cx, hubY, cz, sign, slot, hub, 36, 5, new int[] {2}, 15);

        // Flat disc behind the spokes
        List disc = CollectionsKt.listOf(new n_2[] {a5.u_2.a(0.15f, 0.0f), a5.u_2.a(0.065f, 0.0f)});
        // An empty lineRings array draws no ring lines, so this disc adds only triangles.
        addLathe(builder, cx, hubY, cz, sign, slot, disc, 40, 13, new int[0], 15);

        // Inner back face
        List backFace = CollectionsKt.listOf(new n_2[] {a5.u_2.a(0.192f, -0.045f), a5.u_2.a(0.0f, -0.045f)});
        addLathe(builder, cx, hubY, cz, sign, slot, backFace, 40, 9, new int[0], 15);

        // Five double spokes: each arm is swept as 7 cross-sections from hub to rim
        for (int spoke = 0; spoke < 5; spoke++) {
            // Spoke 0 points along local +y, because π/2 is added, and the others follow every 72
            // degrees.
            float spokeAngle = (float) (spoke * (2 * Math.PI) / 5 + Math.PI / 2);
            int[] sides = {-1, 1};
            for (int side : sides) {
                ArrayList<float[][]> sections = new ArrayList<>();
                float sideSign = side;
                // The inner end sits 0.035 rad to either side of the spoke angle at radius 0.05,
                // and the outer end sits 0.15 rad to either side at radius 0.2, so the two arms of
                // a pair spread apart toward the rim.
                double innerAngle = 0.035f * sideSign + spokeAngle;
                float innerX = (float) Math.cos(innerAngle) * 0.05f;
                float innerY = 0.05f * (float) Math.sin(innerAngle);
                double outerAngle = sideSign * 0.15f + spokeAngle;
                float outerX = (float) Math.cos(outerAngle) * 0.2f;
                float outerY = (float) Math.sin(outerAngle) * 0.2f;
                float dirX = outerX - innerX;
                float dirY = outerY - innerY;
                float length = (float) Math.sqrt(dirX * dirX + dirY * dirY);
                // Unit vector perpendicular to the arm in the local xy plane; the cross-section
                // points are pushed sideways along it.
                float normalX = -dirY / length;
                float normalY = dirX / length;
                // Seven sections at t = 0, 1/6, ..., 1, giving six swept segments along the arm.
                for (int step = 0; step <= 6; step++) {
                    float[][] section = new float[6][];
                    float t = (float) step / 6;
                    // Worked at t = 0.5: halfWidth = 0.017 - 0.00175 = 0.01525 and top = 0.108 -
                    // 0.0025 - 0.001 = 0.1045, so the arm narrows and drops toward the rim.
                    float halfWidth = 0.017f - 0.0035f * t;
                    float top = 0.108f - 0.01f * t * t - 0.002f * t;
                    float px = innerX + dirX * t;
                    float py = innerY + t * dirY;
                    float negHalfWidth = -halfWidth;
                    float bevel = top - 0.006f;
                    // The section points are: 0 and 3 at the outer edges at bevel height, 1 and 2
                    // at 55% width on the flat top, and 4 and 5 at the outer edges 0.04 below the
                    // top.
                    section[0] = offsetPoint(px, normalX, py, normalY, negHalfWidth, bevel);
                    section[1] = offsetPoint(px, normalX, py, normalY, negHalfWidth * 0.55f, top);
                    section[2] = offsetPoint(px, normalX, py, normalY, halfWidth * 0.55f, top);
                    section[3] = offsetPoint(px, normalX, py, normalY, halfWidth, bevel);
                    float bottom = top - 0.04f;
                    section[4] = offsetPoint(px, normalX, py, normalY, negHalfWidth, bottom);
                    section[5] = offsetPoint(px, normalX, py, normalY, halfWidth, bottom);
                    sections.add(section);
                }
                // k runs to 5 so that next, at k + 1, is at most the seventh section.
                for (int k = 0; k < 6; k++) {
                    float[][] current = sections.get(k);
                    float[][] next = sections.get(k + 1);
                    // Top surface: bevel, flat top, bevel
                    addQuadFaces(builder, sign, cx, hubY, cz, slot, current[0], next[0], next[1], current[1]);
                    addQuadFaces(builder, sign, cx, hubY, cz, slot, current[1], next[1], next[2], current[2]);
                    addQuadFaces(builder, sign, cx, hubY, cz, slot, current[2], next[2], next[3], current[3]);
                    // Midpoint of the two flat-top points in xy; addSideQuadFaces turns each side
                    // wall's normal away from it.
                    float[] topCentre = {
                            (current[1][0] + current[2][0]) / 2,
                            (current[1][1] + current[2][1]) / 2
                    };
                    // Side walls, facing away from the spoke's centreline
                    addSideQuadFaces(builder, sign, cx, hubY, cz, slot,
                            current[0], next[0], next[4], current[4], topCentre);
                    addSideQuadFaces(builder, sign, cx, hubY, cz, slot,
                            current[3], next[3], next[5], current[5], topCentre);
                    // The outer top edges of the arm are traced as line segments with code 5; the
                    // points go through transformPoint first because addLine stores them as given.
                    float[] edge = current[0];
                    float[] nextEdge = next[0];
                    addLine(builder, slot,
                            transformPoint(cx, hubY, cz, sign, edge[0], edge[1], edge[2]),
                            transformPoint(cx, hubY, cz, sign, nextEdge[0], nextEdge[1], nextEdge[2]), 5);
                    edge = current[3];
                    nextEdge = next[3];
                    addLine(builder, slot,
                            transformPoint(cx, hubY, cz, sign, edge[0], edge[1], edge[2]),
                            transformPoint(cx, hubY, cz, sign, nextEdge[0], nextEdge[1], nextEdge[2]), 5);
                }
            }
        }

        // The last band's triangles move to the second index list in reversed
        // order, which also flips their winding.
        List band = CollectionsKt.listOf(new n_2[] {
                a5.u_2.a(0.198f, 0.1035f),
                a5.u_2.a(0.12f, 0.106f),
                a5.u_2.a(0.058f, 0.1095f)
        });
        // Everything appended to the main index list from this position on belongs to the band
        // lathe.
        int indexStart = builder.getIndices().size();
        addLathe(builder, cx, hubY, cz, sign, slot, band, 48, 14, new int[0], 15);
        List added = builder.getIndices().subList(indexStart, builder.getIndices().size());
        // The reversed list is taken before the band's entries are removed from the main list
        // below.
        List reversed = CollectionsKt.reversed(added);
        int addedCount = builder.getIndices().size() - indexStart;
        // Entries are removed from the end addedCount times, which drops exactly the band's
        // indices: 48 segments * 2 profile gaps * 2 triangles * 3 = 576 of them.
        for (int i = 0; i < addedCount; i++) {
            builder.getIndices().remove(builder.getIndices().size() - 1);
        }
        // The band's triangles therefore end up only in the second index section, after the
        // entries from the other three wheel slots already added there.
        builder.getLineIndices().addAll(reversed);
    }

    /**
     * A point offset from the centreline point (px, py) by {@code offset}
     * along the direction (nx, ny), at height z.
     */
    private static float[] offsetPoint(float px, float nx, float py, float ny, float offset, float z) {
        return new float[] {px + offset * nx, py + offset * ny, z};
    }

    /** Slot in the high nibble, code in the low nibble. */
    private static int packFlags(int slot, int code) {
        // Worked example: slot 2 and code 5 give (2 << 4) | 5 = 37; code must stay below 16 or it
        // spills into the slot bits.
        return (slot << 4) | code;
    }

    /** Appends one line segment (two points and the packed flags) to the line list. */
    private static void addLine(MeshBuilder builder, int slot, float[] a, float[] b, int code) {
        // Each segment takes 7 floats: start xyz, end xyz, then the packed flags stored as a
        // float.
        builder.getLines().add(a[0]);
        builder.getLines().add(a[1]);
        builder.getLines().add(a[2]);
        builder.getLines().add(b[0]);
        builder.getLines().add(b[1]);
        builder.getLines().add(b[2]);
        builder.getLines().add((float) packFlags(slot, code));
    }

    /**
     * A flat quad a-b-c-d with one shared normal, oriented so its z component
     * is not negative.
     */
    private static void addQuadFaces(
            MeshBuilder builder,
            float sign,
            float cx,
            float hubY,
            float cz,
            int slot,
            float[] a,
            float[] b,
            float[] c,
            float[] d
    ) {
        // Edges a->b and a->d; their cross product gives the quad's face normal in wheel-local
        // space.
        float e1x = b[0] - a[0];
        float e1y = b[1] - a[1];
        float e1z = b[2] - a[2];
        float e2x = d[0] - a[0];
        float e2y = d[1] - a[1];
        float e2z = d[2] - a[2];
        float nx = e1y * e2z - e1z * e2y;
        float ny = e1z * e2x - e2z * e1x;
        float nz = e1x * e2y - e1y * e2x;
        // The flip runs in local space, before makeNormal applies sign, so the result ends up
        // pointing toward the wheel's mirrored z side.
        if (nz < 0.0f) {
            nx = -nx;
            ny = -ny;
            nz = -nz;
        }
        float[] normal = makeNormal(sign, nx, ny, nz);
        // The quad gets four new vertices that share no indices with its neighbours, so each face
        // keeps its own flat normal.
        int ia = builder.addVertex(
                transformPoint(cx, hubY, cz, sign, a[0], a[1], a[2]),
                normal,
                packFlags(slot, 5)
        );
        int ib = builder.addVertex(
                transformPoint(cx, hubY, cz, sign, b[0], b[1], b[2]),
                normal,
                packFlags(slot, 5)
        );
        int ic = builder.addVertex(
                transformPoint(cx, hubY, cz, sign, c[0], c[1], c[2]),
                normal,
                packFlags(slot, 5)
        );
        int id = builder.addVertex(
                transformPoint(cx, hubY, cz, sign, d[0], d[1], d[2]),
                normal,
                packFlags(slot, 5)
        );
        // addTriangle may swap the last two indices if the winding disagrees with the stored
        // vertex normals.
        builder.addTriangle(ia, ib, ic);
        builder.addTriangle(ia, ic, id);
    }

    /**
     * Revolves a (radius, z) profile around the wheel axis. The profile points
     * listed in {@code lineRings} are also drawn as line rings.
     */
    private static void addLathe(MeshBuilder builder, float cx, float hubY, float cz, float sign, int slot,
            List profile, int segments, int flagCode, int[] lineRings, int lineCode) {
        int size = profile.size();
        float[] normalR = new float[size];
        float[] normalZ = new float[size];
        for (int p = 0; p < size; p++) {
            // At both ends of the profile the neighbour index is clamped, so the end normals come
            // from a one-sided difference.
            n_2 previous = (n_2) profile.get(Math.max(0, p - 1));
            n_2 following = (n_2) profile.get(Math.min(size - 1, p + 1));
            float dr = ((Number) following.c()).floatValue() - ((Number) previous.c()).floatValue();
            float dz = ((Number) following.d()).floatValue() - ((Number) previous.d()).floatValue();
            float len = RangesKt.coerceAtLeast((float) Math.sqrt(dr * dr + dz * dz), 1e-06f);
            // The difference vector rotated a quarter turn, giving (dz, -dr) per unit length as
            // the profile normal.
            normalR[p] = dz / len;
            normalZ[p] = -dr / len;
        }
        // One flag is stored per vertex, so the flag count is the index the first new vertex will
        // get.
        int firstVertex = builder.getVertexFlags().size();
        // segments + 1 rings are added; the last ring repeats the first ring's angle, so index s +
        // 1 never has to wrap back to 0.
        for (int s = 0; s <= segments; s++) {
            double angle = (float) (s * (2 * Math.PI) / segments);
            float cos = (float) Math.cos(angle);
            float sin = (float) Math.sin(angle);
            for (int p = 0; p < size; p++) {
                n_2 point = (n_2) profile.get(p);
                float radius = ((Number) point.a()).floatValue();
                // radius * cos goes into x and radius * sin into y, so the profile revolves around
                // an axis parallel to z through (cx, hubY).
                float[] position = transformPoint(cx, hubY, cz, sign, radius * cos, radius * sin,
                        ((Number) point.b()).floatValue());
                float n = normalR[p];
                // The radial part of the normal is turned by the same angle as the position, and
                // its z part is mirrored by makeNormal.
                builder.addVertex(position, makeNormal(sign, n * cos, n * sin, normalZ[p]),
                        packFlags(slot, flagCode));
            }
        }
        for (int s = 0; s < segments; s++) {
            int last = size - 1;
            for (int p = 0; p < last; p++) {
                // Vertex index is firstVertex + ring * size + profile point; v1 is the same
                // profile point on the next ring.
                int v0 = firstVertex + s * size + p;
                int v1 = firstVertex + (s + 1) * size + p;
                // Skip faces whose two profile points both lie on the axis
                if (!(((Number) ((n_2) profile.get(p)).c()).floatValue() < 0.0001f)
                        || !(((Number) ((n_2) profile.get(p + 1)).c()).floatValue() < 0.0001f)) {
                    // The quad between the rings is split along v2 to v1 into two triangles.
                    int v2 = v0 + 1;
                    builder.addTriangle(v0, v1, v2);
                    builder.addTriangle(v2, v1, v1 + 1);
                }
            }
        }
        // Each listed entry is an index into profile; an index of size or more would make
        // profile.get fail.
        for (int ring : lineRings) {
            n_2 point = (n_2) profile.get(ring);
            float radius = ((Number) point.a()).floatValue();
            float z = ((Number) point.b()).floatValue();
            int s = 0;
            // Every ring is drawn as segments separate straight segments, each from the angle of s
            // to the angle of s + 1.
            while (s < segments) {
                double count = segments;
                float startAngle = (float) (s * (2 * Math.PI) / count);
                s++;
                float[] start = transformPoint(cx, hubY, cz, sign,
                        radius * (float) Math.cos(startAngle), radius * (float) Math.sin(startAngle), z);
                double endAngle = (float) (s * (2 * Math.PI) / count);
                addLine(builder, slot, start,
                        transformPoint(cx, hubY, cz, sign,
                                radius * (float) Math.cos(endAngle), radius * (float) Math.sin(endAngle), z),
                        lineCode);
            }
        }
    }

    /**
     * A flat quad a-b-c-d whose shared normal points away from the 2D point
     * {@code centre}.
     */
    private static void addSideQuadFaces(
            MeshBuilder builder,
            float sign,
            float cx,
            float hubY,
            float cz,
            int slot,
            float[] a,
            float[] b,
            float[] c,
            float[] d,
            float[] centre
    ) {
        float e1x = b[0] - a[0];
        float e1y = b[1] - a[1];
        float e1z = b[2] - a[2];
        float e2x = d[0] - a[0];
        float e2y = d[1] - a[1];
        float e2z = d[2] - a[2];
        float nx = e1y * e2z - e1z * e2y;
        float ny = e1z * e2x - e2z * e1x;
        float nz = e1x * e2y - e1y * e2x;
        float two = 2;
        // The test takes the dot product of the normal's xy part with the offset from centre to
        // the midpoint of a and c; a negative value means it points inward, so the normal is
        // negated.
        if (((a[0] + c[0]) / two - centre[0]) * nx + ((a[1] + c[1]) / two - centre[1]) * ny < 0.0f) {
            nx = -nx;
            ny = -ny;
            nz = -nz;
        }
        float[] normal = makeNormal(sign, nx, ny, nz);
        int ia = builder.addVertex(transformPoint(cx, hubY, cz, sign, a[0], a[1], a[2]), normal, packFlags(slot, 5));
        int ib = builder.addVertex(transformPoint(cx, hubY, cz, sign, b[0], b[1], b[2]), normal, packFlags(slot, 5));
        int ic = builder.addVertex(transformPoint(cx, hubY, cz, sign, c[0], c[1], c[2]), normal, packFlags(slot, 5));
        int id = builder.addVertex(transformPoint(cx, hubY, cz, sign, d[0], d[1], d[2]), normal, packFlags(slot, 5));
        builder.addTriangle(ia, ib, ic);
        builder.addTriangle(ia, ic, id);
    }

    private static float[] makeNormal(float sign, float f, float g, float h) {
        // Only z is scaled by sign, matching transformPoint; if sign is 0 the normal loses its z
        // part.
        return new float[] {f, g, sign * h};
    }

    /** Moves a wheel-local point to the wheel centre, mirroring z by {@code sign}. */
    private static float[] transformPoint(float cx, float hubY, float cz, float sign, float r, float y, float z1) {
        // The wheel's local x and y are added to cx and hubY unchanged, and only the local z is
        // mirrored, so a wheel with negative cz has its face toward negative z.
        return new float[] {cx + r, hubY + y, cz + sign * z1};
    }

    /**
     * Builds the four wheel meshes. {@code modelWheels} holds 4 floats per
     * wheel; x and z are read from offsets 0 and 2.
     */
    public final WheelMesh buildMesh(float[] modelWheels) {
        MeshBuilder builder = new MeshBuilder();
        float[] centres = new float[16];
        for (int slot = 0; slot < 4; slot++) {
            float cx = modelWheels[slot * 4];
            // Every wheel centre uses the same height, which is also the tyre profile's largest
            // radius, 0.316.
            float hubY = 0.316f;
            float cz = modelWheels[slot * 4 + 2];
            centres[slot * 4] = cx;
            centres[slot * 4 + 1] = hubY;
            centres[slot * 4 + 2] = cz;
            // hubY is stored twice per slot, at offsets 1 and 3.
            centres[slot * 4 + 3] = hubY;
            // Math.signum gives -1, 0 or 1; when cz is 0 the sign is 0 and every local z offset
            // collapses onto the wheel centre plane.
            float sign = Math.signum(cz);
            // Slots are passed as 1 to 4, so the high nibble of the packed flags is never 0 for
            // wheel geometry.
            addWheelGeometry(builder, slot + 1, cx, hubY, cz, sign);
        }
        int wheelVCount = builder.getVertexFlags().size();
        // The indices are written below as 16-bit shorts, so the vertex count must stay under
        // 65535 for every index to fit.
        if (wheelVCount >= 0xFFFF) {
            throw new IllegalArgumentException("wheel mesh too big: " + wheelVCount);
        }
        // 16 bytes per vertex: float3 position, byte3 normal, byte flags
        ByteBuffer vBuf = ByteBuffer.allocateDirect(wheelVCount * 16).order(ByteOrder.nativeOrder());
        for (int vi = 0; vi < wheelVCount; vi++) {
            vBuf.putFloat(builder.getVertices().get(vi * 3));
            vBuf.putFloat(builder.getVertices().get(vi * 3 + 1));
            vBuf.putFloat(builder.getVertices().get(vi * 3 + 2));
            // addVertex scales normals to at most 127 in size, so each component fits a signed
            // byte without loss.
            vBuf.put((byte) builder.getNormals().get(vi * 3).intValue());
            vBuf.put((byte) builder.getNormals().get(vi * 3 + 1).intValue());
            vBuf.put((byte) builder.getNormals().get(vi * 3 + 2).intValue());
            // The largest packed flag is (4 << 4) | 15 = 79, which fits in a byte.
            vBuf.put((byte) builder.getVertexFlags().get(vi).intValue());
        }
        ((Buffer) vBuf).position(0);
        // 2 bytes per index; the main triangle indices come first, then the second index list.
        ByteBuffer iBuf = ByteBuffer.allocateDirect((builder.getIndices().size() + builder.getLineIndices().size()) * 2)
                .order(ByteOrder.nativeOrder());
        for (int idx : builder.getIndices()) {
            // Indices above 32767 become negative shorts but keep the same low 16 bits.
            iBuf.putShort((short) idx);
        }
        for (int idx : builder.getLineIndices()) {
            iBuf.putShort((short) idx);
        }
        ((Buffer) iBuf).position(0);
        // triangleIndexCount also marks where the second section starts: byte offset
        // triangleIndexCount * 2 in the index buffer.
        int triangleIndexCount = builder.getIndices().size();
        int lineIndexCount = builder.getLineIndices().size();
        float[] lines = CollectionsKt.toFloatArray(builder.getLines());
        return new WheelMesh(vBuf, iBuf, triangleIndexCount, lineIndexCount, lines, centres);
    }

    /**
     * Built wheel geometry: one vertex buffer, one index buffer holding the
     * triangle indices followed by the second index section, the line list
     * and the per-slot centres.
     */
    public static final class WheelMesh {
        private final ByteBuffer vertices;
        private final ByteBuffer indices;
        /**
         * The number of indices at the start of the index buffer.
         */
        private final int triangleIndexCount;
        /**
         * The number of indices that follow the triangle indices in the same buffer.
         */
        private final int lineIndexCount;
        /**
         * 7 floats per line segment, in the layout written by addLine.
         */
        private final float[] lines;
        /**
         * 4 floats per slot: x, hubY, z, hubY.
         */
        private final float[] centres;

        /**
         * Stores the buffers and arrays as given; the getters return these same objects.
         */
        public WheelMesh(ByteBuffer vertices, ByteBuffer indices, int triangleIndexCount, int lineIndexCount,
                float[] lines, float[] centres) {
            this.vertices = vertices;
            this.indices = indices;
            this.triangleIndexCount = triangleIndexCount;
            this.lineIndexCount = lineIndexCount;
            this.lines = lines;
            this.centres = centres;
        }

        public final int getLineIndexCount() {
            return lineIndexCount;
        }

        public final float[] getCentres() {
            return centres;
        }

        public final ByteBuffer getIndices() {
            return indices;
        }

        public final float[] getLines() {
            return lines;
        }

        public final int getTriangleIndexCount() {
            return triangleIndexCount;
        }

        public final ByteBuffer getVertices() {
            return vertices;
        }
    }

    /** Growing vertex, index and line lists for the wheel meshes. */
    private static final class MeshBuilder {
        /**
         * vertices and normals hold 3 entries per vertex and vertexFlags holds one, so the size of
         * vertexFlags is the vertex count; the initial capacities only reserve space.
         */
        private final ArrayList<Float> vertices = new ArrayList<>(60000);
        private final ArrayList<Integer> normals = new ArrayList<>(60000);
        private final ArrayList<Integer> vertexFlags = new ArrayList<>(20000);
        private final ArrayList<Integer> indices = new ArrayList<>(60000);
        /**
         * Gets the reversed band triangles from addWheelGeometry instead of line indices.
         */
        private final ArrayList<Integer> lineIndices = new ArrayList<>(4000);
        private final ArrayList<Float> lines = new ArrayList<>(20000);

        public MeshBuilder() {}

        /** {@link #addTriangle(int, int, int, ArrayList)} into the main index list. */
        public void addTriangle(int a, int b, int c) {
            addTriangle(a, b, c, indices);
        }

        /**
         * Reads one coordinate of vertex v; the vertex must already have been added.
         */
        private float vertexComponent(int v, int axis) {
            return vertices.get(v * 3 + axis);
        }

        public final ArrayList<Integer> getLineIndices() {
            return lineIndices;
        }

        public final ArrayList<Integer> getVertexFlags() {
            return vertexFlags;
        }

        public final ArrayList<Float> getLines() {
            return lines;
        }

        public final ArrayList<Integer> getNormals() {
            return normals;
        }

        public final ArrayList<Integer> getIndices() {
            return indices;
        }

        public final ArrayList<Float> getVertices() {
            return vertices;
        }

        /**
         * Appends a triangle, flipping its winding when the face normal points
         * against the summed vertex normals.
         */
        public final void addTriangle(int a, int b, int c, ArrayList<Integer> out) {
            float ax = vertexComponent(a, 0);
            float ay = vertexComponent(a, 1);
            float az = vertexComponent(a, 2);
            float e1x = vertexComponent(b, 0) - ax;
            float e1y = vertexComponent(b, 1) - ay;
            float e1z = vertexComponent(b, 2) - az;
            float e2x = vertexComponent(c, 0) - ax;
            float e2y = vertexComponent(c, 1) - ay;
            float e2z = vertexComponent(c, 2) - az;
            // Cross product of (b - a) and (c - a) is the normal given by the a, b, c winding.
            float nx = e1y * e2z - e1z * e2y;
            float ny = e1z * e2x - e2z * e1x;
            float nz = e1x * e2y - e1y * e2x;
            // The byte-scaled normals of all three corners are summed into one dot product, so one
            // corner at odds with the others is outvoted.
            float dot = 0.0f;
            int[] tri = {a, b, c};
            for (int vv : tri) {
                dot += nx * normals.get(vv * 3) + ny * normals.get(vv * 3 + 1) + nz * normals.get(vv * 3 + 2);
            }
            out.add(a);
            // A negative sum swaps b and c, reversing the winding; a sum of exactly 0 keeps the
            // order given.
            out.add(dot >= 0 ? b : c);
            out.add(dot >= 0 ? c : b);
        }

        /**
         * Appends one vertex with its normal scaled to signed bytes and
         * returns its index.
         */
        public final int addVertex(float[] p, float[] nn, int flag) {
            // The length feeds RangesKt.coerceAtLeast together with 1e-06f before any division is done.
            float len = RangesKt.coerceAtLeast((float) Math.sqrt(nn[0] * nn[0] + nn[1] * nn[1] + nn[2] * nn[2]), 1e-06f);
            vertices.add(p[0]);
            vertices.add(p[1]);
            vertices.add(p[2]);
            // Normalised, then scaled by 127 and cut toward zero by the int cast: for (3, 0, 4)
            // the length is 5, giving (76, 0, 101).
            normals.add((int) (nn[0] / len * 127));
            normals.add((int) (nn[1] / len * 127));
            normals.add((int) (nn[2] / len * 127));
            vertexFlags.add(flag);
            // The index of the vertex just added, counted by the flags list.
            return vertexFlags.size() - 1;
        }
    }
}
