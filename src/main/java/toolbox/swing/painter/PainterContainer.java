package toolbox.swing.painter;

import java.awt.Container;
import java.awt.GridLayout;

import toolbox.swing.Panel;
import toolbox.swing.borders.DropShadowBorder;

/**
 * A panel with a drop shadow border and a checkerboard background that lays
 * out its children in a 5x5 grid.
 */
public class PainterContainer extends Panel {
    private CheckerBoardPainter checkerBoardPainter;

    /**
     * Creates an instance of this class
     */
    public PainterContainer()
    {
        super();
        initComponents();
    }
    
    /**
     * Children are added directly to this panel.
     */
    public Container getContainerDelegate()
    {
        return this;
    }

    /**
     * Sets up the border, the background painter and the layout.
     */
    private void initComponents()
    {
        checkerBoardPainter = new CheckerBoardPainter();

        setBorder(new DropShadowBorder());
        setPainter(checkerBoardPainter);
        // With rows set to 5, GridLayout derives columns from the child count: 12 children give 3
        // columns.
        setLayout(new GridLayout(5, 5));
    }
}
