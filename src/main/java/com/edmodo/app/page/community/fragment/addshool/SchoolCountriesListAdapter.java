/*
 * Lists countries, each given as a Locale, as tappable rows and reports the tapped country's
 * Locale to the listener passed to the constructor. Item storage and lookup come from
 * BaseRecyclerAdapter through getItem; this class only creates and binds the rows. Each row holder
 * remembers the Locale it was last bound to. Its click handler reads that field, so the handler
 * set once in the constructor stays correct after recycling.
 */
package com.edmodo.app.page.community.fragment.addshool;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.util.ViewUtil;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;

import java.util.Locale;

public class SchoolCountriesListAdapter extends BaseRecyclerAdapter<Locale> {

    public interface SchoolCountriesListAdapterListener {
        void onSchoolCountryClick(Locale countryLocale);
    }

    private SchoolCountriesListAdapterListener mListener;

    public SchoolCountriesListAdapter(SchoolCountriesListAdapterListener listener) {
        mListener = listener;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new SchoolCountriesListAdapter.ViewHolder(
                ViewUtil.inflateView(R.layout.list_item_text_arrow, parent));
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        final SchoolCountriesListAdapter.ViewHolder viewHolder = (SchoolCountriesListAdapter.ViewHolder) holder;
        viewHolder.setCountry(getItem(position));
    }

    /**
     * The holder is a non-static inner class, so its click handler can reach the adapter's
     * mListener directly.
     */
    private final class ViewHolder extends RecyclerView.ViewHolder {

        private Locale mCountry;
        private TextView mCountryNameTextView;

        private ViewHolder(View itemView) {
            super(itemView);
            mCountryNameTextView = (TextView) itemView.findViewById(R.id.textview);
            mCountryNameTextView.setOnClickListener(view -> {
                if(mCountry != null){
                    mListener.onSchoolCountryClick(mCountry);
                }
            });
        }

        private void setCountry(Locale country) {
            mCountry = country;
            // getDisplayCountry gives the country name in the device's default locale. A null item
            // shows empty text, and the null check in the click handler then ignores taps on that
            // row.
            String countryName = country != null ? country.getDisplayCountry() : null;
            mCountryNameTextView.setText(countryName);
        }
    }

}
