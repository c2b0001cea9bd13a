package minovan.android.minovan.Activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import app.stickers.ImageRowAdapter;
import app.stickers2.FileUtils;
import app.stickers2.StickerApi;
import minovan.android.minovan.Helpers.StickerStudioDB;
import minovan.android.minovan.R;
import minovan.android.minovan.Services.BackupService;
import minovan.android.minovan.Views.EditView;
import minovan.android.minovan.Views.TrimView;
import model.ImageItem;
import models.Pack;
import models.Sticker;
import models.StickerPack;
import tasks.ImageUploadTask;
import tasks.PackCreateTask;
import tasks.PackFetchTask;
import tasks.StickerFetchTask;
import utils.ImageUtils;

/**
 * The sticker editor. Trim mode first: the picked image (the intent's data, or the pack's sticker
 * named by the "stickerName" extra) is cut out along a drawn outline. Then edit mode: EditView with
 * the tool list. Save writes over the current sticker or adds to packs; New pack makes a pack of
 * the image. Each chain ends in RESULT_OK.
 */
public class EditorActivity extends BaseActivity implements ImageRowAdapter.RowClickListener {

    /** Called when a sticker has been written and its pack entry is up to date. */
    public interface ConvertCallback {
        void onConverted();
    }

    /** Called when a step of the new-pack chain is done. */
    public interface Completion {
        void onDone();
    }

    /** Called when the backup has been arranged; synced tells whether an account will back up. */
    public interface BackupCallback {
        void onFinished(boolean synced);
    }

    public TrimView trimView;
    public Button cutButton;
    public EditView editView;
    public View toolsContainer;
    public TextView titleView;
    public RecyclerView toolRecycler;
    public ImageRowAdapter toolAdapter;
    public List<ImageItem> textToolItems;
    public Animation animShapeInStart;
    public Bitmap originalBitmap;
    // 0 = trim, 1 = edit
    public int editMode = 0;
    public int toolState = 0;
    public String stickerName;
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor);
        trimView = findViewById(R.id.trimView);
        cutButton = findViewById(R.id.cut);
        editView = findViewById(R.id.editView);
        toolsContainer = findViewById(R.id.tools);
        titleView = findViewById(R.id.toolsTitle);
        toolRecycler = findViewById(R.id.toolList);
        toolRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        animShapeInStart = AnimationUtils.loadAnimation(this, R.anim.activity_slideup);
        textToolItems = Arrays.asList(
                new ImageItem(R.drawable.ic_tool_move, getString(R.string.tool_move), 0),
                new ImageItem(R.drawable.ic_tool_draw, getString(R.string.tool_draw), 1),
                new ImageItem(R.drawable.ic_tool_erase, getString(R.string.tool_erase), 2),
                new ImageItem(R.drawable.ic_tool_undo, getString(R.string.tool_undo), -1));
        getSupportActionBar().setTitle(R.string.title_trim);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        stickerName = getIntent().getStringExtra("stickerName");
        originalBitmap = loadImage();
        if (originalBitmap == null) {
            Toast.makeText(this, R.string.error_message, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        trimView.setBitmap(originalBitmap);
        trimView.setListener(new TrimCallback(this));
        cutButton.setOnClickListener(v -> trimView.trim());
    }

    // The image to edit: the intent's data, or the sticker named by "stickerName" in this pack
    private Bitmap loadImage() {
        try {
            if (getIntent().getData() != null) {
                try (InputStream in = getContentResolver().openInputStream(getIntent().getData())) {
                    return BitmapFactory.decodeStream(in);
                }
            }
            if (stickerName != null) {
                return BitmapFactory.decodeFile(new File(getFilesDir() + "/packs", packIdentifier + "/" + stickerName).getPath());
            }
        } catch (Exception e) {
            Log.e("EditorActivity", "image not readable", e);
        }
        return null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_editor, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.save).setVisible(editMode == 1);
        menu.findItem(R.id.new_pack).setVisible(editMode == 1);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.save) {
            Bitmap bitmap = editView.getBitmap();
            if (packId != -1) {
                new StickerFetchTask(this, new PackListCallback(this, bitmap)).execute(packId);
            } else {
                new PackFetchTask(this, new StickerSelectCallback(this, bitmap)).execute();
            }
        } else if (item.getItemId() == R.id.new_pack) {
            Pack pack = new Pack();
            pack.identifier = UUID.randomUUID().toString();
            pack.name = packName != null ? packName : getString(R.string.new_pack_name);
            pack.creator = prefs.getString("full_name", "you");
            pack.groupId = groupId != -1 ? groupId : null;
            loadingDialog = createLoadingDialog(false);
            loadingDialog.show();
            new PackCreateTask(this, new ExportCallback(this, pack, loadingDialog, editView.getBitmap())).execute(pack);
        }
        return true;
    }

    @Override
    public void onRowClick(int id) {
        ImageItem item = textToolItems.get(id);
        logEditOptionEvent(item.getTitle());
        if (item.mode < 0) {
            editView.undo();
        } else {
            toolState = item.mode;
            editView.setMode(item.mode);
        }
    }

    /**
     * Writes the bitmap over the sticker file, rebuilds the provider entry of a published pack,
     * then calls back on the main thread. With no current sticker, the bitmap is added as a new one.
     */
    public void overrideSticker(String stickerName, Bitmap bitmap, long packId, String packIdentifier, String packName,
                                String creatorName, String trayImageName, int publishedWhatsapp, int publishedGboard,
                                int downloads, int shared, String sku, ConvertCallback callback) {
        if (stickerName == null) {
            convertAndSave(bitmap, packId, packIdentifier, packName, creatorName, trayImageName, publishedWhatsapp,
                    publishedGboard, downloads, shared, sku, null, callback);
            return;
        }
        new Thread(() -> {
            new FileUtils(this).saveWebpToPack(packIdentifier, stickerName, ImageUtils.prepare(bitmap));
            if (publishedWhatsapp > 0) {
                int order = Integer.valueOf(dataHelper.getStickerPackOrder(packIdentifier));
                dataHelper.deleteStickerPack(packIdentifier);
                dataHelper.addStickerPack(packIdentifier, packName, creatorName, order, false,
                        StickerStudioDB.getInstance(this).getStickerDao().findStickers(packId));
            }
            runOnUiThread(callback::onConverted);
        }).start();
    }

    /**
     * Adds the bitmap as a new sticker of the pack; the pack's provider entry is rebuilt when it
     * is published, and the sticker uploaded when logged in.
     */
    public void convertAndSave(Bitmap bitmap, long packId, String packIdentifier, String packName, String creatorName,
                               String trayImageName, int publishedWhatsapp, int publishedGboard, int downloads,
                               int shared, String sku, Dialog dialog, ConvertCallback callback) {
        new ImageUploadTask(this, new FileExportCallback(this, packId, publishedWhatsapp > 0 ? 1 : 0, packIdentifier,
                packName, creatorName, groupId == -1 ? 1 : 0, callback)).execute(packIdentifier, ImageUtils.prepare(bitmap));
    }

    /**
     * Adds the bitmap to every selected pack, one after the other, then backs up and ends.
     */
    public void saveAllStickers(List<StickerPack> packs, Bitmap bitmap) {
        List<StickerPack> selected = new ArrayList<>();
        for (StickerPack pack : packs) {
            if (pack.isSelected()) {
                selected.add(pack);
            }
        }
        saveNext(selected, 0, bitmap);
    }

    private void saveNext(List<StickerPack> packs, int index, Bitmap bitmap) {
        if (index == packs.size()) {
            runBackupCallback(synced -> {
                startService(new Intent(this, BackupService.class));
                setResult(RESULT_OK);
                finish();
            });
            return;
        }
        StickerPack pack = packs.get(index);
        convertAndSave(bitmap, pack.id, pack.identifier, pack.name, pack.creator, pack.trayImage, pack.published,
                pack.publishedGboard, pack.downloaded, pack.shared, pack.sku, null, () -> saveNext(packs, index + 1, bitmap));
    }

    /**
     * A new pack of a group goes to the server with its tray icon and first sticker.
     */
    public void uploadStickerPack(Pack pack, Sticker sticker, Completion completion) {
        if (!prefs.getBoolean("authenticated", false) || pack.groupId == null) {
            completion.onDone();
            return;
        }
        File folder = new File(getFilesDir() + "/packs", pack.identifier);
        List<File> files = Arrays.asList(new File(folder, pack.trayImage), new File(folder, sticker.sticker));
        StickerApi.StringCallback done = new StickerApi.StringCallback() {
            @Override
            public void onSuccess(String data) {
                completion.onDone();
            }

            @Override
            public void onError(String message) {
                Log.e("EditorActivity", "pack upload: " + message);
                completion.onDone();
            }
        };
        try {
            apiClient.createPack(pack.groupId, pack.identifier, pack.name, new StickerApi.StringCallback() {
                @Override
                public void onSuccess(String data) {
                    try {
                        apiClient.uploadPackFiles(pack.groupId, pack.identifier, files, done);
                    } catch (Exception e) {
                        done.onError(e.getMessage());
                    }
                }

                @Override
                public void onError(String message) {
                    done.onError(message);
                }
            });
        } catch (Exception e) {
            done.onError(e.getMessage());
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    // Reports whether a signed-in account will back the change up
    public void runBackupCallback(BackupCallback callback) {
        callback.onFinished(GoogleSignIn.getLastSignedInAccount(this) != null);
    }
}
