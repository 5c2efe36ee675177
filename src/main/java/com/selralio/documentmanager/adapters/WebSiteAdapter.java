/*
 * RecyclerView adapter that shows a grid of web sites, each with a name and a logo loaded by
 * Picasso. A tap opens a document screen for that site. The portal version is read once, at
 * construction, from the stored configuration. It decides both the name shown and which
 * DocumentActivity class is launched. clear and addAll change the backing list in place and redraw
 * every item.
 */
package com.selralio.documentmanager.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.selralio.documentmanager.R;
import com.selralio.documentmanager.V62.activity.DocumentActivity;
import com.selralio.documentmanager.global.Constants;
import com.selralio.documentmanager.model.WebSite;
import com.selralio.documentmanager.utils.ConfigurationManager;
import com.selralio.documentmanager.utils.WetSiteUtil;

import java.util.ArrayList;
import java.util.List;

public class WebSiteAdapter extends RecyclerView.Adapter<WebSiteAdapter.ViewHolder> {

    private ArrayList<WebSite> websiteList;
    private Context context;

    private int portalVersion;

    public WebSiteAdapter(Context context, ArrayList<WebSite> websiteList) {
        this.context = context;
        // Read only here, so a later change to the stored configuration is not seen until a new
        // adapter is built.
        this.portalVersion = ConfigurationManager.getInstance().getConfigurationInPreferences().getPortalVersion();
        this.websiteList = websiteList;
    }

    /**
     * Returns the live backing list, so edits to it need a notify call to show.
     */
    public ArrayList<WebSite> getWebsiteList() {
        return websiteList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_website_grid, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        WebSite website = websiteList.get(position);

        // At or above PORTAL_VERSION_70 the descriptive name is shown. Below it, the plain name is
        // shown.
        if (portalVersion >= Constants.PORTAL_VERSION_70)
            holder.tvWebSiteName.setText(website.getDescriptiveName());
        else
            holder.tvWebSiteName.setText(websiteList.get(position).getName());

        // With no layout set, no logo is loaded and a recycled row's logo is cleared.
        if (website.getLayoutSet() != null) {
            // The logo id is narrowed to int before the URL is built. Picasso then loads the image
            // asynchronously into the row's image view.
            String logoUrl = WetSiteUtil.getLogoUrl((int) website.getLayoutSet().getLogoId());
            Picasso.with(context).load(logoUrl).into(holder.imgWebSite);
        } else {
            Picasso.with(context).cancelRequest(holder.imgWebSite);
            holder.imgWebSite.setImageDrawable(null);
        }
        // The listener keeps the position given at bind time and reads the list when the row is
        // clicked.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Skips -1, the value RecyclerView uses for NO_POSITION.
                if (position != -1) {
                    WebSite webSite = websiteList.get(position);
                    Intent intent;
                    if (portalVersion < Constants.PORTAL_VERSION_70)
                        intent = new Intent(context, DocumentActivity.class);
                    else
                        intent = new Intent(context, com.selralio.documentmanager.activity.DocumentActivity.class);
                    // The site goes into the intent as an extra, which compiles only if WebSite is
                    // Parcelable or Serializable.
                    intent.putExtra("website", webSite);
                    ((Activity) context).startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return websiteList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvWebSiteName;
        private ImageView imgWebSite;

        public ViewHolder(View view) {
            super(view);
            tvWebSiteName = view.findViewById(R.id.tvWebSiteName);
            imgWebSite = view.findViewById(R.id.imgWebSite);
            // The background is set once per created holder, and recycled holders keep it.
            view.setBackgroundResource(R.color.colorMilky);
        }
    }

    /**
     * Empties the backing list in place and redraws every item.
     */
    public void clear() {
        websiteList.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends to the current items without replacing them. To replace the contents, call clear
     * first, then addAll.
     */
    public void addAll(List<WebSite> list) {
        websiteList.addAll(list);
        notifyDataSetChanged();
    }

}
