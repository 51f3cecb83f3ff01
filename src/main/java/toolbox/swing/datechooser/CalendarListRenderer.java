/*
 * Draws one cell of a list of calendar days, using a single panel that is reconfigured and
 * returned for every cell. For each CalendarDay it decides whether the day belongs to the month on
 * display by comparing it with model element 18. It then switches gradient painters, border,
 * opacity, and label text and font accordingly. The three gradient painters live in one
 * CompositePainter installed as the panel's painter, so only their visibility changes per cell.
 */
package toolbox.swing.datechooser;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.util.Calendar;

import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.MatteBorder;

import toolbox.swing.Label;
import toolbox.swing.Panel;
import toolbox.swing.layout.EbbNFlowLayout;
import toolbox.swing.painter.CompositePainter;
import toolbox.swing.painter.SimpleGradientPainter;

public class CalendarListRenderer
    extends Panel
    implements ListCellRenderer
{

    /**
     * Captured once at construction; the orange highlight compares each cell against this day by
     * year, month and day.
     */
    private CalendarDay today = new CalendarDay(); // cache to avoid lookup every time

    private CalendarDay middleOfMonth; // cache for retrieving the month in visible pane

    private int mouseOver = -1; // index of list item currently mouseOver()

    /**
     * Empty space on top and right plus a translucent line on left and bottom, so adjacent cells
     * share one-pixel grid lines.
     */
    private Border normalBorder = new CompoundBorder( new EmptyBorder( 1, 0, 0, 1 ),
            new MatteBorder( 0, 1, 1, 0, new Color( 65, 73, 92, 100 ) ) );

    private Border hoverBorder = new LineBorder( Color.BLUE );

    private Border selectedBorder = new CompoundBorder( new LineBorder( Color.RED ), new EmptyBorder( 2, 2, 2, 2 ) );

    private CompositePainter compositePainter;

    private SimpleGradientPainter gradient_Saturday;

    private SimpleGradientPainter gradient_Sunday;

    private SimpleGradientPainter gradient_topRow;

    private Label label;


    public CalendarListRenderer()
    {

        initComponents();
        setBorder( normalBorder );
        // Translucent fill that shows only on cells outside the displayed month, since
        // getListCellRendererComponent makes just those cells opaque.
        setBackground( new java.awt.Color( 30, 30, 40,  90 ) );
    }


    public Component getListCellRendererComponent( final JList list, Object value, int index, boolean isSelected, boolean cellHasFocus )
    {

        final CalendarDay cal = value instanceof CalendarDay ? (CalendarDay)value : null;

        if ( cal == null ) // detection for null value
        {
            // A value that is not a CalendarDay clears the text but keeps the borders, painters
            // and colours left by the previously rendered cell.
            label.setText( "" );
            return this;
        }

        // get index of list item currently under mouse cursor
        Point mousePosition = list.getMousePosition();
        // locationToIndex gives the nearest cell, and -1 is used when the pointer is outside the
        // list, so then no cell gets the hover border.
        mouseOver = mousePosition == null ? -1 : list.locationToIndex( mousePosition );

        // get day in the middle of the visible month
        middleOfMonth = (CalendarDay )( list.getModel().getElementAt( 18 ) );

        // Element 18 must exist and be a CalendarDay. In a seven-column grid it sits in the third
        // row (18 / 7 = 2, remainder 4), and its month counts as the displayed month; days from
        // other months are drawn dimmed.
        final boolean inCurrentMonth = cal.get( Calendar.MONTH ) == middleOfMonth.get( Calendar.MONTH );
        final boolean isToday = today.equals( cal );

        // Indices 0 to 6 form the first row when seven cells make a row, and only they get the top
        // shading.
        gradient_topRow.setVisible( index < 7 );
        gradient_Sunday.setVisible( inCurrentMonth && cal.get( Calendar.DAY_OF_WEEK ) == Calendar.SUNDAY );
        gradient_Saturday.setVisible( inCurrentMonth && cal.get( Calendar.DAY_OF_WEEK ) == Calendar.SATURDAY );

        // Today within the displayed month is orange, other days in it are white, and days outside
        // it are dark gray even when one is today.
        final Color textColor = inCurrentMonth ? ( isToday ? Color.ORANGE : Color.WHITE ) : Color.DARK_GRAY;

        list.setToolTipText( cal.toString() );
        setBorder( index == mouseOver ? hoverBorder : normalBorder );
        // Cells outside the displayed month paint the translucent background; cells inside are not
        // opaque, so that fill is skipped.
        setOpaque( !inCurrentMonth );

        label.setOpaque( false );
        // Selection is shown only as a red frame around the day number.
        label.setBorder( isSelected ? selectedBorder : null );
        label.setForeground( textColor );
        label.setText( "" + cal.get( Calendar.DAY_OF_MONTH ) );
        label.setFont( list.getFont().deriveFont( inCurrentMonth ? Font.BOLD : Font.PLAIN ) );

        return this;

    }


    /**
     * Builds the painter stack and the label once. The border and label text set here get
     * overwritten: the constructor installs normalBorder afterwards, and every render replaces the
     * label's text and border.
     */
    private void initComponents()
    {

        compositePainter = new CompositePainter();
        gradient_Saturday = new SimpleGradientPainter();
        gradient_Sunday = new SimpleGradientPainter();
        gradient_topRow = new SimpleGradientPainter();
        label = new toolbox.swing.Label();

        compositePainter.setBackground( new java.awt.Color( 255, 51, 51 ) );
        compositePainter.setPreferredSize( new java.awt.Dimension( 50, 50 ) );

        gradient_Saturday.setDirection( SimpleGradientPainter.Direction.EAST );
        gradient_Saturday
                .setGradient( new java.awt.LinearGradientPaint( new java.awt.Point( 0, 0 ), new java.awt.Point( 1, 1 ), new float[] { 0.0F, 1.0F }, new java.awt.Color[] {
                        new java.awt.Color( 33, 39, 55, 0 ), new java.awt.Color( 17, 20, 28, 120 ) } ) );
        compositePainter.add( gradient_Saturday );

        gradient_Sunday.setDirection( SimpleGradientPainter.Direction.WEST );
        gradient_Sunday.setGradient( new java.awt.LinearGradientPaint( new java.awt.Point( 0, 0 ), new java.awt.Point( 1, 1 ), new float[] { 0.0F,
                1.0F }, new java.awt.Color[] { new java.awt.Color( 33, 39, 55, 0 ), new java.awt.Color( 17, 20, 28, 120 ) } ) );
        compositePainter.add( gradient_Sunday );

        gradient_topRow.setDirection( SimpleGradientPainter.Direction.NORTH );
        gradient_topRow.setGradient( new java.awt.LinearGradientPaint( new java.awt.Point( 0, 0 ), new java.awt.Point( 1, 1 ), new float[] { 0.0F,
            0.8218232F, 0.94475156F, 1.0F }, new java.awt.Color[] { new java.awt.Color( 192, 192, 192, 0 ),
                new java.awt.Color( 0, 0, 0, 11 ), new java.awt.Color( 0, 0, 2, 54 ), new java.awt.Color( 0, 0, 11, 116 ) } ) );

        // Hidden by default; each render turns it on only for the first row.
        gradient_topRow.setVisible( false );
        compositePainter.add( gradient_topRow );

        setBorder( javax.swing.BorderFactory.createMatteBorder( 1, 1, 0, 0, new java.awt.Color( 65, 73, 92 ) ) );
        setPainter( compositePainter );

        EbbNFlowLayout ebbNFlowLayout1 = new EbbNFlowLayout();
        ebbNFlowLayout1.setInsets( new Insets( 2, 5, 2, 5 ) );
        setLayout( ebbNFlowLayout1 );

        label.setHorizontalAlignment( javax.swing.SwingConstants.RIGHT );
        label.setText( "25" );
        label.setAlignmentX( 0.5F );
        label.setBorder( javax.swing.BorderFactory.createCompoundBorder( javax.swing.BorderFactory.createLineBorder( new java.awt.Color( 255, 204,
                0 ) ), javax.swing.BorderFactory.createEmptyBorder( 3, 3, 3, 3 ) ) );
        add( label );

    }

}
