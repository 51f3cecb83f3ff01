/*
 * Split button whose main area performs the selected menu item, while a strip pullDownWidth pixels
 * wide on the right, marked by an arrow label and a vertical separator, opens a popup of items.
 * Choosing an item from the popup makes it the selected item, whose icon and text the button then
 * shows. The right margin is widened by pullDownWidth so content stays clear of the strip, which
 * paintComponent lays out on each paint. Popup visibility drives the selected look, and the
 * popup's last hide time keeps the closing press from reopening it.
 */
package toolbox.swing.deprecated;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

public class PulldownMenuButton
    extends JButton
{

    public static final int PUSH_BUTTON = 0;

    public static final int TOGGLE_BUTTON = 1;

    /**
     * These share the values 0 and 1 with PUSH_BUTTON and TOGGLE_BUTTON.
     */
    public static final int BUTTON_PULLDOWN_COMBO = 0;

    public static final int PULLDOWN_ONLY = 1;

    private JMenuItem selectedItem;

    private Insets margin;

    private boolean showSelectionText;

    private boolean flatButtonStyle;

    private boolean alwaysShowDivider;

    private int pullDownWidth;

    private int buttonType;

    /**
     * Event time at which the popup last closed; formMousePressed ignores a press carrying this
     * same time.
     */
    private long popupHiddenAt;

    /**
     * Shared listener that setPopupMenu attaches to each menu item, so choosing an item makes it
     * the selected item.
     */
    private ActionListener selectionListener = new ActionListener()
    {

        public void actionPerformed( ActionEvent evt )
        {

            setSelectedItem( (JMenuItem)evt.getSource() );

        }

    };

    private JMenuItem item1;

    private JMenuItem item2;

    private JMenuItem item3;

    private JLabel label;

    private JPopupMenu popup_menu;

    private JSeparator separator;


    public PulldownMenuButton()
    {

        this.buttonType = PUSH_BUTTON;
        this.margin = new Insets( 2, 2, 2, 2 );
        this.alwaysShowDivider = false;
        this.flatButtonStyle = false;
        this.showSelectionText = true;
        this.pullDownWidth = 12;
        initComponents();
        separator.setVisible( alwaysShowDivider );
        setHorizontalAlignment( showSelectionText ? LEFT : CENTER );
        setPreferredSize( new Dimension( 90, 26 ) );
        setPopupMenu( popup_menu );
        setSelectedItem( item1 );
        // initComponents has already replaced margin with (2, 4, 2, 4) through setMargin, so this
        // call reapplies that value; with pullDownWidth 12 the button's actual margin becomes (2,
        // 4, 2, 16).
        setMargin( margin );
        // The separator and arrow label are children of the button itself and are placed by
        // paintComponent.
        add( separator );
        add( label );

    }


    /**
     * Needs a non-null selectedItem when flag is true, since its text is read.
     */
    public void setShowSelectionText( boolean flag )
    {

        this.showSelectionText = flag;
        setText( showSelectionText ? selectedItem.getText() : "" );
        setHorizontalAlignment( showSelectionText ? LEFT : CENTER );

    }


    public boolean getShowSelectionText()
    {

        return showSelectionText;

    }


    public int getPullDownWidth()
    {

        return this.pullDownWidth;

    }


    /**
     * Reapplies the stored margin so the extra right space follows the new width.
     */
    public void setPullDownWidth( int width )
    {

        this.pullDownWidth = width;
        setMargin( this.margin );

    }


    public boolean getAlwaysShowDivider()
    {

        return this.alwaysShowDivider;

    }


    public void setAlwaysShowDivider( boolean flag )
    {

        this.alwaysShowDivider = flag;
        this.separator.setVisible( alwaysShowDivider );

    }


    public JMenuItem getSelectedItem()
    {

        return this.selectedItem;

    }


    /**
     * item must not be null; its icon is always copied, and its text only when showSelectionText
     * is set.
     */
    public void setSelectedItem( JMenuItem item )
    {

        this.selectedItem = item;
        setIcon( selectedItem.getIcon() );
        setText( showSelectionText ? selectedItem.getText() : "" );

    }


    /**
     * In flat style the content area is filled only while the pointer is over the button, through
     * formMouseEntered and formMouseExited.
     */
    public void setFlatButtonStyle( boolean flag )
    {

        this.flatButtonStyle = flag;
        setContentAreaFilled( !flatButtonStyle );

    }


    public JPopupMenu getPopupMenu()
    {

        return this.popup_menu;

    }


    /**
     * Attaches selectionListener to each JMenuItem that is a direct child of popup and selects the
     * first one found; other children such as separators are skipped. Items added to this popup
     * later get no listener from here.
     */
    public void setPopupMenu( JPopupMenu popup )
    {

        int N = 0;
        this.popup_menu = popup;
        for ( int i = 0; i < popup_menu.getComponentCount(); i++ )
        {
            if ( popup_menu.getComponent( i ) instanceof JMenuItem )
            {
                ( (JMenuItem)popup.getComponent( i ) ).addActionListener( selectionListener );
                // ++N == 1 is true only for the first menu item, so later items do not replace the
                // selection.
                if ( ++N == 1 )
                {
                    setSelectedItem( (JMenuItem)popup.getComponent( i ) );
                }
            }
        }

        // With no menu items the button goes blank and there is no selected item.
        if ( N == 0 )
        {
            selectedItem = null;
            setText( "" );
            setIcon( null );
        }

        // the button shows popup_menu itself, so no component popup menu is set
        super.setComponentPopupMenu( null );

    }


    @Override
    public void setMargin( Insets m )
    {

        this.margin = m;
        // Only the right side is widened; for example with m = (2, 2, 2, 2) and pullDownWidth 12
        // the button gets (2, 2, 2, 14), while margin keeps the unwidened value.
        super.setMargin( new Insets( m.top, m.left, m.bottom, m.right + pullDownWidth ) );

    }


    @Override
    protected void paintComponent( Graphics g )
    {

        // getMargin returns the widened insets, so the offsets below are the part of the insets
        // outside the margin, such as the border thickness.
        Insets insets = getInsets();
        Insets margin = getMargin();

        // space between the insets and the margin on each side
        Insets offset = new Insets( 0, 0, 0, 0 );
        offset.bottom = insets.bottom - margin.bottom;
        offset.top = insets.top - margin.top;
        offset.right = insets.right - margin.right;
        offset.left = insets.left - margin.left;

        // Inside a JToolBar the border and focus are switched off, on every paint.
        if ( getParent() instanceof JToolBar )
        {
            setBorderPainted( false );
            setFocusable( false );
        }

        getBounds();
        // The label fills the strip at the right edge inside the border; for example a width of
        // 90, pullDownWidth 12 and offset.right 2 put it at x = 76.
        label.setBounds( getWidth() - pullDownWidth - offset.right - 0, offset.top, pullDownWidth, getHeight() - offset.bottom - offset.top );
        // The separator shares the label's x and is inset 3 pixels at top and bottom.
        separator.setBounds( getWidth() - pullDownWidth - offset.right - 0, 3, pullDownWidth, getHeight() - 6 );

        // paint button
        super.paintComponent( g );

    }


    /**
     * Creates the popup with an add override that makes each added item select itself when
     * activated, and makes the first JMenuItem the selected item. It then builds the three demo
     * items and wires the mouse handlers. The constructor later passes this popup to setPopupMenu,
     * so each item ends up with two listeners that select it, besides its own action.
     */
    private void initComponents()
    {

        label = new JLabel();
        separator = new JSeparator();
        popup_menu = new JPopupMenu( "TEST" ) {
            @Override
            public JMenuItem add( JMenuItem menuItem )
            {

                menuItem.addActionListener( new ActionListener()
                {

                    public void actionPerformed( ActionEvent evt )
                    {

                        setSelectedItem( (JMenuItem)evt.getSource() );

                    }

                } );

                // Counts the menu items already present; the count is taken before super.add, so
                // it is 0 only for the first item.
                int N = 0;
                for ( int i = 0; i < getComponentCount(); i++ )
                {
                    N += getComponent( i ) instanceof JMenuItem ? 1 : 0;
                }

                if ( N == 0 )
                {
                    setSelectedItem( menuItem );
                }

                return super.add( menuItem );
            }
        };
        item1 = new JMenuItem();
        item2 = new JMenuItem();
        item3 = new JMenuItem();

        label.setHorizontalAlignment( SwingConstants.CENTER );
        label.setIcon( new ImageIcon( getClass().getResource( "/toolbox/swing/resources/down arrow - small.png" ) ) ); // NOI18N
        label.setLabelFor( this );
        label.setFocusable( false );
        label.setHorizontalTextPosition( SwingConstants.CENTER );
        label.setIconTextGap( 0 );
        label.setInheritsPopupMenu( false );
        label.setMaximumSize( new Dimension( 15, 8 ) );
        label.setMinimumSize( new Dimension( 15, 8 ) );
        label.setPreferredSize( new Dimension( 15, 8 ) );
        label.setRequestFocusEnabled( false );
        separator.setOrientation( SwingConstants.VERTICAL );
        separator.setMaximumSize( new Dimension( 15, 32767 ) );
        separator.setMinimumSize( new Dimension( 15, 10 ) );
        separator.setPreferredSize( new Dimension( 15, 10 ) );
        separator.setRequestFocusEnabled( false );

        popup_menu.addPopupMenuListener( new PopupMenuListener()
        {

            public void popupMenuCanceled( PopupMenuEvent evt )
            {

            }


            public void popupMenuWillBecomeInvisible( PopupMenuEvent evt )
            {

                popup_menuPopupMenuWillBecomeInvisible( evt );

            }


            public void popupMenuWillBecomeVisible( PopupMenuEvent evt )
            {

                popup_menuPopupMenuWillBecomeVisible( evt );

            }

        } );

        item1.setIcon( new ImageIcon( getClass().getResource( "/toolbox/icons/save file - small.png" ) ) ); // NOI18N
        item1.setText( "Save" );
        item1.addActionListener( new ActionListener()
        {

            public void actionPerformed( ActionEvent evt )
            {

                item1ActionPerformed( evt );

            }

        } );
        popup_menu.add( item1 );

        item2.setIcon( new ImageIcon( getClass().getResource( "/toolbox/icons/save as - small.png" ) ) ); // NOI18N
        item2.setText( "Save as..." );
        item2.addActionListener( new ActionListener()
        {

            public void actionPerformed( ActionEvent evt )
            {

                item2ActionPerformed( evt );

            }

        } );
        popup_menu.add( item2 );

        item3.setIcon( new ImageIcon( getClass().getResource( "/toolbox/icons/save_all.png" ) ) ); // NOI18N
        item3.setText( "Save all" );
        item3.addActionListener( new ActionListener()
        {

            public void actionPerformed( ActionEvent evt )
            {

                item3ActionPerformed( evt );

            }

        } );
        popup_menu.add( item3 );

        setDefaultCapable( false );
        setFocusPainted( false );
        setHorizontalAlignment( SwingConstants.LEFT );
        setMargin( new Insets( 2, 4, 2, 4 ) );
        addMouseListener( new MouseAdapter()
        {

            @Override
            public void mouseClicked( MouseEvent evt )
            {

                formMouseClicked( evt );

            }


            @Override
            public void mouseEntered( MouseEvent evt )
            {

                formMouseEntered( evt );

            }


            @Override
            public void mouseExited( MouseEvent evt )
            {

                formMouseExited( evt );

            }


            @Override
            public void mousePressed( MouseEvent evt )
            {

                formMousePressed( evt );

            }

        } );
        addMouseMotionListener( new MouseMotionAdapter()
        {

            @Override
            public void mouseMoved( MouseEvent evt )
            {

                formMouseMoved( evt );

            }

        } );
    }


    private void formMouseEntered( MouseEvent evt )
    {

        if ( flatButtonStyle )
        {
            setContentAreaFilled( true );
        }
    }


    private void formMouseExited( MouseEvent evt )
    {

        if ( flatButtonStyle )
        {
            setContentAreaFilled( false );
        }
        if ( alwaysShowDivider == false )
        {
            separator.setVisible( false );
        }
    }


    /**
     * Unless the divider is always shown, it appears while the pointer is over the main area and
     * hides while the pointer is over the strip.
     */
    private void formMouseMoved( MouseEvent evt )
    {

        if ( alwaysShowDivider == false )
        {
            separator.setVisible( evt.getX() < getWidth() - pullDownWidth );
        }
    }


    private void formMousePressed( MouseEvent evt )
    {

        // A left press at or right of the separator's x toggles the popup.
        if ( evt.getButton() == MouseEvent.BUTTON1 && evt.getX() >= separator.getX() )
        {
            if ( popup_menu.isShowing() == false )
            {
                // A press that closes the open popup reaches this handler with the same event time
                // that popupMenuWillBecomeInvisible recorded, so that press does not reopen it.
                if ( evt.getWhen() != popupHiddenAt )
                {
                    popup_menu.show( PulldownMenuButton.this, 0, getHeight() );
                }
            }
            else
            {
                popup_menu.setVisible( false );
            }
        }
    }


    private void formMouseClicked( MouseEvent evt )
    {

        // A left click on the main area triggers the selected item through doClick, which runs its
        // own action and the listeners that reselect it.
        if ( evt.getButton() == MouseEvent.BUTTON1 && evt.getX() < separator.getX() && selectedItem != null )
        {
            // act as if the menu item was clicked
            selectedItem.doClick();
        }
        else
            return;
    }


    private void popup_menuPopupMenuWillBecomeVisible( PopupMenuEvent evt )
    {

        // Keeps the button drawn as selected while its popup is open.
        this.setSelected( true );
    }


    private void popup_menuPopupMenuWillBecomeInvisible( PopupMenuEvent evt )
    {

        // Records the time of the event that is closing the popup, for the check in
        // formMousePressed.
        popupHiddenAt = EventQueue.getMostRecentEventTime();
        this.setSelected( false );
    }


    /**
     * Demo action: shows a dialog anchored to the popup.
     */
    private void item1ActionPerformed( ActionEvent evt )
    {

        JOptionPane.showMessageDialog( popup_menu, "item 1 action performed!" );
    }


    private void item2ActionPerformed( ActionEvent evt )
    {

        JOptionPane.showMessageDialog( popup_menu, "item 2 action performed!" );
    }


    private void item3ActionPerformed( ActionEvent evt )
    {

        JOptionPane.showMessageDialog( popup_menu, "item 3 action performed!" );
    }

}
