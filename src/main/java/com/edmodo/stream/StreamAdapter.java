/*
 * Backs the stream list: each StreamItem row gets a view type from its message's type, then a
 * layout and view holder for that type, and is bound through the holder kept in the view's tag.
 * Header and footer rows from the base ListAdapter are passed through to it untouched. The adapter
 * is itself the listener for every row holder and forwards each event unchanged to the single
 * StreamAdapterListener given at construction. remove and update find a row by message id and then
 * refresh the whole list.
 */
package com.edmodo.stream;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.androidlibrary.datastructure.User;
import com.edmodo.androidlibrary.datastructure.stream.BaseMessage;
import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.edmodo.app.model.datastructure.stream.PollAnswer;
import com.edmodo.androidlibrary.datastructure.stream.SnapshotDescription;
import com.edmodo.androidlibrary.datastructure.stream.StreamItem;
import com.edmodo.stream.viewholders.AssignmentViewHolder;
import com.edmodo.stream.viewholders.MessageViewHolder;
import com.edmodo.stream.viewholders.NoteViewHolder;
import com.edmodo.stream.viewholders.PollViewHolder;
import com.edmodo.stream.viewholders.QuizViewHolder;
import com.edmodo.stream.viewholders.SnapshotViewHolder;
import com.edmodo.widget.ListAdapter;
import com.seltadex.edmodo.R;

import java.util.List;

public class StreamAdapter extends ListAdapter<StreamItem>
        implements MessageViewHolder.MessageViewHolderListener, AssignmentViewHolder.AssignmentViewHolderListener,
        QuizViewHolder.QuizViewHolderListener, PollViewHolder.PollViewHolderListener,
        SnapshotViewHolder.SnapshotViewHolderListener {
    /**
     * Row view types for stream items; they differ from each other and from types 0 and 1, which
     * getView hands to the base adapter.
     */
    private static final int TYPE_NOTE = 3;
    private static final int TYPE_ASSIGNMENT = 4;
    private static final int TYPE_QUIZ = 6;
    private static final int TYPE_POLL = 5;
    /**
     * Assigned to message type 0, but newView and bindView have no case for it, so alert rows use
     * the note layout and NoteViewHolder.
     */
    private static final int TYPE_ALERT = 7;
    private static final int TYPE_SNAPSHOT = 8;

    /**
     * Same listener handed to the base class; it receives every forwarded row event.
     */
    private StreamAdapterListener mCallback;

    /**
     * Gathers every row-holder event plus the header retry, so one implementer (StreamFragment
     * here) handles all stream interactions.
     */
    public interface StreamAdapterListener extends ListAdapter.ErrorFooterRetryClickedListener {
        void onPostClick(Message message);

        void onImageAttachmentClick(List<Attachable> attachables, int position);

        void onReplyButtonClick(Message message);

        void onLikeButtonClick(Message message);

        void onAvatarClick(User user);

        void onAssignmentTurnInButtonClick(Message message);

        void onQuizActionButtonClick(Message message);

        void onPollVoted(PollAnswer pollAnswer);

        void onViewDataButtonClick(SnapshotDescription data);

        void onTakeSnapshotButtonClick(SnapshotDescription data);

        /**
         * Called after the base adapter has handled a retry tap on the header row; see
         * onErrorHeaderRetryClicked below.
         */
        void onErrorHeaderRetryClicked();
    }

    public StreamAdapter(StreamAdapterListener callback) {
        super(callback);

        mCallback = callback;
    }

    /**
     * Removes the first row whose message id equals the given message's id and refreshes the list;
     * a null message or no match leaves the list unchanged. The scan stops at the first match, so
     * later duplicates stay. Every row's message is cast to Message, so rows are expected to hold
     * Message instances.
     */
    public void remove(Message message) {
        if (message != null) {
            for (int i = 0; i < getList().size(); i++) {
                Message listMessage = (Message) getList().get(i).getMessage();
                if (listMessage.getId() == message.getId()) {
                    getList().remove(i);
                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * Swaps the new message into the existing StreamItem with the same id, so the row keeps its
     * position; null or unmatched input does nothing, and only the first match is updated.
     */
    public void update(Message message) {
        if (message != null) {
            for (int i = 0; i < getList().size(); i++) {
                StreamItem streamItem = getList().get(i);
                Message listMessage = (Message) streamItem.getMessage();
                if (listMessage.getId() == message.getId()) {
                    streamItem.setMessage(message);
                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /*
     * Override methods from MessageViewHolderListener.
     */
    @Override
    public void onPostClick(Message message) {
        // This and each holder callback below pass straight to mCallback with the same arguments;
        // the adapter adds no handling of its own.
        mCallback.onPostClick(message);
    }

    @Override
    public void onImageAttachmentClick(List<Attachable> attachables, int position) {
        mCallback.onImageAttachmentClick(attachables, position);
    }

    @Override
    public void onReplyButtonClick(Message message) {
        mCallback.onReplyButtonClick(message);
    }

    @Override
    public void onLikeButtonClick(Message message) {
        mCallback.onLikeButtonClick(message);
    }

    @Override
    public void onAvatarClick(User user) {
        mCallback.onAvatarClick(user);
    }

    /*
     * Override methods from AssignmentViewHolderListener.
     */
    @Override
    public void onAssignmentTurnInButtonClick(Message message) {
        mCallback.onAssignmentTurnInButtonClick(message);
    }

    /*
     * Override methods from QuizViewHolderListener.
     */
    @Override
    public void onQuizActionButtonClick(Message message) {
        mCallback.onQuizActionButtonClick(message);
    }

    /*
     * Override methods from PollViewHolderListener.
     */
    @Override
    public void onPollVoted(PollAnswer pollAnswer) {
        mCallback.onPollVoted(pollAnswer);
    }

    /*
     * Override methods from SnapshotViewHolderListener.
     */
    @Override
    public void onViewDataButtonClick(SnapshotDescription data) {
        mCallback.onViewDataButtonClick(data);
    }

    @Override
    public void onTakeSnapshotButtonClick(SnapshotDescription data) {
        mCallback.onTakeSnapshotButtonClick(data);
    }

    /*
     * Override methods from ListAdapter.
     */
    @Override
    protected void onErrorHeaderRetryClicked() {
        // Base handling runs first, then the listener is told so it can start a reload.
        super.onErrorHeaderRetryClicked();
        mCallback.onErrorHeaderRetryClicked();
    }

    /*
     * Override methods from ListAdapter.
     */
    @Override
    public int getItemViewType(int position) {
        // A visible header shifts the list items down by one row.
        int listPosition = 0;
        if (getHeaderStatus() != 0) {
            listPosition++;
        }

        int itemViewType = 0;
        // Example: with a header and 5 items, positions 1 to 5 are stream items, while position 0
        // and position 6 fall to the base class.
        if (position >= listPosition && position < (listPosition + getList().size())) {
            StreamItem streamItem = getItem(position);
            BaseMessage message = streamItem.getMessage();

            // Map the message type to the row view type.
            switch (message.getType()) {
                case 0:
                    itemViewType = TYPE_ALERT;
                    break;
                case 1:
                    itemViewType = TYPE_ASSIGNMENT;
                    break;
                case 3:
                    itemViewType = TYPE_QUIZ;
                    break;
                case 6:
                    itemViewType = TYPE_POLL;
                    break;
                case 8:
                    itemViewType = TYPE_SNAPSHOT;
                    break;
                // Every other message type, including any unknown one, renders as a note.
                default:
                    itemViewType = TYPE_NOTE;
                    break;
            }
        } else {
            // Header and footer positions keep the base adapter's view type.
            itemViewType = super.getItemViewType(position);
        }

        return itemViewType;
    }

    @Override
    public int getViewTypeCount() {
        // One extra slot for each of the six row types declared above.
        return super.getViewTypeCount() + 6;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recomputed here so the choice between base handling and custom rows matches the type
        // reported for this position.
        int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            // Header and footer rows are handled by the base adapter.
            case 0:
            case 1:
                convertView = super.getView(position, convertView, parent);
                break;
            default:
                // The list only recycles a view into a row of the same view type, so a reused
                // view's tag already holds the matching holder; otherwise a fresh view is
                // inflated.
                if (convertView == null) {
                    convertView = newView(parent, position);
                }

                // Binding runs for both new and recycled views so the row always shows the current
                // message.
                bindView(convertView, position);
                break;
        }

        return convertView;
    }

    @Override
    protected View newView(ViewGroup parent, final int position) {
        View itemView = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Must use the same mapping as bindView, which casts the tag to the holder class chosen
        // here.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case TYPE_ASSIGNMENT:
                // attachToRoot is false so the parent's layout params apply while the list itself
                // adds the view.
                itemView = inflater.inflate(R.layout.stream_layout_assignment, parent, false);
                AssignmentViewHolder assignmentViewHolder = new AssignmentViewHolder(itemView, this, true);
                // The holder is stored on the view so bindView can fetch it again on every bind.
                itemView.setTag(assignmentViewHolder);
                break;
            case TYPE_POLL:
                itemView = inflater.inflate(R.layout.stream_layout_poll, parent, false);
                PollViewHolder pollViewHolder = new PollViewHolder(itemView, this, true);
                itemView.setTag(pollViewHolder);
                break;
            case TYPE_QUIZ:
                itemView = inflater.inflate(R.layout.stream_layout_quiz, parent, false);
                QuizViewHolder quizViewHolder = new QuizViewHolder(itemView, this, true);
                itemView.setTag(quizViewHolder);
                break;
            case TYPE_SNAPSHOT:
                itemView = inflater.inflate(R.layout.stream_layout_snapshot, parent, false);
                SnapshotViewHolder snapshotViewHolder = new SnapshotViewHolder(itemView, this, true);
                itemView.setTag(snapshotViewHolder);
                break;
            case TYPE_NOTE:
            // TYPE_ALERT and any unlisted type land here.
            default:
                itemView = inflater.inflate(R.layout.stream_layout_note, parent, false);
                NoteViewHolder noteViewHolder = new NoteViewHolder(itemView, this, true);
                itemView.setTag(noteViewHolder);
                break;
        }

        return itemView;
    }

    @Override
    protected void bindView(View view, int position) {
        StreamItem streamItem = getItem(position);

        // Stays null when no item exists at this position, and the holder then receives null.
        Message message = null;
        if (streamItem != null) {
            message = (Message) streamItem.getMessage();
        }

        int viewType = getItemViewType(position);
        switch (viewType) {
            case TYPE_ASSIGNMENT:
                AssignmentViewHolder assignmentViewHolder = (AssignmentViewHolder) view.getTag();
                assignmentViewHolder.setItem(message);
                break;
            case TYPE_POLL:
                PollViewHolder pollViewHolder = (PollViewHolder) view.getTag();
                pollViewHolder.setItem(message);
                break;
            case TYPE_QUIZ:
                QuizViewHolder quizViewHolder = (QuizViewHolder) view.getTag();
                quizViewHolder.setItem(message);
                break;
            case TYPE_SNAPSHOT:
                SnapshotViewHolder snapshotViewHolder = (SnapshotViewHolder) view.getTag();
                snapshotViewHolder.setItem(message);
                break;
            case TYPE_NOTE:
            default:
                NoteViewHolder noteViewHolder = (NoteViewHolder) view.getTag();
                noteViewHolder.setItem(message);
                break;
        }
    }
}
