/*
 * Runs downloads on a background thread, fetching each URL in turn into a file and keeping all
 * state in the shared SyncedDownloader: the file index, size, byte count and status. Progress goes
 * through publishProgress to the static progress dialog on the UI thread. A cancel from the UI
 * thread only sets status, which the read loop checks. When the task ends, onPostExecute drops the
 * dialog and hands the final status to the context, which must implement DownloadCallback.
 */
package com.AV.utils;

import static com.AV.utils.SyncedDownloader.CANCELLED;
import static com.AV.utils.SyncedDownloader.COMPLETE;
import static com.AV.utils.SyncedDownloader.DOWNLOADING;
import static com.AV.utils.SyncedDownloader.ERROR;

import android.os.AsyncTask;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

final class DownloadTask extends AsyncTask{

	private static final int MAX_BUFFER_SIZE = 1024;

	private SyncedDownloader downloader;

	DownloadTask(SyncedDownloader downloader){
		this.downloader= downloader;
	}


	/**
	 * Stops at the first file that ends in ERROR or CANCELLED and returns 0; it returns 100 only
	 * when every file finished, and an empty list counts as an error. onPostExecute reports
	 * status, not this value.
	 */
	private Long downloadAll(String... urlStrings) {

		downloader.totalFiles = urlStrings.length;
		if(downloader.totalFiles > 0){
			for(int i=0;i < downloader.totalFiles;i++){
				try {
					downloader.fileIndex = i;
					downloader.url = new URL(urlStrings[i]);
					// Per-file reset: size -1 lets downloadFile take the new length, and
					// downloaded 0 makes the Range request start at byte 0.
					downloader.size=-1;
					downloader.downloaded=0;
					downloader.status=DOWNLOADING;							
					downloadFile();
					downloader.currentFileNumber = downloader.currentFileNumber+1;
				}
				catch (Exception err) {
					markError();
					err.printStackTrace();
				}

				if(downloader.status == ERROR||downloader.status == CANCELLED){
					return 0l;
				}

			}
			if(downloader.status == ERROR||downloader.status == CANCELLED){
				return 0l;
			}
			else{
				return 100l;
			}
		}
		else{
			markError();
			return 0l;
		}
	}




	private void markError() {
		downloader.status=ERROR;
		reportProgress();
	}

	private void downloadFile() {
		RandomAccessFile file = null;
		InputStream stream = null;

		try {
			HttpURLConnection con = (HttpURLConnection) downloader.url.openConnection();
			con.setRequestProperty("Range", "bytes=" + downloader.downloaded+ "-");
			con.connect();

			// A marked error keeps this method running, but the read loop then skips and the
			// finally block deletes the file.
			if (con.getResponseCode() / 100 != 2) {
				markError();
			}

			int contentLength = con.getContentLength();
			if (contentLength<1) {
				markError();
			}
			if(downloader.size ==-1){
				downloader.size = contentLength;
				reportProgress();
			}

			try{
				final File saveDir = new File(downloader.fileNamePrefixes == null ? downloader.saveDirectory : downloader.fileNamePrefixes[downloader.fileIndex]);							
				if(!saveDir.exists()){								
					saveDir.mkdirs();								
				}	
			}
			catch(Exception err){
				err.printStackTrace();
				markError();
			}

			if (downloader.fileNamePrefixes == null) {
				// The file is saved under the URL's last path segment with '+' turned into a
				// space, so ".../a+b.mp3" becomes "a b.mp3", in a directory that must end with
				// '/'.
				file = new RandomAccessFile(downloader.saveDirectory+ downloader.url.getFile().substring(downloader.url.getFile().lastIndexOf('/') + 1).replace("+", " "), "rw");
			}
			else {
				file = new RandomAccessFile(downloader.fileNamePrefixes[downloader.fileIndex]+ downloader.url.getFile().substring(downloader.url.getFile().lastIndexOf('/') + 1).replace("+", " "), "rw");
			}

			// Writing starts at the same offset requested in the Range header, and what an older
			// file held past it is cut.
			file.setLength(downloader.downloaded);
			file.seek(downloader.downloaded);

			stream = con.getInputStream();
			// Ends once size bytes are in (a read into no room gives 0, not -1), on end of stream,
			// or as soon as a cancel or an error changes status.
			while (downloader.status==DOWNLOADING && downloader.downloaded < downloader.size) {
				byte[] buffer;
				// Reads at most 1024 bytes and never past size: with size 2500 and 2048 already
				// read, the buffer holds 452.
				if (downloader.size - downloader.downloaded > MAX_BUFFER_SIZE) {
					buffer = new byte[MAX_BUFFER_SIZE];
				} 
				else {
					buffer = new byte[downloader.size - downloader.downloaded];
				}

				int read = stream.read(buffer);
				if (read == -1)
					break;
				file.write(buffer, 0, read);
				downloader.downloaded += read;

				reportProgress();
			}

			if (downloader.status==DOWNLOADING) {
				downloader.status=COMPLETE;
				reportProgress();
			}

		} 
		catch (Exception e) {
			e.printStackTrace();
			markError();
		} 
		finally {
			// Only a file that reached COMPLETE is kept; for any other status the part written is
			// closed and deleted.
			if (file != null && downloader.status==COMPLETE) {
				try
				{
					file.close();
				}
				catch(Exception er){}
			}
			else {
				try {	
					if (file != null)
						file.close();
					String targetDirectory = downloader.fileNamePrefixes == null ? downloader.saveDirectory : downloader.fileNamePrefixes[downloader.fileIndex];
					new File(targetDirectory+downloader.url.getFile().substring(downloader.url.getFile().lastIndexOf('/') + 1).replace("+", " ")).delete();
				} 
				catch (Exception err) {
					err.printStackTrace();
				}
			}
			if (stream != null) {
				try {
					stream.close();
				} 
				catch (Exception err) {
					err.printStackTrace();
				}
			}
		}
	}


	private void reportProgress() {
		// Percent of the current file, truncated to an int, and the file's number taken now: the
		// background thread moves on to the next file before the UI thread shows this.
		publishProgress(new Integer[]{(int)downloader.getProgress(), downloader.currentFileNumber});
	}

	public final void stopDownload() {
		// Called on the UI thread; status is volatile, so the loop sees the change before its next
		// read.
		downloader.status=CANCELLED;
		reportProgress();
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// execute gets the String[] itself as its varargs array, so this cast holds.
		return downloadAll((String[])params);
	}

	@Override
	protected final void onPostExecute(Object result) {

		try {
			// Nulling the shared dialog makes the next downloadfiles build a new one. Any failure
			// here, such as a context that isn't a DownloadCallback, is only printed.
			SyncedDownloader.progressDialog.dismiss();
			downloader.currentFileNumber = 1;
			SyncedDownloader.progressDialog=null;
			((DownloadCallback)downloader.context).downloadResponse(downloader.status);
		}
		catch(Exception err){
			err.printStackTrace();
		}

	}

	@Override
	protected final void onPreExecute() {

	}

	@Override
	protected final void onProgressUpdate(Object... values) {

		Integer progress = ((Integer[])values)[0];

		try{
			if(SyncedDownloader.progressDialog!=null){
				SyncedDownloader.progressDialog.setMessage(SyncedDownloader.downloadTitle+" \n("+((Integer[])values)[1]+" of "+downloader.totalFiles+")");
				SyncedDownloader.progressDialog.setProgress(progress);
			}
		}
		catch(Exception err){
			err.printStackTrace();
		}

	}



}
