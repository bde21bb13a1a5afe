/*
 * Shows apps in a list with a lock or unlock image per row and lets a tap on a row flip that app's
 * locked flag. The constructor and updateApps copy entries into the adapter's own list. getView
 * binds the icon, label and lock image from that list and tags the row with its position. A tap
 * toggles every entry that shares the tapped package, reports the tapped app to the
 * AppSelectListener, then redraws. setListener must be called before any row is tapped, because
 * the click path calls the listener without a null check.
 */
package com.app.lock.applicationlock212.adapters;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.lock.applicationlock212.R;
import com.app.lock.applicationlock212.listeners.AppSelectListener;
import com.app.lock.applicationlock212.models.AppInfo;

import java.util.ArrayList;
import java.util.List;

public class LockAppAdapter
    extends BaseAdapter {

  private ArrayList<AppInfo> apps = new ArrayList<>();
  private LayoutInflater inflater;
  private Context context;
  private AppSelectListener listener;

  public LockAppAdapter(Context context, ArrayList<AppInfo> apps) {
    this.context = context;
    inflater = LayoutInflater.from(context);
    if (this.apps != null) {
      this.apps.addAll(apps);
    }
  }

  @Override
  public int getCount() {
    return apps.size();
  }

  @Override
  public Object getItem(int position) {
    return apps.get(position);
  }

  @Override
  public long getItemId(int i) {
    return 0;
  }

  @Override
  public View getView(int position, View view, ViewGroup viewGroup) {
    View rowView = view;
    LockAppViewHolder holder;
    // Recycled rows reuse the holder stored in their tag instead of looking up the views again.
    if (rowView == null) {
      holder = new LockAppViewHolder();
      rowView = inflater.inflate(R.layout.item_lock_app, null);
      holder.root = (RelativeLayout) rowView.findViewById(R.id.rlViewLock);
      holder.icon = (ImageView) rowView.findViewById(R.id.imgIconAppLock);
      holder.name = (TextView) rowView.findViewById(R.id.txtNameAppLock);
      holder.lockIcon = (ImageView) rowView.findViewById(R.id.imgLock);
      rowView.setTag(holder);
    } else {
      holder = (LockAppViewHolder) rowView.getTag();
    }
    AppInfo app = apps.get(position);
    // If the package is not installed the icon lookup throws, and the icon, label and lock image
    // stay as the recycled row had them.
    try {
      Drawable drawable =
          context.getPackageManager().getApplicationIcon(app.getPackageName());
      holder.icon.setImageDrawable(drawable);
      holder.name.setText(app.getLabel());
      if (app.isLocked()) {
        holder.lockIcon.setBackgroundResource(R.drawable.ic_lock);
      } else {
        holder.lockIcon.setBackgroundResource(R.drawable.ic_unlock);
      }
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    // A new listener is set on every bind. The position tags below are what it reads, and they are
    // reset because the row may now show a different item.
    holder.root.setOnClickListener(new LockClickListener(this));
    holder.root.setTag(position);
    holder.lockIcon.setTag(position);
    return rowView;
  }

  /**
   * A null list keeps the current entries but still redraws; a non-null list, even an empty one,
   * replaces all of them.
   */
  public void updateApps(List<AppInfo> appInfos) {
    if (appInfos != null) {
      apps.clear();
      apps.addAll(appInfos);
    }
    notifyDataSetChanged();
  }

  public void setListener(AppSelectListener listener) {
    this.listener = listener;
  }

  static class LockAppViewHolder {
    private RelativeLayout root;
    private ImageView icon;
    private TextView name;
    private ImageView lockIcon;
  }

  class LockClickListener implements View.OnClickListener {
    final LockAppAdapter owner;

    LockClickListener(LockAppAdapter owner) {
      this.owner = owner;
    }

    @Override
    public void onClick(View view) {
      Object object = view.getTag();
      if (object != null && object instanceof Integer) {
        int position = (int) object;
        if (position >= 0 && position < apps.size()) {
          AppInfo appInfo = (AppInfo) owner.getItem(position);
          // Every entry with the tapped package name is flipped, so duplicate entries for one
          // package stay in step.
          for (int i = 0; i < owner.apps.size(); i++) {
            if (owner.apps.get(i).getPackageName().equals(appInfo.getPackageName())) {
              owner.apps.get(i).setLocked(!owner.apps.get(i).isLocked());
            }
          }
          // Reports the tapped entry, whose flag the loop above has already flipped.
          owner.listener.onAppSelected(appInfo);
        }
        // Redraws for any Integer tag, including one that fails the range check.
        notifyDataSetChanged();
      }
    }
  }
}
