/*
 * Shows a bottom sheet of share actions for one or more attachments and reports the chosen action
 * to the hosting activity. A newInstance factory stores either a single attachment or a list in
 * the arguments. onCreate gathers them into mAttachments and builds the option list, and
 * onViewCreated draws the first attachment's icon and title plus a "+N" count for the rest. The
 * host must implement SharedItemBottomSheetFragmentListener, because onAttach binds it as
 * mListener. Choosing an option passes it and the attachment list to the listener, then closes the
 * sheet, which also fires the dismissed callback.
 */
package com.edmodo.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.edmodo.androidlibrary.BaseEdmodoContext;
import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.androidlibrary.datastructure.LocalFile;
import com.edmodo.androidlibrary.datastructure.recipients.User;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.app.util.FileUtil;
import com.edmodo.app.widget.bottomsheet.BottomSheetOption;
import com.edmodo.app.widget.bottomsheet.ListSelectionBottomSheetFragment;
import com.seltadex.edmodo.R;

import java.util.ArrayList;
import java.util.List;

public class SharedItemBottomSheetFragment
        extends ListSelectionBottomSheetFragment {

    /**
     * Option ids carried by each BottomSheetOption and handed back to the listener; the values
     * differ so the host can tell the actions apart.
     */
    public static final int SHEET_ID_ADD_TO_ASSIGNMENT = 100;
    public static final int SHEET_ID_SEND_AS_MESSAGE = 101;
    public static final int SHEET_ID_SAVE_TO_LIBRARY = 102;
    public static final int SHEET_ID_SHARE_TO_CLASS_OR_GROUP = 103;

    /**
     * Bundle keys for arguments; EXTRA_ATTACHMENTS is also the key used for saved instance state.
     */
    private static final String EXTRA_ATTACHMENT = "attachment";
    private static final String EXTRA_ATTACHMENTS = "attachments";

    /**
     * Attachments in order; the first one supplies the sheet title and the type icon.
     */
    private List<Attachable> mAttachments = new ArrayList<>();
    /**
     * Stays null when the host context does not implement the interface, and every callback below
     * is then skipped.
     */
    private SharedItemBottomSheetFragmentListener mListener;

    public static SharedItemBottomSheetFragment newInstance(Attachable attachment) {
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_ATTACHMENT, attachment);
        SharedItemBottomSheetFragment fragment = new SharedItemBottomSheetFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The list is cast to ArrayList to fit the Bundle API, so callers must pass an ArrayList.
     */
    public static SharedItemBottomSheetFragment newInstance(List<Attachable> attachments) {
        Bundle args = new Bundle();
        args.putParcelableArrayList(EXTRA_ATTACHMENTS, (ArrayList<Attachable>) attachments);
        SharedItemBottomSheetFragment fragment = new SharedItemBottomSheetFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state takes precedence over arguments and replaces the empty initial list; options
        // are built only in the arguments branch.
        if (savedInstanceState != null) {
            mAttachments = savedInstanceState.getParcelableArrayList(EXTRA_ATTACHMENTS);
        } else if (getArguments() != null) {
            Bundle args = getArguments();
            // The single-attachment key is checked first, so it wins if both keys are present.
            if (args.containsKey(EXTRA_ATTACHMENT)) {
                mAttachments.add(args.<Attachable>getParcelable(EXTRA_ATTACHMENT));
            } else if (args.containsKey(EXTRA_ATTACHMENTS)) {
                List<Attachable> attachments = args.getParcelableArrayList(EXTRA_ATTACHMENTS);
                // A null list from the arguments adds nothing.
                mAttachments.addAll(attachments != null ? attachments : new ArrayList<Attachable>());
            } else {
                // With neither key there is nothing to share, so the problem is logged and the
                // hosting activity is closed unless it is already finishing.
                ExceptionLogUtil.log(new IllegalStateException("No attachments to share."));
                FragmentActivity activity = getActivity();
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }
            }

            setMTitle(mAttachments.get(0).getTitle());

            setMOptions(new ArrayList<>());
            getMOptions().add(new BottomSheetOption(SHEET_ID_ADD_TO_ASSIGNMENT,
                    BaseEdmodoContext.getStringById(R.string.add_to_an_assignment)));
            // "Send as a message" appears only for exactly one LocalFile. For example, two
            // LocalFiles give three options: add to assignment, save to library, share.
            if (mAttachments.size() == 1
                    && mAttachments.get(0) instanceof LocalFile) {
                getMOptions().add(new BottomSheetOption(SHEET_ID_SEND_AS_MESSAGE,
                        BaseEdmodoContext.getStringById(R.string.send_as_a_message)));
            }
            getMOptions().add(new BottomSheetOption(SHEET_ID_SAVE_TO_LIBRARY,
                    BaseEdmodoContext.getStringById(R.string.save_to_library)));
            // Students see "share to a class" and other user types see "class or group"; both use
            // the same option id.
            if (Session.getCurrentUserType() == User.TYPE_STUDENT) {
                getMOptions().add(new BottomSheetOption(SHEET_ID_SHARE_TO_CLASS_OR_GROUP,
                        BaseEdmodoContext.getStringById(R.string.share_to_a_class)));
            } else {
                getMOptions().add(new BottomSheetOption(SHEET_ID_SHARE_TO_CLASS_OR_GROUP,
                        BaseEdmodoContext.getStringById(R.string.share_to_a_class_or_group)));
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.shared_item_bottom_sheet_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ImageView imageViewAttachmentType = view.findViewById(R.id.image_view_attachment_type);
        Context context = view.getContext();
        // The first attachment is converted with ModelBridge before FileUtil chooses its drawable.
        imageViewAttachmentType.setImageDrawable(ContextCompat.getDrawable(
                context, FileUtil.getAttachmentDrawable(
                        com.edmodo.androidlibrary.util.ModelBridge.toAppAttachable(mAttachments.get(0)), false)));

        TextView textViewAttachmentsDescription =
                (TextView) view.findViewById(R.id.text_view_attachment_description);
        textViewAttachmentsDescription.setText(getMTitle());

        TextView textViewMoreAttachmentsCount =
                (TextView) view.findViewById(R.id.text_view_more_attachments_count);
        // Extra attachments beyond the first are counted. For example, three attachments show
        // plus_x formatted with 2.
        if (mAttachments.size() > 1) {
            textViewMoreAttachmentsCount.setText(
                    context.getString(R.string.plus_x, mAttachments.size() - 1));
            textViewMoreAttachmentsCount.setVisibility(View.VISIBLE);
        } else {
            textViewMoreAttachmentsCount.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Any host that is not a listener is logged rather than failing; mListener stays null.
            mListener = (SharedItemBottomSheetFragmentListener) context;
        } catch (ClassCastException e) {
            ExceptionLogUtil.log(new ClassCastException(context.toString() +
                    " must implement SharedItemBottomSheetFragmentListener."));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The list is written under EXTRA_ATTACHMENTS so onCreate can restore it on recreation.
        outState.putParcelableArrayList(EXTRA_ATTACHMENTS, (ArrayList<Attachable>) mAttachments);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onOptionSelected(BottomSheetOption option) {
        if (mListener != null) {
            // The listener receives this fragment's own list instance.
            mListener.onSharedItemBottomSheetOptionSelected(option, mAttachments);
        }

        // Dismissing leads to onDismiss, so after a selection the listener gets the option
        // callback and then the dismissed callback.
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Runs on every dismissal, whether or not an option was chosen.
        if (mListener != null) {
            mListener.onSharedItemBottomSheetDismissed();
        }
    }

    /**
     * Contract the host activity implements to receive the chosen option with its attachments and
     * to learn when the sheet closes.
     */
    public interface SharedItemBottomSheetFragmentListener {
        void onSharedItemBottomSheetOptionSelected(BottomSheetOption option,
                                                   List<Attachable> attachments);

        void onSharedItemBottomSheetDismissed();
    }
}
