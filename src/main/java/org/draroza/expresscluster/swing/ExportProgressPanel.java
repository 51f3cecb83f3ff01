/*
 * Shows a progress overlay for an export: a translucent backdrop with a 450 by 300 panel in its
 * centre, holding a read-only styled log above a progress status bar that carries an open-folder
 * checkbox and a close button. Callers write to the log through addHeader, addText, addError,
 * append and appendText. Each of these writes into the shared document and scrolls to its end.
 * Callers drive the bar through setInProgress. Beans bindings tie inProgress to the status bar and
 * openFolderOnClose to the checkbox in both directions. Closing hides the root pane's glass pane
 * and, if the option is set, opens the analysis output folder.
 */
package org.draroza.expresscluster.swing;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LinearGradientPaint;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.JViewport;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

import org.draroza.expresscluster.Analysis;
import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;

import toolbox.swing.ComboButton;
import toolbox.swing.GlassPanel;
import toolbox.swing.Panel;
import toolbox.swing.ProgressStatusBar;
import toolbox.swing.borders.DropShadowBorder;
import toolbox.swing.layout.EbbNFlowLayout;
import toolbox.swing.painter.ImagePainter;
import toolbox.swing.painter.SimpleGradientPainter;

public final class ExportProgressPanel extends GlassPanel
{
   /**
    * Starts true only where java.awt.Desktop is available. The checkbox is hidden otherwise, so by
    * default the close handler will not try to open a folder on such platforms.
    */
   private boolean openFolderOnClose = isDesktopSupported();
   private boolean inProgress;
   private Analysis analysis;

   /**
    * clear() replaces this document. Every writer reads this field, so it must always point at the
    * document the text pane shows.
    */
   private DefaultStyledDocument document;
   /**
    * Every document this panel creates is built on this context, so the three styles stay defined
    * after clear().
    */
   private StyleContext context;
   private Style styleNormal;
   private Style styleHeader;
   private Style styleError;
   
   private JCheckBox checkBox;
   private ComboButton closeButton;
   private Box.Filler filler1;
   private SimpleGradientPainter gradientSmoke;
   private Panel panel1;
   private Panel panel2;
   private ProgressStatusBar progressStatusBar;
   private JScrollPane scrollPane;
   private JTextPane textPane;
   private ImagePainter toolbarPainter;
   private BindingGroup bindingGroup;


   public ExportProgressPanel()
   {
      // Must run first because it creates textPane and checkBox, which the lines below use.
      initComponents();

      checkBox.setVisible(isDesktopSupported());

      context     = new StyleContext();
      // All three styles derive from the context's default style and differ only in the attributes
      // set below. Header is bold white, flush left and spaced apart. Normal is light blue and
      // indented 40. Error is bold red Consolas indented 32.
      styleNormal = context.addStyle("normal", context.getStyle("default"));
      styleHeader = context.addStyle("header", context.getStyle("default"));
      styleError  = context.addStyle("error", context.getStyle("default"));

      StyleConstants.setForeground(styleHeader, Color.WHITE);
      StyleConstants.setFontFamily(styleHeader, "Segoe UI");
      StyleConstants.setFontSize(styleHeader, 11);
      StyleConstants.setLeftIndent(styleHeader, 0);
      StyleConstants.setSpaceAbove(styleHeader,12);
      StyleConstants.setSpaceBelow(styleHeader,6);
      StyleConstants.setBold(styleHeader, true);

      StyleConstants.setForeground(styleNormal, new Color(210,225,255));
      StyleConstants.setFontFamily(styleNormal, "Segoe UI");
      StyleConstants.setFontSize(styleNormal, 11);
      StyleConstants.setLeftIndent(styleNormal, 40);
      StyleConstants.setSpaceAbove(styleNormal,0);
      StyleConstants.setSpaceBelow(styleNormal,0);
      StyleConstants.setBold(styleNormal, false);

      StyleConstants.setForeground(styleError, Color.RED);
      StyleConstants.setFontFamily(styleError, "Consolas");
      StyleConstants.setFontSize(styleError, 11);
      StyleConstants.setLeftIndent(styleError, 32);
      StyleConstants.setSpaceAbove(styleError,2);
      StyleConstants.setSpaceBelow(styleError,2);
      StyleConstants.setBold(styleError, true);

      textPane.setStyledDocument(document = new DefaultStyledDocument(context));
   }


   public void addHeader(String text)
   {
      addText(text,styleHeader);
   }


   public void addText(String text)
   {
      addText(text,styleNormal);
   }


   public void addError(String text)
   {
      addText(text,styleError);
   }


   /**
    * Each call becomes its own paragraph. The logical style is set on the paragraph at the current
    * end so that indent and spacing apply, and then the text plus a newline is inserted with the
    * same character style. A failed insert is only printed to standard error, so that line is
    * lost.
    */
   private void addText(String text, Style style)
   {
      try
      {
         document.setLogicalStyle(document.getLength(), style);
         document.insertString(document.getLength(), text + "\n", style);
         scrollToEnd();
      } catch (BadLocationException ex)
      {
         System.err.println(ex.getMessage());
      }
   }


   public void clear()
   {
      // Swaps in an empty document on the same context instead of deleting text, which keeps the
      // styles. The field must be reassigned because every writer uses it.
      textPane.setStyledDocument(document = new DefaultStyledDocument(context));
   }


   /**
    * Inserts with no character attributes and no newline. The text therefore continues the current
    * paragraph and takes its look from that paragraph's logical style.
    */
   public void append(String text)
   {
      try
      {
         document.insertString(document.getLength(), text, null);
         scrollToEnd();
      } catch (BadLocationException ex)
      {
         System.err.println(ex.getMessage());
      }
   }


   /**
    * Like append, it adds no newline, but it forces the end paragraph and the text to the normal
    * style, so several calls build one normal line.
    */
   public void appendText(String text)
   {
      try
      {
         document.setLogicalStyle(document.getLength(), styleNormal);
         document.insertString(document.getLength(), text, styleNormal);
         scrollToEnd();
      } catch (BadLocationException ex)
      {
         System.err.println(ex.getMessage());
      }
   }


   public boolean isDesktopSupported()
   {
      return Desktop.isDesktopSupported();
   }


   public boolean getOpenFolderOnClose()
   {
      return openFolderOnClose;
   }


   public Analysis getAnalysis()
   {
      return analysis;
   }
   
   
   public boolean isInProgress()
   {
      return inProgress;
   }


   public ProgressStatusBar getProgressStatusBar()
   {
      return progressStatusBar;
   }


   /**
    * Firing the change lets the READ_WRITE binding push the value into progressStatusBar.
    * Assigning the field alone would leave the bar unaware.
    */
   public void setInProgress(boolean inProgress)
   {
      boolean oldInProgress = this.inProgress;
      this.inProgress = inProgress;
      firePropertyChange("inProgress", oldInProgress, inProgress);
   }


   /**
    * The close handler reads getOutputPath from this value, so it must be set before the panel is
    * closed with the open-folder option on.
    */
   public void setAnalysis(Analysis value)
   {
      Analysis old = analysis;
      analysis = value;
      firePropertyChange("analysis", old, analysis);
   }


   public void setOpenFolderOnClose(boolean value)
   {
      boolean old = openFolderOnClose;
      openFolderOnClose = value;
      firePropertyChange("openFolderOnClose", old, openFolderOnClose);
   }


   /**
    * Asks the viewport to show a viewport-sized rectangle ending at the text pane's bottom edge.
    * For example, a pane 500 high and a viewport 200 high give a rectangle starting at y 300,
    * which reveals the last 200 pixels.
    */
   private void scrollToEnd()
   {
      JViewport viewport = scrollPane.getViewport();
      Rectangle rectangle = new Rectangle(0, textPane.getHeight() - viewport.getHeight(),
         viewport.getWidth(), viewport.getHeight());
      viewport.scrollRectToVisible(rectangle);
   }


   private void initComponents() {//GEN-BEGIN:initComponents
        // Created first because bindings are added to it as the components are built, and they are
        // all activated together by bind() at the end.
        bindingGroup = new BindingGroup();

        gradientSmoke = new SimpleGradientPainter();
        toolbarPainter = new ImagePainter();
        panel2 = new Panel();
        panel1 = new Panel();
        scrollPane = new JScrollPane();
        textPane = new JTextPane();
        progressStatusBar = new ProgressStatusBar();
        filler1 = new Box.Filler(new Dimension(0, 0), new Dimension(0, 0), new Dimension(32767, 0));
        checkBox = new JCheckBox();
        closeButton = new ComboButton();

        gradientSmoke.setDirection(SimpleGradientPainter.Direction.NORTH);
        gradientSmoke.setGradient(new LinearGradientPaint(
               new Point(0, 0),
               new Point(1, 1),
               new float[] {0.0f, 0.0690608f, 0.15745862f, 0.92955804f, 1.0f},
               new Color[] {new Color(33, 39, 55, 255), new Color(33, 39, 55, 255), new Color(33, 39, 55, 255), new Color(133, 144, 164, 255), new Color(133, 144, 164, 255)}));

        toolbarPainter.setImage(new ImageIcon(getClass().getResource("/toolbox/graphics/images/wmp background1.png")));
        toolbarPainter.setStretch(true);

        // Alpha 136 of 255 leaves the overlay roughly half see-through over the content behind it.
        setBackground(new Color(0, 0, 0, 136));
        setBorder(null);
        setLayout(new GridBagLayout());

        DropShadowBorder dropShadowBorder = new DropShadowBorder();
        dropShadowBorder.setFrameColor(new Color(255, 255, 255));
        dropShadowBorder.setShadowSize(10);
        dropShadowBorder.setShowLeftShadow(true);
        dropShadowBorder.setShowTopShadow(true);
        panel2.setBorder(dropShadowBorder);
        panel2.setOpaque(false);
        panel2.setPainter(gradientSmoke);
        // GridBagLayout with default constraints and zero weights keeps panel2 at this preferred
        // size, centred in the overlay.
        panel2.setPreferredSize(new Dimension(450, 300));
        EbbNFlowLayout panel2Layout = new EbbNFlowLayout();
        panel2Layout.setVgap(2);
        panel2.setLayout(panel2Layout);

        panel1.setOpaque(false);
        EbbNFlowLayout panel1Layout = new EbbNFlowLayout();
        panel1Layout.setInsets(new Insets(6, 6, 6, 6));
        panel1.setLayout(panel1Layout);

        // An always-visible vertical scrollbar keeps the text width from shifting when the log
        // grows past the viewport.
        scrollPane.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

        textPane.setBackground(new Color(0, 0, 0));
        // Read-only, so text enters only through the add and append methods.
        textPane.setEditable(false);
        textPane.setForeground(new Color(255, 255, 255));
        scrollPane.setViewportView(textPane);

        panel1.add(scrollPane);

        panel2.add(panel1);

        progressStatusBar.setPainter(toolbarPainter);
        progressStatusBar.setProgressFormat(ProgressStatusBar.ProgressFormat.FRACTION);
        progressStatusBar.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, new Color(153, 153, 153)));

        // Two-way: setInProgress updates the bar, and a change to the bar's inProgress property is
        // written back here through setInProgress.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, this, ELProperty.create("${inProgress}"), progressStatusBar, BeanProperty.create("inProgress"));
        bindingGroup.addBinding(binding);

        EbbNFlowLayout statusBarLayout = new EbbNFlowLayout();
        statusBarLayout.setOrientation(EbbNFlowLayout.Orientation.HORIZONTAL);
        statusBarLayout.setInsets(new Insets(2, 4, 2, 4));
        progressStatusBar.getContentPanel().setLayout(statusBarLayout);
        // The filler goes in first. With zero minimum and preferred width and a maximum of 32767,
        // it can take spare width ahead of the checkbox and button if the layout grows components
        // towards their maximum.
        progressStatusBar.getContentPanel().add(filler1);

        checkBox.setFont(new Font("Segoe UI", 1, 10));
        checkBox.setForeground(new Color(255, 255, 255));
        checkBox.setText("Open output folder.");
        checkBox.setIcon(new ImageIcon(getClass().getResource("/org/draroza/expresscluster/icons/checkbox-rollover.png")));
        checkBox.setIconTextGap(2);
        checkBox.setPressedIcon(new ImageIcon(getClass().getResource("/org/draroza/expresscluster/icons/checkbox-selected-rollover.png")));
        checkBox.setRolloverIcon(new ImageIcon(getClass().getResource("/org/draroza/expresscluster/icons/checkbox-rollover.png")));
        checkBox.setRolloverSelectedIcon(new ImageIcon(getClass().getResource("/org/draroza/expresscluster/icons/checkbox-selected-rollover.png")));
        checkBox.setSelectedIcon(new ImageIcon(getClass().getResource("/org/draroza/expresscluster/icons/checkbox-selected.png")));

        // Links the checkbox selection and openFolderOnClose both ways, so ticking the box changes
        // what the close handler does.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, this, ELProperty.create("${openFolderOnClose}"), checkBox, BeanProperty.create("selected"));
        bindingGroup.addBinding(binding);

        progressStatusBar.getContentPanel().add(checkBox);

        closeButton.setText("CLOSE");
        closeButton.setFont(new Font("Berlin Sans FB Demi", 1, 11));
        closeButton.setBackgroundB(new Color(26, 51, 26));
        closeButton.setForegroundB(new Color(0, 255, 0));
        closeButton.setPreferredSize(new Dimension(60, 26));
        closeButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                closeButtonActionPerformed(evt);
            }
        });
        progressStatusBar.getContentPanel().add(closeButton);

        panel2.add(progressStatusBar);

        add(panel2, new GridBagConstraints());

        // Bindings start syncing only here, once every component and binding exists. The first
        // sync copies this panel's inProgress and openFolderOnClose values onto the bar and
        // checkbox.
        bindingGroup.bind();
    }//GEN-END:initComponents


   /**
    * This handler and the other mouse handlers below only consume the event, so mouse input
    * reaching the overlay itself triggers nothing.
    */
   @Override
   public void mouseClicked(MouseEvent e)
   {
      e.consume();
   }


   /**
    * Hides the glass pane of this panel's root pane first. The folder is then opened only when
    * openFolderOnClose is set, which requires analysis to have been set.
    */
   private void closeButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_closeButtonActionPerformed
   {//GEN-HEADEREND:event_closeButtonActionPerformed
      (getRootPane().getGlassPane()).setVisible(false);

      if (openFolderOnClose)
      {
         try
         {
            // An IOException from Desktop.open, such as when no application is associated with the
            // path, is shown in a dialog with no owner window.
            Desktop.getDesktop().open(new File(analysis.getOutputPath()));
         } catch (IOException ex)
         {
            JOptionPane.showMessageDialog(null,ex);
         }
      }
   }//GEN-LAST:event_closeButtonActionPerformed


   @Override
   public void mousePressed(MouseEvent e)
   {
      e.consume();
   }


   @Override
   public void mouseReleased(MouseEvent e)
   {
      e.consume();
   }


   @Override
   public void mouseEntered(MouseEvent e)
   {
      e.consume();
   }


   @Override
   public void mouseExited(MouseEvent e)
   {
      e.consume();
   }


   @Override
   public void mouseDragged(MouseEvent e)
   {
      e.consume();
   }


   @Override
   public void mouseMoved(MouseEvent e)
   {
      e.consume();
   }
   
   
}
