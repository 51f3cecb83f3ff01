/*
 * Provides a date field with a drop-down month calendar. A read-only text field shows the
 * formatted date, and a button opens a popup with month and year controls, a weekday header and a
 * 42-cell day list. currentView is a CalendarDay set to day 1 of the month on screen. Its month
 * and year are two-way bound to the combo box and spinner, and the arrows shift it by a month;
 * each change it reports is turned by propertyChange into refreshCalendarView, which rewrites the
 * 42 cells. Clicking a cell of the viewed month calls setDate, which updates the text field and
 * day label and then hides the popup. The bound properties date, dateString, dateFormat,
 * popupVisible, enabled and font are fired through a private SwingPropertyChangeSupport.
 */
package toolbox.swing.datechooser;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LinearGradientPaint;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JSpinner;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.SwingPropertyChangeSupport;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.observablecollections.ObservableCollections;
import org.jdesktop.swingbinding.JListBinding;
import org.jdesktop.swingbinding.SwingBindings;

import toolbox.objects.GlyphObject;
import toolbox.swing.ComboBox;
import toolbox.swing.ComboButton;
import toolbox.swing.GlyphLabel;
import toolbox.swing.Label;
import toolbox.swing.Panel;
import toolbox.swing.PopupWindow;
import toolbox.swing.ScrollPane;
import toolbox.swing.Spinner;
import toolbox.swing.TextField;
import toolbox.swing.layout.EbbNFlowLayout;
import toolbox.swing.painter.AbstractPainter;
import toolbox.swing.painter.CompositePainter;
import toolbox.swing.painter.ImagePainter;
import toolbox.swing.painter.SimpleGradientPainter;

/**
 * Keeps two forms of the chosen day: date, the value exposed to callers, and selectedDate, a
 * CalendarDay built from it for matching against list cells. The list contents follow currentView,
 * not the date, so the grid can show a month that does not contain the chosen day.
 */
public class DateChooser extends Panel
{		
  /**
   * Renders the month names in the closed combo box and in its drop-down rows. It reads the
   * highlight colour and font from monthComboBox at paint time, so later changes to the combo show
   * up without a new renderer.
   */
  private class MonthRenderer extends Label implements ListCellRenderer 
  {
    public MonthRenderer() 
    {
      super();
      // Pads each month name by 3 pixels above and below and 5 at the sides.
      setBorder(new EmptyBorder(3, 5, 3, 5));
    }
    @SuppressWarnings("rawtypes")
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) 
    {
      // Swing passes index -1 when painting the closed box's current value, so that text is black
      // and centred. Drop-down rows are white on the highlight when selected and dark reddish
      // brown otherwise.
      setForeground((index < 0) ? Color.BLACK : isSelected ? Color.WHITE : new Color(80, 50, 50));
      setBackground(isSelected ? monthComboBox.getHighlightColor() : Color.WHITE);
      setHorizontalAlignment((index < 0) ? SwingConstants.CENTER : SwingConstants.LEADING);
      // A null value renders as empty text, and values that are not strings use toString.
      setText((value instanceof String) ? (String)value : (value == null) ? "" : value.toString());
      // Opaque only when selected, so the highlight fill is painted behind the selected row alone
      // and every other row shows the list background.
      setOpaque(isSelected);
      setFont(monthComboBox.getFont());
      return this;
    }
  }  
  /**
   * Receives every bound property this class fires. Field initializers run after the superclass
   * constructor, so pcs is still null if that constructor calls the overridden setFont or
   * addPropertyChangeListener; those two methods check for null.
   */
  private SwingPropertyChangeSupport pcs = new SwingPropertyChangeSupport(this);
  // BEANS
  private Date date;
  /**
   * Number of leading cells before day 0 in the 42-cell grid. It is derived from currentView's
   * weekday in the constructor and in refreshCalendarView, and lies in 0 to 6.
   */
  private int monthOffset;
  private String dateString;
  private boolean popupVisible, enabled = true;
  /**
   * True only while calendarValueChanged moves currentView to another month, so selection events
   * raised by the rebuilt list are not taken as user picks.
   */
  private boolean movingView;
  /**
   * CalendarDay form of date, null whenever date is null; the grid is searched for it to restore
   * the selection after each rebuild.
   */
  private CalendarDay selectedDate;
  /**
   * Pattern last passed to setDateFormat. It stays null until then, although simpleDateFormat
   * starts with MMM dd, yyyy.
   */
  private String dateFormat;
  private SimpleDateFormat simpleDateFormat;
  private GlyphLabel arrowLeft;
  private GlyphLabel arrowRight;
  private CompositePainter backgroundPainter;
  private JList calendar;
  private CalendarListRenderer calendarListRenderer;
  private Panel calendarPanel;
  private Panel contentPanel;
  private Panel controlPanel;
  /**
   * Month shown in the popup. Its day is set to 1 in initComponents, so DAY_OF_WEEK gives the
   * weekday of the month's first day.
   */
  private CalendarDay currentView;
  private JLabel dayLabel;
  private List<Integer> daysOfTheMonth;
  /**
   * Observable list of exactly 42 cells, bound to the calendar JList. refreshCalendarView replaces
   * entries in place with set, so the list must already hold 42 entries when it runs.
   */
  private List<CalendarDay> daysThisMonth;
  private SimpleGradientPainter gradientPainter_smoke4;
  private SimpleGradientPainter gradientPainter_smoke5;
  private Panel header;
  private SimpleGradientPainter headerGradient;
  private JLabel jLabel2;
  private JLabel jLabel3;
  private JLabel jLabel4;
  private JLabel jLabel5;
  private JLabel jLabel6;
  private JLabel jLabel7;
  private JLabel jLabel8;
  private ComboBox monthComboBox;
  private Panel panel;
  private ComboButton popupButton;
  private PopupWindow popupWindow;
  private ScrollPane scrollPane;
  private TextField textField;
  private ImagePainter toolbarPainter;
  private Spinner yearSpinner;
  private BindingGroup bindingGroup;
  
  public DateChooser() 
  {
    // Must run first because it creates currentView, daysThisMonth, the list and every widget the
    // lines below touch, and it activates the bindings.
    initComponents();
    monthComboBox.setRenderer(new MonthRenderer());
    // Turns DAY_OF_WEEK into the leading-cell count. For a month starting on a Wednesday (4) the
    // offset is 2, so cell 0 holds day -2, cell 2 day 0 and cell 3 day 1; a Sunday start (1) gives
    // 6. The loop below appends the 42 cells that refreshCalendarView later overwrites.
    monthOffset = currentView.get(Calendar.DAY_OF_WEEK);
    // my custom dow
    // sun-mon-tue-wed-thu-fri-sat
    // 1  - 2 - 3 - 4 - 5  -6 - 7
    monthOffset = (monthOffset == 1) ? 6 : monthOffset - 2;
    // determine the offset for the month view.
    // 42 days for 6 weeks of days
    for ( int i = 0; i < 42; i++ )
      // current month, for each day construct a calendar day
      daysThisMonth.add(new CalendarDay(currentView.getYear(), currentView.getMonth(), i - monthOffset));
    scrollPane.setOpaque(false);
    
    // set the year spinner.
    yearSpinner.setEditor(new JSpinner.NumberEditor(yearSpinner, "####"));
    // Default display pattern. It must exist before setDate below, which formats through it.
    simpleDateFormat = new SimpleDateFormat("MMM dd, yyyy");
    // Registered only after the grid is filled. From here on, view changes from the arrows, combo
    // box or spinner rebuild the cells through propertyChange.
    currentView.addPropertyChangeListener(this);
    // Starts with the time of a freshly made CalendarDay. The popup is hidden at this point, so
    // this also moves the view to that month and selects the day.
    setDate(new CalendarDay().getTime());
  }

  // refresh the calendar when the viewed month changes.
  public void propertyChange(PropertyChangeEvent evt) 
  {
    // Only events from currentView rebuild the grid; every other source goes on to Panel's own
    // handler.
    if ( evt.getSource() == currentView )
      refreshCalendarView();
    else 
      super.propertyChange(evt);
  }
  
  public Date getDate() {
    return date;
  }
  
  public String getDateString() {
    return dateString;
  }
  
  
  /**
   * Reports this class's own flag, which setEnabled changes without touching the Component state.
   */
  public boolean isEnabled() {
    return enabled;
  }
  
  public boolean getPopupVisible() {
    return popupVisible;
  }
  
  public Color getCalendarBackground() {
    return calendarPanel.getBackground();
  }
  
  /**
   * The painter and background belong to the panel behind the day list inside the popup, not to
   * this component.
   */
  public void setCalendarPainter(AbstractPainter painter) {
    calendarPanel.setPainter(painter);
  }
  
  public void setCalendarBackground(Color bg) {
    calendarPanel.setBackground(bg);
  }

  public AbstractPainter getCalendarPainter() {
    return calendarPanel.getPainter();
  }

  public String getDateFormat() {
    return dateFormat;
  }

  /**
   * An invalid pattern makes the SimpleDateFormat constructor throw IllegalArgumentException, and
   * null makes it throw NullPointerException, before any field changes. The closing setDate(date)
   * reformats the current value so the text field follows the new pattern. Its date event has
   * equal old and new values, which PropertyChangeSupport drops unless both are null.
   */
  public void setDateFormat(String value) {
    simpleDateFormat = new SimpleDateFormat(value);
    String old = this.dateFormat;
    this.dateFormat = value;
    pcs.firePropertyChange("dateFormat", old, value);
    setDate(date);
  }
    
  /**
   * Rebuilds the 42 cells from currentView's year, month and first weekday, then restores the
   * selection.
   */
  private void refreshCalendarView() 
  {
    // Recomputed on every refresh because each month starts on a different weekday; the mapping is
    // the same as in the constructor.
    monthOffset = currentView.get(Calendar.DAY_OF_WEEK);
    // my custom dow
    // sun-mon-tue-wed-thu-fri-sat
    // 1  - 2 - 3 - 4 - 5  -6 - 7
    monthOffset = (monthOffset == 1) ? 6 : monthOffset - 2;
    // determine the offset for the month view.
    // 42 days for 6 weeks of days
    for ( int i = 0; i < 42; i++ )
      // current month, for each day construct a calendar day
      daysThisMonth.set(i, new CalendarDay(currentView.getYear(), currentView.getMonth(), i - monthOffset));
    // contains compares with CalendarDay.equals, so the chosen day is reselected whenever an equal
    // cell is present; otherwise the list shows no selection. Passing false to setSelectedValue
    // stops the list from scrolling.
    if ( daysThisMonth.contains(selectedDate) )
      calendar.setSelectedValue(selectedDate, false);
    else 
      calendar.clearSelection();
  }
  
  public void setDate(Date value) 
  {
    Date old = this.date;
    this.date = value;
    // A null date clears the selection, while setDateString below empties the text and day label;
    // the view stays on its current month.
    if ( date == null ) 
    {
      selectedDate = null;
      calendar.clearSelection();
    } 
    else 
    {
      selectedDate = new CalendarDay(this.date);
      // While the popup is open, the view stays on the month the user is browsing and jumps to the
      // date's month only when the popup is hidden. refreshCalendarView is called directly, so the
      // cells match the new month even if the setters fire no change.
      if ( !popupVisible ) 
      {
        currentView.setYear(selectedDate.getYear());
        currentView.setMonth(selectedDate.getMonth());
        refreshCalendarView();
      }
      // The selection event this raises reaches calendarValueChanged, which acts only on adjusting
      // events.
      calendar.setSelectedValue(selectedDate, false);
    }
    // Runs after selectedDate is updated because setDateString takes the day label from
    // selectedDate, not from the string. The date event fires last, after the text and label
    // already show the new value.
    setDateString(date == null ? null : simpleDateFormat.format(date));
    pcs.firePropertyChange("date", old, this.date);
  }
  
  public void setPopupVisible(boolean show) {
    // popupWindow is created in initComponents, so this guard only matters for calls made before
    // that method has run.
    if ( popupWindow == null )
      return;
    boolean old = this.popupVisible;
    this.popupVisible = show;
    // Opening jumps the view to the selected date's month. With no date, the view stays on
    // whatever month was last shown.
    if ( popupVisible )
    {
      // set our current view to a year and month.
      if ( selectedDate != null )
      {
        currentView.setYear(selectedDate.getYear());
        currentView.setMonth(selectedDate.getMonth());
        refreshCalendarView();
      }
      // update our calendar value now that data has been set.
      calendar.setSelectedValue(selectedDate, false);
      // Places the popup at the text field's bottom-left corner, directly below it.
      popupWindow.show(textField, 0, textField.getHeight() );
    }
    else 
      popupWindow.hide();
    pcs.firePropertyChange("popupVisible", old, this.popupVisible);
  }
  
  /**
   * Public, so a caller can put any text in the field, but the day label still follows
   * selectedDate. The text field receives the value through the READ binding on dateString.
   */
  public void setDateString(String value) {
    String old = this.dateString;
    this.dateString = value;
    setDayString();
    pcs.firePropertyChange("dateString", old, value);
  }
  
  private void setDayString() 
  {
    if (selectedDate == null) {
      dayLabel.setText(null);
      return;
    }
    int day = selectedDate.getDay();
    String extension;
    // Days 11 to 20 all take TH. This covers 11, 12 and 13, which the last-digit rule would give
    // ST, ND and RD; for example 12 gives TH while 22 gives ND.
    if (day > 10 && day <= 20)
      extension = "TH";
    else {
      // Other days use their last digit: 1 gives ST, 2 ND and 3 RD, and anything else TH, so 31
      // gives ST and 30 gives TH.
      switch (day % 10) {
        case 1:
          extension = "ST";
          break;
        case 2:
          extension = "ND";
          break;
        case 3:
          extension = "RD";
          break;
        default:
          extension = "TH";
          break;
      }
    }
    // HTML lets the suffix render in a smaller font; for example, 21 shows as 21 followed by a
    // small ST.
    String text = "<html>" + day + "<font size=-3>" + extension + "</font></html>";
    dayLabel.setText(text);
  }
  
  /**
   * Only stores the flag and fires enabled. The ${enabled} binding passes the flag to the popup
   * button, and textFieldKeyPressed checks it before Delete clears the date.
   */
  public void setEnabled(boolean value) {
    boolean old = this.enabled;
    this.enabled = value;    
    pcs.firePropertyChange("enabled", old, enabled);
  }
  
  /**
   * The font event feeds the READ binding that copies this font onto the day list.
   */
  public void setFont(Font font) {
    Font old = getFont();
    super.setFont(font);
    if ( pcs != null )
      pcs.firePropertyChange("font", old, font);
  }
  
  /**
   * Each listener is registered both with the component's own support and with pcs, so it receives
   * this class's bound properties along with those the superclass fires.
   */
  public void addPropertyChangeListener(PropertyChangeListener listener) {
    super.addPropertyChangeListener(listener);
    if ( pcs != null )
      pcs.addPropertyChangeListener(listener);
  }
  
  /**
   * Removes the listener from both places it was added in addPropertyChangeListener.
   */
  public void removePropertyChangeListener(PropertyChangeListener listener) {
    super.removePropertyChangeListener(listener);
    pcs.removePropertyChangeListener(listener);
  }
 
 
  private void initComponents()
  {
    // Bindings are collected here and stay inactive until bindingGroup.bind() at the end, when
    // every component exists.
    bindingGroup = new BindingGroup();

    //---- objects ----
    daysThisMonth = ObservableCollections.observableList(new LinkedList<CalendarDay>());
    // Fresh CalendarDay whose day is set to 1 just below.
    currentView = new toolbox.swing.datechooser.CalendarDay();
    backgroundPainter = new toolbox.swing.painter.CompositePainter();
    gradientPainter_smoke4 = new toolbox.swing.painter.SimpleGradientPainter();
    gradientPainter_smoke5 = new toolbox.swing.painter.SimpleGradientPainter();
    headerGradient = new toolbox.swing.painter.SimpleGradientPainter();
    toolbarPainter = new toolbox.swing.painter.ImagePainter();
    popupWindow = new toolbox.swing.PopupWindow();
    contentPanel = new toolbox.swing.Panel();
    controlPanel = new toolbox.swing.Panel();
    arrowLeft = new toolbox.swing.GlyphLabel();
    monthComboBox = new toolbox.swing.ComboBox();
    arrowRight = new toolbox.swing.GlyphLabel();
    dayLabel = new JLabel();
    yearSpinner = new toolbox.swing.Spinner();
    header = new toolbox.swing.Panel();
    jLabel2 = new JLabel();
    jLabel3 = new JLabel();
    jLabel4 = new JLabel();
    jLabel5 = new JLabel();
    jLabel6 = new JLabel();
    jLabel7 = new JLabel();
    jLabel8 = new JLabel();
    calendarPanel = new toolbox.swing.Panel();
    scrollPane = new toolbox.swing.ScrollPane();
    calendar = new JList<CalendarDay>();
    calendarListRenderer = new CalendarListRenderer();
    daysOfTheMonth = ObservableCollections.observableList(new LinkedList<Integer>());
    textField = new toolbox.swing.TextField();
    panel = new toolbox.swing.Panel();
    popupButton = new toolbox.swing.ComboButton();

    //---- currentView ----
    currentView.setDay(1);

    //======== backgroundPainter ========
    {
      // Lays the two smoke gradients side by side in the composite, one running northeast and one
      // northwest, as the backdrop of the day list.
      EbbNFlowLayout ebbNFlowLayout1 = new EbbNFlowLayout();
      ebbNFlowLayout1.setOrientation(toolbox.swing.layout.EbbNFlowLayout.Orientation.HORIZONTAL);
      ebbNFlowLayout1.setHgap(0);
      backgroundPainter.setLayout(ebbNFlowLayout1);

      //---- gradientPainter_smoke4 ----
      gradientPainter_smoke4.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
      gradientPainter_smoke4.setDirection(toolbox.swing.painter.SimpleGradientPainter.Direction.NORTHEAST);
      gradientPainter_smoke4.setGradient(new LinearGradientPaint(new Point(0, 0), new Point(1, 1),
        new float[] {0.0F, 0.0690608F, 0.15745862F, 0.92955804F, 1.0F},
        new Color[] {new Color(-14604489, true), new Color(-14604489, true), new Color(-14604489, true),
          new Color(-8023900, true), new Color(-8023900, true)}));
      backgroundPainter.add(gradientPainter_smoke4);

      //---- gradientPainter_smoke5 ----
      gradientPainter_smoke5.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
      gradientPainter_smoke5.setDirection(toolbox.swing.painter.SimpleGradientPainter.Direction.NORTHWEST);
      gradientPainter_smoke5.setGradient(new LinearGradientPaint(new Point(0, 0), new Point(1, 1),
        new float[] {0.0F, 0.0690608F, 0.15745862F, 0.92955804F, 1.0F},
        new Color[] {new Color(-14604489, true), new Color(-14604489, true), new Color(-14604489, true),
          new Color(-8023900, true), new Color(-8023900, true)}));
      backgroundPainter.add(gradientPainter_smoke5);
    }

    //---- headerGradient ----
    headerGradient.setGradient(new LinearGradientPaint(new Point(0, 0), new Point(1, 1),
      new float[] {0.0F, 0.4990487F, 0.50082767F, 1.0F},
      new Color[] {new Color(-13290187, true), new Color(-11388611, true), new Color(-13303799, true),
        new Color(-9895917, true)}));

    //---- toolbarPainter ----
    toolbarPainter.setImage(new ImageIcon(getClass().getResource("/toolbox/graphics/images/wmp background1.png")));
    toolbarPainter.setStretch(true);

    //======== this ========
    setOpaque(false);
    setAlignmentX(0.0F);
    // Default size is the 100-pixel text field plus the 22-pixel button panel in a row with no
    // gaps, which gives 122 by 26.
    setSize(new Dimension(122, 26));
    EbbNFlowLayout ebbNFlowLayout6 = new EbbNFlowLayout();
    ebbNFlowLayout6.setVgap(0);
    ebbNFlowLayout6.setOrientation(toolbox.swing.layout.EbbNFlowLayout.Orientation.HORIZONTAL);
    ebbNFlowLayout6.setHgap(0);
    setLayout(ebbNFlowLayout6);

    //---- textField ----
    textField.setExampleText("mm / dd / yyyy");
    textField.setExampleTextFont(new Font("Arial", Font.PLAIN, 11));
    textField.setHorizontalAlignment(SwingConstants.CENTER);
    textField.setExampleTextColor(new Color(204, 204, 204));
    textField.setPreferredSize(new Dimension(100, 26));
    // Not editable, so the date changes only through the popup, setDate or the Delete key.
    textField.setEditable(false);
    // READ binding: dateString flows into the field, and nothing flows back.
    Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, this, ELProperty.create("${dateString}"), textField, BeanProperty.create("text"));
    bindingGroup.addBinding(binding);
    textField.addKeyListener(new KeyAdapter() {
      @Override
      public void keyPressed(KeyEvent e) {
        textFieldKeyPressed(e);
      }
    });
    add(textField);

    //======== popupWindow ========
    {
      // The popup is given this panel as its container rather than being added as a child;
      // setPopupVisible positions it under the text field.
      popupWindow.setContainer(DateChooser.this);
      // Minimum, maximum and size are all 228 by 187, so the popup keeps that fixed size.
      popupWindow.setMaximumSize(new Dimension(228, 187));
      popupWindow.setMinimumSize(new Dimension(228, 187));
      popupWindow.setFont(new Font("Segoe UI", Font.BOLD, 11));
      popupWindow.setSize(new Dimension(228, 187));
      popupWindow.setLayout(new EbbNFlowLayout());

      //======== contentPanel ========
      {
        contentPanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
        EbbNFlowLayout ebbNFlowLayout4 = new EbbNFlowLayout();
        ebbNFlowLayout4.setVgap(0);
        contentPanel.setLayout(ebbNFlowLayout4);

        //======== controlPanel ========
        {
          controlPanel.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
          controlPanel.setPainter(toolbarPainter);
          controlPanel.setAlignmentX(0.0F);
          EbbNFlowLayout ebbNFlowLayout8 = new EbbNFlowLayout();
          ebbNFlowLayout8.setOrientation(toolbox.swing.layout.EbbNFlowLayout.Orientation.HORIZONTAL);
          ebbNFlowLayout8.setInsets(new Insets(1, 3, 1, 3));
          ebbNFlowLayout8.setHgap(0);
          controlPanel.setLayout(ebbNFlowLayout8);

          //---- arrowLeft ----
          arrowLeft.setGlyph(new GlyphObject(new Font("Wingdings 3", Font.PLAIN, 18), 95, new Color(255,255,255)));
          arrowLeft.setGlyphColor(new Color(255, 255, 255));
          arrowLeft.setHorizontalAlignment(SwingConstants.CENTER);
          arrowLeft.setPreferredSize(new Dimension(14, 14));
          arrowLeft.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseExited(MouseEvent e) {
              arrowLeftMouseExited(e);
            }
            @Override
            public void mouseEntered(MouseEvent e) {
              arrowLeftMouseEntered(e);
            }
            @Override
            public void mouseClicked(MouseEvent e) {
              arrowLeftMouseClicked(e);
            }
          });
          controlPanel.add(arrowLeft);

          //---- monthComboBox ----
          monthComboBox.setMaximumRowCount(12);
          // Entries are ordered so that selectedIndex 0 is JANUARY and 11 is DECEMBER, the values
          // the month binding exchanges with currentView.
          monthComboBox.setModel(new DefaultComboBoxModel<String>(new String[] {
            "JANUARY",
            "FEBRUARY",
            "MARCH",
            "APRIL",
            "MAY",
            "JUNE",
            "JULY",
            "AUGUST",
            "SEPTEMBER",
            "OCTOBER",
            "NOVEMBER",
            "DECEMBER"
          }));
          monthComboBox.setRowHeight(16);
          monthComboBox.setAlignmentX(0.0F);
          monthComboBox.setFont(new Font("Berlin Sans FB Demi", Font.PLAIN, 10));
          monthComboBox.setMinimumSize(new Dimension(80, 25));
          monthComboBox.setPreferredSize(new Dimension(90, 24));
          // Two-way: picking a month sets currentView's month, which refreshes the grid, and
          // moving the view with the arrows or setDate moves the selection here.
          binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, currentView, ELProperty.create("${month}"), monthComboBox, BeanProperty.create("selectedIndex"));
          bindingGroup.addBinding(binding);
          controlPanel.add(monthComboBox);

          //---- arrowRight ----
          arrowRight.setGlyph(new GlyphObject(new Font("Wingdings 3", Font.PLAIN, 18), 96, new Color(255,255,255)));
          arrowRight.setGlyphColor(new Color(255, 255, 255));
          arrowRight.setHorizontalAlignment(SwingConstants.CENTER);
          arrowRight.setPreferredSize(new Dimension(14, 14));
          arrowRight.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseExited(MouseEvent e) {
              arrowRightMouseExited(e);
            }
            @Override
            public void mouseEntered(MouseEvent e) {
              arrowRightMouseEntered(e);
            }
            @Override
            public void mouseClicked(MouseEvent e) {
              arrowRightMouseClicked(e);
            }
          });
          controlPanel.add(arrowRight);

          //---- dayLabel ----
          dayLabel.setFont(new Font("Arial Rounded MT Bold", Font.BOLD, 11));
          dayLabel.setForeground(new Color(248, 249, 255));
          dayLabel.setHorizontalAlignment(SwingConstants.CENTER);
          // Placeholder text until setDayString runs from the constructor's setDate.
          dayLabel.setText("<html>1<font size=-3>ST</font></html>");
          dayLabel.setAlignmentX(0.5F);
          dayLabel.setHorizontalTextPosition(SwingConstants.CENTER);
          dayLabel.setIconTextGap(0);
          controlPanel.add(dayLabel);

          //---- yearSpinner ----
          yearSpinner.setModel(new SpinnerNumberModel(1950, 1950, null, 1));
          yearSpinner.setAlignmentX(0.0F);
          yearSpinner.setFont(new Font("Arial", Font.BOLD, 11));
          yearSpinner.setPreferredSize(new Dimension(60, 25));
          // Two-way link to currentView's year. The model's minimum of 1950, step of 1 and missing
          // maximum govern the spinner arrows.
          binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, currentView, ELProperty.create("${year}"), yearSpinner, BeanProperty.create("value"));
          bindingGroup.addBinding(binding);
          controlPanel.add(yearSpinner);
        }
        contentPanel.add(controlPanel);

        //======== header ========
        {
          header.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(204, 204, 204)));
          header.setOpaque(false);
          header.setPainter(headerGradient);
          // Header height of 22 matches the day cell height below.
          header.setPreferredSize(new Dimension(22, 22));
          header.setAlignmentX(0.0F);
          EbbNFlowLayout ebbNFlowLayout5 = new EbbNFlowLayout();
          ebbNFlowLayout5.setHgap(0);
          ebbNFlowLayout5.setVgap(0);
          ebbNFlowLayout5.setOrientation(toolbox.swing.layout.EbbNFlowLayout.Orientation.HORIZONTAL);
          header.setLayout(ebbNFlowLayout5);

          //---- jLabel2 ----
          jLabel2.setFont(new Font("Aharoni", Font.BOLD, 11));
          jLabel2.setForeground(new Color(255, 255, 255));
          jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
          jLabel2.setText("Sun");
          jLabel2.setAlignmentX(0.5F);
          // Each weekday label carries a 1-pixel right border, which draws the column separators.
          jLabel2.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 1, new Color(80, 51, 51)));
          header.add(jLabel2);

          //---- jLabel3 ----
          jLabel3.setFont(new Font("Aharoni", Font.BOLD, 11));
          jLabel3.setForeground(new Color(255, 255, 255));
          jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
          jLabel3.setText("Mon");
          jLabel3.setAlignmentX(0.5F);
          jLabel3.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 1, new Color(80, 51, 51)));
          header.add(jLabel3);

          //---- jLabel4 ----
          jLabel4.setFont(new Font("Aharoni", Font.BOLD, 11));
          jLabel4.setForeground(new Color(255, 255, 255));
          jLabel4.setHorizontalAlignment(SwingConstants.CENTER);
          jLabel4.setText("Tue");
          jLabel4.setAlignmentX(0.5F);
          jLabel4.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 1, new Color(80, 51, 51)));
          header.add(jLabel4);

          //---- jLabel5 ----
          jLabel5.setFont(new Font("Aharoni", Font.BOLD, 11));
          jLabel5.setForeground(new Color(255, 255, 255));
          jLabel5.setHorizontalAlignment(SwingConstants.CENTER);
          jLabel5.setText("Wed");
          jLabel5.setAlignmentX(0.5F);
          jLabel5.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 1, new Color(80, 51, 51)));
          header.add(jLabel5);

          //---- jLabel6 ----
          jLabel6.setFont(new Font("Aharoni", Font.BOLD, 11));
          jLabel6.setForeground(new Color(255, 255, 255));
          jLabel6.setHorizontalAlignment(SwingConstants.CENTER);
          jLabel6.setText("Thu");
          jLabel6.setAlignmentX(0.5F);
          jLabel6.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 1, new Color(80, 51, 51)));
          header.add(jLabel6);

          //---- jLabel7 ----
          jLabel7.setFont(new Font("Aharoni", Font.BOLD, 11));
          jLabel7.setForeground(new Color(255, 255, 255));
          jLabel7.setHorizontalAlignment(SwingConstants.CENTER);
          jLabel7.setText("Fri");
          jLabel7.setAlignmentX(0.5F);
          jLabel7.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 1, new Color(80, 51, 51)));
          header.add(jLabel7);

          //---- jLabel8 ----
          jLabel8.setFont(new Font("Aharoni", Font.BOLD, 11));
          jLabel8.setForeground(new Color(255, 255, 255));
          jLabel8.setHorizontalAlignment(SwingConstants.CENTER);
          jLabel8.setText("Sat");
          jLabel8.setAlignmentX(0.5F);
          jLabel8.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 1, new Color(80, 51, 51)));
          header.add(jLabel8);
        }
        contentPanel.add(header);

        //======== calendarPanel ========
        {
          calendarPanel.setBorder(null);
          calendarPanel.setPainter(backgroundPainter);
          calendarPanel.setLayout(new EbbNFlowLayout());

          //======== scrollPane ========
          {
            scrollPane.setBorder(null);
            // No scroll bars are needed because the list's preferred size holds the whole grid.
            scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
            scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
            scrollPane.setViewportBorder(null);

            //---- calendar ----
            calendar.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
            calendar.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            calendar.setCellRenderer(calendarListRenderer);
            calendar.setFixedCellHeight(22);
            calendar.setFixedCellWidth(32);
            // The 224-pixel width holds 7 cells of 32, so each row is one week, and the 42 cells
            // fill 6 rows of 22, the 132-pixel height.
            calendar.setLayoutOrientation(JList.HORIZONTAL_WRAP);
            calendar.setOpaque(false);
            calendar.setPreferredSize(new Dimension(224, 132));
            calendar.setVisibleRowCount(6);
            // Ties the list model to daysThisMonth, so each set in refreshCalendarView appears in
            // the list.
            JListBinding jListBinding = SwingBindings.createJListBinding(AutoBinding.UpdateStrategy.READ_WRITE, daysThisMonth, calendar);
            bindingGroup.addBinding(jListBinding);
            // The list's font follows this component's font through the font event fired in
            // setFont.
            binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, this, ELProperty.create("${font}"), calendar, BeanProperty.create("font"));
            bindingGroup.addBinding(binding);
            calendar.addMouseListener(new MouseAdapter() {
              @Override
              public void mouseExited(MouseEvent e) {
                calendarMouseExited(e);
              }
            });
            calendar.addListSelectionListener(new ListSelectionListener() {
              @Override
              public void valueChanged(ListSelectionEvent e) {
                calendarValueChanged(e);
              }
            });
            calendar.addMouseMotionListener(new MouseMotionAdapter() {
              @Override
              public void mouseMoved(MouseEvent e) {
                calendarMouseMoved(e);
              }
            });
            scrollPane.setViewportView(calendar);
          }
          calendarPanel.add(scrollPane);
        }
        contentPanel.add(calendarPanel);
      }
      popupWindow.add(contentPanel);
    }

    //======== panel ========
    {
      panel.setOpaque(false);
      panel.setPreferredSize(new Dimension(22, 22));
      panel.setAlignmentX(0.0F);
      panel.setLayout(new GridBagLayout());

      //---- popupButton ----
      popupButton.setIcon(new ImageIcon(getClass().getResource("/toolbox/swing/datechooser/calendar.png")));
      popupButton.setVerifyInputWhenFocusTarget(false);
      popupButton.setForegroundB(new Color(255, 255, 255));
      popupButton.setCornerSize(6);
      popupButton.setToolbarButton(true);
      popupButton.setInsets(new Insets(0, 0, 0, 0));
      popupButton.setPreferredSize(new Dimension(22, 22));
      // The popup button is enabled or disabled with the enabled property.
      binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, this, ELProperty.create("${enabled}"), popupButton, BeanProperty.create("enabled"));
      bindingGroup.addBinding(binding);
      popupButton.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
          popupButtonActionPerformed(e);
        }
      });
      // Anchors the button at the west side of its cell without stretching it.
      panel.add(popupButton, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE,
        new Insets(0, 0, 0, 0), 0, 0));
    }
    add(panel);
    // Starts every binding and performs the first sync; for example, the month combo takes
    // currentView's month.
    bindingGroup.bind();
  }

  private void popupButtonActionPerformed(ActionEvent e) {
    // Checks the button's own state, which mirrors enabled through the binding.
    if (popupButton.isEnabled()) {
      setPopupVisible(true);
    }
  }

  /**
   * Repaints on every pointer move so the cells are redrawn as the pointer travels across the
   * grid.
   */
  private void calendarMouseMoved(MouseEvent e) {
    calendar.repaint();
  }

  private void textFieldKeyPressed(KeyEvent e)
  {
    // Delete clears the date only while enabled; setDate(null) empties the text and day label and
    // clears the list selection.
    if ( enabled && e.getKeyCode() == KeyEvent.VK_DELETE )
      setDate(null);
  }

  private void calendarMouseExited(MouseEvent e) {
    // Repaints when the pointer leaves so the cells are redrawn without it.
    calendar.repaint();
  }

  private void arrowLeftMouseClicked(MouseEvent e) {
    // Steps the view back one month. The change reaches the grid through propertyChange and
    // reaches the month combo and year spinner through their bindings.
    currentView.add(Calendar.MONTH, -1);
  }

  private void arrowRightMouseClicked(MouseEvent e) {
    // Steps the view forward one month, by the same path as the left arrow.
    currentView.add(Calendar.MONTH, 1);
  }

  private void arrowRightMouseEntered(MouseEvent e) {
    // Hover highlight: each arrow glyph turns orange on enter and back to the white it starts with
    // on exit.
    arrowRight.setGlyphColor(Color.ORANGE);
  }

  private void arrowLeftMouseEntered(MouseEvent e) {
    arrowLeft.setGlyphColor(Color.ORANGE);
  }

  private void arrowRightMouseExited(MouseEvent e) {
    arrowRight.setGlyphColor(Color.WHITE);
  }

  private void arrowLeftMouseExited(MouseEvent e) {
    arrowLeft.setGlyphColor(Color.WHITE);
  }

  /**
   * Acts only on adjusting events. Those come while the mouse gesture in the list is under way.
   * Selections made while the view is being moved are ignored. That keeps setDate from re-entering
   * through this listener.
   */
  private void calendarValueChanged(ListSelectionEvent e) {
    // Reads the value from the list because the event only carries index ranges.
    CalendarDay selected = (CalendarDay) calendar.getSelectedValue();
    // A null selection, as after clearSelection, is ignored. selectedDate != selected compares
    // references, not CalendarDay equality.
    if ( !movingView && e.getValueIsAdjusting() && selected != null && selectedDate != selected )
    {
      boolean sameYear = currentView.getYear() == selected.getYear();
      boolean sameMonth = currentView.getMonth() == selected.getMonth();
      // With no date yet, any cell commits, even one from another month. Once a date is set, only
      // a cell in the viewed month commits; a cell whose month or year differs moves the view
      // there and keeps the current date.
      if ( date == null || (sameYear && sameMonth) )
      {
        // setDate runs while the popup is still visible, so the view does not jump; the popup is
        // hidden only after the date is stored.
        setDate(selected.getDate());
        setPopupVisible(false);
      }
      else
      {
        // The flag is cleared in finally so an exception from the view setters cannot leave later
        // clicks ignored. No date is committed here, and the user picks again in the new month.
        movingView = true;
        try
        {
          currentView.setYear(selected.getYear());
          currentView.setMonth(selected.getMonth());
        }
        finally
        {
          movingView = false;
        }
      }
    }
  }
}
