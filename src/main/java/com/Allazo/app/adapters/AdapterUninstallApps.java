package com.Allazo.app.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Allazo.app.R;

import java.util.ArrayList;

/**
 * Lists app package names, one row each; binding shows the name in the row's tvName.
 */
public class AdapterUninstallApps extends RecyclerView.Adapter<AdapterUninstallApps.MyViewHolder> {

    ArrayList<String> packageNames;
    private ItemClickListener mClickListener;

    // data is passed into the constructor
    public AdapterUninstallApps(ArrayList<String> packageNames, Context context) {
        // Stores the caller's list as given, so later changes to it show up only after a notify
        // call; the context is not kept.
        this.packageNames = packageNames;
    }

    // total number of rows
    @Override
    public int getItemCount() {
        // A null list throws here, so callers must pass a list, possibly empty.
        return packageNames.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvName;
        public Button btnUninstall;

        public MyViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tvName);
            // Both views must exist in item_uninstall_apps or these stay null.
            btnUninstall = view.findViewById(R.id.btnUninstall);
        }
    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        // The listener is stored but never invoked by this adapter, so setting it alone wires no
        // clicks.
        this.mClickListener = itemClickListener;
    }

    // implemented by the caller to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position, String item);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Throws if the list shrank without a notify call and position is out of range.
        Log.d("AppPackage", packageNames.get(position));
        holder.tvName.setText(packageNames.get(position));
    }


    @Override
    public AdapterUninstallApps.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_uninstall_apps, parent, false);
        return new MyViewHolder(itemView);
    }
}
