/*
 * Builds the app's object graph by hand. The outer class holds the app-wide objects, each created
 * lazily by a synchronized getter that may call other getters. Requesting analyticsManager first
 * therefore creates preferenceStorage, apiClient and configRepository on the way. Hilt's managers
 * reach the inner components through the builder entry points. retainedComponentBuilder leads to
 * ActivityRetainedCImpl, which builds ActivityCImpl, which in turn builds FragmentCImpl and
 * ViewCImpl; services go through serviceComponentBuilder. Inner components read the outer getters
 * directly rather than keeping copies. View models come from ViewModelCImpl's provider map, keyed
 * by the same classes that viewModelKeys lists.
 */
package com.cylara.news;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.cylara.news.analytics.AnalyticsManager;
import com.cylara.news.appwidget.news.NewsWidgetRemoteViewsService;
import com.cylara.news.appwidget.news.NewsWidgetRemoteViewsService_GeneratedInjector;
import com.cylara.news.browser.BrowserActivity;
import com.cylara.news.browser.BrowserActivity_GeneratedInjector;
import com.cylara.news.browser.BrowserFragment;
import com.cylara.news.browser.BrowserFragment_GeneratedInjector;
import com.cylara.news.browser.customtab.CustomTabServiceController;
import com.cylara.news.config.ConfigRepository;
import com.cylara.news.config.ConfigUtils;
import com.cylara.news.core.AppEntryPoint;
import com.cylara.news.data.repository.NewsRepository;
import com.cylara.news.data.repository.WatchRepository;
import com.cylara.news.data.room.NbcRoomDatabase;
import com.cylara.news.data.util.WatchScheduleDaemon;
import com.cylara.news.gallery.GalleryActivity;
import com.cylara.news.gallery.GalleryActivity_GeneratedInjector;
import com.cylara.news.gallery.GalleryDetailFragment;
import com.cylara.news.gallery.GalleryDetailFragment_GeneratedInjector;
import com.cylara.news.gallery.GalleryViewModel;
import com.cylara.news.network.api.ApiClient;
import com.cylara.news.news.NewsFragment;
import com.cylara.news.news.NewsFragment_GeneratedInjector;
import com.cylara.news.news.detail.ArticleDetailViewModel;
import com.cylara.news.news.detail.DetailActivity;
import com.cylara.news.news.detail.DetailActivity_GeneratedInjector;
import com.cylara.news.news.detail.DetailFragment;
import com.cylara.news.news.detail.DetailFragment_GeneratedInjector;
import com.cylara.news.news.latest.LatestViewModel;
import com.cylara.news.news.live.LiveViewModel;
import com.cylara.news.news.live.WatchViewModel;
import com.cylara.news.news.topnews.TopNewsViewModel;
import com.cylara.news.news.detail.ArticleMapperProvider;
import com.cylara.news.news.videohub.VideoHubViewModel;
import com.cylara.news.ongoingnotification.OngoingNotificationJobService;
import com.cylara.news.ongoingnotification.OngoingNotificationJobService_GeneratedInjector;
import com.cylara.news.onboarding.OnBoardingAlertFragment;
import com.cylara.news.onboarding.OnBoardingAlertFragment_GeneratedInjector;
import com.cylara.news.player.PlayerFragment;
import com.cylara.news.player.PlayerFragment_GeneratedInjector;
import com.cylara.news.player.repository.VideoProcessorRepository;
import com.cylara.news.viewmodel.LocationViewModel;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

/**
 * The Hilt component of NbcApplication, written in the shape Hilt generates: one class per level,
 * each implementing the entry points hilt-android's managers cast it to and the injectors of its
 * entry points. Singletons live on this object, one per Application instance.
 */
public final class DaggerNbcApplication_HiltComponents_SingletonC implements SingletonComponent, GeneratedComponent,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        ServiceComponentManager.ServiceComponentBuilderEntryPoint,
        FragmentGetContextFix.FragmentGetContextFixEntryPoint, AppEntryPoint {
    /**
     * Set from getApplicationContext in the constructor, so objects built from it hold the
     * application rather than whatever created this component.
     */
    private final Context context;
    /**
     * Each of these fields is null until its getter first runs; after that the getter returns the
     * same object.
     */
    private PreferenceStorage preferenceStorage;
    private ApiClient apiClient;
    private ConfigRepository configRepository;
    private AnalyticsManager analyticsManager;
    private WatchScheduleDaemon watchScheduleDaemon;
    private VideoProcessorRepository videoProcessorRepository;

    DaggerNbcApplication_HiltComponents_SingletonC(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public synchronized PreferenceStorage preferenceStorage() {
        // Getters synchronize on this component, and Java monitors are reentrant. A getter that
        // calls another, such as analyticsManager calling configRepository, reacquires the same
        // lock without deadlock.
        if (preferenceStorage == null) preferenceStorage = AppModule.INSTANCE.providePreferenceStorage(context);
        return preferenceStorage;
    }

    synchronized ApiClient apiClient() {
        // Creates preferenceStorage first if needed, because AppModule builds the client from that
        // storage and the application context.
        if (apiClient == null) apiClient = AppModule.INSTANCE.provideApiClient(context, preferenceStorage());
        return apiClient;
    }

    synchronized ConfigRepository configRepository() {
        if (configRepository == null) configRepository = new ConfigRepository(apiClient());
        return configRepository;
    }

    // Unscoped: a new one per injection, over the singleton repository.
    @Override
    public ConfigUtils configUtils() {
        return new ConfigUtils(configRepository());
    }

    @Override
    public synchronized AnalyticsManager analyticsManager() {
        // Argument order fixes the first-call creation order: preferenceStorage, then apiClient
        // through configRepository, then configRepository, and last the AnalyticsManager itself.
        if (analyticsManager == null) analyticsManager = new AnalyticsManager(context, preferenceStorage(), configRepository());
        return analyticsManager;
    }

    synchronized WatchScheduleDaemon watchScheduleDaemon() {
        if (watchScheduleDaemon == null) {
            // The dao comes from the database companion's getInstance for the application context,
            // and is paired with the shared API client.
            watchScheduleDaemon = new WatchScheduleDaemon(apiClient(), NbcRoomDatabase.Companion.getInstance(context).fastGuideItemDao());
        }
        return watchScheduleDaemon;
    }

    @Override
    public synchronized VideoProcessorRepository videoProcessorRepository() {
        if (videoProcessorRepository == null) videoProcessorRepository = new VideoProcessorRepository(context);
        return videoProcessorRepository;
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        // The holder passed in is not kept. Each build returns a new ActivityRetainedCImpl with
        // its own retained lifecycle.
        return new ActivityRetainedComponentBuilder() {
            @Override
            public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
                return this;
            }

            @Override
            public ActivityRetainedComponent build() {
                return new ActivityRetainedCImpl();
            }
        };
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
        // The service passed in is not kept. Each build returns a new ServiceCImpl, whose inject
        // methods read the outer getters.
        return new ServiceComponentBuilder() {
            @Override
            public ServiceComponentBuilder service(Service service) {
                return this;
            }

            @Override
            public ServiceComponent build() {
                return new ServiceCImpl();
            }
        };
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
        // An empty set means nothing here sets the fragment getContext flag, so the library's
        // default applies.
        return Collections.emptySet();
    }

    /** The keys of every @HiltViewModel; a class missing here goes to the default factory. */
    static Map<Class<?>, Boolean> viewModelKeys() {
        // A new map on each call, listing the same eight classes that getHiltViewModelMap
        // provides.
        Map<Class<?>, Boolean> keys = new HashMap<>();
        for (Class<?> c : new Class<?>[] {ArticleDetailViewModel.class, GalleryViewModel.class, LatestViewModel.class,
                LiveViewModel.class, LocationViewModel.class, TopNewsViewModel.class, VideoHubViewModel.class, WatchViewModel.class}) {
            keys.put(c, true);
        }
        return keys;
    }

    ViewModelComponentBuilder viewModelComponentBuilder() {
        // The handle and lifecycle are not kept. build returns a ViewModelCImpl whose providers
        // create each view model from the outer getters.
        return new ViewModelComponentBuilder() {
            @Override
            public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
                return this;
            }

            @Override
            public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
                return this;
            }

            @Override
            public ViewModelComponent build() {
                return new ViewModelCImpl();
            }
        };
    }

    final class ActivityRetainedCImpl implements ActivityRetainedComponent, GeneratedComponent,
            ActivityComponentManager.ActivityComponentBuilderEntryPoint,
            HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {
        /**
         * Created once per retained component and returned unchanged by the getter below.
         */
        private final RetainedLifecycleImpl lifecycle = new RetainedLifecycleImpl();

        @Override
        public RetainedLifecycleImpl getActivityRetainedLifecycle() {
            return lifecycle;
        }

        @Override
        public ActivityComponentBuilder activityComponentBuilder() {
            // The activity passed in is not kept. Each build returns a new ActivityCImpl.
            return new ActivityComponentBuilder() {
                @Override
                public ActivityComponentBuilder activity(Activity activity) {
                    return this;
                }

                @Override
                public ActivityComponent build() {
                    return new ActivityCImpl();
                }
            };
        }
    }

    final class ActivityCImpl implements ActivityComponent, GeneratedComponent, DefaultViewModelFactories.ActivityEntryPoint,
            HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint,
            ViewComponentManager.ViewComponentBuilderEntryPoint, BrowserActivity_GeneratedInjector,
            GalleryActivity_GeneratedInjector, DetailActivity_GeneratedInjector, HomeActivity_GeneratedInjector {
        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Pairs the key map with a fresh view model builder. FragmentCImpl makes the same
            // call, so activities and fragments resolve view models through one provider map.
            return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(viewModelKeys(), viewModelComponentBuilder());
        }

        @Override
        public Map<Class<?>, Boolean> getViewModelKeys() {
            return viewModelKeys();
        }

        @Override
        public ViewModelComponentBuilder getViewModelComponentBuilder() {
            return viewModelComponentBuilder();
        }

        @Override
        public FragmentComponentBuilder fragmentComponentBuilder() {
            // Each build returns a new FragmentCImpl without storing the fragment.
            return new FragmentComponentBuilder() {
                @Override
                public FragmentComponentBuilder fragment(Fragment fragment) {
                    return this;
                }

                @Override
                public FragmentComponent build() {
                    return new FragmentCImpl();
                }
            };
        }

        @Override
        public ViewComponentBuilder viewComponentBuilder() {
            return new ViewComponentBuilder() {
                @Override
                public ViewComponentBuilder view(View view) {
                    return this;
                }

                @Override
                public ViewComponent build() {
                    return new ViewCImpl();
                }
            };
        }

        // The activities declare no @Inject fields.
        @Override
        public void inject(BrowserActivity browserActivity) {
        }

        @Override
        public void inject(GalleryActivity activity) {
        }

        @Override
        public void inject(DetailActivity activity) {
        }

        @Override
        public void inject(HomeActivity activity) {
        }
    }

    final class FragmentCImpl implements FragmentComponent, GeneratedComponent, DefaultViewModelFactories.FragmentEntryPoint,
            ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, BrowserFragment_GeneratedInjector,
            GalleryDetailFragment_GeneratedInjector, DetailFragment_GeneratedInjector, NewsFragment_GeneratedInjector,
            OnBoardingAlertFragment_GeneratedInjector, PlayerFragment_GeneratedInjector {
        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(viewModelKeys(), viewModelComponentBuilder());
        }

        @Override
        public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
            return new ViewWithFragmentComponentBuilder() {
                @Override
                public ViewWithFragmentComponentBuilder view(View view) {
                    return this;
                }

                @Override
                public ViewWithFragmentComponent build() {
                    return new ViewWithFragmentCImpl();
                }
            };
        }

        @Override
        public void inject(BrowserFragment fragment) {
        }

        @Override
        public void inject(GalleryDetailFragment fragment) {
        }

        @Override
        public void inject(DetailFragment fragment) {
            // Each DetailFragment gets its own CustomTabServiceController, but shares the single
            // preference storage and analytics manager.
            fragment.customTabServiceController = new CustomTabServiceController();
            fragment.preferenceStorage = preferenceStorage();
            fragment.analyticsManager = analyticsManager();
        }

        @Override
        public void inject(NewsFragment fragment) {
            // NewsFragment gets a fresh ConfigUtils but shares preferences and analytics. Its
            // first injection may also create the api and config chain.
            fragment.configUtils = configUtils();
            fragment.preferenceStorage = preferenceStorage();
            fragment.analyticsManager = analyticsManager();
        }

        @Override
        public void inject(OnBoardingAlertFragment unsafeCastedTempFragment) {
        }

        @Override
        public void inject(PlayerFragment unsafeCastedTempFragment) {
            // Every PlayerFragment receives the one VideoProcessorRepository held by the outer
            // component.
            unsafeCastedTempFragment.repository = videoProcessorRepository();
        }
    }

    /**
     * No view or view-with-fragment bindings exist, so both components are empty implementations.
     */
    final class ViewCImpl implements ViewComponent, GeneratedComponent {
    }

    final class ViewWithFragmentCImpl implements ViewWithFragmentComponent, GeneratedComponent {
    }

    final class ViewModelCImpl implements ViewModelComponent, GeneratedComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint {
        @Override
        public Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
            // Builds a fresh map of providers on each call, and a provider runs only when its view
            // model is requested. Most of them wrap the shared ApiClient in a new NewsRepository
            // or WatchRepository. For example, LatestViewModel gets a new NewsRepository, a new
            // ConfigUtils and the mapper from ArticleMapperProvider.
            Map<Class<?>, Provider<ViewModel>> map = new HashMap<>();
            map.put(ArticleDetailViewModel.class, () -> new ArticleDetailViewModel(new NewsRepository(apiClient()), ArticleMapperProvider.INSTANCE.getArticleMapper()));
            // GalleryViewModel takes no arguments, so its constructor reference serves as the
            // provider.
            map.put(GalleryViewModel.class, GalleryViewModel::new);
            map.put(LatestViewModel.class, () -> new LatestViewModel(new NewsRepository(apiClient()), configUtils(), ArticleMapperProvider.INSTANCE.getArticleMapper()));
            // Every LiveViewModel shares the one WatchScheduleDaemon.
            map.put(LiveViewModel.class, () -> new LiveViewModel(watchScheduleDaemon()));
            map.put(LocationViewModel.class, () -> new LocationViewModel(context, preferenceStorage(), analyticsManager(), apiClient()));
            map.put(TopNewsViewModel.class, () -> new TopNewsViewModel(new NewsRepository(apiClient()), ArticleMapperProvider.INSTANCE.getArticleMapper()));
            map.put(VideoHubViewModel.class, () -> new VideoHubViewModel(new NewsRepository(apiClient()), ArticleMapperProvider.INSTANCE.getArticleMapper()));
            map.put(WatchViewModel.class, () -> new WatchViewModel(new WatchRepository(apiClient()), configUtils()));
            return map;
        }

        @Override
        public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
            // No view model here uses assisted injection, so this map is empty.
            return Collections.emptyMap();
        }
    }

    final class ServiceCImpl implements ServiceComponent, GeneratedComponent, NewsWidgetRemoteViewsService_GeneratedInjector,
            OngoingNotificationJobService_GeneratedInjector {
        @Override
        public void inject(NewsWidgetRemoteViewsService service) {
            // Each widget service injection gets its own ConfigUtils and NewsRepository; only the
            // ApiClient beneath them is shared.
            service.configUtils = configUtils();
            service.newsRepository = new NewsRepository(apiClient());
        }

        @Override
        public void inject(OngoingNotificationJobService service) {
            service.preferenceStorage = preferenceStorage();
        }
    }
}
