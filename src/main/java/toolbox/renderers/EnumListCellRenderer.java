package toolbox.renderers;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.io.Serializable;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.border.MatteBorder;

/**
 * A simple {@link Enum} cell renderer that paints the {@link Enum#toString()} and
 * icon if <code>EnumIcon</code> is implemented.
 * <p/>
 * The method can be modified to change the rendering.
 */
@SuppressWarnings("serial")
public class EnumListCellRenderer extends JLabel implements Serializable, ListCellRenderer {

    /** if <code>true</code> the selected object will be displayed in bold. */
    private boolean selectedBold = true;
    /** the selected color. */
    private Color selectedColor = new Color(0,0,180);


    /** Constructor. */
    public EnumListCellRenderer() {
        Dimension size = new Dimension(100, 20);
        setIconTextGap(3);
        setMinimumSize(size);
        setMaximumSize(size);
        setPreferredSize(size);
        setVerticalTextPosition(JLabel.BOTTOM);
        // A fully transparent border adds 2 px top and bottom and 5 px side padding without
        // painting anything.
        setBorder(new MatteBorder(2,5,2,5,new Color(255,255,255,0)));
    }




    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isHighlighted, boolean hasFocus) {
        // The label instance is reused for every cell, so the icon is cleared before the early
        // returns. Those returns keep the font, colours and opacity of the previous cell.
        setIcon(null);

        if (value == null) {
            setText("null");
            return this;
        }

        if (!(value instanceof Enum)) {
            setText("<html>Cannot render: <b>"+value.getClass().getName()+"</b></html>");
            return this;
        }
        // The combo box display row (index below 0) is 14 px narrower than the fixed cell width,
        // e.g. 120 becomes 106. With no fixed width set, getFixedCellWidth returns -1.
        if (list != null && list.getFixedCellWidth() >= 0)
            setPreferredSize(new Dimension(list.getFixedCellWidth() -
                    (index < 0? 14 : 0), 20));

        Enum calc = (Enum) value;

        // Only highlighted rows paint their background.
        this.setOpaque(isHighlighted);
        setText(calc.toString());
        setIcon(calc instanceof EnumIcon ? ((EnumIcon)calc).getIcon() : null);

        // a negative index renders the selected value of a combo box
        setFont(getFont().deriveFont(index < 0 && selectedBold ? Font.BOLD : Font.PLAIN));
        setBackground(isHighlighted ? list.getSelectionBackground() : Color.WHITE);
        // The combo box display row always uses selectedColor, whether highlighted or not.
        setForeground(index < 0 ? selectedColor : isHighlighted ? list.getSelectionForeground() : list.getForeground());

        return this;
    }
}
