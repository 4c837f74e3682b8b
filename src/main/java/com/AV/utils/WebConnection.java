/*
 * Fetches a URL's body as text over HTTP GET, with redirects followed. OpenHttpConnection returns
 * the stream only for a 200 response and null for any other code. DownloadText returns an empty
 * string for null, for any failure while opening, or for a read error.
 */
package com.AV.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class WebConnection {

	public String DownloadText(String urlString) {
		int BUFFER_SIZE = 2000;
		InputStream in = null;
		try {
			in = OpenHttpConnection(urlString);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
		if (in == null) {
			return "";
		}

		// Decodes with the platform default charset.
		InputStreamReader isr = new InputStreamReader(in);
		int charRead;
		String str = "";
		char[] inputBuffer = new char[BUFFER_SIZE];
		try {
			while ((charRead = isr.read(inputBuffer)) > 0) {
				str += String.copyValueOf(inputBuffer, 0, charRead);
				inputBuffer = new char[BUFFER_SIZE];
			}
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
			try {
				in.close();
			} catch (IOException closing) {
			}
			return "";
		}
		return str;
	}

	public InputStream OpenHttpConnection(String urlString) {
		InputStream in = null;
		int response = -1;
		try {
			URL url = new URL(urlString);
			URLConnection conn = url.openConnection();

			// A non-HTTP URL, such as a file URL, fails here.
			if (!(conn instanceof HttpURLConnection))
				throw new IOException("Not an HTTP connection");

			HttpURLConnection httpConn = (HttpURLConnection) conn;
			httpConn.setAllowUserInteraction(false);
			httpConn.setInstanceFollowRedirects(true);
			httpConn.setRequestMethod("GET");
			httpConn.connect();
			response = httpConn.getResponseCode();
			if (response == HttpURLConnection.HTTP_OK) {
				in = httpConn.getInputStream();
			}
		} catch (Exception ex) {
			// rethrow the original exception without declaring it
			throw WebConnection.<RuntimeException>rethrow(ex);
		}
		return in;
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to T is unchecked and erased, so the original checked exception is thrown as
		// is; the return type lets callers write throw.
		throw (T) thrown;
	}

}
