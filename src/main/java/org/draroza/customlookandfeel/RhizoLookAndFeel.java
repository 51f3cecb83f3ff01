/*
 * Customizes the Nimbus look and feel by editing its UI defaults table. The no-argument
 * constructor takes Nimbus's table once and overwrites base colors, the font, margins, borders,
 * file chooser icons and per-state painters for menus, scroll bars, check boxes and trees.
 * getDefaults then hands back that same table instead of a fresh one. initialize wraps Nimbus's
 * style factory so that DefaultSynthStyle instances get the font stored under "defaultFont". Keys
 * follow the Nimbus form Component:Subregion[State].property, so each override applies only to the
 * named component state.
 */
package org.draroza.customlookandfeel;

import javax.swing.plaf.nimbus.NimbusLookAndFeel;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.UIDefaults;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.synth.Region;
import javax.swing.plaf.synth.SynthStyle;
import javax.swing.plaf.synth.SynthStyleFactory;

import org.draroza.customlookandfeel.painters.SolidBackgroundPainter;
import org.draroza.customlookandfeel.painters.checkbox.CheckBoxPainter;
import org.draroza.customlookandfeel.painters.menubar.MenuBarPainter;
import org.draroza.customlookandfeel.painters.menuitem.MenuItemPainter;
import org.draroza.customlookandfeel.painters.scrollbar.ScrollBarButtonPainter;
import org.draroza.customlookandfeel.painters.scrollbar.ScrollBarThumbPainter;
import org.draroza.customlookandfeel.painters.scrollbar.ScrollBarTrackPainter;
import org.draroza.customlookandfeel.painters.tree.TreePainter;

import sun.swing.plaf.synth.DefaultSynthStyle;

public class RhizoLookAndFeel extends NimbusLookAndFeel {
    /**
     * Arial, plain, 11 point; set only by initDefaults, which also stores it in the table wrapped
     * as a FontUIResource.
     */
    private Font defaultFont;
    /**
     * Table returned by getDefaults: the customized Nimbus table with the no-argument constructor,
     * or exactly what the caller passed to the other constructor.
     */
    private UIDefaults uiDefaults;

    /**
     * Builds the customized table at construction, so every later getDefaults call returns the
     * same already-edited object.
     */
    public RhizoLookAndFeel() {
        this.initDefaults();
    }

    /**
     * Adopts the given table as is: initDefaults does not run, so none of the overrides below are
     * applied and defaultFont stays null.
     */
    public RhizoLookAndFeel(UIDefaults uiDefaults) {
        this.uiDefaults = uiDefaults;
    }

    /**
     * Shared instances are built first so several keys point at one object; menuItemPainter serves
     * menu, menu item, check box item and radio item hover states, and popupBorder serves both
     * Menu and PopupMenu.
     */
    private void initDefaults() {
        Border popupBorder = new CompoundBorder(new BevelBorder(BevelBorder.RAISED), new EmptyBorder(3,3,3,3));
        SolidBackgroundPainter shadowPainter = new SolidBackgroundPainter(new Color(57, 105, 138));
        SolidBackgroundPainter menuBackgroundPainter = new SolidBackgroundPainter(new Color(108, 118, 129));
        MenuItemPainter menuItemPainter = new MenuItemPainter();

        // Calls the superclass explicitly, because this class's getDefaults returns the field,
        // which is still null at this point.
        this.uiDefaults = super.getDefaults();

        //set the default font
        defaultFont = new Font("Arial", Font.PLAIN, 11);

        // Nimbus derives many secondary colors from these primary keys, so changing them shifts
        // the palette of most components.
        uiDefaults.put("control", new Color(0xeeeeee));
        uiDefaults.put("nimbusOrange", new Color(0, 30, 150));
        uiDefaults.put("nimbusBase", new Color(95, 122, 150));
        // Wrapping in FontUIResource marks the font as a look-and-feel default rather than one set
        // by the application; initialize reads this key back and casts it to Font.
        uiDefaults.put("defaultFont", new FontUIResource(defaultFont));

        // Insets are top, left, bottom, right: 6 px above and below the label, 8 px on each side.
        uiDefaults.put("Button.contentMargins", new Insets(6, 8, 6, 8));

        // UIDefaults.put with a null value removes the key, so the divider has no background
        // painter in these two states.
        uiDefaults.put("SplitPane:SplitPaneDivider[Enabled].backgroundPainter", null);
        uiDefaults.put("SplitPane:SplitPaneDivider[Focused].backgroundPainter", null);

        uiDefaults.put("MenuBar[Enabled].backgroundPainter", new MenuBarPainter());

        //menu
        uiDefaults.put("MenuBar:Menu[Selected].backgroundPainter", menuBackgroundPainter);
        // Same border object as PopupMenu: raised bevel plus 3 px of padding per side.
        uiDefaults.put("Menu.border", popupBorder);
        // 2 px above and below, 12 px left and right; menu items get the same margins.
        uiDefaults.put("Menu.contentMargins", new Insets(2, 12, 2, 12));
        //menu item
        uiDefaults.put("Menu[Enabled+Selected].backgroundPainter", menuItemPainter);
        uiDefaults.put("MenuItem.contentMargins", new Insets(2, 12, 2, 12));
        uiDefaults.put("MenuItem[MouseOver].textForeground", Color.WHITE);
        uiDefaults.put("MenuItem[MouseOver].backgroundPainter", menuItemPainter);

        uiDefaults.put("CheckBoxMenuItem[MouseOver+Selected].backgroundPainter", menuItemPainter);
        uiDefaults.put("CheckBoxMenuItem[MouseOver].backgroundPainter", menuItemPainter);

        uiDefaults.put("RadioButtonMenuItem[MouseOver+Selected].backgroundPainter", menuItemPainter);
        uiDefaults.put("RadioButtonMenuItem[MouseOver].backgroundPainter", menuItemPainter);

        //popup
        uiDefaults.put("PopupMenu.border", popupBorder);
        // 5 px above and below, 4 px left and right, inside the bevel border.
        uiDefaults.put("PopupMenu.contentMargins", new Insets(5, 4, 5, 4));

        //TextPane
        uiDefaults.put("TextPane[Selected].backgroundPainter", new SolidBackgroundPainter(null));
        uiDefaults.put("TextPane[Enabled].backgroundPainter", new SolidBackgroundPainter(null));

        //FileChooser icons
        uiDefaults.put("FileChooser.detailsViewIcon", new ImageIcon(this.getClass().getResource("/org/draroza/customlookandfeel/icons/details.png")));
        uiDefaults.put("FileChooser.listViewIcon", new ImageIcon(this.getClass().getResource("/org/draroza/customlookandfeel/icons/listview.png")));
        uiDefaults.put("FileChooser.directoryIcon", new ImageIcon(this.getClass().getResource("/org/draroza/customlookandfeel/icons/folder.png")));
        uiDefaults.put("FileChooser.floppyDriveIcon", new ImageIcon(this.getClass().getResource("/org/draroza/customlookandfeel/icons/floppydrive.png")));
        uiDefaults.put("FileChooser.hardDriveIcon", new ImageIcon(this.getClass().getResource("/org/draroza/customlookandfeel/icons/drive.png")));
        uiDefaults.put("FileChooser.homeFolderIcon", new ImageIcon(this.getClass().getResource("/org/draroza/customlookandfeel/icons/home.png")));
        uiDefaults.put("FileChooser.newFolderIcon", new ImageIcon(this.getClass().getResource("/org/draroza/customlookandfeel/icons/folder_new.png")));
        uiDefaults.put("FileChooser.upFolderIcon", new ImageIcon(this.getClass().getResource("/org/draroza/customlookandfeel/icons/folder_up.png")));

        //Scrollbar
        uiDefaults.put("ScrollBar:\"ScrollBar.button\".size", 24);
        uiDefaults.put("ScrollBar:\"ScrollBar.button\"[Enabled].foregroundPainter", new ScrollBarButtonPainter(ScrollBarButtonPainter.State.ENABLED));
        // MouseOver reuses the ENABLED state, so hovering leaves the arrow buttons unchanged; only
        // Pressed draws differently.
        uiDefaults.put("ScrollBar:\"ScrollBar.button\"[MouseOver].foregroundPainter", new ScrollBarButtonPainter(ScrollBarButtonPainter.State.ENABLED));
        uiDefaults.put("ScrollBar:\"ScrollBar.button\"[Pressed].foregroundPainter", new ScrollBarButtonPainter(ScrollBarButtonPainter.State.PRESSED));

        // Unlike the buttons, the thumb has a distinct painter state for each of enabled, hover
        // and pressed.
        uiDefaults.put("ScrollBar:ScrollBarThumb[Enabled].backgroundPainter", new ScrollBarThumbPainter(ScrollBarThumbPainter.State.ENABLED));
        uiDefaults.put("ScrollBar:ScrollBarThumb[MouseOver].backgroundPainter", new ScrollBarThumbPainter(ScrollBarThumbPainter.State.MOUSEOVER));
        uiDefaults.put("ScrollBar:ScrollBarThumb[Pressed].backgroundPainter", new ScrollBarThumbPainter(ScrollBarThumbPainter.State.PRESSED));

        uiDefaults.put("ScrollBar:ScrollBarTrack[Enabled].backgroundPainter", new ScrollBarTrackPainter(ScrollBarTrackPainter.State.ENABLED));
        uiDefaults.put("ScrollBar:ScrollBarTrack[Disabled].backgroundPainter", new ScrollBarTrackPainter(ScrollBarTrackPainter.State.DISABLED));

        //CheckBox
        uiDefaults.put("CheckBox[Enabled].iconPainter", new CheckBoxPainter(CheckBoxPainter.State.ENABLED));
        uiDefaults.put("CheckBox[Focused].iconPainter", new CheckBoxPainter(CheckBoxPainter.State.ENABLED));

        uiDefaults.put("CheckBox[Selected].iconPainter", new CheckBoxPainter(CheckBoxPainter.State.SELECTED_ENABLED));
        uiDefaults.put("CheckBox[Focused+Selected].iconPainter", new CheckBoxPainter(CheckBoxPainter.State.SELECTED_ENABLED));

        uiDefaults.put("CheckBox[MouseOver].iconPainter", new CheckBoxPainter(CheckBoxPainter.State.ROLLOVER));
        uiDefaults.put("CheckBox[Focused+MouseOver].iconPainter", new CheckBoxPainter(CheckBoxPainter.State.ROLLOVER));

        uiDefaults.put("CheckBox[MouseOver+Selected].iconPainter", new CheckBoxPainter(CheckBoxPainter.State.ROLLOVER_SELECTED));
        uiDefaults.put("CheckBox[Focused+MouseOver+Selected].iconPainter", new CheckBoxPainter(CheckBoxPainter.State.ROLLOVER_SELECTED));

        uiDefaults.put("CheckBox[Disabled].iconPainter", new CheckBoxPainter(CheckBoxPainter.State.DISABLED));
        uiDefaults.put("CheckBox[Disabled+Selected].iconPainter", new CheckBoxPainter(CheckBoxPainter.State.SELECTED_DISABLED));

        uiDefaults.put("CheckBox[Pressed].iconPainter", new CheckBoxPainter(CheckBoxPainter.State.PRESSED));
        uiDefaults.put("CheckBox[Focused+Pressed].iconPainter", new CheckBoxPainter(CheckBoxPainter.State.PRESSED));

        uiDefaults.put("CheckBox[Pressed+Selected].iconPainter", new CheckBoxPainter(CheckBoxPainter.State.PRESSED_SELECTED));
        uiDefaults.put("CheckBox[Focused+Pressed+Selected].iconPainter", new CheckBoxPainter(CheckBoxPainter.State.PRESSED_SELECTED));

        //Tree
        uiDefaults.put("Tree.contentMargins", new Insets(1, 5, 1, 2));
        // Child indents in pixels; the two values together set how far each tree level shifts
        // right.
        uiDefaults.put("Tree.rightChildIndent", 10);
        uiDefaults.put("Tree.leftChildIndent", 6);
        // Icons come from TreePainter constants; the painters below supply drawing for the enabled
        // and enabled+selected states only.
        uiDefaults.put("Tree.collapsedIcon", TreePainter.ICON_COLLAPSED);
        uiDefaults.put("Tree.expandedIcon", TreePainter.ICON_EXPANDED);

        uiDefaults.put("Tree[Enabled].collapsedIconPainter", new TreePainter(TreePainter.State.COLLAPSED));
        uiDefaults.put("Tree[Enabled].expandedIconPainter", new TreePainter(TreePainter.State.EXPANDED));
        uiDefaults.put("Tree[Enabled+Selected].collapsedIconPainter", new TreePainter(TreePainter.State.COLLAPSED_SELECTED));
        uiDefaults.put("Tree[Enabled+Selected].expandedIconPainter", new TreePainter(TreePainter.State.EXPANDED_SELECTED));
    }

    /**
     * Returns the stored table instead of building a new one as Nimbus does, so edits made by any
     * caller persist across calls.
     */
    @Override
    public UIDefaults getDefaults() {
        return this.uiDefaults;
    }

    @Override
    public void initialize() {
        // Must run first: Nimbus installs its own style factory here, and that factory is what
        // gets captured and wrapped below.
        super.initialize();
        final SynthStyleFactory oldFactory = this.getStyleFactory();
        this.setStyleFactory(new SynthStyleFactory() {

            @Override
            public SynthStyle getStyle(JComponent component, Region region) {
                // Delegates style lookup to Nimbus's factory, then overrides the font; the font is
                // read from the table on each call, so a later change to "defaultFont" affects
                // styles fetched afterwards.
                SynthStyle s = oldFactory.getStyle(component, region);
                // Only DefaultSynthStyle exposes setFont; other style types pass through
                // unchanged.
                if (s instanceof DefaultSynthStyle) {
                    ((DefaultSynthStyle)s).setFont((Font)RhizoLookAndFeel.this.getDefaults().get("defaultFont"));
                }

                return s;
            }

        });
    }
}
