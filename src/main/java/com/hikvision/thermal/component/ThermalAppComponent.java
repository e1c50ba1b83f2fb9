/*
 * Wires the app's object graph with Dagger providers. The builder takes an Application, and the
 * top-level component creates shared services plus a map from view model class to the provider
 * that makes it. Control starts at inject(ThermalApp), which hands the app an activity injector.
 * That injector makes a MainActivitySubcomponent, whose inject installs a fragment injector on
 * MainActivity; each fragment subcomponent installs one on its fragment in the same way. Every
 * level reads the same outer fields, so the services wrapped in DoubleCheck are built once per
 * component and shared by the activity and all its fragments.
 */
package com.hikvision.thermal.component;

import android.app.Activity;
import android.app.Application;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import com.hikvision.thermal.ThermalApp;
import com.hikvision.thermal.ThermalAppActivityHelper;
import com.hikvision.thermal.component.AboutFragmentComponent.AboutFragmentComponentFactory;
import com.hikvision.thermal.data.search.SearchDeviceRepository;
import com.hikvision.thermal.data.search.SearchDeviceRepository_Factory;
import com.hikvision.thermal.presentation.MainActivity;
import com.hikvision.thermal.presentation.MainActivityMembersInjector;
import com.hikvision.thermal.presentation.MainFragment;
import com.hikvision.thermal.presentation.MainFragmentMembersInjector;
import com.hikvision.thermal.presentation.SplashFragment;
import com.hikvision.thermal.presentation.SplashFragmentMembersInjector;
import com.hikvision.thermal.presentation.login.BaselineViewModel;
import com.hikvision.thermal.presentation.login.GuideFragment;
import com.hikvision.thermal.presentation.login.GuideFragmentMembersInjector;
import com.hikvision.thermal.presentation.login.LoginPresenterFactory;
import com.hikvision.thermal.presentation.login.ManualLoginFragment;
import com.hikvision.thermal.presentation.login.ManualLoginFragmentMembersInjector;
import com.hikvision.thermal.presentation.login.active.ActiveFragment;
import com.hikvision.thermal.presentation.login.active.ActiveFragmentMembersInjector;
import com.hikvision.thermal.presentation.searchandlogin.ActiveDeviceViewModel;
import com.hikvision.thermal.presentation.searchandlogin.DeviceLoginViewModel;
import com.hikvision.thermal.presentation.searchandlogin.SearchAndLoginFragment;
import com.hikvision.thermal.presentation.searchandlogin.SearchAndLoginFragmentMembersInjector;
import com.hikvision.thermal.presentation.searchandlogin.SearchAndLoginViewModelFactory;
import com.hikvision.thermal.presentation.searchandlogin.LoginViewModelFactory;
import com.hikvision.thermal.presentation.searchandlogin.SearchViewModel;
import com.hikvision.thermal.presentation.searchandlogin.SearchDeviceViewModelFactory;
import com.hikvision.thermal.presentation.setting.AboutFragment;
import com.hikvision.thermal.presentation.setting.AboutFragmentMembersInjector;
import com.hikvision.thermal.presentation.setting.AboutViewModel;
import com.hikvision.thermal.presentation.setting.FeedbackEnglishFacebookFragment;
import com.hikvision.thermal.presentation.setting.FeedbackEnglishFragment;
import com.hikvision.thermal.presentation.setting.FeedbackEnglishFragmentMembersInjector;
import com.hikvision.thermal.presentation.setting.FeedbackFragment;
import com.hikvision.thermal.presentation.setting.FeedbackViewModel;
import com.hikvision.thermal.presentation.setting.GeneralFragment;
import com.hikvision.thermal.presentation.setting.GeneralFragmentMembersInjector;
import com.hikvision.thermal.presentation.setting.HelpAndFeedbackFragment;
import com.hikvision.thermal.presentation.setting.HelpAndFeedbackFragmentMembersInjector;
import com.hikvision.thermal.presentation.setting.FeedbackViewModelFactory;
import com.hikvision.thermal.presentation.setting.NetWebViewFragment;
import com.hikvision.thermal.presentation.setting.NetWebViewFragmentMembersInjector;
import com.hikvision.thermal.presentation.setting.GeneralViewModelFactory;
import com.hikvision.thermal.presentation.setting.SettingFragment;
import com.hikvision.thermal.presentation.setting.SettingFragmentMembersInjector;
import com.hikvision.thermal.presentation.setting.SettingViewModel;
import com.hikvision.thermal.presentation.setting.SettingViewModelFactory;
import com.hikvision.thermal.presentation.setting.StorageFragment;
import com.hikvision.thermal.presentation.setting.StorageFragmentMembersInjector;
import com.hikvision.thermal.presentation.setting.StorageViewModel;
import com.hikvision.thermal.presentation.setting.StorageViewModelFactory;
import com.hikvision.thermal.presentation.setting.SupportFragment;
import com.hikvision.thermal.presentation.setting.SupportFragmentMembersInjector;
import com.hikvision.thermal.presentation.setting.h3.ApplicationViewModelFactory;
import com.hikvision.thermal.presentation.splashguide.UserGuideFragment;
import com.hikvision.thermal.presentation.splashguide.UserGuideFragmentMembersInjector;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import hik.common.yyrj.businesscommon.SadpDeviceStore;
import hik.common.yyrj.businesscommon.login.LoginRepository;
import hik.common.yyrj.businesscommon.login.deviceability.DeviceAbilityRepo;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.Executor;

import javax.inject.Provider;

/**
 * Only the nested Builder can construct this, since the constructor is private. All setup runs
 * once in initialize during construction.
 */
public final class ThermalAppComponent implements ThermalComponent {
  /**
   * Wrapped in DoubleCheck, so the first get() builds the Executor and every later get() on this
   * component returns that same instance. Three repository providers below are created from it.
   */
  private Provider<Executor> executor;

  /**
   * Not wrapped in DoubleCheck, so this component does not cache the repository itself. It feeds
   * only the SearchViewModel provider.
   */
  private Provider<SearchDeviceRepository> searchDeviceRepository;

  /**
   * Returns the Application given to the builder. The four settings-area view model providers are
   * built from it.
   */
  private Provider<Application> application;

  /**
   * Cached with DoubleCheck and passed both to several fragments directly and to two view model
   * providers, so all of them share one SadpDeviceStore per component.
   */
  private Provider<SadpDeviceStore> businessCommonProvider;

  /**
   * Backs the SearchViewModel entry in the view model map. This component adds no caching on top
   * of the factory.
   */
  private Provider<SearchViewModel> searchAndLoginViewModelProvider;

  /**
   * Cached with DoubleCheck and read by both the DeviceLoginViewModel and ActiveDeviceViewModel
   * providers, so both see one LoginRepository.
   */
  private Provider<LoginRepository> loginRepository;

  /**
   * Cached with DoubleCheck, built from appModuleParam and the executor, and read only by the
   * DeviceLoginViewModel provider.
   */
  private Provider<DeviceAbilityRepo> deviceAbilityRepo;

  /**
   * Needs loginRepository, deviceAbilityRepo and businessCommonProvider, which is why those three
   * are assigned before it in initialize.
   */
  private Provider<DeviceLoginViewModel> searchAndLoginPresenterProvider;

  /**
   * Backs the ActiveDeviceViewModel map entry and reads only loginRepository.
   */
  private Provider<ActiveDeviceViewModel> searchPresenterProvider;

  /**
   * Holds the provider for the SettingViewModel from the setting package. That class is a separate
   * map key from the h3 SettingViewModel held in settingViewModelProvider.
   */
  private Provider<SettingViewModel> aboutFragmentProvider;

  private Provider<FeedbackViewModel> netWebViewProvider;

  private Provider<AboutViewModel> settingProvider;

  /**
   * Written fully qualified because the imported name SettingViewModel already refers to the other
   * class of that name.
   */
  private Provider<com.hikvision.thermal.presentation.setting.h3.SettingViewModel> settingViewModelProvider;

  /**
   * Returns a new MainActivitySubcomponentFactory on every get(). It is the value of the only
   * entry in the activity injector map.
   */
  private Provider<MainActivityInjector.Builder> mainActivitySubcomponentFactory;

  /**
   * Maps each view model class to the provider that creates it. It is read only by the
   * ViewModelFactoryFactory call that builds viewModelFactory.
   */
  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelProviderMap;

  /**
   * Cached with DoubleCheck, so MainActivity and every fragment that is given a view model factory
   * receive the same ThermalViewModelFactory from one component.
   */
  private Provider<ThermalViewModelFactory> viewModelFactory;

  /**
   * Private so that construction always goes through Builder, which has already checked that an
   * Application was set.
   */
  private ThermalAppComponent(AppModule appModuleParam, Application applicationParam) {
    initialize(appModuleParam, applicationParam);
  }

  /**
   * Returns a fresh builder on each call. Every build() on it yields an independent component with
   * its own cached services.
   */
  public static ThermalComponent.Builder builder() {
    return new Builder();
  }

  /**
   * The suppression covers the raw Provider casts used when filling the view model map. Order
   * matters here: each create call receives the current value of the fields it reads. So executor
   * must come before the repositories, and the two repositories and the store before the
   * DeviceLoginViewModel provider. Application must come before the four settings providers, and
   * the map before viewModelFactory. Moving a line earlier would pass null in place of a provider.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final AppModule appModuleParam, final Application applicationParam) {
    // An anonymous provider, so each lookup by the activity injector gets a new factory. It
    // touches outer fields only when a subcomponent injects, which happens after initialize has
    // finished.
    this.mainActivitySubcomponentFactory = new Provider<MainActivityInjector.Builder>() {
      @Override
      public MainActivityInjector.Builder get() {
        return new MainActivitySubcomponentFactory();
      }
    };
    // Built first because searchDeviceRepository, loginRepository and deviceAbilityRepo all take
    // the executor provider.
    this.executor = DoubleCheck.provider(ExecutorFactory.create(appModuleParam));
    // Is given the cached executor provider rather than a new one, so the executor it sees is the
    // component-wide instance.
    this.searchDeviceRepository = SearchDeviceRepository_Factory.create(executor);
    this.searchAndLoginViewModelProvider = SearchDeviceViewModelFactory.create(searchDeviceRepository);
    // Shared by two view model providers below; DoubleCheck makes both receive the same
    // LoginRepository.
    this.loginRepository = DoubleCheck.provider(LoginRepositoryFactory.create(appModuleParam, executor));
    this.deviceAbilityRepo = DoubleCheck.provider(DeviceAbilityRepoFactory.create(appModuleParam, executor));
    this.businessCommonProvider = DoubleCheck.provider(CommonServiceFactory.create(appModuleParam));
    // All three inputs are cached, so every DeviceLoginViewModel created through this provider
    // works with the same repositories and store.
    this.searchAndLoginPresenterProvider = SearchAndLoginViewModelFactory.create(loginRepository, deviceAbilityRepo, businessCommonProvider);
    this.searchPresenterProvider = LoginViewModelFactory.create(loginRepository);
    // InstanceFactory returns the same Application object on every get(). The settings providers
    // below read it, so it must be assigned before them.
    this.application = InstanceFactory.create(applicationParam);
    this.aboutFragmentProvider = GeneralViewModelFactory.create(application, businessCommonProvider);
    // This provider, the two beside it and the h3 provider take only the Application.
    this.netWebViewProvider = FeedbackViewModelFactory.create(application);
    this.settingProvider = SettingViewModelFactory.create(application);
    this.settingViewModelProvider = ApplicationViewModelFactory.create(application);
    // Sized for nine entries, one per call to put. Adding or removing a view model means changing
    // both the count and the chain. BaselineViewModel and StorageViewModel get their factories
    // inline because nothing else in this component shares them.
    this.viewModelProviderMap = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(9).put(SearchViewModel.class, (Provider) searchAndLoginViewModelProvider).put(BaselineViewModel.class, (Provider) LoginPresenterFactory.create()).put(DeviceLoginViewModel.class, (Provider) searchAndLoginPresenterProvider).put(ActiveDeviceViewModel.class, (Provider) searchPresenterProvider).put(SettingViewModel.class, (Provider) aboutFragmentProvider).put(FeedbackViewModel.class, (Provider) netWebViewProvider).put(AboutViewModel.class, (Provider) settingProvider).put(StorageViewModel.class, (Provider) StorageViewModelFactory.getInstance()).put(com.hikvision.thermal.presentation.setting.h3.SettingViewModel.class, (Provider) settingViewModelProvider).build();
    // Built last because it reads viewModelProviderMap. DoubleCheck creates the factory and its
    // map on first use and then reuses them. Example: injecting MainActivity and then MainFragment
    // calls viewModelFactory.get() twice and hands both the same object.
    this.viewModelFactory = DoubleCheck.provider(ViewModelFactoryFactory.create(viewModelProviderMap));
  }

  /**
   * Passes the app a newly built activity injector through ThermalAppActivityHelper and returns
   * the same app instance; no other member is set.
   */
  private ThermalApp injectThermalApp(ThermalApp instance) {
    ThermalAppActivityHelper.setActivityCallback(instance, activityInjector());
    return instance;
  }

  /**
   * Only class-keyed factories are supplied, and the string-keyed map is empty. With one entry,
   * the dispatcher has a factory for MainActivity and none for any other activity class.
   */
  private DispatchingAndroidInjector<Activity> activityInjector() {
    return DispatchingAndroidInjector_Factory.newInstance(mainActivityInjectorMap(), Collections.emptyMap());
  }

  /**
   * Keyed by MainActivity.class. The value is the provider itself, not a factory, so the
   * dispatcher obtains a fresh factory from it when it injects.
   */
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mainActivityInjectorMap() {
    return Collections.<Class<?>, Provider<AndroidInjector.Factory<?>>>singletonMap(MainActivity.class, (Provider) mainActivitySubcomponentFactory);
  }

  @Override
  public void inject(ThermalApp app) {
    injectThermalApp(app);
  }

  /**
   * Builds one MainActivitySubcomponent per activity instance; the activity is checked with
   * Preconditions.checkNotNull before use.
   */
  private final class MainActivitySubcomponentFactory implements MainActivityInjector.Builder {
    @Override
    public MainActivityInjector create(MainActivity arg) {
      Preconditions.checkNotNull(arg);
      // Each call yields a new subcomponent, so two MainActivity instances never share fragment
      // factory providers.
      return new MainActivitySubcomponent(arg);
    }
  }

  /**
   * One instance per create call on MainActivitySubcomponentFactory. It reaches the outer
   * component's cached services through the enclosing instance, so its fragments share the
   * activity's viewModelFactory and businessCommonProvider.
   */
  private final class MainActivitySubcomponent implements MainActivityInjector {
    /**
     * Each field below holds a provider that returns a new factory on every get(). injectorMap()
     * keys these fields by fragment class.
     */
    private Provider<MainFragmentComponent.Builder> mainFragmentSubcomponentFactory;

    private Provider<GuideFragmentComponent.Builder> guideFragmentSubcomponentFactory;

    private Provider<SearchAndLoginFragmentComponent.Builder> searchAndLoginFragmentSubcomponentFactory;

    private Provider<ActiveFragmentComponent.Builder> activeFragmentSubcomponentFactory;

    private Provider<ManualLoginFragmentComponent.Builder> manualLoginFragmentSubcomponentFactory;

    private Provider<SettingFragmentComponent.Builder> settingFragmentSubcomponentFactory;

    private Provider<GeneralFragmentComponent.Builder> generalFragmentSubcomponentFactory;

    private Provider<NetWebViewFragmentComponent.Builder> netWebViewFragmentSubcomponentFactory;

    private Provider<SupportFragmentComponent.Builder> supportFragmentSubcomponentFactory;

    private Provider<HelpAndFeedbackFragmentComponent.Builder> helpAndFeedbackFragmentSubcomponentFactory;

    private Provider<FeedbackFragmentComponent.Builder> feedbackFragmentSubcomponentFactory;

    private Provider<FeedbackEnglishFacebookFragmentComponent.Builder> feedbackEnglishFacebookFragmentSubcomponentFactory;

    private Provider<FeedbackEnglishFragmentComponent.Builder> feedbackEnglishFragmentSubcomponentFactory;

    /**
     * Typed by AboutFragmentComponentFactory from AboutFragmentComponent rather than a Builder,
     * matching the interface AboutFragmentSubcomponentFactory implements.
     */
    private Provider<AboutFragmentComponentFactory> aboutFragmentSubcomponentFactory;

    private Provider<StorageFragmentComponent.Builder> storageFragmentSubcomponentFactory;

    private Provider<SplashFragmentComponent.Builder> splashFragmentSubcomponentFactory;

    private Provider<UserGuideFragmentComponent.Builder> userGuideFragmentSubcomponentFactory;

    /**
     * The activity argument is accepted but not stored; injection uses the instance given to inject
     * instead.
     */
    private MainActivitySubcomponent(MainActivity arg) {
      initialize(arg);
    }

    /**
     * None of these anonymous providers reads another field when assigned, and each creates a
     * stateless factory per get(), so the order of the assignments below does not matter.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final MainActivity arg) {
      this.mainFragmentSubcomponentFactory = new Provider<MainFragmentComponent.Builder>() {
        @Override
        public MainFragmentComponent.Builder get() {
          return new MainFragmentSubcomponentFactory();
        }
      };
      this.guideFragmentSubcomponentFactory = new Provider<GuideFragmentComponent.Builder>() {
        @Override
        public GuideFragmentComponent.Builder get() {
          return new GuideFragmentSubcomponentFactory();
        }
      };
      this.searchAndLoginFragmentSubcomponentFactory = new Provider<SearchAndLoginFragmentComponent.Builder>() {
        @Override
        public SearchAndLoginFragmentComponent.Builder get() {
          return new SearchAndLoginFragmentSubcomponentFactory();
        }
      };
      this.activeFragmentSubcomponentFactory = new Provider<ActiveFragmentComponent.Builder>() {
        @Override
        public ActiveFragmentComponent.Builder get() {
          return new ActiveFragmentSubcomponentFactory();
        }
      };
      this.manualLoginFragmentSubcomponentFactory = new Provider<ManualLoginFragmentComponent.Builder>() {
        @Override
        public ManualLoginFragmentComponent.Builder get() {
          return new ManualLoginFragmentSubcomponentFactory();
        }
      };
      this.settingFragmentSubcomponentFactory = new Provider<SettingFragmentComponent.Builder>() {
        @Override
        public SettingFragmentComponent.Builder get() {
          return new SettingFragmentSubcomponentFactory();
        }
      };
      this.generalFragmentSubcomponentFactory = new Provider<GeneralFragmentComponent.Builder>() {
        @Override
        public GeneralFragmentComponent.Builder get() {
          return new GeneralFragmentSubcomponentFactory();
        }
      };
      this.netWebViewFragmentSubcomponentFactory = new Provider<NetWebViewFragmentComponent.Builder>() {
        @Override
        public NetWebViewFragmentComponent.Builder get() {
          return new NetWebViewFragmentSubcomponentFactory();
        }
      };
      this.supportFragmentSubcomponentFactory = new Provider<SupportFragmentComponent.Builder>() {
        @Override
        public SupportFragmentComponent.Builder get() {
          return new SupportFragmentSubcomponentFactory();
        }
      };
      this.helpAndFeedbackFragmentSubcomponentFactory = new Provider<HelpAndFeedbackFragmentComponent.Builder>() {
        @Override
        public HelpAndFeedbackFragmentComponent.Builder get() {
          return new HelpAndFeedbackFragmentSubcomponentFactory();
        }
      };
      this.feedbackFragmentSubcomponentFactory = new Provider<FeedbackFragmentComponent.Builder>() {
        @Override
        public FeedbackFragmentComponent.Builder get() {
          return new FeedbackFragmentSubcomponentFactory();
        }
      };
      this.feedbackEnglishFacebookFragmentSubcomponentFactory = new Provider<FeedbackEnglishFacebookFragmentComponent.Builder>() {
        @Override
        public FeedbackEnglishFacebookFragmentComponent.Builder get() {
          return new FeedbackEnglishFacebookFragmentSubcomponentFactory();
        }
      };
      this.feedbackEnglishFragmentSubcomponentFactory = new Provider<FeedbackEnglishFragmentComponent.Builder>() {
        @Override
        public FeedbackEnglishFragmentComponent.Builder get() {
          return new FeedbackEnglishFragmentSubcomponentFactory();
        }
      };
      // The one provider typed by AboutFragmentComponentFactory; it makes a new
      // AboutFragmentSubcomponentFactory per get().
      this.aboutFragmentSubcomponentFactory = new Provider<AboutFragmentComponentFactory>() {
        @Override
        public AboutFragmentComponentFactory get() {
          return new AboutFragmentSubcomponentFactory();
        }
      };
      this.storageFragmentSubcomponentFactory = new Provider<StorageFragmentComponent.Builder>() {
        @Override
        public StorageFragmentComponent.Builder get() {
          return new StorageFragmentSubcomponentFactory();
        }
      };
      this.splashFragmentSubcomponentFactory = new Provider<SplashFragmentComponent.Builder>() {
        @Override
        public SplashFragmentComponent.Builder get() {
          return new SplashFragmentSubcomponentFactory();
        }
      };
      this.userGuideFragmentSubcomponentFactory = new Provider<UserGuideFragmentComponent.Builder>() {
        @Override
        public UserGuideFragmentComponent.Builder get() {
          return new UserGuideFragmentSubcomponentFactory();
        }
      };
    }

    /**
     * Sets both members on the passed instance and returns it unchanged. supportFragmentInjector()
     * builds a new dispatcher for each injection, while the view model factory is the shared
     * cached one.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, supportFragmentInjector());
      MainActivityMembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
      return instance;
    }

    // Injector for androidx fragments
    private DispatchingAndroidInjector<Object> supportFragmentInjector() {
      // Each call builds a new injector over a new injectorMap(). The string-keyed map is empty,
      // so lookups go by class only.
      return DispatchingAndroidInjector_Factory.newInstance(injectorMap(), Collections.emptyMap());
    }

    // Injector for framework fragments
    private DispatchingAndroidInjector<android.app.Fragment> fragmentInjector() {
      return DispatchingAndroidInjector_Factory.newInstance(injectorMap(), Collections.emptyMap());
    }

    /**
     * Sized for 18 entries: MainActivity plus 17 fragment classes. The count must track the chain
     * of put calls. Each call builds a new map, so edits to one map do not affect another.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectorMap() {
      // MainActivity also appears here, keyed to the outer mainActivitySubcomponentFactory, so
      // this injector covers that activity class as well as the seventeen fragment classes.
      return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(18).put(MainActivity.class, (Provider) mainActivitySubcomponentFactory).put(MainFragment.class, (Provider) mainFragmentSubcomponentFactory).put(GuideFragment.class, (Provider) guideFragmentSubcomponentFactory).put(SearchAndLoginFragment.class, (Provider) searchAndLoginFragmentSubcomponentFactory).put(ActiveFragment.class, (Provider) activeFragmentSubcomponentFactory).put(ManualLoginFragment.class, (Provider) manualLoginFragmentSubcomponentFactory).put(SettingFragment.class, (Provider) settingFragmentSubcomponentFactory).put(GeneralFragment.class, (Provider) generalFragmentSubcomponentFactory).put(NetWebViewFragment.class, (Provider) netWebViewFragmentSubcomponentFactory).put(SupportFragment.class, (Provider) supportFragmentSubcomponentFactory).put(HelpAndFeedbackFragment.class, (Provider) helpAndFeedbackFragmentSubcomponentFactory).put(FeedbackFragment.class, (Provider) feedbackFragmentSubcomponentFactory).put(FeedbackEnglishFacebookFragment.class, (Provider) feedbackEnglishFacebookFragmentSubcomponentFactory).put(FeedbackEnglishFragment.class, (Provider) feedbackEnglishFragmentSubcomponentFactory).put(AboutFragment.class, (Provider) aboutFragmentSubcomponentFactory).put(StorageFragment.class, (Provider) storageFragmentSubcomponentFactory).put(SplashFragment.class, (Provider) splashFragmentSubcomponentFactory).put(UserGuideFragment.class, (Provider) userGuideFragmentSubcomponentFactory).build();
    }

    @Override
    public void inject(MainActivity arg) {
      injectMainActivity(arg);
    }

    /**
     * The pattern here repeats for every fragment below: the factory checks the fragment with
     * Preconditions.checkNotNull, and the subcomponent ignores its constructor argument and injects
     * only in inject.
     */
    private final class MainFragmentSubcomponentFactory implements MainFragmentComponent.Builder {
      @Override
      public MainFragmentComponent create(MainFragment arg) {
        Preconditions.checkNotNull(arg);
        return new MainFragmentSubcomponent(arg);
      }
    }

    private final class MainFragmentSubcomponent implements MainFragmentComponent {
      private MainFragmentSubcomponent(MainFragment arg) {
      }

      /**
       * Gives MainFragment the fragment injector, the shared view model factory and the shared
       * SadpDeviceStore. The last two are cached, so repeated injections receive the same objects.
       */
      private MainFragment injectMainFragment(MainFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, supportFragmentInjector());
        MainFragmentMembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
        MainFragmentMembersInjector.injectBusinessCommon(instance, businessCommonProvider.get());
        return instance;
      }

      @Override
      public void inject(MainFragment arg) {
        injectMainFragment(arg);
      }
    }

    private final class GuideFragmentSubcomponentFactory implements GuideFragmentComponent.Builder {
      @Override
      public GuideFragmentComponent create(GuideFragment arg) {
        Preconditions.checkNotNull(arg);
        return new GuideFragmentSubcomponent(arg);
      }
    }

    private final class GuideFragmentSubcomponent implements GuideFragmentComponent {
      private GuideFragmentSubcomponent(GuideFragment arg) {
      }

      /**
       * Sets the same three kinds of member as MainFragment, with the device store set before the
       * view model factory.
       */
      private GuideFragment injectGuideFragment(GuideFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, supportFragmentInjector());
        GuideFragmentMembersInjector.injectBusinessCommon(instance, businessCommonProvider.get());
        GuideFragmentMembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
        return instance;
      }

      @Override
      public void inject(GuideFragment arg) {
        injectGuideFragment(arg);
      }
    }

    private final class SearchAndLoginFragmentSubcomponentFactory implements SearchAndLoginFragmentComponent.Builder {
      @Override
      public SearchAndLoginFragmentComponent create(SearchAndLoginFragment arg) {
        Preconditions.checkNotNull(arg);
        return new SearchAndLoginFragmentSubcomponent(arg);
      }
    }

    private final class SearchAndLoginFragmentSubcomponent implements SearchAndLoginFragmentComponent {
      private SearchAndLoginFragmentSubcomponent(SearchAndLoginFragment arg) {
      }

      /**
       * The SadpDeviceStore goes through injectCommonService here rather than
       * injectBusinessCommon. It is the same cached store either way.
       */
      private SearchAndLoginFragment injectSearchAndLoginFragment(SearchAndLoginFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, supportFragmentInjector());
        SearchAndLoginFragmentMembersInjector.injectCommonService(instance, businessCommonProvider.get());
        SearchAndLoginFragmentMembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
        return instance;
      }

      @Override
      public void inject(SearchAndLoginFragment arg) {
        injectSearchAndLoginFragment(arg);
      }
    }

    private final class ActiveFragmentSubcomponentFactory implements ActiveFragmentComponent.Builder {
      @Override
      public ActiveFragmentComponent create(ActiveFragment arg) {
        Preconditions.checkNotNull(arg);
        return new ActiveFragmentSubcomponent(arg);
      }
    }

    private final class ActiveFragmentSubcomponent implements ActiveFragmentComponent {
      private ActiveFragmentSubcomponent(ActiveFragment arg) {
      }

      /**
       * Receives only the fragment injector and the view model factory; no device store is set on
       * this fragment.
       */
      private ActiveFragment injectActiveFragment(ActiveFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, supportFragmentInjector());
        ActiveFragmentMembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
        return instance;
      }

      @Override
      public void inject(ActiveFragment arg) {
        injectActiveFragment(arg);
      }
    }

    private final class ManualLoginFragmentSubcomponentFactory implements ManualLoginFragmentComponent.Builder {
      @Override
      public ManualLoginFragmentComponent create(ManualLoginFragment arg) {
        Preconditions.checkNotNull(arg);
        return new ManualLoginFragmentSubcomponent(arg);
      }
    }

    private final class ManualLoginFragmentSubcomponent implements ManualLoginFragmentComponent {
      private ManualLoginFragmentSubcomponent(ManualLoginFragment arg) {
      }

      /**
       * Same members as MainFragment: fragment injector, cached view model factory, then the
       * cached device store.
       */
      private ManualLoginFragment injectManualLoginFragment(ManualLoginFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, supportFragmentInjector());
        ManualLoginFragmentMembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
        ManualLoginFragmentMembersInjector.injectBusinessCommon(instance, businessCommonProvider.get());
        return instance;
      }

      @Override
      public void inject(ManualLoginFragment arg) {
        injectManualLoginFragment(arg);
      }
    }

    private final class SettingFragmentSubcomponentFactory implements SettingFragmentComponent.Builder {
      @Override
      public SettingFragmentComponent create(SettingFragment arg) {
        Preconditions.checkNotNull(arg);
        return new SettingFragmentSubcomponent(arg);
      }
    }

    private final class SettingFragmentSubcomponent implements SettingFragmentComponent {
      private SettingFragmentSubcomponent(SettingFragment arg) {
      }

      /**
       * Only the fragment injector and the shared view model factory are set. GeneralFragment and
       * the three fragments after it follow the same two steps.
       */
      private SettingFragment injectSettingFragment(SettingFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, supportFragmentInjector());
        SettingFragmentMembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
        return instance;
      }

      @Override
      public void inject(SettingFragment arg) {
        injectSettingFragment(arg);
      }
    }

    private final class GeneralFragmentSubcomponentFactory implements GeneralFragmentComponent.Builder {
      @Override
      public GeneralFragmentComponent create(GeneralFragment arg) {
        Preconditions.checkNotNull(arg);
        return new GeneralFragmentSubcomponent(arg);
      }
    }

    private final class GeneralFragmentSubcomponent implements GeneralFragmentComponent {
      private GeneralFragmentSubcomponent(GeneralFragment arg) {
      }

      private GeneralFragment injectGeneralFragment(GeneralFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, supportFragmentInjector());
        GeneralFragmentMembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
        return instance;
      }

      @Override
      public void inject(GeneralFragment arg) {
        injectGeneralFragment(arg);
      }
    }

    private final class NetWebViewFragmentSubcomponentFactory implements NetWebViewFragmentComponent.Builder {
      @Override
      public NetWebViewFragmentComponent create(NetWebViewFragment arg) {
        Preconditions.checkNotNull(arg);
        return new NetWebViewFragmentSubcomponent(arg);
      }
    }

    private final class NetWebViewFragmentSubcomponent implements NetWebViewFragmentComponent {
      private NetWebViewFragmentSubcomponent(NetWebViewFragment arg) {
      }

      private NetWebViewFragment injectNetWebViewFragment(NetWebViewFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, supportFragmentInjector());
        NetWebViewFragmentMembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
        return instance;
      }

      @Override
      public void inject(NetWebViewFragment arg) {
        injectNetWebViewFragment(arg);
      }
    }

    private final class SupportFragmentSubcomponentFactory implements SupportFragmentComponent.Builder {
      @Override
      public SupportFragmentComponent create(SupportFragment arg) {
        Preconditions.checkNotNull(arg);
        return new SupportFragmentSubcomponent(arg);
      }
    }

    private final class SupportFragmentSubcomponent implements SupportFragmentComponent {
      private SupportFragmentSubcomponent(SupportFragment arg) {
      }

      private SupportFragment injectSupportFragment(SupportFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, supportFragmentInjector());
        SupportFragmentMembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
        return instance;
      }

      @Override
      public void inject(SupportFragment arg) {
        injectSupportFragment(arg);
      }
    }

    private final class HelpAndFeedbackFragmentSubcomponentFactory implements HelpAndFeedbackFragmentComponent.Builder {
      @Override
      public HelpAndFeedbackFragmentComponent create(HelpAndFeedbackFragment arg) {
        Preconditions.checkNotNull(arg);
        return new HelpAndFeedbackFragmentSubcomponent(arg);
      }
    }

    private final class HelpAndFeedbackFragmentSubcomponent implements HelpAndFeedbackFragmentComponent {
      private HelpAndFeedbackFragmentSubcomponent(HelpAndFeedbackFragment arg) {
      }

      private HelpAndFeedbackFragment injectHelpAndFeedbackFragment(HelpAndFeedbackFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, supportFragmentInjector());
        HelpAndFeedbackFragmentMembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
        return instance;
      }

      @Override
      public void inject(HelpAndFeedbackFragment arg) {
        injectHelpAndFeedbackFragment(arg);
      }
    }

    private final class FeedbackFragmentSubcomponentFactory implements FeedbackFragmentComponent.Builder {
      @Override
      public FeedbackFragmentComponent create(FeedbackFragment arg) {
        Preconditions.checkNotNull(arg);
        return new FeedbackFragmentSubcomponent(arg);
      }
    }

    private final class FeedbackFragmentSubcomponent implements FeedbackFragmentComponent {
      private FeedbackFragmentSubcomponent(FeedbackFragment arg) {
      }

      /**
       * Only the fragment injector is set, so none of the outer component's cached services reach
       * this fragment.
       */
      private FeedbackFragment injectFeedbackFragment(FeedbackFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, supportFragmentInjector());
        return instance;
      }

      @Override
      public void inject(FeedbackFragment arg) {
        injectFeedbackFragment(arg);
      }
    }

    private final class FeedbackEnglishFacebookFragmentSubcomponentFactory implements FeedbackEnglishFacebookFragmentComponent.Builder {
      @Override
      public FeedbackEnglishFacebookFragmentComponent create(FeedbackEnglishFacebookFragment arg) {
        Preconditions.checkNotNull(arg);
        return new FeedbackEnglishFacebookFragmentSubcomponent(arg);
      }
    }

    private final class FeedbackEnglishFacebookFragmentSubcomponent implements FeedbackEnglishFacebookFragmentComponent {
      private FeedbackEnglishFacebookFragmentSubcomponent(FeedbackEnglishFacebookFragment arg) {
      }

      /**
       * As with FeedbackFragment, only the fragment injector is set here.
       */
      private FeedbackEnglishFacebookFragment injectFeedbackEnglishFacebookFragment(FeedbackEnglishFacebookFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, supportFragmentInjector());
        return instance;
      }

      @Override
      public void inject(FeedbackEnglishFacebookFragment arg) {
        injectFeedbackEnglishFacebookFragment(arg);
      }
    }

    private final class FeedbackEnglishFragmentSubcomponentFactory implements FeedbackEnglishFragmentComponent.Builder {
      @Override
      public FeedbackEnglishFragmentComponent create(FeedbackEnglishFragment arg) {
        Preconditions.checkNotNull(arg);
        return new FeedbackEnglishFragmentSubcomponent(arg);
      }
    }

    private final class FeedbackEnglishFragmentSubcomponent implements FeedbackEnglishFragmentComponent {
      private FeedbackEnglishFragmentSubcomponent(FeedbackEnglishFragment arg) {
      }

      /**
       * Unlike the other two feedback fragments, this one also receives the shared view model
       * factory.
       */
      private FeedbackEnglishFragment injectFeedbackEnglishFragment(FeedbackEnglishFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, supportFragmentInjector());
        FeedbackEnglishFragmentMembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
        return instance;
      }

      @Override
      public void inject(FeedbackEnglishFragment arg) {
        injectFeedbackEnglishFragment(arg);
      }
    }

    private final class AboutFragmentSubcomponentFactory implements AboutFragmentComponentFactory {
      @Override
      public AboutFragmentComponent create(AboutFragment arg) {
        Preconditions.checkNotNull(arg);
        return new AboutFragmentSubcomponent(arg);
      }
    }

    private final class AboutFragmentSubcomponent implements AboutFragmentComponent {
      private AboutFragmentSubcomponent(AboutFragment arg) {
      }

      /**
       * The navigator is a new BaselineViewModel made on each injection, not taken from the view
       * model map or any cache. Two AboutFragment instances therefore get separate objects.
       */
      private AboutFragment injectAboutFragment(AboutFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, supportFragmentInjector());
        AboutFragmentMembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
        AboutFragmentMembersInjector.injectNavigator(instance, new BaselineViewModel());
        return instance;
      }

      @Override
      public void inject(AboutFragment arg) {
        injectAboutFragment(arg);
      }
    }

    private final class StorageFragmentSubcomponentFactory implements StorageFragmentComponent.Builder {
      @Override
      public StorageFragmentComponent create(StorageFragment arg) {
        Preconditions.checkNotNull(arg);
        return new StorageFragmentSubcomponent(arg);
      }
    }

    private final class StorageFragmentSubcomponent implements StorageFragmentComponent {
      private StorageFragmentSubcomponent(StorageFragment arg) {
      }

      /**
       * Fragment injector plus the shared view model factory, nothing else.
       */
      private StorageFragment injectStorageFragment(StorageFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, supportFragmentInjector());
        StorageFragmentMembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
        return instance;
      }

      @Override
      public void inject(StorageFragment arg) {
        injectStorageFragment(arg);
      }
    }

    private final class SplashFragmentSubcomponentFactory implements SplashFragmentComponent.Builder {
      @Override
      public SplashFragmentComponent create(SplashFragment arg) {
        Preconditions.checkNotNull(arg);
        return new SplashFragmentSubcomponent(arg);
      }
    }

    private final class SplashFragmentSubcomponent implements SplashFragmentComponent {
      private SplashFragmentSubcomponent(SplashFragment arg) {
      }

      /**
       * The device store is set before the view model factory, as for GuideFragment.
       */
      private SplashFragment injectSplashFragment(SplashFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, supportFragmentInjector());
        SplashFragmentMembersInjector.injectBusinessCommon(instance, businessCommonProvider.get());
        SplashFragmentMembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
        return instance;
      }

      @Override
      public void inject(SplashFragment arg) {
        injectSplashFragment(arg);
      }
    }

    private final class UserGuideFragmentSubcomponentFactory implements UserGuideFragmentComponent.Builder {
      @Override
      public UserGuideFragmentComponent create(UserGuideFragment arg) {
        Preconditions.checkNotNull(arg);
        return new UserGuideFragmentSubcomponent(arg);
      }
    }

    private final class UserGuideFragmentSubcomponent implements UserGuideFragmentComponent {
      private UserGuideFragmentSubcomponent(UserGuideFragment arg) {
      }

      /**
       * Gets the cached device store through injectCommonService but no view model factory.
       */
      private UserGuideFragment injectUserGuideFragment(UserGuideFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, supportFragmentInjector());
        UserGuideFragmentMembersInjector.injectCommonService(instance, businessCommonProvider.get());
        return instance;
      }

      @Override
      public void inject(UserGuideFragment arg) {
        injectUserGuideFragment(arg);
      }
    }
  }

  /**
   * Collects the one required input. build() may be called more than once, and each call produces
   * a separate component with a new AppModule.
   */
  private static final class Builder implements ThermalComponent.Builder {
    /**
     * Stays null until application() is called; build() refuses to proceed while it is null.
     */
    private Application application;

    @Override
    public ThermalComponent build() {
      // checkBuilderRequirement throws IllegalStateException naming Application when application()
      // was never called.
      Preconditions.checkBuilderRequirement(application, Application.class);
      // A fresh AppModule per build means the cached executor, repositories and store of one
      // component are never shared with another.
      return new ThermalAppComponent(new AppModule(), application);
    }

    @Override
    public Builder application(Application arg) {
      // checkNotNull rejects a null argument here, so the failure shows at this call rather than
      // at build(). Returns this so calls can be chained.
      this.application = Preconditions.checkNotNull(arg);
      return this;
    }
  }
}
