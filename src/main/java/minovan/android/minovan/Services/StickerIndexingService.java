/*
 * Indexes the stickers of one stored pack when work is enqueued. onCreate takes the pack DAO from
 * the database singleton. onHandleWork then loads the pack by the intent's id and hands its
 * stickers, with both identifiers, to StickerIndexHelper. Any exception is only printed.
 */
package minovan.android.minovan.Services;

import android.content.Intent;
import android.util.Log;

import androidx.core.app.JobIntentService;

import java.util.List;

import minovan.android.minovan.Helpers.StickerIndexHelper;
import minovan.android.minovan.Helpers.StickerStudioDB;
import models.Sticker;
import models.StickerPack;
import app.db.dao.StickerPackDao;

public class StickerIndexingService extends JobIntentService {

    private StickerPackDao packDao;

    @Override
    protected void onHandleWork(Intent intent) {
        try {
            // A missing packId extra yields 0, which is looked up like any other id; a null pack
            // simply skips indexing.
            long packId = intent.getLongExtra("packId", 0);
            String packIdentifier = intent.getStringExtra("packIdentifier");
            StickerPack stickerPack = packDao.getStickerPackById(packId);
            if(stickerPack != null) {
                String identifier = stickerPack.getIdentifier();
                List<Sticker> stickers = stickerPack.getStickers();
                Log.d("Sticker Studio", "Stickers: " + stickers.size());
                StickerIndexHelper.indexStickers(this, packId, packIdentifier, identifier, stickers);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        packDao = StickerStudioDB.getInstance(this).getPackDao();
    }
}
