package com.calrato.e46dash.ui;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.SystemClock;

import app.dashboard.CarState;
import app.dashboard.DashboardModel;

import graphics.ColorUtil;

import java.util.List;
import java.util.Objects;

/**
 * Speed smoothing, tyre / floor / pitch state, camera motion, the dirty-frame
 * test, every uniform setter and the draw passes for the car view.
 * <p>
 * Driven from the GL thread: {@link #advance} animates, then {@link #draw}
 * renders. {@link #restart} resets the frame clock so the next frame is treated
 * as the first.
 */
public final class CarRenderer {

    private final Context ctx;
    private final RenderSettings st;

    /**
     * 0 means no frame has run yet; restart sets it back to 0.
     */
    private long lastT;
    private int w = 1, h = 1;

    // Physics + animation state.
    private float speed;          // m/s
    private float lastV;
    private float accel;          // m/s^2

    private float dist;           // road distance travelled (scrolls the floor)
    private float spin;
    private float frameMove;      // smoothed metres covered per frame

    private float bodyPitch;      // body pitch from acceleration (rad)
    private float brake;          // tail-light ramp 0..1
    private float blur;           // wheel blur strength
    private float eyeX, eyeY, eyeZ;
    private float accent[] = new float[3];
    private float accent2[] = new float[3];
    private float gridCol[] = new float[3];
    private float laneCol[] = new float[3];

    private boolean placed;
    private float yaw;
    private float camPitch;
    // Debug camera override: yaw, pitch, distance, target xyz, then optional blur
    // and spin. Null for the live viewpoint.
    private float[] debugCam;

    private long debugCheckT;

    // Last rendered frame, for the dirty-frame test.
    private final float[] seen = new float[27];
    private final float[] drawn = new float[27];

    private long statT;
    private int statFrames;
    private long statCpuNs;

    private final float proj[] = new float[16];
    private final float viewM[] = new float[16];
    private final float vp[] = new float[16];
    private final float body[] = new float[16];
    private final float target[] = new float[3];

    public CarRenderer(Context ctx, RenderSettings st) {
        this.ctx = ctx;
        this.st = st;
    }

    // Theme and model of the last drawn frame.
    private ThemeColors drawnPalette;
    private String drawnModel;



    private void animate(float dt, boolean first) {
        CarState live = DashboardModel.INSTANCE.getCarStateFlow().getValue();
        Float liveKmh = live.getSpeedKmh();
        float kmh = liveKmh != null ? liveKmh : 0f;
        // Readings below 0.8 km/h count as standing still; 72 km/h becomes 20 m/s. A null reading
        // is treated as 0.
        float target = kmh < 0.8f ? 0f : kmh / 3.6f;
        // Snap to the live speed so a restart shows the current speed instead of ramping up from
        // zero. The camera is placed only once and survives restarts.
        if (first) { speed = target; lastV = target; accel = 0f; bodyPitch = 0f; brake = 0f; frameMove = speed * dt;
            // Camera starts at the mode's framing, once.
            if (!placed) { yaw = st.getCameraMode().getYaw(); camPitch = st.getCameraMode().getPitch(); placed = true; }
        }
        // Blend factor per frame, capped at 1 so a long frame cannot overshoot. At 60 fps it is
        // about 0.067.
        float s = Math.min(1f, 4f * dt);
        speed += (target - speed) * s;
        if (target == 0f && speed < 0.05f) speed = 0f;           // settle to a true stand, no creep
        // The dt > 0 guard avoids dividing by zero.
        float a = dt > 0 ? (speed - lastV) / dt : 0f;            // forward acceleration (m/s²)
        lastV = speed;
        accel += (a - accel) * Math.min(1f, 3f * dt);

        // Roll the world: distance travelled this frame.
        dist += speed * dt;
        // The jump of 840 is seamless only if the floor pattern repeats over a length that divides
        // 840. Wrapping keeps dist small enough to hold float precision.
        if (dist > 840f) dist -= 840f;               // wrap
        float targetMove = speed * dt;               // target metres covered this frame
        frameMove += (targetMove - frameMove) * 0.5f;

        // Example: at 10 m/s the spin rate is about 31.6 rad/s.
        float spinRate = speed / 0.316f; // rad/s
        spin += spinRate * dt;
        // 942.4778 is 150 full turns of 2π, so the wheel angle wraps with no visible jump.
        if (spin > 1000f) spin -= 942.4778f;          // wrap by a multiple of 2π

        // Blur strength from angular speed (rad/s). Faster wheel spin = stronger
        // streaks. The 0.22/0.5 window ramps in with speed.
        float sd = clamp(dt, 1f / 60f, 1f / 10f);
        // At 60 fps streaks start once spinRate * 1/60 exceeds 0.22, about 13.2 rad/s or 15 km/h.
        // At 20 m/s rot ≈ 1.67, which clamps to full blur 0.85. At 5 m/s blur is only about 0.02.
        float rot = (spinRate * sd - 0.22f) / 0.5f;
        float rt = clamp(rot, 0f, 1f);
        blur = rt * rt * (3 - 2 * rt) * 0.85f; // smoothstep ramp (0 standstill → 0.85 full)

        // Body pitch from the smoothed acceleration, clamped.
        float pitchT = clamp(-accel * 0.0075f, -0.045f, 0.055f);
        bodyPitch += (pitchT - bodyPitch) * Math.min(1f, 5f * dt);

        // Any deceleration beyond 1.2 m/s² turns the lights fully on; there is no partial level.
        float braking = accel < -1.2f ? 1f : 0f;     // decelerating hard = brakes on
        brake += (braking - brake) * Math.min(1f, 8f * dt);   // tail-light ramp (~0.12s)

        // Apply accumulated gestures.
        float dz = st.getYawDelta(); st.setYawDelta(st.getYawDelta() - dz); yaw += dz;
        float dr = st.getPitchDelta(); st.setPitchDelta(st.getPitchDelta() - dr);
        // Pitch is held between 0.02 and 0.9 rad.
        camPitch = clamp(camPitch + dr, 0.02f, 0.9f);

        // After 4s without touch: ORBIT circles the car; other modes swing to their
        // yaw/pitch along the shortest wrap, then hold.
        CameraPreset q = st.getCameraMode();
        boolean touchIdle = !st.isSpinning() && System.currentTimeMillis() - st.getReleaseTimeMs() > 4000L;
        if (touchIdle) {
            if (q == CameraPreset.ORBIT) {
                // At 0.22 rad/s a full orbit takes about 28.6 s.
                yaw += 0.22f * dt;                       // full 360° around, steady
                camPitch += (q.getPitch() - camPitch) * Math.min(1f, dt * 1.2f);
            } else {
                // Java % keeps the sign of the dividend, so the result lies in (-2π, 2π) before
                // the two folds. With target 0.1 and yaw 6.2: -6.1 + 2π ≈ 0.18, a short turn
                // forward instead of almost a full turn back.
                float dyaw = (q.getYaw() - yaw) % (float) (2 * Math.PI);
                if (dyaw > Math.PI) dyaw -= (float) (2 * Math.PI);
                if (dyaw < -Math.PI) dyaw += (float) (2 * Math.PI);
                yaw += dyaw * Math.min(1f, 2f * dt);
                camPitch += (q.getPitch() - camPitch) * Math.min(1f, 2f * dt);
            }
        }
    }

    private static float clamp(float v, float lo, float hi) {
        if (v < lo) return lo;
        if (v > hi) return hi;
        return v;
    }


    /** Interleaved car mesh attribs: pos f32x3, normal i8x3 (normalized), one u8 at byte 15. */
    private void carAttribs(int buf) {
        // 16-byte stride: 12 bytes of position, 3 bytes of normal, then the single byte at offset
        // 15.
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buf);
        GLES20.glEnableVertexAttribArray(0); GLES20.glEnableVertexAttribArray(1); GLES20.glEnableVertexAttribArray(2);
        // Attribute 3 is used only by the line pass. It is turned off here so it does not read
        // from this buffer.
        GLES20.glDisableVertexAttribArray(3);
        GLES20.glVertexAttribPointer(0, 3, GLES20.GL_FLOAT, false, 16, 0);
        GLES20.glVertexAttribPointer(1, 3, GLES20.GL_BYTE, true, 16, 12);
        GLES20.glVertexAttribPointer(2, 1, GLES20.GL_UNSIGNED_BYTE, false, 16, 15);
    }

    /** Debug camera hook; currently does nothing. */
    private void checkDebugCam(long nowNs) {}

    /** Per-frame uniforms shared by the body and line stages (camera, body pose,
     *  wheel poses, settings). */
    private void common(CarGpu.UniformCache u, int prog, CarModel car, ThemeColors p) {
        GLES20.glUseProgram(prog);
        GLES20.glUniformMatrix4fv(u.uniformLocation("u_vp"), 1, false, vp, 0);
        GLES20.glUniformMatrix4fv(u.uniformLocation("u_body"), 1, false, body, 0);
        GLES20.glUniform4fv(u.uniformLocation("u_wheel"), 4, car.getWheel().getCentres(), 0);
        GLES20.glUniform1f(u.uniformLocation("u_spin"), spin);
        GLES20.glUniform3f(u.uniformLocation("u_eye"), eyeX, eyeY, eyeZ);
        GLES20.glUniform1f(u.uniformLocation("u_brake"), brake);
        GLES20.glUniform1f(u.uniformLocation("u_blur"), blur);

        GLES20.glUniform1i(u.uniformLocation("u_neon"), st.isNeon() ? 1 : 0);
        GLES20.glUniform3f(u.uniformLocation("u_accent"), accent[0], accent[1], accent[2]);
        GLES20.glUniform3f(u.uniformLocation("u_accent2"), accent2[0], accent2[1], accent2[2]);
        float[] tyre = st.getTyreFlags();
        GLES20.glUniform4f(u.uniformLocation("u_tyre"), tyre[0], tyre[1], tyre[2], tyre[3]);
        GLES20.glUniform3f(u.uniformLocation("u_envGround"), ColorUtil.red(p.getEnvGround()), ColorUtil.green(p.getEnvGround()), ColorUtil.blue(p.getEnvGround()));
        GLES20.glUniform3f(u.uniformLocation("u_envSky"), ColorUtil.red(p.getEnvSky()), ColorUtil.green(p.getEnvSky()), ColorUtil.blue(p.getEnvSky()));
    }

    /** Page backdrop: a three-stop gradient drawn under the car. No depth write,
     *  so the car draws over it. */
    private void pageGradient(CarGpu renderer, List<ColorUtil> t) {
        GLES20.glDisable(GLES20.GL_BLEND);
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        GLES20.glDepthMask(false);
        GLES20.glUseProgram(renderer.getBackgroundProgram());
        CarGpu.UniformCache bu = renderer.getBackgroundUniforms();
        GLES20.glUniform3f(bu.uniformLocation("u_c0"), ColorUtil.red(t.get(0).getValue()), ColorUtil.green(t.get(0).getValue()), ColorUtil.blue(t.get(0).getValue()));
        GLES20.glUniform3f(bu.uniformLocation("u_c1"), ColorUtil.red(t.get(1).getValue()), ColorUtil.green(t.get(1).getValue()), ColorUtil.blue(t.get(1).getValue()));
        GLES20.glUniform3f(bu.uniformLocation("u_c2"), ColorUtil.red(t.get(2).getValue()), ColorUtil.green(t.get(2).getValue()), ColorUtil.blue(t.get(2).getValue()));
        float[] gwin = st.getViewport();
        GLES20.glUniform4f(bu.uniformLocation("u_win"), gwin[0], gwin[1], gwin[2], gwin[3]);
        GLES20.glUniform1f(bu.uniformLocation("u_vh"), h);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, renderer.getQuadBuffer());
        GLES20.glEnableVertexAttribArray(0);
        GLES20.glVertexAttribPointer(0, 2, GLES20.GL_FLOAT, false, 8, 0);
        // Attributes 1 to 3 may still be enabled from an earlier pass with pointers into other
        // buffers.
        for (int i = 1; i < 4; i++) GLES20.glDisableVertexAttribArray(i);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        // Later passes rely on depth writes being back on.
        GLES20.glDepthMask(true);
    }

    /** Did anything visible change since the last rendered frame? Compares the
     *  inputs that drive a draw against the ones that drove the previous one. */
    private boolean pictureChanged() {
        // Layout is 13 scalars, then body 3, ambient 3, viewport 4 and tyre flags 4, for 27
        // entries. Shorter source arrays are padded with 0 so the slots never shift.
        seen[0] = speed; seen[1] = dist; seen[2] = spin;
        seen[3] = bodyPitch; seen[4] = brake; seen[5] = blur; seen[6] = frameMove;
        seen[7] = yaw; seen[8] = camPitch; seen[9] = w; seen[10] = h;
        seen[11] = st.isNeon() ? 1f : 0f;
        seen[12] = st.getCameraMode().ordinal();
        float[] body = st.getBodyColor(), amb = st.getAmbientColor(),
                win = st.getViewport(), tr = st.getTyreFlags();
        int k = 13;
        for (int i = 0; i < 3; i++) seen[k++] = i < body.length ? body[i] : 0;
        for (int i = 0; i < 3; i++) seen[k++] = i < amb.length ? amb[i] : 0;
        for (int i = 0; i < 4; i++) seen[k++] = i < win.length ? win[i] : 0;
        for (int i = 0; i < 4; i++) seen[k++] = i < tr.length ? tr[i] : 0;
        // A theme or model switch always counts as a change.
        if (ThemeSettings.INSTANCE.getResolvedTheme() != drawnPalette || !Objects.equals(st.getModelAsset(), drawnModel))
            return true;
        // A difference above 1e-4 in any slot counts as a change.
        for (int i = 0; i < seen.length; i++) if (Math.abs(seen[i] - drawn[i]) > 1e-4f) return true;
        return false;
    }

    private float[] putColor(float[] o, long c) {
        o[0] = ColorUtil.red(c);
        o[1] = ColorUtil.green(c);
        o[2] = ColorUtil.blue(c);
        return o;
    }

    /**
     * Advance one frame of physics and animation, and decide whether a draw is due.
     * Runs on the GL thread, immediately before {@link #draw}. Returns whether the
     * picture changed (or this is a forced first frame) — the caller uses that to
     * gate the redraw.
     */
    public boolean advance(int surfaceW, int surfaceH) {
        w = surfaceW;
        h = surfaceH;
        long now = SystemClock.elapsedRealtimeNanos();
        boolean first = lastT == 0;
        // The first frame uses a nominal 1/30 s. Later steps are capped at 0.1 s, so after a stall
        // the smoothing and distance do not leap.
        float dt = first ? 1f / 30f : Math.min((now - lastT) / 1e9f, 0.1f);
        lastT = now;
        animate(dt, first);
        checkDebugCam(now);
        // Debug: the debug camera may also fix blur and spin, overriding what
        // animate computed.
        if (debugCam != null) {
            // Index 6 holds blur and index 7 holds spin, each used only when present.
            if (debugCam.length >= 7) blur = debugCam[6];
            if (debugCam.length >= 8) spin = debugCam[7];
        }
        // Only draw when something visibly changed, on the first frame, or while the
        // debug camera is active.
        return pictureChanged() || first || debugCam != null;
    }

    /** Render one frame: backdrop, floor, body and wheels, blurred wheel overlay and
     *  the neon filament lines. */
    public void draw(CarGpu renderer) {
        SystemClock.elapsedRealtimeNanos();
        // The dirty test compares against the last frame actually drawn. If advance returns false
        // and draw is skipped, drawn keeps the older values, so draw must follow the advance that
        // filled seen.
        System.arraycopy(seen, 0, drawn, 0, seen.length);
        ThemeSettings ts = ThemeSettings.INSTANCE;
        drawnPalette = ts.getResolvedTheme();
        drawnModel = st.getModelAsset();
        renderer.loadMesh(ctx, st.getModelAsset());
        GLES20.glViewport(0, 0, w, h);
        float[] a = st.getAmbientColor();
        GLES20.glClearColor(a[0], a[1], a[2], 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        // Theme: three colour stops → page backdrop.
        ThemeColors p = ts.getResolvedTheme();
        List<ColorUtil> t = (List<ColorUtil>) p.getPages();
        // The backdrop is drawn only with exactly three stops. pageGradient reads indices 0 to 2
        // without checking.
        if (t.size() == 3) pageGradient(renderer, t);

        CarModel car = renderer.getMesh();
        if (car != null) {
            int bProg = renderer.getBodyProgram(), lProg = renderer.getLinesProgram(), gProg = renderer.getGroundProgram();

            // The model's size relative to the reference car, fed into the camera
            // framing.
            final float sW95 = 4.467f, sH95 = 1.375f;   // reference size
            // Both scales are 1 for a model of the reference size.
            float carSize = car.getWidth()  / sW95;
            float lenScale = car.getHeight() / sH95;

            float aspect = w / (float) h;
            // Frame the car: target near its centre, vertical FOV held at 26°.
            float cx = 0.12f * carSize, cy = 0.55f * lenScale, cz = 0.0f;
            float vf = 26f;
            // tan(13°) ≈ 0.2309.
            float halfV = (float) Math.tan(Math.toRadians(vf / 2f));
            // Distance to fit the width and the height; the larger wins, plus a
            // margin scaled by the car size.
            float distH = 2.35f * carSize / (halfV * aspect);
            float distV = 1.05f * lenScale / halfV;
            float baseDist = Math.max(distH, distV) + 1.10f * carSize;

            target[0] = cx; target[1] = cy; target[2] = cz;
            float pitch = camPitch, d = baseDist;
            float yaw1 = yaw;  // live viewpoint
            if (debugCam != null) {
                // Debug camera overrides the live viewpoint.
                yaw1 = debugCam[0]; pitch = debugCam[1]; d = debugCam[2];
                target[0] = debugCam[3]; target[1] = debugCam[4]; target[2] = debugCam[5];
            }
            // The eye distance must stay between the near plane (0.2) and the far plane (60), or
            // the car is clipped.
            Matrix.perspectiveM(proj, 0, vf, aspect, 0.2f, 60f);
            // Eye on a sphere around the target.
            eyeX = target[0] + (float) Math.cos(pitch) * d * (float) Math.cos(yaw1);
            eyeY = target[1] + (float) Math.sin(pitch) * d;
            eyeZ = target[2] + (float) Math.cos(pitch) * d * (float) Math.sin(yaw1);
            float ly = target[1] - (debugCam != null ? 0f : 0.12f);   // look slightly below the target, except in the debug camera
            Matrix.setLookAtM(viewM, 0, eyeX, eyeY, eyeZ, target[0], ly, target[2], 0, 1, 0);
            Matrix.multiplyMM(vp, 0, proj, 0, viewM, 0);

            // Body pose: pitch about the z axis around a pivot 0.3 up.
            Matrix.setIdentityM(body, 0);
            // Matrix calls post-multiply, so this translate, rotate, translate-back order rotates
            // about y = 0.3.
            Matrix.translateM(body, 0, 0, 0.3f, 0);
            Matrix.rotateM(body, 0, (float) Math.toDegrees(bodyPitch), 0, 0, 1);
            Matrix.translateM(body, 0, 0, -0.3f, 0);

            // Accent colours: the theme's own when ready, fixed defaults otherwise.
            boolean p1 = st.isNeon();
            if (p1) {
                putColor(accent, p.getAccent());
                putColor(accent2, p.getAccent2());
            } else {
                putColor(accent, MetricReader.INSTANCE.readMetric1());
                putColor(accent2, MetricReader.INSTANCE.readMetric23());
            }

            // Ground light pool: centred on the average wheel x, sized to the car
            // width and the widest wheel z.
            float[] wt = car.getWheel().getCentres();
            float txAvg = 0, wheelT = 0f;
            // Each wheel takes four floats: slot 0 is averaged and slot 2 gives the widest extent.
            for (int i = 0; i < 4; i++) { txAvg += wt[i * 4 + 0]; wheelT = Math.max(wheelT, Math.abs(wt[i * 4 + 2])); }
            txAvg /= 4f;
            // Example: a 1.8-wide car gives poolHx = 1.1.
            float carW = car.getWidth(), contactCenter = txAvg, poolHx = carW * 0.5f + 0.2f, poolHz = wheelT + 0.25f;

            // ----------------------------------------------------------------------
            // PASS 1 — floor + grid, scrolled by the travelled distance and faded in
            // with speed.
            // ----------------------------------------------------------------------
            GLES20.glDisable(GLES20.GL_CULL_FACE);
            GLES20.glEnable(GLES20.GL_BLEND);
            GLES20.glBlendEquation(GLES20.GL_FUNC_ADD);
            // This blend expects the ground shader to output colour premultiplied by alpha.
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
            GLES20.glDisable(GLES20.GL_DEPTH_TEST);
            GLES20.glUseProgram(gProg);
            CarGpu.UniformCache gu = renderer.getGroundUniforms();
            GLES20.glUniformMatrix4fv(gu.uniformLocation("u_vp"), 1, false, vp, 0);
            GLES20.glUniform1f(gu.uniformLocation("u_scroll"), dist);
            // Smoothed metres covered this frame, for the grid's motion smear.
            GLES20.glUniform1f(gu.uniformLocation("u_shutter"), frameMove);
            float kmh = speed * 3.6f;
            // The grid fades in between 15 and 100 km/h, so 57.5 km/h gives 0.5.
            GLES20.glUniform1f(gu.uniformLocation("u_speedK"), clamp((kmh - 15f) / 85f, 0f, 1f));

            // When ready, the grid and lane colours share the accent array itself. gridCol and
            // laneCol are written only otherwise.
            float[] hc = p1 ? accent : putColor(gridCol, p.getGridColor());
            GLES20.glUniform3f(gu.uniformLocation("u_col"), hc[0], hc[1], hc[2]);
            GLES20.glUniform3f(gu.uniformLocation("u_glowCol"), accent[0], accent[1], accent[2]);
            float[] lc = p1 ? accent : putColor(laneCol, p.getLaneColor());
            GLES20.glUniform3f(gu.uniformLocation("u_laneCol"), lc[0], lc[1], lc[2]);

            GLES20.glUniform1f(gu.uniformLocation("u_lane"), p1 ? 0.62f : 0.4f);
            GLES20.glUniform1f(gu.uniformLocation("u_strength"), p1 ? 0.42f : 0.2f);
            GLES20.glUniform1f(gu.uniformLocation("u_glow"), p1 ? 0.30f : 0.06f);
            GLES20.glUniform1f(gu.uniformLocation("u_shadow"), p1 ? 0.55f : 0.85f);
            GLES20.glUniform2f(gu.uniformLocation("u_poolC"), contactCenter, 0.0f);
            GLES20.glUniform2f(gu.uniformLocation("u_pool"), poolHx, poolHz);
            GLES20.glUniform2f(gu.uniformLocation("u_vpx"), w, h);
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, renderer.getQuadBuffer());
            GLES20.glEnableVertexAttribArray(0);
            GLES20.glVertexAttribPointer(0, 2, GLES20.GL_FLOAT, false, 8, 0);
            for (int i = 1; i < 4; i++) GLES20.glDisableVertexAttribArray(i);
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

            GLES20.glDisable(GLES20.GL_BLEND);
            GLES20.glEnable(GLES20.GL_DEPTH_TEST);
            GLES20.glDepthMask(true);
            // LEQUAL lets a later draw at equal depth pass over the body.
            GLES20.glDepthFunc(GLES20.GL_LEQUAL);
            GLES20.glDisable(GLES20.GL_CULL_FACE);

            // PASS 2 — body
            common(renderer.getBodyUniforms(), bProg, car, p);
            float[] pc = st.getBodyColor();
            GLES20.glUniform3f(renderer.getBodyUniforms().uniformLocation("u_paint"), pc[0], pc[1], pc[2]);
            if (p1) {
                // This is enabled only when the line pass will run. It pushes the body and wheel
                // fill slightly back in depth, so lines at the same depth still pass the LEQUAL
                // test.
                GLES20.glEnable(GLES20.GL_POLYGON_OFFSET_FILL);
                GLES20.glPolygonOffset(1.5f, 2f);
            }
            carAttribs(renderer.getBodyVertexBuffer());
            GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, renderer.getBodyIndexBuffer());
            GLES20.glDrawElements(GLES20.GL_TRIANGLES, car.getIndexCount(), GLES20.GL_UNSIGNED_SHORT, 0);
            carAttribs(renderer.getWheelVertexBuffer());
            GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, renderer.getWheelIndexBuffer());
            GLES20.glDrawElements(GLES20.GL_TRIANGLES, car.getWheel().getTriangleIndexCount(), GLES20.GL_UNSIGNED_SHORT, 0);
            GLES20.glDisable(GLES20.GL_POLYGON_OFFSET_FILL);

            // PASS 2b — blurred wheel overlay, alpha-blended without depth writes
            // while the blur is visible.
            if (blur > 0.01f) {
                GLES20.glEnable(GLES20.GL_BLEND);
                GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
                GLES20.glDepthMask(false);
                // The glow indices sit after the wheel body indices in the same index buffer,
                // which is still bound from the wheel draw. The offset is in bytes, two per
                // unsigned short, so 600 body indices start the glow at byte 1200.
                GLES20.glDrawElements(GLES20.GL_TRIANGLES, car.getWheel().getLineIndexCount(),
                        GLES20.GL_UNSIGNED_SHORT, car.getWheel().getTriangleIndexCount() * 2);
                GLES20.glDepthMask(true);
                GLES20.glDisable(GLES20.GL_BLEND);
            }

            if (p1 && car.getLineIndexCount() > 0) {                    // PASS 3 — neon filament lines

                common(renderer.getLinesUniforms(), lProg, car, p);

                // Line half-width scales with the screen height.
                float kdpr = clamp(h / 420f, 0.80f, 2.20f);
                float hwWorld = 3.0f * kdpr + 8.58f * kdpr * 3.0f;
                GLES20.glUniform2f(renderer.getLinesUniforms().uniformLocation("u_vpx"), w, h);
                GLES20.glUniform1f(renderer.getLinesUniforms().uniformLocation("u_halfw"), hwWorld);
                GLES20.glUniform1f(renderer.getLinesUniforms().uniformLocation("u_k"), kdpr);
                GLES20.glUniform3f(renderer.getLinesUniforms().uniformLocation("u_filament"),
                        ColorUtil.red(p.getFilament()), ColorUtil.green(p.getFilament()), ColorUtil.blue(p.getFilament()));
                // Depth falloff from the camera distance over half the car width.
                float fit = car.getWidth() * 0.5f;
                // Depth range runs from the camera distance to that distance plus half the car
                // width.
                GLES20.glUniform2f(renderer.getLinesUniforms().uniformLocation("u_depth"),
                        d, fit + d);
                GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, renderer.getLineVertexBuffer());
                GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, renderer.getLineIndexBuffer());
                for (int i = 0; i < 4; i++) GLES20.glEnableVertexAttribArray(i);
                // 32-byte stride: 3 + 3 + 1 + 1 floats of 4 bytes each.
                int ls = 32;
                GLES20.glVertexAttribPointer(0, 3, GLES20.GL_FLOAT, false, ls, 0);
                GLES20.glVertexAttribPointer(1, 3, GLES20.GL_FLOAT, false, ls, 12);
                GLES20.glVertexAttribPointer(2, 1, GLES20.GL_FLOAT, false, ls, 24);
                GLES20.glVertexAttribPointer(3, 1, GLES20.GL_FLOAT, false, ls, 28);
                GLES20.glDepthMask(false);
                GLES20.glEnable(GLES20.GL_BLEND);
                GLES20.glBlendEquation(32776);               // GL_MAX: lines only brighten
                GLES20.glDrawElements(GLES20.GL_TRIANGLES, car.getLineIndexCount(),
                        GLES20.GL_UNSIGNED_INT, 0);
                // Restore additive blending; the floor pass and the wheel overlay assume FUNC_ADD.
                GLES20.glBlendEquation(GLES20.GL_FUNC_ADD);
                GLES20.glDepthMask(true);
                GLES20.glDisable(GLES20.GL_BLEND);
                // Leaves only attributes 0 to 2 enabled, matching the car layout.
                GLES20.glDisableVertexAttribArray(3);
            }
        }
    }

    /** Reset the frame clock; the next {@link #advance} runs as a first frame. */
    public void restart() {
        lastT = 0;
    }
}
