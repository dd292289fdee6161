/*
 * Builds the rows of the home list from a mixed list of section and named items, choosing the
 * layout for each row by isSectionItem. getViewTypeCount and getItemViewType tell the list that
 * there are two kinds of row, so a recycled view passed to getView comes from the same layout as
 * the row it will show. getView then either inflates and tags a new row or reuses the holder
 * already on the recycled one. The holders keep the looked-up text views, so a reused row skips
 * findViewById.
 */
package org.lorronor.shutupdevil;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Rows of the home list. A section shows its word; a named entry shows its name in tvname and its
 * category id in verse1, and carries a ViewHolderName tag, which the list's click handler checks.
 */
public class NamesAdapter extends ArrayAdapter<Item> {

    /**
     * Holder tagged on named-entry rows; its id field shows the entry's category id as text, not a
     * view id.
     */
    static class ViewHolderName {
        TextView name;
        TextView id;
    }

    static class ViewHolderSection {
        TextView word;
    }

    public NamesAdapter(Context context, ArrayList<Item> items) {
        super(context, 0, items);
    }

    @Override
    public int getViewTypeCount() {
        // Two kinds: 0 for named entries and 1 for sections, matching getItemViewType; every type
        // returned must stay below this count.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).isSectionItem() ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Item item = getItem(position);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // The casts assume that a section item is an ItemsSections and any other item is an Items;
        // any other Item kind would throw ClassCastException.
        if (item.isSectionItem()) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.section_row, parent, false);
                ViewHolderSection holder = new ViewHolderSection();
                holder.word = (TextView) convertView.findViewById(R.id.section_word);
                convertView.setTag(holder);
            }
            ((ViewHolderSection) convertView.getTag()).word.setText(((ItemsSections) item).getSectionWord());
        } else {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.names_row, parent, false);
                ViewHolderName holder = new ViewHolderName();
                holder.name = (TextView) convertView.findViewById(R.id.tvname);
                holder.id = (TextView) convertView.findViewById(R.id.verse1);
                convertView.setTag(holder);
            }
            // A reused row keeps the holder from its first inflation, so only the texts are set
            // here.
            ViewHolderName holder = (ViewHolderName) convertView.getTag();
            holder.name.setText(((Items) item).getName());
            // The int id is turned into a String first, because setText(int) would look the number
            // up as a string resource.
            holder.id.setText(String.valueOf(((Items) item).getID()));
        }
        return convertView;
    }
}
