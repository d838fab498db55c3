/*
 * Shows a grid of class color choices and keeps exactly one of them selected. The adapter copies
 * the options into its own list for binding and also passes them to the base adapter. Tapping a
 * swatch clears the selected flag on every option, selects the tapped one, rebinds every item and
 * then reports the choice to the listener. The selection lives on the ClassColor objects
 * themselves, so the caller's objects change as well.
 */
package com.edmodo.app.page.group.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.guidance.ClassColor;
import com.edmodo.app.util.ClassColorUtil;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CustomizeClassColorAdapter extends BaseRecyclerAdapter<ClassColor> {

    /**
     * A separate list, but it holds the same ClassColor objects passed in, so selection changes
     * made here show up on the caller's objects.
     */
    private List<ClassColor> mClassColorOptions;
    private final CustomizeClassColorListener mListener;

    public CustomizeClassColorAdapter(List<ClassColor> colorOptions, CustomizeClassColorListener customizeClassColorListener) {
        mListener = customizeClassColorListener;
        mClassColorOptions = new ArrayList<>();
        mClassColorOptions.addAll(colorOptions);
        // The options are also handed to the base adapter, while binding reads by position from
        // mClassColorOptions, so both must stay the same length and order.
        super.add(colorOptions);
    }

    @Override
    protected ClassColorViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new ClassColorViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.class_color_option_item, parent, false));
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The holder is bound from the local list, not from the base adapter's items.
        final ClassColor classColor = mClassColorOptions.get(position);
        ClassColorViewHolder classColorViewHolder = (ClassColorViewHolder) viewHolder;
        classColorViewHolder.setClassColor(classColor, mListener);
    }

    class ClassColorViewHolder extends RecyclerView.ViewHolder {

        View mClassColorView;

        ClassColorViewHolder(View itemView) {
            super(itemView);
            mClassColorView = itemView.findViewById(R.id.class_color_option_item);
        }

        void setClassColor(final ClassColor classColor, @Nullable final CustomizeClassColorListener listener) {
            // The selected state comes from the model each bind, so a rebind after any tap updates
            // every swatch.
            mClassColorView.setSelected(classColor.isSelected());
            ClassColorUtil.setColor(mClassColorView, classColor.getHexColor());

            mClassColorView.setOnClickListener(view -> {
                // Clears the flag on every option first, so after the tap only the tapped color is
                // selected.
                for (ClassColor colorOption : mClassColorOptions) {
                    colorOption.setSelected(false);
                }
                classColor.setSelected(true);
                // Rebinds every item, because the previously selected swatch, wherever it is, must
                // lose its selected look.
                notifyDataSetChanged();
                // The listener is optional, and it runs only after the models and views have been
                // updated.
                if (listener != null && classColor.isSelected()) {
                    listener.onColorSelected(classColor);
                }
            });
        }
    }


    /**
     * The host implements this to learn which color was chosen; it receives the same object held
     * in the adapter's list.
     */
    public interface CustomizeClassColorListener {
        void onColorSelected(final ClassColor classColor);
    }
}
