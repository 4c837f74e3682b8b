/*
 * Same confirm prompt, used for the Cancel button of dialogs built by showDialog: Yes cancels the
 * download through the downloader, and No shows the current progress dialog again.
 */
package com.AV.utils;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class ProgressCancelPromptListener implements DialogInterface.OnClickListener {
	final SyncedDownloader downloader;

	ProgressCancelPromptListener(final SyncedDownloader downloader) {
		this.downloader=downloader;
	}


	@Override
	public final void onClick(DialogInterface dialog, int which) {
		final AlertDialog ad = new AlertDialog.Builder(downloader.context).create();
		ad.setTitle("Download Cancel");
		try{
		ad.setMessage("Are you sure to cancel download. Press no to continue download.");
		} catch (Exception err) {
			err.printStackTrace();
		}
		ad.setButton("Yes", new ProgressCancelYesListener(this));
		ad.setButton2("No", new ProgressCancelNoListener(this));
		ad.show();
	}

}
