package com.evratix.thinksnsplus.modules.shop.goods.order;

import com.evratix.common.mvp.i.IBasePresenter;
import com.evratix.common.mvp.i.IBaseView;
import com.evratix.thinksnsplus.data.beans.shop.GoodsAddressBean;
import com.evratix.thinksnsplus.data.beans.shop.GoodsBean;

import java.util.List;

public interface GoodsOrderContract {

    interface View extends IBaseView<Presenter> {

        void updateDefaultAddress(List<GoodsAddressBean> data);

        void updatePayButtonState();

        /**
         * @param type 0 paid, 1 not paid, 2 the gold does not cover it
         */
        void showPayResultPop(int type);
    }

    interface Presenter extends IBasePresenter {

        /**
         * @param payType "AlipayOrder", "WechatOrder", or any other for the order alone
         */
        void goPay(String payType, GoodsBean goodsBean, int chooseNum, GoodsAddressBean goodsAddressBean, String userRemark, String commodityOption, boolean isOrigPrice, Integer payScore);

        void handleGoldNotEnough();

        boolean isIntegrationBalanceCheck(Throwable throwable);

        void getAddress();
    }
}
