/*
 * Presenter contract for the favorites screen: one-time setup, then loading by a type code.
 */
package com.ixvotia.shoppingguide.page.favorite.presenter;

/**
 * 收藏夹
 */
public interface CollectPresenter {

    void init();

    /**
     * @param type 70002 首次加载（显示加载中），70001 下拉刷新
     */
    void loadCollect(int type);
}
