/*
 * Yes button of the prompt opened from a showDialog dialog: it cancels the running download
 * through that prompt's downloader.
 */
package com.AV.utils;

import android.content.DialogInterface;

final class ProgressCancelYesListener implements DialogInterface.OnClickListener{
	private ProgressCancelPromptListener parent;
	ProgressCancelYesListener(ProgressCancelPromptListener parent){
		this.parent = parent;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		parent.downloader.CancelDownload();
		return;
	}
}
