/*
 * List adapter base in which every row can be swiped unless getSwipEnableByPosition is overridden.
 */
package com.example.cy.qqxuechestudent.swipe;

import android.widget.BaseAdapter;

public abstract class BaseSwipListAdapter extends BaseAdapter {
	public boolean getSwipEnableByPosition(int position){
		return true;
	}

}
