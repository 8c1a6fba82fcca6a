/*
 * Adapter for the main menu list: the row count comes from the titles array, and each row shows
 * the title, description and image found at the same index.
 */
package intel.dwd.intel_infotech_dwd_damul_app_v1.activities;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import intel.dwd.intel_infotech_dwd_damul_app_v1.R;

/**
 * Main menu row: an image, a title and a description, from three parallel arrays.
 */
public class CustomListView extends ArrayAdapter<String> {
    private final Activity context;
    private final String[] titles;
    private final String[] description;
    private final Integer[] imageId;

    public CustomListView(Activity context, String[] titles, String[] description, Integer[] imageId) {
        // Passing titles makes getCount return titles.length, so description and imageId must be
        // at least as long, or getView throws for the later positions.
        super(context, R.layout.list_single, titles);
        this.context = context;
        this.titles = titles;
        this.description = description;
        this.imageId = imageId;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        // A fresh row is inflated on every call; the recycled view argument is not reused.
        View rowView = inflater.inflate(R.layout.list_single, null, true);
        TextView txtTitle = rowView.findViewById(R.id.txt);
        TextView txtDescription = rowView.findViewById(R.id.description);
        ImageView imageView = rowView.findViewById(R.id.img);
        txtTitle.setText(titles[position]);
        txtDescription.setText(description[position]);
        imageView.setImageResource(imageId[position]);
        return rowView;
    }
}
