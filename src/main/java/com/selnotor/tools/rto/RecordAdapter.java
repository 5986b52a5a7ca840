/*
 * Feeds a RecyclerView from one mixed list of Objects: UnifiedNativeAd entries become ad rows,
 * String entries become add-button rows, and every other entry is cast to LicenseRecord and shown
 * as an expandable record row. getItemViewType maps each entry's runtime class to the codes 1, 2
 * or 0, onCreateViewHolder inflates a layout for that code, and onBindViewHolder works the code
 * out again to fill the holder. RecordHolder reads the adapter's shared items list and optional
 * listener: delete removes the entry and then calls onDeleteClick, and set-to-home passes the
 * record's homeKey. The list is kept by reference, so the caller and the adapter change the same
 * list, and every change redraws all rows through notifyDataSetChanged.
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

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.List;

/**
 * Adapter for List of License records, ads and AddTransactionBtn
 */
public class RecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The very List the constructor received, not a copy; its order is display order, and each
     * element's class picks its row type.
     */
    private List<Object> items;

    private LayoutInflater inflater;
    /**
     * Stays null until setListener is called; each use checks for null first.
     */
    private OnItemActionListener listener ;

    /**
     * The inflater is made once here and reused for every row that onCreateViewHolder creates.
     */
    RecordAdapter(Context context, List<Object> data) {
        this.inflater = LayoutInflater.from(context);
        this.items = data;
    }

    /**
     * onSetToHome receives the homeKey of the tapped record; onDeleteClick takes no arguments, so
     * a listener that needs the new state must read it from the list.
     */
    public static interface OnItemActionListener {
        void onSetToHome(String homekey);
        void onDeleteClick();
    }
    /**
     * RecordHolder
     */
    public class RecordHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Looked up once in the constructor and rewritten on each bind, so they always refer to
         * views inside this holder's itemView.
         */
        TextView nameView , numView , label1View , label2View, label3View , label4View;
        TextView label5View, label6View , label7View, label8View, label9View, label10View, label11View;
        TextView label12View, label13View, label14View, label15View, label16View, label17View, label18View, label19View,label20View;
        TextView label21View, label22View, label23View, label24View, label25View, label26View, label27View, label28View;
        TextView checkedOnView;
        /**
         * This angle belongs to the holder, not to a record; each bind resets it and the panel to
         * collapsed when the holder is reused for another row.
         */
        int rotationAngle = 0;
        Button expandButton, deleteButton, setToHomeButton;
        LinearLayout expandLayout;

        /**
         * The holder registers itself as the click listener of all three buttons, so onClick tells
         * them apart only by view id.
         */
        RecordHolder(View itemView) {
            super(itemView);

            nameView = (TextView)itemView.findViewById(R.id.name);
            numView =  (TextView)itemView.findViewById(R.id.num);
            checkedOnView = (TextView)itemView.findViewById(R.id.checked_on);

            label1View =  (TextView)itemView.findViewById(R.id.label1);
            label2View =  (TextView)itemView.findViewById(R.id.label2);
            label3View =  (TextView)itemView.findViewById(R.id.label3);
            label4View =  (TextView)itemView.findViewById(R.id.label4);

            label5View =  (TextView)itemView.findViewById(R.id.label5);
            label6View =  (TextView)itemView.findViewById(R.id.label6);
            label7View =  (TextView)itemView.findViewById(R.id.label7);
            label8View =  (TextView)itemView.findViewById(R.id.label8);
            label9View =  (TextView)itemView.findViewById(R.id.label9);
            label10View =  (TextView)itemView.findViewById(R.id.label10);
            label11View =  (TextView)itemView.findViewById(R.id.label11);

            label12View =  (TextView)itemView.findViewById(R.id.label12);
            label13View =  (TextView)itemView.findViewById(R.id.label13);
            label14View =  (TextView)itemView.findViewById(R.id.label14);
            label15View =  (TextView)itemView.findViewById(R.id.label15);
            label16View =  (TextView)itemView.findViewById(R.id.label16);
            label17View =  (TextView)itemView.findViewById(R.id.label17);
            label18View =  (TextView)itemView.findViewById(R.id.label18);
            label19View =  (TextView)itemView.findViewById(R.id.label19);
            label20View =  (TextView)itemView.findViewById(R.id.label20);

            label21View =  (TextView)itemView.findViewById(R.id.label21);
            label22View =  (TextView)itemView.findViewById(R.id.label22);
            label23View =  (TextView)itemView.findViewById(R.id.label23);
            label24View =  (TextView)itemView.findViewById(R.id.label24);
            label25View =  (TextView)itemView.findViewById(R.id.label25);
            label26View =  (TextView)itemView.findViewById(R.id.label26);
            label27View =  (TextView)itemView.findViewById(R.id.label27);
            label28View =  (TextView)itemView.findViewById(R.id.label28);

            expandButton = (Button) itemView.findViewById(R.id.expand_button);
            expandButton.setOnClickListener(this);
            expandLayout = (LinearLayout)itemView.findViewById(R.id.expand_layout);
            deleteButton = (Button) itemView.findViewById(R.id.delete_btn);
            deleteButton.setOnClickListener(this);
            setToHomeButton = (Button) itemView.findViewById(R.id.set_to_home_button);
            setToHomeButton.setOnClickListener(this);
        }


        @Override
        public void onClick(View view) {
            // Only the three ids registered in the constructor can arrive here; any other id falls
            // through and does nothing.
            switch(view.getId()){
                case R.id.delete_btn:
                    // The item is removed before the listener is told, so onDeleteClick sees the
                    // list already one entry shorter. A second tap before the next layout pass
                    // finds no position, and removes nothing.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION)
                        break;
                    removeItem(getAdapterPosition());
                    if(listener != null)
                        listener.onDeleteClick();
                    break;

                // The entry at the holder's current position is cast to LicenseRecord, which holds
                // because only record rows are built with this holder.
                case R.id.set_to_home_button:
                    if(listener != null) {
                        listener.onSetToHome(((LicenseRecord) getItem(getAdapterPosition())).homeKey);
                    }
                    break;

                // Both branches rotate the arrow 180 degrees from the stored angle over 500 ms,
                // then flip the panel. Example: from 0 it animates 0 to 180 and stores 180; the
                // next tap animates 180 to 360 and stores 0.
                case R.id.expand_button:
                    if(expandLayout.getVisibility() == View.VISIBLE) {
                        ObjectAnimator arrowRotation = ObjectAnimator.ofFloat(view, "rotation", rotationAngle, (rotationAngle + 180) );
                        arrowRotation.setDuration(500);
                        arrowRotation.start();
                        // Taking the sum modulo 360 keeps the stored angle at 0 or 180, so it
                        // never grows across taps.
                        rotationAngle = (rotationAngle + 180) % 360;
                        expandLayout.setVisibility(View.GONE);
                    }else{
                        ObjectAnimator arrowRotation = ObjectAnimator.ofFloat(view, "rotation", rotationAngle, (rotationAngle + 180) );
                        arrowRotation.setDuration(500);
                        arrowRotation.start();
                        rotationAngle = (rotationAngle + 180) % 360;
                        expandLayout.setVisibility(View.VISIBLE);
                    }
                    break;

            }
        }
    }



    /**
     * Row for String items, shown with the add_transaction_btn layout. Taps on it do nothing.
     */
    public class AddButtonHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * The row registers a click listener on its whole view, which makes it clickable and stops
         * taps from reaching views behind it.
         */
        AddButtonHolder(View view) {
            super(view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
        }

    }

    @Override
    public int getItemCount() {
        // The count includes ad and add-button rows, not only records.
        return items.size();
    }

    /**
     * Method to add items
     */
    public void addItem(int position, LicenseRecord data) {
        // Only a LicenseRecord can be added here, at a position from 0 to the current size. The
        // whole list is redrawn, so the new row appears without an insert animation.
        items.add(position, data);
        notifyDataSetChanged();
    }

    /**
     * Method to remove the items
     */
    public void removeItem(int position) {
        // Calls the index overload of remove, so position is an index into the list, ads and
        // button rows included.
        items.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Replaces any earlier listener; passing null turns the callbacks off again.
     */
    void setListener(OnItemActionListener listener){
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // The literal codes 1, 2 and 0 are repeated in onCreateViewHolder and onBindViewHolder, so
        // all three methods must change together.
        Object item = items.get(position);
        int type ;
        if (item instanceof UnifiedNativeAd) type = 1;
        else if (item instanceof String) type = 2;
        else type = 0;
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The default branch covers 0 and any other code, so for the codes getItemViewType returns
        // the holder is always set.
        RecyclerView.ViewHolder holder = null;
        View view;

        switch (viewType) {
            case 1 :
                view = inflater.inflate(R.layout.ad_unified, parent, false);
                holder = new AdViewHolder(view);
                break;
            case 2 :
                view = inflater.inflate(R.layout.add_transaction_btn, parent, false);
                holder = new AddButtonHolder(view);
                break;
            default :
                view = inflater.inflate(R.layout.license_list_item, parent, false);
                holder = new RecordHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The type is worked out again from the current entry rather than read from the holder,
        // and the casts below depend on it matching the holder made for this position.
        int viewType = getItemViewType(position);

        switch (viewType) {
            case 1:
                // Ad entries are bound by copying their assets into the AdViewHolder's
                // UnifiedNativeAdView.
                UnifiedNativeAd nativeAd = (UnifiedNativeAd)items.get(position);
                UnifiedNativeAdView adView = ((AdViewHolder)holder).getAdView();
                bindAdView(nativeAd, adView);
                break;

            // Add-button rows show a fixed layout, so there is nothing to bind.
            case 2:
                break;

            default:
                RecordHolder recordHolder = (RecordHolder) holder;
                LicenseRecord data = (LicenseRecord)items.get(position);
                // A reused holder may still show the previous record's arrow angle and open panel,
                // so both are reset to collapsed before any text is set.
                recordHolder.rotationAngle = 0;
                recordHolder.expandButton.setRotation(0);
                recordHolder.expandLayout.setVisibility(View.GONE);
                // When name is null only the expand button is hidden; the text views are not
                // written, so they keep whatever this holder showed last.
                if(data.name != null) {
                    recordHolder.expandButton.setVisibility(View.VISIBLE);
                    recordHolder.checkedOnView.setText(data.checkedOn);
                    recordHolder.nameView.setText(data.name);
                    recordHolder.numView.setText(data.number);

                    recordHolder.label11View.setText(data.label11);
                    recordHolder.label22View.setText(data.label22);
                    /**
                     * Expansion Panel
                     */

                    recordHolder.label1View.setText(data.label1);
                    recordHolder.label2View.setText(data.label2);
                    recordHolder.label3View.setText(data.label3);
                    // label4View is filled with the record's name, not with a label4 field.
                    recordHolder.label4View.setText(data.name);
                    recordHolder.label7View.setText(data.label7);
                    recordHolder.label8View.setText(data.label8);
                    recordHolder.label5View.setText(data.label5);
                    recordHolder.label6View.setText(data.label6);

                    recordHolder.label9View.setText(data.label9);
                    recordHolder.label10View.setText(data.label10);
                    recordHolder.label12View.setText(data.label12);
                    recordHolder.label13View.setText(data.label13);
                    recordHolder.label14View.setText(data.label14);
                    recordHolder.label15View.setText(data.label15);
                    recordHolder.label16View.setText(data.label16);
                    recordHolder.label17View.setText(data.label17);
                    recordHolder.label18View.setText(data.label18);
                    recordHolder.label19View.setText(data.label19);
                    recordHolder.label20View.setText(data.label20);

                    recordHolder.label21View.setText(data.label21);
                    recordHolder.label23View.setText(data.label23);
                    recordHolder.label24View.setText(data.label24);
                    recordHolder.label25View.setText(data.label25);
                    recordHolder.label26View.setText(data.label26);
                    recordHolder.label27View.setText(data.label27);
                    recordHolder.label28View.setText(data.label28);
                } else {
                    recordHolder.expandButton.setVisibility(View.GONE);
                }
                break;
        }

    }

    /**
     * Returns the raw Object; callers cast it to the type they expect, as the set-to-home handler
     * does with LicenseRecord.
     */
    Object getItem(int position){
        return items.get(position);
    }

    /**
     * The headline, body and call-to-action texts are set without a null check, while the optional
     * assets below are each shown or hidden depending on whether the ad provides them.
     */
    private void bindAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // Optional assets are hidden when the ad does not provide them.
        if (nativeAd.getIcon() == null) {
            // INVISIBLE rather than GONE keeps the view's space, so the ad layout does not shift
            // between ads that have an icon and ads that lack one.
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
            nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // Price, store and advertiser use the same pattern: hidden but still taking space when
        // missing, otherwise made visible and given their text.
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

        // The rating arrives as a Double and is turned into the float that RatingBar.setRating
        // takes.
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // The ad is attached to its view only after every asset view has been filled or hidden.
        adView.setNativeAd(nativeAd);
    }
}
