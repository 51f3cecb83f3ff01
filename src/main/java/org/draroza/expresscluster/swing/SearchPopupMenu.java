/*
 * Offers three actions on the selected row of the table that opened the menu: search the other
 * clusters for the row's annotation through a SearchField, open an NCBI gene search for the
 * annotation, or open a NetAffx lookup for the probe ID. Each time the menu opens, it copies the
 * probe ID from column 0 and the annotation from column 1 into bound properties. Beans Binding
 * then writes those values into the HTML labels of the items. Hover handlers turn an item's text
 * white, and the NCBI icon white as well. Exit and menu-hide handlers turn them back to black.
 */
package org.draroza.expresscluster.swing;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.event.PopupMenuEvent;

import org.jdesktop.beansbinding.BindingGroup;

import toolbox.swing.SearchField;

public class SearchPopupMenu extends JPopupMenu {

    /*
     * URLs
     */
    private final static String NCBI="http://www.ncbi.nlm.nih.gov/gene?term=";
    /**
     * The row value is URL-encoded and appended to these query prefixes.
     */
    private final static String NETAFFX="https://www.affymetrix.com/LinkServlet?probeset=";

    /*
     * Icons
     */
    private final static Icon NCBI_BLACK= new ImageIcon(SearchPopupMenu.class.getResource("/org/draroza/expresscluster/icons/ncbi-black.png"));
    /**
     * NCBI_WHITE is shown only while the pointer is over the NCBI item; NCBI_BLACK is shown at all
     * other times.
     */
    private final static Icon NCBI_WHITE= new ImageIcon(SearchPopupMenu.class.getResource("/org/draroza/expresscluster/icons/ncbi-white.png"));

    /**
     * The clusters action uses this field without checking it, so setSearchField must be called
     * before that item can be chosen.
     */
    private SearchField searchField;
    private String probeID;
    private String annotation;
    /**
     * Reassigned to the invoking table each time the menu opens; it is only read inside that
     * handler.
     */
    private JTable table;
    private JMenuItem menuItem_clusters;
    private JMenuItem menuItem_ncbi;
    private JMenuItem menuItem_netaffx;
    private javax.swing.JPopupMenu.Separator separator;
    /**
     * Holds the three auto-bindings from this menu's annotation and probeID properties to the
     * items' text; they are activated together at the end of initComponents.
     */
    private BindingGroup bindingGroup;
    
    /** Creates new form SearchPopupMenu */
    public SearchPopupMenu() {
        initComponents();
    }
        
    public String getAnnotation() { return annotation; }
    public String getProbeID() { return probeID; }

    public SearchField getSearchField() { return searchField; }

    public void setSearchField(SearchField value) {
        SearchField old = searchField;
        searchField = value;
        firePropertyChange("searchField", old, value);
    }

    /**
     * The property change fired here is what makes the bindings rewrite the item labels. Example:
     * setAnnotation("X") sets the NCBI item's text to "<html>Search for <b><u>X</u></b> on
     * NCBI...</html>".
     */
    public void setAnnotation(String value) {
        String old = annotation;
        annotation = value;
        firePropertyChange("annotation", old, value);
    }

    public void setProbeID(String value) {
        String old = probeID;
        probeID = value;
        firePropertyChange("probeID", old, value);
    }
    
     /**
     * Open a URL using default browser.
     */
    private void openWebPage(String url) {
        if(Desktop.isDesktopSupported())
        {
            try {
                URI uri= new URI(url);
                Desktop.getDesktop().browse(uri);
            } catch (Exception ex) {
                JOptionPane.showMessageDialog(this, "Cannot launch browser.", "Error", JOptionPane.ERROR_MESSAGE);
            }
        }
        else
        {
            JOptionPane.showMessageDialog(this, "Cannot launch browser.", "Error", JOptionPane.ERROR_MESSAGE);
        }
    }
    
    /**
     * Each item gets its icon, label binding, hover listener and action listener in turn and is
     * then added in display order. bind() runs last, once all three items exist.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        bindingGroup = new BindingGroup();

        menuItem_clusters = new JMenuItem();
        separator = new JPopupMenu.Separator();
        menuItem_ncbi = new JMenuItem();
        menuItem_netaffx = new JMenuItem();

        addPopupMenuListener(new javax.swing.event.PopupMenuListener() {
            public void popupMenuCanceled(javax.swing.event.PopupMenuEvent evt) {
            }
            public void popupMenuWillBecomeInvisible(javax.swing.event.PopupMenuEvent evt) {
                formPopupMenuWillBecomeInvisible(evt);
            }
            public void popupMenuWillBecomeVisible(javax.swing.event.PopupMenuEvent evt) {
                formPopupMenuWillBecomeVisible(evt);
            }
        });

        menuItem_clusters.setIcon(new ImageIcon(getClass().getResource("/org/draroza/expresscluster/icons/search.png")));
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, this, org.jdesktop.beansbinding.ELProperty.create("<html>Find <b><u>${annotation}</u></b> in other clusters...</html>"), menuItem_clusters, org.jdesktop.beansbinding.BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        menuItem_clusters.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                menuItem_clustersMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                menuItem_clustersMouseExited(evt);
            }
        });
        menuItem_clusters.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItem_clustersActionPerformed(evt);
            }
        });

        add(menuItem_clusters);
        // Separates the in-application search from the two web searches.
        add(separator);

        menuItem_ncbi.setIcon(new ImageIcon(getClass().getResource("/org/draroza/expresscluster/icons/ncbi-black.png")));
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, this, org.jdesktop.beansbinding.ELProperty.create("<html>Search for <b><u>${annotation}</u></b> on NCBI...</html>"), menuItem_ncbi, org.jdesktop.beansbinding.BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        menuItem_ncbi.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                menuItem_ncbiMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                menuItem_ncbiMouseExited(evt);
            }
        });
        menuItem_ncbi.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItem_ncbiActionPerformed(evt);
            }
        });

        add(menuItem_ncbi);

        // Unlike the NCBI item, this item keeps one icon in both hover states.
        menuItem_netaffx.setIcon(new ImageIcon(getClass().getResource("/org/draroza/expresscluster/icons/www.png")));
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, this, org.jdesktop.beansbinding.ELProperty.create("<html>Search for probe ID: <b><u>${probeID}</u></b> on NetAffx...</html>"), menuItem_netaffx, org.jdesktop.beansbinding.BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        menuItem_netaffx.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                menuItem_netaffxMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                menuItem_netaffxMouseExited(evt);
            }
        });
        menuItem_netaffx.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItem_netaffxActionPerformed(evt);
            }
        });

        add(menuItem_netaffx);

        bindingGroup.bind();
    }//GEN-END:initComponents

    /**
     * Both cells are cast to String, so columns 0 and 1 must hold String values or null. Any other
     * invoker gets the literal placeholder "<null>" for both properties.
     */
    private void formPopupMenuWillBecomeVisible(PopupMenuEvent evt) {//GEN-FIRST:event_formPopupMenuWillBecomeVisible
        if(getInvoker() instanceof JTable)
        {
            table= (JTable) getInvoker();
            setProbeID((String) table.getValueAt(table.getSelectedRow(), 0));
            setAnnotation ((String) table.getValueAt(table.getSelectedRow(), 1));
        }
        else
        {
            setProbeID("<null>");
            setAnnotation("<null>");
        }
    }//GEN-LAST:event_formPopupMenuWillBecomeVisible

    /**
     * Resets every item to its unhighlighted look, so a menu that closes while an item is
     * highlighted reopens unhighlighted.
     */
    private void formPopupMenuWillBecomeInvisible(PopupMenuEvent evt) {//GEN-FIRST:event_formPopupMenuWillBecomeInvisible
        menuItem_clusters.setForeground(Color.BLACK);
        menuItem_netaffx.setForeground(Color.BLACK);
        menuItem_ncbi.setForeground(Color.BLACK);
        menuItem_ncbi.setIcon(NCBI_BLACK);
    }//GEN-LAST:event_formPopupMenuWillBecomeInvisible

    private void menuItem_clustersMouseEntered(MouseEvent evt) {//GEN-FIRST:event_menuItem_clustersMouseEntered
        menuItem_clusters.setForeground(Color.WHITE);
    }//GEN-LAST:event_menuItem_clustersMouseEntered

    private void menuItem_clustersMouseExited(MouseEvent evt) {//GEN-FIRST:event_menuItem_clustersMouseExited
        menuItem_clusters.setForeground(Color.BLACK);
    }//GEN-LAST:event_menuItem_clustersMouseExited

    /**
     * Besides the text colour, the NCBI item also swaps to its white icon while hovered.
     */
    private void menuItem_ncbiMouseEntered(MouseEvent evt) {//GEN-FIRST:event_menuItem_ncbiMouseEntered
        menuItem_ncbi.setForeground(Color.WHITE);
        menuItem_ncbi.setIcon(NCBI_WHITE);
    }//GEN-LAST:event_menuItem_ncbiMouseEntered

    private void menuItem_ncbiMouseExited(MouseEvent evt) {//GEN-FIRST:event_menuItem_ncbiMouseExited
        menuItem_ncbi.setForeground(Color.BLACK);
        menuItem_ncbi.setIcon(NCBI_BLACK);
    }//GEN-LAST:event_menuItem_ncbiMouseExited

    private void menuItem_netaffxMouseEntered(MouseEvent evt) {//GEN-FIRST:event_menuItem_netaffxMouseEntered
        menuItem_netaffx.setForeground(Color.WHITE);
    }//GEN-LAST:event_menuItem_netaffxMouseEntered

    private void menuItem_netaffxMouseExited(MouseEvent evt) {//GEN-FIRST:event_menuItem_netaffxMouseExited
        menuItem_netaffx.setForeground(Color.BLACK);
    }//GEN-LAST:event_menuItem_netaffxMouseExited

    /**
     * Copies the current annotation into the search field and then starts that field's search.
     */
    private void menuItem_clustersActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menuItem_clustersActionPerformed
        searchField.setText(annotation);
        searchField.doSearch();
    }//GEN-LAST:event_menuItem_clustersActionPerformed

    private void menuItem_ncbiActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menuItem_ncbiActionPerformed
        // URLEncoder form-encodes the annotation as UTF-8, so spaces become '+'. Example: "ABC 1"
        // is appended to the NCBI prefix as "ABC+1".
        openWebPage(NCBI+URLEncoder.encode(annotation, StandardCharsets.UTF_8));
    }//GEN-LAST:event_menuItem_ncbiActionPerformed

    private void menuItem_netaffxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menuItem_netaffxActionPerformed
        // Works the same way for the probe ID, appended to the NetAffx prefix.
        openWebPage(NETAFFX+URLEncoder.encode(probeID, StandardCharsets.UTF_8));
    }//GEN-LAST:event_menuItem_netaffxActionPerformed
}
