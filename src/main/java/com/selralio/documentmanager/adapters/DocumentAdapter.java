/*
 * Binds a mixed list of File and Folder objects to rows of one shared list layout. getView reuses
 * a recycled row through a ViewHolder kept in the view's tag, then fills the name, date, icon and
 * a right-hand marker according to the item's type. File rows show a size and a dot, and folder
 * rows hide them. Each item's selection flag switches the marker between a checkmark and an arrow.
 * An item that is neither a File nor a Folder leaves the recycled row's views exactly as the last
 * bind left them.
 */
package com.selralio.documentmanager.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selralio.documentmanager.R;
import com.selralio.documentmanager.global.Constants;
import com.selralio.documentmanager.global.DateUtils;
import com.selralio.documentmanager.model.File;
import com.selralio.documentmanager.model.Folder;
import com.selralio.documentmanager.utils.ConfigurationManager;
import com.selralio.documentmanager.utils.SizeUtil;

import java.util.ArrayList;

public class DocumentAdapter extends BaseAdapter {

    private Context context;
    /**
     * Raw list that may hold both File and Folder entries. The adapter reads it directly, so a
     * caller that edits it must call notifyDataSetChanged for the list view to redraw.
     */
    private ArrayList documentList;
    private static LayoutInflater inflater = null;

    public DocumentAdapter(Context context, ArrayList documentList) {
        this.context = context;
        this.documentList = documentList;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return documentList.size();
    }

    @Override
    public Object getItem(int i) {
        return documentList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids do not stay stable when items are inserted or
        // removed.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        View v = view;
        ViewHolder holder;
        // Inflates only when no recycled row is offered. The tag-held holder spares repeated
        // findViewById lookups on later binds.
        if (view == null) {
            v = LayoutInflater.from(context)
                    .inflate(R.layout.item_document_list, viewGroup, false);
            // The background is set once, at inflation, and recycled rows keep it.
            v.setBackgroundResource(R.color.colorMilky);
            holder = new ViewHolder(v);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        Object ob = documentList.get(i);
        if (ob instanceof File) {
            File file = (File) ob;
            // The modified date goes through Math.round and is formatted with the pattern
            // dd/MM/yyyy. The same pattern is used for folders below.
            String documentDate = DateUtils.getDateStringFromSeconds(Math.round(file.getModifiedDate()),
                    "dd/MM/yyyy");
            String size = SizeUtil.getSizeFromBytes(Long.valueOf(file.getSize()));

            String extension = file.getExtension();
            // Looks up a drawable named after the extension, so an extension of "pdf" resolves to
            // a drawable called pdf if one exists. getIdentifier returns 0 when none matches,
            // which the check further down handles.
            int id = context.getResources().getIdentifier(extension, "drawable", context.getPackageName());
            int portalVersion = ConfigurationManager.getInstance().getConfigurationInPreferences().getPortalVersion();
            if (portalVersion < Constants.PORTAL_VERSION_70)
                holder.getDocumentName().setText(file.getTitle());
            else
                holder.getDocumentName().setText(file.getTitle());

            holder.getTvDocumentSizes().setText(size);
            holder.getTvDocumentDate().setText(documentDate);
            holder.getImgFolderIcon().setImageResource(id);
            // These are set back to VISIBLE because a recycled row may last have shown a folder,
            // which hid them.
            holder.getTvDocumentSizes().setVisibility(View.VISIBLE);
            holder.getTvDot().setVisibility(View.VISIBLE);
            if (file.getIsSelected())
                holder.getImgDetailer().setImageResource(R.mipmap.ic_checkmark_sky);
            else
                holder.getImgDetailer().setImageResource(R.drawable.ic_arrow_right_brown);

            // A zero id means no drawable matched the extension, so the generic file icon replaces
            // whatever was set above.
            if (id == 0)
                holder.getImgFolderIcon().setImageResource(R.drawable.file);

        } else if (ob instanceof Folder) {
            Folder folder = (Folder) ob;
            String documentDate = DateUtils.getDateStringFromSeconds(Math.round(folder.getModifiedDate()),
                    "dd/MM/yyyy");
            // Folder rows take their text from getName, while file rows use getTitle.
            holder.getDocumentName().setText(folder.getName());
            holder.getImgFolderIcon().setImageResource(R.drawable.folder_6);
            holder.getTvDocumentDate().setText(documentDate);
            // INVISIBLE rather than GONE keeps the hidden views' layout space. The old size text
            // stays in the view but is not shown.
            holder.getTvDocumentSizes().setVisibility(View.INVISIBLE);
            holder.getTvDot().setVisibility(View.INVISIBLE);
            if (folder.getIsSelected())
                holder.getImgDetailer().setImageResource(R.mipmap.ic_checkmark_sky);
            else
                holder.getImgDetailer().setImageResource(R.drawable.ic_arrow_right_brown);
        }

        return v;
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
        private ImageView imgDetailer;
        private TextView tvDot;

        /**
         * The lookups run once per inflated row. The holder then lives in the row's tag for every
         * later bind.
         */
        public ViewHolder(View view) {
            tvDocumentName = view.findViewById(R.id.tvDocumentName);
            tvDocumentSize = view.findViewById(R.id.tvDocumentSize);
            tvDocumentDate = view.findViewById(R.id.tvDocumentDate);
            imgFolderIcon = view.findViewById(R.id.imgFileIcon);
            imgDetailer = view.findViewById(R.id.imgDetailer);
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

        public ImageView getImgDetailer() {
            return imgDetailer;
        }
    }
}
