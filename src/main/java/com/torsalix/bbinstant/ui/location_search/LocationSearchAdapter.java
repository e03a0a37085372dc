/*
 * Shows a RecyclerView list of section headers and locations and narrows it by name on a
 * background thread. The rows on screen live in adapterList and are set through setData. filter
 * searches a separate source given to setAllLocationsList and does nothing until that source is
 * set. Matches come back through a Handler on the calling thread: they replace the shown rows, or,
 * when nothing matches, only the empty-results callback fires. A generation counter shared by
 * filter and setData drops any result that arrives after a newer filter or setData.
 */
package com.torsalix.bbinstant.ui.location_search;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.location.entity.Location;

import java.util.ArrayList;

public class LocationSearchAdapter extends RecyclerView.Adapter<LocationSearchAdapter.AbstractItemViewHolder> {

    private final String TAG = LocationSearchAdapter.class.getSimpleName();

    private Context mContext;
    /**
     * The rows on screen; null until setData, and getItemCount reports 0 then.
     */
    private ArrayList<LocationAbstractModel> adapterList;
    private EmptySearchResultsCallback emptySearchResultsCallback;
    private OnItemClickCallback onItemClickCallback;
    /**
     * Source searched by filter; it is never shown directly.
     */
    private ArrayList<LocationAbstractModel> allLocationList;
    /**
     * Every filter and setData call increments this. A pending filter result is applied only if
     * the counter still holds the value that filter run started with.
     */
    private int filterGeneration = 0;

    // item view types identifiers
    private final int VIEW_TYPE_HEADER = 100;
    private final int VIEW_TYPE_LOCATION = 200;


    public LocationSearchAdapter(Context mContext){
        this.mContext = mContext;
    }

    @Override
    public int getItemCount() {
        // Because the count is 0 while the list is null, RecyclerView never calls getItemViewType
        // or onBindViewHolder on a null list.
        return adapterList == null? 0 : adapterList.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Headers are recognised by class; every other model is treated as a location and cast to
        // Location when bound.
        if(adapterList.get(position) instanceof LocationSearchHeaderModel)
            return VIEW_TYPE_HEADER;
        else
            return VIEW_TYPE_LOCATION;
    }

    @Override
    public void onBindViewHolder(@NonNull AbstractItemViewHolder holder, int position) {


        holder.bindModel(adapterList.get(position));

    }

    @NonNull
    @Override
    public AbstractItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AbstractItemViewHolder viewHolder;
        View view;

        switch (viewType) {
            case VIEW_TYPE_HEADER:
                view = LayoutInflater.from(mContext).inflate(R.layout.bb_adapter_location_search_item_header, parent, false);
                viewHolder = new HeaderViewHolder(view);
                break;
            case VIEW_TYPE_LOCATION:
                view = LayoutInflater.from(mContext).inflate(R.layout.bb_adapter_location_search_item_location, parent, false);
                viewHolder = new LocationViewHolder(view);
                break;
            default:
                // Fallback for any other view type: a blank view whose bindModel does nothing.
                // getItemViewType never returns another type, so this adapter's rows never reach
                // it.
                viewHolder = new AbstractItemViewHolder(new View(this.mContext)) {
                    @Override
                    void bindModel(LocationAbstractModel model) {

                    }
                };
        }

        return viewHolder;
    }

    public void setAllLocationsList(ArrayList<LocationAbstractModel> allLocationList) {
        this.allLocationList = allLocationList;
    }

    public void filter(final String query){

        // A missing or empty source returns at once, leaving the shown rows and the callbacks
        // untouched.
        if(allLocationList == null || allLocationList.size() <= 0)
            return;

        final int generation = ++filterGeneration;

        // Handler bound to the calling thread's looper, delivers the filtered list back
        final Handler handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                // Example: filter("a") takes generation 1 and filter("ab") takes 2; if the "a"
                // result arrives afterwards, 1 != 2 and it is dropped.
                if(generation != filterGeneration)
                    return false;

                ArrayList<LocationAbstractModel> filteredList = null;

                Bundle bundle = msg.getData();

                if((filteredList = (ArrayList<LocationAbstractModel>) bundle.getSerializable("filteredList")) != null){

                    // With no matches the shown rows stay as they were and only the show-empty
                    // callback fires.
                    if(filteredList != null && filteredList.size() > 0) {
                        /**
                         * set the filtered list in adapter
                         */
                        setData(filteredList);
                        if (emptySearchResultsCallback != null)
                            emptySearchResultsCallback.onHideEmptySearchResults();
                    }else{
                        if(emptySearchResultsCallback != null)
                            emptySearchResultsCallback.onShowEmptySearchResults();
                    }
                }
                return false;
            }
        });

        // thread to iterate the whole filter operation
        new Thread(new Runnable() {
            @Override
            public void run() {
                // actual filter operation on all locations list
                ArrayList<LocationAbstractModel> filteredList = new ArrayList<>();

                // Each source entry is cast to Location, so the source must hold only Location
                // objects and no headers.
                for(LocationAbstractModel model : allLocationList){

                    Location location = (Location) model;

                    if(!TextUtils.isEmpty(location.getName())){
                        // Only the name is lower-cased, so a query matches only in lower case:
                        // "Main Hall" contains "hall" but not "Hall". Null or empty names are
                        // skipped.
                        if(location.getName().toLowerCase().contains(query))
                            filteredList.add(model);
                    }

                }

                Message message = new Message();
                Bundle b = new Bundle();
                // Read back under the same "filteredList" key in the callback above.
                b.putSerializable("filteredList", filteredList);
                message.setData(b);
                handler.sendMessage(message);

            }
        }).start();

    }

    public void setData(ArrayList<LocationAbstractModel> locationList){

        // A filter still running when the list is set directly no longer applies.
        filterGeneration++;
        // The list reference is kept, not copied, and notifyDataSetChanged rebinds every row.
        this.adapterList = locationList;

        notifyDataSetChanged();
    }

    public void setOnEmptySearchResultsCallback(EmptySearchResultsCallback callback){
        this.emptySearchResultsCallback = callback;
    }

    public void setOnItemClickCallback(OnItemClickCallback callback){
        this.onItemClickCallback = callback;
    }

    /**
     * Not static, so its click listener can reach the adapter's adapterList and
     * onItemClickCallback.
     */
    class LocationViewHolder extends AbstractItemViewHolder{

        TextView nameView, distanceView;

        public LocationViewHolder(@NonNull View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.tvLocationName);
            distanceView = itemView.findViewById(R.id.tvLocationDistance);


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is NO_POSITION while a row is being removed or a layout is
                    // pending; the guard skips such clicks instead of indexing the list with -1.
                    if(onItemClickCallback != null && getAdapterPosition() != RecyclerView.NO_POSITION){

                        LocationAbstractModel model = adapterList.get(getAdapterPosition());

                        onItemClickCallback.onItemClick(view, model);

                    }
                }
            });

        }

        @Override
        void bindModel(LocationAbstractModel model) {

            Location item = (Location) model;

            nameView.setText(item.getName());
            distanceView.setText(getFormattedDistance(item.getDistance()));


        }
    }

    /**
     * Treats the value as kilometres: below 1 it shows whole metres, otherwise two decimals. For
     * example "0.4567" gives 456.7, which rounds to "457 m", and "2.5" gives "2.50 Km". Null gives
     * an empty string, and a non-numeric value throws NumberFormatException. The decimal separator
     * follows the default locale.
     */
    private static String getFormattedDistance(String distance){

        String distanceText = "";

        if(distance != null){

            Float floatVal = Float.valueOf(distance);

            if(floatVal < 1.0f)
                distanceText = String.valueOf(Math.round(floatVal * 1000)) + " m";
            else
                distanceText = String.format("%.2f", floatVal) + " Km";
        }

        return distanceText;
    }

    /**
     * Static because it only touches its own title view.
     */
    static class HeaderViewHolder extends AbstractItemViewHolder{

        TextView titleView;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.tvSectionTitle);
        }

        @Override
        void bindModel(LocationAbstractModel model) {

            LocationSearchHeaderModel item = (LocationSearchHeaderModel) model;

            titleView.setText(item.getSectionTitle());
        }
    }

    /**
     * Common base, so onBindViewHolder binds any row through bindModel without knowing its type.
     */
    abstract static class AbstractItemViewHolder extends RecyclerView.ViewHolder{

        public AbstractItemViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        abstract void bindModel(LocationAbstractModel model);
    }

}
