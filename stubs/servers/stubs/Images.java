// Part of the backend replacement (stubs/BackendServer): the image work of its cut and filter calls.
package stubs;

import java.awt.image.BufferedImage;
import java.util.ArrayDeque;

final class Images {

    // The background connected to the border, of the top-left corner's colour, made transparent
    static BufferedImage cut(BufferedImage source) {
        int w = source.getWidth();
        int h = source.getHeight();
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                out.setRGB(x, y, source.getRGB(x, y) | 0xFF000000);
            }
        }
        int background = out.getRGB(0, 0);
        boolean[] seen = new boolean[w * h];
        ArrayDeque<int[]> queue = new ArrayDeque<>();
        for (int x = 0; x < w; x++) {
            queue.add(new int[]{x, 0});
            queue.add(new int[]{x, h - 1});
        }
        for (int y = 0; y < h; y++) {
            queue.add(new int[]{0, y});
            queue.add(new int[]{w - 1, y});
        }
        while (!queue.isEmpty()) {
            int[] point = queue.poll();
            int x = point[0];
            int y = point[1];
            if (x < 0 || y < 0 || x >= w || y >= h || seen[y * w + x] || out.getRGB(x, y) != background) {
                continue;
            }
            seen[y * w + x] = true;
            out.setRGB(x, y, 0);
            queue.add(new int[]{x + 1, y});
            queue.add(new int[]{x - 1, y});
            queue.add(new int[]{x, y + 1});
            queue.add(new int[]{x, y - 1});
        }
        return out;
    }

    // The image in greys, alpha kept
    static BufferedImage grey(BufferedImage source) {
        BufferedImage out = new BufferedImage(source.getWidth(), source.getHeight(), BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < source.getHeight(); y++) {
            for (int x = 0; x < source.getWidth(); x++) {
                int argb = source.getRGB(x, y);
                int grey = (((argb >> 16) & 0xFF) * 30 + ((argb >> 8) & 0xFF) * 59 + (argb & 0xFF) * 11) / 100;
                out.setRGB(x, y, (argb & 0xFF000000) | (grey << 16) | (grey << 8) | grey);
            }
        }
        return out;
    }
}
