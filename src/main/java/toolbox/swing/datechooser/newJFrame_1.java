/*
 * Demo window that opens a frame holding one DateChooser and exits the program when the frame
 * closes.
 */
package toolbox.swing.datechooser;

import java.awt.FlowLayout;

import javax.swing.JFrame;

import toolbox.swing.MainFrame;

public class newJFrame_1
    extends MainFrame
{

    private DateChooser dateChooser11;


    public newJFrame_1()
    {

        initComponents();

    }


    private void initComponents()
    {

        dateChooser11 = new DateChooser();

        setDefaultCloseOperation( JFrame.EXIT_ON_CLOSE );

        getContentPane().setLayout( new FlowLayout() );

        getContentPane().add( dateChooser11 );

        pack();

    }


    public static void main( String args[] )
    {

        // Creating and showing the frame is queued on the event dispatch thread, where Swing
        // components are meant to be built.
        java.awt.EventQueue.invokeLater( new Runnable()
        {

            public void run()
            {

                new newJFrame_1().setVisible( true );

            }

        } );

    }

}
