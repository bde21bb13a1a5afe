/*
 * Shows ThemeOption previews in a RecyclerView, loading each preview image with Glide from its URI
 * string. Tapping an option clears the enabled flag of the previously tapped option, toggles its
 * own flag, reports the position to the PositionListener and redraws both rows. A row shows the
 * red border drawable while its option is enabled. The last tapped position is kept in a static
 * field, so every instance of the adapter shares it. setListener must be called before the first
 * tap.
 */
package com.app.lock.applicationlock212.adapters;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.lock.applicationlock212.R;
import com.app.lock.applicationlock212.listeners.PositionListener;
import com.app.lock.applicationlock212.view.themes.dyi.layout.ThemeOption;
import com.bumptech.glide.Glide;

import java.util.List;

public class StyleAdapter extends RecyclerView.Adapter {

  private List<ThemeOption> styles;
  private PositionListener listener;
  /**
   * -1 means no option has been tapped yet.
   */
  private static int selectedPosition = -1;
  private Context context;

  public StyleAdapter(List<ThemeOption> styles, Context context) {
    this.styles = styles;
    this.context = context;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createStyleViewHolder(parent, viewType);
  }

  public StyleViewHolder createStyleViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.iteam_style_view_lock, parent, false);
    return new StyleViewHolder(view);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindStyleViewHolder((StyleViewHolder) holder, position);
  }

  /**
   * The click listener captures this position and option. It reads the flag from the captured
   * option and writes through styles.get(position), which is the same entry as long as the list is
   * unchanged.
   */
  public void bindStyleViewHolder(StyleViewHolder holder, final int position) {
    final ThemeOption option = styles.get(position);
    Glide.with(context)
        .load(Uri.parse(option.previewUri))
        .into(holder.image);
    holder.clickArea.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Example: with 2 selected, tapping 4 disables 2 and redraws it; tapping 2 again skips
        // this step and only toggles 2 off.
        if (selectedPosition != -1 && selectedPosition != position) {
          styles.get(selectedPosition).setEnabled(false);
          notifyItemChanged(selectedPosition);
        }
        selectedPosition = position;
        if (option.getEnabled()) {
          styles.get(position).setEnabled(false);
        } else {
          styles.get(position).setEnabled(true);
        }
        listener.onPositionSelected(selectedPosition);
        notifyItemChanged(position);
      }
    });
    // Resource 0 clears the border on rows reused for an option that is not enabled.
    if (option.enabled) {
      holder.selectedView.setBackgroundResource(R.drawable.bg_red_boder);
    } else {
      holder.selectedView.setBackgroundResource(0);
    }
  }

  @Override
  public int getItemCount() {
    return styles.size();
  }

  public class StyleViewHolder extends RecyclerView.ViewHolder {
    private ImageView image;
    private View selectedView;
    private RelativeLayout clickArea;

    public StyleViewHolder(View itemView) {
      super(itemView);
      image = itemView.findViewById(R.id.imgStyle);
      selectedView = itemView.findViewById(R.id.viewSelected);
      clickArea = itemView.findViewById(R.id.rlClickStyle);
    }
  }

  public void setListener(PositionListener listener) {
    this.listener = listener;
  }
}
