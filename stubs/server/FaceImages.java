// Part of the campus backend stand-in (see CampusServer): what stands in for the face engine behind the CAS SDK and
// face certification. A photo passes the liveness check when it is a real picture with content (not a blank frame);
// two photos are compared by a 16x16 average hash of their grey levels, giving a similarity from 0 to 1.
package server;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import javax.imageio.ImageIO;

final class FaceImages {

    private static final int SIDE = 16;

    private FaceImages() {
    }

    /** Null when the file is no image ImageIO can read. */
    static double[] grey(Path file) {
        try {
            BufferedImage img = ImageIO.read(file.toFile());
            if (img == null || img.getWidth() < SIDE || img.getHeight() < SIDE) {
                return null;
            }
            double[] g = new double[SIDE * SIDE];
            for (int y = 0; y < SIDE; y++) {
                for (int x = 0; x < SIDE; x++) {
                    // mean of the block that maps to this cell
                    int x0 = x * img.getWidth() / SIDE, x1 = (x + 1) * img.getWidth() / SIDE;
                    int y0 = y * img.getHeight() / SIDE, y1 = (y + 1) * img.getHeight() / SIDE;
                    double sum = 0;
                    for (int yy = y0; yy < y1; yy++) {
                        for (int xx = x0; xx < x1; xx++) {
                            int rgb = img.getRGB(xx, yy);
                            sum += 0.299 * ((rgb >> 16) & 0xff) + 0.587 * ((rgb >> 8) & 0xff) + 0.114 * (rgb & 0xff);
                        }
                    }
                    g[y * SIDE + x] = sum / Math.max(1, (x1 - x0) * (y1 - y0));
                }
            }
            return g;
        } catch (IOException e) {
            return null;
        }
    }

    /** A live photo: a readable picture whose grey levels vary (a face), not a uniform frame. */
    static boolean isLive(Path file) {
        double[] g = grey(file);
        if (g == null) {
            return false;
        }
        double mean = Arrays.stream(g).average().orElse(0);
        double var = Arrays.stream(g).map(v -> (v - mean) * (v - mean)).average().orElse(0);
        return Math.sqrt(var) >= 6;
    }

    /** 1 for the same picture; pictures ImageIO cannot read are equal only byte for byte. */
    static double similarity(Path a, Path b) throws IOException {
        double[] ga = grey(a);
        double[] gb = grey(b);
        if (ga == null || gb == null) {
            return Arrays.equals(Files.readAllBytes(a), Files.readAllBytes(b)) ? 1 : 0;
        }
        boolean[] ha = hash(ga);
        boolean[] hb = hash(gb);
        int same = 0;
        for (int i = 0; i < ha.length; i++) {
            if (ha[i] == hb[i]) {
                same++;
            }
        }
        return (double) same / ha.length;
    }

    private static boolean[] hash(double[] g) {
        double mean = Arrays.stream(g).average().orElse(0);
        boolean[] h = new boolean[g.length];
        for (int i = 0; i < g.length; i++) {
            h[i] = g[i] > mean;
        }
        return h;
    }
}
