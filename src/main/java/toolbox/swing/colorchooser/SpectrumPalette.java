/*
 * Lets the user pick a color by clicking or dragging over two gradient painters: a hue spectrum
 * running east, and a brightness gradient that fades from white through transparent to black.
 * setColor moves this palette's listener from the previous TrueColor to the new one, so the
 * palette repaints when the watched color changes. A press reads the pixel under the pointer from
 * an offscreen snapshot and writes it into the TrueColor, keeping that color's alpha. The snapshot
 * is taken on resize, or on the first press if none exists yet. The _takingSnapShot flag keeps the
 * white marker out of the snapshot, so picking near the marker reads the gradient and not the
 * marker.
 */
package toolbox.swing.colorchooser;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;

import toolbox.swing.painter.CompositePainter;
import toolbox.swing.painter.SimpleGradientPainter;

public class SpectrumPalette extends CompositePainter {

    private BufferedImage snapShot;
    private TrueColor color;
    private boolean _takingSnapShot;


    /** Creates new form SpectrumPalette */
    public SpectrumPalette() {
        initComponents();
        // Replaces the gradients set in initComponents with stops at exact sixths, from red round
        // the hue circle and back to red. The brightness stops go from opaque white to transparent
        // white just below 0.5, then from transparent black to opaque black, so the midpoint adds
        // nothing.
        spectrumPainter.setGradient(new LinearGradientPaint(
                new Point(0, 0), new Point(1, 1), new float[]{0f, 0.166667f, 0.333333f, 0.5f, 0.666667f, 0.833333f, 1f},
                new Color[]{new Color(0xFFFF0000, true), new Color(0xFFFFFF00, true),
                            new Color(0xFF00FF00, true), new Color(0xFF00FFFF, true),
                            new Color(0xFF0000FF, true), new Color(0xFFFF00FF, true),
                            new Color(0xFFFF0000, true)}));

        brightnessPainter.setGradient(new LinearGradientPaint(
                new Point(0, 0), new Point(1, 1), new float[]{0f, 0.4999999f, .5f, 1f},
                new Color[]{new Color(0xFFFFFFFF, true), new Color(0x00FFFFFF, true), 
                            new Color(0x00000000, true), new Color(0xFF000000, true)}));
    }


    public TrueColor getColor() {
        return color;
    }

    public SimpleGradientPainter getSpectrumPainter() {
        return spectrumPainter;
    }


    /**
     * Detaching from the old color stops changes to a color no longer shown from causing repaints.
     * A null color is allowed: no marker is drawn and presses are ignored.
     */
    public void setColor(TrueColor c) {
        TrueColor old = color;
        if (old != null) {
            old.removePropertyChangeListener(this);
        }
        color = c;
        if (color != null) {
            color.addPropertyChangeListener(this);
        }
        repaint();
        pcs.firePropertyChange("color", old, c);
    }

    /**
     * createImage returns null when the component is not displayable, so the flag is reset on that
     * path too; otherwise later paints would never draw the marker.
     */
    private void takeSnapShot() {
        _takingSnapShot = true;
        snapShot = (BufferedImage) createImage(getWidth(), getHeight());
        if (snapShot == null) {
            _takingSnapShot = false;
            return;
        }
        Graphics2D g2 = snapShot.createGraphics();
        paint(g2);
        g2.dispose();
        _takingSnapShot = false;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Only events from the watched color cause a plain repaint; every other event goes to the
        // composite painter's own handling.
        if (evt.getSource() == color) {
            repaint();
        } else {
            super.propertyChange(evt);
        }
    }

    @Override
    public void paint(Component c, Graphics g) {
        // Gradients are painted first and the marker last, so the marker stays visible on top.
        super.paint(this, g);
        if (color != null && !_takingSnapShot) {
            float[] hsb = Color.RGBtoHSB(color.getRed(), color.getBlue(), color.getGreen(), null);
            // L is the HSL lightness, the mean of the largest and smallest channel scaled to 0..1;
            // for (255, 0, 0), max is 1 and min is 0, giving L = 0.5.
            float max = (float) (color.getRed() > color.getGreen() ? color.getRed() : color.getGreen());
            max = (max > color.getBlue() ? max : color.getBlue()) / 255;
            float min = (float) (color.getRed() < color.getGreen() ? color.getRed() : color.getGreen());
            min = (min < color.getBlue() ? min : color.getBlue()) / 255;
            float H = hsb[0];
            float L = .5f * (max + min);
            
            // Positions are measured back from the right and bottom edges; a width of 200 with H =
            // 0.25 gives X = 150, and a height of 100 with L = 0.5 gives Y = 50.
            int X = getWidth() - (int)(H * getWidth());
            int Y = getHeight() - (int)(L * getHeight());
            
            // mark the current color
            Graphics2D g2 = (Graphics2D) g;
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
            g2.setStroke(new BasicStroke(2));
            g2.setPaint(Color.WHITE);
            // A 6x6 square centered on (X, Y).
            g2.drawRect(X - 3, Y - 3, 6, 6);
            g2.dispose();
        }
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Generated setup: creates both painters, sets a crosshair cursor, and wires resize to a
        // new snapshot and press and drag to picking. The gradients set here are overwritten by
        // the constructor.
        spectrumPainter = new toolbox.swing.painter.SimpleGradientPainter();
        brightnessPainter = new toolbox.swing.painter.SimpleGradientPainter();

        setCursor(new java.awt.Cursor(java.awt.Cursor.CROSSHAIR_CURSOR));
        addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                formMousePressed(evt);
            }
        });
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentResized(java.awt.event.ComponentEvent evt) {
                formComponentResized(evt);
            }
        });
        addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseDragged(java.awt.event.MouseEvent evt) {
                formMouseDragged(evt);
            }
        });

        spectrumPainter.setDirection(toolbox.swing.painter.SimpleGradientPainter.Direction.EAST);
        spectrumPainter.setGradient(new java.awt.LinearGradientPaint(new java.awt.Point(0, 0), new java.awt.Point(1, 1),
            new float[] { 0.0F, 0.1668107F, 0.33621433F, 0.5012965F, 0.66983575F, 0.834918F,
                          1.0F },
            new java.awt.Color[] { new Color(-65536, true), new Color(-256, true),
                                   new Color(-16711936, true), new Color(-16711681, true),
                                   new Color(-16776961, true), new Color(-65281, true), new Color(-65536,
                        true) }));
        add(spectrumPainter);

        brightnessPainter.setGradient(new java.awt.LinearGradientPaint(new java.awt.Point(0, 0), new java.awt.Point(1, 1),
            new float[] { 0.0F, 0.50276244F, 0.5110497F, 1.0F },
            new java.awt.Color[] { new Color(-1, true), new Color(16777215, true),
                                   new Color(0, true), new Color(-16777216, true) }));
        add(brightnessPainter);

    }// </editor-fold>//GEN-END:initComponents

    private void formComponentResized(ComponentEvent evt) {//GEN-FIRST:event_formComponentResized
        takeSnapShot();
    }//GEN-LAST:event_formComponentResized

    private void formMousePressed(MouseEvent evt) {//GEN-FIRST:event_formMousePressed
        // Clamps the pointer into the component so a drag past an edge picks the edge pixel; with
        // a width of 200, x = -5 becomes 0 and x = 230 becomes 199.
        int x = evt.getX() < 0 ? 0 : evt.getX() >= getWidth() ? getWidth() -1 : evt.getX();
        int y = evt.getY() < 0 ? 0 : evt.getY() >= getHeight() ? getHeight() - 1 : evt.getY();
        if (color == null) {
            return;
        }
        // A press can come before any resize event, so the snapshot is taken lazily; if it still
        // cannot be made, the press does nothing.
        if (snapShot == null) {
            takeSnapShot();
            if (snapShot == null) {
                return;
            }
        }
        int rgb = snapShot.getRGB(x, y);
        // The snapshot pixel's alpha is dropped in favor of the TrueColor's own; 0xFF336699 gives
        // red 0x33, green 0x66 and blue 0x99.
        Color newColor = new Color((rgb & 0xFF0000) >> 16, (rgb & 0x00FF00) >> 8, rgb & 0x0000FF, color.getAlpha());
        color.setColor(newColor);
    }//GEN-LAST:event_formMousePressed

    private void formMouseDragged(MouseEvent evt) {//GEN-FIRST:event_formMouseDragged
        // Dragging reuses press handling, so the color follows the pointer continuously.
        formMousePressed(evt);
    }//GEN-LAST:event_formMouseDragged


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private toolbox.swing.painter.SimpleGradientPainter brightnessPainter;
    private toolbox.swing.painter.SimpleGradientPainter spectrumPainter;
    // End of variables declaration//GEN-END:variables
}
