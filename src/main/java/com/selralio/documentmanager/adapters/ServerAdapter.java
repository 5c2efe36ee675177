/*
 * Shows a list of server names in which position 0 always reads as the "create server" string. Any
 * list element at index 0 is therefore never shown by name. No holder is used, so the text view is
 * looked up on every bind.
 */
package com.selralio.documentmanager.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.selralio.documentmanager.R;
import com.selralio.documentmanager.model.Server;

import java.util.ArrayList;

public class ServerAdapter extends ArrayAdapter {

    public static String TAG = ServerAdapter.class.getSimpleName();

    public ServerAdapter(Context context, ArrayList<Server> servers) {
        super(context, 0, servers);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Inflates only when no recycled row is offered.
        if (convertView == null)
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_configuration_list, parent, false);

        TextView tvConfigName = convertView.findViewById(R.id.tvConfigeNameItemListConfige);
        try {
            // The first entry is the "create server" option
            if (position > 0) {
                // Throws ClassCastException if the item is not a Server. That exception is caught
                // below, like any other.
                Server server = (Server) getItem(position);
                String name = server.getName();
                tvConfigName.setText(name);
            } else {
                tvConfigName.setText(R.string.create_server);
            }
        } catch (Exception ex) {
            // A failure is logged at debug level, and the row is returned with whatever text it
            // already had.
            Log.d(TAG, ex.getMessage());
        }

        return convertView;
    }
}
