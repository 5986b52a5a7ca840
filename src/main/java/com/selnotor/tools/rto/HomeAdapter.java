/*
 * Feeds a RecyclerView home screen from one mixed list of objects, picking a row layout from the
 * runtime class of each entry. getItemViewType maps each class to an int code, onCreateViewHolder
 * inflates the matching layout and holder for that code, and onBindViewHolder reads the same entry
 * again and copies its fields into the holder's views. Vehicle, license and trip cards sit at
 * fixed positions 0, 1 and 2, which the set methods overwrite before redrawing everything. Taps on
 * a card either fold its expandable section, spinning the arrow button, or reach the single shared
 * ItemClickListener as a view id.
 */
package com.selnotor.tools.rto;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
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

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list reference is kept as is, so positions 0 to 2 must hold the records the set
     * methods expect; any entry of a class not tested in getItemViewType still gets a row, as code
     * 0.
     */
    private List<Object> items;
    private LayoutInflater inflater;
    /**
     * One listener serves every holder; it stays null until setListener runs, and every holder
     * checks for null before calling it, so taps before then are dropped.
     */
    private HomeAdapter.ItemClickListener listener;
    /**
     * Default shared preferences, read only when the news row is bound.
     */
    private SharedPreferences prefs;

    // data is passed into the constructor
    HomeAdapter(Context context, List<Object> items, List<Object> adTitles) {
        // The inflater is built once from the context and reused for every row created in
        // onCreateViewHolder.
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Copies each asset of the ad into the child view the ad view has registered for it; the casts
     * assume the layout put a TextView, Button, ImageView or RatingBar in each slot, or a
     * ClassCastException follows.
     */
    private void bindNativeAd(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView)
    {
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // These assets aren't guaranteed to be in every UnifiedNativeAd, so it's important to
        // check before trying to display them.
        if (nativeAd.getIcon() == null) {
            // INVISIBLE rather than GONE keeps the slot's space, so the card does not change shape
            // between ads that have an icon and ads that lack one.
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            // Setting VISIBLE again matters because a recycled ad view may have been hidden by an
            // earlier ad that lacked this asset; the same holds for price, store, rating and
            // advertiser below.
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            // A missing price hides the slot but keeps its space, as with the icon.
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

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(nativeAd);

    }

    @Override
    public int getItemCount() {
        // Every entry counts, ads and the disclaimer string included, so each list element gives
        // exactly one row.
        return items.size();
    }

    /**
     * Position 1 is the license slot: the list needs at least two entries or set throws
     * IndexOutOfBoundsException. notifyDataSetChanged rebinds every row, not just this one.
     */
    public void setLicense(LicenseRecord lic) {
        items.set(1, lic);
        notifyDataSetChanged();
    }

    // allows clicks events to be caught
    void setListener(HomeAdapter.ItemClickListener itemClickListener) {
        this.listener = itemClickListener;
    }

    /**
     * Position 2 is the trip slot, so the list must already hold at least three entries.
     */
    public void setTrip(TripRecord trip) {
        items.set(2, trip);
        notifyDataSetChanged();
    }

    /**
     * Position 0 is the vehicle slot; like the other setters it replaces the entry and redraws the
     * whole list.
     */
    public void setVehicle(VahanRecord veh) {
        items.set(0, veh);
        notifyDataSetChanged();
    }

    /**
     * Row used for the "disclaimer" string and for any unrecognised entry; a tap anywhere on it
     * reports the id of the row's root view, which the disclaimer_btn layout defines.
     */
    public class DisclaimerHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        DisclaimerHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onItemClick(view.getId());
            }
        }
    }

    /**
     * Tests the classes in a fixed order and returns the first match: ad 1, vehicle 2, license 3,
     * trip 4, news 5, the exact string "disclaimer" 6, anything else 0. For example the string
     * "other" gives 0. Both onCreateViewHolder and onBindViewHolder switch on these codes, so a
     * new code has to be added in all three places.
     */
    @Override
    public int getItemViewType(int position) {
        Object testItem = items.get(position);
        if (testItem instanceof UnifiedNativeAd) {
            return 1;
        } else if (testItem instanceof VahanRecord) {
            return 2;
        } else if (testItem instanceof LicenseRecord) {
            return 3;
        } else if (testItem instanceof TripRecord) {
            return 4;
        } else if (testItem instanceof NewsItem) {
            return 5;
        } else if ((testItem instanceof String) && testItem.equals("disclaimer")) {
            return 6;
        } else {
            return 0;
        }
    }

    /**
     * Codes 1 to 5 each get their own layout; the default branch takes both 6 and 0, so an unknown
     * entry still shows a disclaimer row. attachToRoot is false because RecyclerView attaches the
     * view itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder (ViewGroup parent,int viewType) {

        View view;
        switch (viewType) {
            case 1:
                view = inflater.inflate(R.layout.ad_unified, parent, false);
                return new AdViewHolder(view);
            case 2:
                view = inflater.inflate(R.layout.vehicle_home_item, parent, false);
                return new HomeAdapter.VehicleHolder(view);
            case 3:
                view = inflater.inflate(R.layout.license_home_item, parent, false);
                return new HomeAdapter.LicenseHolder(view);
            case 4:
                view = inflater.inflate(R.layout.trip_home_item, parent, false);
                return new HomeAdapter.TripHolder(view);
            case 5:
                view = inflater.inflate(R.layout.news_list, parent, false);
                return new HomeAdapter.NewsHolder(view);
            default:
                view = inflater.inflate(R.layout.disclaimer_btn, parent, false);
                return new HomeAdapter.DisclaimerHolder(view);
        }
    }

    /**
     * The type is recomputed from the entry rather than read from the holder, which relies on
     * RecyclerView passing a holder that was created for the same code, so the casts below match.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AdViewHolder adHolder;
        UnifiedNativeAd nativeAd;
        String value[];
        String summary;
        switch (getItemViewType(position)) {
            case 1:
                adHolder = (AdViewHolder) holder;
                nativeAd = (UnifiedNativeAd) items.get(position);
                // The holder is taken to wrap the UnifiedNativeAdView inflated from ad_unified.
                bindNativeAd(nativeAd, adHolder.getAdView());
                break;
            case 2:
                HomeAdapter.VehicleHolder vh = (HomeAdapter.VehicleHolder) holder;
                VahanRecord vehData = (VahanRecord) items.get(position);
                // A record whose number is null counts as an empty card: only the expand button's
                // visibility is set, and every other view keeps whatever a recycled holder showed
                // last.
                if (vehData.number != null) {
                    vh.expandButton.setVisibility(View.VISIBLE);
                    vh.name.setText(vehData.name);
                    vh.number.setText(vehData.number);
                    vh.checkedOn.setText(vehData.checkedOn);
                    vh.labelView1.setText(vehData.label1);
                    vh.valueView1.setText(vehData.value1);
                    vh.labelView2.setText(vehData.label2);
                    vh.valueView2.setText(vehData.number);
                    vh.labelView3.setText(vehData.label3);
                    vh.valueView3.setText(vehData.value3);
                    vh.labelView4.setText(vehData.label4);
                    vh.valueView4.setText(vehData.value4);
                    vh.labelView5.setText(vehData.label5);
                    vh.valueView5.setText(vehData.value5);
                    vh.labelView6.setText(vehData.label6);
                    vh.valueView6.setText(vehData.name);
                    vh.labelView7.setText(vehData.label7);
                    vh.valueView7.setText(vehData.value7);
                    vh.labelView8.setText(vehData.label8);
                    vh.valueView8.setText(vehData.value8);
                    vh.labelView9.setText(vehData.label9);
                    vh.valueView9.setText(vehData.value9);
                    vh.labelView10.setText(vehData.label10);
                    vh.valueView10.setText(vehData.value10);
                    vh.labelView11.setText(vehData.label11);
                    vh.valueView11.setText(vehData.value11);
                    vh.labelView12.setText(vehData.label12);
                    vh.valueView12.setText(vehData.value12);
                    vh.labelView13.setText(vehData.label13);
                    vh.valueView13.setText(vehData.value13);
                } else {
                    // GONE also removes the button's space, so an empty vehicle card cannot be
                    // expanded.
                    vh.expandButton.setVisibility(View.GONE);
                }
                break;
            case 3:
                HomeAdapter.LicenseHolder lh = (HomeAdapter.LicenseHolder) holder;
                LicenseRecord licData = (LicenseRecord) items.get(position);
                // Same empty-card rule as the vehicle row, keyed on the license number.
                if (licData.number != null) {
                    lh.expandButton.setVisibility(View.VISIBLE);
                    lh.checkedOn.setText(licData.checkedOn);
                    lh.name.setText(licData.name);
                    lh.number.setText(licData.number);
                    lh.labelView11.setText(licData.label11);
                    lh.labelView22.setText(licData.label22);
                    lh.labelView1.setText(licData.label1);
                    lh.labelView2.setText(licData.label2);
                    lh.labelView3.setText(licData.label3);
                    lh.labelView4.setText(licData.name);
                    lh.labelView7.setText(licData.label7);
                    lh.labelView8.setText(licData.label8);
                    lh.labelView5.setText(licData.label5);
                    lh.labelView6.setText(licData.label6);
                    lh.labelView9.setText(licData.label9);
                    lh.labelView10.setText(licData.label10);
                    lh.labelView12.setText(licData.label12);
                    lh.labelView13.setText(licData.label13);
                    lh.labelView14.setText(licData.label14);
                    lh.labelView15.setText(licData.label15);
                    lh.labelView16.setText(licData.label16);
                    lh.labelView17.setText(licData.label17);
                    lh.labelView18.setText(licData.label18);
                    lh.labelView19.setText(licData.label19);
                    lh.labelView20.setText(licData.label20);
                    lh.labelView21.setText(licData.label21);
                    lh.labelView23.setText(licData.label23);
                    lh.labelView24.setText(licData.label24);
                    lh.labelView25.setText(licData.label25);
                    lh.labelView26.setText(licData.label26);
                    lh.labelView27.setText(licData.label27);
                    lh.labelView28.setText(licData.label28);
                } else {
                    lh.expandButton.setVisibility(View.GONE);
                }
                break;
            case 4:
                TripHolder th = (TripHolder) holder;
                TripRecord triData = (TripRecord) items.get(position);
                // Here the empty-card test is editedOn, which only the no-argument TripRecord
                // constructor leaves null.
                if (triData.editedOn != null) {
                    th.expandButton.setVisibility(View.VISIBLE);
                    th.editedOn.setText(triData.editedOn);
                    th.destinationTitle.setText(triData.destination);
                    th.dateTravelled.setText(triData.dateTravelled);
                    th.source.setText(triData.source);
                    th.destination.setText(triData.destination);
                    th.distanceTravelled.setText(triData.distance);
                    th.fuelConsumed.setText(triData.fuel);
                    th.mileage.setText(triData.mileage);
                    th.speed.setText(triData.speed);
                    th.time.setText(triData.time);
                    th.vehicle.setText(triData.vehicle);
                } else {
                    th.expandButton.setVisibility(View.GONE);
                }
                break;
            case 5:
                NewsHolder news = (NewsHolder) holder;
                // The news row ignores its NewsItem entry and takes its title from this saved
                // preference, written as title;rest. split with limit 2 cuts at the first
                // semicolon only, so "Road rules;a;b" gives title "Road rules" and rest "a;b". An
                // empty preference, or one with no semicolon, returns early and leaves the title
                // unchanged.
                summary = prefs.getString("v_news_item_0", "");
                if (summary.equals("")) {
                    return;
                }
                value = summary.split(";", 2);
                if (value.length != 2) {
                    return;
                }
                news.title.setText(value[0]);
                break;
            // Codes 0 and 6 bind nothing; the disclaimer row shows only what its layout holds.
            default:
                break;
        }
    }

    /**
     * Holds the title view that onBindViewHolder fills from preferences.
     */
    public class NewsHolder extends RecyclerView.ViewHolder {
        TextView title;
        LinearLayout layout;

        NewsHolder(View itemView) {
            super(itemView);
            layout = (LinearLayout) itemView.findViewById(R.id.ll1);
            title = (TextView) itemView.findViewById(R.id.title1);
        }
    }

    // stores and recycles views as they are scrolled off screen
    public class LicenseHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView name;
        TextView number;
        TextView checkedOn;
        TextView labelView1;
        TextView labelView2;
        TextView labelView3;
        TextView labelView4;
        TextView labelView5;
        TextView labelView6;
        TextView labelView7;
        TextView labelView8;
        TextView labelView9;
        TextView labelView10;
        TextView labelView11;
        TextView labelView12;
        TextView labelView13;
        TextView labelView14;
        TextView labelView15;
        TextView labelView16;
        TextView labelView17;
        TextView labelView18;
        TextView labelView19;
        TextView labelView20;
        TextView labelView21;
        TextView labelView22;
        TextView labelView23;
        TextView labelView24;
        TextView labelView25;
        TextView labelView26;
        TextView labelView27;
        TextView labelView28;
        LinearLayout titleLayout;
        TextView licMoreButton;
        Button expandButton;
        LinearLayout expandLayout;
        /**
         * Angle of the expand button; each tap adds 180 and takes the sum mod 360, so it only ever
         * holds 0 or 180.
         */
        int rotation = 0;

        /**
         * Looks up every child view once so binding avoids repeated findViewById; the title row,
         * the more button and the expand button all send their taps to this holder's onClick.
         */
        LicenseHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            number = (TextView) itemView.findViewById(R.id.num);
            checkedOn = (TextView) itemView.findViewById(R.id.checked_on);

            labelView1 = (TextView) itemView.findViewById(R.id.label1);
            labelView2 = (TextView) itemView.findViewById(R.id.label2);
            labelView3 = (TextView) itemView.findViewById(R.id.label3);
            labelView4 = (TextView) itemView.findViewById(R.id.label4);
            labelView5 = (TextView) itemView.findViewById(R.id.label5);
            labelView6 = (TextView) itemView.findViewById(R.id.label6);
            labelView7 = (TextView) itemView.findViewById(R.id.label7);
            labelView8 = (TextView) itemView.findViewById(R.id.label8);
            labelView9 = (TextView) itemView.findViewById(R.id.label9);
            labelView10 = (TextView) itemView.findViewById(R.id.label10);
            labelView11 = (TextView) itemView.findViewById(R.id.label11);
            labelView12 = (TextView) itemView.findViewById(R.id.label12);
            labelView13 = (TextView) itemView.findViewById(R.id.label13);
            labelView14 = (TextView) itemView.findViewById(R.id.label14);
            labelView15 = (TextView) itemView.findViewById(R.id.label15);
            labelView16 = (TextView) itemView.findViewById(R.id.label16);
            labelView17 = (TextView) itemView.findViewById(R.id.label17);
            labelView18 = (TextView) itemView.findViewById(R.id.label18);
            labelView19 = (TextView) itemView.findViewById(R.id.label19);
            labelView20 = (TextView) itemView.findViewById(R.id.label20);
            labelView21 = (TextView) itemView.findViewById(R.id.label21);
            labelView22 = (TextView) itemView.findViewById(R.id.label22);
            labelView23 = (TextView) itemView.findViewById(R.id.label23);
            labelView24 = (TextView) itemView.findViewById(R.id.label24);
            labelView25 = (TextView) itemView.findViewById(R.id.label25);
            labelView26 = (TextView) itemView.findViewById(R.id.label26);
            labelView27 = (TextView) itemView.findViewById(R.id.label27);
            labelView28 = (TextView) itemView.findViewById(R.id.label28);
            titleLayout = (LinearLayout)itemView.findViewById(R.id.title);
            titleLayout.setOnClickListener(this);
            licMoreButton = (TextView)itemView.findViewById(R.id.lic_more_button);
            licMoreButton.setOnClickListener(this);
            expandButton = (Button)itemView.findViewById(R.id.expand_button);
            expandButton.setOnClickListener(this);
            // The visibility of expandLayout is the open or closed state; onClick reads it on each
            // tap instead of keeping a separate flag.
            expandLayout = (LinearLayout)itemView.findViewById(R.id.expand_layout);
        }

        /**
         * Both expand branches run the same half-turn animation and differ only in the visibility
         * they set. Example: the first tap animates 0 to 180 and stores 180; the second animates
         * 180 to 360 and stores 0, which looks the same as 360, so the next animation starts
         * without a jump. A tap on the title falls to default and reports the more button's id, so
         * title and more button give the listener the same event.
         */
        @Override
        public void onClick(View view) {
            int id = view.getId();
            switch (id) {
                case R.id.expand_button:
                    if (expandLayout.getVisibility() == View.VISIBLE) {
                        // The animated view is the tapped one, which in this case is the expand
                        // button itself.
                        ObjectAnimator rotator = ObjectAnimator.ofFloat(view, "rotation", rotation, rotation + 180);
                        rotator.setDuration(500);
                        rotator.start();
                        rotation = (rotation + 180) % 360;
                        expandLayout.setVisibility(View.GONE);
                    } else {
                        ObjectAnimator rotator = ObjectAnimator.ofFloat(view, "rotation", rotation, rotation + 180);
                        rotator.setDuration(500);
                        rotator.start();
                        rotation = (rotation + 180) % 360;
                        expandLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.lic_more_button:
                    if (listener != null) {
                        listener.onItemClick(view.getId());
                    }
                    break;
                default:
                    if (listener != null) {
                        listener.onItemClick(R.id.lic_more_button);
                    }
                    break;
            }
        }
    }

    // stores and recycles views as they are scrolled off screen
    public class TripHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView editedOn;
        TextView destinationTitle;
        TextView dateTravelled;
        TextView source;
        TextView destination;
        TextView distanceTravelled;
        TextView fuelConsumed;
        TextView mileage;
        TextView speed;
        TextView time;
        TextView vehicle;
        LinearLayout titleLayout;
        TextView tripMoreButton;
        Button expandButton;
        LinearLayout expandLayout;
        /**
         * Angle of the expand button, 0 or 180, kept as in LicenseHolder.
         */
        int rotation = 0;

        /**
         * Same lookups and click wiring as LicenseHolder, with trip_more_button as the button
         * whose id is reported.
         */
        TripHolder(View itemView) {
            super(itemView);
            editedOn = (TextView) itemView.findViewById(R.id.edited_on);
            destinationTitle = (TextView) itemView.findViewById(R.id.destination_title);
            dateTravelled = (TextView) itemView.findViewById(R.id.date_travelled);
            source = (TextView) itemView.findViewById(R.id.source);
            destination = (TextView) itemView.findViewById(R.id.destination);
            distanceTravelled = (TextView) itemView.findViewById(R.id.distance_travelled);
            fuelConsumed = (TextView) itemView.findViewById(R.id.fuel_consumed);
            mileage = (TextView) itemView.findViewById(R.id.mileage);
            speed = (TextView) itemView.findViewById(R.id.speed);
            time = (TextView) itemView.findViewById(R.id.time);
            vehicle = (TextView) itemView.findViewById(R.id.vehicle);
            titleLayout = (LinearLayout)itemView.findViewById(R.id.title);
            titleLayout.setOnClickListener(this);
            tripMoreButton = (TextView)itemView.findViewById(R.id.trip_more_button);
            tripMoreButton.setOnClickListener(this);
            expandButton = (Button)itemView.findViewById(R.id.expand_button);
            expandButton.setOnClickListener(this);
            expandLayout = (LinearLayout)itemView.findViewById(R.id.expand_layout);
        }

        /**
         * Expand taps fold the section and spin the button; title taps are reported as
         * trip_more_button, the same as a tap on that button.
         */
        @Override
        public void onClick(View view) {
            int id = view.getId();
            switch (id) {
                case R.id.expand_button:
                    if (expandLayout.getVisibility() == View.VISIBLE) {
                        ObjectAnimator rotator = ObjectAnimator.ofFloat(view, "rotation", rotation, rotation + 180);
                        rotator.setDuration(500);
                        rotator.start();
                        rotation = (rotation + 180) % 360;
                        expandLayout.setVisibility(View.GONE);
                    } else {
                        ObjectAnimator rotator = ObjectAnimator.ofFloat(view, "rotation", rotation, rotation + 180);
                        rotator.setDuration(500);
                        rotator.start();
                        rotation = (rotation + 180) % 360;
                        expandLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.trip_more_button:
                    if (listener != null) {
                        listener.onItemClick(view.getId());
                    }
                    break;
                default:
                    if (listener != null) {
                        listener.onItemClick(R.id.trip_more_button);
                    }
                    break;

            }
        }
    }

    // stores and recycles views as they are scrolled off screen
    public class VehicleHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView name;
        TextView number;
        TextView checkedOn;
        TextView labelView1;
        TextView valueView1;
        TextView labelView2;
        TextView valueView2;
        TextView labelView3;
        TextView valueView3;
        TextView labelView4;
        TextView valueView4;
        TextView labelView5;
        TextView valueView5;
        TextView labelView6;
        TextView valueView6;
        TextView labelView7;
        TextView valueView7;
        TextView labelView8;
        TextView valueView8;
        TextView labelView9;
        TextView valueView9;
        TextView labelView10;
        TextView valueView10;
        TextView labelView11;
        TextView valueView11;
        TextView labelView12;
        TextView valueView12;
        TextView labelView13;
        TextView valueView13;
        LinearLayout titleLayout;
        TextView vehicleMoreButton;
        Button expandButton;
        LinearLayout expandLayout;
        /**
         * Angle of the expand button, 0 or 180, kept as in LicenseHolder.
         */
        int rotation = 0;


        /**
         * Each labelN is paired with a textN view; onBindViewHolder fills the pairs from the
         * record's label and value fields.
         */
        VehicleHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            number = (TextView) itemView.findViewById(R.id.num);
            checkedOn = (TextView) itemView.findViewById(R.id.checked_on);
            labelView1 = (TextView) itemView.findViewById(R.id.label1);
            valueView1 = (TextView) itemView.findViewById(R.id.text1);

            labelView2 = (TextView) itemView.findViewById(R.id.label2);
            valueView2 = (TextView) itemView.findViewById(R.id.text2);

            labelView3 = (TextView) itemView.findViewById(R.id.label3);
            valueView3 = (TextView) itemView.findViewById(R.id.text3);

            labelView4 = (TextView) itemView.findViewById(R.id.label4);
            valueView4 = (TextView) itemView.findViewById(R.id.text4);

            labelView5 = (TextView) itemView.findViewById(R.id.label5);
            valueView5 = (TextView) itemView.findViewById(R.id.text5);

            labelView6 = (TextView) itemView.findViewById(R.id.label6);
            valueView6 = (TextView) itemView.findViewById(R.id.text6);

            labelView7 = (TextView) itemView.findViewById(R.id.label7);
            valueView7 = (TextView) itemView.findViewById(R.id.text7);

            labelView8 = (TextView) itemView.findViewById(R.id.label8);
            valueView8 = (TextView) itemView.findViewById(R.id.text8);

            labelView9 = (TextView) itemView.findViewById(R.id.label9);
            valueView9 = (TextView) itemView.findViewById(R.id.text9);

            labelView10 = (TextView) itemView.findViewById(R.id.label10);
            valueView10 = (TextView) itemView.findViewById(R.id.text10);

            labelView11 = (TextView) itemView.findViewById(R.id.label11);
            valueView11 = (TextView) itemView.findViewById(R.id.text11);

            labelView12 = (TextView) itemView.findViewById(R.id.label12);
            valueView12 = (TextView) itemView.findViewById(R.id.text12);

            labelView13 = (TextView) itemView.findViewById(R.id.label13);
            valueView13 = (TextView) itemView.findViewById(R.id.text13);

            titleLayout = (LinearLayout)itemView.findViewById(R.id.title);
            titleLayout.setOnClickListener(this);
            vehicleMoreButton = (TextView)itemView.findViewById(R.id.vehicle_more_button);
            vehicleMoreButton.setOnClickListener(this);
            expandButton = (Button)itemView.findViewById(R.id.expand_button);
            expandButton.setOnClickListener(this);
            expandLayout = (LinearLayout)itemView.findViewById(R.id.expand_layout);
        }

        /**
         * Same toggle and routing as the other record holders, with vehicle_more_button as the id
         * the listener receives for both the title and the more button.
         */
        @Override
        public void onClick(View view) {
            int id = view.getId();
            switch (id) {
                case R.id.expand_button:
                    if (expandLayout.getVisibility() == View.VISIBLE) {
                        ObjectAnimator rotator = ObjectAnimator.ofFloat(view, "rotation", rotation, rotation + 180);
                        rotator.setDuration(500);
                        rotator.start();
                        rotation = (rotation + 180) % 360;
                        expandLayout.setVisibility(View.GONE);
                    } else {
                        ObjectAnimator rotator = ObjectAnimator.ofFloat(view, "rotation", rotation, rotation + 180);
                        rotator.setDuration(500);
                        rotator.start();
                        rotation = (rotation + 180) % 360;
                        expandLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.vehicle_more_button:
                    if (listener != null) {
                        listener.onItemClick(view.getId());
                    }
                    break;
                default:
                    if (listener != null) {
                        listener.onItemClick(R.id.vehicle_more_button);
                    }
                    break;
            }
        }
    }

    // receives the id of the view that was clicked
    public interface ItemClickListener {
        /**
         * Gets a more-button id from the three record cards, or the root id of the disclaimer row.
         */
        void onItemClick(int id);
    }
}
