/*
 * Lists schools found in a search, plus an optional row with an add school button. A row is the
 * add row only when its item is the ADD_SCHOOL_ITEM instance itself; the view type picked in
 * getItemViewType then chooses the holder, and only regular school rows are bound to data. Taps on
 * a school row or on the add button go to the FindSchoolAdapterListener passed in.
 */
package com.edmodo.profile.teacher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.datastructure.School;
import com.edmodo.androidlibrary.handler.unknown.UnknownTypeViewHolder;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.androidlibrary.util.ViewUtil;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;
import com.seltadex.edmodo.R;

class FindSchoolAdapter extends BaseRecyclerAdapter<School> {
    /**
     * Sentinel placed in the list to mark the add row; it is matched by reference, so another
     * School with the same values is shown as a regular school.
     */
    static final School ADD_SCHOOL_ITEM = new School(Integer.MIN_VALUE, null);

    /**
     * Differs from the base adapter's regular type so the two row kinds get separate holders.
     */
    private static final int TYPE_ADD_SCHOOL = 2002;

    private final FindSchoolAdapterListener mListener;

    FindSchoolAdapter(@NonNull FindSchoolAdapterListener listener) {
        mListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        int type;

        School school = getItem(position);

        // Reference check before asking the base class, so the sentinel never falls into the
        // regular type.
        if (school == ADD_SCHOOL_ITEM) {
            type = TYPE_ADD_SCHOOL;
        } else {
            type = super.getItemViewType(position);
        }

        return type;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case TYPE_ADD_SCHOOL:
                View contentView = inflater.inflate(AddSchoolViewHolder.ID_LAYOUT, parent, false);

                holder = new AddSchoolViewHolder(contentView, mListener);
                break;

            // Regular school item type of the base adapter
            case TYPE_NORMAL:
                contentView = inflater.inflate(SchoolViewHolder.ID_LAYOUT, parent, false);

                holder = new SchoolViewHolder(contentView, mListener);
                break;

            // Any other type is logged and gets a placeholder holder instead of failing.
            default:
                IllegalArgumentException exception = new IllegalArgumentException(FindSchoolAdapter.class.getName()
                        + " Invalid type: " + viewType);

                ExceptionLogUtil.log(exception);

                View unknownTypeView = ViewUtil.inflateView(UnknownTypeViewHolder.LAYOUT_ID, parent);

                holder = new UnknownTypeViewHolder(unknownTypeView);
                break;
        }

        return holder;
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        School school = getItem(position);

        // The add row has nothing to bind, since its button listener is set when the holder is
        // created.
        if (getItemViewType(position) == TYPE_NORMAL) {
            if (school != null) {
                SchoolViewHolder schoolViewHolder = (SchoolViewHolder)holder;

                schoolViewHolder.setSchool(school);
            }
        }
    }

    private static final class SchoolViewHolder extends RecyclerView.ViewHolder {
        private static final int ID_LAYOUT = R.layout.find_school_list_item;

        /**
         * Holds the last bound school so the click listener reports the school currently shown,
         * not the one the holder was created for; it is null until setSchool runs.
         */
        private School mSchool;

        private TextView mNameTextView;
        private TextView mLocationTextView;

        private SchoolViewHolder(View contentView, FindSchoolAdapterListener listener) {
            super(contentView);

            mNameTextView = contentView.findViewById(R.id.textview_school_name);
            mLocationTextView = contentView.findViewById(R.id.textview_location);

            contentView.setOnClickListener(v -> listener.onSchoolClick(mSchool));
        }

        private void setSchool(School school) {
            mSchool = school;

            mNameTextView.setText(school.getName());

            Context context = mLocationTextView.getContext();
            // City and country id fill the two arguments of the city_country string.
            String cityCountry = context.getString(R.string.city_country, school.getCity(), school.getCountryId());
            mLocationTextView.setText(cityCountry);
        }
    }

    private static final class AddSchoolViewHolder extends RecyclerView.ViewHolder {
        private static final int ID_LAYOUT = R.layout.add_school_list_item;

        private final Button mAddSchoolButton;

        private AddSchoolViewHolder(View contentView, FindSchoolAdapterListener listener) {
            super(contentView);

            mAddSchoolButton = contentView.findViewById(R.id.button_add_school);

            mAddSchoolButton.setOnClickListener(v -> listener.onAddSchoolClick());
        }
    }

    interface FindSchoolAdapterListener {
        void onSchoolClick(@NonNull School school);

        void onAddSchoolClick();
    }
}
