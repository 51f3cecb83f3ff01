/*
 * Makes each scroll-value change stamp the current time into the ClusterRenderer's lastRotation
 * field, and zeroes that field when an adjustment ends. Block and unit increments are set to 40
 * and 8. Both overrides dereference the renderer, so it must be set before the value changes.
 */
package org.draroza.expresscluster.swing;

import javax.swing.JScrollBar;

import org.draroza.expresscluster.renderers.ClusterRenderer;

public class ScrollBar extends JScrollBar {

    private ClusterRenderer clusterRenderer;

    /** Creates new form ScrollBar */
    public ScrollBar() {
        initComponents();
    }

    public ClusterRenderer getClusterRenderer() { return clusterRenderer; }

    public void setClusterRenderer(ClusterRenderer value) {
        ClusterRenderer old = clusterRenderer;
        clusterRenderer = value;
        firePropertyChange("clusterRenderer", old, clusterRenderer);
    }



    @Override
    public void setValue(int n) {
        super.setValue(n);
        clusterRenderer.lastRotation = System.currentTimeMillis();
    }

    @Override
    public void setValueIsAdjusting(boolean b) {
        // The field is zeroed before the superclass is told that adjusting has ended.
        if(!b)
            clusterRenderer.lastRotation=0;
        super.setValueIsAdjusting(b);
    }





    private void initComponents() {//GEN-BEGIN:initComponents
        // Set properties
        this.setBlockIncrement(40);
        this.setUnitIncrement(8);
    }//GEN-END:initComponents

}
