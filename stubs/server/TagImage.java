// Stand-in for the school's server (not to be had): a record's sample tag as a PNG drawn with java.awt,
// the font shrunk until every line fits (CJK glyphs need a font such as fonts-wqy-microhei).
package server;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;

import javax.imageio.ImageIO;

final class TagImage {

    private static String sFamily;

    private TagImage() {
    }

    static byte[] render(List<String> lines, int width, int height) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, width, height);
        g.setColor(Color.BLACK);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        int margin = Math.max(4, width / 40);
        int lineHeight = (height - 2 * margin) / lines.size();
        int size = lineHeight * 4 / 5;
        FontMetrics metrics;
        while (true) {
            g.setFont(new Font(family(), Font.PLAIN, size));
            metrics = g.getFontMetrics();
            int widest = 0;
            for (String line : lines) {
                widest = Math.max(widest, metrics.stringWidth(line));
            }
            if (widest <= width - 2 * margin || size <= 6) {
                break;
            }
            size--;
        }
        int y = margin + metrics.getAscent();
        for (String line : lines) {
            g.drawString(line, margin, y);
            y += lineHeight;
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /**
     * The first installed font family that has the tag's Chinese glyphs, else the logical sans
     * serif font.
     */
    private static synchronized String family() {
        if (sFamily == null) {
            sFamily = Font.SANS_SERIF;
            for (String name : GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames()) {
                if (new Font(name, Font.PLAIN, 12).canDisplayUpTo("留样标签菜品餐别重量") == -1) {
                    sFamily = name;
                    break;
                }
            }
        }
        return sFamily;
    }
}
