/*
 * Shows a mixed list of vehicle records, native ads and plain strings in a RecyclerView, choosing
 * the holder and layout from each item's runtime type. The items list is the caller's own object,
 * kept by reference; addItem and removeItem edit it in place and then redraw every row. Vehicle
 * rows handle their own taps: set-home sends the record's homeValue to the listener, delete
 * removes the row and then notifies, and the arrow toggles a collapsed detail section. Ad rows are
 * filled from the stored UnifiedNativeAd, and a String entry becomes a row with the add-button
 * layout and no bound data.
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

public class VehicleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    /**
     * Mixes VahanRecord, UnifiedNativeAd and String entries, which getItemViewType maps to 0, 1
     * and 2. Any other object gets type 0 and is cast as a VahanRecord.
     */
    private List<Object> items;

    private OnVehicleActionListener listener;

    /**
     * Row shown for each String item. It is inflated from add_transaction_btn, and no item data is
     * bound to it.
     */
    public class AddButtonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        AddButtonViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) { }
    }

    /**
     * Row for one VahanRecord: a header with name, number and check date, and thirteen label and
     * value pairs inside the section the arrow expands.
     */
    public class VehicleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Arrow angle in degrees, either 0 or 180. It is kept on the holder, so a recycled row
         * starts again from the value that onBindViewHolder resets.
         */
        int rotation = 0;
        TextView name, number, checkedOn,
                label1, value1, label2, value2, label3, value3,
                label4, value4, label5, value5, label6, value6,
                label7, value7, label8, value8, label9, value9,
                label10, value10, label11, value11, label12, value12,
                label13, value13;
        Button setToHomeButton, deleteButton, expandButton;
        LinearLayout expandLayout;

        VehicleViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            number = view.findViewById(R.id.num);
            checkedOn = view.findViewById(R.id.checked_on);
            // Value views use the ids text1..text13 and labels use label1..label13; each label is
            // paired with the value of the same number.
            label1 = view.findViewById(R.id.label1);
            value1 = view.findViewById(R.id.text1);
            label2 = view.findViewById(R.id.label2);
            value2 = view.findViewById(R.id.text2);
            label3 = view.findViewById(R.id.label3);
            value3 = view.findViewById(R.id.text3);
            label4 = view.findViewById(R.id.label4);
            value4 = view.findViewById(R.id.text4);
            label5 = view.findViewById(R.id.label5);
            value5 = view.findViewById(R.id.text5);
            label6 = view.findViewById(R.id.label6);
            value6 = view.findViewById(R.id.text6);
            label7 = view.findViewById(R.id.label7);
            value7 = view.findViewById(R.id.text7);
            label8 = view.findViewById(R.id.label8);
            value8 = view.findViewById(R.id.text8);
            label9 = view.findViewById(R.id.label9);
            value9 = view.findViewById(R.id.text9);
            label10 = view.findViewById(R.id.label10);
            value10 = view.findViewById(R.id.text10);
            label11 = view.findViewById(R.id.label11);
            value11 = view.findViewById(R.id.text11);
            label12 = view.findViewById(R.id.label12);
            value12 = view.findViewById(R.id.text12);
            label13 = view.findViewById(R.id.label13);
            value13 = view.findViewById(R.id.text13);

            // Only the delete, set-home and expand buttons get this listener, so onClick sees only
            // those three ids.
            deleteButton = view.findViewById(R.id.delete_btn);
            setToHomeButton = itemView.findViewById(R.id.set_to_home_button);

            deleteButton.setOnClickListener(this);
            setToHomeButton.setOnClickListener(this);

            expandButton = itemView.findViewById(R.id.expand_button);
            expandButton.setOnClickListener(this);

            expandLayout = itemView.findViewById(R.id.expand_layout);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.set_to_home_button:
                    // Sends the homeValue field of the record at this holder's current position.
                    if (listener != null)
                        listener.onSetHomeRequested(((VahanRecord)getItem(getAdapterPosition())).homeValue);
                    break;

                case R.id.delete_btn:
                    // The item is removed before the listener runs, so onDeleteRequested sees the
                    // list already shortened. A second tap before the next layout pass finds no
                    // position, and removes nothing.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION)
                        break;
                    removeItem(getAdapterPosition());
                    if (listener != null)
                        listener.onDeleteRequested();
                    break;

                case R.id.expand_button:
                    // Both branches run the same 500 ms half-turn and differ only in the
                    // visibility they set. Example: at rotation 180 the arrow animates from 180 to
                    // 360, and (180 + 180) % 360 stores 0, which draws the same as 360, so the
                    // next tap again animates from 0 to 180.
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
     * Returns the raw entry for the click handlers to cast; i must lie in 0..size-1 or List.get
     * throws.
     */
    Object getItem(int i) {
        return items.get(i);
    }

    /**
     * Callbacks for the vehicle row buttons. Unlike the trip adapter's listener, it has no edit
     * callback.
     */
    public interface OnVehicleActionListener {
        void onSetHomeRequested(String homeValue);
        void onDeleteRequested();
    }

    /**
     * Inserts at index i and moves later items up by one; i must lie in 0..size. Every row is then
     * rebound instead of one insertion being animated.
     */
    public void addItem(int i, VahanRecord record) {
        items.add(i, record);
        notifyDataSetChanged();
    }

    /**
     * The int argument selects the index overload of List.remove, so i is a position, not an
     * element to search for; later items move down by one.
     */
    public void removeItem(int i) {
        items.remove(i);
        notifyDataSetChanged();
    }

    VehicleAdapter(Context context, List<Object> items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    /**
     * Replaces any earlier listener. With null, set-home taps do nothing while delete still
     * removes the row.
     */
    void setListener(OnVehicleActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int i) {
        Object item = items.get(i);
        if (item instanceof UnifiedNativeAd) {
            return 1;
        } else if (item instanceof String){
            return 2;
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // The default case covers type 0, so a vehicle row is built for every item that is neither
        // an ad nor a String.
        switch (viewType) {
            case 1:
                View adView = inflater.inflate(R.layout.ad_unified, parent, false);
                holder = new AdViewHolder(adView);
                break;

            case 2:
                View btnView = inflater.inflate(R.layout.add_transaction_btn, parent, false);
                holder = new AddButtonViewHolder(btnView);
                break;

            default:
                View view = inflater.inflate(R.layout.vehicle_list_item, parent, false);
                holder = new VehicleAdapter.VehicleViewHolder(view);
        }

        return holder;
    }

    /**
     * Writes each ad asset into the views that AdViewHolder registered. A null optional asset sets
     * its view to INVISIBLE, which keeps its space. A present asset sets its view back to VISIBLE,
     * because a recycled holder may still carry the hidden state from a previous ad.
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

        // The ad is attached only after every asset view has been written.
        adView.setNativeAd(nativeAd);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 1:
                UnifiedNativeAd nativeAd = (UnifiedNativeAd) items.get(position);
                UnifiedNativeAdView adView = ((AdViewHolder) holder).getAdView();

                populateAdView(nativeAd, adView);
                break;

            // Type 2 rows need no binding, since their holder shows a fixed layout.
            case 2:
                break;

            default:
                VehicleViewHolder vehicleViewHolder = (VehicleViewHolder) holder;

                VahanRecord record = (VahanRecord) items.get(position);
                // A recycled holder may come from an expanded row, so each bind starts collapsed.
                vehicleViewHolder.rotation = 0;
                vehicleViewHolder.expandButton.setRotation(0);
                vehicleViewHolder.expandLayout.setVisibility(View.GONE);
                // The text views are written only when the record's number is non-null. For any
                // other record they are left unchanged, though the collapse reset above still
                // applies.
                if (record.number != null) {
                    vehicleViewHolder.name.setText(record.name);
                    vehicleViewHolder.number.setText(record.number);
                    vehicleViewHolder.checkedOn.setText(record.checkedOn);
                    vehicleViewHolder.label1.setText(record.label1);
                    vehicleViewHolder.value1.setText(record.value1);
                    vehicleViewHolder.label2.setText(record.label2);
                    vehicleViewHolder.value2.setText(record.number);
                    vehicleViewHolder.label3.setText(record.label3);
                    vehicleViewHolder.value3.setText(record.value3);
                    vehicleViewHolder.label4.setText(record.label4);
                    vehicleViewHolder.value4.setText(record.value4);
                    vehicleViewHolder.label5.setText(record.label5);
                    vehicleViewHolder.value5.setText(record.value5);
                    vehicleViewHolder.label6.setText(record.label6);
                    vehicleViewHolder.value6.setText(record.name);
                    vehicleViewHolder.label7.setText(record.label7);
                    vehicleViewHolder.value7.setText(record.value7);
                    vehicleViewHolder.label8.setText(record.label8);
                    vehicleViewHolder.value8.setText(record.value8);
                    vehicleViewHolder.label9.setText(record.label9);
                    vehicleViewHolder.value9.setText(record.value9);
                    vehicleViewHolder.label10.setText(record.label10);
                    vehicleViewHolder.value10.setText(record.value10);
                    vehicleViewHolder.label11.setText(record.label11);
                    vehicleViewHolder.value11.setText(record.value11);
                    vehicleViewHolder.label12.setText(record.label12);
                    vehicleViewHolder.value12.setText(record.value12);
                    vehicleViewHolder.label13.setText(record.label13);
                    vehicleViewHolder.value13.setText(record.value13);
                }
        }
    }
}
