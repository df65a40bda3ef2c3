/*
 * An EditText subclass that adds no behaviour of its own: each of its three constructors passes
 * its arguments straight to the matching EditText constructor.
 */
package talvonix.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class CustomCursorEditText extends EditText
{

	public CustomCursorEditText( final Context context )
	{
		super( context );
	}

	public CustomCursorEditText( final Context context, final AttributeSet attrs )
	{
		super( context, attrs );
	}

	public CustomCursorEditText( final Context context, final AttributeSet attrs, final int defStyle )
	{
		super( context, attrs, defStyle );
	}
}
