// Stand-in for the GPU behind android.opengl.GLES20 (a Robolectric shadow named in robolectric.properties): it hands
// out ids, reports every compile and link as done, and records programs, uniforms, uploads and draw calls, drawing nothing.
package gl;

import android.opengl.GLES20;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GLES20.class)
public class Gpu {
    /** One draw call: its mode, its index or vertex count and the vertex data bound when it was issued. */
    public static final class Draw {
        public final int mode, count;
        public final byte[] vertices;

        Draw(int mode, int count, byte[] vertices) {
            this.mode = mode;
            this.count = count;
            this.vertices = vertices;
        }
    }

    /**
     * One counter serves shaders, programs, buffers and uniform locations, so no two of them share
     * a number, as they can in real GL.
     */
    private static int nextId;
    private static final Map<Integer, String> uniformNames = new HashMap<>();
    private static final Map<String, float[]> uniforms = new HashMap<>();
    private static final Map<Integer, byte[]> buffers = new HashMap<>();
    private static final Map<Integer, Integer> bound = new HashMap<>();
    private static final List<Integer> linked = new ArrayList<>();
    /** The draw calls of each frame; a frame starts at glClear. */
    private static final List<List<Draw>> frames = new ArrayList<>();

    public static synchronized int linkedPrograms() {
        return linked.size();
    }

    /** The last value set for the uniform of that name, in whichever program. */
    public static synchronized float[] uniform(String name) {
        return uniforms.get(name);
    }

    public static synchronized List<List<Draw>> frames() {
        List<List<Draw>> copy = new ArrayList<>();
        for (List<Draw> f : frames) copy.add(new ArrayList<>(f));
        return copy;
    }

    @Implementation
    protected static synchronized int glCreateShader(int type) {
        return ++nextId;
    }

    @Implementation
    protected static synchronized int glCreateProgram() {
        return ++nextId;
    }

    @Implementation
    protected static synchronized void glLinkProgram(int program) {
        linked.add(program);
    }

    /**
     * Writes GL_TRUE whatever pname asks, unlike real GL, which reports the value queried.
     */
    @Implementation
    protected static void glGetShaderiv(int shader, int pname, int[] params, int offset) {
        params[offset] = GLES20.GL_TRUE;
    }

    @Implementation
    protected static void glGetProgramiv(int program, int pname, int[] params, int offset) {
        params[offset] = GLES20.GL_TRUE;
    }

    /**
     * Each call gives a new location, even for a name asked before, and never -1, where real GL
     * keeps one location per name in a program and gives -1 for an inactive one.
     */
    @Implementation
    protected static synchronized int glGetUniformLocation(int program, String name) {
        uniformNames.put(++nextId, name);
        return nextId;
    }

    private static synchronized void set(int location, float... values) {
        uniforms.put(uniformNames.get(location), values);
    }

    @Implementation
    protected static void glUniform1i(int location, int x) {
        set(location, x);
    }

    @Implementation
    protected static void glUniform1f(int location, float x) {
        set(location, x);
    }

    @Implementation
    protected static void glUniform2f(int location, float x, float y) {
        set(location, x, y);
    }

    @Implementation
    protected static void glUniform3f(int location, float x, float y, float z) {
        set(location, x, y, z);
    }

    @Implementation
    protected static void glUniform4f(int location, float x, float y, float z, float w) {
        set(location, x, y, z, w);
    }

    @Implementation
    protected static void glUniform4fv(int location, int count, float[] v, int offset) {
        set(location, java.util.Arrays.copyOfRange(v, offset, offset + 4 * count));
    }

    @Implementation
    protected static void glUniformMatrix4fv(int location, int count, boolean transpose, float[] v, int offset) {
        set(location, java.util.Arrays.copyOfRange(v, offset, offset + 16 * count));
    }

    @Implementation
    protected static synchronized void glGenBuffers(int n, int[] ids, int offset) {
        for (int i = 0; i < n; i++) ids[offset + i] = ++nextId;
    }

    @Implementation
    protected static synchronized void glBindBuffer(int target, int buffer) {
        bound.put(target, buffer);
    }

    /**
     * Only a ByteBuffer's bytes are kept; any other Buffer stores zeros, unlike real GL, which
     * uploads its contents.
     */
    @Implementation
    protected static synchronized void glBufferData(int target, int size, Buffer data, int usage) {
        byte[] bytes = new byte[size];
        ByteBuffer view = data instanceof ByteBuffer ? ((ByteBuffer) data).duplicate() : null;
        if (view != null) view.position(0).get(bytes, 0, Math.min(size, view.capacity()));
        buffers.put(bound.get(target), bytes);
    }

    @Implementation
    protected static synchronized void glClear(int mask) {
        frames.add(new ArrayList<>());
    }

    private static synchronized void draw(int mode, int count) {
        if (frames.isEmpty()) frames.add(new ArrayList<>());
        frames.get(frames.size() - 1).add(new Draw(mode, count, buffers.get(bound.get(GLES20.GL_ARRAY_BUFFER))));
    }

    @Implementation
    protected static void glDrawArrays(int mode, int first, int count) {
        draw(mode, count);
    }

    @Implementation
    protected static void glDrawElements(int mode, int count, int type, int offset) {
        draw(mode, count);
    }
}
