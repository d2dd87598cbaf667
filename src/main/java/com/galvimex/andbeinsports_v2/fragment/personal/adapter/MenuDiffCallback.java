/*
 * Tells DiffUtil how two competition lists differ. Items count as the same when their ids match,
 * compared null-safely through TextUtils.equals. Contents count as the same when both localCheck
 * flags are equal.
 */
package com.galvimex.andbeinsports_v2.fragment.personal.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;

import com.galvimex.beinmaster.bo.menu.NavMenuComp;

import java.util.List;

public class MenuDiffCallback extends DiffUtil.Callback {

    private final List<NavMenuComp> oldList;
    private final List<NavMenuComp> newList;

    public MenuDiffCallback(List<NavMenuComp> oldList, List<NavMenuComp> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return TextUtils.equals(oldList.get(oldItemPosition).id, newList.get(newItemPosition).id);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // True when both flags are true or both are false. Team lists and labels are not compared,
        // so a change there alone produces no change event.
        return oldList.get(oldItemPosition).localCheck && newList.get(newItemPosition).localCheck ||
            !oldList.get(oldItemPosition).localCheck && !newList.get(newItemPosition).localCheck;
    }

    @Nullable
    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        // Defers to the base class, which gives no payload, so changed rows are rebound in full.
        return super.getChangePayload(oldItemPosition, newItemPosition);
    }
}
