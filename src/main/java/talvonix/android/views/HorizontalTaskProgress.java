/*
 * Shows a bar split into green, yellow, red and grey segments whose sizes are LinearLayout weights
 * out of 100, plus a completion label and an arrow. Construction reads the weights, completed
 * percent and colours from XML attributes, then inflates the layout and applies them.
 * readAttributes must run before initViews, because initViews colours and sizes the child views
 * from those fields. Afterwards bindProgress takes a Progress whose values are strings, parses
 * each one to an int, reweights the segments, rewrites the label and shows or hides the arrow.
 */
package talvonix.android.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import talvonix.android.R;
import talvonix.android.api.models.Progress;

public class HorizontalTaskProgress extends LinearLayout
{
	private int      greenWeight;
	private int      yellowWeight;
	private int      redWeight;

	private int      completedPercent;

	private int      greenColor;
	private int      yellowColor;
	private int      redColor;
	private int      greyColor;

	View             greenView;
	View             yellowView;
	View             redView;
	View             greyView;

	TextView         label;

	ImageView        arrow;

	public HorizontalTaskProgress( final Context context )
	{
		this( context, null );
	}

	public HorizontalTaskProgress( final Context context, final AttributeSet attrs )
	{
		this( context, attrs, 0 );
	}

	public HorizontalTaskProgress( final Context context, final AttributeSet attrs, final int defStyle )
	{
		super( context, attrs, defStyle );
		this.readAttributes( context, attrs );
		this.initViews( context );
	}

	/**
	 * Returns 0 for any value Integer.parseInt rejects, such as "12.5", "abc" or null. A missing
	 * or malformed field therefore collapses its segment instead of throwing.
	 */
	private int parseIntOrZero( String value )
	{
		int i = 0;
		try
		{
			i = Integer.parseInt( value );
		}
		catch ( NumberFormatException nfe )
		{
			// not a number: keep 0
		}
		return i;
	}

	private static LinearLayout.LayoutParams createWeightParams( int weight )
	{
		// A zero size with a weight makes LinearLayout share the free space by weight alone, so a
		// weight of 25 out of a total of 100 takes a quarter of it.
		return new LinearLayout.LayoutParams( 0, LayoutParams.WRAP_CONTENT, weight );
	}

	private void applyWeights( int green, int yellow, int red )
	{
		greenWeight = green;
		yellowWeight = yellow;
		redWeight = red;

		greenView.setLayoutParams( createWeightParams( green ) );
		yellowView.setLayoutParams( createWeightParams( yellow ) );
		redView.setLayoutParams( createWeightParams( red ) );

		LayoutParams params = ( LinearLayout.LayoutParams ) greyView.getLayoutParams();
		// Grey takes whatever the other three leave of 100. For example, weights 30, 20 and 10
		// give grey 40. Grey reuses its existing params, changing only the weight.
		params.weight = 100 - ( green + yellow + red );
		greyView.setLayoutParams( params );
	}

	private void applyWeightsAndLabel( int green, int yellow, int red, int completed )
	{
		this.applyWeights( green, yellow, red );
		this.completedPercent = completed;
		this.applyWeights( greenWeight, yellowWeight, redWeight );
		this.setupLabel( completedPercent );
	}

	private void initViews( Context context )
	{
		LayoutInflater.from( context ).inflate( R.layout.horizontal_task_progress, this, true );

		greenView = findViewById( R.id.green );
		greenView.setBackgroundColor( greenColor );
		yellowView = findViewById( R.id.yellow );
		yellowView.setBackgroundColor( yellowColor );
		redView = findViewById( R.id.red );
		redView.setBackgroundColor( redColor );
		greyView = findViewById( R.id.grey );
		greyView.setBackgroundColor( greyColor );
		this.arrow = findViewById( R.id.progress_arrow );

		applyWeights( greenWeight, yellowWeight, redWeight );

		label = findViewById( R.id.progress_label );
		setupLabel( completedPercent );
	}

	private void readAttributes( final Context context, final AttributeSet attrs )
	{

		TypedArray ta = context.obtainStyledAttributes( attrs, R.styleable.HorizontalTaskProgress );
		if ( ta != null )
		{
			greenWeight = ta.getInteger( R.styleable.HorizontalTaskProgress_greenWeight, 0 );
			yellowWeight = ta.getInteger( R.styleable.HorizontalTaskProgress_yellowWeight, 0 );
			redWeight = ta.getInteger( R.styleable.HorizontalTaskProgress_redWeight, 0 );
			// A value of -1 means no completed percent was given; setupLabel then leaves the label
			// empty.
			completedPercent = ta.getInteger( R.styleable.HorizontalTaskProgress_completedPercent, -1 );
			greenColor = ta.getColor( R.styleable.HorizontalTaskProgress_greenColor, Color.parseColor( "#90c046" ) );
			yellowColor = ta.getColor( R.styleable.HorizontalTaskProgress_yellowColor, Color.parseColor( "#f4d936" ) );
			redColor = ta.getColor( R.styleable.HorizontalTaskProgress_redColor, Color.parseColor( "#f96565" ) );
			greyColor = ta.getColor( R.styleable.HorizontalTaskProgress_greyColor, Color.parseColor( "#d9d9d9" ) );
			ta.recycle();
		}
	}

	private void setupLabel( int completed )
	{
		String text = "";
		// Only negative values hide the text, so 0 still shows "0%  completed".
		if ( completed >= 0 )
		{
			text = completed + "%  completed";
		}
		label.setText( text );
	}

	public void bindProgress( Progress progress, boolean isArrowVisible )
	{
		// A null Progress turns the whole bar grey, with weight 100, and shows "0%  completed".
		if ( progress == null )
		{
			this.applyWeightsAndLabel( 0, 0, 0, 0 );
		}
		else
		{
			this.applyWeightsAndLabel( parseIntOrZero( progress.getGreen() ),
			                           parseIntOrZero( progress.getYellow() ), parseIntOrZero( progress.getRed() ),
			                           parseIntOrZero( progress.getCompleted() ) );
		}
		
		// GONE, unlike INVISIBLE, also drops the arrow's space from the layout.
		arrow.setVisibility( isArrowVisible ? VISIBLE : GONE );
		this.invalidate();
	}

	public void setWeights( Progress progress )
	{
		// Binds the same way as bindProgress but always hides the arrow.
		this.bindProgress( progress, false );
	}
}
