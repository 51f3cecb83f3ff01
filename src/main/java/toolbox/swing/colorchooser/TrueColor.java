/*
 * Holds a mutable color in its own fields and overrides Color's getters to report those fields,
 * not the values passed to the superclass constructor. Setting an RGB channel recomputes hue
 * (0–359), saturation and brightness (0–100), and setting an HSB component recomputes RGB. Each
 * change fires bound-property events for the changed and derived properties, plus "htmlCode" and
 * "color". RGB setters only run updateHSB and HSB setters only run updateRGB, so the two never
 * call each other in a loop. setColor sets all four channels with _skipRefresh raised, so HSB is
 * derived just once at the end.
 */
package toolbox.swing.colorchooser;

import java.awt.Color;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

/**
 * Mutable color with bound properties for its RGB, alpha and HSB components.
 */
public final class TrueColor extends Color implements Serializable {

    /**
     * Transient, so readObject recreates it; registered listeners do not survive serialization.
     */
    private transient PropertyChangeSupport pcs = new PropertyChangeSupport(this);
    /**
     * While true, both updateHSB and updateRGB return at once.
     */
    private boolean _skipRefresh; // skip the update-hooks
    private int _red;
    private int _green;
    private int _blue;
    private int _alpha;
    private int _hue;
    private int _saturation;
    private int _brightness;


    public TrueColor() {
        this(Color.WHITE);
    }

    public TrueColor(int rgb) {
        this(new Color(rgb, true));
    }

    public TrueColor(Color c) {
        this(c.getRed(), c.getGreen(), c.getBlue(), c.getAlpha());
    }

    public TrueColor(int r, int g, int b) {
        this(r, g, b, 0xFF);
    }

    /**
     * The superclass rejects channels outside 0..255, but its stored value is then ignored;
     * setColor fills the fields that the getters read.
     */
    public TrueColor(int r, int g, int b, int a) {
        super(r, g, b, a);
        setColor(new Color(r, g, b, a));
    }

    public Color getColor() {
        return this;
    }

    public int getHue() {
        return _hue;
    }

    public int getSaturation() {
        return _saturation;
    }

    public int getBrightness() {
        return _brightness;
    }

    public String getHtmlCode() {
        // Formats the ARGB value as eight hex digits and drops the alpha pair; alpha 0x80 with RGB
        // 0x123456 gives "80123456", then "123456".
        return String.format("%08X", getRGB()).substring(2);
    }

    public float getAlphaFloat() {
        return _alpha / 255F;
    }

    public Color getPureHue() {
        return getHSBColor((float) _hue / 359f, 1f, 1f);
    }

    public Color getOpaqueColor() {
        return new Color(_red, _green, _blue, 255);
    }

    @Override
    public int getRGB() {
        // Built from the fields; each mask keeps a channel to 8 bits, so a setter value of 256
        // packs as 0.
        return (((_alpha) & 0xFF) << 24)
                | (((_red) & 0xFF) << 16)
                | (((_green) & 0xFF) << 8)
                | ((_blue) & 0xFF);
    }

    @Override
    public int getRed() {
        return _red;
    }

    @Override
    public int getGreen() {
        return _green;
    }

    @Override
    public int getBlue() {
        return _blue;
    }

    @Override
    public int getAlpha() {
        return _alpha;
    }

    @Override
    public int hashCode() {
        // Hashes the field-packed value, which matches Color.equals since that compares getRGB().
        return getRGB();
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        pcs = new PropertyChangeSupport(this);
    }


    /**
     * Alpha goes first because it takes no part in HSB; the three channel setters skip their HSB
     * update, and updateHSB runs once afterwards.
     */
    public void setColor(Color c) {
        Color old = new Color(_red, _green, _blue, _alpha);
        _skipRefresh = true; // skip updateHSB
        setAlpha(c.getAlpha());
        setRed(c.getRed());
        setGreen(c.getGreen());
        setBlue(c.getBlue());
        _skipRefresh = false;
        updateHSB();
        // updateHSB takes its old code after the channels have changed, so the code event for
        // this change is fired here from the color held before.
        pcs.firePropertyChange("htmlCode", String.format("%08X", old.getRGB()).substring(2), getHtmlCode());
    }

    /**
     * Strips every '#', then parses with Color.decode, which throws NumberFormatException on bad
     * input. The decoded color is opaque, so this also sets alpha to 255; "#FF8000" gives (255,
     * 128, 0, 255).
     */
    public void setHtmlCode(String hexCode) {
        String old = getHtmlCode();
        hexCode = hexCode.replaceAll("#", "");
        Color c = Color.decode("#" + hexCode);
        setColor(c);
        pcs.firePropertyChange("htmlCode", old, getHtmlCode());
    }

    /**
     * No range check here; values outside 0..255 are stored as given and only masked in getRGB.
     */
    public void setRed(int value) {
        int old = _red;
        _red = value;
        pcs.firePropertyChange("red", old, _red);
        updateHSB();
    }

    public void setGreen(int value) {
        int old = _green;
        _green = value;
        pcs.firePropertyChange("green", old, _green);
        updateHSB();
    }

    public void setBlue(int value) {
        int old = _blue;
        _blue = value;
        pcs.firePropertyChange("blue", old, _blue);
        updateHSB();
    }

    /**
     * Alpha has no part in HSB, so nothing is recomputed; both events carry the integer values.
     */
    public void setAlpha(int value) {
        int old = _alpha;
        _alpha = value;
        pcs.firePropertyChange("alpha", old, _alpha);
        pcs.firePropertyChange("alphaFloat", old, _alpha);
    }

    public void setHue(int value) {
        int old = _hue;
        _hue = value;
        pcs.firePropertyChange("hue", old, _hue);
        pcs.firePropertyChange("pureHue", old, _hue);
        updateRGB();
    }

    public void setSaturation(int value) {
        int old = _saturation;
        _saturation = value;
        pcs.firePropertyChange("saturation", old, _saturation);
        updateRGB();
    }

    public void setBrightness(int value) {
        int old = _brightness;
        _brightness = value;
        pcs.firePropertyChange("brightness", old, _brightness);
        updateRGB();
    }


    /**
     * Hue is truncated after scaling by 359 rather than 360; pure red (255, 0, 0) gives hue 0,
     * saturation 100 and brightness 100.
     */
    private void updateHSB() {
        if (_skipRefresh) {
            return;
        }
        float[] hsb = RGBtoHSB(_red, _green, _blue, null);

        int oldH = _hue;
        int oldS = _saturation;
        int oldB = _brightness;
        String oldHtml = getHtmlCode();

        _hue = (int) (hsb[0] * 359);
        _saturation = (int) (hsb[1] * 100);
        _brightness = (int) (hsb[2] * 100);

        pcs.firePropertyChange("hue", oldH, _hue);
        pcs.firePropertyChange("saturation", oldS, _saturation);
        pcs.firePropertyChange("brightness", oldB, _brightness);
        pcs.firePropertyChange("pureHue", oldH, _hue);

        pcs.firePropertyChange("htmlCode", oldHtml, getHtmlCode());
        // The null old value means this event is never suppressed as unchanged.
        pcs.firePropertyChange("color", null, this);
    }

    /**
     * HSB fields are left as set, so rounding in the RGB result does not feed back into them; hue
     * 0, saturation 100 and brightness 100 give (255, 0, 0).
     */
    private void updateRGB() {
        if (_skipRefresh) {
            return;
        }
        float[] rgb = getHSBColor((float) _hue / 359f,
                (float) _saturation / 100, (float) _brightness / 100).getRGBColorComponents(null);

        int oldR = _red;
        int oldG = _green;
        int oldB = _blue;
        String oldHtml = getHtmlCode();

        _red = (int)(rgb[0] * 255);
        _green = (int)(rgb[1] * 255);
        _blue = (int)(rgb[2] * 255);

        pcs.firePropertyChange("red", oldR, _red);
        pcs.firePropertyChange("green", oldG, _green);
        pcs.firePropertyChange("blue", oldB, _blue);
        pcs.firePropertyChange("htmlCode", oldHtml, getHtmlCode());
        pcs.firePropertyChange("color", null, this);
    }


    public void addPropertyChangeListener(PropertyChangeListener listener) {
        pcs.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        pcs.removePropertyChangeListener(listener);
    }
}
