/*
 * Binds one data category to a list header row that shows its label, image and background color.
 * The row also has a drop-down icon whose rotation and accessibility text follow whether the
 * presenter reports the category as expanded. A click is passed to the presenter, which owns the
 * expanded state; the holder only reads that state back through isCategoryExpanded.
 * setDataCategory sets the icon angle directly when the row is bound, while setExpanded animates
 * it between the two angles when the state changes.
 */
package com.salesforce.android.knowledge.ui.internal.home;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.salesforce.android.knowledge.ui.R;
import com.salesforce.android.knowledge.ui.internal.models.DataCategoryInfo;

class CategoryHeaderViewHolder extends RecyclerView.ViewHolder {

    /**
     * Rotation angles in degrees for the drop-down icon: half a turn when expanded, no rotation
     * when collapsed.
     */
    public static final int ICON_ORIENTATION_EXPANDED = 180;
    public static final int ICON_ORIENTATION_COLLAPSED = 0;

    public final TextView      mCategoryName;
    public final ImageView     mCategoryImage;
    public final ImageView     mDropDownIcon;
    public final HomePresenter mPresenter;

    private CategoryHeaderViewHolder(@NonNull View view, @NonNull HomePresenter presenter) {
        super(view);
        mPresenter = presenter;
        mCategoryName = itemView.findViewById(R.id.knowledge_category_name);
        mCategoryImage = itemView.findViewById(R.id.knowledge_category_image);
        mDropDownIcon = itemView.findViewById(R.id.knowledge_icon_dropdown);
        // Recentres the rotation pivot after every layout so the half-turn flips the icon in
        // place. Integer division means a 25-pixel-wide icon pivots at 12.
        mDropDownIcon.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft,
                    int oldTop, int oldRight, int oldBottom) {
                mDropDownIcon.setPivotX((right - left) / 2);
                mDropDownIcon.setPivotY((bottom - top) / 2);
            }
        });

    }

    public static CategoryHeaderViewHolder create(@NonNull View view,
            @NonNull HomePresenter presenter) {
        return new CategoryHeaderViewHolder(view, presenter);
    }

    public void setDataCategory(@NonNull Context context,
            @NonNull final DataCategoryInfo dataCategory) {
        mCategoryName.setText(dataCategory.getLabel());
        mCategoryImage.setImageDrawable(dataCategory.getDrawable(context));
        // The angle is set without animation, so a recycled holder shows the current state as soon
        // as it is bound.
        mDropDownIcon.setRotation(isCategoryExpanded(dataCategory)? ICON_ORIENTATION_EXPANDED:
                ICON_ORIENTATION_COLLAPSED);
        mDropDownIcon.setContentDescription(context.getString(isCategoryExpanded(dataCategory)
                ? R.string.knowledge_home_expanded : R.string.knowledge_home_expand));
        itemView.setBackgroundColor(dataCategory.getColor());
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                mPresenter.onDataCategorySelected(dataCategory);
                // This is read after the presenter call, so the description shows the toggled
                // state. Selecting a collapsed category makes it the expanded one, so the icon
                // then reads as expanded.
                if (isCategoryExpanded(dataCategory)) {
                    mDropDownIcon.setContentDescription(context.getString(R.string.knowledge_home_expanded));
                } else {
                    mDropDownIcon.setContentDescription(context.getString(R.string.knowledge_home_expand));
                }
            }
        });
    }

    public Context getContext() {
        return itemView.getContext();
    }

    public boolean isCategoryExpanded(DataCategoryInfo dataCategory) {
        return mPresenter.isCategoryExpanded(dataCategory);
    }

    /**
     * Passes the target angle to RotateAnimation.rotate, unlike setDataCategory, which sets the
     * angle at once.
     */
    public void setExpanded(boolean isExpanded) {
        RotateAnimation.rotate(mDropDownIcon,
                isExpanded ? ICON_ORIENTATION_EXPANDED : ICON_ORIENTATION_COLLAPSED);
    }
}
