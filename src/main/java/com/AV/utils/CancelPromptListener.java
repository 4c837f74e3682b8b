/*
 * Answers the progress dialog's Cancel button with a confirm AlertDialog built on the downloader's
 * context. Yes cancels the download through the downloader; No shows the progress dialog again,
 * since a button press closed it.
 */
package com.AV.utils;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class CancelPromptListener implements DialogInterface.OnClickListener {
	final SyncedDownloader downloader;

	CancelPromptListener(final SyncedDownloader downloader) {
		this.downloader=downloader;
	}


	@Override
	public final void onClick(DialogInterface dialog, int which) {
		final AlertDialog ad = new AlertDialog.Builder(downloader.context).create();
		ad.setTitle("Download Cancel");
		try{
			ad.setMessage("Are you sure to cancel download. Press no to continue download.");
		}
		catch(Exception err){
			err.printStackTrace();
		}
		ad.setButton("Yes", new CancelConfirmYesListener(this));
		ad.setButton2("No", new CancelConfirmNoListener(this));
		ad.show();
	}

}
