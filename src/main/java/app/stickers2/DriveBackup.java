/*
 * Backs up the local sticker database and pack files to the hidden app-data space of the signed-in
 * account's Drive, and restores them from it. Both backup and restore first build a Drive client
 * from the last signed-in account, then use the list helpers to find existing entries by name or
 * by parent folder. Backup uploads the exported database as backup.json, then one folder per pack
 * holding its tray image and sticker files, and replaces or prunes remote copies so they follow
 * the local ones. Restore deletes local packs, gathers every app-data entry across all result
 * pages, and writes the database and pack files back under the app's files directory.
 */
package app.stickers2;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.http.FileContent;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.DriveScopes;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import models.Sticker;
import models.StickerPack;
import minovan.android.minovan.Helpers.StickerStudioDB;

public class DriveBackup
{
	private Context context;
	private SharedPreferences preferences;

	public DriveBackup(Context context)
	{
		this.context = context;
		
		preferences = context.getSharedPreferences("stickerstudio", Context.MODE_PRIVATE);
		// Restore downloads the database into this backups directory, so it is created here first;
		// mkdir makes only this one level under the files directory.
		java.io.File f = new java.io.File(context.getFilesDir(), "backups");
		if(!f.exists()) {
			f.mkdir();
		}
	}

	/**
	 * Returns null when no account has signed in, so the caller's first use of the service throws,
	 * and the caller's catch block turns that into a false result.
	 */
	private Drive createDriveService() throws Exception
	{
		HttpTransport httpTransport = new NetHttpTransport();
		JsonFactory jsonFactory = GsonFactory.getDefaultInstance();
		
		GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);

		if(account != null) {
			// Only the app-data scope is requested, so every list, create and delete in this class
			// works within the hidden appDataFolder space.
			Collection<String> scopes = Collections.singleton(DriveScopes.DRIVE_APPDATA);

			GoogleAccountCredential credentials = GoogleAccountCredential.usingOAuth2(context, scopes);
			credentials.setSelectedAccount(account.getAccount());

			// The minovan.drive system property can override the service root URL; without it the
			// library default is used.
			Drive driveService = new Drive.Builder(httpTransport, jsonFactory, credentials)
				.setRootUrl(System.getProperty("minovan.drive", Drive.DEFAULT_ROOT_URL))
				.setApplicationName("Sticker Studio").build();

			return driveService;
		} else {
			return null;
		}
	}

	/**
	 * Returns true only when every export, upload and delete ran without throwing; any exception
	 * is printed and gives false, possibly after part of the remote data has already changed.
	 */
	public boolean backup()
	{
		try
		{
			Drive driveService = createDriveService();

			Log.d("Sticker Studio", "Backing up");

			java.io.File result = BackupFile.exportDatabase(context);
			
			// Backup the Database
			File fileMetadata = new File();
			fileMetadata.setName("backup.json");
			fileMetadata.setParents(Collections.singletonList("appDataFolder"));
			FileContent mediaContent = new FileContent("application/json", result);
			// The first backup.json found anywhere in app data is deleted before the new one is
			// created, so this upload does not sit beside the old copy.
			File dbFile = findFileByName(driveService, "backup.json");
			if(dbFile != null)
			{
				// Delete the existing one
				driveService.files().delete(dbFile.getId()).execute();
			}
			dbFile = driveService.files().create(fileMetadata, mediaContent).setFields("id").execute();
			Log.d("Sticker Studio", "Database backed up: " + dbFile.getId());

			// Backup the stickers
			List<StickerPack> stickerPacks = StickerStudioDB.getInstance(context).getPackDao().getPacks();

			for(StickerPack pack : stickerPacks)
			{
				// Create the sticker pack folder
				fileMetadata = new File();
				fileMetadata.setName(pack.getIdentifier());
				fileMetadata.setMimeType("application/vnd.google-apps.folder");
				fileMetadata.setParents(Collections.singletonList("appDataFolder"));
				// Pack folders are matched by identifier and reused, and a folder is created only
				// when none is found, so sticker files already uploaded stay in place.
				File folder = findFileByName(driveService, pack.getIdentifier());
				if(folder == null)
				{
					folder = driveService.files().create(fileMetadata).setFields("id").execute();
				}

				// Backup the tray image
				fileMetadata = new File();
				fileMetadata.setName(pack.getTrayImage());
				fileMetadata.setParents(Collections.singletonList(folder.getId()));
				mediaContent = new FileContent("image/png", new java.io.File(context.getFilesDir() + "/packs", pack.getIdentifier() + "/" + pack.getTrayImage()));
				// The tray image is replaced the same way as the database: the match inside this
				// folder is deleted, then the local file is uploaded.
				File trayFile = findFileInFolder(driveService, folder.getId(), pack.getTrayImage());
				if(trayFile != null)
				{
					// Delete the existing one
					driveService.files().delete(trayFile.getId()).execute();
				}
				driveService.files().create(fileMetadata, mediaContent).execute();

				// Backup the stickers
				List<File> driveStickers = listStickerFiles(driveService, folder.getId());

				// Stickers are matched to remote files by file name only; a match is kept without
				// uploading again. listStickerFiles leaves out names containing 'tray', so the
				// tray image never enters this list and is never removed below.
				for(Sticker sticker : pack.getStickers())
				{
					// Get the file metadata
					boolean keepFile = false;

					// driveStickers is null when the folder has no non-tray files, and then every
					// sticker of the pack is uploaded.
					if(driveStickers != null)
					{
						Iterator<File> it = driveStickers.iterator();
						while(it.hasNext())
						{
							File f = it.next();
							Log.d("Sticker Studio", f.getName() + " == " + sticker.getFileName());
							// The loop does not stop at the first match, so every remote entry
							// with this name is taken off the list and spared from deletion.
							if(f.getName().equals(sticker.getFileName()))
							{
								keepFile = true;
								// Removes the file from the list so the remaining
								// ones, which match no sticker in this pack
								// (i.e. deleted), can be deleted afterwards
								it.remove();
							}
						}	
					}
					
					if(!keepFile)
					{
						fileMetadata = new File();
						fileMetadata.setName(sticker.getFileName());
						fileMetadata.setParents(Collections.singletonList(folder.getId()));

						mediaContent = new FileContent("image/webp", new java.io.File(context.getFilesDir() + "/packs", pack.getIdentifier() + "/" + sticker.getFileName()));
						driveService.files().create(fileMetadata, mediaContent).execute();
					}
				}

				// Delete stickers that no longer exist
				if(driveStickers != null) {
					// Whatever is left matched no local sticker. Example: remote a.webp and
					// b.webp, local a.webp and c.webp; a is kept, c is uploaded above, and b is
					// deleted here.
					for(int i = 0; i < driveStickers.size(); i++) {
						File f = driveStickers.get(i);
						Log.d("Sticker Studio", "Delete: " + f.getName());
						driveService.files().delete(f.getId()).execute();
					}
				}
			}
			Log.d("Sticker Studio", "Backup done");

			return true;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		return false;
	}
	
	/**
	 * Backslashes are escaped before quotes so the backslashes added for quotes are not doubled.
	 * Returns the first match, or null when nothing matches. A failed listing throws, so backup
	 * fails rather than adding a second copy.
	 */
	public File findFileInFolder(Drive driveService, String parent, String fileName) throws IOException
	{
		File file = null;

		Log.d("Sticker Studio", "Parent: " + parent);

		try
		{
			// Only the first page of results is read, and the parent id goes into the query
			// unescaped.
			FileList result = driveService.files().list()
				.setSpaces("appDataFolder")
				.setQ("'" + parent + "' in parents and name = '" + fileName.replace("\\", "\\\\").replace("'", "\\'") + "'")
				.setFields("nextPageToken, files(id, name, mimeType)")
				.execute();

			Log.d("Sticker Studio", "Files: " + String.valueOf(result.getFiles().size()));
		
			if(result.getFiles().size() > 0)
			{
				file = result.getFiles().get(0);
			}
		}
		catch(IOException e)
		{
			e.printStackTrace();

			throw e;
		}

		return file;
	}

	/**
	 * Returns the first page of files under the parent whose names do not contain 'tray', or null
	 * rather than an empty list when there are none, so callers must check for null.
	 */
	public List<File> listStickerFiles(Drive driveService, String parent) throws IOException
	{
		List<File> stickerFiles = null;

		try
		{
			FileList result = driveService.files().list()
				.setSpaces("appDataFolder")
				.setQ("'" + parent + "' in parents and not name contains 'tray'")
				.setFields("nextPageToken, files(id, name, mimeType)")
				.execute();

			if(result.getFiles().size() > 0)
			{
				stickerFiles = result.getFiles();
			}
		}
		catch(IOException e)
		{
			e.printStackTrace();

			throw e;
		}

		return stickerFiles;
	}
	
	public String getClientId() {
		return "YOUR_CLIENT_ID.apps.googleusercontent.com";
	}

	/**
	 * Canonical paths resolve '..' and symbolic links, so a name such as '../x' lands outside base
	 * and gives false. The appended separator keeps a sibling like packs2 from counting as inside
	 * packs, and base itself is not inside.
	 */
	private static boolean isInside(java.io.File base, java.io.File file) throws IOException
	{
		String basePath = base.getCanonicalPath() + java.io.File.separator;
		return file.getCanonicalPath().startsWith(basePath);
	}
	
	/**
	 * Matches the exact name across the whole app-data space, not only the root, and returns the
	 * first hit or null; only the first page is read.
	 */
	public File findFileByName(Drive driveService, String fileName) throws IOException
	{
		File file = null;
		
		try
		{
			FileList result = driveService.files().list()
				.setSpaces("appDataFolder")
				.setQ("name = '" + fileName.replace("\\", "\\\\").replace("'", "\\'") + "'")
				.setFields("nextPageToken, files(id, name, mimeType)")
				.execute();

			if(result.getFiles().size() > 0)
			{
				file = result.getFiles().get(0);
			}
		}
		catch(IOException e)
		{
			e.printStackTrace();

			throw e;
		}

		return file;
	}
	
	/**
	 * Returns true only when every listing, download and write succeeded; on an exception it
	 * prints it and returns false, keeping whatever was written up to that point.
	 */
	public boolean restore()
	{
		boolean ret = false;

		try
		{
			Drive driveService = createDriveService();

			// Local packs are removed before any download starts.
			FileUtils.deleteAllPacks(context);

			FileList result = driveService.files().list()
				.setSpaces("appDataFolder")
				.setFields("nextPageToken, files(id, name, mimeType)")
				.execute();

			// The first page is copied into an ArrayList because later pages are appended to it
			// with addAll.
			List<File> files = new ArrayList<>(result.getFiles());
			// Later pages are asked for with the token of the page before
			while(result.getNextPageToken() != null)
			{
				result = driveService.files().list()
					.setSpaces("appDataFolder")
					.setPageToken(result.getNextPageToken())
					.setFields("nextPageToken, files(id, name, mimeType)")
					.execute();
				files.addAll(result.getFiles());
			}

			// Entries are told apart by MIME type: JSON is the database and folders are packs.
			// Files inside pack folders also appear in this list, but their image types match
			// neither branch, so they are fetched through their folder instead.
			for(File file : files)
			{
				String fileId = file.getId();
				String fileName = file.getName();
				String mimeType = file.getMimeType();

				Log.d("Sticker Studio", "File type: " + mimeType);

				if(mimeType.equals("application/json"))
				{
					Log.d("Sticker Studio", "Restoring Database...");
					ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
					driveService.files().get(fileId)
						.executeMediaAndDownloadTo(outputStream);
					// The fixed path lies in the backups directory made by the constructor.
					java.io.File backupFile = new java.io.File(context.getFilesDir() + "/backups", "backup.json");
					// The download replaces any backup.json left by an earlier backup or restore
					Files.write(backupFile.toPath(), outputStream.toByteArray());
					BackupFile.importDatabase(context, backupFile);
				} else if(mimeType.equals("application/vnd.google-apps.folder"))
				{
					Log.d("Sticker Studio", "Sticker pack name: " + fileName);

					java.io.File packsDir = new java.io.File(context.getFilesDir() + "/packs");
					java.io.File dir = new java.io.File(packsDir, fileName);
					// A folder name that resolves outside the packs directory, such as one
					// containing '..', is skipped and nothing is written for it.
					if(!isInside(packsDir, dir)) {
						Log.d("Sticker Studio", "Skipping pack: " + fileName);
						continue;
					}
					if(!dir.exists()) {
						dir.mkdirs();
					}
					
					// Only the first page of the folder's children is read; the tray image is in
					// the folder too, so it is restored by this same loop.
					FileList innerResult = driveService.files().list()
						.setSpaces("appDataFolder")
						.setQ("'" + fileId + "' in parents")
						.setFields("nextPageToken, files(id, name, mimeType)")
						.execute();

					List<File> innerFiles = innerResult.getFiles();

					for(File innerFile : innerFiles)
					{
						ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
						driveService.files().get(innerFile.getId())
							.executeMediaAndDownloadTo(outputStream);
						Log.d("Sticker Studio", "Sticker name: " + innerFile.getName());
						Log.d("Sticker Studio", "Sticker size: " + outputStream.size());
						java.io.File webpFile = new java.io.File(dir, innerFile.getName());
						// Each file name gets the same containment check against its pack
						// directory, and a name that escapes it is skipped after download, without
						// writing.
						if(!isInside(dir, webpFile)) {
							Log.d("Sticker Studio", "Skipping sticker: " + innerFile.getName());
							continue;
						}
						Files.write(webpFile.toPath(), outputStream.toByteArray());
					}
				}
			}

			ret = true;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		return ret;
	}
}
