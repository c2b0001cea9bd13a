/*
 * Builds one JSON array of sticker packs, with one object per pack holding its metadata and a
 * stickers array of each sticker's file name, emojis and animated flag. Each addPack call appends
 * to the array, and getPacks returns that same array.
 */
package app.stickers2;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import models.Sticker;
import models.StickerPack;

public class StickerPackJson
{
	private JSONArray packs;
	
	public StickerPackJson()
	{
		packs = new JSONArray();
	}
	
	/**
	 * Nothing checks identifiers, so adding the same pack twice puts two objects into the array.
	 */
	public void addPack(StickerPack pack) throws JSONException
	{
		JSONObject obj = new JSONObject();
		obj.put("identifier", pack.getIdentifier());
		obj.put("name", pack.getName());
		obj.put("creator", pack.getCreator());
		obj.put("trayImage", pack.getTrayImage());
		obj.put("published", pack.isPublished());
		obj.put("publishedGboard", pack.isPublishedGboard());
		obj.put("downloaded", pack.isDownloaded());
		obj.put("shared", pack.isShared());
		obj.put("sku", pack.getSku());
		obj.put("animated", pack.isAnimated());
		JSONArray stickers = new JSONArray();
		
		for(Sticker sticker : pack.getStickers())
		{
			JSONObject sticker_obj = new JSONObject();
			sticker_obj.put("sticker", sticker.getFileName());
			sticker_obj.put("emojis", sticker.getEmojis());
			sticker_obj.put("animated", sticker.isAnimated());
			
			stickers.put(sticker_obj);
		}
		
		obj.put("stickers", stickers);
		Log.d("Sticker Studio", "Stickerpack: " + obj.toString());
		packs.put(obj);
	}
	
	public JSONArray getPacks()
	{
		// The live array is returned, so packs added later also show up through any reference
		// already handed out.
		return packs;
	}
}
