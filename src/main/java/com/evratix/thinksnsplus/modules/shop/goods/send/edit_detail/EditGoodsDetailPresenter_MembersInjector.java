/*
 * Fills the injectable fields of an EditGoodsDetailPresenter from five providers, which the
 * injector holds for its whole life. The component obtains the injector through create.
 * injectMembers first runs the base presenter steps for the application, then the shared app
 * presenter steps for the common and dynamic repositories. It then assigns the shop and goods
 * repository fields directly.
 */
package com.evratix.thinksnsplus.modules.shop.goods.send.edit_detail;

import android.app.Application;

import com.evratix.common.mvp.BasePresenter_MembersInjector;
import com.evratix.thinksnsplus.base.AppBasePresenter_MembersInjector;
import com.evratix.thinksnsplus.data.source.repository.BaseDynamicRepository;
import com.evratix.thinksnsplus.data.source.repository.CommonRepository;
import com.evratix.thinksnsplus.data.source.repository.GoodsRepository;
import com.evratix.thinksnsplus.data.source.repository.ShopRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditGoodsDetailPresenter_MembersInjector implements MembersInjector<EditGoodsDetailPresenter> {
  private final Provider<Application> applicationProvider;
  private final Provider<CommonRepository> repositoryProvider;
  private final Provider<BaseDynamicRepository> baseDynamicRepositoryProvider;
  private final Provider<ShopRepository> shopRepositoryProvider;
  private final Provider<GoodsRepository> goodsRepositoryProvider;

  public EditGoodsDetailPresenter_MembersInjector(Provider<Application> applicationProvider,
                                                  Provider<CommonRepository> repositoryProvider,
                                                  Provider<BaseDynamicRepository> baseDynamicRepositoryProvider,
                                                  Provider<ShopRepository> shopRepositoryProvider,
                                                  Provider<GoodsRepository> goodsRepositoryProvider) {

    // These asserts run only when JVM assertions are enabled; otherwise a null provider is stored
    // and shows up later as a NullPointerException in injectMembers.
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert baseDynamicRepositoryProvider != null;
    this.baseDynamicRepositoryProvider = baseDynamicRepositoryProvider;
    assert shopRepositoryProvider != null;
    this.shopRepositoryProvider = shopRepositoryProvider;
    assert goodsRepositoryProvider != null;
    this.goodsRepositoryProvider = goodsRepositoryProvider;
  }

  public static MembersInjector<EditGoodsDetailPresenter> create(Provider<Application> applicationProvider,
                                                   Provider<CommonRepository> repositoryProvider,
                                                   Provider<BaseDynamicRepository> baseDynamicRepositoryProvider,
                                                   Provider<ShopRepository> shopRepositoryProvider,
                                                   Provider<GoodsRepository> goodsRepositoryProvider) {
    return new EditGoodsDetailPresenter_MembersInjector(applicationProvider, repositoryProvider, baseDynamicRepositoryProvider, shopRepositoryProvider, goodsRepositoryProvider);
  }

  @Override
  public void injectMembers(EditGoodsDetailPresenter instance) {
    // A null presenter is rejected before any provider is queried, so a failed injection invokes
    // no provider.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Application is set before injectMethods, so any injected method on the base presenter can
    // already see it; the shop and goods fields are assigned later and are still unset while those
    // methods run.
    BasePresenter_MembersInjector.injectApplication(instance, applicationProvider);
    BasePresenter_MembersInjector.injectMethods(instance);
    AppBasePresenter_MembersInjector.injectCommonRepository(instance, repositoryProvider);
    AppBasePresenter_MembersInjector.injectBaseDynamicRepository(instance, baseDynamicRepositoryProvider);
    // Each provider is asked once per injectMembers call, and its result is written straight into
    // the presenter's field.
    instance.mShopRepository = shopRepositoryProvider.get();
    instance.mGoodsRepository = goodsRepositoryProvider.get();
  }
}
