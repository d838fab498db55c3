/*
 * Collects the name, subject and grade levels of a first class through a RecyclerView form, then
 * creates the class on the server or, once it exists, updates it. The form adapter built in
 * initAdapter shares mGroup with this fragment: input rows write into it, and each change comes
 * back through onGroupUpdated, which enables or disables the submit button. On a successful
 * request the server's group replaces mGroup and is handed to the host activity through
 * CreateFirstClassListener. The returned group carries a non-zero id, so any later click sends an
 * update rather than a second create.
 */
package com.edmodo.guidance;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.app.base.BaseActivity;
import com.edmodo.androidlibrary.datastructure.recipients.Group;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.post.CreateGroupRequest;
import com.edmodo.androidlibrary.network.put.UpdateGroupRequest;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.androidlibrary.util.track.TrackONB;
import com.edmodo.app.widget.ProgressTextButton;
import com.edmodo.groups.BaseGroupEditingFragment;
import com.edmodo.library.core.LogUtil;
import com.seltadex.edmodo.R;

/**
 * 创建第一个班级的UI.
 */

public class CreateFirstClassFragment extends BaseGroupEditingFragment {

    /**
     * Host activity cast in onAttach; stays null if the host does not implement the listener, and
     * a successful request then only updates this screen.
     */
    private CreateFirstClassListener mCallback;

    private TextView mTitleTextView;
    private TextView mSubtitleTextView;
    private ProgressTextButton mCreateClassButton;

    public static CreateFirstClassFragment newInstance() {
        CreateFirstClassFragment fragment = new CreateFirstClassFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    // 用于处理CreateFirstClassFragment的回调接口
    public interface CreateFirstClassListener {
        void onCreateGroupClick(Group group);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A host without the listener is logged, not thrown, so the fragment still attaches and
        // works without reporting results.
        if (context instanceof CreateFirstClassListener) {
            mCallback = (CreateFirstClassListener) context;
        } else {
            ExceptionLogUtil.log(new ClassCastException(context.toString()
                    + " must implement the CreateFirstClassListener"));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only a fresh start builds an empty group; on recreation this method leaves mGroup as it
        // is. onCreateGroupClick treats an id of 0 as a group not yet created.
        if (savedInstanceState == null) {
            // 新建一个尚未保存的班级, 用于收集用户的输入
            mGroup = new Group(0, 1);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_create_first_class;
    }

    @Override
    protected void initView(View view) {
        mTitleTextView = view.findViewById(R.id.textview_title);
        mSubtitleTextView = view.findViewById(R.id.textview_subtitle);
        mCreateClassButton = view.findViewById(R.id.button_create_class);
        mCreateClassButton.setOnClickListener(v -> onCreateGroupClick());
        new TrackONB.DisplayCreateClass().send();
    }

    @Override
    protected String getTitle() {
        // Side effect: switches the host toolbar to the logo icon, and the empty string leaves no
        // title text.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setToolbarIcon(R.drawable.ic_edmodo_logo);
        }
        return "";
    }

    @Override
    protected void initAdapter() {
        // Passing this fragment as the listener routes row clicks and text changes back here,
        // including onGroupUpdated.
        mAdapter = new FirstClassCreationAdapter(mGroup, mParentSubject, mGroupMetadata, this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        // 不需要divider
        return null;
    }

    @Override
    public void showLoadingView() {
        super.showLoadingView();
        // 从远程服务器请求元数据时, 隐藏整个界面
        mTitleTextView.setVisibility(View.GONE);
        mSubtitleTextView.setVisibility(View.GONE);
        mCreateClassButton.setVisibility(View.GONE);
    }

    @Override
    public void showNormalView() {
        super.showNormalView();
        // 如果获取到了元数据，显示整个界面
        mTitleTextView.setVisibility(View.VISIBLE);
        mSubtitleTextView.setVisibility(View.VISIBLE);
        mCreateClassButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreateGroupClick() {
        String name = mGroup.getName();
        String subject = mGroup.getSubject();
        String startLevel = mGroup.getStartLevel();
        String endLevel = mGroup.getEndLevel();
        // Only name and subject are checked here, in that order. With both empty, the user sees
        // only the name toast and no request is sent.
        if (Check.isNullOrEmpty(name)) {
            ToastUtil.showShort(R.string.please_enter_a_name);
            return;
        } else if (Check.isNullOrEmpty(subject)) {
            ToastUtil.showShort(R.string.please_select_a_subject);
            return;
        }
        // The indicator stays on until one of the callbacks below clears it.
        mCreateClassButton.showProgressIndicator(true);
        NetworkCallback callback = new NetworkCallback<Group>() {
            @Override
            public void onSuccess(Group group) {
                new TrackONB.SubmitCreateClass().send(true);
                // Keeping the server copy gives mGroup its assigned id, so the next click takes
                // the update branch.
                mGroup = group;
                mCreateClassButton.showProgressIndicator(false);
                // 修改原本Button显示的文字 "Create class" --> "Update class"
                mCreateClassButton.setText(getString(com.edmodo.androidlibrary.R.string.update_class));
                if (mCallback != null) {
                    mCallback.onCreateGroupClick(group);
                }
            }

            @Override
            public void onError(NetworkError error) {
                new TrackONB.SubmitCreateClass().send(false);
                mCreateClassButton.showProgressIndicator(false);
                ToastUtil.showShort(R.string.error_general);
                LogUtil.e(error, () -> "Error creating group.");
            }
        };
        // A non-zero id means the group already exists on the server; a new group is built from
        // the four form fields alone.
        if (mGroup.getId() != 0L) {
            //更新
            new UpdateGroupRequest(mGroup, callback).addToQueue(this);
        } else {
            // 创建
            new CreateGroupRequest(name, startLevel, endLevel, subject,
                    0, 0L, callback).addToQueue(this);
        }
    }

    /**
     * Called after each form change. The button is enabled only when all four fields, levels
     * included, are non-empty: with name and subject filled but the end level empty, it stays
     * disabled.
     */
    @Override
    public void onGroupUpdated() {
        // 只关注与类的名称，科目，以及开始和结束的年级
        String name = mGroup.getName();
        String subject = mGroup.getSubject();
        String startLevel = mGroup.getStartLevel();
        String endLevel = mGroup.getEndLevel();
        // 这些字段中任意为空，'Create Class Button' 将会被disabled
        mCreateClassButton.setEnabled(!(Check.isNullOrEmpty(name)
                || Check.isNullOrEmpty(subject)
                || Check.isNullOrEmpty(startLevel)
                || Check.isNullOrEmpty(endLevel)
        ));
    }

}
