/*
 * Paints a two-color checker pattern over a component's area inside its insets. Each paint call
 * builds a tile of 2x2 squares and fills the area with it as a TexturePaint. Each setter stores
 * its value and fires a change through the shared support, which CompositePainter forwards before
 * repainting. The float alphas become 0–255 color alpha only at paint time.
 */
package toolbox.swing.painter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.Transparency;
import java.awt.image.BufferedImage;

/**
 * A checker board painter that paints a classic CheckboardPattern background. Properties
 * are the foreground and background alphas and colors and the size of the blocks.
 */
public class CheckerBoardPainter extends AbstractPainter
{
    private Color colorA;
    private Color colorB;
    private float alphaA;
    private float alphaB;
    private int squareSize;

    /**
     * Create a default CheckerBoard painter
     */
    public CheckerBoardPainter()
    {
        colorA = Color.WHITE;
        colorB = Color.LIGHT_GRAY;
        // Alphas must lie in 0..1: paint scales them by 255, so 0.5 gives 127, and a result
        // outside 0–255 makes the Color constructor throw.
        alphaA = 1.0f;
        alphaB = 1.0f;
        // The tile is twice this size on each side, so 15 gives a 30x30 tile; it must be positive
        // for the tile image.
        squareSize = 15;
    }

    public Color getColorA()
    {
        return colorA;
    }

    public Color getColorB()
    {
        return colorB;
    }

    public float getAlphaA()
    {
        return alphaA;
    }

    public float getAlphaB()
    {
        return alphaB;
    }

    public int getSquareSize()
    {
        return squareSize;
    }

    public void setColorA(Color color)
    {
        Color old = colorA;
        colorA = color;
        pcs.firePropertyChange("colorA", old, color);
    }

    public void setColorB(Color color)
    {
        Color old = colorB;
        colorB = color;
        pcs.firePropertyChange("colorB", old, color);
    }

    public void setAlphaA(float alpha)
    {
        float old = alphaA;
        alphaA = alpha;
        pcs.firePropertyChange("alphaA", old, alpha);
    }

    public void setAlphaB(float alpha)
    {
        float old = alphaB;
        alphaB = alpha;
        pcs.firePropertyChange("alphaB", old, alpha);
    }

    public void setSquareSize(int newSize)
    {
        int old = squareSize;
        squareSize = newSize;
        pcs.firePropertyChange("squareSize", old, squareSize);
    }

    @Override
    public void paint(Component component, Graphics g)
    {
        // Also checked here because a CompositePainter calls this method directly, bypassing the
        // final paint(Graphics).
        if (!isVisible())
            return;

        Insets insets = getInsets(component);
        // For example, width 200 with insets of 5 on the left and right leaves 190.
        int w = component.getWidth() - insets.left - insets.right;
        int h = component.getHeight() - insets.top - insets.bottom;
        Color cA = new Color(colorA.getRed(), colorA.getGreen(), colorA.getBlue(),
                (int) (alphaA * 255));
        Color cB = new Color(colorB.getRed(), colorB.getGreen(), colorB.getBlue(),
                (int) (alphaB * 255));
        Graphics2D g2 = (Graphics2D) g;
        // A translucent tile lets alphas below 1 show what lies underneath.
        BufferedImage checkers2x2 = g2.getDeviceConfiguration().createCompatibleImage(
                2 * squareSize, 2 * squareSize, Transparency.TRANSLUCENT);
        Graphics2D G = checkers2x2.createGraphics();
        G.setPaint(cA);
        // colorA takes the top-left and bottom-right squares; colorB fills the other diagonal.
        G.fillRect(0, 0, squareSize, squareSize);
        G.fillRect(squareSize, squareSize, squareSize, squareSize);
        G.setPaint(cB);
        G.fillRect(squareSize, 0, squareSize, squareSize);
        G.fillRect(0, squareSize, squareSize, squareSize);
        G.dispose();

        // The anchor at (0,0) aligns the pattern to the component origin, not to the inset corner.
        g2.setPaint(new TexturePaint(checkers2x2, new Rectangle(0, 0, 2 * squareSize,
                2 * squareSize)));
        g2.fillRect(insets.left, insets.top, w, h);
    }

}
