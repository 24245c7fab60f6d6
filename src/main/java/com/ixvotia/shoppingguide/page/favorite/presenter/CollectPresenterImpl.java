/*
 * Drives the favorites screen through CollectView. init attaches a CollectGoodsAdapter to the list
 * and sends every button's clicks to onClick, which toggles edit mode, checks rows, deletes,
 * reloads or opens login. init must run first, since only it attaches the adapter and the
 * listeners. loadCollect checks login before asking for data. Loading and deleting both go through
 * request, whose response replaces the whole list and resets the boxes and counts.
 */
package com.ixvotia.shoppingguide.page.favorite.presenter;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.dataoke.shoppingguide.app556289.R;
import com.ixvotia.shoppingguide.page.favorite.CollectView;
import com.ixvotia.shoppingguide.page.favorite.adapter.CollectGoodsAdapter;
import com.ixvotia.shoppingguide.page.personal.login.UserLoginActivity;
import com.ixvotia.shoppingguide.util.common.LoginUtils;
import com.ixvotia.shoppingguide.util.network.HttpUtils;

import org.json.JSONObject;

import java.util.List;

/**
 * 收藏夹：加载、刷新、管理（全选、选失效、删除）
 */
public class CollectPresenterImpl implements CollectPresenter, View.OnClickListener {

    private final CollectView view;
    private final CollectGoodsAdapter adapter = new CollectGoodsAdapter();
    /**
     * Mirrors the adapter's checkbox mode. The manage button flips it.
     */
    private boolean editMode;

    public CollectPresenterImpl(CollectView view) {
        this.view = view;
    }

    @Override
    public void init() {
        view.getRecyclerGoodsList().setLayoutManager(new LinearLayoutManager(view.getHostActivity()));
        view.getRecyclerGoodsList().setAdapter(adapter);
        view.getLinearCollectManage().setOnClickListener(this);
        view.getCheckboxCollectAll().setOnClickListener(this);
        view.getCheckboxCollectInvalid().setOnClickListener(this);
        view.getLinearCollectDelete().setOnClickListener(this);
        view.getBtnErrorReload().setOnClickListener(this);
        // The login button sits inside the not-logged-in panel, so it is found through that panel.
        view.getLinearNotLogin().findViewById(R.id.btn_to_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_collect_manage:
                setEditMode(!editMode);
                break;
            case R.id.checkbox_collect_all:
                // The checkbox has already toggled itself when the click arrives, so isChecked
                // gives the new state, and every row gets that state.
                adapter.check(false, view.getCheckboxCollectAll().isChecked());
                break;
            case R.id.checkbox_collect_invalid:
                adapter.check(true, view.getCheckboxCollectInvalid().isChecked());
                break;
            case R.id.linear_collect_delete:
                delete();
                break;
            case R.id.btn_error_reload:
                // A reload after an error uses the first-load code, so the loading panel shows
                // again.
                loadCollect(70002);
                break;
            case R.id.btn_to_login:
                view.getHostActivity().startActivity(new Intent(view.getHostActivity(), UserLoginActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void loadCollect(int type) {
        boolean login = LoginUtils.isLogin(view.getHostActivity());
        view.getLinearNotLogin().setVisibility(login ? View.GONE : View.VISIBLE);
        if (!login) {
            // Stops any pull-to-refresh spinner, because no request will be sent to stop it.
            view.getSwipeToLoadLayout().setRefreshing(false);
            return;
        }
        // Only the first load shows the loading panel. A pull-to-refresh (70001) relies on the
        // swipe layout's own indicator.
        if (type == 70002) {
            view.getTvLoadingMessage().setText(R.string.loading);
            view.getLinearLoading().setVisibility(View.VISIBLE);
        }
        request("collect");
    }

    private void setEditMode(boolean edit) {
        editMode = edit;
        int visibility = edit ? View.VISIBLE : View.GONE;
        view.getTvCollectManage().setText(edit ? R.string.collect_done : R.string.collect_manage);
        view.getLinearAllCbx().setVisibility(visibility);
        view.getLinearInvalidCbx().setVisibility(visibility);
        view.getLinearCollectDelete().setVisibility(visibility);
        adapter.setEditMode(edit);
    }

    private void delete() {
        List<Integer> ids = adapter.getCheckedIds();
        if (ids.isEmpty()) {
            Toast.makeText(view.getHostActivity(), R.string.collect_none_checked, Toast.LENGTH_SHORT).show();
            return;
        }
        // The delete call is handled like a load, and the list in its response replaces the
        // adapter data. Example: checked ids 3 and 7 give collect/delete?ids=3,7.
        request("collect/delete?ids=" + TextUtils.join(",", ids));
    }

    /**
     * 请求收藏列表（或删除后的列表）并显示
     */
    private void request(String path) {
        HttpUtils.get(view.getHostActivity(), path, new HttpUtils.ResultListener() {
            @Override
            public void onSuccess(JSONObject json) {
                view.getLinearLoading().setVisibility(View.GONE);
                view.getLinearErrorReload().setVisibility(View.GONE);
                view.getSwipeToLoadLayout().setRefreshing(false);
                // setData clears the adapter's checked ids, so both header boxes are unchecked to
                // match.
                adapter.setData(json.optJSONArray("list"));
                view.getCheckboxCollectAll().setChecked(false);
                view.getCheckboxCollectInvalid().setChecked(false);
                // Both counts come from the new list. Example: 5 goods with 2 marked invalid show
                // 5 and 2.
                view.getTvCollectAllNum().setText(String.valueOf(adapter.getItemCount()));
                view.getTvCollectInvalidNum().setText(String.valueOf(adapter.getInvalidCount()));
            }

            @Override
            public void onFailure(String msg) {
                view.getLinearLoading().setVisibility(View.GONE);
                // On failure the old list stays, and only the error panel with its reload button
                // is added.
                view.getLinearErrorReload().setVisibility(View.VISIBLE);
                view.getSwipeToLoadLayout().setRefreshing(false);
            }
        });
    }
}
