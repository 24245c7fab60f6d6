/*
 * Binds a JSON array of favorite goods to RecyclerView rows and tracks which of them are checked
 * for deletion. Each row reads id, title, price and invalid with opt calls. Checks are kept by id,
 * not by position, so a selection survives rebinding and scrolling. setData replaces the list and
 * clears every check, setEditMode shows or hides the row checkboxes, and getCheckedIds gives the
 * presenter the result.
 */
package com.ixvotia.shoppingguide.page.favorite.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dataoke.shoppingguide.app556289.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 收藏夹列表：标题、价格、失效标记，管理模式下可勾选
 */
public class CollectGoodsAdapter extends RecyclerView.Adapter<CollectGoodsAdapter.Holder> {

    private JSONArray items = new JSONArray();
    /**
     * A LinkedHashSet keeps each id once, in the order it was checked, and getCheckedIds returns
     * them in that order.
     */
    private final Set<Integer> checkedIds = new LinkedHashSet<>();
    private boolean editMode;

    public void setData(JSONArray items) {
        this.items = items;
        checkedIds.clear();
        notifyDataSetChanged();
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    /**
     * @param invalidOnly 只勾选/取消失效的
     */
    public void check(boolean invalidOnly, boolean checked) {
        // Example: with item A marked invalid and item B not, check(true, true) adds only A's id.
        // A later check(false, false) removes both ids, and removing an id that isn't present does
        // nothing.
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            if (!invalidOnly || item.optBoolean("invalid")) {
                if (checked) {
                    checkedIds.add(item.optInt("id"));
                } else {
                    checkedIds.remove(item.optInt("id"));
                }
            }
        }
        notifyDataSetChanged();
    }

    public List<Integer> getCheckedIds() {
        // Returns a new list, so the caller can't change the adapter's set.
        return new ArrayList<>(checkedIds);
    }

    public int getInvalidCount() {
        int count = 0;
        for (int i = 0; i < items.length(); i++) {
            if (items.optJSONObject(i).optBoolean("invalid")) {
                count++;
            }
        }
        return count;
    }

    @Override
    public int getItemCount() {
        return items.length();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collect_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        JSONObject item = items.optJSONObject(position);
        final int id = item.optInt("id");
        holder.title.setText(item.optString("title"));
        holder.price.setText("¥" + item.optString("price"));
        holder.invalid.setVisibility(item.optBoolean("invalid") ? View.VISIBLE : View.GONE);
        holder.check.setVisibility(editMode ? View.VISIBLE : View.GONE);
        // A recycled row takes its checked state from the id set on every bind, not from the row
        // it showed before.
        holder.check.setChecked(checkedIds.contains(id));
        holder.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remove returns false when the id wasn't checked, so this toggles: it unchecks
                // the id if present and checks it otherwise.
                if (!checkedIds.remove(id)) {
                    checkedIds.add(id);
                }
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        final CheckBox check;
        final TextView title;
        final TextView price;
        final TextView invalid;

        Holder(View itemView) {
            super(itemView);
            check = itemView.findViewById(R.id.item_collect_check);
            title = itemView.findViewById(R.id.item_collect_title);
            price = itemView.findViewById(R.id.item_collect_price);
            invalid = itemView.findViewById(R.id.item_collect_invalid);
        }
    }
}
