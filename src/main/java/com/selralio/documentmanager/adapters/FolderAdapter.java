/*
 * Fills rows of the shared document list layout for Folder objects held in ArrayAdapter's list.
 * Each bind sets the folder's name and the fixed folder icon. It also hides the size and dot
 * views, which the layout shares with file rows. Rows are recycled through a ViewHolder kept in
 * the view's tag. The date view is found but never written here, so it shows whatever the layout
 * or a previous bind left.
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
import com.selralio.documentmanager.model.Folder;

import java.util.ArrayList;

public class FolderAdapter extends ArrayAdapter<Folder> {

    private ArrayList<Folder> folderList;
    private Context context;

    public FolderAdapter(Context context, ArrayList<Folder> folderList) {
        // The layout id goes to super, but getView inflates rows itself, so ArrayAdapter never
        // uses it.
        super(context, R.layout.item_document_list, folderList);
        this.folderList = folderList;
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Reads from the list handed to super.
        Folder folder = getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_document_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.getDocumentName().setText(folder.getName());

        holder.getImgFolderIcon().setImageResource(R.drawable.folder_6);
        // INVISIBLE keeps the space of the size and dot views while hiding them.
        holder.getTvDocumentSizes().setVisibility(View.INVISIBLE);
        holder.getTvDot().setVisibility(View.INVISIBLE);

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
        private TextView tvDot;

        public ViewHolder(View view) {
            tvDocumentName = view.findViewById(R.id.tvDocumentName);
            tvDocumentSize = view.findViewById(R.id.tvDocumentSize);
            tvDocumentDate = view.findViewById(R.id.tvDocumentDate);
            imgFolderIcon = view.findViewById(R.id.imgFileIcon);
            tvDot = view.findViewById(R.id.tvDot);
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

        public TextView getTvDot() {
            return tvDot;
        }
    }
}
