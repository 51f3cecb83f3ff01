/*
 * A single reusable panel renders every Cluster in a JList and hands the actual drawing to the
 * cluster itself. For each cell, getListCellRendererComponent stores the cluster and switches
 * layers of one shared composite painter on or off: a normal or search-hit gradient, plus a
 * selected overlay. It then sizes the cluster to the list's fixed cell size, gives it the painter
 * and picks a border from hover, selection and merge-target state. paintComponent draws through
 * the stored cluster, so it reflects whichever cell was configured last. setScrollBar must be
 * called before rendering, because hover borders are suppressed while that scroll bar is dragging
 * or within 250 ms of lastRotation.
 */
package org.draroza.expresscluster.renderers;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.LinearGradientPaint;
import java.awt.Point;
import java.awt.dnd.DragSource;

import javax.swing.JList;
import javax.swing.JScrollBar;
import javax.swing.ListCellRenderer;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

import org.draroza.expresscluster.Cluster;
import org.jdesktop.swingx.rollover.RolloverRenderer;

import toolbox.swing.Panel;
import toolbox.swing.painter.CompositePainter;
import toolbox.swing.painter.SimpleGradientPainter;

public class ClusterRenderer extends Panel implements ListCellRenderer, RolloverRenderer {

	/**
	 * Unselected cells with no hover get no border; every other border puts a coloured line inside
	 * a 1-pixel empty gap on the right and bottom.
	 */
	private static Border BORDER_NORMAL = null;
	private static Border BORDER_MOUSEOVER = new CompoundBorder(new EmptyBorder(0, 0, 1, 1), new LineBorder(Color.BLUE, 2));
	private static Border BORDER_SELECTED = new CompoundBorder(new EmptyBorder(0, 0, 1, 1), new LineBorder(Color.BLACK, 1));
	private static Border BORDER_SELECTED_MOUSEOVER = new CompoundBorder(new EmptyBorder(0, 0, 1, 1), new LineBorder(Color.BLUE, 2));
	/**
	 * A thicker green outline marks the hovered cell as a merge target while the analysis is
	 * selecting a target.
	 */
	private static Border BORDER_MERGE_MOUSEOVER = new CompoundBorder(new EmptyBorder(0, 0, 1, 1), new LineBorder( new Color(0, 180, 0), 3));
	private static Cursor CURSOR_DEFAULT = new Cursor( Cursor.HAND_CURSOR );
	
	private Cluster cluster;
	private Point point;
	private int mouseOver;
	private JScrollBar scrollBar;
	private boolean scrolling;
	
	/**
	 * Set by outside code, in milliseconds; for 250 ms after it, rendering treats the list as
	 * scrolling.
	 */
	public long lastRotation = 0;
    /**
     * One painter is shared by all rendered clusters, so its layer visibility is rewritten on
     * every render call.
     */
    private CompositePainter compositePainter ;
    private SimpleGradientPainter gradientNormal ;
    private SimpleGradientPainter gradientSearchHit ;
    private SimpleGradientPainter gradientSelected ;
    /**
     * Creates new form ClusterRenderer
     */
    public ClusterRenderer() {
        initComponents();
    }

    public JScrollBar getScrollBar() { return scrollBar; }
    public void setScrollBar(JScrollBar value) {
        JScrollBar old = scrollBar;
        scrollBar = value;
        firePropertyChange("scrollBar", old, scrollBar);
    }

    private void initComponents() {
        compositePainter = new CompositePainter();
        gradientNormal = new SimpleGradientPainter();
        gradientSearchHit = new SimpleGradientPainter();
        gradientSelected = new SimpleGradientPainter();

        //======== this ========
        compositePainter.setOpaque(true);

        //---- gradientNormal ----
        gradientNormal.setGradient(new LinearGradientPaint(
            new Point( 0, 0 ), new Point( 1, 1 ),
            new float[] { 0.0f,0.25552484f,1.0f },
            new Color[] { new Color( -1, true ),new Color( -704643073, true ),new Color( -1731013927, true ) }));
        compositePainter.add(gradientNormal);

        //---- gradientSearchHit ----
        gradientSearchHit.setGradient(new LinearGradientPaint(
            new Point( 0, 0 ), new Point( 1, 1 ),
            new float[] { 0.0f,1.0f },
            new Color[] { new Color( -1578, true ),new Color( -11125, true ) }));
        // Hidden at start; each render call shows exactly one of the normal and search-hit
        // gradients.
        gradientSearchHit.setVisible( false );
        compositePainter.add(gradientSearchHit);

        //---- gradientSelected ----
        gradientSelected.setDirection( SimpleGradientPainter.Direction.NORTHEAST );
        gradientSelected.setGradient(new LinearGradientPaint(
            new Point( 0, 0 ), new Point( 1, 1 ),
            new float[] { 0.0f,0.49723756f,1.0f },
            new Color[] { new Color( 1929382760, true ),new Color( 1158462207, true ),new Color( -1593832600, true ) }));
        gradientSelected.setVisible( false );
        compositePainter.add(gradientSelected);
        setCursor( new Cursor( Cursor.HAND_CURSOR ) );
        setBorder(null);
        setOpaque(false);
        setLayout(null);
    }

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		// Values that are not Clusters leave cluster null, which skips all setup here and makes
		// paintComponent draw nothing.
		cluster = value instanceof Cluster ? (Cluster) value : null;
		if ( cluster != null ) {
			// The cursor is set on the list itself: a copy-drop cursor while a merge target is
			// being chosen, otherwise a hand.
			list.setCursor ( cluster.getAnalysis().getSelectingTarget() ? DragSource.DefaultCopyDrop : CURSOR_DEFAULT );
			gradientNormal.setVisible( !cluster.getHasSearchHit() );
			gradientSearchHit.setVisible( cluster.getHasSearchHit() );
			// The overlay also marks the analysis's source cluster when it is not selected.
			gradientSelected.setVisible( isSelected || cluster == cluster.getAnalysis().getSourceCluster() );
			point = list.getMousePosition();
			// A pointer outside the list gives -1, which never equals a cell index, so no cell
			// gets a hover border.
			mouseOver = point == null ? -1 : list.locationToIndex( point );
			cluster.setSize(list.getFixedCellWidth(), list.getFixedCellHeight());
			// For example, if lastRotation was 100 ms ago, 100 < 250 makes scrolling true and
			// hover borders are dropped.
			scrolling = scrollBar.getValueIsAdjusting() || System.currentTimeMillis() - lastRotation < 250;
			cluster.setPainter( compositePainter);
			setSize (cluster.getSize());
			// Hovered and not scrolling: selected gives a blue 2 px border, target selection gives
			// green 3 px, anything else blue 2 px. Otherwise selected gives black 1 px and
			// unselected gives none.
			setBorder( index == mouseOver && !scrolling ? (isSelected ? BORDER_SELECTED_MOUSEOVER : (cluster.getAnalysis().getSelectingTarget() ? BORDER_MERGE_MOUSEOVER : BORDER_MOUSEOVER)) : (isSelected ? BORDER_SELECTED : BORDER_NORMAL));
		}
        return this;
    }  
    
	@Override
	public void paintComponent(Graphics g) {
		if ( cluster != null && getWidth() > 0 ) 
			cluster.paintComponent(g);
	}
	
	/**
	 * Overrides RolloverRenderer's click with a no-op, so rollover clicks trigger nothing here.
	 */
	@Override public void doClick() {;}

}
