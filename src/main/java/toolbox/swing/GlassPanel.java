package toolbox.swing;

import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.HierarchyBoundsListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;

import javax.swing.SwingUtilities;

import com.jhlabs.image.BoxBlurFilter;
import com.jhlabs.image.GaussianFilter;

/**
 * A panel that paints a blurred copy of the elements which appear behind it
 * and swallows mouse events. A popular use of this sort of panel is to blur out
 * the background when it appears over a dialog. To make this panel useful, you
 * simply drop it over the area which you want background elements to "bleed through".  
 */
public class GlassPanel extends Panel implements MouseListener, MouseMotionListener
{
    /**
     * Selects the filter used on the captured background. With NONE, paintComponent skips
     * capturing and drawing the background.
     */
    public enum Blur
    {
        /** Don't blur the image */
        NONE,
        /** Blur the image using a {#toolbox.graphics.BoxBlurFilter BoxBlurFilter} */
        BOX,
        /** Blur the image using a {#toolbox.graphics.GaussianFilter GaussianFilter} */
        GAUSSIAN;
        
        /**
         * Get the BufferedImageOp associated with this blur type
         * @param strength	Blur strength
         * @return	The BufferedImageOp associated with the selected blur mode
         */
        public BufferedImageOp getImageOp(int strength)
        {
            // Only BOX is special-cased. Every other value, NONE included, yields a
            // GaussianFilter, so callers check for NONE first, as paintComponent does.
            return this==BOX ? new BoxBlurFilter(strength, strength, 3) : new GaussianFilter(strength);
        }
    }
    
    private Blur                    blur;
    private int                     blurStrength;
    /**
     * _painting guards against re-entry while the root pane is painted into the buffer.
     * _backBuffer caches the blurred capture until a setter or resize clears it.
     */
    private boolean                 _painting;
    private BufferedImage           _backBuffer;
    private boolean                 _reshown;
    
    
    /**
     * Default Constructor
     */
    public GlassPanel()
    {
    	initComponents();
        // Having mouse listeners makes this panel the target for events over its area. Each
        // handler consumes them, so components underneath receive none.
        addMouseListener(this);
        addMouseMotionListener(this);
        blur = Blur.NONE;
        blurStrength = 3;
    }

    
    public Blur getBlur()
    {
    	return blur;
    }
    
    public int getBlurStrength()
    {
    	return blurStrength;
    }
    
    public void setBlur(Blur b)
    {
    	Blur old = blur;
    	blur = b;
    	// Dropping the cache forces a fresh capture with the new filter on the next paint.
    	_backBuffer = null;
    	repaint();
    	firePropertyChange("blur", old, b);
    }
    
    public void setBlurStrength(int s)
    {
    	int oldValue = blurStrength;
    	blurStrength = s;
    	_backBuffer = null;
    	repaint();
    	firePropertyChange("blurStrength", oldValue, s);
    }
    
    /** {@inheritDoc} */
    @Override
    public void paintComponent(Graphics g)
    {
    	// Without a root pane there is nothing to capture.
    	if (_painting || getRootPane()==null || !isVisible())
            return;
    	if (blur!=Blur.NONE)
        {
            Point origin = SwingUtilities.convertPoint(this, 0, 0, getRootPane());
            if (_backBuffer==null)
            {
                // The buffer covers the whole root pane, so its size is fixed at capture time.
                _backBuffer = new BufferedImage(getRootPane().getWidth(), getRootPane().getHeight(), BufferedImage.TYPE_INT_ARGB);
                Graphics2D g2 = _backBuffer.createGraphics();
                // The panel hides itself and sets _painting, so paintAll neither draws this panel
                // into the capture nor recurses into this method.
                _painting = true;
                setVisible(false);
                getRootPane().paintAll(g2);
                g2.drawImage(_backBuffer, blur.getImageOp(blurStrength), 0, 0);
                g2.dispose();
                _reshown = true;
                setVisible(true);
                _painting = false;
            }
            ((Graphics2D)g).drawImage(_backBuffer, -origin.x, -origin.y, this);
        }
        super.paintComponent(g);        
    }
    
    /** {@inheritDoc} */
    public void mouseClicked(MouseEvent evt){evt.consume();}
    public void mousePressed(MouseEvent evt){evt.consume();}
    public void mouseReleased(MouseEvent evt){evt.consume();}
    public void mouseEntered(MouseEvent evt){evt.consume();}
    public void mouseExited(MouseEvent evt){evt.consume();}
    public void mouseDragged(MouseEvent evt){evt.consume();}
    public void mouseMoved(MouseEvent evt){evt.consume();}
    
    private void initComponents() {//GEN-BEGIN:initComponents
        // JFormDesigner - Component Initialization - DO NOT MODIFY  //GEN-BEGIN:initComponents

        //======== this ========
        setOpaque(false);
        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentShown(ComponentEvent e) {
                formComponentShown(e);
            }
        });
        addHierarchyBoundsListener(new HierarchyBoundsListener() {
            public void ancestorMoved(HierarchyEvent e) {}
            public void ancestorResized(HierarchyEvent e) {
                formAncestorResized(e);
            }
        });
        setLayout(new FlowLayout());
        // JFormDesigner - End of component initialization  //GEN-END:initComponents
    }

    private void formAncestorResized(HierarchyEvent e) {//GEN-FIRST:event_formAncestorResized
        // A resize changes the root pane size that the cached capture was made for. While the
        // width is zero, the cache is left alone.
        if (blur!=Blur.NONE && isVisible() && getRootPane().getWidth()>0)
            _backBuffer = null;
    }//GEN-LAST:event_formAncestorResized

    private void formComponentShown(ComponentEvent e) {//GEN-FIRST:event_formComponentShown
        boolean reshown = _reshown;
        _reshown = false;
        if (!reshown && blur!=Blur.NONE && isVisible() && getRootPane().getWidth()>0)
            _backBuffer = null;
    }//GEN-LAST:event_formComponentShown
}
