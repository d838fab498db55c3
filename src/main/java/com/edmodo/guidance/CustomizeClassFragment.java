/*
 * Lets the user pick a color for a newly created class and saves it on the class's membership
 * record. onCreate restores the color list, group and membership from saved state, or builds the
 * default palette and reads the group argument, and then finds the selected color. onViewCreated
 * shows a five-column color grid; if no membership is known yet, it shows a loading view and
 * fetches the group's student memberships, keeping the first. A tap only changes mSelectedColor
 * and the live preview. The update button sends that color's name for the membership and hands the
 * server's result to the host through CustomizeClassListener.
 */
package com.edmodo.guidance;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.app.base.BaseActivity;
import com.edmodo.androidlibrary.BaseFragment;
import com.edmodo.app.model.datastructure.groups.GroupMembership;
import com.edmodo.app.model.datastructure.guidance.ClassColor;
import com.edmodo.androidlibrary.datastructure.recipients.Group;
import com.edmodo.androidlibrary.guidance.CustomizeClassColorAdapter;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.get.GetGroupMembershipsRequest;
import com.edmodo.androidlibrary.network.put.UpdateGroupMembershipRequest;
import com.edmodo.app.util.ClassColorUtil;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.androidlibrary.util.track.TrackONB;
import com.edmodo.app.widget.ProgressTextButton;
import com.edmodo.library.core.LogUtil;
import com.edmodo.library.ui.util.UiUtil;
import com.seltadex.edmodo.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 自定义班级颜色的UI.
 */

public class CustomizeClassFragment extends BaseFragment implements CustomizeClassColorAdapter.CustomizeClassColorListener {

    //所选颜色的实时预览
    private View mClassColorView;
    private ProgressTextButton mUpdateGroupButton;
    private TextView classNameTextView;
    private TextView subjectTextView;
    /**
     * Group passed to newInstance; it supplies the id for the membership fetch and the name and
     * subject shown on screen.
     */
    private Group mGroup;
    /**
     * Null until the fetch succeeds; it is saved in onSaveInstanceState so that a recreated screen
     * skips the request.
     */
    private GroupMembership mGroupMembership;
    private RecyclerView mClassColorRecyclerView;
    private CustomizeClassColorAdapter mAdapter;
    /**
     * Palette shown in the grid; the adapter is given this same list object.
     */
    private ArrayList<ClassColor> mClassColors;
    /**
     * Color sent on update; it starts as the first list entry flagged selected and then follows
     * the user's taps.
     */
    private ClassColor mSelectedColor;
    private static final String CLASS_COLOR = "class_color_list";
    /**
     * Host activity cast in onAttach; stays null when the host lacks the listener.
     */
    private CustomizeClassListener mCallback;

    /**
     * The group travels as a Parcelable under the "group" key, which onCreate reads back on a
     * fresh start.
     */
    public static CustomizeClassFragment newInstance(Group group) {
        CustomizeClassFragment fragment = new CustomizeClassFragment();
        Bundle args = new Bundle();
        args.putParcelable("group", group);
        fragment.setArguments(args);
        return fragment;
    }

    // 用于UpdateGroupSuccess的回调接口
    public interface CustomizeClassListener {
        void onUpdateGroupSuccess(GroupMembership groupMembership);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A missing listener is only logged, and update results then stay on this screen.
        if (context instanceof CustomizeClassListener) {
            mCallback = (CustomizeClassListener) context;
        } else {
            ExceptionLogUtil.log(new ClassCastException(context.toString()
                    + " must implement the CustomizeClassListener"));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored state takes precedence over the arguments. A missing or empty saved palette is
        // rebuilt so the grid and setSelectedColor have a list to work with.
        if (savedInstanceState != null) {
            mClassColors = savedInstanceState.getParcelableArrayList(CLASS_COLOR);
            mGroupMembership = savedInstanceState.getParcelable("group_membership");
            mGroup = savedInstanceState.getParcelable("group");
            if (mClassColors == null || mClassColors.size() == 0) {
                initClassColorList();
            }
        } else if (getArguments() != null) {
            mGroup = getArguments().getParcelable("group");
            initClassColorList();
        }
        // Picks the selected entry of whichever list is now in mClassColors; the preview is
        // painted later, once the view exists.
        setSelectedColor();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // These keys must match the reads in onCreate.
        outState.putParcelable("group_membership", mGroupMembership);
        outState.putParcelable("group", mGroup);
        outState.putParcelableArrayList(CLASS_COLOR, mClassColors);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.customiz_class_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mClassColorView = view.findViewById(R.id.view_class_color);
        mUpdateGroupButton = view.findViewById(R.id.button_update_group);
        classNameTextView = view.findViewById(R.id.textview_class_name);
        subjectTextView = view.findViewById(R.id.textview_class_subject);
        mUpdateGroupButton.setOnClickListener(v -> updateGroup());
        mClassColorRecyclerView = view.findViewById(R.id.recyclerview_class_color);
        // Five columns, so the ten default colors fill two rows.
        mClassColorRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        mAdapter = new CustomizeClassColorAdapter(mClassColors, this);
        mClassColorRecyclerView.setAdapter(mAdapter);

        // A membership restored from saved state skips the network and fills the view at once.
        if (mGroupMembership == null) {
            showLoadingView();
            createMembership(mGroup);
        } else {
            initView();
        }
        new TrackONB.DisplayCustomizeClassScreen().send();
    }

    @Override
    protected void onErrorRetryButtonClick(View view) {
        // Retry repeats the membership fetch for the same group.
        createMembership(mGroup);
    }

    private void setClassColor() {
        // Skips painting when called before onViewCreated has found the preview view, or when no
        // color is selected.
        if (mClassColorView != null && mSelectedColor != null) {
            ClassColorUtil.setColor(mClassColorView, mSelectedColor.getHexColor());
        }
    }

    /**
     * Called once a membership is available, either from onViewCreated or from the fetch callback;
     * it swaps the loading or error view for the content.
     */
    private void initView() {
        showNormalView();
        if (mGroup != null) {
            classNameTextView.setText(mGroup.getName());
            subjectTextView.setText(mGroup.getSubject());
        } else {
            //我们假设已经从PUT:/groupmembership/:id返回了正确的数据
            ExceptionLogUtil.log(new IllegalArgumentException("The data returned from PUT:/groupmembership/:id doesn't contain the group information."));
        }
        setClassColor();
    }

    @Override
    protected String getTitle() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setToolbarIcon(R.drawable.ic_edmodo_logo);
        }
        return "";
    }

    /**
     * Builds the ten default colors. Only the first is constructed with the selected flag, so
     * setSelectedColor starts on it. Hex values are read from color resources through the current
     * context.
     */
    private void initClassColorList() {
        mClassColors = new ArrayList<>();
        mClassColors.add(new ClassColor(2131099777L, "color_21", UiUtil.getHexColor(getContext(), R.color.class_color_21), true));
        mClassColors.add(new ClassColor(2131099778L, "color_41", UiUtil.getHexColor(getContext(), R.color.class_color_41)));
        mClassColors.add(new ClassColor(2131099779L, "color_42", UiUtil.getHexColor(getContext(), R.color.class_color_42)));
        mClassColors.add(new ClassColor(2131099780L, "color_43", UiUtil.getHexColor(getContext(), R.color.class_color_43)));
        mClassColors.add(new ClassColor(2131099781L, "color_44", UiUtil.getHexColor(getContext(), R.color.class_color_44)));
        mClassColors.add(new ClassColor(2131099782L, "color_45", UiUtil.getHexColor(getContext(), R.color.class_color_45)));
        mClassColors.add(new ClassColor(2131099783L, "color_46", UiUtil.getHexColor(getContext(), R.color.class_color_46)));
        mClassColors.add(new ClassColor(2131099784L, "color_47", UiUtil.getHexColor(getContext(), R.color.class_color_47)));
        mClassColors.add(new ClassColor(2131099785L, "color_48", UiUtil.getHexColor(getContext(), R.color.class_color_48)));
        mClassColors.add(new ClassColor(2131099786L, "color_49", UiUtil.getHexColor(getContext(), R.color.class_color_49)));
    }

    /**
     * 从颜色列表中找出已选中的颜色
     */
    private void setSelectedColor() {
        // Stops at the first flagged entry; if none is flagged, mSelectedColor keeps its previous
        // value.
        for (ClassColor classColor : mClassColors) {
            if (classColor.isSelected()) {
                mSelectedColor = classColor;
                break;
            }
        }
    }

    /**
     * 获取班级的学生成员关系, 取第一条用于更新班级颜色
     */
    private void createMembership(Group group) {
        NetworkCallbackWithHeaders<List<GroupMembership>> networkCallback = new NetworkCallbackWithHeaders<List<GroupMembership>>() {
            @Override
            public void onSuccess(List<GroupMembership> groupMemberships, Map<String, String> map) {
                // Only the first returned membership is used; a null or empty list counts as a
                // failure and shows the error view, from which retry refetches.
                if (groupMemberships != null && groupMemberships.size() > 0) {
                    mGroupMembership = groupMemberships.get(0);
                    initView();
                } else {
                    showErrorView();
                }
            }

            @Override
            public void onError(NetworkError networkError) {
                showErrorView();
            }
        };
        new GetGroupMembershipsRequest(group.getId(), 0L, null, "student", null, null, 1, networkCallback).addToQueue(this);
    }

    private void updateGroup() {
        mUpdateGroupButton.showProgressIndicator(true);
        NetworkCallback callback = new NetworkCallback<GroupMembership>() {
            @Override
            public void onSuccess(GroupMembership groupMembership) {
                new TrackONB.SubmitCustomizeClass().send(true);
                mUpdateGroupButton.showProgressIndicator(false);
                // On success the host decides what comes next; this fragment only clears the
                // progress state.
                if (mCallback != null) {
                    mCallback.onUpdateGroupSuccess(groupMembership);
                }

            }

            @Override
            public void onError(NetworkError error) {
                new TrackONB.SubmitCustomizeClass().send(false);
                mUpdateGroupButton.showProgressIndicator(false);
                ToastUtil.showShort(R.string.error_general);
                LogUtil.e(error, () -> "Error update groupMembership.");
            }
        };
        // Sends the membership id together with the color's name, not its hex value, so the name
        // set in initClassColorList is what the request carries.
        new UpdateGroupMembershipRequest(mGroupMembership.getId(), mSelectedColor.getName(), callback).addToQueue(this);
    }

    /**
     * Adapter callback on a tap: it updates only the local selection and the preview, and nothing
     * is sent until the update button is pressed.
     */
    @Override
    public void onColorSelected(ClassColor classColor) {
        mSelectedColor = classColor;
        setClassColor();
    }
}
