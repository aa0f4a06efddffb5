package com.star.fablabd.widget;

import android.widget.BaseAdapter;

/**
 * Grid adapter type that the detail screens declare a field of; they never build one.
 */
public abstract class StarProjectGridViewAdapter extends BaseAdapter {
}
