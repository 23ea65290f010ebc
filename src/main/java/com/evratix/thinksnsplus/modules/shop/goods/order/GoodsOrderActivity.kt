/*
 * Hosts the order screen. getFragment builds the order fragment from the activity's extras.
 * componentInject builds a Dagger component whose module hands that fragment, as the contract
 * view, to the injected presenter. The cast expects the container fragment to be set, and to
 * implement GoodsOrderContract.View, when componentInject runs.
 */
package com.evratix.thinksnsplus.modules.shop.goods.order

import android.support.v4.app.Fragment
import com.evratix.baseproject.base.TSActivity
import com.evratix.common.dagger.scope.FragmentScoped
import com.evratix.thinksnsplus.base.AppApplication
import com.evratix.thinksnsplus.base.AppComponent
import dagger.Component
import dagger.Module
import dagger.Provides
import javax.inject.Inject

class GoodsOrderActivity : TSActivity() {

    @Inject
    lateinit var mPresenter: GoodsOrderPresenter

    /**
     * Passing the intent extras on lets the fragment read goods_data and is_origin.
     */
    override fun getFragment(): Fragment = GoodsOrderFragment().apply { arguments = intent.extras }

    override fun componentInject() {
        DaggerGoodsOrderComponent.builder()
                .appComponent(AppApplication.getAppComponent())
                .goodsOrderModule(GoodsOrderModule(mContanierFragment as GoodsOrderContract.View))
                .build()
                .inject(this)
    }
}

@FragmentScoped
@Component(dependencies = [AppComponent::class], modules = [GoodsOrderModule::class])
interface GoodsOrderComponent {
    fun inject(activity: GoodsOrderActivity)
}

@Module
class GoodsOrderModule(private val mView: GoodsOrderContract.View) {

    @Provides
    fun provideView(): GoodsOrderContract.View = mView
}
