/*
 * Backs a list view whose row count and items come directly from the supplied Typeface list, with
 * the row position used as the item id. Every row shows the same caption text, set once in the
 * constructor, so only the typeface differs between rows.
 */
package my.galletra.photoframe.textdemo;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galletra.R;

import java.util.ArrayList;

/**
 * The rows of a font list: each shows the given text in one typeface.
 */
public class FontList_Adapter extends BaseAdapter {
    ArrayList<Typeface> stickers;
    Context context;
    TextView txtFont;
    private LayoutInflater inflater = null;
    private final String text;

    public FontList_Adapter(Context context, ArrayList<Typeface> stickers, String text) {
        this.context = context;
        this.stickers = stickers;
        this.text = text;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return this.stickers.size();
    }

    public Object getItem(int position) {
        return this.stickers.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses convertView when one is given and inflates item_font only when it is null. Because it
     * passes a null parent, the root's layout parameters are not applied. The txtFont field is
     * overwritten on each call, so it only refers to the most recently bound row.
     */
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        View vi = convertView;
        if (convertView == null) {
            vi = this.inflater.inflate(R.layout.item_font, null);
        }
        this.txtFont = (TextView) vi.findViewById(R.id.menu_item_title);
        this.txtFont.setText(this.text);
        this.txtFont.setTypeface(this.stickers.get(position));
        System.gc();
        return vi;
    }
}
