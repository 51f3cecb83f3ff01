/*
 * Drives a date chooser's popup on the event thread: picking a day sets the date and closes it,
 * the month box's own list opens without closing the calendar, and clearing the menu selection
 * hides it.
 */
package toolbox.swing.datechooser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import toolbox.swing.PopupWindow;

class DateChooserPopupTest {

    /**
     * Depth-first search returning the first component of the type; a match inside a child is
     * searched for twice, once to test it and once to return it.
     */
    private static <T> T find(Container c, Class<T> type) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) return type.cast(child);
            if (child instanceof Container && find((Container) child, type) != null) return find((Container) child, type);
        }
        return null;
    }

    @Test
    void popupSetsThePickedDateAndCloses() throws Exception {
        // All Swing work runs on the event thread, so each assertion sees the state right after
        // the call before it.
        SwingUtilities.invokeAndWait(() -> {
            DateChooser chooser = new DateChooser();
            JFrame frame = new JFrame();
            frame.add(chooser);
            frame.pack();
            frame.setVisible(true);
            try {
                chooser.setPopupVisible(true);
                // The open popup registers itself with the menu selection manager, so it is the
                // first element of the selected path.
                PopupWindow popup = (PopupWindow) MenuSelectionManager.defaultManager().getSelectedPath()[0];
                assertTrue(popup.isVisible());

                // A click on the 15th of the month shown: the list reports an adjusting selection.
                JList calendar = find(popup, JList.class);
                CalendarDay today = new CalendarDay();
                int cell = 0;
                // The grid also shows days of neighboring months, so the cell must match both day
                // 15 and the current month.
                while (((CalendarDay) calendar.getModel().getElementAt(cell)).getDay() != 15
                        || ((CalendarDay) calendar.getModel().getElementAt(cell)).getMonth() != today.getMonth()) {
                    cell++;
                }
                // Selecting while adjusting and then ending the adjustment mimics a mouse press
                // and release; the date is set and the popup closed only after the assertions
                // below confirm it.
                calendar.setValueIsAdjusting(true);
                calendar.setSelectedIndex(cell);
                calendar.setValueIsAdjusting(false);

                assertEquals(new CalendarDay(today.getYear(), today.getMonth(), 15), new CalendarDay(chooser.getDate()));
                assertFalse(popup.isVisible());
                assertFalse(chooser.getPopupVisible());

                // The month box's list takes over the menu selection: the calendar stays open under
                // it, and picking a month shows that month.
                chooser.setPopupVisible(true);
                JComboBox months = find(popup, JComboBox.class);
                // Adding 6 modulo 12 always gives another month, for example index 9 becomes 3.
                int month = (months.getSelectedIndex() + 6) % 12;
                months.showPopup();
                assertTrue(popup.isVisible());
                months.setSelectedIndex(month);
                months.hidePopup();
                assertTrue(popup.isVisible());
                // Cell 20 lies in the middle of the grid, where the month on show is read back.
                assertEquals(month, ((CalendarDay) calendar.getModel().getElementAt(20)).getMonth());

                // A click elsewhere closes the popup through the menu selection manager.
                chooser.setPopupVisible(true);
                // Clearing the path is what a click outside the popup does through the manager,
                // and the chooser reports its popup hidden.
                MenuSelectionManager.defaultManager().clearSelectedPath();
                assertFalse(chooser.getPopupVisible());
            } finally {
                // Disposing in finally closes the frame even when an assertion fails.
                frame.dispose();
            }
        });
    }
}
