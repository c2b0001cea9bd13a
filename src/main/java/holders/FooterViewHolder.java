package holders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import minovan.android.minovan.R;

/**
 * The add footer of a sticker grid (layout sticker_add_footer): its container and add button.
 */
public class FooterViewHolder extends RecyclerView.ViewHolder {
    public final View container;
    public final View addButton;

    public FooterViewHolder(View view) {
        super(view);
        container = view.findViewById(R.id.container);
        addButton = view.findViewById(R.id.addButton);
    }
}
