// Stand-in for the platform's face finder, android.media.FaceDetector: its engine (libFFTEm) is native and
// Robolectric has no shadow for it. This shadow takes the engine's native calls only, so FaceDetector's own Java code
// (its size checks, the Face objects it hands out, confidence(), getMidPoint(), eyesDistance()) runs unchanged; the
// engine's answer for each face is written into its Face as the native code does.
// It finds faces in the bitmap's pixels: the picture's plain background is the median grey of its edge; a region that
// stands out from it is a face when it holds two darker spots, the eyes, in its upper half, one each side of its middle
// (an upside-down face has one spot there, the mouth). The eyes give the
// mid-point and the eye distance; how level and spread they are and how face-like the region is give the confidence.
// A blank or uniform frame has no face.
package shadows;

import android.graphics.Bitmap;
import android.media.FaceDetector;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Implements(FaceDetector.class)
public class ShadowFaceDetector {

    /** Grey levels closer than this are one tone. */
    private static final int CONTRAST = 24;

    private int maxFaces;
    private final List<float[]> found = new ArrayList<>();

    @Implementation
    protected static void nativeClassInit() {
    }

    @Implementation
    protected int fft_initialize(int width, int height, int maxFaces) {
        this.maxFaces = maxFaces;
        return 0;
    }

    @Implementation
    protected void fft_destroy() {
    }

    /** Finds the faces; returns how many, best first ({confidence, mid x, mid y, eye distance} each). */
    @Implementation
    protected int fft_detect(Bitmap bitmap) {
        found.clear();
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int cell = Math.max(1, Math.min(w, h) / 100);
        int gw = w / cell;
        int gh = h / cell;
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] grey = new int[gw * gh];
        for (int y = 0; y < gh * cell; y++) {
            for (int x = 0; x < gw * cell; x++) {
                int p = pixels[y * w + x];
                grey[(y / cell) * gw + x / cell] += (299 * ((p >> 16) & 0xff) + 587 * ((p >> 8) & 0xff) + 114 * (p & 0xff)) / 1000;
            }
        }
        int[] edge = new int[2 * (gw + gh)];
        int n = 0;
        for (int i = 0; i < grey.length; i++) {
            grey[i] /= cell * cell;
            int x = i % gw;
            int y = i / gw;
            if (x == 0 || y == 0 || x == gw - 1 || y == gh - 1) {
                edge[n++] = grey[i];
            }
        }
        int background = median(Arrays.copyOf(edge, n));
        boolean[] seen = new boolean[grey.length];
        for (int start = 0; start < grey.length; start++) {
            if (seen[start] || Math.abs(grey[start] - background) <= CONTRAST) {
                continue;
            }
            List<Integer> region = flood(gw, gh, start, seen, i -> Math.abs(grey[i] - background) > CONTRAST);
            float[] face = face(grey, gw, region);
            if (face != null && face[0] >= FaceDetector.Face.CONFIDENCE_THRESHOLD) {
                for (int k = 1; k < 4; k++) {
                    face[k] = (face[k] + (k == 3 ? 0 : 0.5f)) * cell;
                }
                found.add(face);
            }
        }
        found.sort((a, b) -> Float.compare(b[0], a[0]));
        while (found.size() > maxFaces) {
            found.remove(found.size() - 1);
        }
        return found.size();
    }

    @Implementation
    protected void fft_get_face(FaceDetector.Face face, int i) {
        float[] f = found.get(i);
        ReflectionHelpers.setField(face, "mConfidence", f[0]);
        ReflectionHelpers.setField(face, "mMidPointX", f[1]);
        ReflectionHelpers.setField(face, "mMidPointY", f[2]);
        ReflectionHelpers.setField(face, "mEyesDist", f[3]);
        ReflectionHelpers.setField(face, "mPoseEulerX", 0f);
        ReflectionHelpers.setField(face, "mPoseEulerY", 0f);
        ReflectionHelpers.setField(face, "mPoseEulerZ", 0f);
    }

    /** {confidence, mid x, mid y, eye distance} in cells of a region with two eyes; null when it has none. */
    private static float[] face(int[] grey, int gw, List<Integer> region) {
        int x0 = Integer.MAX_VALUE, y0 = Integer.MAX_VALUE, x1 = -1, y1 = -1;
        int[] tones = new int[region.size()];
        for (int k = 0; k < region.size(); k++) {
            int i = region.get(k);
            x0 = Math.min(x0, i % gw);
            x1 = Math.max(x1, i % gw);
            y0 = Math.min(y0, i / gw);
            y1 = Math.max(y1, i / gw);
            tones[k] = grey[i];
        }
        int fw = x1 - x0 + 1;
        int fh = y1 - y0 + 1;
        if (fw < 8 || fh < 8 || region.size() < fw * fh * 0.4) {
            return null;
        }
        int skin = median(tones);
        // the rows of each region column's span: a spot inside them is inside the face, whether the region holds it or not
        int[] left = new int[fh];
        int[] right = new int[fh];
        Arrays.fill(left, Integer.MAX_VALUE);
        Arrays.fill(right, -1);
        for (int i : region) {
            left[i / gw - y0] = Math.min(left[i / gw - y0], i % gw);
            right[i / gw - y0] = Math.max(right[i / gw - y0], i % gw);
        }
        boolean[] dark = new boolean[grey.length];
        for (int y = y0 + fh * 15 / 100; y <= y0 + fh * 55 / 100; y++) {
            for (int x = right[y - y0] < 0 ? 0 : left[y - y0] + 1; x < right[y - y0]; x++) {
                dark[y * gw + x] = grey[y * gw + x] < skin - CONTRAST;
            }
        }
        float[][] eyes = eyes(dark, gw, (x0 + x1) / 2f);
        if (eyes == null) {
            return null;
        }
        float[] eyeL = eyes[0];
        float[] eyeR = eyes[1];
        float dist = (float) Math.hypot(eyeR[0] - eyeL[0], eyeR[1] - eyeL[1]);
        float midX = (eyeL[0] + eyeR[0]) / 2;
        float level = 1 - Math.min(1, Math.abs(eyeR[1] - eyeL[1]) / dist);
        float spread = 1 - Math.min(1, Math.abs(dist / fw - 0.45f) / 0.45f);
        float shape = 1 - Math.min(1, Math.abs((float) fh / fw - 1.3f) / 1.3f);
        float centred = 1 - Math.min(1, Math.abs(midX - (x0 + x1) / 2f) / (fw / 2f));
        return new float[]{(level + spread + shape + centred) / 4, midX, (eyeL[1] + eyeR[1]) / 2, dist};
    }

    /**
     * Centres {x, y} of the two eyes, left then right: the largest dark spot and the largest one on the other side of
     * the face's middle column; null without such a pair (one spot across the middle, a mouth, is no pair).
     */
    private static float[][] eyes(boolean[] dark, int gw, float middle) {
        boolean[] seen = new boolean[dark.length];
        List<float[]> spots = new ArrayList<>();
        for (int i = 0; i < dark.length; i++) {
            if (dark[i] && !seen[i]) {
                List<Integer> spot = flood(gw, dark.length / gw, i, seen, j -> dark[j]);
                float sx = 0, sy = 0;
                for (int j : spot) {
                    sx += j % gw;
                    sy += j / gw;
                }
                if (spot.size() >= 2) {
                    spots.add(new float[]{sx / spot.size(), sy / spot.size(), spot.size()});
                }
            }
        }
        spots.sort((a, b) -> Float.compare(b[2], a[2]));
        for (float[] other : spots) {
            float[] first = spots.get(0);
            if ((first[0] < middle) != (other[0] < middle)) {
                return first[0] < middle ? new float[][]{first, other} : new float[][]{other, first};
            }
        }
        return null;
    }

    private interface CellTest {
        boolean holds(int i);
    }

    /** The 4-connected cells from start that pass the test. */
    private static List<Integer> flood(int gw, int gh, int start, boolean[] seen, CellTest in) {
        List<Integer> cells = new ArrayList<>();
        ArrayDeque<Integer> todo = new ArrayDeque<>();
        seen[start] = true;
        todo.add(start);
        while (!todo.isEmpty()) {
            int i = todo.poll();
            cells.add(i);
            int x = i % gw;
            int y = i / gw;
            int[] next = {x > 0 ? i - 1 : -1, x < gw - 1 ? i + 1 : -1, y > 0 ? i - gw : -1, y < gh - 1 ? i + gw : -1};
            for (int j : next) {
                if (j >= 0 && !seen[j] && in.holds(j)) {
                    seen[j] = true;
                    todo.add(j);
                }
            }
        }
        return cells;
    }

    private static int median(int[] values) {
        int[] sorted = values.clone();
        Arrays.sort(sorted);
        return sorted.length == 0 ? 0 : sorted[sorted.length / 2];
    }
}
