/*
 * Shows two integers with a divider between them as three labels laid out left to right in a
 * horizontal flow, all drawn in this panel's font. The numerator and denominator setters keep an
 * int field and the matching label in step. Every setter fires a bound property change so that
 * listeners and bindings can follow it. Spacing and margin are read from and written to the flow
 * layout itself rather than stored here.
 */
package org.draroza.expresscluster.swing;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;

import toolbox.swing.Label;
import toolbox.swing.Panel;
import toolbox.swing.layout.EbbNFlowLayout;

/**
 * This component is designed for displaying a
 * fractional value that is made up of a numerator,
 * denominator any text string to divide the two.
 * The numerator and denominator will be formatted as
 * integers with comma separators.
 */
public final class FractionLabel extends Panel
{
   /**
    * Mirror the values shown, and the labels receive them through setValue.
    */
   private int numerator;
   private int denominator;
   
   private EbbNFlowLayout layout;
   private Label denominatorLabel;
   private Label dividerLabel;
   private Label numeratorLabel;
   
   
   //////////////////////////////////////////////////////////////////////
   //////////////////////// CONSTRUCTORS ////////////////////////////////
   //////////////////////////////////////////////////////////////////////
   
   
   public FractionLabel()
   {
      // The labels must exist before the setters push values into them.
      initComponents();
      setNumerator(0);
      setDenominator(0);
      // Caches the EbbNFlowLayout installed by initComponents. The spacing and margin accessors
      // work on it directly, so a later setLayout call would leave them acting on the old layout.
      layout = (EbbNFlowLayout) getLayout();
   }
   
   
   //////////////////////////////////////////////////////////////////////
   //////////////////////// GETTER METHODS ///////////////////////////////
   //////////////////////////////////////////////////////////////////////


   public int getNumerator()
   {
      return numerator;
   }
   
   
   public int getDenominator()
   {
      return denominator;
   }
   
   
   public String getDividerText()
   {
      return dividerLabel.getText();
   }
   
   
   public Color getDividerColor()
   {
      return dividerLabel.getForeground();
   }
   
   
   public Color getNumeratorColor()
   {
      return numeratorLabel.getForeground();
   }
   
   
   public Color getDenominatorColor()
   {
      return denominatorLabel.getForeground();
   }
   
   
   public int getSpacing()
   {
      return layout.getHgap();
   }
   
   
   public Insets getMargin()
   {
      return layout.getInsets();
   }
   
   
   //////////////////////////////////////////////////////////////////////
   ///////////////////////// SETTER METHODS ///////////////////////////////
   //////////////////////////////////////////////////////////////////////


   public void setMargin(Insets value)
   {
      // The old insets are read before the change so the event carries both values. revalidate
      // makes the container lay out again with the new insets.
      Insets old = layout.getInsets();
      layout.setInsets(value);
      firePropertyChange("margin", old, value);
      revalidate();
   }
   
   
   /**
    * Spacing is the horizontal gap between the three labels, 2 by default.
    */
   public void setSpacing(int value)
   {
      int old = getSpacing();
      layout.setHgap(value);
      firePropertyChange("spacing",old,value);
      revalidate();
   }
   
   
   public void setDividerText(String text)
   {
      String old = dividerLabel.getText();
      dividerLabel.setText(text);
      firePropertyChange("dividerText", old, text);
   }
   
   
   public void setDividerColor(Color fg)
   {
      Color old = dividerLabel.getForeground();
      dividerLabel.setForeground(fg);
      firePropertyChange("dividerColor", old, fg);
   }
   
   
   public void setNumeratorColor(Color fg)
   {
      Color old = numeratorLabel.getForeground();
      numeratorLabel.setForeground(fg);
      firePropertyChange("numeratorColor", old, fg);
   }
   
   
   public void setDenominatorColor(Color fg)
   {
      Color old = denominatorLabel.getForeground();
      denominatorLabel.setForeground(fg);
      firePropertyChange("denominatorColor", old, fg);
   }
   
   
   public void setDenominator(int value)
   {
      int old = denominator;
      denominator = value;
      denominatorLabel.setValue(value);
      // Component.firePropertyChange with ints sends nothing when old and new are equal. The
      // constructor's setDenominator(0) therefore updates the label but fires no event;
      // setNumerator behaves the same way.
      firePropertyChange("denominator", old, value);
   }


   public void setNumerator(int value)
   {
      int old = numerator;
      numerator = value;
      numeratorLabel.setValue(value);
      firePropertyChange("numerator", old, value);
   }
   
   
   /**
    * Label that grabs the font of the parent component.
    */
   private class _Label extends Label
   {
      /**
       * Every label reports the FractionLabel's font, so one setFont on the panel restyles all
       * three. A font set on a label itself is ignored when read through getFont.
       */
      @Override
      public Font getFont()
      {
         return FractionLabel.this.getFont();
      }
   }
   
   
   private void initComponents() {//GEN-BEGIN:initComponents
      numeratorLabel = new _Label();
      dividerLabel = new _Label();
      denominatorLabel = new _Label();

      setOpaque(false);
      setAlignmentX(0.0F);
      setFont(new java.awt.Font("Arial", 1, 11));
      EbbNFlowLayout flowLayout = new EbbNFlowLayout();
      flowLayout.setOrientation(toolbox.swing.layout.EbbNFlowLayout.Orientation.HORIZONTAL);
      flowLayout.setHgap(2);
      // Leaves 6 pixels to the left and right of the labels and none above or below.
      flowLayout.setInsets(new java.awt.Insets(0, 6, 0, 6));
      setLayout(flowLayout);

      numeratorLabel.setText("0");
      // Under the %,d pattern with a comma-grouping locale, a value of 1234567 appears as
      // 1,234,567.
      numeratorLabel.setFormatter("%,d");
      add(numeratorLabel);

      dividerLabel.setText("/");
      add(dividerLabel);

      denominatorLabel.setText("0");
      denominatorLabel.setFormatter("%,d");
      add(denominatorLabel);
   }//GEN-END:initComponents
}
