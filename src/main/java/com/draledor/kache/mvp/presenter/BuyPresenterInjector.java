/*
 * Writes each dependency a BuyPresenter receives after construction straight into its fields, one
 * static method per field, and BuyPresenterFactory calls these methods right after building the
 * presenter. Because the assignments are direct, the target fields must stay non-private and this
 * class must stay in BuyPresenter's package.
 */
package com.draledor.kache.mvp.presenter;

import android.app.Application;

import com.draledor.kache.mvp.model.entity.CacheCarType;
import com.draledor.kache.mvp.model.entity.CarTagBean;
import com.draledor.kache.mvp.model.entity.EsBean;
import com.draledor.kache.mvp.ui.buy.filter.BrandFilterPopup;
import com.draledor.kache.mvp.ui.buy.filter.FilterPopup;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class BuyPresenterInjector {
  /**
   * Overwrites any earlier value with no checks, so a null is stored as given.
   */
  public static void injectErrorHandler(BuyPresenter instance, RxErrorHandler errorHandler) {
    instance.mErrorHandler = errorHandler;
  }

  public static void injectApplication(BuyPresenter instance, Application application) {
    instance.application = application;
  }

  public static void injectImageLoader(BuyPresenter instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  /**
   * The AppManager goes into the appManager field, although the method is named for an app bus.
   */
  public static void injectAppBus(BuyPresenter instance, AppManager appManager) {
    instance.appManager = appManager;
  }

  /**
   * The three filter setters each target their own field, typed by item, so a popup for one item
   * type cannot end up in another's field.
   */
  public static void injectCarTypeFilter(BuyPresenter instance, FilterPopup<CacheCarType> cacheCarTypeFilter) {
    instance.cacheCarTypeFilter = cacheCarTypeFilter;
  }

  public static void injectCarTagFilter(BuyPresenter instance, FilterPopup<CarTagBean> carTagFilter) {
    instance.carTagFilter = carTagFilter;
  }

  public static void injectEsFilter(BuyPresenter instance, FilterPopup<EsBean> esFilter) {
    instance.esFilter = esFilter;
  }

  /**
   * Sets the brandFilter field, although the method is named for a filter selector.
   */
  public static void injectFilterSelector(BuyPresenter instance, BrandFilterPopup brandFilter) {
    instance.brandFilter = brandFilter;
  }
}
