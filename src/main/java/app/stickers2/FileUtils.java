/*
 * Helpers for pack files under the app's files directory: encoding bitmaps to WebP under a size
 * limit, saving PNG tray images, copying content-URI data into a directory, and removing pack
 * files. Instance methods build pack paths from the Context they hold, while static helpers take a
 * Context or File as an argument. The native webp library is loaded once when the class
 * initialises, before any method here can run.
 */
package app.stickers2;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

import webp.WebpEncoder;

public class FileUtils
{
	private Context context;
	
	static {
		System.loadLibrary("webp");
	}

	public FileUtils(Context context)
	{
		this.context = context;
	}

	/**
	 * Copies the bitmap's raw pixels into a byte array, taking four bytes per pixel as the row
	 * stride assumes, swaps bytes within each pixel, then hands the buffer, size and stride to the
	 * encoder.
	 */
	private byte[] encodeWebp(Bitmap bitmap, int quality)
	{
		ByteBuffer bb = ByteBuffer.allocate(bitmap.getByteCount());
		bitmap.copyPixelsToBuffer(bb);
		byte[] bytes = bb.array();
		int height = bitmap.getHeight();
		int width = bitmap.getWidth();

		// Example: width 3 gives a stride of 12 bytes, so the pixel at row 2, column 1 starts at
		// index 2 * 12 + 4 = 28.
		int scanlineColorStride = width * 4;

		byte[] temp = new byte[3];

		// Reverses the order of the first three bytes of each pixel (swaps red and blue)
		for(int h = 0; h < height; h++)
		for(int i = 0; i < scanlineColorStride; i += 4)
		{
			// The three bytes are copied to temp first, because writing in place would overwrite
			// byte 0 before it is read back as the new byte 2; the fourth byte is left alone.
			for(int ii = 0; ii < 3; ii++) temp[ii] = bytes[(h * scanlineColorStride) + i + ii];
			for(int ii = 0; ii < 3; ii++) bytes[(h * scanlineColorStride) + i + (2 - ii)] = temp[ii];
		}
		
		return WebpEncoder.encode(bytes, width, height, scanlineColorStride, quality);
	}

	/**
	 * Returns File.delete's result for the packs directory, which is false when it does not exist.
	 */
	public static boolean deleteAllPacks(Context context) throws Exception
	{
		File dir = new File(context.getFilesDir(), "packs");
		return dir.delete();
	}

	/**
	 * FileOutputStream creates or truncates the destination, then bytes are copied from position 0
	 * up to the source's size.
	 */
	public static void copyFile(File src, File dst) throws IOException
	{
		FileChannel inChannel = new FileInputStream(src).getChannel();
		FileChannel outChannel = new FileOutputStream(dst).getChannel();
		outChannel.transferFrom(inChannel, 0, inChannel.size());
		inChannel.close();
		outChannel.close();
	}

	/**
	 * The buffer is exactly the file's length cast to int and is filled by a single read call.
	 */
	public static byte[] readFileBytes(File file) throws Exception
	{
		int size = (int)file.length();
		byte[] bytes = new byte[size];
		BufferedInputStream buf = new BufferedInputStream(new FileInputStream(file));
		buf.read(bytes, 0, bytes.length);
		buf.close();

		return bytes;
	}

	/**
	 * Virtual documents have no plain byte stream, so this asks the resolver which stream types
	 * match the MIME filter and opens the first; when none is offered it throws
	 * FileNotFoundException, which copyUriToFile turns into false.
	 */
	private static InputStream openUriStream(Context c, Uri uri, String mimeType) throws IOException {
		ContentResolver resolver = c.getContentResolver();
		String[] mimeTypes = resolver.getStreamTypes(uri, mimeType);
		String mimeTypeToUse = (mimeTypes == null || mimeTypes.length < 1) ? null : mimeTypes[0];
		if (mimeTypeToUse == null) {
			throw new FileNotFoundException();
		}
		AssetFileDescriptor fd = resolver.openTypedAssetFileDescriptor(uri, mimeTypeToUse, null);
		return fd.createInputStream();
	}

	/**
	 * Example: "pic.png" gives image/png, while a name with no recognised extension gives null.
	 */
	private static String getMimeType(String url) {
		String type = null;
		String extension = MimeTypeMap.getFileExtensionFromUrl(url);
		if (extension != null) {
			type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
		}
		return type;
	}

	/**
	 * True only for document URIs whose flags include FLAG_VIRTUAL_DOCUMENT; the flags stay 0 when
	 * the query returns no row.
	 */
	private static boolean hasDocumentFlag(Context context, Uri uri) {
		if (!DocumentsContract.isDocumentUri(context, uri)) {
			return false;
		}
		ContentResolver resolver = context.getContentResolver();
		Cursor cursor = resolver.query(uri, new String[] {DocumentsContract.Document.COLUMN_FLAGS}, null, null, null);
		int flags = 0;
		if (cursor.moveToFirst()) {
			flags = cursor.getInt(0);
		}
		cursor.close();
		return (flags & DocumentsContract.Document.FLAG_VIRTUAL_DOCUMENT) != 0;
	}

	/**
	 * copyUriToFile calls this only when the path exists but is not a directory: the file there is
	 * deleted and a directory made in its place, and a failed delete gives false.
	 */
	private static boolean ensureDirectory(String dirPath) {
		File dir = new File(dirPath);
		if (!dir.exists()) {
			return dir.mkdirs();
		} else {
			if (dir.delete()) {
				return new File(dirPath).mkdirs();
			}
		}
		
		return false;
	}

	/**
	 * Copies the content given with the Uri [content_uri] into the
	 * file [filename] of the directory [dest_dir]. The name
	 * [content_mime_type] is used to guess the mime type of
	 * virtual documents.
	 *
	 * Returns true when successful, otherwise (false).
	 */
	public static boolean copyUriToFile(Context context,
										String sourceName,		// Source name, used to guess the mime type
										Uri content_uri,				// Source content Uri
										String dest_dir,				// Destination directory
										String filename)				// Filename
	{
		boolean error = false;
		
		BufferedOutputStream out = null;
		InputStream fis = null;
		
		try
		{
			// Virtual documents are opened as a typed stream, with the MIME type guessed from
			// sourceName; every other URI is opened directly.
			if(hasDocumentFlag(context, content_uri)) {
				fis = openUriStream(context, content_uri, getMimeType(sourceName));
			} else {
				fis = context.getContentResolver().openInputStream(content_uri);
			}

			error = false;
			
			File packFolder = new File(dest_dir);
			if(!packFolder.exists())
			{
				error = !packFolder.mkdirs();
			} else {
				if(!packFolder.isDirectory()) {
					error = !ensureDirectory(dest_dir);
				}
			}
			
			if(!error)
			{
				String filepath = dest_dir + File.separator + filename;

				// available() only estimates and may be 0, so here it just sizes the buffer; the
				// loop below reads until end of stream either way.
				int size = fis.available();

				BufferedInputStream input = new BufferedInputStream(fis);
				out = new BufferedOutputStream(new FileOutputStream(filepath));

				//Initialize the byte array with the available size, at least 1024
				byte[] byteArray = new byte[Math.max(size, 1024)];
				//Read file into the byte array
				int byteCount = input.read(byteArray);
				//Write the bytes read to output file
				while(byteCount != -1)
				{
					out.write(byteArray, 0, byteCount);
					byteCount = input.read(byteArray);
				}
			}
		}
		catch(Exception e)
		{
			error = true;
			e.printStackTrace();
		}
		finally
		{
			// Flushing and closing in finally writes out buffered bytes even after an error. An
			// error on flush or close means the file is incomplete, so the result is false.
			if (out != null)
			{
				try
				{
					out.flush();
					out.close();
				}
				catch(Exception e)
				{
					error = true;
				}
			}
			// A failure closing the input leaves the result as it was.
			if (fis != null)
			{
				try
				{
					fis.close();
				}
				catch(Exception e)
				{
				}
			}
		}
		
		return (!error);
	}

	/**
	 * Removes the path with an external rm -rf process and returns true once the process starts,
	 * without waiting for it; false means nothing existed at that path.
	 */
	public boolean deletePackFile(String pack, String filename) throws IOException
	{
		File file = new File(context.getFilesDir() + "/packs/" + pack, filename);

		if(file.exists())
		{
			String[] cmd = {"rm", "-rf", file.getPath()};

			Runtime run = Runtime.getRuntime();
			run.exec(cmd);

			return true;
		}

		Log.d("Sticker Studio", "Does not exist");
		return false;
	}

	/**
	 * Encodes at quality 100 and, while the file is 100 KB or more, again at 10 less, e.g. 250 KB
	 * at 100, 140 KB at 90, then 95 KB at 80 stops. Returns the filename after success and after
	 * an exception alike, and null only for a null bitmap.
	 */
	public String saveWebp(File dir, String filename, Bitmap sticker)
	{
		String output = null;

		if(sticker != null)
		{
			if(!dir.exists()) dir.mkdirs();

			File file = new File(dir, filename);
			FileOutputStream fos = null;

			try
			{
				if(!file.exists()) file.createNewFile();

				int quality = 100;

				fos = new FileOutputStream(file, false);
				fos.write(encodeWebp(sticker, quality));
				fos.flush();

				// Lowers the quality until the file is smaller than 100 KB
				while (true)
				{
					// The stream is closed before length() is read, so the size counts every
					// written byte.
					fos.close();
					// Integer division rounds down: 102399 bytes gives 99 and ends the loop, while
					// 102400 gives 100 and triggers another encode.
					if ((file.length() / 1024) < 100)
					{
						break;
					}
					quality -= 10;
					fos = new FileOutputStream(file, false);
					fos.write(encodeWebp(sticker, quality));
					fos.flush();
				}

				output = filename;
			}
			catch(Exception e)
			{
				e.printStackTrace();
				output = filename;
				// The stream left open by a failed encode or write is closed
				try
				{
					if(fos != null) fos.close();
				}
				catch(IOException closeError)
				{
				}
			}
		}

		return output;
	}

	public String saveStickerWithNewName(String pack, Bitmap sticker)
	{
		// The name is "sticker" followed by the current time in milliseconds.
		return saveWebp(new File(context.getFilesDir() + "/packs", pack), "sticker" + System.currentTimeMillis() + ".webp", sticker);
	}

	public String saveWebpToPack(String pack, String filename, Bitmap sticker)
	{
		return saveWebp(new File(context.getFilesDir() + "/packs", pack), filename, sticker);
	}

	/**
	 * Saves the tray as tray_<trayImage>.png; PNG is lossless, so the quality value 10 does not
	 * change the image. The 'tray' prefix is what the backup's sticker listing filters out, and
	 * the filename is returned even after an exception.
	 */
	public String saveTrayImage(String pack, String trayImage, Bitmap sticker)
	{
		String output = null;

		if(sticker != null)
		{
			File dir = new File(context.getFilesDir() + "/packs", pack);

			if(!dir.exists()) dir.mkdirs();

			String filename = "tray_" + trayImage + ".png";

			File file = new File(dir, filename);

			try
			{
				if(!file.exists()) file.createNewFile();

				FileOutputStream fos = new FileOutputStream(file);
				sticker.compress(Bitmap.CompressFormat.PNG, 10, fos);
				fos.close();

				output = filename;
			}
			catch(Exception e)
			{
				e.printStackTrace();
				output = filename;
			}
		}

		return output;
	}
}
