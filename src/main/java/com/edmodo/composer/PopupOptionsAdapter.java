/*
 * Supplies the rows of a popup list of sharing audiences, with one fixed option list chosen by the
 * type given to the constructor. The constructor calls one of four builders, and each fills the
 * list from the current session's school, district and admin data. The list is not changed
 * afterwards, so the observer methods can ignore registration and the row position can serve as a
 * stable id. getView binds each row through a holder kept in the view's tag. For the public,
 * school and district lists it asks the listener whether the row is selected, to set its checkbox.
 */
package com.edmodo.composer;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.recipients.ShareType;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.androidlibrary.util.ViewUtil;
import com.seltadex.edmodo.R;

import java.util.ArrayList;
import java.util.List;

class PopupOptionsAdapter implements ListAdapter {

    /**
     * Values for the constructor's type argument; any other value only logs an
     * IllegalArgumentException and builds no list.
     */
    final static int TYPE_PUBLIC_OPTIONS = 0;
    final static int TYPE_SHARING_OPTIONS = 1;
    final static int TYPE_SCHOOL_OPTIONS = 2;
    final static int TYPE_DISTRICT_OPTIONS = 3;

    /**
     * Fixed at construction; getView reads it again to decide whether a row's checkbox reflects
     * the listener's selection.
     */
    private final int mType;

    /**
     * Filled once by whichever init method the constructor calls; indexes in this list are the
     * adapter positions.
     */
    private List<PopupOption> mPopupOption;
    private final PopupOptionsAdapterListener mListener;

    PopupOptionsAdapter(@NonNull final Context context,
                        int type,
                        @NonNull final PopupOptionsAdapterListener listener) {
        mType = type;
        switch (mType) {
            case TYPE_PUBLIC_OPTIONS:
                initPublicOptions(context);
                break;

            case TYPE_SHARING_OPTIONS:
                initShareOptions(context);
                break;

            case TYPE_SCHOOL_OPTIONS:
                initSchoolOptions(context);
                break;

            case TYPE_DISTRICT_OPTIONS:
                initDistrictOptions(context);
                break;

            default:
                ExceptionLogUtil.log(new IllegalArgumentException(PopupOptionsAdapter.class.getName() + " Invalid type: " + mType));
        }

        mListener = listener;
    }

    @Override
    public int getCount() {
        return mPopupOption.size();
    }

    @NonNull
    @Override
    public PopupOption getItem(int position) {
        return mPopupOption.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, which stays stable because the list is never rebuilt
        // after the constructor.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same share_option_item layout, so there is one view type, 0, matching
        // getViewTypeCount.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PopupOptionViewHolder viewHolder;
        // A new row is inflated only when the list has no recycled view to offer; the holder is
        // stored in the tag so later reuse skips the findViewById lookups.
        if (convertView == null) {
            convertView = ViewUtil.inflateView(
                    PopupOptionViewHolder.LAYOUT_ID,
                    parent);
            viewHolder = new PopupOptionViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PopupOptionViewHolder) convertView.getTag();
        }

        PopupOption shareOption = getItem(position);
        // For the public, school and district lists the checkbox shows whether the listener
        // reports this option as selected; the sharing list passes false, so its checkboxes appear
        // but stay unchecked.
        switch (mType) {
            case TYPE_PUBLIC_OPTIONS:
            case TYPE_SCHOOL_OPTIONS:
            case TYPE_DISTRICT_OPTIONS:
                viewHolder.setShareOption(shareOption, mListener.isPublicOptionSelected(shareOption));
                break;

            case TYPE_SHARING_OPTIONS:
                viewHolder.setShareOption(shareOption);
                break;

            default:
                break;
        }

        return convertView;
    }

    private void initSchoolOptions(@NonNull final Context context) {
        // Staff only is always present; the two wider audiences need an admin institution path
        // beginning with districts/ or schools/, so the list ends with either one or three
        // options.
        mPopupOption = new ArrayList<>(3);

        //Staff Only
        mPopupOption.add(new PopupOption(
                ShareType.SCHOOL,
                5,
                context.getString(R.string.my_school_staff), null));

        String myInstitution = Session.getCurrentUserAdminInstitution();
        if (myInstitution.startsWith("districts/") || myInstitution.startsWith("schools/")) {

            //Everyone in School
            mPopupOption.add(new PopupOption(
                    ShareType.PUBLIC_SCHOOL,
                    6,
                    context.getString(R.string.staff_students_and_parents), null));

            //Parents in School
            mPopupOption.add(new PopupOption(
                    ShareType.PARENT_SCHOOL,
                    7,
                    context.getString(R.string.parents), null));
        }
    }

    private void initDistrictOptions(@NonNull final Context context) {
        // Like the school list, but the wider audiences need a path starting with districts/ only,
        // so a school-level admin gets just the staff option here.
        mPopupOption = new ArrayList<>(3);

        //Staff
        mPopupOption.add(new PopupOption(
                ShareType.DISTRICT,
                2,
                context.getString(R.string.my_district_staff), null));

        // Only if they have district admin rights
        if (Session.getCurrentUserAdminInstitution().startsWith("districts/")) {
            //Everyone
            mPopupOption.add(new PopupOption(
                    ShareType.PUBLIC_DISTRICT,
                    3,
                    context.getString(R.string.staff_students_and_parents), null));

            //Parent
            mPopupOption.add(new PopupOption(
                    ShareType.PARENT_DISTRICT,
                    4,
                    context.getString(R.string.parents), null));
        }
    }

    private void initPublicOptions(@NonNull final Context context) {
        // Builds between two and four options: everyone first and connections last, always. The
        // school entry sits between them only for a verified member whose school id is above zero.
        // The district entry is added only when the admin institution contains district anywhere,
        // a looser test than the districts/ prefix used for the district list.
        mPopupOption = new ArrayList<>();
        String schoolName;
        PopupOption schoolOption;
        String districtName;

        //Everyone
        mPopupOption.add(new PopupOption(
                ShareType.PUBLIC_ALL_EDMODO,
                context.getString(R.string.teachers_on_edmodo),
                com.edmodo.androidlibrary.R.drawable.ic_globe_small_black,
                com.edmodo.androidlibrary.R.drawable.ic_globe_tiny_gray50));

        if (Session.isCurrentUserVerifiedInstitutionMember()) {
            // Add option for school
            if (Session.getCurrentUserSchoolId() > 0) {
                // A null or empty school name falls back to the generic my-school label.
                schoolName = Session.getCurrentUserSchoolName();
                mPopupOption.add(schoolOption = new PopupOption(
                        ShareType.SCHOOL,
                        5,
                        Check.isNullOrEmpty(schoolName)
                                ? context.getString(R.string.my_school)
                                : schoolName,
                        com.edmodo.androidlibrary.R.drawable.ic_school_small_black,
                        com.edmodo.androidlibrary.R.drawable.ic_school_tiny_gray50));
            }
        }

        if (Session.getCurrentUserAdminInstitution().contains("district")) {
            // An empty district name falls back to the generic my-district label.
            districtName = Session.getCurrentUserDistrictName();

            //District
            mPopupOption.add(new PopupOption(
                    ShareType.DISTRICT,
                    2,
                    districtName.isEmpty()
                            ? context.getString(R.string.my_district)
                            : districtName,
                    com.edmodo.androidlibrary.R.drawable.svg_ic_district_small,
                    com.edmodo.androidlibrary.R.drawable.ic_district_tiny_gray50));
        }

        //Connections
        mPopupOption.add(new PopupOption(
                ShareType.CONNECTIONS,
                context.getString(R.string.my_connections),
                com.edmodo.androidlibrary.R.drawable.ic_network_small_black,
                com.edmodo.androidlibrary.R.drawable.ic_network_tiny_gray50));
    }

    private void initShareOptions(@NonNull final Context context) {
        // Three fixed options, public, class and group, each with a name and a description and no
        // session checks; these are the rows getView binds without a selection state.
        mPopupOption = new ArrayList<>(3);

        mPopupOption.add(new PopupOption(
                ShareType.PUBLIC,
                context.getString(R.string.public_sharing),
                context.getString(R.string.share_to_connections_schools_district)));

        mPopupOption.add(new PopupOption(
                ShareType.CLASS,
                context.getString(R.string.post_to_class),
                context.getString(R.string.post_to_any_of_your_classes)));

        mPopupOption.add(new PopupOption(
                ShareType.GROUP,
                context.getString(R.string.post_to_group),
                context.getString(R.string.post_to_any_of_your_groups)));
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Reports non-empty without consulting the list; each of the four builders adds at least one
     * option.
     */
    @Override
    public boolean isEmpty() {
        return false;
    }

    /**
     * No observer is kept because the list never changes after construction, so there is never a
     * change to announce.
     */
    @Override
    public void registerDataSetObserver(DataSetObserver dataSetObserver) {
        //Do nothing
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {
        //Do nothing
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public boolean isEnabled(int position) {
        // Every row is clickable, including one already checked.
        return true;
    }

    /**
     * Caches the four child views of a row, so rebinding a recycled row only sets text, visibility
     * and check state.
     */
    private static class PopupOptionViewHolder {

        private static final int LAYOUT_ID = R.layout.share_option_item;

        private final ImageView mAudienceImageView;

        private final TextView mNameTextView;
        private final TextView mDescriptionTextView;
        private final AppCompatCheckBox mCheckBox;

        private PopupOptionViewHolder(@NonNull final View view) {
            mAudienceImageView =  view.findViewById(R.id.audience_icon);
            mNameTextView = view.findViewById(R.id.text_view_name);
            mDescriptionTextView = view.findViewById(R.id.text_view_description);
            mCheckBox = view.findViewById(R.id.check_box);
        }

        /**
         * Used for the sharing list, where no option carries a selection, so the checkbox is shown
         * unchecked.
         */
        private void setShareOption(@NonNull final PopupOption shareOption) {
            setShareOption(shareOption, false);
        }

        private void setShareOption(@NonNull final PopupOption shareOption, boolean isChecked) {
            String description = shareOption.getDescription();

            mNameTextView.setText(shareOption.getName());
            mDescriptionTextView.setText(description);
            // The description line is set to GONE, not left as empty space, when an option has a
            // null or empty description.
            mDescriptionTextView.setVisibility(Check.isNullOrEmpty(description)
                    ? View.GONE
                    : View.VISIBLE);
            mCheckBox.setVisibility(View.VISIBLE);
            mCheckBox.setChecked(isChecked);

            // An icon id of 0 means the option has no audience icon; the image view is then not
            // touched.
            if (shareOption.getAudienceIcon() != 0) {
                mAudienceImageView.setVisibility(View.VISIBLE);
                mAudienceImageView.setImageResource(shareOption.getAudienceIcon());
            }
        }
    }

    /**
     * Supplies the selection state for public, school and district rows; it is asked on every
     * getView, so a change in selection only shows once the rows are bound again.
     */
    interface PopupOptionsAdapterListener {
        boolean isPublicOptionSelected(@Nullable final PopupOption shareOption);
    }
}
