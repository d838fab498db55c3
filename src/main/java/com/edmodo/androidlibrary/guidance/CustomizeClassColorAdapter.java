/*
 * Shows a row of class color swatches and lets the user pick exactly one. The adapter keeps its
 * own list of the given ClassColor objects, and each holder paints its swatch from that list. On a
 * tap, the holder clears the selected flag on every entry, marks the tapped one, rebinds all rows,
 * then reports the pick to the listener.
 */
package com.edmodo.androidlibrary.guidance;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.guidance.ClassColor;
import com.edmodo.app.util.ClassColorUtil;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CustomizeClassColorAdapter extends BaseRecyclerAdapter<ClassColor> {

    public interface CustomizeClassColorListener {

        void onColorSelected(ClassColor selectedColor);
    }

    private final CustomizeClassColorListener mListener;

    /**
     * Holds the same ClassColor objects as the caller's list, because addAll copies references.
     * Selection changes made here are therefore visible to the caller too.
     */
    private List<ClassColor> mClassColorOptions;

    public CustomizeClassColorAdapter(List<ClassColor> colors, CustomizeClassColorListener listener) {
        mListener = listener;
        mClassColorOptions = new ArrayList<>();
        mClassColorOptions.addAll(colors);
        super.add(colors);
    }

    @Override
    protected ClassColorViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View itemView = layoutInflater.inflate(
                R.layout.class_color_option_item,
                parent,
                false
        );
        return new ClassColorViewHolder(itemView);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ClassColorViewHolder colorOptionHolder = (ClassColorViewHolder) holder;
        // Binds from mClassColorOptions, not from the base adapter's data, so both must keep the
        // same order. For example, position 2 reads the third color given to the constructor.
        colorOptionHolder.setClassColor(mClassColorOptions.get(position), mListener);
    }

    /**
     * Non-static so the click handler can reach the adapter's list and notifyDataSetChanged.
     */
    class ClassColorViewHolder extends RecyclerView.ViewHolder {

        View mClassColorView;

        ClassColorViewHolder(View itemView) {
            super(itemView);
            mClassColorView = itemView.findViewById(R.id.class_color_option_item);
        }

        void setClassColor(ClassColor classColor, CustomizeClassColorListener listener) {
            mClassColorView.setSelected(classColor.isSelected());
            ClassColorUtil.setColor(mClassColorView,classColor.getHexColor());
            mClassColorView.setOnClickListener(v -> {
                // Only allow one color is selected.
                for (ClassColor color : mClassColorOptions) {
                    color.setSelected(false);
                }

                classColor.setSelected(true);
                // Rebinds every row so the swatch that was selected before redraws as unselected.
                notifyDataSetChanged();
                if (listener != null && classColor.isSelected()) {
                    listener.onColorSelected(classColor);
                }
            });
        }
    }
}
