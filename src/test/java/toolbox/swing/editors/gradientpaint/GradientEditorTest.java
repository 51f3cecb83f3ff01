/*
 * Stores a linear gradient to an XML node with one editor, reads it into a fresh editor, and
 * checks fractions, colors with alpha, and the generated Java initializer.
 */
package toolbox.swing.editors.gradientpaint;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.awt.LinearGradientPaint;
import java.awt.Point;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

class GradientEditorTest {

    @Test
    void storesTheGradientAsXmlAndReadsItBack() throws Exception {
        // A translucent first stop shows that the alpha survives the round trip.
        Color translucent = new Color(10, 20, 30, 40);
        LinearGradientPaint paint = new LinearGradientPaint(new Point(0, 0), new Point(1, 1),
                new float[] {0f, 0.4f, 1f}, new Color[] {translucent, Color.RED, Color.WHITE});
        GradientEditor editor = new GradientEditor();
        editor.setValue(paint);

        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        // The node is created in an empty document and is read back without being attached to it.
        Node node = editor.storeToXML(doc);
        GradientEditor read = new GradientEditor();
        read.readFromXML(node);

        LinearGradientPaint back = (LinearGradientPaint) read.getValue();
        assertArrayEquals(paint.getFractions(), back.getFractions());
        // Color.equals compares the alpha too.
        assertArrayEquals(paint.getColors(), back.getColors());
        // Each color is written as its packed ARGB int with hasAlpha true; -65536 is opaque red
        // and -1 opaque white, and each fraction gets an f suffix.
        assertEquals("new java.awt.LinearGradientPaint(new java.awt.Point(0,0), new java.awt.Point(1,1), "
                + "new float[]{0.0f,0.4f,1.0f}, new java.awt.Color[]{new java.awt.Color(" + translucent.getRGB()
                + ",true),new java.awt.Color(-65536,true),new java.awt.Color(-1,true)})",
                read.getJavaInitializationString());
    }
}
