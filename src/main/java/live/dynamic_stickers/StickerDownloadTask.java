package live.dynamic_stickers;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.evrivan.evrivan.StickerStorage;
import com.google.gson.Gson;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Downloads a thumbnail and a zip archive, unzips the archive, then hands off to
 * DownloadCompleteTask. Progress travels as percent strings.
 */
public class StickerDownloadTask extends AsyncTask {
	final OnlineStickerActivity activity;
	boolean cancelled = false;
	int position;
	String fileUrl, archiveUrl, targetDir, downloadDir ,stickerName;
	File zipFile;
	
	public StickerDownloadTask(OnlineStickerActivity paramStickerActivity, String file, String archive, int paramInt) {
		this.activity = paramStickerActivity;
		this.position = paramInt;
		this.fileUrl = file;
		this.archiveUrl = archive;

		// Only "sticker" and "gif" are handled; any other value leaves both directories null.
		if (StickerStorage.storeCategory.equals("sticker")) {
			this.targetDir = StickerStorage.stickerDir;
			this.downloadDir = StickerStorage.stickerThumbDir;
		} else if (StickerStorage.storeCategory.equals("gif")) {
			this.targetDir = StickerStorage.gifDir;
			this.downloadDir = StickerStorage.gifThumbDir;
		}
	}

	/**
	 * Deletes the partial thumbnail and zip, and sets cancelled so the unzip step is skipped.
	 */
	protected void onCancelled() {
		try {
			if (this.activity.storageDir != null && this.activity.storageDir.exists()) {
				this.activity.storageDir.delete();
			}
			
			if (zipFile != null && zipFile.exists()) {
				zipFile.delete();
			}
		} catch (Exception ex) {
		}

		cancelled = true;
		super.onCancelled();
	}

	protected Boolean downloadSticker(Void... params) {
		try {

			URL localURL = new URL(this.fileUrl);
			File localFile = new File(this.fileUrl);
			File localFile2 = new File(this.downloadDir);
			if (!localFile2.exists()) {
				localFile2.mkdirs();
			}

            Gson gson = new Gson();

			// The name runs up to the first dot, so "cute.png" gives "cute". A name without a dot
			// throws, and the task returns false.
			stickerName = localFile.getName().substring(0, localFile.getName().indexOf("."));
			
			// The name is appended to the saved list before anything is downloaded.
			String stickerStr = activity.prefs.getString(activity.nameKey, "[]");

			ArrayList<String> localArrayList = new ArrayList(Arrays.asList(gson.fromJson(stickerStr, String[].class)));

			localArrayList.add(stickerName);
        	String str = gson.toJson(localArrayList.toArray(new String[localArrayList.size()]));
        	
        	activity.prefs.edit().putString(activity.nameKey, str).commit();

			InputStream localInputStream = new BufferedInputStream(localURL.openStream());
			OutputStream localOutputStream = new BufferedOutputStream(new FileOutputStream(localFile2 + "/" + localFile.getName()));
			for (;;) {

				int read = localInputStream.read();
				if (read == -1) {
					localInputStream.close();
					localOutputStream.close();

					// DownloadCompleteTask derives the category name from this file's name.
					this.activity.storageDir = new File(localFile2 + "/" + localFile.getName());
					// Example: ".../packs/cute.zip" gives ".../packs/cute", so the archive is
					// saved as "cute.zip" in targetDir.
					String str3 = this.archiveUrl.substring(0, this.archiveUrl.lastIndexOf('.'));

					URL localURL2 = new URL(this.archiveUrl);
					URLConnection localURLConnection = localURL2.openConnection();
					localURLConnection.connect();
					
					int FileLength = localURLConnection.getContentLength();
					Log.d("ANDRO_ASYNC", "Lenght of file: " + FileLength);

					InputStream localInputStream2 = new BufferedInputStream(localURL2.openStream());
					File localFile3 = new File(this.targetDir);
					if (!localFile3.exists()) {
						localFile3.mkdirs();
					}

					String str4 = new File(str3).getName();
					zipFile = new File(localFile3, str4 + ".zip");
					OutputStream localFileOutputStream = new FileOutputStream(zipFile);

					byte[] arrayOfByte2 = new byte[1024];
					long n = 0L;
					for (;;) {

						int m = localInputStream2.read(arrayOfByte2);
						if (m == -1) {
							break;
						}

						// 100L keeps the product in long. For example, 512 of 2048 bytes gives
						// 100*512/2048 = 25.
						n += m;
						if (FileLength > 0)
							publishProgress(new String[]{"" + (int) (100L * n / FileLength)});

						localFileOutputStream.write(arrayOfByte2, 0, m);
					}

                            localFileOutputStream.flush();
                            localFileOutputStream.close();
                            localInputStream2.close();

                            // Unzip only when not cancelled; the zip is deleted once extracted.
                            if (!cancelled) {
                                File localFile4 = new File(str3);
                                activity.unzip(targetDir + "/", localFile4.getName() + ".zip");
                                zipFile.delete();
        				}
					break;
				}
				localOutputStream.write(read);
			}
		} catch (Exception exception) {
			// A partial zip would be listed as a pack folder the next time the packs are loaded.
			if (zipFile != null) {
				zipFile.delete();
			}
			return false;
        }

        return true;
    }

    /**
     * Runs on the UI thread. Unless cancelled or failed, it removes the tapped row and starts
     * installation; a failed download only closes the progress dialog.
     */
    protected void onDownloadFinished(Boolean success) {
        super.onPostExecute(success);
		try {
			if (!cancelled && success) {
				this.activity.adapter.removeItem(this.position);
				new DownloadCompleteTask(this.activity).execute(new Void[0]);
			} else {
				this.activity.progressDialog.dismiss();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
    }

    protected void onProgress(String... values) {
        super.onProgressUpdate(values);
		this.activity.progressDialog.setProgress(Integer.parseInt(values[0]));
    }

    @Override
	protected Object doInBackground(Object... args) {
        return downloadSticker((Void[]) args);
    }

    @Override
    protected void onPostExecute(Object result) {
        onDownloadFinished((Boolean) result);
    }

    @Override
	protected void onPreExecute() {
        cancelled = false;
		// A horizontal bar from 0 to 100, which matches the percentages published
		// during the download. The user cannot dismiss it.
		this.activity.progressDialog = new ProgressDialog(this.activity, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		this.activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        this.activity.progressDialog.setMessage("Downloading file..");
		this.activity.progressDialog.setIndeterminate(false);
		this.activity.progressDialog.setCancelable(false);
		this.activity.progressDialog.setProgress(0);
		this.activity.progressDialog.setMax(100);
		this.activity.progressDialog.show();

        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(Object... progress) {
        onProgress((String[]) progress);
    }

}
