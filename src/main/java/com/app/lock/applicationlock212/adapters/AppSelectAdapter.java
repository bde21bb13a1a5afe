/*
 * Backs a ListView of apps that the user can mark for locking. The constructor copies the given
 * AppInfo entries into the adapter's own list, and getView inflates or reuses a row and binds its
 * icon, label and checkbox from that list. A click on a row's root layout toggles the app's locked
 * flag. Each row's root and checkbox carry their list position as a tag, and the click listener
 * reads that tag back to find the app. After a toggle the optional RefreshListener is told and the
 * list redraws, so the checkbox shows the new flag.
 */
package com.app.lock.applicationlock212.adapters;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.lock.applicationlock212.R;
import com.app.lock.applicationlock212.listeners.RefreshListener;
import com.app.lock.applicationlock212.models.AppInfo;

import java.util.ArrayList;

public class AppSelectAdapter extends BaseAdapter {

  /**
   * The adapter's own list of entries; a toggle changes the AppInfo objects themselves, and the
   * caller's list holds references to the same objects.
   */
  private ArrayList<AppInfo> apps = new ArrayList<>();
  private LayoutInflater inflater;
  private Context context;
  private RefreshListener selectionListener;

  public AppSelectAdapter(ArrayList<AppInfo> listApps, Context context) {
    this.context = context;
    inflater = LayoutInflater.from(context);
    if (apps != null) {
      // addAll copies references, so later adds or removes on the caller's list do not change this
      // one.
      apps.addAll(listApps);
    }
  }

  @Override
  public int getCount() {
    return apps.size();
  }

  @Override
  public Object getItem(int i) {
    if (apps != null)
      return apps.get(i);
    else {
      return null;
    }
  }

  @Override
  public long getItemId(int i) {
    // The row position doubles as its id.
    return i;
  }

  @Override
  public View getView(int i, View view, ViewGroup viewGroup) {
    View rowView = view;
    AppViewHolder holder;
    AppInfo app = apps.get(i);
    // A null view means no recycled row is available; the holder is built once and stored as the
    // row's tag so that reused rows skip findViewById.
    if (rowView == null) {
      rowView = inflater.inflate(R.layout.item_app_lv_select, null);
      holder = new AppViewHolder();
      holder.icon = (ImageView) rowView.findViewById(R.id.imgAppsIcon);
      holder.name = (TextView) rowView.findViewById(R.id.txtAppName);
      holder.checkBox = (CheckBox) rowView.findViewById(R.id.cbAppLock);
      holder.root = (RelativeLayout) rowView.findViewById(R.id.rlRoot);
      // The listener is attached once per inflated row and finds its item through the position tag
      // set below, not through a captured index.
      holder.root.setOnClickListener(new ItemClickListener(this));
      rowView.setTag(holder);
    } else {

      holder = (AppViewHolder) rowView.getTag();
    }
    // The tags are reset on every bind because a recycled row may have shown another position
    // before.
    holder.checkBox.setTag(i);
    holder.root.setTag(i);
    bindView(holder, app);
    return rowView;
  }

  public void setSelectionListener(RefreshListener selectionListener) {
    this.selectionListener = selectionListener;
  }

  /**
   * The icon is looked up by package name; if that package is not installed the lookup throws, the
   * icon and label keep whatever the recycled row showed, and only the checkbox is updated.
   */
  private void bindView(AppViewHolder holder, AppInfo app) {
    try {
      Drawable drawable =
          context.getPackageManager().getApplicationIcon(app.getPackageName());
      holder.icon.setImageDrawable(drawable);
      holder.name.setText(app.getLabel());
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    holder.checkBox.setChecked(app.isLocked());
  }

  static class AppViewHolder {
    private ImageView icon;
    private TextView name;
    private CheckBox checkBox;
    private RelativeLayout root;
  }

  private class ItemClickListener implements View.OnClickListener {
    final AppSelectAdapter owner;

    public ItemClickListener(AppSelectAdapter owner) {
      this.owner = owner;
    }

    @Override
    public void onClick(View view) {
      Object object = view.getTag();
      // Clicks from views without an Integer tag, or with a position outside the list, are
      // ignored.
      if (object != null && object instanceof Integer) {
        int position = (int) object;
        if (position >= 0 && position < apps.size()) {
          AppInfo appInfo = (AppInfo) owner.getItem(position);
          if (appInfo != null) {
            // Every entry with the same package name is toggled, so duplicates stay in step; for
            // example, two entries for one package both flip from unlocked to locked.
            for (int i = 0; i < owner.apps.size(); i++) {
              if (owner.apps.get(i).getPackageName().equals(appInfo.getPackageName())) {
                owner.apps.get(i).setLocked(!owner.apps.get(i).isLocked());
              }
            }
            if (owner.selectionListener != null) {
              owner.selectionListener.onRefresh();
            }
            // Redraws the rows so each checkbox matches its new flag.
            notifyDataSetChanged();
          }
        }
      }
    }
  }
}
