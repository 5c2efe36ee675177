/*
 * Fills rows of the shared document list layout for File objects held in ArrayAdapter's own list.
 * Each row gets the file name, a dd/MM/yyyy date, a readable size and an icon chosen by extension.
 * Rows are recycled through a ViewHolder stored in the view's tag. The date, size and icon id are
 * worked out before the row is obtained, and are then written into the holder's views.
 */
package com.selralio.documentmanager.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selralio.documentmanager.R;
import com.selralio.documentmanager.global.DateUtils;
import com.selralio.documentmanager.model.File;
import com.selralio.documentmanager.utils.SizeUtil;

import java.util.ArrayList;

public class FileAdapter extends ArrayAdapter<File> {

    Context context;
    private ArrayList<File> listFiles;

    public FileAdapter(Context context, ArrayList<File> listFiles) {
        // Passes 0 as the resource because getView inflates the row itself, so ArrayAdapter's
        // default view creation is never used.
        super(context, 0, listFiles);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reads from the list handed to super, which is the one ArrayAdapter keeps.
        File file = getItem(position);
        String documentDate = DateUtils.getDateStringFromSeconds(Math.round(file.getModifiedDate()),
                "dd/MM/yyyy");
        String size = SizeUtil.getSizeFromBytes(Long.valueOf(file.getSize()));

        String extension = file.getExtension();
        // The drawable is looked up by extension name, and getIdentifier returns 0 when no
        // drawable matches. The id is then applied as returned.
        int id = context.getResources().getIdentifier(extension, "drawable", context.getPackageName());

        ViewHolder holder;
        // Inflates only without a recycled row. Otherwise it reuses the holder stored in the row's
        // tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_document_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Shows getFileName, unlike DocumentAdapter, which shows the title.
        holder.getDocumentName().setText(file.getFileName());
        holder.getTvDocumentSizes().setText(size);
        holder.getTvDocumentDate().setText(documentDate);
        holder.getImgFolderIcon().setImageResource(id);

        return convertView;
    }

    /**
     * Holds the views of one row from layout file 'item_document_list.xml'
     * for easy access to all layout elements.
     */
    private static class ViewHolder {

        private TextView tvDocumentName;
        private TextView tvDocumentSize;
        private TextView tvDocumentDate;
        private ImageView imgFolderIcon;

        public ViewHolder(View view) {
            tvDocumentName = view.findViewById(R.id.tvDocumentName);
            tvDocumentSize = view.findViewById(R.id.tvDocumentSize);
            tvDocumentDate = view.findViewById(R.id.tvDocumentDate);
            imgFolderIcon = view.findViewById(R.id.imgFileIcon);
        }

        public TextView getDocumentName() {
            return tvDocumentName;
        }

        public TextView getTvDocumentSizes() {
            return tvDocumentSize;
        }

        public TextView getTvDocumentDate() {
            return tvDocumentDate;
        }

        public ImageView getImgFolderIcon() {
            return imgFolderIcon;
        }
    }
}
