/*
 * Turns a flat list of timeline items into a sectioned class calendar list. Section header items
 * and empty-section placeholder items are marked only by their content type, and they sit in the
 * same list as the assignment, event, quiz and task items. getItemViewType maps each content type
 * to a header, empty or item row, and onCreateViewHolder builds the matching holder.
 * onBindItemViewHolder fills that holder and wires clicks to detail screens. calculateSectionData
 * walks the same list and sizes each section from the positions of its header items.
 */
package com.edmodo.app.page.todo.calendar;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.app.model.datastructure.ApiTypes;
import com.edmodo.app.model.datastructure.agenda.AgendaInfo;
import com.edmodo.app.model.datastructure.stream.Event;
import com.edmodo.app.model.datastructure.stream.TimelineItem;
import com.edmodo.app.page.common.view.UnknownTypeViewHolder;
import com.edmodo.app.page.todo.TimelineItemDetailActivity;
import com.edmodo.app.page.todo.agenda.AgendaDetailActivity;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.app.util.ViewUtil;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;
import com.edmodo.library.ui.uitableview.section.EdmSection;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * Adapter for section info of class calendar.
 */

public class ClassCalendarAdapter extends BaseRecyclerAdapter<TimelineItem> {
    /**
     * Row type for the Teams new-event row. It skips content-type mapping, and its holder forwards
     * clicks to the listener's onTeamsNewEventItemClick.
     */
    public static final int TYPE_HEADER_TEAMS_NEW_EVENT = 2011;
    private static final int TYPE_SECTION_HEADER = 2101;
    private static final int TYPE_SECTION_EMPTY = 2102;
    private static final int TYPE_SECTION_ITEM = 2103;

    /**
     * Receives the Teams new-event click. It may be null, in which case that click does nothing.
     */
    private ClassCalendarFragment.ClassCalendarItemListener mListener;

    ClassCalendarAdapter(ClassCalendarFragment.ClassCalendarItemListener listener) {
        mListener = listener;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {

        return new ClassCalendarSectionItemViewHolder(ViewUtil.inflateView(ClassCalendarSectionItemViewHolder.LAYOUT, parent));
    }

    @Override
    public int getItemViewType(int position) {
        // Only TYPE_NORMAL rows are remapped by content type. Any other type the base adapter
        // reports is returned unchanged.
        int type = super.getItemViewType(position);
        int contentType;
        // 2001 is the plain timeline item type of the base adapter
        if (type == TYPE_NORMAL) {
            TimelineItem item = getItem(position);
            if (item != null) {
                contentType = item.getContentType();
                // Example: an EVENT item becomes TYPE_SECTION_ITEM, and SECTION_EMPTY_AGENDA
                // becomes TYPE_SECTION_EMPTY. A content type in neither group, or a null item,
                // keeps TYPE_NORMAL. onCreateViewHolder has no case for that type, so the row is
                // shown as an unknown-type row.
                if (contentType == ApiTypes.ASSIGNMENT
                        || contentType == ApiTypes.EVENT
                        || contentType == ApiTypes.QUIZ
                        || contentType == ApiTypes.TASK) {
                    type = TYPE_SECTION_ITEM;
                } else {
                    switch (contentType) {
                        case ApiTypes.SECTION_HEADER_EVENT:
                        case ApiTypes.SECTION_HEADER_ASSIGNMENT_AND_QUIZ:
                        case ApiTypes.SECTION_HEADER_AGENDA:
                            type = TYPE_SECTION_HEADER;
                            break;
                        case ApiTypes.SECTION_EMPTY_EVENT:
                        case ApiTypes.SECTION_EMPTY_ASSIGNMENT_AND_QUIZ:
                        case ApiTypes.SECTION_EMPTY_AGENDA:
                            type = TYPE_SECTION_EMPTY;
                            break;
                        default:
                    }
                }
            }
        }

        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        switch (viewType) {
            case TYPE_HEADER_TEAMS_NEW_EVENT:
                // The Teams row gets its click handler at creation, because onBindItemViewHolder
                // binds no data to it.
                vh = ClassCalendarTeamsNewEventViewHolder.create(parent, view -> {
                    if (mListener != null) {
                        mListener.onTeamsNewEventItemClick();
                    }
                });
                break;
            case TYPE_SECTION_HEADER:
                vh = new ClassCalendarSectionHeaderViewHolder(ViewUtil.inflateView(ClassCalendarSectionHeaderViewHolder.LAYOUT, parent));
                break;
            case TYPE_SECTION_EMPTY:
                vh = new ClassCalendarSectionEmptyViewHolder(ViewUtil.inflateView(ClassCalendarSectionEmptyViewHolder.LAYOUT, parent));
                break;
            case TYPE_SECTION_ITEM:
                vh = new ClassCalendarSectionItemViewHolder(ViewUtil.inflateView(ClassCalendarSectionItemViewHolder.LAYOUT, parent));
                break;
            default:
                vh = new UnknownTypeViewHolder(ViewUtil.inflateView(UnknownTypeViewHolder.LAYOUT_ID, parent));
                break;
        }

        return vh;
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ClassCalendarSectionHeaderViewHolder) {
            ((ClassCalendarSectionHeaderViewHolder)holder).setData(getItem(position));
        } else if (holder instanceof ClassCalendarSectionItemViewHolder) {
            ClassCalendarSectionItemViewHolder vh = (ClassCalendarSectionItemViewHolder)holder;
            TimelineItem item = getItem(position);
            vh.setData(item);
            if (item != null && item.getContent() != null && item.getContent() instanceof Event && ((Event)item.getContent()).isAgenda()) {
                // A click listener is set on every bind in both branches because holders are
                // recycled. Without this, a holder that once showed an agenda would keep opening
                // the agenda screen for a later non-agenda item. Each lambda captures the item
                // bound at this position.
                vh.itemView.setOnClickListener(view -> {
                    Context context = vh.itemView.getContext();
                    if (item.getContent() != null && item.getContent() instanceof Event) {
                        // When there is no agenda info, the click is ignored instead of opening a
                        // detail screen.
                        if (((Event)item.getContent()).getAgendaInfo() != null) {
                            AgendaInfo agendaInfo = ((Event) item.getContent()).getAgendaInfo();
                            long agendaId = agendaInfo != null ? agendaInfo.getId() : 0;
                            ActivityUtil.startActivity(context, AgendaDetailActivity.createIntent(agendaId, "class_calendar"));
                        }
                    }
                });
            } else {
                vh.itemView.setOnClickListener(view -> {
                    ActivityUtil.startActivity(vh.itemView.getContext(), TimelineItemDetailActivity.createIntent(item, null, "mini_cal"));
                });
            }
        } else if (holder instanceof ClassCalendarSectionEmptyViewHolder) {
            ((ClassCalendarSectionEmptyViewHolder)holder).setData(getItem(position));
        }
    }

    @Override
    public List<EdmSection> calculateSectionData() {
        ArrayList<EdmSection> result = new ArrayList<>();
        List<Integer> sectionTitlePos = new ArrayList<>();
        List<TimelineItem> data = getList();
        // Collects the list indices of section header items. Each item is read without a null
        // check, so the list must hold no null entries.
        for (int i = 0; i < data.size(); i++) {
            int contentType = data.get(i).getContentType();
            if(contentType == ApiTypes.SECTION_HEADER_EVENT ||
                    contentType == ApiTypes.SECTION_HEADER_ASSIGNMENT_AND_QUIZ ||
                    contentType == ApiTypes.SECTION_HEADER_AGENDA) {
                sectionTitlePos.add(i);
            }
        }

        // Each section runs from its header to the next header, or to the end of the list for the
        // last one, and its size leaves out the header row. Example: headers at 0 and 3 in a list
        // of 5 give sizes 3-0-1 = 2 and 5-3-1 = 1. Items before the first header belong to no
        // section, and a list with no headers gives an empty result.
        for (int i = 0; i < sectionTitlePos.size(); i ++) {
            int endPos, startPos;
            if (sectionTitlePos.size() - 1 <= i) {
                endPos = data.size();
                startPos = sectionTitlePos.get(i);
            } else {
                endPos = sectionTitlePos.get(i + 1);
                startPos = sectionTitlePos.get(i);
            }
            result.add(new EdmSection(endPos - startPos - 1, true, false));
        }

        return result;
    }
}
