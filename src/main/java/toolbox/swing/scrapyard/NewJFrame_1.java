/*
 * Shows a demo window that builds several toolbox components and stacks them in a content pane
 * laid out with EbbNFlowLayout. The constructor runs initComponents, which creates every field,
 * configures it, adds it to the window and packs the frame. Only after that does the constructor
 * add file filters to the chooser. main creates and shows the window on the event dispatch thread.
 */
package toolbox.swing.scrapyard;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;
import javax.swing.filechooser.FileNameExtensionFilter;

import toolbox.swing.CheckBox;
import toolbox.swing.ComboBox;
import toolbox.swing.ComboButton;
import toolbox.swing.FileChooser;
import toolbox.swing.MainFrame;
import toolbox.swing.Panel;
import toolbox.swing.ProgressBar;
import toolbox.swing.ProgressStatusBar;
import toolbox.swing.ToggleButton;
import toolbox.swing.ToolBar;
import toolbox.swing.layout.EbbNFlowLayout;
import toolbox.swing.painter.ImagePainter;

/**
 * The sandbox for exercising and testing components.
 * 
 */
public class NewJFrame_1 extends MainFrame {

	/**
	 * All of these are assigned in initComponents, so any constructor code that uses them has to
	 * come after that call.
	 */
	private CheckBox checkBox1;
	private ComboBox comboBox1;
	private ComboButton comboButton1;
	private ComboButton comboButton2;
	private FileChooser fileChooser;

	private Box.Filler filler1;
	private Box.Filler filler2;

	private JMenuItem jMenuItem1;
	private JMenuItem jMenuItem2;
	private JPopupMenu jPopupMenu1;
	private JToolBar jToolBar1;
	private Panel panel1;
	private ProgressBar progressBar1;
	private ProgressStatusBar progressStatusBar1;
	private ToggleButton toggleButton1;
	private ToolBar toolBar1;
	private ImagePainter toolbarPainter;

	public NewJFrame_1() {
		super();
		initComponents();

		// The JPEG filter becomes the selected filter and PNG is added as a second choice; since
		// initComponents turns off the accept-all filter, only these two are offered.
		FileNameExtensionFilter jpegFilter = new FileNameExtensionFilter( "JPEG Image (*.jpg, *.jpeg)", "jpg", "jpeg");
		FileNameExtensionFilter pngFilter = new FileNameExtensionFilter( "PortableNetwork Graphics (*.png)", "png");
		this.fileChooser.setFileFilter( jpegFilter);
		this.fileChooser.addChoosableFileFilter( pngFilter);

		this.comboBox1.setStretchComponentToContents( true);
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 * 
	 */
	private void initComponents() {
		this.fileChooser = new FileChooser();
		this.jPopupMenu1 = new JPopupMenu();
		this.jMenuItem1 = new JMenuItem();
		this.jMenuItem2 = new JMenuItem();
		this.toolbarPainter = new ImagePainter();
		this.toolBar1 = new ToolBar();
		this.comboBox1 = new ComboBox();
		// Starts at zero size but may grow horizontally up to 32767 pixels, so it can take up
		// spare width in the tool bar.
		this.filler2 = new Box.Filler( new Dimension( 0, 0), new Dimension( 0, 0), new Dimension( 32767, 0));
		this.checkBox1 = new CheckBox();
		this.panel1 = new Panel();
		this.comboButton1 = new ComboButton();
		this.toggleButton1 = new ToggleButton();
		this.filler1 = new Box.Filler( new Dimension( 0, 0), new Dimension( 0, 0), new Dimension( 32767, 0));
		this.jToolBar1 = new JToolBar();
		this.comboButton2 = new ComboButton();
		this.progressBar1 = new ProgressBar();
		this.progressStatusBar1 = new ProgressStatusBar();
		this.fileChooser.setAcceptAllFileFilterUsed( false);
		this.fileChooser.setDialogType( 1);
		this.jMenuItem1.setText( "jMenuItem1");
		// The same popup menu is later given to both comboButton1 and toggleButton1.
		this.jPopupMenu1.add( this.jMenuItem1);
		this.jMenuItem2.setText( "jMenuItem2");
		this.jPopupMenu1.add( this.jMenuItem2);
		// The image is looked up by an absolute classpath path; the file name contains a space,
		// which must match the resource exactly.
		this.toolbarPainter.setImage( new ImageIcon( this.getClass().getResource( "/toolbox/graphics/images/wmp background1.png")));
		this.toolbarPainter.setStretch( true);
		this.setDefaultCloseOperation( javax.swing.WindowConstants.EXIT_ON_CLOSE);
		this.getContentPane().setLayout( new EbbNFlowLayout());
		// Draws a one-pixel gray line along the bottom edge only.
		this.toolBar1.setBorder( BorderFactory.createMatteBorder( 0, 0, 1, 0, new Color( 153, 153, 153)));
		this.toolBar1.setRollover( false);
		this.toolBar1.setMargin( new Insets( 5, 5, 5, 5));
		// The model below has eight entries, so the drop-down list shows five rows and scrolls to
		// reach the rest.
		this.comboBox1.setMaximumRowCount( 5);
		this.comboBox1.setModel( new DefaultComboBoxModel<>( new String[] { "this is a test", "of the emergency", "broadcast system", "blahhhhhhhhhhhhhh!!!!!", "example", "class MyComboBoxPopupListener implements", "MyComboBoxPopupListener () {", "super();" }));
		this.comboBox1.setStretchComponentToContents( true);
		this.comboBox1.setAlignmentX( 0.0F);
		this.comboBox1.setPreferredSize( new Dimension( 120, 24));
		this.toolBar1.add( comboBox1);
		this.toolBar1.add( filler2);
		this.checkBox1.setText( "checkBox1");
		this.checkBox1.setFocusable( false);
		this.toolBar1.add( checkBox1);
		this.getContentPane().add( toolBar1);
		this.panel1.setPreferredSize( new Dimension( 500, 100));
		this.panel1.setLayout( new EbbNFlowLayout());
		this.comboButton1.setText( "comboButton1");
		this.comboButton1.setActionMenu( this.jPopupMenu1);
		// Setting the minimum, maximum and preferred sizes to the same value fixes the button at
		// 120 by 22.
		this.comboButton1.setMaximumSize( new Dimension( 120, 22));
		this.comboButton1.setMinimumSize( new Dimension( 120, 22));
		this.comboButton1.setPreferredSize( new Dimension( 120, 22));
		this.panel1.add( this.comboButton1);
		this.toggleButton1.setButtonType( ToggleButton.ButtonType.POPUP_TRIGGER);
		this.toggleButton1.setPopupMenu( this.jPopupMenu1);
		this.toggleButton1.setPreferredSize( new Dimension( 70, 20));
		this.panel1.add( this.toggleButton1);
		this.panel1.add( this.filler1);
		this.jToolBar1.setRollover( true);
		this.panel1.add( this.jToolBar1);
		this.comboButton2.setText( "comboButton2");
		this.panel1.add( this.comboButton2);
		this.getContentPane().add( this.panel1);
		this.progressBar1.setAlignmentX( 0.0F);
		this.progressBar1.setStringFormat("Sending %d / %d");
		this.getContentPane().add( this.progressBar1);
		// A separate horizontal layout for the status bar's content panel, distinct from the one
		// used by the window.
		EbbNFlowLayout ebbNFlowLayout2 = new EbbNFlowLayout();
		ebbNFlowLayout2.setOrientation( EbbNFlowLayout.Orientation.HORIZONTAL);
		this.progressStatusBar1.getContentPanel().setLayout( ebbNFlowLayout2);
		this.getContentPane().add( this.progressStatusBar1);
		// Sizes the frame to its components' preferred sizes, so it must run after every add
		// above.
		this.pack();
	}

	public static void main( String args[]) {
		// Creating and showing the frame through invokeLater keeps all Swing work on the event
		// dispatch thread.
		EventQueue.invokeLater( new Runnable() {
			@Override
			public void run() {
				new NewJFrame_1().setVisible( true);
			}
		});
	}
}
