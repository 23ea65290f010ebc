/*
 * Builds the object graph that gives an EditGoodsDetailActivity its presenter. Builder collects an
 * EditGoodsDetailModule and an AppComponent, and build() checks both before passing them to the
 * constructor. The constructor runs initialize once to chain the providers. The application and
 * service manager come from the AppComponent, the repositories are built from them, the
 * presenter's members injector takes those repositories, and the module supplies the view. The
 * presenter provider is memoized and the activity injector pulls from it, so the component must be
 * built before inject or injectActivity is called.
 */
package com.evratix.thinksnsplus.modules.shop.goods.send.edit_detail;

import android.app.Application;

import com.evratix.thinksnsplus.base.AppComponent;
import com.evratix.thinksnsplus.data.source.local.LocalDataSource;
import com.evratix.thinksnsplus.data.source.local.LocalDataSource_Factory;
import com.evratix.thinksnsplus.data.source.remote.ServiceManager;
import com.evratix.thinksnsplus.data.source.repository.BaseDynamicRepository;
import com.evratix.thinksnsplus.data.source.repository.BaseDynamicRepository_Factory;
import com.evratix.thinksnsplus.data.source.repository.BaseDynamicRepository_MembersInjector;
import com.evratix.thinksnsplus.data.source.repository.ShopRepository;
import com.evratix.thinksnsplus.data.source.repository.ShopRepository_Factory;
import com.evratix.thinksnsplus.data.source.repository.CommonRepository;
import com.evratix.thinksnsplus.data.source.repository.CommonRepository_Factory;
import com.evratix.thinksnsplus.data.source.repository.GoodsRepository;
import com.evratix.thinksnsplus.data.source.repository.GoodsRepository_Factory;
import com.evratix.thinksnsplus.data.source.repository.UserInfoRepository;
import com.evratix.thinksnsplus.data.source.repository.UserInfoRepository_Factory;
import com.evratix.thinksnsplus.data.source.repository.UserInfoRepository_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger component that wires the edit goods detail presenter into its activity.
 */
public final class DaggerEditGoodsDetailPresenterComponent implements EditGoodsDetailPresenterComponent {
  /**
   * Each provider field is assigned once, in initialize, and is read by the providers built after
   * it.
   */
  private Provider<Application> applicationProvider;

  private Provider<ServiceManager> serviceManagerProvider;

  private Provider<CommonRepository> commonRepositoryProvider;

  private MembersInjector<UserInfoRepository>
      userInfoRepositoryInjector;

  private Provider<UserInfoRepository> userInfoRepositoryProvider;

  private Provider<LocalDataSource> dataSourceProvider;

  private MembersInjector<BaseDynamicRepository>
      baseDynamicRepositoryInjector;

  private Provider<BaseDynamicRepository> baseDynamicRepositoryProvider;

  private Provider<ShopRepository> shopRepositoryProvider;

  private Provider<GoodsRepository> goodsRepositoryProvider;

  private MembersInjector<EditGoodsDetailPresenter>
      editGoodsDetailPresenterInjector;

  private Provider<EditGoodsDetailContract.View> viewProvider;

  private Provider<EditGoodsDetailPresenter> editGoodsDetailPresenterProvider;

  private MembersInjector<EditGoodsDetailActivity>
      activityInjector;

  /**
   * Accepts any object but casts it, so passing anything other than an EditGoodsDetailActivity
   * throws ClassCastException before any injection happens.
   */
  @Override
  public void inject(Object arg0) {
    injectActivity((EditGoodsDetailActivity) arg0);
  }

  /**
   * Private, so instances come only from Builder.build(), which has already checked that module
   * and appComponent are set.
   */
  private DaggerEditGoodsDetailPresenterComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Reads the AppComponent on every get() instead of caching the result, and turns a null
    // Application into a NullPointerException with the given message before it can reach the
    // repositories.
    this.applicationProvider = new Factory<Application>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public Application get() {
        return Preconditions.checkNotNull(
            appComponent.Application(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    this.serviceManagerProvider = new Factory<ServiceManager>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public ServiceManager get() {
        return Preconditions.checkNotNull(
            appComponent.serviceManager(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    // The order of these assignments matters: each create call captures the provider fields as
    // they are at that moment, so moving a provider below one of its consumers would make the
    // consumer capture null.
    this.commonRepositoryProvider =
        CommonRepository_Factory.create(serviceManagerProvider, applicationProvider);

    this.userInfoRepositoryInjector =
        UserInfoRepository_MembersInjector.create(applicationProvider);

    this.userInfoRepositoryProvider =
        UserInfoRepository_Factory.create(userInfoRepositoryInjector, serviceManagerProvider);

    // noOp means LocalDataSource gets no member injection; only the application is passed to its
    // factory.
    this.dataSourceProvider =
        LocalDataSource_Factory.create(MembersInjectors.noOp(), applicationProvider);

    // BaseDynamicRepository depends on the user info repository and the local data source, so both
    // must already be created.
    this.baseDynamicRepositoryInjector =
        BaseDynamicRepository_MembersInjector.create(
            userInfoRepositoryProvider, applicationProvider, dataSourceProvider);

    this.baseDynamicRepositoryProvider =
        BaseDynamicRepository_Factory.create(baseDynamicRepositoryInjector, serviceManagerProvider);

    this.shopRepositoryProvider = ShopRepository_Factory.create(serviceManagerProvider);

    this.goodsRepositoryProvider = GoodsRepository_Factory.create(serviceManagerProvider);

    this.editGoodsDetailPresenterInjector =
        EditGoodsDetailPresenter_MembersInjector.create(
            applicationProvider,
            commonRepositoryProvider,
            baseDynamicRepositoryProvider,
            shopRepositoryProvider,
            goodsRepositoryProvider);

    // The view is supplied by the module instance that was given to setModule.
    this.viewProvider = EditGoodsDetailModule_ProvideViewFactory.create(builder.module);

    // DoubleCheck wraps the factory so the presenter is created on first request and the same
    // instance is returned for every later get on this component, including repeated
    // injectActivity calls.
    this.editGoodsDetailPresenterProvider = DoubleCheck.provider(EditGoodsDetailPresenter_Factory.create(
        editGoodsDetailPresenterInjector, viewProvider));

    this.activityInjector = EditGoodsDetailActivity_MembersInjector.create(editGoodsDetailPresenterProvider);
  }

  public void injectActivity(EditGoodsDetailActivity activity) {
    activityInjector.injectMembers(activity);
  }

  public static final class Builder {
    private EditGoodsDetailModule module;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Fails fast with IllegalStateException naming the missing dependency; for example, calling
     * build() after only setAppComponent reports that EditGoodsDetailModule must be set.
     */
    public EditGoodsDetailPresenterComponent build() {
      if (module == null) {
        throw new IllegalStateException(EditGoodsDetailModule.class.getCanonicalName()
            + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName()
            + " must be set");
      }
      return new DaggerEditGoodsDetailPresenterComponent(this);
    }

    /**
     * Rejects null at once with NullPointerException, so a null module never reaches build().
     */
    public Builder setModule(EditGoodsDetailModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
