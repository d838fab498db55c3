/*
 * Supplies the rows of a popup list of sharing options as a plain ListAdapter. The type passed to
 * the constructor picks one of four builders, which fill the option list once from string
 * resources and the current Session. Nothing changes the list afterwards, which is why the
 * data-set observer methods do nothing and positions double as stable ids. getView recycles rows
 * through a tagged PopupOptionViewHolder. For the public, school and district lists it asks the
 * listener whether each option is selected; sharing-list rows are always shown unchecked.
 */
package com.edmodo.app.page.stream.composer;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.JoinSchoolHelperKt;
import com.edmodo.app.model.Session;
import com.edmodo.app.page.stream.recipients.ShareType;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.app.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

class PopupOptionsAdapter implements ListAdapter
{
    /**
     * Called each time a row is drawn for the public, school and district types to set its
     * checkbox; the sharing type never calls it.
     */
    interface PopupOptionsAdapterListener
    {
        boolean isPublicOptionSelected(PopupOption option);
    }

    /**
     * Values passed to the constructor to choose the option set; any other value is only logged.
     */
    static final int TYPE_PUBLIC_OPTIONS = 0;
    static final int TYPE_SHARING_OPTIONS = 1;
    static final int TYPE_SCHOOL_OPTIONS = 2;
    static final int TYPE_DISTRICT_OPTIONS = 3;

    private final PopupOptionsAdapterListener mListener;

    private final int mType;
    /**
     * Assigned by whichever init method the type selects.
     */
    private List<PopupOption> mPopupOption;

    PopupOptionsAdapter(final Context context, final int type, final PopupOptionsAdapterListener listener)
    {
        mType = type;

        switch (mType)
        {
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
                ExceptionLogUtil.log(new IllegalArgumentException(
                    PopupOptionsAdapter.class.getName() + " Invalid type: " + mType));
        }

        mListener = listener;
    }

    @Override
    public boolean areAllItemsEnabled()
    {
        return true;
    }

    @Override
    public void registerDataSetObserver(final DataSetObserver observer)
    {
    }

    @Override
    public void unregisterDataSetObserver(final DataSetObserver observer)
    {
    }

    @Override
    public int getCount()
    {
        return mPopupOption.size();
    }

    @Override
    public PopupOption getItem(final int position)
    {
        return mPopupOption.get(position);
    }

    @Override
    public long getItemId(final int position)
    {
        // The position serves as the id, which stays valid because the list never changes after
        // construction.
        return position;
    }

    @Override
    public boolean hasStableIds()
    {
        return true;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent)
    {
        PopupOptionViewHolder holder = null;

        // A new row is inflated and its holder stored as the view tag; a recycled row gets its
        // holder back from the tag instead of looking up its child views again.
        if (view == null)
        {
            view = ViewUtil.inflateView(PopupOptionViewHolder.LAYOUT_ID, parent);
            holder = new PopupOptionViewHolder(view);
            view.setTag(holder);
        }
        else
        {
            holder = (PopupOptionViewHolder)view.getTag();
        }

        final PopupOption option = getItem(position);

        switch (mType)
        {
            case TYPE_PUBLIC_OPTIONS:
            case TYPE_SCHOOL_OPTIONS:
            case TYPE_DISTRICT_OPTIONS:
                boolean isSelected = mListener.isPublicOptionSelected(option);
                holder.setShareOption(option, isSelected);
                break;

            case TYPE_SHARING_OPTIONS:
                // Sharing options have no selection state, so this overload shows them unchecked.
                holder.setShareOption(option);
        }

        return view;
    }

    @Override
    public int getItemViewType(int position)
    {
        // Every option uses the same share_option_item layout, so one view type covers them all.
        return 0;
    }

    @Override
    public int getViewTypeCount()
    {
        return 1;
    }

    @Override
    public boolean isEmpty()
    {
        return false;
    }

    @Override
    public boolean isEnabled(final int position)
    {
        return true;
    }

    private void initSchoolOptions(final Context context)
    {
        mPopupOption = new ArrayList<PopupOption>(3);

        // Staff at the user's school is always offered. The two wider audiences are added only
        // when the admin institution id starts with one of three prefixes, which gives either one
        // or three options.
        mPopupOption.add(new PopupOption(ShareType.SCHOOL, 5,
            context.getString(R.string.my_school_staff), null));

        final String adminInstitutionId = Session.getCurrentUserAdminInstitution();

        if (adminInstitutionId.startsWith("enterprise_accounts/") ||
            adminInstitutionId.startsWith("districts/") ||
            adminInstitutionId.startsWith("schools/"))
        {
            mPopupOption.add(new PopupOption(ShareType.PUBLIC_SCHOOL,
                6,
                context.getString(R.string.staff_students_and_parents), null));

            mPopupOption.add(new PopupOption(ShareType.PARENT_SCHOOL,
                7,
                context.getString(R.string.parents), null));
        }
    }

    private void initDistrictOptions(final Context context)
    {
        mPopupOption = new ArrayList<PopupOption>(3);

        // Same pattern as the school list, but only two prefixes add the wider district audiences,
        // so an id starting with schools/ gives just the staff option here.
        mPopupOption.add(new PopupOption(ShareType.DISTRICT, 2,
            context.getString(R.string.my_district_staff), null));

        final String adminInstitutionId = Session.getCurrentUserAdminInstitution();

        if (adminInstitutionId.startsWith("enterprise_accounts/") ||
            adminInstitutionId.startsWith("districts/"))
        {
            mPopupOption.add(new PopupOption(ShareType.PUBLIC_DISTRICT,
                3,
                context.getString(R.string.staff_students_and_parents), null));

            mPopupOption.add(new PopupOption(ShareType.PARENT_DISTRICT,
                4,
                context.getString(R.string.parents), null));
        }
    }

    private void initPublicOptions(final Context context)
    {
        mPopupOption = new ArrayList<>();

        // The all-teachers option comes first and connections last, so this list holds two to four
        // options.
        mPopupOption.add(new PopupOption(ShareType.PUBLIC_ALL_EDMODO, context.getString(
            R.string.teachers_on_edmodo), R.drawable.ic_globe_small_black,
            R.drawable.ic_globe_tiny_gray50));

        // The school option needs both verified institution membership and a joined normal school;
        // a null or empty school name falls back to the generic my_school string.
        if (Session.isCurrentUserVerifiedInstitutionMember() && JoinSchoolHelperKt.hasJoinedNormalSchool())
        {
            final String schoolName = Session.getCurrentUserSchoolName();
            mPopupOption.add(new PopupOption(ShareType.SCHOOL, 5,
                Check.isNullOrEmpty(schoolName) ? context.getString(R.string.my_school)
                                                : schoolName,
                R.drawable.ic_school_small_black, R.drawable.ic_school_tiny_gray50));
        }

        // A plain substring test, so any admin institution id containing district, such as one
        // starting with districts/, adds the district option; an empty district name falls back to
        // my_district.
        if (Session.getCurrentUserAdminInstitution().contains("district"))
        {
            final String districtName = Session.getCurrentUserDistrictName();
            mPopupOption.add(new PopupOption(ShareType.DISTRICT, 2,
                districtName.isEmpty() ? context.getString(R.string.my_district)
                                       : districtName,
                R.drawable.svg_ic_district_small, R.drawable
                .ic_district_tiny_gray50));
        }

        mPopupOption.add(new PopupOption(ShareType.CONNECTIONS, context.getString(
            R.string.my_connections), R.drawable.ic_network_small_black,
            R.drawable.ic_network_tiny_gray50));
    }

    private void initShareOptions(final Context context)
    {
        // Always exactly three entries (public sharing, a class and a group), each with a name and
        // a description string.
        mPopupOption = new ArrayList<PopupOption>(3);

        mPopupOption.add(new PopupOption(ShareType.PUBLIC, context.getString(R.string.public_sharing),
            context.getString(R.string.share_to_connections_schools_district)));
        mPopupOption.add(new PopupOption(ShareType.CLASS, context.getString(R.string.post_to_class),
            context.getString(R.string.post_to_any_of_your_classes)));
        mPopupOption.add(new PopupOption(ShareType.GROUP, context.getString(R.string.post_to_group),
            context.getString(R.string.post_to_any_of_your_groups)));
    }

    //
    //  Inner classes
    //

    /**
     * View holder class for this adapter. It holds the views of an option row and binds each
     * option rendered by this adapter to them.
     */
    private static class PopupOptionViewHolder
    {
        private static final int LAYOUT_ID = R.layout.share_option_item;

        private final ImageView mAudienceImageView;
        private final TextView mNameTextView;
        private final TextView mDescriptionTextView;
        private final AppCompatCheckBox mCheckBox;

        private PopupOptionViewHolder(final View view)
        {
            mAudienceImageView = view.findViewById(R.id.audience_icon);
            mNameTextView = view.findViewById(R.id.text_view_name);
            mDescriptionTextView = view.findViewById(R.id.text_view_description);
            mCheckBox = view.findViewById(R.id.check_box);
        }

        private void setShareOption(final PopupOption option)
        {
            setShareOption(option, false);
        }

        private void setShareOption(final PopupOption option, boolean isSelected)
        {
            // The description view is hidden when the text is null or empty, so rows without one
            // collapse to the name line.
            final String description = option.getDescription();

            mNameTextView.setText(option.getName());
            mDescriptionTextView.setText(description);
            mDescriptionTextView.setVisibility(
                Check.isNullOrEmpty(description)? View.GONE : View.VISIBLE);

            // The checkbox is shown for every option type, and its checked state comes from the
            // caller.
            mCheckBox.setVisibility(View.VISIBLE);

            mCheckBox.setChecked(isSelected);

            // The image view is made visible and given an image only when the option reports a
            // nonzero resource id.
            if (option.getAudienceIcon() != 0)
            {
                mAudienceImageView.setVisibility(View.VISIBLE);
                mAudienceImageView.setImageResource(option.getAudienceIcon());
            }
        }

    }
}
