/*
 * Hosts the goods detail container fragment and injects its presenter with Dagger. The intent's
 * extras become the fragment's arguments. componentInject builds a component from the app
 * component and a module that hands the fragment over as the contract's View, which the
 * presenter's constructor takes.
 */
package com.evratix.thinksnsplus.modules.shop.goods.detail.container

import android.support.v4.app.Fragment
import com.evratix.baseproject.base.TSActivity
import com.evratix.common.dagger.scope.FragmentScoped
import com.evratix.thinksnsplus.base.AppApplication
import com.evratix.thinksnsplus.base.AppComponent
import dagger.Component
import dagger.Module
import dagger.Provides
import javax.inject.Inject

class GoodsDetailContainerActivity : TSActivity() {

    @Inject
    lateinit var mPresenter: GoodsDetailContainerPresenter

    override fun getFragment(): Fragment = GoodsDetailContainerFragment.newInstance(intent.extras)

    override fun componentInject() {
        // mContanierFragment must implement the contract's View, or the cast throws
        // ClassCastException.
        DaggerGoodsDetailContainerComponent.builder()
                .appComponent(AppApplication.getAppComponent())
                .goodsDetailContainerModule(GoodsDetailContainerModule(mContanierFragment as GoodsDetailContanerContract.View))
                .build()
                .inject(this)
    }
}

@FragmentScoped
@Component(dependencies = [AppComponent::class], modules = [GoodsDetailContainerModule::class])
interface GoodsDetailContainerComponent {
    fun inject(activity: GoodsDetailContainerActivity)
}

@Module
class GoodsDetailContainerModule(private val mView: GoodsDetailContanerContract.View) {

    @Provides
    fun provideView(): GoodsDetailContanerContract.View = mView
}
