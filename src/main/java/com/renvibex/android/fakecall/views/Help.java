package com.renvibex.android.fakecall.views;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;

import com.renvibex.android.fakecall.R;
import com.renvibex.android.fakecall.views.adapters.HelpPageAdapter;

import org.taptwo.android.widget.CircleFlowIndicator;
import org.taptwo.android.widget.ViewFlow;

/**
 * This class is used to display an help about how to use the application <br>
 * <br>
 * 
 */
public class Help extends Activity
{
	// The context of the application
	private Activity context;
	// The adapter used to display the pages
	private HelpPageAdapter pageAdapter;
	// The view pager
	protected ViewFlow vpgHelp;
	// The indicator for the pager
	protected CircleFlowIndicator vpgHelpIndicator;

	/**
	 * The onAttachedToWindow event for the Help screen <br>
	 * <br>
	 * 
	 * @see android.app.Activity#onAttachedToWindow()
	 */
	@Override
	public void onAttachedToWindow()
	{
		// Asks for 8 bits per colour channel for the window, so PNG gradients keep their full
		// colour depth.
		super.onAttachedToWindow();
		// This line is used to receive every color in a png picture
		getWindow().setFormat(PixelFormat.RGBA_8888);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
		vpgHelp = (ViewFlow) findViewById(R.id.vpgHelp);
		vpgHelpIndicator = (CircleFlowIndicator) findViewById(R.id.vpgHelpIndicator);
		findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				btnBackClicked();
			}
		});
		initActivity();
	}

	/**
	 * The init activity method <br>
	 * <br>
	 */
	public void initActivity()
	{
		// The context
		context = this;
		// The adapter for the view pager
		pageAdapter = new HelpPageAdapter(context);
		// The view pager
		vpgHelp.setAdapter(pageAdapter);
		// Both vpgHelp and vpgHelpIndicator must be assigned before this method runs, or these
		// calls throw.
		vpgHelp.setFlowIndicator(vpgHelpIndicator);
	}

	/**
	 * The event for the button back <br>
	 * <br>
	 */
	public void btnBackClicked()
	{
		// Finish the current activity
		context.finish();
		// Must follow finish() directly to replace the default closing animation with the fade.
		overridePendingTransition(R.anim.common_alpha_in, R.anim.common_alpha_out);
	}

}
