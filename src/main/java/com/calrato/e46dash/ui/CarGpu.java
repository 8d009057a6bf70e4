/*
 * Owns the OpenGL ES objects for drawing a car scene: four shader programs (car body, glowing
 * outlines, road floor, page-gradient background), seven buffer names and one uniform-location
 * cache per program. Factory.create compiles and links the programs, generates the buffers,
 * uploads the fixed ground quad, then loads the current model so the body, wheel and line buffers
 * hold data before the renderer is returned. loadMesh later swaps in another model by re-uploading
 * those six mesh buffers, and does nothing when the key is unchanged. Every GL call here needs a
 * current context on the calling thread, so creation, loading and uniform lookups belong on the GL
 * thread.
 */
package com.calrato.e46dash.ui;

import android.content.Context;
import android.opengl.GLES20;
import android.util.Log;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CarGpu {
   public static final int SLOT_COUNT = 8;
   /**
    * Shared factory with no state of its own; the null marker only selects the public constructor.
    */
   public static final CarGpu.Factory FACTORY = new CarGpu.Factory((DefaultConstructorMarker)null);
   private final int backgroundProgram;
   private final int bodyIndexBuffer;
   private final CarGpu.UniformCache bodyUniforms;
   private final int bodyProgram;
   private final int bodyVertexBuffer;
   /**
    * Key given to the last loadMesh call that changed it. It is set even when that load returned
    * null, so a key that failed is not retried until a different key arrives.
    */
   private String currentKey;
   private final CarGpu.UniformCache groundUniforms;
   private final int groundProgram;
   private final CarGpu.UniformCache backgroundUniforms;
   private final int lineIndexBuffer;
   private final CarGpu.UniformCache linesUniforms;
   private final int linesProgram;
   private final int lineVertexBuffer;
   /**
    * Last model uploaded successfully; null until one loads, and kept as it was when a later load
    * fails.
    */
   private CarModel mesh;
   private final int quadBuffer;
   private final int wheelIndexBuffer;
   private final int wheelVertexBuffer;

   // buffers: body vertices, body indices, ground quad, wheel vertices, wheel indices, line vertices, line indices
   private CarGpu(int bodyProgram, int linesProgram, int groundProgram, int backgroundProgram, int[] buffers) {
      this.bodyProgram = bodyProgram;
      this.linesProgram = linesProgram;
      this.groundProgram = groundProgram;
      this.backgroundProgram = backgroundProgram;
      // Slots are read in the order listed above, which must match how create fills the array,
      // with the ground quad in slot 2.
      this.bodyVertexBuffer = buffers[0];
      this.bodyIndexBuffer = buffers[1];
      this.quadBuffer = buffers[2];
      this.wheelVertexBuffer = buffers[3];
      this.wheelIndexBuffer = buffers[4];
      this.lineVertexBuffer = buffers[5];
      this.lineIndexBuffer = buffers[6];
      // Each program gets its own cache because uniform locations belong to one program; the same
      // name can have different locations in the body and lines programs.
      this.bodyUniforms = new CarGpu.UniformCache(bodyProgram);
      this.linesUniforms = new CarGpu.UniformCache(linesProgram);
      this.groundUniforms = new CarGpu.UniformCache(groundProgram);
      this.backgroundUniforms = new CarGpu.UniformCache(backgroundProgram);
   }

   /**
    * Public entry used by Factory.create; the marker argument is ignored and only tells this
    * signature apart from the private one.
    */
   public CarGpu(int bodyProgram, int linesProgram, int groundProgram, int backgroundProgram, int[] buffers, DefaultConstructorMarker marker) {
      this(bodyProgram, linesProgram, groundProgram, backgroundProgram, buffers);
   }

   /**
    * Binds buffer to target (34962 for vertex data, 34963 for indices) and replaces its whole
    * store with data as static draw data (35044). The byte count is data.capacity(), so data must
    * hold exactly the bytes to upload. The target is left bound to buffer afterwards.
    */
   private static final void uploadBuffer(int target, int buffer, ByteBuffer data) {
      GLES20.glBindBuffer(target, buffer);
      GLES20.glBufferData(target, data.capacity(), data, 35044);
   }

   public final int getBackgroundProgram() {
      return this.backgroundProgram;
   }

   public final CarGpu.UniformCache getBackgroundUniforms() {
      return this.backgroundUniforms;
   }

   public final int getBodyProgram() {
      return this.bodyProgram;
   }

   public final CarGpu.UniformCache getBodyUniforms() {
      return this.bodyUniforms;
   }

   public final int getGroundProgram() {
      return this.groundProgram;
   }

   public final CarGpu.UniformCache getGroundUniforms() {
      return this.groundUniforms;
   }

   /**
    * The ground quad's buffer, filled once in create and never touched by loadMesh.
    */
   public final int getQuadBuffer() {
      return this.quadBuffer;
   }

   public final int getBodyIndexBuffer() {
      return this.bodyIndexBuffer;
   }

   public final int getLineIndexBuffer() {
      return this.lineIndexBuffer;
   }

   public final int getLineVertexBuffer() {
      return this.lineVertexBuffer;
   }

   public final int getLinesProgram() {
      return this.linesProgram;
   }

   public final CarGpu.UniformCache getLinesUniforms() {
      return this.linesUniforms;
   }

   /**
    * Returns null until a model has loaded; until then the body, wheel and line buffers have names
    * but no data.
    */
   public final CarModel getMesh() {
      return this.mesh;
   }

   public final int getBodyVertexBuffer() {
      return this.bodyVertexBuffer;
   }

   public final int getWheelIndexBuffer() {
      return this.wheelIndexBuffer;
   }

   public final int getWheelVertexBuffer() {
      return this.wheelVertexBuffer;
   }

   /**
    * Uploads a model's geometry into the six mesh buffers: body, wheel and outline vertices go to
    * array buffers and their indices to element buffers. A second call with the same key does
    * nothing, even if the earlier load failed.
    */
   public final void loadMesh(Context ctx, String key) {
      Intrinsics.checkNotNullParameter(ctx, "ctx");
      Intrinsics.checkNotNullParameter(key, "key");
      if(!Intrinsics.areEqual(key, this.currentKey)) {
         // Recorded before loading, so a null result still counts as the current key.
         this.currentKey = key;
         CarModel mesh = CarModel.loader.loadFromAssets(ctx, key);
         // A null result skips every upload, so the buffers and mesh keep the previous model.
         if(mesh != null) {
            uploadBuffer(34962, this.bodyVertexBuffer, mesh.getVertices());
            uploadBuffer(34963, this.bodyIndexBuffer, mesh.getIndices());
            uploadBuffer(34962, this.wheelVertexBuffer, mesh.getWheel().getVertices());
            uploadBuffer(34963, this.wheelIndexBuffer, mesh.getWheel().getIndices());
            uploadBuffer(34962, this.lineVertexBuffer, mesh.getLineVertices());
            uploadBuffer(34963, this.lineIndexBuffer, mesh.getLineIndices());
            // Assigned only after all six uploads have been issued.
            this.mesh = mesh;
         }
      }

   }

   public static final class Factory {
      private Factory() {
      }

      public Factory(DefaultConstructorMarker marker) {
         this();
      }

      /**
       * Creates, compiles and checks a shader of the given type (35633 vertex, 35632 fragment). A
       * compile failure is only logged with the driver's info log. The shader name is still
       * returned, so the failure shows up again as a link error in linkProgram.
       */
      private final int compileShader(int type, String source) {
         int shader = GLES20.glCreateShader(type);
         GLES20.glShaderSource(shader, source);
         GLES20.glCompileShader(shader);
         int[] status = new int[1];
         GLES20.glGetShaderiv(shader, 35713, status, 0);
         if(status[0] == 0) {
            Log.e("E46Gl", "shader error: " + GLES20.glGetShaderInfoLog(shader));
         }

         return shader;
      }

      /**
       * Attribute names are bound before glLinkProgram because bindings only take effect at link
       * time. Names a program doesn't declare are ignored, so one list serves all four programs:
       * the body shader gets a_pos, a_nrm, a_info at 0, 1, 2, the lines shader a_pos, a_oth,
       * a_side, a_linfo at 0, 1, 2, 3, and the ground and background shaders a_pos at 0.
       */
      private final int linkProgram(String vertex, String fragment) {
         int program = GLES20.glCreateProgram();
         GLES20.glAttachShader(program, this.compileShader(35633, vertex));
         GLES20.glAttachShader(program, this.compileShader(35632, fragment));
         GLES20.glBindAttribLocation(program, 0, "a_pos");
         GLES20.glBindAttribLocation(program, 1, "a_nrm");
         GLES20.glBindAttribLocation(program, 2, "a_info");
         // Locations 1 and 2 are used twice, which works because no shader here declares both
         // a_nrm and a_oth, or both a_info and a_side.
         GLES20.glBindAttribLocation(program, 1, "a_oth");
         GLES20.glBindAttribLocation(program, 2, "a_side");
         GLES20.glBindAttribLocation(program, 3, "a_linfo");
         GLES20.glLinkProgram(program);
         int[] status = new int[1];
         GLES20.glGetProgramiv(program, 35714, status, 0);
         // As with shaders, a failure is logged and the program name is returned anyway.
         if(status[0] == 0) {
            Log.e("E46Gl", "link error: " + GLES20.glGetProgramInfoLog(program));
         }

         return program;
      }

      /**
       * Needs a current GL ES 3 context, since every shader source starts with #version 300 es.
       */
      public final CarGpu create(Context ctx) {
         Intrinsics.checkNotNullParameter(ctx, "ctx");
         // Body shader: the vertex stage rounds a_info and splits it into wheel = info / 16 and
         // style = info % 16, so 37 gives wheel 2, style 5. Wheel vertices and normals are rotated
         // by -u_spin about u_wheel[wheel - 1] in the xy plane with z kept, while wheel 0 goes
         // through u_body. The fragment stage shades by style, with a separate dark branch when
         // u_neon is 1. Style 14 writes u_blur as alpha in both branches.
         int bodyProgram = this.linkProgram("#version 300 es\nin vec3 a_pos;\nin vec3 a_nrm;\nin float a_info;\nuniform mat4 u_vp;\n\nuniform mat4 u_body;\nuniform vec4 u_wheel[4];\nuniform float u_spin;\nvec3 place(vec3 p, int wheel) {\n    if (wheel > 0) {\n        vec3 c = u_wheel[wheel - 1].xyz;\n        float s = sin(-u_spin), co = cos(-u_spin);\n        vec2 d = p.xy - c.xy;\n        return vec3(c.xy + vec2(co * d.x - s * d.y, s * d.x + co * d.y), p.z);\n    }\n    return (u_body * vec4(p, 1.0)).xyz;\n}\n\nout vec3 v_n;\nout vec3 v_w;\nflat out int v_style;\nflat out int v_wheel;\nvoid main() {\n    int info = int(a_info + 0.5);\n    int wheel = info / 16;\n    v_style = info - wheel * 16;\n    v_wheel = wheel;\n    vec3 p = place(a_pos, wheel);\n    vec3 n = a_nrm;\n    if (wheel > 0) {\n        float s = sin(-u_spin), co = cos(-u_spin);\n        n.xy = vec2(co * n.x - s * n.y, s * n.x + co * n.y);\n    } else {\n        n = mat3(u_body) * n;\n    }\n    v_n = n;\n    v_w = p;\n    gl_Position = u_vp * vec4(p, 1.0);\n}\n", "#version 300 es\nprecision mediump float;\nin vec3 v_n;\nin vec3 v_w;\nflat in int v_style;\n\nflat in int v_wheel;\nuniform vec4 u_tyre;\nfloat tyreLow() {\n    if (v_wheel == 1) return u_tyre.x;\n    if (v_wheel == 2) return u_tyre.y;\n    if (v_wheel == 3) return u_tyre.z;\n    if (v_wheel == 4) return u_tyre.w;\n    return 0.0;\n}\n\nuniform vec3 u_eye;\nuniform vec3 u_paint;\nuniform vec3 u_accent;\nuniform vec3 u_accent2;\nuniform float u_brake;\nuniform float u_blur;\nuniform int u_neon;\nuniform vec3 u_envGround;  // the design's floor and horizon colours, so the paint reflects the page\nuniform vec3 u_envSky;\nout vec4 o;\n\nvec3 env(vec3 r) {\n    // fake night studio: soft overhead light strip, dark horizon, faint accent bounce from the floor\n    float up = r.y;\n    vec3 sky = mix(u_envSky, vec3(0.55, 0.60, 0.68), smoothstep(0.15, 0.95, up));\n    sky += vec3(0.9) * smoothstep(0.86, 0.97, up) * 0.6;\n    vec3 ground = u_envGround + u_accent * 0.05 * smoothstep(-0.1, -0.6, up);\n    return up > 0.0 ? sky : ground;\n}\n\nvoid main() {\n    vec3 n = normalize(v_n);\n    if (!gl_FrontFacing) n = -n;\n    vec3 v = normalize(u_eye - v_w);\n    float ndv = clamp(dot(n, v), 0.0, 1.0);\n    float fres = pow(1.0 - ndv, 3.0);\n    vec3 l = normalize(vec3(0.35, 0.85, 0.40));\n    float diff = max(dot(n, l), 0.0);\n    float fill = 0.5 + 0.5 * n.y;\n    vec3 hv = normalize(l + v);\n    float spec = pow(max(dot(n, hv), 0.0), 60.0);\n    vec3 refl = env(reflect(-v, n));\n    int s = v_style;\n\n    if (u_neon == 1) {\n        // dark lacquer lit only by neon: cyan rim light from the edges, violet bounce from the floor\n        vec3 base = vec3(0.010, 0.012, 0.020) + vec3(0.010, 0.016, 0.028) * diff;\n        vec3 under = u_accent2 * 0.10 * smoothstep(0.0, -0.8, n.y);\n        vec3 col = base;\n        if (s == 0 || s == 3) col += u_accent * (0.03 + 0.75 * fres) + under + u_accent * 0.18 * spec;\n        else if (s == 2) col = vec3(0.006, 0.010, 0.018) + u_accent * 0.40 * fres + u_accent * 0.25 * spec;\n        else if (s == 5) col += u_accent * (0.05 + 0.45 * fres) + u_accent * 0.30 * spec;\n        else if (s == 4) col = vec3(0.006, 0.007, 0.010) + u_accent * 0.10 * fres;\n        else if (s == 13) col = vec3(0.020, 0.024, 0.032) * (0.5 + diff);\n        else if (s == 14) { o = vec4(vec3(0.010, 0.014, 0.022) + u_accent * 0.08, u_blur); return; }\n        else if (s == 10) col = vec3(0.30, 0.02, 0.06) * (0.4 + 0.6 * diff);\n        else if (s == 6) col = mix(vec3(0.40, 0.02, 0.06), vec3(1.0, 0.18, 0.30), u_brake);\n        else if (s == 7 || s == 8) col = vec3(0.75, 0.92, 1.0) * (s == 8 ? 1.0 : 0.30);\n        else if (s == 12) col = vec3(0.6, 0.3, 0.0);\n        else col += u_accent * 0.08 * fres;\n        // a low tyre glows red\n        if (s == 4 && tyreLow() > 0.5) col = vec3(0.30, 0.02, 0.05) + vec3(1.0, 0.16, 0.24) * (0.15 + 0.85 * fres);\n        o = vec4(col, 1.0);\n        return;\n    }\n\n    vec3 col;\n    if (s == 0) {          // metallic paint with clear coat\n        vec3 base = u_paint * (0.10 + 0.62 * diff) + u_paint * 0.12 * fill;\n        col = base + vec3(1.0) * spec * 0.45 + refl * mix(0.04, 0.45, fres);\n    } else if (s == 1) {   // black plastic trim\n        col = vec3(0.03) * (0.4 + diff) + refl * 0.06 * (0.3 + fres) + spec * 0.08;\n    } else if (s == 2) {   // tinted glass\n        col = vec3(0.02, 0.025, 0.035) + refl * mix(0.18, 0.75, fres) + spec * 0.6;\n    } else if (s == 3) {   // chrome\n        col = refl * 0.85 + spec * 0.6;\n    } else if (s == 4) {   // tyre: dark rubber with a soft sheen on the shoulders; red when low\n        col = vec3(0.045, 0.046, 0.05) * (0.35 + 0.8 * diff) + refl * 0.05 * fres + spec * 0.03;\n        col = mix(col, vec3(0.75, 0.05, 0.08) * (0.4 + 0.8 * diff), tyreLow());\n    } else if (s == 5) {   // alloy rim\n        col = vec3(0.62, 0.64, 0.67) * (0.22 + 0.70 * diff) + refl * 0.35 + spec * 0.5;\n    } else if (s == 13) {  // brake rotor\n        col = vec3(0.20, 0.20, 0.21) * (0.3 + 0.7 * diff) + spec * 0.2;\n    } else if (s == 14) {  // spinning-spoke blur: average of alloy and the dark gaps\n        o = vec4(vec3(0.36, 0.37, 0.39) * (0.3 + 0.6 * diff) + refl * 0.15, u_blur);\n        return;\n    } else if (s == 6) {   // tail light (glows when braking)\n        col = mix(vec3(0.45, 0.03, 0.04) * (0.5 + diff), vec3(1.0, 0.12, 0.10), u_brake) + spec * 0.4 + refl * 0.15 * fres;\n    } else if (s == 7) {   // clear lamp glass\n        col = vec3(0.30, 0.32, 0.36) * (0.4 + 0.6 * diff) + refl * 0.45 + spec * 0.8;\n    } else if (s == 8) {   // angel eyes / lamp inside (lit)\n        col = vec3(0.82, 0.90, 1.0);\n    } else if (s == 10) {  // brake caliper\n        col = vec3(0.45, 0.04, 0.04) * (0.3 + diff);\n    } else if (s == 11) {  // number plate\n        col = vec3(0.85, 0.85, 0.80) * (0.35 + 0.65 * diff);\n    } else if (s == 12) {  // indicator\n        col = vec3(0.9, 0.45, 0.05) * (0.4 + 0.6 * diff) + spec * 0.4;\n    } else {               // underbody\n        col = vec3(0.012);\n    }\n    // gentle accent rim light so the car separates from the dark background\n    col += u_accent * 0.10 * fres * float(s == 0 || s == 2);\n    o = vec4(col, 1.0);\n}\n");
         // Outline shader: each vertex also carries its segment's other end in a_oth. Both ends
         // are projected to pixels, then the vertex is pushed sideways by u_halfw pixels along the
         // screen-space normal and back 1 pixel along the segment, so the width stays constant at
         // any depth. A zero-length segment falls back to direction (1, 0), and z is pulled
         // slightly toward the camera. The fragment stage layers a halo, a mid glow and, for
         // styles 0, 5, 6, 7, 8 and 15, a filament at least 0.75 pixels in half-width.
         int linesProgram = this.linkProgram("#version 300 es\nin vec3 a_pos;\nin vec3 a_oth;\nin float a_side;\nin float a_linfo;\nuniform mat4 u_vp;\nuniform vec2 u_vpx;\nuniform float u_halfw;\nuniform vec2 u_depth;\n\nuniform mat4 u_body;\nuniform vec4 u_wheel[4];\nuniform float u_spin;\nvec3 place(vec3 p, int wheel) {\n    if (wheel > 0) {\n        vec3 c = u_wheel[wheel - 1].xyz;\n        float s = sin(-u_spin), co = cos(-u_spin);\n        vec2 d = p.xy - c.xy;\n        return vec3(c.xy + vec2(co * d.x - s * d.y, s * d.x + co * d.y), p.z);\n    }\n    return (u_body * vec4(p, 1.0)).xyz;\n}\n\nout float v_side;\nout float v_fade;\nflat out int v_style;\nflat out int v_wheel;\nvoid main() {\n    int info = int(a_linfo + 0.5);\n    int wheel = info / 16;\n    v_style = info - wheel * 16;\n    v_wheel = wheel;\n    vec4 ca = u_vp * vec4(place(a_pos, wheel), 1.0);\n    vec4 cb = u_vp * vec4(place(a_oth, wheel), 1.0);\n    vec2 sa = ca.xy / ca.w * u_vpx * 0.5;\n    vec2 sb = cb.xy / cb.w * u_vpx * 0.5;\n    vec2 d = sb - sa;\n    float l = length(d);\n    d = l > 1e-4 ? d / l : vec2(1.0, 0.0);\n    float sd = sign(a_side);\n    vec2 off = vec2(-d.y, d.x) * sd * u_halfw - d * 1.0;\n    gl_Position = ca + vec4(off / (u_vpx * 0.5) * ca.w, 0.0, 0.0);\n    gl_Position.z -= 0.0006 * ca.w;\n    v_side = abs(a_side) > 1.5 ? -sd : sd;   // seen from the B end the perpendicular flips\n    // depth fade: lines near the camera stay bright, those past the car ease down to 0.22\n    v_fade = mix(1.0, 0.22, smoothstep(u_depth.x, u_depth.y, ca.w));\n}\n", "#version 300 es\nprecision mediump float;\nin float v_side;\nin float v_fade;\nflat in int v_style;\n\nflat in int v_wheel;\nuniform vec4 u_tyre;\nfloat tyreLow() {\n    if (v_wheel == 1) return u_tyre.x;\n    if (v_wheel == 2) return u_tyre.y;\n    if (v_wheel == 3) return u_tyre.z;\n    if (v_wheel == 4) return u_tyre.w;\n    return 0.0;\n}\n\nuniform vec3 u_accent;\nuniform vec3 u_accent2;\nuniform vec3 u_filament;\nuniform float u_brake;\nuniform float u_blur;\nuniform highp float u_halfw;\nuniform float u_k;\nout vec4 o;\nvoid main() {\n    vec3 c = u_accent;\n    float sa = 1.0;\n    if (v_style == 6) c = mix(vec3(1.0, 0.20, 0.38), vec3(1.0, 0.55, 0.60), u_brake);\n    if (v_style == 7 || v_style == 8) c = vec3(0.85, 0.95, 1.0);\n    if (v_style == 2) sa = 0.55;\n    if (v_style == 5) sa = 0.85 * (1.0 - 0.85 * u_blur);   // spoke outlines fade into the blur when fast\n    if (v_style == 15) sa = 0.9;\n    if (v_style == 15 && tyreLow() > 0.5) c = vec3(1.0, 0.18, 0.26);   // a low tyre's outline turns red\n    float d = abs(v_side) * u_halfw;\n    float s = u_k;\n    // halo: a wide soft gaussian ramp centred just inside the quad edge\n    float hh = 3.0 * s;\n    float sh = 8.58 * s;\n    float halo = 0.16 * exp(-pow(max(d - hh, 0.0), 2.0) / (2.0 * sh * sh));\n    // mid: a tighter body just outside the filament\n    float hm = 1.2 * s;\n    float sm = 2.81 * s;\n    float mid = 0.55 * (d <= hm ? 1.0 : exp(-pow(d - hm, 2.0) / (2.0 * sm * sm)));\n    // filament: the bright core, only where a style carries one (body, rim, lamps, tyre outline, tail lights)\n    float fil = 0.0;\n    if (v_style == 0 || v_style == 5 || v_style == 6 || v_style == 7 || v_style == 8 || v_style == 15) {\n        // never under ~1.5 px wide: on a short viewport 0.55*s is sub-pixel and the hot core vanishes\n        float hf = max(0.55 * s, 0.75);\n        fil = 1.0 - smoothstep(hf - 0.5, hf + 0.5, d);\n    }\n    // premultiplied: the glow body, filament over it, then the style alpha and depth fade.\n    // Tail lights burn their own red core (a pack-white core would read as a reversing lamp).\n    float glowA = max(halo, mid);\n    vec3 fc = v_style == 6 ? c : u_filament;\n    vec3 col = mix(c * glowA, fc, fil);\n    float a = max(glowA, fil);\n    o = vec4(col, a) * sa * v_fade;\n}\n");
         // Floor shader: the quad's xy becomes world xz at height 0. pulses() box-filters a dash
         // train over a window of width L by taking the difference of its running integral prim().
         // For the lane dashes (period 6, width 2) at x = 7 with L = 1, prim(7.5) = 3.5 and
         // prim(6.5) = 2.5, so coverage is 1.0 inside a dash. Widening L to the distance moved in
         // one frame blurs the dashes along the road.
         int groundProgram = this.linkProgram("#version 300 es\nin vec2 a_pos;\nuniform mat4 u_vp;\nout vec2 v_xz;\nvoid main() {\n    v_xz = a_pos;\n    gl_Position = u_vp * vec4(a_pos.x, 0.0, a_pos.y, 1.0);\n}\n", "#version 300 es\nprecision highp float;\nin vec2 v_xz;\nuniform float u_scroll;    // metres driven (wrapped at a multiple of every period below)\nuniform float u_shutter;   // metres the road moves during one frame\nuniform float u_speedK;    // 0..1: how much of the speed streaks to show\nuniform vec3 u_col;\nuniform vec3 u_glowCol;\nuniform vec3 u_laneCol;\nuniform float u_lane;\nuniform float u_strength;\nuniform float u_glow;\nuniform float u_shadow;    // contact-shadow weight: 0.55 neon, 0.85 painted\nuniform vec2 u_poolC;      // centre of the shadow / underglow pool (mean wheel x, 0)\nuniform vec2 u_pool;       // half-length, half-width of that pool\nuniform vec2 u_vpx;\nout vec4 o;\n\n// antiderivative of a pulse train: a pulse of width w at the start of every period p\nfloat prim(float x, float p, float w) {\n    float n = floor(x / p);\n    return n * w + clamp(x - n * p, 0.0, w);\n}\n// share of [x - L/2, x + L/2] covered by pulses: box-filtered, so antialiased and motion-blurred in one\nfloat pulses(float x, float p, float w, float L) {\n    return (prim(x + 0.5 * L, p, w) - prim(x - 0.5 * L, p, w)) / L;\n}\n\nvoid main() {\n    // fade the floor out towards all four viewport edges so the scene melts into the page background\n    vec2 fc = gl_FragCoord.xy / u_vpx;\n    float edge = smoothstep(0.0, 0.16, fc.x) * smoothstep(0.0, 0.16, 1.0 - fc.x)\n               * smoothstep(0.0, 0.20, fc.y) * smoothstep(0.0, 0.22, 1.0 - fc.y);\n    float r = length(v_xz * vec2(0.55, 1.0));\n    // a long soft fall-off that reaches nothing well before the floor's own border (30 m), so the\n    // road never visibly ends, whichever way the camera looks\n    float fade = exp(-r * 0.24) * (1.0 - smoothstep(16.0, 28.0, abs(v_xz.x))) * (1.0 - smoothstep(9.0, 17.0, abs(v_xz.y)));\n\n    // the road under the car: x is the direction of travel, so the ground slides towards -x\n    float xs = v_xz.x + u_scroll;\n    float fx = max(fwidth(xs), 1e-4);\n    float fz = max(fwidth(v_xz.y), 1e-4);\n    float shutter = max(u_shutter, fx);\n\n    // grid: the lines along the road never move; the lines across it slide back and fade out before\n    // they move half a square per frame, the point where they would seem to run backwards\n    // Far away the 1 m squares shrink to a few pixels and would pile up into a flickering band at the\n    // end of the road: they fade out instead (fz / fx = metres per pixel across / along the road).\n    float dz = abs(fract(v_xz.y - 0.5) - 0.5) / fz;\n    float alongLines = (1.0 - min(dz, 1.0)) * (1.0 - smoothstep(0.18, 0.5, fz));\n    float dx = abs(fract(xs - 0.5) - 0.5) / fx;\n    float crossLines = (1.0 - min(dx, 1.0)) * (1.0 - smoothstep(0.16, 0.40, u_shutter)) * (1.0 - smoothstep(0.18, 0.5, fx));\n    float grid = max(alongLines, crossLines);\n\n    // lane markings either side of the car: 2 m dashes every 6 m, moving at the car's real speed\n    float lz = abs(abs(v_xz.y) - 1.45);\n    // thinner than a pixel far away: fade rather than widen into a bright smear\n    float lane = (1.0 - smoothstep(0.055, 0.055 + 1.5 * fz, lz)) * pulses(xs, 6.0, 2.0, shutter) * (1.0 - smoothstep(0.12, 0.45, fz));\n\n    // speed streaks further out: thin, at uneven spacings, only when moving\n    float streak = 0.0;\n    if (u_speedK > 0.0) {\n        float side = v_xz.y > 0.0 ? 1.0 : 0.0;\n        float az = abs(v_xz.y);\n        float s1 = (1.0 - smoothstep(0.02, 0.02 + 1.5 * fz, abs(az - 2.35))) * pulses(xs + 3.1 * side, 7.0, 0.9, shutter * 1.8);\n        float s2 = (1.0 - smoothstep(0.02, 0.02 + 1.5 * fz, abs(az - 3.15))) * pulses(xs + 5.7 * side + 1.9, 12.0, 1.2, shutter * 1.8);\n        streak = max(s1, s2) * u_speedK * (1.0 - smoothstep(0.06, 0.3, fz));\n    }\n\n    float a = grid * fade * u_strength * edge;\n    float l = max(lane * u_lane, streak * u_lane * 0.75) * fade * edge;\n    // soft contact shadow under the car (the wheelbase-sized pool) ringed by a faint underglow\n    float e = length((v_xz - u_poolC) / u_pool);\n    float sh = 1.0 - smoothstep(0.55, 1.1, e);\n    float gl = u_glow * exp(-pow(max(e - 0.80, 0.0) * 2.4, 2.0)) * (1.0 - 0.75 * sh);\n    // a radial glow pool under the chassis, stronger than the ring right under the car\n    float pool = u_glow * 0.9 * exp(-2.2 * e * e);\n    gl = max(gl, pool * (1.0 - 0.5 * sh));\n    float alpha = clamp(a + l + sh * u_shadow * (1.0 - a), 0.0, 1.0);\n    o = vec4(u_col * a + u_laneCol * l + u_glowCol * gl, alpha);\n}\n");
         // Background shader: sign() sends any vertex with nonzero coordinates to a clip-space
         // corner, so the ±30 corners of the ground quad become the viewport corners. Each pixel's
         // page position, with y flipped through u_vh, is projected onto u_win.zw to give t in
         // 0..1. Below 0.5, t blends u_c0 into u_c1, and above it u_c1 into u_c2, so t = 0.75
         // lands halfway between u_c1 and u_c2.
         int backgroundProgram = this.linkProgram("#version 300 es\nin vec2 a_pos;\nvoid main() { gl_Position = vec4(sign(a_pos), 0.0, 1.0); }\n", "#version 300 es\nprecision highp float;\nuniform vec3 u_c0;\nuniform vec3 u_c1;\nuniform vec3 u_c2;\nuniform vec4 u_win;\nuniform float u_vh;\nout vec4 o;\nvoid main() {\n    vec2 page = vec2(u_win.x + gl_FragCoord.x, u_win.y + u_vh - gl_FragCoord.y);\n    vec2 d = max(u_win.zw, vec2(1.0));\n    float t = clamp(dot(page, d) / dot(d, d), 0.0, 1.0);\n    vec3 c = t < 0.5 ? mix(u_c0, u_c1, t * 2.0) : mix(u_c1, u_c2, t * 2.0 - 1.0);\n    o = vec4(c, 1.0);\n}\n");
         // Seven names, in the slot order the constructor reads them.
         int[] buffers = new int[7];
         // glGenBuffers only reserves names; the mesh buffers get their storage later, in
         // loadMesh.
         GLES20.glGenBuffers(7, buffers, 0);
         // ground quad: a 60 m square centred on the car
         Buffer quad = ((Buffer)ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer().put(new float[]{-30.0F, -30.0F, 30.0F, -30.0F, -30.0F, 30.0F, 30.0F, 30.0F})).position(0);
         // Only the ground quad is uploaded here. Its 32 bytes are four xy float pairs, ordered so
         // that each run of three consecutive corners forms one of the square's two triangles.
         GLES20.glBindBuffer(34962, buffers[2]);
         GLES20.glBufferData(34962, 32, quad, 35044);
         CarGpu renderer = new CarGpu(bodyProgram, linesProgram, groundProgram, backgroundProgram, buffers, (DefaultConstructorMarker)null);
         // Loads the path chosen by CarModelLoader, so the mesh buffers hold data before the
         // renderer is returned; if that load fails, getMesh stays null.
         renderer.loadMesh(ctx, CarModelLoader.INSTANCE.currentModelPath());
         return renderer;
      }
   }

   /**
    * Memoizes glGetUniformLocation results by name for one program.
    */
   public static final class UniformCache {
      private final HashMap locations;
      private final int programId;

      public UniformCache(int programId) {
         this.programId = programId;
         // A HashMap with initial capacity 24 gets a 32-slot table and a 0.75 load factor, so it
         // holds 24 names before resizing.
         this.locations = new HashMap(24);
      }

      /**
       * The first lookup of a name queries GL and stores the answer, including -1 for a name the
       * program doesn't have. Later calls with that name skip the GL query entirely.
       */
      public final int uniformLocation(String name) {
         Intrinsics.checkNotNullParameter(name, "name");
         Map cache = (Map)this.locations;
         Integer location = (Integer)cache.get(name);
         if(location == null) {
            Integer created = GLES20.glGetUniformLocation(this.programId, name);
            cache.put(name, created);
            location = created;
         }

         return ((Number)location).intValue();
      }

   }
}
