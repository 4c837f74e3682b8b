/*
 * Starts and tracks downloads of URL lists: downloadfiles shows the progress dialog and runs a new
 * DownloadTask, which writes the package-visible fields here as it goes. The dialog, its title and
 * the task are static, so every instance shares them, and CancelDownload acts on the latest task
 * started. showDialog builds a new dialog on the current context, which setNewContext replaces,
 * and works only while status is DOWNLOADING.
 */
package com.AV.utils;

import android.app.ProgressDialog;
import android.content.Context;

import java.net.URL;

public class SyncedDownloader {
	public static final int DOWNLOADING=0;
	public static final int PAUSED=1;
	public static final int COMPLETE=2;
	public static final int CANCELLED=3;
	public static final int ERROR=4;


	URL url;
	int size;
	int downloaded;
	/**
	 * Written by the background task and by a cancel from the UI thread.
	 */
	volatile int status;
	int fileIndex = 0;
	String saveDirectory = "/sdcard/";

	static ProgressDialog progressDialog;
	static String downloadTitle = "";

	int currentFileNumber = 1;
	int totalFiles = 1;
	String [] fileNamePrefixes = null;
	/**
	 * Set by downloadfiles; CancelDownload needs it set.
	 */
	private static DownloadTask downloadTask;

	Context context;



	/**
	 * @param saveDirectory (Must end with "/")
	 */
	public SyncedDownloader(Context mContext, String saveDirectory,String downloadMessage){
		downloadTitle = downloadMessage;
		this.saveDirectory = saveDirectory;
		context = mContext;

		progressDialog=new ProgressDialog(context);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setMessage(downloadTitle);
		progressDialog.setMax(100);
		progressDialog.setCancelable(false);
		progressDialog.setButton("Cancel", new CancelPromptListener(this));
	}


	public boolean CancelDownload(){
		downloadTask.stopDownload();
		return true;
	}

	public void downloadfiles(String []urls ){
		try {
			if(progressDialog==null)
				rebuildDialog();
			progressDialog.show();
			downloadTask = new DownloadTask(this);
			downloadTask.execute(urls);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * @param filePrefixes (Must end with "/")
	 */
	public void downloadfiles(String []urls,String [] filePrefixes ){
		try {
			// Stays set on this instance, so a later one-argument downloadfiles still uses these
			// prefixes.
			fileNamePrefixes = filePrefixes;
			if(progressDialog==null)
				rebuildDialog();
			progressDialog.show();
			downloadTask = new DownloadTask(this);
			downloadTask.execute(urls);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}



	/**
	 * The last download's end dropped the shared dialog: it is built again as in the constructor.
	 */
	private void rebuildDialog(){
		progressDialog=new ProgressDialog(context);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setMessage(downloadTitle);
		progressDialog.setMax(100);
		progressDialog.setCancelable(false);
		progressDialog.setButton("Cancel", new CancelPromptListener(this));
	}

	public float getProgress(){
		// Percent of the current file: 512 of 2048 bytes gives 25.0; while size is still -1 the
		// result is negative.
		return ((float)downloaded/size)*100; 
	}

	public int getSize(){
		return size; 
	}

	public int getStatus(){
		return status;
	}

	public String getUrl(){
		return url.toString();
	}

	public int setNewContext(Context c){
		context= c;
		return getStatus();
	}

	public boolean showDialog(){
		if(getStatus()==DOWNLOADING){
			try{
				progressDialog=new ProgressDialog(context);
				progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				progressDialog.setMessage(downloadTitle+" \n("+currentFileNumber+" of "+totalFiles+")");
				progressDialog.setProgress((int)getProgress());
				progressDialog.setMax(100);
				progressDialog.setCancelable(false);
				// Cancel here opens the prompt whose No button shows this new dialog again.
				progressDialog.setButton("Cancel", new ProgressCancelPromptListener(this));
				progressDialog.show();
				return true;
			}
			catch(Exception err){
				err.printStackTrace();
				return false;
			}
		}
		return false;
	}












}
