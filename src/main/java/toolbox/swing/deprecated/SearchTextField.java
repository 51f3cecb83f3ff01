/*
 * Text field with a clear button drawn over its right end. Both components sit in grid cell 0, 0,
 * with the button anchored east and 6 pixels in from the right. The button is added first, and
 * Swing paints the lowest child index last, so it appears on top of the field. Caret and key
 * events show the button only while the field holds text, and pressing it empties the field.
 */
package toolbox.swing.deprecated;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeSupport;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

import toolbox.swing.Panel;

public class SearchTextField
    extends Panel
{

    private PropertyChangeSupport changeSupport = new PropertyChangeSupport( this );

    private JButton button;

    private JTextField textField;


    public SearchTextField()
    {

        initComponents();
        button.setVisible( false );

    }


    private void initComponents()
    {

        button = new JButton();
        textField = new JTextField();

        setBorder( null );
        setOpaque( false );

        setLayout( new GridBagLayout() );

        button.setIcon( new ImageIcon( getClass().getResource( "/toolbox/swing/icons/close-rollover-blue.png" ) ) ); // NOI18N
        button.setContentAreaFilled( false );
        // Not focusable, so clicking it leaves focus in the text field.
        button.setFocusable( false );
        button.setMaximumSize( new Dimension( 18, 18 ) );
        button.setMinimumSize( new Dimension( 18, 18 ) );
        button.setPreferredSize( new Dimension( 16, 16 ) );
        button.setPressedIcon( new ImageIcon( getClass().getResource( "/toolbox/swing/icons/close-pressed-blue.png" ) ) ); // NOI18N
        button.addActionListener( new ActionListener()
        {

            public void actionPerformed( ActionEvent evt )
            {

                buttonActionPerformed( evt );

            }

        } );
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = GridBagConstraints.RELATIVE;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets( 0, 0, 0, 6 );
        add( button, gridBagConstraints );

        // The 20-pixel right margin keeps typed text from running under the 16-pixel button.
        textField.setMargin( new Insets( 0, 0, 0, 20 ) );
        textField.setPreferredSize( new Dimension( 90, 26 ) );
        textField.addCaretListener( new CaretListener()
        {

            public void caretUpdate( CaretEvent evt )
            {

                textFieldCaretUpdate( evt );

            }

        } );
        textField.addKeyListener( new KeyAdapter()
        {

            @Override
            public void keyTyped( KeyEvent evt )
            {

                textFieldKeyTyped( evt );

            }

        } );
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add( textField, gridBagConstraints );

    }


    /**
     * Key listeners run before the typed character reaches the document, so this sees the text as
     * it was; the caret listener catches the change after insertion.
     */
    private void textFieldKeyTyped( KeyEvent evt )
    {

        if ( button == null || textField == null )
            return;
        button.setVisible( !textField.getText().isEmpty() );
    }


    /**
     * Caret events follow edits that move the caret, so this keeps the button's visibility in step
     * with the text.
     */
    private void textFieldCaretUpdate( CaretEvent evt )
    {

        if ( button == null || textField == null )
            return;
        button.setVisible( !textField.getText().isEmpty() );
    }


    private void buttonActionPerformed( ActionEvent evt )
    {

        if ( button == null || textField == null )
            return;
        // Empties the field; the button's visibility is then updated only through the text field's
        // listeners.
        textField.setText( "" );
    }
}
