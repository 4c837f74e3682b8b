package com.AV.utils;

/**
 * Implemented by the context handed to SyncedDownloader; it gets the final status of a download
 * (SyncedDownloader.COMPLETE, CANCELLED or ERROR).
 */
public interface DownloadCallback {

	public void downloadResponse(int status);

}
