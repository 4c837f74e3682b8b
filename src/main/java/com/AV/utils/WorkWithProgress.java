/*
 * Callback taking an int code together with a Context.
 */
package com.AV.utils;

import android.content.Context;

public interface WorkWithProgress {

	public abstract void workWilldone(int dCode,Context context);

}
