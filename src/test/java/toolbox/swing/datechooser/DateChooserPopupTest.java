package toolbox.swing.datechooser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import toolbox.swing.PopupWindow;

class DateChooserPopupTest {

    private static JList find(Container c) {
        for (Component child : c.getComponents()) {
            if (child instanceof JList) return (JList) child;
            if (child instanceof Container && find((Container) child) != null) return find((Container) child);
        }
        return null;
    }

    @Test
    void popupSetsThePickedDateAndCloses() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            DateChooser chooser = new DateChooser();
            JFrame frame = new JFrame();
            frame.add(chooser);
            frame.pack();
            frame.setVisible(true);
            try {
                chooser.setPopupVisible(true);
                PopupWindow popup = (PopupWindow) MenuSelectionManager.defaultManager().getSelectedPath()[0];
                assertTrue(popup.isVisible());

                // A click on the 15th of the month shown: the list reports an adjusting selection.
                JList calendar = find(popup);
                CalendarDay today = new CalendarDay();
                int cell = 0;
                while (((CalendarDay) calendar.getModel().getElementAt(cell)).getDay() != 15
                        || ((CalendarDay) calendar.getModel().getElementAt(cell)).getMonth() != today.getMonth()) {
                    cell++;
                }
                calendar.setValueIsAdjusting(true);
                calendar.setSelectedIndex(cell);
                calendar.setValueIsAdjusting(false);

                assertEquals(new CalendarDay(today.getYear(), today.getMonth(), 15), new CalendarDay(chooser.getDate()));
                assertFalse(popup.isVisible());
                assertFalse(chooser.getPopupVisible());

                // A click elsewhere closes the popup through the menu selection manager.
                chooser.setPopupVisible(true);
                MenuSelectionManager.defaultManager().clearSelectedPath();
                assertFalse(chooser.getPopupVisible());
            } finally {
                frame.dispose();
            }
        });
    }
}
