package toolbox.swing.borders;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

/**
 * SwingX drop shadow border with an optional frame: a one pixel line of the frame color around the
 * framed area, inside the shadows. While a frame color is set, the border is one pixel wider on
 * every side so the line does not cover the component's content.
 */
public class DropShadowBorder extends org.jdesktop.swingx.border.DropShadowBorder {

    private Color frameColor;

    /**
     * A null color removes the frame.
     */
    public void setFrameColor(Color frameColor) {
        this.frameColor = frameColor;
    }

    @Override
    public Insets getBorderInsets(Component c) {
        Insets insets = super.getBorderInsets(c);
        if (frameColor != null) {
            insets.set(insets.top + 1, insets.left + 1, insets.bottom + 1, insets.right + 1);
        }
        return insets;
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        super.paintBorder(c, g, x, y, width, height);
        if (frameColor != null) {
            // The shadows fill the insets of the plain border; the frame runs just inside them.
            Insets shadow = super.getBorderInsets(c);
            g.setColor(frameColor);
            g.drawRect(x + shadow.left, y + shadow.top,
                    width - shadow.left - shadow.right - 1, height - shadow.top - shadow.bottom - 1);
        }
    }
}
