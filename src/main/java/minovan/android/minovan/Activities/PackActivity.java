/*
 * Lists one pack's stickers from a paged view model and starts the flows that change them. Editing
 * and adding both copy this screen's intent extras into the next screen, so it works on the same
 * pack, and both use request 9. Any request-9 result, and every finished removal, invalidates the
 * view model so the grid reloads.
 */
package minovan.android.minovan.Activities;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

import app.stickers.StickerGridAdapter;
import app.stickers.viewmodel.PagedStickerViewModel;
import minovan.android.minovan.Helpers.StickerStudioDB;
import minovan.android.minovan.R;
import models.Sticker;

/**
 * One pack's stickers in a grid, ending with the add button: remove a sticker, share it, play an
 * animated one, edit one with a long press, or add a new one.
 */
public class PackActivity extends BaseActivity {
    public StickerGridAdapter adapter;
    public PagedStickerViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pack);
        getSupportActionBar().setTitle(packName);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        RecyclerView stickers = findViewById(R.id.stickers);
        stickers.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new StickerGridAdapter(this, packIdentifier);
        adapter.setListener(new StickerGridAdapter.StickerActionListener() {
            @Override
            public void onItemLongClick(int id) {
                // The copied extras plus stickerName let the editor load
                // files/packs/<packIdentifier>/<stickerName> and write the result back over it.
                Intent editor = new Intent(PackActivity.this, EditorActivity.class).putExtras(getIntent());
                editor.putExtra("stickerName", adapter.getCurrentList().get(id).getFileName());
                startActivityForResult(editor, 9);
            }

            @Override
            public void onItemRemove(int id) {
                // The removal runs off the main thread. id is the position in the adapter's
                // current list.
                new RemoveStickerTask().execute(adapter.getCurrentList().get(id));
            }

            @Override
            public void onShare(String name, Uri uri) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/webp");
                // The authority string must match a FileProvider declared for the app.
                // getUriForFile throws IllegalArgumentException if the file lies outside that
                // provider's configured paths.
                share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(PackActivity.this, "minovan.android.minovan.files", new File(uri.getPath())));
                // Lets the receiving app read the content URI.
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(share, name));
            }

            @Override
            public void onAddClick() {
                Intent create = new Intent(PackActivity.this, CreateActivity.class).putExtras(getIntent());
                // Hides the create-group button, so from a pack only an image source can be
                // picked.
                create.putExtra("hideCreateGroup", true);
                startActivityForResult(create, 9);
            }
        });
        stickers.setAdapter(adapter);
        viewModel = new PagedStickerViewModel(this, packId);
        viewModel.getPagedItems().observe(this, adapter::submitList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so even a cancelled edit reloads the grid.
        if (requestCode == 9) {
            viewModel.invalidate();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    // Deletes the sticker's row and file, then reloads the grid
    private class RemoveStickerTask extends AsyncTask<Sticker, Void, Void> {
        @Override
        protected Void doInBackground(Sticker... stickers) {
            StickerStudioDB.getInstance(PackActivity.this).getStickerDao().deleteSticker(stickers[0]);
            new File(getFilesDir() + "/packs", packIdentifier + "/" + stickers[0].getFileName()).delete();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs on the main thread after both deletions, so the reloaded grid no longer shows
            // the sticker.
            viewModel.invalidate();
        }
    }
}
