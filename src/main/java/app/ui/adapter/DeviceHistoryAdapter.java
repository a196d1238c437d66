/*
 * One adapter serves two lists, and the constructor that ran decides which. Mode 0 lists Device
 * rows for a DeviceDialog; mode 1 lists History cards for a HistoryActivity. The mode picks both
 * the layout built in onCreateViewHolder and the branch in onBindViewHolder, so the items must
 * match the mode: Device items with BindingHolder rows, History items with HistoryHolder rows.
 * History rows are grouped by day by comparing each row's formatDate label with the previous
 * row's, so headers come out right only when same-day entries sit next to each other. Every
 * listener receives this adapter and reaches the dialog or activity through owner.
 */
package app.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.bumptech.glide.f_2;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.solreza.app.R;
import com.solreza.app.bean.Device;
import com.solreza.app.bean.History;
import com.solreza.app.ui.activity.HistoryActivity;

import app.dialog.DeviceDialog;
import app.digest.LogFormat;
import app.discovery.ImageLoader;
import app.discovery.TimeFormats;
import app.ui.actions.ActionClickListener;
import app.ui.binding.ItemRowBinding;
import app.ui.binding.MultiCardBinding;

import logging.Logger;
import recycler.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class DeviceHistoryAdapter extends BaseItemAdapter {
    /**
     * 0 for the device list, 1 for history. It is fixed at construction and read by both
     * view-holder callbacks, where any value other than 0 takes the history branch.
     */
    public final int mode;
    /**
     * Holds the DeviceDialog in mode 0 or the HistoryActivity in mode 1; listeners cast it back to
     * the type their mode expects.
     */
    public final Object owner;

    /**
     * The listener must actually be a DeviceDialog. Any other DeviceCallback fails here with
     * ClassCastException.
     */
    public DeviceHistoryAdapter(DeviceCallback listener) {
        this.mode = 0;
        this.owner = (DeviceDialog) listener;
    }

    /**
     * History mode. HistoryClickListener casts owner to HistoryActivity, so history rows work only
     * with an adapter built by this constructor.
     */
    public DeviceHistoryAdapter(HistoryActivity activity) {
        this.mode = 1;
        this.owner = activity;
    }

    /**
     * Labels a millisecond timestamp against the device's current local day: the today label, the
     * yesterday label, or a month-and-day label in the default locale.
     */
    public static String formatDate(long time) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(time);
        // Both the year and the day of year must match; day of year alone would label the same
        // date in another year as today.
        if (now.get(Calendar.YEAR) == target.get(Calendar.YEAR) && now.get(Calendar.DAY_OF_YEAR) == target.get(Calendar.DAY_OF_YEAR)) return "今天";
        // Moving now back one day lets Calendar handle rollover. On the first day of a year it
        // becomes the last day of the previous year, so a timestamp from that day still gets the
        // yesterday label.
        now.add(Calendar.DAY_OF_YEAR, -1);
        if (now.get(Calendar.YEAR) == target.get(Calendar.YEAR) && now.get(Calendar.DAY_OF_YEAR) == target.get(Calendar.DAY_OF_YEAR)) return "昨天";
        // A new SimpleDateFormat is built on each call. The pattern has no year, so entries from
        // different years that share a month and day get the same label.
        return new SimpleDateFormat("M月d日", Locale.getDefault()).format(new Date(time));
    }

    /** How many rows are listed. */
    public final int c() {
        return getItemCount();
    }

    /** Clears the list (mode 0's devices); {@code then} runs once the empty list is applied. */
    public final void confirmThen(Runnable then) {
        submitList(new java.util.ArrayList(), then);
    }

    /** The renderers replace the listed renderers, the devices running the app stay; {@code then} runs once applied. */
    public final void submitDevices(java.util.List<org.jupnp.model.meta.Device> renderers, Runnable then) {
        // Every current item is cast to Device, so this applies only in mode 0. The kept entries
        // stay in their current order and the renderers follow in the order given, so older
        // renderer entries are dropped rather than merged.
        java.util.List<Device> devices = new java.util.ArrayList<>();
        for (Object item : differ.currentList) {
            if (((Device) item).getRenderer() == null) devices.add((Device) item);
        }
        for (org.jupnp.model.meta.Device renderer : renderers) devices.add(Device.get(renderer));
        submitList(devices, then);
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        switch (mode) {
            case 0:
                // Device row: the icon is the mobile or TV drawable chosen by isMobile, the name
                // goes to subtitleText and the host to titleText.
                BindingHolder binding2 = (BindingHolder) holder;
                Device device = (Device) getItem(position);
                ItemRowBinding itemRowBinding = binding2.binding;
                itemRowBinding.subtitleText.setText(device.getName());
                itemRowBinding.titleText.setText(device.getHost());
                itemRowBinding.iconView.setImageResource(device.isMobile() ? R.drawable.ic_cast_mobile : R.drawable.ic_cast_tv);
                // The listeners capture the bound Device itself rather than a position, so they
                // act on this item even if the list shifts later.
                itemRowBinding.root.setOnClickListener(new ActionClickListener(this, device, 8));
                itemRowBinding.root.setOnLongClickListener(new DeviceHistoryLongClickListener(this, device, 1));
                break;
            default:
                // History card, filled from the History entry at this position.
                HistoryHolder multiHolder = (HistoryHolder) holder;
                History history = (History) getItem(position);
                // Computed once and used both as the header text and in the comparison with the
                // previous row's label.
                String currentDate = formatDate(history.getCreateTime());
                // The date header is shown only on the first entry of each day
                boolean showDate = position == 0 || !currentDate.equals(formatDate(((History) getItem(position - 1)).getCreateTime()));
                MultiCardBinding multiCardBinding = multiHolder.binding;
                ((MaterialTextView) multiCardBinding.titleText).setText(currentDate);
                LinearLayoutCompat view = (LinearLayoutCompat) multiCardBinding.headerView;
                ShapeableImageView view2 = (ShapeableImageView) multiCardBinding.actionText;
                MaterialTextView textView = (MaterialTextView) multiCardBinding.titleText;
                // A row without a header uses GONE (8) and also a zero height, so no blank gap is
                // left; a row with a header uses VISIBLE (0).
                textView.setVisibility(showDate ? 0 : 8);
                // Converts 38 dp to pixels with rounding: at density 2.75, 38 × 2.75 = 104.5, plus
                // 0.5 truncates to 105 px. It runs on every bind because a recycled holder may
                // still carry the 0 height set for a row without a header.
                textView.getLayoutParams().height = showDate ? (int) (38 * multiHolder.itemView.getResources().getDisplayMetrics().density + 0.5f) : 0;
                ((MaterialTextView) multiCardBinding.detailText).setText(history.getVodName());
                ((MaterialTextView) multiCardBinding.subtitleText).setText("视频   " + history.getSiteName() + "   " + history.getVodRemarks());
                MaterialTextView textView2 = (MaterialTextView) multiCardBinding.extraText;
                // Position and duration go through TimeFormats.format only when positive and show
                // 00:00 otherwise. An unstarted entry with no known duration reads 00:00 / 00:00.
                StringBuilder append = new StringBuilder("继续观看   看到 ").append(history.getPosition() > 0 ? TimeFormats.format(history.getPosition()) : "00:00").append(" / ");
                textView2.setText(append.append(history.getDuration() > 0 ? TimeFormats.format(history.getDuration()) : "00:00").toString());
                view2.setImageResource(R.drawable.ic_history_play);
                ShapeableImageView shapeableImageView = (ShapeableImageView) multiCardBinding.badgeText;
                ImageLoader.load(shapeableImageView, history.getVodName(), history.getVodPic(), true);
                // HistoryClickListener modes: 0 on the play image and 2 on the header open the
                // video; 1 on iconView asks the activity to confirm deletion.
                view2.setOnClickListener(new HistoryClickListener(this, history, 0));
                ((ImageView) multiCardBinding.iconView).setOnClickListener(new HistoryClickListener(this, history, 1));
                view.setOnClickListener(new HistoryClickListener(this, history, 2));
                // A long press on the header goes to DeviceHistoryLongClickListener with mode 2
                // and this History entry.
                view.setOnLongClickListener(new DeviceHistoryLongClickListener(this, history, 2));
                break;
        }
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // When a required child is absent, this logs the resource name and returns null, so each
        // layout must contain every ID looked up below.
        switch (mode) {
            case 0:
                View view = LogFormat.inflate(parent, R.layout.adapter_device, parent, false);
                // resourceId is set just before each lookup, so when a lookup returns null the log
                // names the ID that stopped the chain.
                int resourceId = R.id.host;
                MaterialTextView view2 = (MaterialTextView) f_2.i(view, R.id.host);
                if (view2 != null) {
                    resourceId = R.id.name;
                    MaterialTextView view3 = (MaterialTextView) f_2.i(view, R.id.name);
                    if (view3 != null) {
                        resourceId = R.id.type;
                        AppCompatImageView view4 = (AppCompatImageView) f_2.i(view, R.id.type);
                        if (view4 != null) {
                            // The inflated root itself must be a LinearLayoutCompat; the cast
                            // fails otherwise.
                            LinearLayoutCompat rootView = (LinearLayoutCompat) view;
                            ItemRowBinding binding = new ItemRowBinding(rootView, view2, view3, view4);
                            return new BindingHolder(binding);
                        }
                    }
                }
                Logger.error("Missing required view with ID: ".concat(view.getResources().getResourceName(resourceId)));
                return null;
            default:
                // The history layout needs eight children, checked in order: card, deleteItem,
                // group, meta, name, play, poster, progress.
                View view5 = LogFormat.inflate(parent, R.layout.adapter_history, parent, false);
                int resourceId3 = R.id.card;
                LinearLayoutCompat view6 = (LinearLayoutCompat) f_2.i(view5, R.id.card);
                if (view6 != null) {
                    resourceId3 = R.id.deleteItem;
                    ImageView iconView = (ImageView) f_2.i(view5, R.id.deleteItem);
                    if (iconView != null) {
                        resourceId3 = R.id.group;
                        MaterialTextView view7 = (MaterialTextView) f_2.i(view5, R.id.group);
                        if (view7 != null) {
                            resourceId3 = R.id.meta;
                            MaterialTextView view8 = (MaterialTextView) f_2.i(view5, R.id.meta);
                            if (view8 != null) {
                                resourceId3 = R.id.name;
                                MaterialTextView view9 = (MaterialTextView) f_2.i(view5, R.id.name);
                                if (view9 != null) {
                                    resourceId3 = R.id.play;
                                    ShapeableImageView headerView = (ShapeableImageView) f_2.i(view5, R.id.play);
                                    if (headerView != null) {
                                        resourceId3 = R.id.poster;
                                        ShapeableImageView iconView2 = (ShapeableImageView) f_2.i(view5, R.id.poster);
                                        if (iconView2 != null) {
                                            resourceId3 = R.id.progress;
                                            MaterialTextView actionView = (MaterialTextView) f_2.i(view5, R.id.progress);
                                            if (actionView != null) {
                                                // Once all eight children are found, they join the
                                                // root in the MultiCardBinding that the history bind
                                                // branch reads.
                                                LinearLayoutCompat footerView = (LinearLayoutCompat) view5;
                                                MultiCardBinding binding2 = new MultiCardBinding(footerView, view6, iconView, view7, view8, view9, headerView, iconView2, actionView);
                                                return new HistoryHolder(binding2);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                Logger.error("Missing required view with ID: ".concat(view5.getResources().getResourceName(resourceId3)));
                return null;
        }
    }
}
