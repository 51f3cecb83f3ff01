/*
 * Shows a clickable link as an HTML-formatted JLabel. Each setter stores its property, calls
 * formatText to rebuild the HTML text and the foreground color, and then fires a property change.
 * The constructor installs a mouse listener that sets the hover and pressed flags and reformats on
 * each event. A click opens the URL in the system browser and marks the link visited. The flags
 * _isHovered, _isPressed and visited, together with url, are the shared state that decides
 * formatText's output.
 */
package toolbox.swing;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.lang.reflect.Method;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

/**
 *
 *         A class which implements the functionality of a hyperlink label, like
 *         the "website" link in a typical credits screen.
 * 
 */
public class HyperlinkLabel extends JLabel
{

	/**
	 * Link target. When null, the text is drawn in colorNoLink, hover underlining is suppressed
	 * and clicks do nothing. Both constructors replace this initial value.
	 */
	private String url = "http://java.sun.com";
	private String description = "Java.sun.com";
	/**
	 * Foreground colors picked by formatText: colorNoLink when url is null, otherwise colorPressed
	 * while pressed, else colorHover while hovered, else colorVisited once visited, else
	 * colorNormal.
	 */
	private Color colorNormal = new Color(0, 51, 255);
	private Color colorPressed = new Color(255, 0, 0);
	private Color colorVisited = new Color(153, 0, 153);
	private Color colorHover = new Color(30, 100, 255);
	private Color colorNoLink = new Color(0, 0, 0);
	private boolean visited = false;
	private boolean hoverBold = false;
	private boolean hoverUnderline = false;
	private boolean underlined = true;
	private boolean noWrap = true;

	/**
	 * Mouse state set only by the listener from initComponents. It is not exposed as a property
	 * and matters only to formatText.
	 */
	private boolean _isHovered = false;
	private boolean _isPressed = false;

	public HyperlinkLabel()
	{
		this("http://java.sun.com", "Java Homepage");
	}

	/**
	 * initComponents runs first so the mouse listener is present. Each setter then reformats, so
	 * the final HTML reflects both the URL and the title.
	 */
	public HyperlinkLabel(String link, String title)
	{
		initComponents();
		setLinkURL(link);
		setLinkText(title);
	}


	/**
	 * Returns the HTML built by formatText, such as "<html><font
	 * ...><nobr><u>Docs</u></nobr></font></html>", while getLinkText returns only the plain
	 * description.
	 */
	public String getRawText()
	{
		return super.getText();
	}

	public String getLinkURL()
	{
		return url;
	}

	public String getLinkText()
	{
		return description;
	}

	public Color getColorNormal()
	{
		return colorNormal;
	}

	public Color getColorPressed()
	{
		return colorPressed;
	}

	public Color getColorVisited()
	{
		return colorVisited;
	}

	public Color getColorHover()
	{
		return colorHover;
	}

	public Color getColorNoLink()
	{
		return colorNoLink;
	}

	public boolean getVisited()
	{
		return visited;
	}

	public boolean getUnderlined()
	{
		return underlined;
	}

	public boolean getHoverBold()
	{
		return hoverBold;
	}

	public boolean getHoverUnderline()
	{
		return hoverUnderline;
	}

	public boolean getNoWrap()
	{
		return noWrap;
	}

	public void setLinkURL(String link)
	{
		String old = url;
		url = link;
		// The tooltip mirrors the URL so hovering shows the target.
		setToolTipText(link);
		formatText();
		firePropertyChange("linkURL", old, link);
	}

	public void setLinkText(String text)
	{
		String old = description;
		description = text;
		formatText();
		firePropertyChange("linkText", old, text);
	}

	public void setColorNormal(Color c)
	{
		Color old = colorNormal;
		colorNormal = c;
		formatText();
		firePropertyChange("colorNormal", old, c);
	}

	public void setColorVisited(Color c)
	{
		Color old = colorVisited;
		colorVisited = c;
		formatText();
		firePropertyChange("colorVisited", old, c);
	}

	public void setColorNoLink(Color c)
	{
		Color old = colorNoLink;
		colorNoLink = c;
		formatText();
		firePropertyChange("colorNoLink", old, c);
	}

	public void setColorPressed(Color c)
	{
		Color old = colorPressed;
		colorPressed = c;
		formatText();
		firePropertyChange("colorPressed", old, c);
	}

	public void setColorHover(Color c)
	{
		Color old = colorHover;
		colorHover = c;
		formatText();
		firePropertyChange("colorHover", old, c);
	}

	public void setVisited(boolean value)
	{
		boolean old = visited;
		visited = value;
		formatText();
		firePropertyChange("visited", old, value);
	}

	public void setUnderlined(boolean value)
	{
		boolean old = underlined;
		underlined = value;
		formatText();
		firePropertyChange("underlined", old, value);
	}

	public void setHoverBold(boolean value)
	{
		boolean old = hoverBold;
		hoverBold = value;
		formatText();
		firePropertyChange("hoverBold", old, value);
	}

	public void setHoverUnderline(boolean value)
	{
		boolean old = hoverUnderline;
		hoverUnderline = value;
		formatText();
		firePropertyChange("hoverUnderline", old, value);
	}

	public void setNoWrap(boolean value)
	{
		boolean old = noWrap;
		noWrap = value;
		formatText();
		firePropertyChange("noWrap", old, value);
	}

	/*
	 * (non-Javadoc)
	 * @see java.awt.Component#setFont(java.awt.Font)
	 */
	@Override
	public void setFont(Font font)
	{
		// Reformats because formatText copies the font's name, size and style into the HTML.
		super.setFont(font);
		formatText();
	}

	/**
	 * Prepare the label for painting based on properties.
	 */
	public void formatText()
	{
		Font font = getFont();
		String face = font.getFontName();
		int size = font.getSize();
		int style = font.getStyle();

		Color liveColor = _isHovered ? colorHover : (visited ? colorVisited : colorNormal);

		// Underlines when underlined is set, or when hoverUnderline is set, the pointer is over
		// the label and a URL exists. For example, underlined=false, hoverUnderline=true, hovered
		// and url set gives "<u>text</u>".
		String text = (!underlined && (!hoverUnderline || !_isHovered || url == null)) ? description : "<u>" + description
				+ "</u>";
		// Bold only when the font style equals Font.BOLD exactly (bold-italic, style 3, does not
		// match), or when hoverBold applies while hovered.
		text = (style == Font.BOLD || (hoverBold && _isHovered)) ? ("<b>" + text + "</b>") : text;
		text = noWrap ? "<nobr>" + text + "</nobr>" : text;
		text = "<html><font face='" + face + "' weight='" + size + "'>" + text + "</font></html>";

		// A null url takes precedence over pressed, and pressed over hover or visited, so a label
		// without a link never changes color on mouse events.
		setForeground(url == null ? colorNoLink : (_isPressed ? colorPressed : liveColor));
		super.setText(text);
		repaint();
	}

	/**
	 * Open the link in THE DEFAULT web browser.
	 */
	public void openURL()
	{
		openURL(url);
	}
	
	/**
	 * Open the link in THE DEFAULT web browser.
	 * @param url The link to load in the new window/tab
	 */
	public void openURL(String url)
	{
		// The launch method is picked from the os.name prefix. visited becomes true only when the
		// launch call returns without throwing. Any exception, including no browser found, ends in
		// an error dialog. This method does not reformat; formMouseClicked calls formatText
		// afterwards.
		String osName = System.getProperty("os.name");
		try
		{
			if (osName.startsWith("Mac OS"))
			{
				@SuppressWarnings({ "rawtypes" })
				Class fileMgr = Class.forName("com.apple.eio.FileManager");
				@SuppressWarnings("unchecked")
				Method openURL = fileMgr.getDeclaredMethod("openURL", new Class[] { String.class });
				openURL.invoke(null, url);
				visited = true;
			}
			else if (osName.startsWith("Windows"))
			{
				// The URL is appended to one command string, which Runtime.exec splits on
				// whitespace.
				Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler " + url);
				visited = true;
			}
			else
			{ //assume Unix or Linux
				String[] browsers =
				{ "firefox", "opera", "konqueror", "epiphany", "mozilla", "netscape" };
				String browser = null;
				// Probes the candidates in order with which, waiting for each to finish. The first
				// one that exits with status 0 is used and ends the loop.
				for (int count = 0; count < browsers.length && browser == null; count++)
				{
					if (Runtime.getRuntime().exec(new String[]
					{ "which", browsers[count] }).waitFor() == 0)
					{
						browser = browsers[count];
					}
				}
				if (browser == null)
				{
					throw new Exception("Could not find web browser.");
				}
				else
				{
					Runtime.getRuntime().exec(new String[]
					{ browser, url });
					visited = true;
				}
			}
		}
		catch (Exception e)
		{
			JOptionPane.showMessageDialog(null, "Error attempting to launch web browser" + "\n"
					+ e.getLocalizedMessage());
		}
	}

	private void initComponents()
	{

		//======== this ========
		addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseClicked(MouseEvent e)
			{
				formMouseClicked(e);
			}

			@Override
			public void mouseEntered(MouseEvent e)
			{
				formMouseEntered(e);
			}

			@Override
			public void mouseExited(MouseEvent e)
			{
				formMouseExited(e);
			}

			@Override
			public void mousePressed(MouseEvent e)
			{
				formMousePressed(e);
			}

			@Override
			public void mouseReleased(MouseEvent e)
			{
				formMouseReleased(e);
			}
		});
	}

	private void formMouseClicked(MouseEvent e)
	{
		// Without a URL the click is ignored, so visited stays unchanged.
		if (url == null)
		{
			return;
		}
		openURL(url);
		// Reformats so the visited color set by openURL shows at once.
		formatText();
	}

	private void formMouseEntered(MouseEvent e)
	{
		_isHovered = true;
		formatText();
	}

	private void formMouseExited(MouseEvent e)
	{
		_isHovered = false;
		formatText();
	}

	private void formMousePressed(MouseEvent e)
	{
		// The pressed color lasts from press to release.
		_isPressed = true;
		formatText();
	}

	private void formMouseReleased(MouseEvent e)
	{
		_isPressed = false;
		formatText();
	}

}
