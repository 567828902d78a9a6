/*
 * Base activity whose doPositiveClick closes the activity with finish().
 */
package ixrafen.com.scontisubitopro.activity.base;

import android.support.v4.app.FragmentActivity;

public abstract class BaseFragmentActivity extends FragmentActivity 
{	
	public void doPositiveClick()
	{
		finish();
	}
}
