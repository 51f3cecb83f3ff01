/*
 * Gives a text field a drop-down of suggestions. Typing filters a sorted source list by
 * case-insensitive prefix into resultsList, and a binding mirrors that list into the popup's
 * JList. Each key press records lastKey, and the caret listener runs the filter through keypress
 * only after keys other than the arrows, Home and End. Up and Down move the selection and copy it
 * into the field. Enter, a list click or the button run doSearch, which moves the term to the
 * front of searchHistory, loads that history into resultsList and passes the term to the attached
 * SearchableField. An empty field skips filtering, so a popup opened then shows the last results,
 * which after a search is the history.
 */
package toolbox.swing;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.DefaultCaret;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.observablecollections.ObservableCollections;
import org.jdesktop.swingbinding.JListBinding;
import org.jdesktop.swingbinding.SwingBindings;

import toolbox.swing.layout.EbbNFlowLayout;
import toolbox.swing.text.ContextMenu;

public class SearchField extends Panel {

  /**
   * Default suggestions. The array contains repeats, such as two "Wdr88" and three "Adamts17";
   * loading it into the TreeSet sourceList drops them and sorts the rest.
   */
  private static List<String> DEFAULT = Arrays.asList(new String[] {"Rdh10", "Srrp35",
      "Fam71a", "Gapt", "Flj30901", "C8orf47", "C1orf65", "Enthd1", "Tssk3", "Spinlw1",
      "Wfdc6", "Clec12a", "Clec12b", "Brf1", "C15orf27", "C21orf41", "Calml6", "Nlrp5", "Odf4",
      "Clec4f", "Defb106a", "Defb106b", "Defb106a", "Wfdc9", "Nedd1", "Ttll10", "Calr3",
      "C10orf25", "Etv3", "Klhl10", "Tm2d3", "Znf485", "Wdr17", "Mfsd6l", "Cdh23", "Ankar",
      "Megf11", "Gpr182", "Esx1", "C8orf12", "Scgb1c1", "Dnajc5g", "Wdr88", "Wdr88", "Prune2",
      "Mbd3l2", "Adamtsl1", "Mbd3l1", "Fam46d", "Serpinb11", "Ncrna00161", "Dscr10", "Abhd11",
      "Acap2", "Gamt", "Plcd3", "Irf6", "Ptprc", "Man1a2", "Raph1", "Smcr8", "Lactb", "Bnc1",
      "Mpp4", "Lace1", "Idi2", "Cyp11b1", "Taf8", "Cobl", "Slamf6", "Zscan20", "Gpbar1", "Rhbdl2",
      "Fras1", "Brsk1", "Crb2", "Kcne4", "Cd300lg", "Slc34a3", "Cpa6", "Wbp2nl", "Hipk1", "Hipk1",
      "Mtbp", "Acvr1c", "Tmem74", "Tmem74", "Tigd4", "Tigd4", "Art5", "Fam71c", "C21orf67",
      "Nlrp11", "Atp6v1c2", "Cldn19", "Vti1a", "Kif6", "Iqcd", "Tagap", "Tagap", "Ston2",
      "Serpina12", "Letm2", "Bsnd", "Bsnd", "Clec4c", "Nlrc4", "Nlrc4", "Prss36", "Zdhhc15",
      "Rai1", "Pftk2", "Znf570", "C8orf6", "Nudt9p1", "Btbd16", "Rtp3", "Rtp3", "C21orf29",
      "Mipol1", "Mipol1", "C6orf141", "Alms1p", "Myo3b", "Adam21", "Triml2", "Abcc13", "Abcc13",
      "Il12rb1", "Gtf2a1l", "Trpv3", "Cnbd1", "Cnbd1", "Abcc12", "Mmp21", "Tmem190", "Gas2l2",
      "Kcng4", "Pxt1", "Cacng5", "C21orf74", "C21orf74", "Ncrna00204", "Wfdc11", "Il28a", "Il28b",
      "Jak1", "Jak1", "Cdc42se2", "Cdc42se2", "Acacb", "Acacb", "Rfwd2", "Stx6", "Anln", "Sprr4",
      "Polr2j2", "Loc441259", "Polr2j2", "Hsh2d", "Trnt1", "Tmem163", "Arhgap5", "Herpud2",
      "Jmjd6", "Srcap", "Map3k6", "Arsg", "Znf101", "Znf101", "Ptpn11", "Klhdc7b", "Atad3a",
      "Atad3b", "Loc732419", "Znf626", "Phc3", "Il11ra", "Tnfrsf10a", "Rffl", "Rffl", "Hps4",
      "Uhmk1", "Txndc2", "Nav3", "C5orf22", "Pcdhgb7", "Pcdhgb7", "Erc1", "Flcn", "Loc84989",
      "Lrrc7", "Sh2d3c", "Ppp1r3b", "Ppp1r3b", "Slc9a7", "Igsf3", "Rfx6", "Dirc1", "Dnajb7",
      "Ucn3", "Dip2a", "Usp28", "Casc5", "Casc5", "Senp8", "Grhl1", "C20orf152", "C20orf152",
      "Caskin1", "Cacna2d4", "Arl11", "Arl11", "Slc2a13", "Slc2a13", "Nipa1", "Mgc16703", "Card16",
      "Card16", "Casp1", "Dusp19", "Dusp19", "Cyb5d1", "Nmnat2", "Slc4a1", "Creg2", "Rxfp1",
      "Spef2", "Cep170", "Cep170l", "Dtd1", "Casc4", "Fgf1", "Arpp-21", "Rhoxf1", "Adamts17",
      "Adamts17", "Adamts17", "Snhg7", "Dhh", "Abra", "Abra", "Klhdc1", "Rictor", "Pcdhga4",
      "Neto1", "Wwp2", "St7l", "St7l", "C2orf15", "Kcnh8", "Mcf2l", "Slco6a1", "C3orf48", "Klc3",
      "Cib3", "Cib3", "Cadm2", "Cadm2", "C9orf66", "C9orf66", "Hdac9", "Hdac9", "Slc16a11",
      "Tmem67", "Tmem67", "Hs6st2", "Hs6st2", "Camkk1", "Znf625", "Znf563", "Lin9", "Clec4d",
      "Clec4d", "Slc25a27", "Gprc6a", "Raet1e", "Slc44a5", "Slc44a5", "Znf417", "Znf781", "Helb",
      "Helb", "Sec62", "Sec62", "Trdn", "Socs4", "C8orf31", "Znf547", "Sim1", "Prom2", "Tlr4",
      "Tsnare1", "Abhd11", "Capn13", "Stmn1", "Tirap", "Siglec10", "Siglec12", "Siglec10",
      "Siglec12", "Adamtsl1", "Rfx4", "Wfikkn1", "Senp1", "Klf14", "Klf14", "Nxnl2", "Brs3",
      "C21orf86", "Tmx3", "Znf396", "Slc26a7", "Slc26a7", "Snx18"});

  /**
   * Most recent search first, with no repeats; doSearch keeps this order.
   */
  private ArrayList<String> searchHistory;
  /**
   * Candidates kept in natural String order, so keypress collects prefix matches alphabetically
   * and stops after maxReturns of them.
   */
  private TreeSet<String> sourceList;
  /**
   * Receiver of searches and clear requests; may be null, and every use checks for that.
   */
  private SearchableField searchField;

  private String searchTerm;
  /**
   * Upper bound on matches gathered per keypress.
   */
  private int maxReturns;
  /**
   * Upper bound on visible popup rows, used only to size the scroll pane.
   */
  private int maxRows;
  /**
   * Key code of the last key press, or -1 once keypress has handled it; caretStateChanged reads it
   * to decide whether to re-filter.
   */
  private int lastKey;

  private JButton button;
  private DefaultCaret caret;
  private ContextMenu contextMenu;
  private JLabel exampleLabel;
  private JList listBox;
  private JPopupMenu popupMenu;
  /**
   * Observable list bound to listBox, so adding to or clearing it updates the popup rows directly.
   */
  private List<String> resultsList;
  private JScrollPane scrollPane;
  private JTextField textField;
  /**
   * Holds the list and font bindings; these take effect only when bind() runs at the end of
   * initComponents.
   */
  private BindingGroup bindingGroup;

  /**
   * Builds the components first, because popupMenu, scrollPane and textField must exist before the
   * layout and listeners are attached here.
   */
  public SearchField() {
    initComponents();

    maxReturns = 15;
    maxRows = 15;
    searchHistory = new ArrayList<String>();
    sourceList = new TreeSet<String>();

    sourceList.clear();
    sourceList.addAll(DEFAULT);

    popupMenu.setLayout(new EbbNFlowLayout(EbbNFlowLayout.VERTICAL, 0, 0, new Insets(2, 2, 2, 2)));
    popupMenu.add(scrollPane);

    textField.addCaretListener(new javax.swing.event.CaretListener() {
      @Override
      public void caretUpdate(javax.swing.event.CaretEvent e) {
        // Runs after every text change. When Backspace removes the last character, keyPressed
        // still sees one character, so only this check clears the results.
        if (textField.getText().isEmpty() && searchField != null) {
          searchField.clearSearchResults();
        }
      }
    });

    textField.addKeyListener(new KeyAdapter() {
      @Override
      public void keyPressed(KeyEvent evt) {

        // keyPressed runs before the key's edit is applied, so this catches a field that was
        // already empty when the key was pressed.
        if (textField.getText().isEmpty() && searchField != null) {
          searchField.clearSearchResults();
        }

        // Stored before the caret moves, so caretStateChanged sees which key caused the move.
        lastKey = evt.getKeyCode();

        if (lastKey == KeyEvent.VK_DOWN || lastKey == KeyEvent.VK_UP) {

          if (popupMenu.isShowing()) {
            // Down adds 1 to the current index and Up subtracts 1; with nothing selected (-1),
            // Down selects row 0.
            int newIndex =
                listBox.getSelectedIndex()
                    + (lastKey == KeyEvent.VK_DOWN ? 1 : (lastKey == KeyEvent.VK_UP ? -1 : 0));
            // Up from row 0 gives -1, which clears the selection instead of going below it.
            newIndex = Math.max(newIndex, -1);

            listBox.setSelectedIndex(newIndex);
            // The caret change caused by this setText does not re-filter, because lastKey is still
            // an arrow key.
            textField.setText((String) listBox.getSelectedValue());
          } else {
            // A closed popup is opened by the arrow key instead of moving through a list that is
            // not visible, and the typed text stays.
            keypress();
          }

        } else if (lastKey == KeyEvent.VK_ESCAPE) {
          popupMenu.setVisible(false);
        } else if (lastKey == KeyEvent.VK_ENTER) {
          // Enter is handled by the text field's action listener
        }
      }
    });
  }

  public int getMaxRows() {
    return this.maxRows;
  }

  public int getMaxReturns() {
    return this.maxReturns;
  }

  public String getSearchTerm() {
    return this.searchTerm;
  }

  public List<String> getSearchHistory() {
    return this.searchHistory;
  }

  public SearchableField getSearchableField() {
    return searchField;
  }

  public String getText() {
    return textField.getText();
  }

  /**
   * Fires "text" with the old and new values so bound listeners can follow changes made in code.
   */
  public void setText(String t) {
    String old = getText();
    textField.setText(t);
    firePropertyChange("text", old, t);
  }

  public void setMaxRows(int n) {
    int old = maxRows;
    maxRows = n;
    firePropertyChange("maxRows", old, maxRows);
  }

  public void setMaxReturns(int n) {
    int old = maxReturns;
    maxReturns = n;
    firePropertyChange("maxReturns", old, maxReturns);
  }

  public void setSearchTerm(String text) {
    String old = searchTerm;
    searchTerm = text;
    firePropertyChange("searchTerm", old, searchTerm);
  }

  public void setSearchableField(SearchableField comp) {
    SearchableField old = searchField;
    searchField = comp;
    firePropertyChange("searchField", old, searchField);
  }

  /**
   * The list takes the iteration order of the given Set. The old value passed is null, so the
   * change event is fired even when the contents are the same.
   */
  public void populateSearchHistory(Set<String> history) {
    searchHistory.clear();
    searchHistory.addAll(history);

    firePropertyChange("searchHistory", null, searchHistory);
  }

  /**
   * Replaces the candidates; the TreeSet sorts the given list and drops its duplicates.
   */
  public void populateSourceList(List<String> list) {
    sourceList.clear();
    sourceList.addAll(list);

    firePropertyChange("sourceList", null, sourceList);
  }

  /**
   * Rebuilds the suggestions from the current text and reopens the popup. With empty text,
   * resultsList is left untouched, so it still holds the last matches or the history loaded by
   * doSearch.
   */
  private void keypress() {
    String text = textField.getText();
    Iterator<String> iterator = sourceList.iterator();
    if (!text.isEmpty()) {
      resultsList.clear();

      // Stops at maxReturns. With the default 15, typing "c" keeps only the first 15 entries
      // starting with c or C in sorted order.
      while (iterator.hasNext() && (resultsList.size() < maxReturns)) {
        String match = iterator.next();
        if (match.toLowerCase().startsWith(text.toLowerCase())) {
          resultsList.add(match);
        }
      }
    }

    // Hiding first makes the following show use the new preferred size.
    popupMenu.setVisible(false);

    // Skipped until the field has been laid out. The width is the field's width minus 6; the
    // height is rows times cell height, so 20 results with maxRows 15 and 18-pixel cells give 15 *
    // 18 = 270.
    if (textField.getHeight() > 0) {
      scrollPane.setPreferredSize(new Dimension(textField.getWidth() - 6, Math.min(maxRows,
          resultsList.size()) * listBox.getFixedCellHeight()));
    }

    // Shows the popup either for matches of non-empty text, or for an empty field when Down (or
    // the button, which sets lastKey to Down) asked for it.
    if ((!resultsList.isEmpty() && !textField.getText().isEmpty())
        || textField.getText().isEmpty() && lastKey == KeyEvent.VK_DOWN)
      popupMenu.show(textField, 0, textField.getHeight());

    // Marks the key as handled, so caret moves caused later by code do not run the filter again.
    lastKey = -1;
  }

  /**
   * Does nothing for an empty field; otherwise records the term, updates the history and the list,
   * then forwards the term.
   */
  public void doSearch() {
    if (textField.getText().isEmpty()) {
      return;
    }

    setSearchTerm(textField.getText());

    // Removing the term before adding it at index 0 keeps each term once. History [a, b] searched
    // for b becomes [b, a].
    if (searchHistory.contains(searchTerm))
      searchHistory.remove(searchTerm);

    searchHistory.add(0, searchTerm);
    resultsList.clear();
    // Replaces the suggestions with the history, so the next popup on an empty field lists past
    // searches.
    resultsList.addAll(searchHistory);

    popupMenu.setVisible(false);
    if (searchField != null)
      searchField.searchFor(searchTerm);
  }

  /**
   * Shows the placeholder label only while the text field is empty and unfocused.
   */
  @Override
  public void paintChildren(Graphics g) {
    if (exampleLabel != null && textField != null) {
      exampleLabel.setVisible(!textField.hasFocus() && textField.getText().isEmpty());
    }
    super.paintChildren(g);
  }

  private void initComponents() {

    bindingGroup = new BindingGroup();

    scrollPane = new JScrollPane();
    listBox = new JList();
    // Wrapped as observable so the JListBinding notices changes to its contents.
    resultsList = ObservableCollections.observableList(new LinkedList<String>());
    popupMenu = new JPopupMenu();
    caret = new DefaultCaret();
    contextMenu = new ContextMenu();
    button = new JButton();
    exampleLabel = new JLabel();
    textField = new JTextField();

    scrollPane.setBorder(null);
    scrollPane.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
    scrollPane.setViewportBorder(null);
    scrollPane.setAlignmentX(0.0F);

    listBox.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    listBox.setFixedCellHeight(18);
    listBox.setVisibleRowCount(15);

    // READ_WRITE binding of resultsList to listBox, so the list shows the collection's current
    // elements.
    JListBinding jListBinding =
        SwingBindings.createJListBinding(AutoBinding.UpdateStrategy.READ_WRITE, resultsList,
            listBox);
    bindingGroup.addBinding(jListBinding);

    listBox.addMouseListener(new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent evt) {
        listBoxMouseClicked(evt);
      }

      @Override
      public void mouseExited(MouseEvent evt) {
        listBoxMouseExited(evt);
      }
    });
    listBox.addListSelectionListener(new ListSelectionListener() {
      @Override
      public void valueChanged(ListSelectionEvent evt) {
        listBoxValueChanged(evt);
      }
    });
    listBox.addMouseMotionListener(new MouseMotionAdapter() {
      @Override
      public void mouseMoved(MouseEvent evt) {
        listBoxMouseMoved(evt);
      }
    });
    scrollPane.setViewportView(listBox);

    popupMenu.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
    // Not focusable, so the text field keeps keyboard focus while the popup is open and typing
    // continues.
    popupMenu.setFocusable(false);
    popupMenu.setInvoker(textField);
    // Heavyweight popup.
    popupMenu.setLightWeightPopupEnabled(false);

    caret.setBlinkRate(500);
    caret.addChangeListener(new javax.swing.event.ChangeListener() {
      @Override
      public void stateChanged(javax.swing.event.ChangeEvent evt) {
        caretStateChanged(evt);
      }
    });

    contextMenu.setComponentPopupMenu(contextMenu);

    this.setOpaque(false);
    this.setLayout(new java.awt.GridBagLayout());

    button.setIcon(new javax.swing.ImageIcon(getClass().getResource(
        "/toolbox/swing/beanicons/Search-overlay.png"))); // NOI18N
    button.setBorder(null);
    button.setBorderPainted(false);
    button.setContentAreaFilled(false);
    button.setFocusPainted(false);
    button.setFocusable(false);
    // Width 26 matches the right inset of exampleLabel, so the placeholder never runs under the
    // button.
    button.setPreferredSize(new java.awt.Dimension(26, 20));
    button.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        buttonActionPerformed(evt);
      }
    });
    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.EAST;
    add(button, gridBagConstraints);

    exampleLabel.setFont(new java.awt.Font("Segoe UI", Font.ITALIC, 11));
    exampleLabel.setForeground(new java.awt.Color(153, 153, 153));
    exampleLabel.setText("Search");
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
    // The label, button and text field share grid cell (0, 0). These insets place the label 7
    // pixels in from the left and keep it 26 pixels clear of the button at the east edge.
    gridBagConstraints.insets = new Insets(0, 7, 0, 26);
    add(exampleLabel, gridBagConstraints);

    textField.setCaret(caret);
    textField.setComponentPopupMenu(contextMenu);
    textField.setVerifyInputWhenFocusTarget(false);

    // READ_WRITE binding of this panel's font to the text field's font, so setting the font on the
    // component restyles the typed text.
    Binding binding =
        Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, this, ELProperty
            .create("${font}"), textField, BeanProperty.create("font"));
    bindingGroup.addBinding(binding);

    textField.addActionListener(new java.awt.event.ActionListener() {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        textFieldActionPerformed(evt);
      }
    });
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagConstraints.weightx = 1.0;
    add(textField, gridBagConstraints);

    // Activates every binding added above; bindings added after this call would not be bound by
    // it.
    bindingGroup.bind();
  }

  /**
   * Leaving the list with the mouse drops the hover highlight, so Enter then searches the typed
   * text.
   */
  private void listBoxMouseExited(MouseEvent evt) {
    listBox.clearSelection();
  }

  /**
   * Selects the row under the pointer: with 18-pixel cells, y = 40 gives 40 / 18 = row 2.
   */
  private void listBoxMouseMoved(MouseEvent evt) {
    listBox.setSelectedIndex(evt.getY() / listBox.getFixedCellHeight());
  }

  /**
   * With an empty field, sets lastKey to Down so keypress's show condition opens the current list;
   * otherwise it searches.
   */
  private void buttonActionPerformed(ActionEvent evt) {
    if (textField.getText().isEmpty()) {
      lastKey = KeyEvent.VK_DOWN;
      keypress();
    } else
      doSearch();
  }

  /**
   * A row highlighted by arrows or hover replaces the typed text before searching. isShowing is
   * true only while the popup is open.
   */
  private void textFieldActionPerformed(java.awt.event.ActionEvent evt) {
    if (listBox.isShowing() && !listBox.isSelectionEmpty())
      textField.setText((String) listBox.getSelectedValue());
    doSearch();
  }

  /**
   * The clicked value is the hovered row, because mouse movement already selected it.
   */
  private void listBoxMouseClicked(MouseEvent evt) {
    textField.setText((String) listBox.getSelectedValue());
    doSearch();
  }

  private void caretStateChanged(javax.swing.event.ChangeEvent evt) {
    // Re-filters only after keys other than the navigation keys listed here; -1 means the last key
    // has already been handled.
    if (lastKey != -1 && lastKey != KeyEvent.VK_DOWN && lastKey != KeyEvent.VK_UP
        && lastKey != KeyEvent.VK_LEFT && lastKey != KeyEvent.VK_RIGHT && lastKey != KeyEvent.VK_END
        && lastKey != KeyEvent.VK_HOME)
      keypress();
  }

  /**
   * Scrolls the list so an arrow-key selection below the visible rows comes into view.
   */
  private void listBoxValueChanged(ListSelectionEvent evt) {
    listBox.ensureIndexIsVisible(listBox.getSelectedIndex());
  }
}
