/*
 * The contract between the goods detail container's view and its presenter. The presenter loads a
 * goods and changes its top, collect and follow state on the server, then calls these View methods
 * with the results. Its snack messages come from IBaseView.
 */
package com.evratix.thinksnsplus.modules.shop.goods.detail.container;

import com.evratix.common.mvp.i.IBasePresenter;
import com.evratix.common.mvp.i.IBaseView;
import com.evratix.thinksnsplus.data.beans.SystemConfigBean;
import com.evratix.thinksnsplus.data.beans.UserInfoBean;
import com.evratix.thinksnsplus.data.beans.shop.GoodsBean;

public interface GoodsDetailContanerContract {

    interface View extends IBaseView<Presenter> {

        void updateCurrentGoods(GoodsBean data, boolean needInitViewPager);

        /**
         * Gets a goods whose deleted_at is set; goodsHasBeDeleted follows right after.
         */
        void updateCurrentGoodsData(GoodsBean currentGoods);

        void goodsHasBeDeleted();

        void updateFollowState();

        void updateCollection(boolean isCollected);

        void goSendComment();

        void showLeftTopLoading();

        void hideLeftTopLoading();
    }

    interface Presenter extends IBasePresenter {

        String getGoldName();

        SystemConfigBean getSystemConfigBean();

        /**
         * Loads the goods from the server and hands it to the view.
         *
         * @param showLoading the left top spinner turns while it loads
         */
        void updateCurrentGoods(GoodsBean goodsBean, boolean needInitViewPager, boolean showLoading);

        void handleUserFollowState(UserInfoBean user);

        void doCollect(GoodsBean goodsBean);

        void deleteGoods(GoodsBean goodsBean, boolean isShopAdmin);

        /**
         * A true isTop cancels the top, and false tops the goods.
         */
        void topAllOrCancel(boolean isTop, GoodsBean goodsBean);

        void topClassifyOrCancel(boolean isTop, GoodsBean goodsBean);

        void checkCanComment(GoodsBean goodsBean);
    }
}
