/*
 * Downloads one online sticker pack and installs its files. On the UI thread, onPreExecute opens a
 * 0 to 100 progress dialog on the activity. In the background, downloadSticker adds the pack name
 * to a JSON list in the activity's prefs, saves the thumbnail into the category's thumbnail
 * folder, downloads the archive as a zip while publishing percentages, then unzips it and deletes
 * the zip. onDownloadFinished removes the tapped row and hands over to DownloadCompleteTask, which
 * reads the pack name from activity.storageDir.
 */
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

public class StickerDownloadTask extends AsyncTask {
	final OnlineStickerActivity activity;
	/**
	 * Set by onCancelled and read before unzipping and in onDownloadFinished; onPreExecute resets
	 * it so each run starts uncancelled.
	 */
	boolean cancelled = false;
	int position;
	String thumbnailUrl, archiveUrl, targetDir, downloadDir ,stickerName;
	File zipFile;
	
	public StickerDownloadTask(OnlineStickerActivity activity, String thumbnailUrl, String archiveUrl, int position) {
		this.activity = activity;
		this.position = position;
		this.thumbnailUrl = thumbnailUrl;
		this.archiveUrl = archiveUrl;

		// The category picks the folders. With any other value both stay null, so downloadSticker
		// fails at new File and returns false.
		if (StickerStorage.storeCategory.equals("sticker")) {
			this.targetDir = StickerStorage.stickerDir;
			this.downloadDir = StickerStorage.stickerThumbDir;
		} else if (StickerStorage.storeCategory.equals("gif")) {
			this.targetDir = StickerStorage.gifDir;
			this.downloadDir = StickerStorage.gifThumbDir;
		}
	}

	protected void onCancelled() {
		try {
			// Removes the file that activity.storageDir names (it is set to the thumbnail once
			// saved) and any zip written so far.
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

			URL thumbnail = new URL(this.thumbnailUrl);
			// Used only to take the last path segment of the URL as a file name.
			File thumbnailFile = new File(this.thumbnailUrl);
			File thumbDir = new File(this.downloadDir);
			if (!thumbDir.exists()) {
				thumbDir.mkdirs();
			}

            Gson gson = new Gson();

			// The pack name is the file name up to its first dot: cats.png gives cats, and
			// cats.v2.png also gives cats.
			stickerName = thumbnailFile.getName().substring(0, thumbnailFile.getName().indexOf("."));
			
			// The names are stored as a JSON string array, and a missing entry parses as "[]", an
			// empty list. The list is committed before any download starts, so a failed download
			// still leaves the name stored.
			String stickerStr = activity.prefs.getString(activity.nameKey, "[]");

			ArrayList<String> names = new ArrayList(Arrays.asList(gson.fromJson(stickerStr, String[].class)));

			names.add(stickerName);
        	String namesJson = gson.toJson(names.toArray(new String[names.size()]));
        	
        	activity.prefs.edit().putString(activity.nameKey, namesJson).commit();

			InputStream in = new BufferedInputStream(thumbnail.openStream());
			OutputStream out = new BufferedOutputStream(new FileOutputStream(thumbDir + "/" + thumbnailFile.getName()));
			// Copies the thumbnail one byte at a time. At end of stream the archive is fetched
			// inside this branch, and the final break leaves the loop.
			for (;;) {

				int read = in.read();
				if (read == -1) {
					in.close();
					out.close();

					// DownloadCompleteTask derives the pack name from this file, and onCancelled
					// deletes it.
					this.activity.storageDir = new File(thumbDir + "/" + thumbnailFile.getName());
					String archiveBase = this.archiveUrl.substring(0, this.archiveUrl.lastIndexOf('.'));

					URL archive = new URL(this.archiveUrl);
					URLConnection connection = archive.openConnection();
					connection.connect();
					
					// getContentLength is -1 when the server sends no length, and then no progress
					// is published.
					int fileLength = connection.getContentLength();
					Log.d("ANDRO_ASYNC", "Lenght of file: " + fileLength);

					InputStream archiveIn = new BufferedInputStream(archive.openStream());
					File targetFolder = new File(this.targetDir);
					if (!targetFolder.exists()) {
						targetFolder.mkdirs();
					}

					String archiveName = new File(archiveBase).getName();
					zipFile = new File(targetFolder, archiveName + ".zip");
					OutputStream zipOut = new FileOutputStream(zipFile);

					byte[] buffer = new byte[1024];
					long total = 0L;
					for (;;) {

						int count = archiveIn.read(buffer);
						if (count == -1) {
							break;
						}

						total += count;
						// Percent of bytes read: 512 of 2048 gives 100*512/2048 = 25, computed in
						// long.
						if (fileLength > 0)
							publishProgress(new String[]{"" + (int) (100L * total / fileLength)});

						zipOut.write(buffer, 0, count);
					}

                            zipOut.flush();
                            zipOut.close();
                            archiveIn.close();

                            // Skipped once cancelled; otherwise unzip expands the zip in targetDir
                            // and the zip is then removed.
                            if (!cancelled) {
                                File archiveBaseFile = new File(archiveBase);
                                activity.unzip(targetDir + "/", archiveBaseFile.getName() + ".zip");
                                zipFile.delete();
        				}
					break;
				}
				out.write(read);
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
				// The progress dialog stays open here; DownloadCompleteTask dismisses it after
				// installing.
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
		// values[0] is the percentage string published during the archive download.
		this.activity.progressDialog.setProgress(Integer.parseInt(values[0]));
    }

    @Override
	protected Object doInBackground(Object... args) {
        // execute is given a Void[], which arrives unchanged as args, so the cast holds.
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
        // publishProgress is given a String[], so the cast holds.
        onProgress((String[]) progress);
    }

}
