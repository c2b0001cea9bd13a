package holders;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import minovan.android.minovan.R;

/**
 * A tool row (layout tool_row): root, icon and title; checkBox, lock and badge when the layout has them.
 */
public class ImageViewHolder extends RecyclerView.ViewHolder {
    public final View root;
    public final ImageView icon;
    public final TextView title;
    public final CheckBox checkBox;
    public final View lock;
    public final View badge;

    public ImageViewHolder(View view) {
        super(view);
        root = view.findViewById(R.id.root);
        icon = view.findViewById(R.id.icon);
        title = view.findViewById(R.id.title);
        checkBox = view.findViewById(R.id.checkBox);
        lock = view.findViewById(R.id.lock);
        badge = view.findViewById(R.id.badge);
    }
}
