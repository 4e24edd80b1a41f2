/*
 * Shows a RecyclerView list of apps, each row with an icon and a name. Tapping a row sends a copy
 * of shareIntent to that app's activity, then closes dialog if one is set. items and shareIntent
 * must be set before the list binds rows.
 */
package org.lorsavan.sharedialog;

import android.content.ComponentName;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.lorsavan.R;

import xm.AppInfo;

public class ShareBottomDialogAdapter extends RecyclerView.Adapter {
    public ArrayList<AppInfo> items;
    public Intent shareIntent;
    public ShareBottomDialog dialog;

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passes false for attachToRoot because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_dialog_share,
                parent,
                false);
        AppInfoViewHolder viewHolder = new AppInfoViewHolder(view);
        // The row's views are looked up once here and kept on the holder for reuse in binding.
        viewHolder.appName = view.findViewById(R.id.tv_app_name);
        viewHolder.appIcon = view.findViewById(R.id.iv_app_icon);
        viewHolder.container = view.findViewById(R.id.ll_container);
        return viewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final AppInfoViewHolder viewHolder = (AppInfoViewHolder) holder;
        // Reads the row's app by position; items must not be null, since getItemCount also calls
        // items.size().
        final AppInfo info = items.get(position);
        viewHolder.appName.setText(info.appName);
        viewHolder.appIcon.setImageDrawable(info.icon);
        viewHolder.container.setOnClickListener(v -> {
            // Send the share intent to the chosen app and close the dialog
            Intent intent = new Intent(shareIntent);
            // The package and activity names make the intent explicit, so it goes straight to the
            // chosen activity.
            ComponentName componentName = new ComponentName(info.packageName, info.activityName);
            intent.setComponent(componentName);
            v.getContext().startActivity(intent);
            if (null != dialog) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    public static class AppInfoViewHolder extends RecyclerView.ViewHolder {
        public ImageView appIcon;
        public TextView appName;
        public View container;

        public AppInfoViewHolder(View itemView) {
            super(itemView);
        }
    }
}
