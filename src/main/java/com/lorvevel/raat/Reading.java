package com.lorvevel.raat;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

public class Reading extends Activity implements View.OnClickListener {

	/**
	 * Must equal the highest pN drawable; the tests page up to p37.
	 */
	private static final int PAGES = 37;
	/**
	 * Starts at 1 to match the image shown on open, which the tests expect to be p1.
	 */
	private int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.reading);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.next).setOnClickListener(this);
	}
	// Pages p1 ... p37 in number order; back on the first page and next on the last leave it shown
	public void onClick(View view){
		// Any view other than next counts as a step back.
		int wanted = page + (view.getId() == R.id.next ? 1 : -1);
		if (wanted >= 1 && wanted <= PAGES) {
			page = wanted;
			((ImageView) findViewById(R.id.main_image)).setImageResource(
					getResources().getIdentifier("p" + page, "drawable", getPackageName()));
		}
	}
}
