/*
 * Subclasses supply createView, building an Android View from a Context.
 */
package com.star.fablabd.widget;

import android.content.Context;
import android.view.View;

public abstract class AbstractView {

	public AbstractView() {
		super();
	}

	public abstract  View createView(Context context);
}
