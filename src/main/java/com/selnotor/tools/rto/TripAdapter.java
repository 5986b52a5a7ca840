/*
 * Shows a mixed list of trip records and native ads in a RecyclerView, choosing the row layout
 * from each item's runtime type. The constructor keeps the caller's list by reference, so both
 * share it; addItem, removeItem and updateItem change it in place and then redraw every row. Each
 * TripViewHolder handles its own button taps, reads its record back through getItem at the
 * holder's adapter position, and reports set-home, delete and edit to the listener when one is
 * set. Ad rows are filled by populateAdView from the UnifiedNativeAd stored at that position.
 */
package com.selnotor.tools.rto;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.List;

public class TripAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    /**
     * Holds TripRecord and UnifiedNativeAd objects side by side. Any other type would reach the
     * TripRecord casts in onBindViewHolder and the click handlers.
     */
    private List<Object> items;

    /**
     * May stay null, since every call through it is checked first. With no listener, set-home and
     * edit taps do nothing, while delete still removes the row.
     */
    private OnItemActionListener listener;

    /**
     * Inserts at index i and moves later items up by one; i must lie in 0..size or List.add
     * throws. notifyDataSetChanged then rebinds every row instead of animating a single insertion.
     */
    public void addItem(int i, TripRecord tripRecord) {
        items.add(i, tripRecord);
        notifyDataSetChanged();
    }

    /**
     * Row for one TripRecord. The holder is also the click listener for all four of its buttons
     * and tells them apart by view id in onClick.
     */
    public class TripViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Arrow angle in degrees, always 0 or 180. Holders are recycled, so this angle and the
         * expand state stay with the view, and each bind resets them to collapsed.
         */
        int rotation = 0;
        TextView editedOn, destinationTitle, dateTravelled, source,
                destination, distanceTravelled, fuelConsumed, mileage,
                speed, time, vehicle;
        Button setToHomeButton, deleteButton, editButton, expandButton;
        LinearLayout expandLayout;

        TripViewHolder(View itemView) {
            super(itemView);
            editedOn = itemView.findViewById(R.id.edited_on);
            destinationTitle = itemView.findViewById(R.id.destination_title);
            dateTravelled = itemView.findViewById(R.id.date_travelled);
            source = itemView.findViewById(R.id.source);
            destination = itemView.findViewById(R.id.destination);
            distanceTravelled = itemView.findViewById(R.id.distance_travelled);
            fuelConsumed = itemView.findViewById(R.id.fuel_consumed);
            mileage = itemView.findViewById(R.id.mileage);
            speed = itemView.findViewById(R.id.speed);
            time = itemView.findViewById(R.id.time);
            vehicle = itemView.findViewById(R.id.vehicle);

            setToHomeButton = itemView.findViewById(R.id.set_to_home_button);
            deleteButton = itemView.findViewById(R.id.delete_button);
            editButton = itemView.findViewById(R.id.edit_button);

            setToHomeButton.setOnClickListener(this);
            deleteButton.setOnClickListener(this);
            editButton.setOnClickListener(this);

            expandButton = itemView.findViewById(R.id.expand_button);
            expandButton.setOnClickListener(this);

            expandLayout = itemView.findViewById(R.id.expand_layout);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.set_to_home_button:
                    // Passes the summary field of the record at this holder's current position as
                    // the home value.
                    if (listener != null)
                        listener.onSetHomeRequested(((TripRecord)getItem(getAdapterPosition())).summary);
                    break;

                case R.id.delete_button:
                    // The item is removed before the listener runs, so onDeleteRequested sees the
                    // list already shortened. A second tap before the next layout pass finds no
                    // position, and removes nothing.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION)
                        break;
                    removeItem(getAdapterPosition());
                    if (listener != null)
                        listener.onDeleteRequested();
                    break;

                case R.id.edit_button:
                    // Passes the record's current index in items together with the record itself.
                    if (listener != null)
                        listener.onEditRequested(getAdapterPosition(), (TripRecord)getItem(getAdapterPosition()));
                    break;

                case R.id.expand_button:
                    // Both branches run the same 500 ms half-turn and differ only in the
                    // visibility they set. Example: at rotation 0 the arrow animates from 0 to 180
                    // and the field becomes 180; the next tap animates from 180 to 360, and (180 +
                    // 180) % 360 stores 0, which draws the same as 360.
                    if (expandLayout.getVisibility() == View.VISIBLE) {
                        ObjectAnimator.ofFloat(v, "rotation", rotation, rotation + 180).setDuration(500).start();
                        rotation = (rotation + 180) % 360;
                        expandLayout.setVisibility(View.GONE);
                    }
                    else {
                        ObjectAnimator.ofFloat(v, "rotation", rotation, rotation + 180).setDuration(500).start();
                        rotation = (rotation + 180) % 360;
                        expandLayout.setVisibility(View.VISIBLE);
                    }
            }
        }
    }

    /**
     * Returns the raw entry, ad or record, for the caller to cast; i must lie in 0..size-1 or
     * List.get throws.
     */
    Object getItem(int i) {
        return items.get(i);
    }

    /**
     * Callbacks for the row buttons. onDeleteRequested carries no data because the adapter removes
     * the row itself.
     */
    public interface OnItemActionListener {
        void onSetHomeRequested(String homeValue);
        void onDeleteRequested();
        void onEditRequested(int id, TripRecord record);
    }

    /**
     * The int argument selects the index overload of List.remove, not remove(Object), so i is a
     * position; later items move down by one.
     */
    public void removeItem(int i) {
        items.remove(i);
        notifyDataSetChanged();
    }

    TripAdapter(Context context, List<Object> items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    /**
     * Replaces any earlier listener; passing null turns the callbacks off.
     */
    void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int i) {
        if (items.get(i) instanceof UnifiedNativeAd) {
            return 1;
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Every type except 1 gets the trip layout, so the 0 from getItemViewType lands here.
        if (viewType != 1) {
            View view = inflater.inflate(R.layout.trip_list_item, parent, false);
            holder = new TripViewHolder(view);
        }
        else {
            View adView = inflater.inflate(R.layout.ad_unified, parent, false);
            holder = new AdViewHolder(adView);
        }
        return holder;
    }

    /**
     * Copies each asset of the ad into the views that AdViewHolder registered. A null optional
     * asset hides its view with INVISIBLE, which keeps its space in the layout. A present asset
     * sets its view back to VISIBLE, because a recycled view may still be hidden from an earlier
     * ad.
     */
    private void populateAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        NativeAd.Image icon = nativeAd.getIcon();
        if (icon == null)
            adView.getIconView().setVisibility(View.INVISIBLE);
        else {
            ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null)
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // The ad is attached only after all asset views have been written.
        adView.setNativeAd(nativeAd);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Uses the same type test as onCreateViewHolder, so each cast matches the holder that was
        // created for this position's type.
        if (getItemViewType(position) != 1) {
            TripViewHolder viewHolder = (TripViewHolder) holder;

            TripRecord record = (TripRecord) items.get(position);
            // The field and the button's actual rotation are reset together because the next
            // animation starts from the field's value. If only the field were reset, a row left at
            // 180 would jump by 180 degrees on its first tap.
            viewHolder.rotation = 0;
            viewHolder.expandButton.setRotation(0);
            viewHolder.expandLayout.setVisibility(View.GONE);
            viewHolder.editedOn.setText(record.editedOn);
            // The destination fills both the title and the detail field.
            viewHolder.destinationTitle.setText(record.destination);
            viewHolder.dateTravelled.setText(record.dateTravelled);
            viewHolder.source.setText(record.source);
            viewHolder.destination.setText(record.destination);
            viewHolder.distanceTravelled.setText(record.distance);
            viewHolder.fuelConsumed.setText(record.fuel);
            viewHolder.mileage.setText(record.mileage);
            viewHolder.speed.setText(record.speed);
            viewHolder.time.setText(record.time);
            viewHolder.vehicle.setText(record.vehicle);
        } else {
            UnifiedNativeAd nativeAd = (UnifiedNativeAd) items.get(position);
            UnifiedNativeAdView adView = ((AdViewHolder) holder).getAdView();

            populateAdView(nativeAd, adView);
        }
    }

    /**
     * Replaces the entry without changing the list size; position must lie in 0..size-1 or
     * List.set throws.
     */
    public void updateItem(int position, TripRecord record) {
        items.set(position, record);
        notifyDataSetChanged();
    }
}
