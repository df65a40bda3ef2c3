package talvonix.android.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import talvonix.android.R;
import talvonix.android.logging.Logger;

/**
 * This class renders justified HTML text in a WebView. The class wraps the text inside a minimal HTML template
 * thereby allowing some level of styling. The style may be controlled by using custom attributes:
 * <ul>
 * <li>the HTML text to justify</li>
 * <li>the text color (default value is black)</li>
 * <li>the WebView background color (default value is transparent)</li>
 * <li>the text size (default is 12)</li>
 * </ul>
 * 
 */
public class JustifiedWebView extends WebView
{
	/**
	 * Custom logger for this class
	 */
	private static Logger logger = Logger.forClass( null );

	/**
	 * Template for the HTML that is rendered in the WebView
	 */
	private String        htmlTemplate = "<html><body style='text-align:justify;color:rgba(%s);font-size:%dpx;margin: 0px 0px 0px 0px;'>%s</body></html>";

	/**
	 * The HTML text shown in the view
	 */
	private String        text;

	/**
	 * The WebView background color
	 */
	private int           backgroundColor;

	/**
	 * HTML text color
	 */
	private int           textColor;

	/**
	 * HTML text size
	 */
	private int           textSize;

	/**
	 * Constructor for the JustifiedWebView class
	 * 
	 * @param context Context object for the view
	 * @param attrs Attribute object containing the style parameters
	 */
	public JustifiedWebView( final Context context, final AttributeSet attrs )
	{
		super( context, attrs );
		readAttributes( attrs );
	}

	/**
	 * Constructor for the JustifiedWebView Class
	 * 
	 * @param context Context object for the view
	 * @param attrs Attribute object containing the style parameters
	 * @param defStyle Default style passed on to the WebView
	 */
	public JustifiedWebView( final Context context, final AttributeSet attrs, final int defStyle )
	{
		super( context, attrs, defStyle );
		readAttributes( attrs );
	}

	/**
	 * Helper method that translates an AARRGGBB value Android style to the r,g,b,a values of a CSS rgba()
	 *
	 * @param color A color integer value in AARRGGBB Android style
	 * @return The decimal components as "r,g,b,a", with alpha from 0 to 1 as CSS takes it
	 */
	private String toCssRgba( int color )
	{
		// "%08x" always yields eight hex digits, alpha first, because negative ints print as two's
		// complement. Opaque black 0xFF000000 gives "ff000000", returned as "0,0,0,1.0".
		String s = String.format( "%08x", color );

		int a = Integer.parseInt( s.substring( 0, 2 ), 16 );
		int r = Integer.parseInt( s.substring( 2, 4 ), 16 );
		int g = Integer.parseInt( s.substring( 4, 6 ), 16 );
		int b = Integer.parseInt( s.substring( 6, 8 ), 16 );

		// Reordered from Android's ARGB to the r,g,b,a order of the template's rgba(); alpha is scaled
		// from 0-255 to 0-1, written with a point whatever the locale.
		return String.format( "%d,%d,%d,%s", r, g, b, a / 255f );
	}

	/**
	 * Updates the HTML of the WebView according to the parameters.
	 */
	@SuppressLint ("NewApi")
	private void updateHtml()
	{
		// Nothing is loaded while text is null; readAttributes and setText store "" instead of
		// null.
		if ( this.text != null )
		{
			// The text goes into the body as markup, without escaping.
			this.loadDataWithBaseURL( null,
			                          String.format( htmlTemplate, toCssRgba( this.textColor ), this.textSize, text ),
			                          "text/html", "utf-8", null );
		}
		// Must call super: this class's own setBackgroundColor calls updateHtml, so calling it
		// here would recurse without end.
		super.setBackgroundColor( this.backgroundColor );

		// setLayerType exists only from Honeycomb on; the check keeps older devices from calling
		// it.
		if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB )
		{
			setLayerType( View.LAYER_TYPE_SOFTWARE, null );
		}
	}

	/**
	 * Binds the attributes to the view.
	 * 
	 * @param attrs Attributes object passed in the constructor
	 */
	private void readAttributes( final AttributeSet attrs )
	{
		TypedArray ta = getContext().obtainStyledAttributes( attrs, R.styleable.JustifiedWebView );
		if ( null != ta )
		{
			String text = ta.getString( R.styleable.JustifiedWebView_htmlText );
			this.text = ( text == null ) ? "" : text;

			this.textColor = ta.getColor( R.styleable.JustifiedWebView_htmlTextColor, Color.BLACK );
			this.backgroundColor = ta.getColor( R.styleable.JustifiedWebView_htmlBackgroundColor, Color.TRANSPARENT );
			// Used as CSS pixels in the template, with no density scaling.
			this.textSize = ta.getInt( R.styleable.JustifiedWebView_htmlTextSize, 12 );

			ta.recycle();
		}
		setWebChromeClient( new WebChromeClient() );
		// Every setter below re-renders the whole page through updateHtml.
		updateHtml();
	}

	/**
	 * Returns the text
	 * 
	 * @return The HTML text displayed in the view
	 */
	public String getText()
	{
		return this.text;
	}

	/**
	 * Sets the WebView background color
	 */
	@Override
	public void setBackgroundColor( int color )
	{
		this.backgroundColor = color;
		updateHtml();
	}

	/**
	 * Set the text to render in the view.
	 * 
	 * @param text The HTML content to set as text
	 */
	public void setText( String text )
	{
		this.text = ( text == null ) ? "" : text;
		updateHtml();
	}

	/**
	 * Sets the text color of the HTML.
	 * 
	 * @param color The color to use as the HTML text color
	 */
	public void setTextColor( int color )
	{
		this.textColor = color;
		updateHtml();
	}

	/**
	 * Sets the text size in pixels of the HTML
	 * 
	 * @param textSize The integer pixel count to use as text size in the HTML
	 */
	public void setTextSize( int textSize )
	{
		this.textSize = textSize;
		updateHtml();
	}
}
