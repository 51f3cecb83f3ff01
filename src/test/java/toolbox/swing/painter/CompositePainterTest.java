/*
 * Paints a composite painter holding one half-transparent gradient child into an image and checks
 * that the child's alpha is not compounded by a second draw.
 */
package toolbox.swing.painter;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;
import java.awt.Point;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class CompositePainterTest {

    /** A composite painted as a component, as the painter demo shows one, draws its child once. */
    @Test
    void aCompositeDrawsATranslucentChildOnce() {
        Color red = new Color(255, 0, 0, 128);
        SimpleGradientPainter child = new SimpleGradientPainter();
        // Both stops are the same half-transparent red, so every pixel the child covers gets alpha
        // 128.
        child.setGradient(new LinearGradientPaint(new Point(0, 0), new Point(1, 1),
                new float[] {0f, 1f}, new Color[] {red, red}));
        CompositePainter composite = new CompositePainter();
        composite.add(child);
        composite.setSize(20, 20);
        // Layout sizes the child to the composite's 20 by 20 area before painting.
        composite.doLayout();

        BufferedImage image = new BufferedImage(20, 20, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        composite.paint(g);
        g.dispose();
        // Drawing the child twice would give about 128 + 128 × 127 / 255 ≈ 192, so 128 means it
        // was drawn once.
        assertEquals(128, new Color(image.getRGB(10, 10), true).getAlpha());
    }
}
