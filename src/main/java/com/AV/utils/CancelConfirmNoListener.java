package com.AV.utils;

import android.content.DialogInterface;

final class CancelConfirmNoListener implements DialogInterface.OnClickListener{
	CancelConfirmNoListener(CancelPromptListener p){}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Pressing a dialog button closes the progress dialog, so it is shown again to continue.
		// The dialog is null once the download has ended: then the prompt just closes.
		if(SyncedDownloader.progressDialog!=null)
			SyncedDownloader.progressDialog.show();
	}
}
