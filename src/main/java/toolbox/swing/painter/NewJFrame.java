/*
 * A demo window that stacks a pinstripe painter, a checkerboard painter and a gradient painter in
 * one CompositePainter. It shows that composite inside a blue flow-layout panel and also uses it
 * as the background painter of a second panel. initComponents builds everything once, from the
 * constructor, and packs the frame to its preferred size.
 */
package toolbox.swing.painter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.LinearGradientPaint;
import java.awt.Point;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JFrame;
import javax.swing.UnsupportedLookAndFeelException;

import toolbox.swing.Panel;

public class NewJFrame extends JFrame
{
    private CheckerBoardPainter checkerBoardPainter1;
    private CompositePainter compositePainter1;
    private Panel panel1;
    private Panel panel2;
    private PinstripePainter pinstripePainter1;
    private SimpleGradientPainter simpleGradientPainter1;

    /**
     * Creates an instance of this class
     */
    public NewJFrame()
    {
        initComponents();
    }

    /**
     * Builds the painters and panels of the frame.
     */
    private void initComponents()
    {
        panel2 = new Panel();
        compositePainter1 = new CompositePainter();
        pinstripePainter1 = new PinstripePainter();
        checkerBoardPainter1 = new CheckerBoardPainter();
        simpleGradientPainter1 = new SimpleGradientPainter();
        panel1 = new Panel();

        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);

        panel2.setBackground(new Color(43, 105, 255));
        panel2.setLayout(new FlowLayout());


        compositePainter1.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        compositePainter1.add(pinstripePainter1);

        // Sets the checkerboard's B alpha to 0.3 before it joins the stack.
        checkerBoardPainter1.setAlphaB(0.3F);
        compositePainter1.add(checkerBoardPainter1);

        
        // The colors come from packed ARGB ints with hasAlpha set to true, so each int's top byte
        // is taken as its alpha.
        simpleGradientPainter1.setGradient(new LinearGradientPaint(new Point(0, 0),new Point(1, 1),new float[] {0f, 1f},new Color[] {new Color(15790325, true), new Color(-3618611, true)}));
        compositePainter1.add(simpleGradientPainter1);

        panel2.add(compositePainter1);

        
        // The same composite object is both a child of panel2 and the painter of panel1.
        panel1.setPainter(compositePainter1);

        GroupLayout panel1Layout = new GroupLayout(panel1);
        panel1.setLayout(panel1Layout);
        // panel1 has no children, so these gaps alone give it a preferred size of 664 by 77 that
        // can stretch up to Short.MAX_VALUE.
        panel1Layout.setHorizontalGroup
        (
            panel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 664, 32767)
        );
        panel1Layout.setVerticalGroup
        (
            panel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 77, 32767)
        );

        panel2.add(panel1);

        getContentPane().add(panel2, BorderLayout.CENTER);

        pack();
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) throws UnsupportedLookAndFeelException
    {

        // The frame is created and shown on the event dispatch thread.
        EventQueue.invokeLater(new Runnable()
        {
            @Override
            public void run()
            {
                new NewJFrame().setVisible(true);
            }
        });
    }

}
