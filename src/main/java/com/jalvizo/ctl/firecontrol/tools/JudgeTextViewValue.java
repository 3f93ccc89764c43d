/*
 * Shows a string in a TextView, showing nothing when the string is the literal text "null".
 */
package com.jalvizo.ctl.firecontrol.tools;

import android.widget.TextView;

public class JudgeTextViewValue {
	
	public JudgeTextViewValue(TextView textView,String value)
	{
		// Compares against the four-character word, not a null reference, so value itself must be
		// non-null.
		boolean isNull=value.equals("null");
		
		if(isNull)
		{
			textView.setText("");
		}
		else
		{
			textView.setText(value);	
		}		
	}
}
