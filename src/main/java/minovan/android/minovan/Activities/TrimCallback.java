/*
 * Reacts to the trim view. When a trim result arrives, it switches the editor from trimming to
 * editing: it stores the result, hides the trim controls and loads a prepared version into the
 * edit view. It then changes the toolbar title and icon, shows the text tools and rebuilds the
 * options menu. Start and end events do nothing.
 */
package minovan.android.minovan.Activities;

import app.stickers.ImageRowAdapter;

import utils.ImageUtils;

import android.graphics.Bitmap;
import android.view.View;

import minovan.android.minovan.R;
import minovan.android.minovan.Views.TrimView;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

class TrimCallback implements TrimView.TrimListener {
    final EditorActivity editor;

    TrimCallback(EditorActivity editor) {
        this.editor = editor;
    }

    @Override
    public void onTrimStart() {

    }


    @Override
    public void onTrimmed(Bitmap resultBitmap) {
        // originalBitmap keeps the trim result as returned, while editView receives the output of
        // ImageUtils.prepare.
        editor.originalBitmap = resultBitmap;
        editor.editMode = 1;
        editor.toolState = 0;
        editor.trimView.setVisibility(View.GONE);
        editor.cutButton.setVisibility(View.GONE);
        editor.editView.setBitmap(ImageUtils.prepare(resultBitmap));
        editor.editView.setVisibility(View.VISIBLE);
        editor.getSupportActionBar().setTitle(editor.getResources().getString(R.string.title_edit));
        editor.getSupportActionBar().setHomeAsUpIndicator(editor.getResources().getDrawable(R.drawable.abc_ic_cross_white));
        editor.titleView.setText(editor.getResources().getString(R.string.tools_text));
        // The animation runs before the adapter swap below, so the tool list fills while it slides
        // in.
        editor.toolsContainer.startAnimation(editor.animShapeInStart);
        editor.toolAdapter = new ImageRowAdapter(editor, editor.textToolItems);
        editor.toolAdapter.setListener(editor);
        // Passing true removes and recycles the old tool views, because the new adapter's rows may
        // differ from the old ones.
        editor.toolRecycler.swapAdapter(editor.toolAdapter, true);
        // The activity rebuilds its options menu so that the menu matches the new mode.
        editor.invalidateOptionsMenu();

        // one-time tutorial hint on the tool list
        if (editor.installDays == 0) {
            // The hint is shown only when installDays is 0, and singleUse with the key
            // "editSticker" keeps the library from showing it again once dismissed.
            new MaterialShowcaseView.Builder(editor)
                    .setTarget(editor.toolRecycler)
                    .setDismissText("Ok")
                    .setContentText(editor.getString(R.string.tutorial_edit))
                    .singleUse("editSticker").show();
        }
    }

    @Override
    public void  onTrimEnd() {

    }
}
