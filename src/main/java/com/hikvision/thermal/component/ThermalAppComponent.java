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
import com.hikvision.thermal.presentation.searchandlogin.SearchAndLoginPresenterFactory;
import com.hikvision.thermal.presentation.searchandlogin.SearchPresenterFactory;
import com.hikvision.thermal.presentation.searchandlogin.SearchViewModel;
import com.hikvision.thermal.presentation.searchandlogin.SearchViewModelFactory;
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
import com.hikvision.thermal.presentation.setting.NetWebViewFactory;
import com.hikvision.thermal.presentation.setting.NetWebViewFragment;
import com.hikvision.thermal.presentation.setting.NetWebViewFragmentMembersInjector;
import com.hikvision.thermal.presentation.setting.SettingFactory;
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
import com.hikvision.thermal.presentation.setting.resource.SettingResourceViewModel;
import com.hikvision.thermal.presentation.setting.resource.SettingResourceViewModelFactory;
import com.hikvision.thermal.presentation.splashguide.UserGuideFragment;
import com.hikvision.thermal.presentation.splashguide.UserGuideFragmentMembersInjector;

import hik.common.yyrj.businesscommon.SadpDeviceStore;
import hik.common.yyrj.businesscommon.login.LoginRepository;
import hik.common.yyrj.businesscommon.login.deviceability.DeviceAbilityRepo;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Root object graph for the app. It builds every shared provider once in initialize and hands
 * per-activity and per-fragment injectors out through nested subcomponents that read those
 * providers directly.
 */
public final class ThermalAppComponent implements ThermalComponent {
  /**
   * Each provider field is assigned exactly once in initialize and read afterwards by the nested
   * subcomponents, so none of them may be used before the constructor returns.
   */
  private i.a.a<Executor> executor;

  private i.a.a<SearchDeviceRepository> searchDeviceRepository;

  private i.a.a<Application> application;

  private i.a.a<SadpDeviceStore> businessCommonProvider;

  private i.a.a<SearchViewModel> searchAndLoginViewModelProvider;

  private i.a.a<LoginRepository> loginRepository;

  private i.a.a<DeviceAbilityRepo> deviceAbilityRepo;

  private i.a.a<DeviceLoginViewModel> searchAndLoginPresenterProvider;

  private i.a.a<ActiveDeviceViewModel> searchPresenterProvider;

  private i.a.a<SettingViewModel> aboutFragmentProvider;

  private i.a.a<FeedbackViewModel> netWebViewProvider;

  private i.a.a<AboutViewModel> settingProvider;

  private i.a.a<SettingResourceViewModel> settingViewModelProvider;

  private i.a.a<MainActivityInjector.Builder> mainActivitySubcomponentFactory;

  /**
   * Keyed by view-model class; the lookup key must be the exact class the factory is later asked
   * for, because a subclass or interface will not match an entry.
   */
  private i.a.a<Map<Class<? extends ViewModel>, i.a.a<ViewModel>>> viewModelProviderMap;

  private i.a.a<ThermalViewModelFactory> viewModelFactory;

  /**
   * Private so that instances come only from builder(), which rejects a missing Application first.
   */
  private ThermalAppComponent(AppModule appModuleParam, Application applicationParam) {
    initialize(appModuleParam, applicationParam);
  }

  public static ThermalComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: each create call receives the current value of the fields passed to it, so
   * a field must be assigned before any line that passes it on. Moving a line above its inputs
   * would hand a null along.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final AppModule appModuleParam, final Application applicationParam) {
    // Each get call returns a new MainActivitySubcomponentFactory, so no state carries over
    // between activity injections.
    this.mainActivitySubcomponentFactory = new i.a.a<MainActivityInjector.Builder>() {
      @Override
      public MainActivityInjector.Builder get() {
        return new MainActivitySubcomponentFactory();
      }
    };
    // executor is passed to three factories below, so it has to be set first.
    this.executor = f.b.c_2.a(ExecutorFactory.create(appModuleParam));
    // searchDeviceRepository is not wrapped like executor and loginRepository, so its factory is
    // passed on as it is.
    this.searchDeviceRepository = SearchDeviceRepository_Factory.create(executor);
    this.searchAndLoginViewModelProvider = SearchViewModelFactory.create(searchDeviceRepository);
    this.loginRepository = f.b.c_2.a(LoginRepositoryFactory.create(appModuleParam, executor));
    this.deviceAbilityRepo = f.b.c_2.a(DeviceAbilityRepoFactory.create(appModuleParam, executor));
    this.businessCommonProvider = f.b.c_2.a(CommonServiceFactory.create(appModuleParam));
    // Needs loginRepository, deviceAbilityRepo and businessCommonProvider, which is why those
    // three are built on the lines above.
    this.searchAndLoginPresenterProvider = SearchAndLoginPresenterFactory.create(loginRepository, deviceAbilityRepo, businessCommonProvider);
    this.searchPresenterProvider = SearchPresenterFactory.create(loginRepository);
    // application has to be set before the four settings-related factories that take it.
    this.application = f.b.e_2.a(applicationParam);
    this.aboutFragmentProvider = SettingViewModelFactory.create(application, businessCommonProvider);
    this.netWebViewProvider = NetWebViewFactory.create(application);
    this.settingProvider = SettingFactory.create(application);
    this.settingViewModelProvider = SettingResourceViewModelFactory.create(application);
    // Sized for nine entries, one per call to c. Adding or removing a view model means changing
    // both the count and the chain. BaselineViewModel and StorageViewModel get their factories
    // inline because nothing else in this component shares them.
    this.viewModelProviderMap = f.b.g_2.<Class<? extends ViewModel>, ViewModel>b(9).c(SearchViewModel.class, (i.a.a) searchAndLoginViewModelProvider).c(BaselineViewModel.class, (i.a.a) LoginPresenterFactory.create()).c(DeviceLoginViewModel.class, (i.a.a) searchAndLoginPresenterProvider).c(ActiveDeviceViewModel.class, (i.a.a) searchPresenterProvider).c(SettingViewModel.class, (i.a.a) aboutFragmentProvider).c(FeedbackViewModel.class, (i.a.a) netWebViewProvider).c(AboutViewModel.class, (i.a.a) settingProvider).c(StorageViewModel.class, (i.a.a) StorageViewModelFactory.create()).c(SettingResourceViewModel.class, (i.a.a) settingViewModelProvider).b();
    // Built last because it takes the finished map.
    this.viewModelFactory = f.b.c_2.a(ViewModelFactoryFactory.create(viewModelProviderMap));
  }

  /**
   * Hands the activity injector to the app through the helper; nothing else on ThermalApp is
   * filled in.
   */
  private ThermalApp injectThermalApp(ThermalApp instance) {
    ThermalAppActivityHelper.setActivityCallback(instance, activityInjector());
    return instance;
  }

  /**
   * A new injector is built on each call, and it is backed by a map with a single entry, so only
   * MainActivity can be injected through it. The second map is passed empty.
   */
  private f.a.c_2<Activity> activityInjector() {
    return f.a.d_2.a(mainActivityInjectorMap(), Collections.emptyMap());
  }

  /**
   * The raw cast is needed because the field's declared builder type is narrower than the map's
   * value type.
   */
  private Map<Class<?>, i.a.a<f.a.b_2.a<?>>> mainActivityInjectorMap() {
    return Collections.<Class<?>, i.a.a<f.a.b_2.a<?>>>singletonMap(MainActivity.class, (i.a.a) mainActivitySubcomponentFactory);
  }

  /**
   * Entry point called with the running app instance.
   */
  @Override
  public void inject(ThermalApp app) {
    injectThermalApp(app);
  }

  /**
   * Builds one MainActivitySubcomponent per activity instance; the activity is checked with
   * f.b.h_2.b before use.
   */
  private final class MainActivitySubcomponentFactory implements MainActivityInjector.Builder {
    @Override
    public MainActivityInjector a(MainActivity arg) {
      f.b.h_2.b(arg);
      return new MainActivitySubcomponent(arg);
    }
  }

  /**
   * Per-activity graph. Its fragment factories are inner classes, so they read the shared
   * providers of the enclosing ThermalAppComponent and its own injectors.
   */
  private final class MainActivitySubcomponent implements MainActivityInjector {
    private i.a.a<MainFragmentComponent.Builder> mainFragmentSubcomponentFactory;

    private i.a.a<GuideFragmentComponent.Builder> guideFragmentSubcomponentFactory;

    private i.a.a<SearchAndLoginFragmentComponent.Builder> searchAndLoginFragmentSubcomponentFactory;

    private i.a.a<ActiveFragmentComponent.Builder> activeFragmentSubcomponentFactory;

    private i.a.a<ManualLoginFragmentComponent.Builder> manualLoginFragmentSubcomponentFactory;

    private i.a.a<SettingFragmentComponent.Builder> settingFragmentSubcomponentFactory;

    private i.a.a<GeneralFragmentComponent.Builder> generalFragmentSubcomponentFactory;

    private i.a.a<NetWebViewFragmentComponent.Builder> netWebViewFragmentSubcomponentFactory;

    private i.a.a<SupportFragmentComponent.Builder> supportFragmentSubcomponentFactory;

    private i.a.a<HelpAndFeedbackFragmentComponent.Builder> helpAndFeedbackFragmentSubcomponentFactory;

    private i.a.a<FeedbackFragmentComponent.Builder> feedbackFragmentSubcomponentFactory;

    private i.a.a<FeedbackEnglishFacebookFragmentComponent.Builder> feedbackEnglishFacebookFragmentSubcomponentFactory;

    private i.a.a<FeedbackEnglishFragmentComponent.Builder> feedbackEnglishFragmentSubcomponentFactory;

    private i.a.a<AboutFragmentComponentFactory> aboutFragmentSubcomponentFactory;

    private i.a.a<StorageFragmentComponent.Builder> storageFragmentSubcomponentFactory;

    private i.a.a<SplashFragmentComponent.Builder> splashFragmentSubcomponentFactory;

    private i.a.a<UserGuideFragmentComponent.Builder> userGuideFragmentSubcomponentFactory;

    /**
     * The activity argument is accepted but not stored; injection uses the instance given to a
     * instead.
     */
    private MainActivitySubcomponent(MainActivity arg) {
      initialize(arg);
    }

    /**
     * Each field wraps a get call that creates a new fragment factory, so fragments never share
     * subcomponent state.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final MainActivity arg) {
      this.mainFragmentSubcomponentFactory = new i.a.a<MainFragmentComponent.Builder>() {
        @Override
        public MainFragmentComponent.Builder get() {
          return new MainFragmentSubcomponentFactory();
        }
      };
      this.guideFragmentSubcomponentFactory = new i.a.a<GuideFragmentComponent.Builder>() {
        @Override
        public GuideFragmentComponent.Builder get() {
          return new GuideFragmentSubcomponentFactory();
        }
      };
      this.searchAndLoginFragmentSubcomponentFactory = new i.a.a<SearchAndLoginFragmentComponent.Builder>() {
        @Override
        public SearchAndLoginFragmentComponent.Builder get() {
          return new SearchAndLoginFragmentSubcomponentFactory();
        }
      };
      this.activeFragmentSubcomponentFactory = new i.a.a<ActiveFragmentComponent.Builder>() {
        @Override
        public ActiveFragmentComponent.Builder get() {
          return new ActiveFragmentSubcomponentFactory();
        }
      };
      this.manualLoginFragmentSubcomponentFactory = new i.a.a<ManualLoginFragmentComponent.Builder>() {
        @Override
        public ManualLoginFragmentComponent.Builder get() {
          return new ManualLoginFragmentSubcomponentFactory();
        }
      };
      this.settingFragmentSubcomponentFactory = new i.a.a<SettingFragmentComponent.Builder>() {
        @Override
        public SettingFragmentComponent.Builder get() {
          return new SettingFragmentSubcomponentFactory();
        }
      };
      this.generalFragmentSubcomponentFactory = new i.a.a<GeneralFragmentComponent.Builder>() {
        @Override
        public GeneralFragmentComponent.Builder get() {
          return new GeneralFragmentSubcomponentFactory();
        }
      };
      this.netWebViewFragmentSubcomponentFactory = new i.a.a<NetWebViewFragmentComponent.Builder>() {
        @Override
        public NetWebViewFragmentComponent.Builder get() {
          return new NetWebViewFragmentSubcomponentFactory();
        }
      };
      this.supportFragmentSubcomponentFactory = new i.a.a<SupportFragmentComponent.Builder>() {
        @Override
        public SupportFragmentComponent.Builder get() {
          return new SupportFragmentSubcomponentFactory();
        }
      };
      this.helpAndFeedbackFragmentSubcomponentFactory = new i.a.a<HelpAndFeedbackFragmentComponent.Builder>() {
        @Override
        public HelpAndFeedbackFragmentComponent.Builder get() {
          return new HelpAndFeedbackFragmentSubcomponentFactory();
        }
      };
      this.feedbackFragmentSubcomponentFactory = new i.a.a<FeedbackFragmentComponent.Builder>() {
        @Override
        public FeedbackFragmentComponent.Builder get() {
          return new FeedbackFragmentSubcomponentFactory();
        }
      };
      this.feedbackEnglishFacebookFragmentSubcomponentFactory = new i.a.a<FeedbackEnglishFacebookFragmentComponent.Builder>() {
        @Override
        public FeedbackEnglishFacebookFragmentComponent.Builder get() {
          return new FeedbackEnglishFacebookFragmentSubcomponentFactory();
        }
      };
      this.feedbackEnglishFragmentSubcomponentFactory = new i.a.a<FeedbackEnglishFragmentComponent.Builder>() {
        @Override
        public FeedbackEnglishFragmentComponent.Builder get() {
          return new FeedbackEnglishFragmentSubcomponentFactory();
        }
      };
      // AboutFragment uses AboutFragmentComponentFactory rather than a nested Builder type, but it
      // is wired the same way as the rest.
      this.aboutFragmentSubcomponentFactory = new i.a.a<AboutFragmentComponentFactory>() {
        @Override
        public AboutFragmentComponentFactory get() {
          return new AboutFragmentSubcomponentFactory();
        }
      };
      this.storageFragmentSubcomponentFactory = new i.a.a<StorageFragmentComponent.Builder>() {
        @Override
        public StorageFragmentComponent.Builder get() {
          return new StorageFragmentSubcomponentFactory();
        }
      };
      this.splashFragmentSubcomponentFactory = new i.a.a<SplashFragmentComponent.Builder>() {
        @Override
        public SplashFragmentComponent.Builder get() {
          return new SplashFragmentSubcomponentFactory();
        }
      };
      this.userGuideFragmentSubcomponentFactory = new i.a.a<UserGuideFragmentComponent.Builder>() {
        @Override
        public UserGuideFragmentComponent.Builder get() {
          return new UserGuideFragmentSubcomponentFactory();
        }
      };
    }

    /**
     * Both the androidx and the framework fragment injectors are set before the view-model
     * factory. Each one is built from its own call to injectorMap.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      f.a.f.c_2.b(instance, supportFragmentInjector());
      f.a.f.c_2.a(instance, fragmentInjector());
      // The same viewModelFactory provider is handed to the activity and to the fragments below.
      MainActivityMembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
      return instance;
    }

    // Injector for androidx fragments
    private f.a.c_2<Fragment> supportFragmentInjector() {
      return f.a.d_2.a(injectorMap(), Collections.emptyMap());
    }

    // Injector for framework fragments
    private f.a.c_2<android.app.Fragment> fragmentInjector() {
      return f.a.d_2.a(injectorMap(), Collections.emptyMap());
    }

    /**
     * Sized for 18 entries: MainActivity plus 17 fragment classes. The count must track the chain
     * of c calls. Each call builds a new map, so edits to one map do not affect another.
     */
    private Map<Class<?>, i.a.a<f.a.b_2.a<?>>> injectorMap() {
      return f.b.f_2.<Class<?>, i.a.a<f.a.b_2.a<?>>>b(18).c(MainActivity.class, (i.a.a) mainActivitySubcomponentFactory).c(MainFragment.class, (i.a.a) mainFragmentSubcomponentFactory).c(GuideFragment.class, (i.a.a) guideFragmentSubcomponentFactory).c(SearchAndLoginFragment.class, (i.a.a) searchAndLoginFragmentSubcomponentFactory).c(ActiveFragment.class, (i.a.a) activeFragmentSubcomponentFactory).c(ManualLoginFragment.class, (i.a.a) manualLoginFragmentSubcomponentFactory).c(SettingFragment.class, (i.a.a) settingFragmentSubcomponentFactory).c(GeneralFragment.class, (i.a.a) generalFragmentSubcomponentFactory).c(NetWebViewFragment.class, (i.a.a) netWebViewFragmentSubcomponentFactory).c(SupportFragment.class, (i.a.a) supportFragmentSubcomponentFactory).c(HelpAndFeedbackFragment.class, (i.a.a) helpAndFeedbackFragmentSubcomponentFactory).c(FeedbackFragment.class, (i.a.a) feedbackFragmentSubcomponentFactory).c(FeedbackEnglishFacebookFragment.class, (i.a.a) feedbackEnglishFacebookFragmentSubcomponentFactory).c(FeedbackEnglishFragment.class, (i.a.a) feedbackEnglishFragmentSubcomponentFactory).c(AboutFragment.class, (i.a.a) aboutFragmentSubcomponentFactory).c(StorageFragment.class, (i.a.a) storageFragmentSubcomponentFactory).c(SplashFragment.class, (i.a.a) splashFragmentSubcomponentFactory).c(UserGuideFragment.class, (i.a.a) userGuideFragmentSubcomponentFactory).a();
    }

    /**
     * Called by the activity injector for each MainActivity instance.
     */
    @Override
    public void a(MainActivity arg) {
      injectMainActivity(arg);
    }

    /**
     * The pattern here repeats for every fragment below: the factory checks the fragment with
     * f.b.h_2.b, and the subcomponent ignores its constructor argument and injects only in a.
     */
    private final class MainFragmentSubcomponentFactory implements MainFragmentComponent.Builder {
      @Override
      public MainFragmentComponent a(MainFragment arg) {
        f.b.h_2.b(arg);
        return new MainFragmentSubcomponent(arg);
      }
    }

    private final class MainFragmentSubcomponent implements MainFragmentComponent {
      private MainFragmentSubcomponent(MainFragment arg) {
      }

      /**
       * The fragment injector is set first so that child fragments of MainFragment can be resolved
       * through the same 18-entry map.
       */
      private MainFragment injectMainFragment(MainFragment instance) {
        f.a.f.e_2.a(instance, supportFragmentInjector());
        MainFragmentMembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
        // businessCommonProvider is the SadpDeviceStore provider from the root graph.
        MainFragmentMembersInjector.injectBusinessCommon(instance, businessCommonProvider.get());
        return instance;
      }

      @Override
      public void a(MainFragment arg) {
        injectMainFragment(arg);
      }
    }

    private final class GuideFragmentSubcomponentFactory implements GuideFragmentComponent.Builder {
      @Override
      public GuideFragmentComponent a(GuideFragment arg) {
        f.b.h_2.b(arg);
        return new GuideFragmentSubcomponent(arg);
      }
    }

    private final class GuideFragmentSubcomponent implements GuideFragmentComponent {
      private GuideFragmentSubcomponent(GuideFragment arg) {
      }

      /**
       * The order of businessCommon and viewModelFactory differs between fragments. Each call sets
       * a separate member, so the order does not matter.
       */
      private GuideFragment injectGuideFragment(GuideFragment instance) {
        f.a.f.e_2.a(instance, supportFragmentInjector());
        GuideFragmentMembersInjector.injectBusinessCommon(instance, businessCommonProvider.get());
        GuideFragmentMembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
        return instance;
      }

      @Override
      public void a(GuideFragment arg) {
        injectGuideFragment(arg);
      }
    }

    private final class SearchAndLoginFragmentSubcomponentFactory implements SearchAndLoginFragmentComponent.Builder {
      @Override
      public SearchAndLoginFragmentComponent a(SearchAndLoginFragment arg) {
        f.b.h_2.b(arg);
        return new SearchAndLoginFragmentSubcomponent(arg);
      }
    }

    private final class SearchAndLoginFragmentSubcomponent implements SearchAndLoginFragmentComponent {
      private SearchAndLoginFragmentSubcomponent(SearchAndLoginFragment arg) {
      }

      private SearchAndLoginFragment injectSearchAndLoginFragment(SearchAndLoginFragment instance) {
        f.a.f.e_2.a(instance, supportFragmentInjector());
        SearchAndLoginFragmentMembersInjector.injectBusinessCommon(instance, businessCommonProvider.get());
        SearchAndLoginFragmentMembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
        return instance;
      }

      @Override
      public void a(SearchAndLoginFragment arg) {
        injectSearchAndLoginFragment(arg);
      }
    }

    private final class ActiveFragmentSubcomponentFactory implements ActiveFragmentComponent.Builder {
      @Override
      public ActiveFragmentComponent a(ActiveFragment arg) {
        f.b.h_2.b(arg);
        return new ActiveFragmentSubcomponent(arg);
      }
    }

    private final class ActiveFragmentSubcomponent implements ActiveFragmentComponent {
      private ActiveFragmentSubcomponent(ActiveFragment arg) {
      }

      /**
       * ActiveFragment gets no SadpDeviceStore, only the view-model factory.
       */
      private ActiveFragment injectActiveFragment(ActiveFragment instance) {
        f.a.f.e_2.a(instance, supportFragmentInjector());
        ActiveFragmentMembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
        return instance;
      }

      @Override
      public void a(ActiveFragment arg) {
        injectActiveFragment(arg);
      }
    }

    private final class ManualLoginFragmentSubcomponentFactory implements ManualLoginFragmentComponent.Builder {
      @Override
      public ManualLoginFragmentComponent a(ManualLoginFragment arg) {
        f.b.h_2.b(arg);
        return new ManualLoginFragmentSubcomponent(arg);
      }
    }

    private final class ManualLoginFragmentSubcomponent implements ManualLoginFragmentComponent {
      private ManualLoginFragmentSubcomponent(ManualLoginFragment arg) {
      }

      private ManualLoginFragment injectManualLoginFragment(ManualLoginFragment instance) {
        f.a.f.e_2.a(instance, supportFragmentInjector());
        ManualLoginFragmentMembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
        ManualLoginFragmentMembersInjector.injectBusinessCommon(instance, businessCommonProvider.get());
        return instance;
      }

      @Override
      public void a(ManualLoginFragment arg) {
        injectManualLoginFragment(arg);
      }
    }

    private final class SettingFragmentSubcomponentFactory implements SettingFragmentComponent.Builder {
      @Override
      public SettingFragmentComponent a(SettingFragment arg) {
        f.b.h_2.b(arg);
        return new SettingFragmentSubcomponent(arg);
      }
    }

    private final class SettingFragmentSubcomponent implements SettingFragmentComponent {
      private SettingFragmentSubcomponent(SettingFragment arg) {
      }

      private SettingFragment injectSettingFragment(SettingFragment instance) {
        f.a.f.e_2.a(instance, supportFragmentInjector());
        SettingFragmentMembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
        return instance;
      }

      @Override
      public void a(SettingFragment arg) {
        injectSettingFragment(arg);
      }
    }

    private final class GeneralFragmentSubcomponentFactory implements GeneralFragmentComponent.Builder {
      @Override
      public GeneralFragmentComponent a(GeneralFragment arg) {
        f.b.h_2.b(arg);
        return new GeneralFragmentSubcomponent(arg);
      }
    }

    private final class GeneralFragmentSubcomponent implements GeneralFragmentComponent {
      private GeneralFragmentSubcomponent(GeneralFragment arg) {
      }

      private GeneralFragment injectGeneralFragment(GeneralFragment instance) {
        f.a.f.e_2.a(instance, supportFragmentInjector());
        GeneralFragmentMembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
        return instance;
      }

      @Override
      public void a(GeneralFragment arg) {
        injectGeneralFragment(arg);
      }
    }

    private final class NetWebViewFragmentSubcomponentFactory implements NetWebViewFragmentComponent.Builder {
      @Override
      public NetWebViewFragmentComponent a(NetWebViewFragment arg) {
        f.b.h_2.b(arg);
        return new NetWebViewFragmentSubcomponent(arg);
      }
    }

    private final class NetWebViewFragmentSubcomponent implements NetWebViewFragmentComponent {
      private NetWebViewFragmentSubcomponent(NetWebViewFragment arg) {
      }

      private NetWebViewFragment injectNetWebViewFragment(NetWebViewFragment instance) {
        f.a.f.e_2.a(instance, supportFragmentInjector());
        NetWebViewFragmentMembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
        return instance;
      }

      @Override
      public void a(NetWebViewFragment arg) {
        injectNetWebViewFragment(arg);
      }
    }

    private final class SupportFragmentSubcomponentFactory implements SupportFragmentComponent.Builder {
      @Override
      public SupportFragmentComponent a(SupportFragment arg) {
        f.b.h_2.b(arg);
        return new SupportFragmentSubcomponent(arg);
      }
    }

    private final class SupportFragmentSubcomponent implements SupportFragmentComponent {
      private SupportFragmentSubcomponent(SupportFragment arg) {
      }

      private SupportFragment injectSupportFragment(SupportFragment instance) {
        f.a.f.e_2.a(instance, supportFragmentInjector());
        SupportFragmentMembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
        return instance;
      }

      @Override
      public void a(SupportFragment arg) {
        injectSupportFragment(arg);
      }
    }

    private final class HelpAndFeedbackFragmentSubcomponentFactory implements HelpAndFeedbackFragmentComponent.Builder {
      @Override
      public HelpAndFeedbackFragmentComponent a(HelpAndFeedbackFragment arg) {
        f.b.h_2.b(arg);
        return new HelpAndFeedbackFragmentSubcomponent(arg);
      }
    }

    private final class HelpAndFeedbackFragmentSubcomponent implements HelpAndFeedbackFragmentComponent {
      private HelpAndFeedbackFragmentSubcomponent(HelpAndFeedbackFragment arg) {
      }

      private HelpAndFeedbackFragment injectHelpAndFeedbackFragment(HelpAndFeedbackFragment instance) {
        f.a.f.e_2.a(instance, supportFragmentInjector());
        HelpAndFeedbackFragmentMembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
        return instance;
      }

      @Override
      public void a(HelpAndFeedbackFragment arg) {
        injectHelpAndFeedbackFragment(arg);
      }
    }

    private final class FeedbackFragmentSubcomponentFactory implements FeedbackFragmentComponent.Builder {
      @Override
      public FeedbackFragmentComponent a(FeedbackFragment arg) {
        f.b.h_2.b(arg);
        return new FeedbackFragmentSubcomponent(arg);
      }
    }

    private final class FeedbackFragmentSubcomponent implements FeedbackFragmentComponent {
      private FeedbackFragmentSubcomponent(FeedbackFragment arg) {
      }

      /**
       * FeedbackFragment gets only the fragment injector. FeedbackViewModel is still in the
       * view-model map, so FeedbackFragment does not take viewModelFactory from this subcomponent.
       */
      private FeedbackFragment injectFeedbackFragment(FeedbackFragment instance) {
        f.a.f.e_2.a(instance, supportFragmentInjector());
        return instance;
      }

      @Override
      public void a(FeedbackFragment arg) {
        injectFeedbackFragment(arg);
      }
    }

    private final class FeedbackEnglishFacebookFragmentSubcomponentFactory implements FeedbackEnglishFacebookFragmentComponent.Builder {
      @Override
      public FeedbackEnglishFacebookFragmentComponent a(FeedbackEnglishFacebookFragment arg) {
        f.b.h_2.b(arg);
        return new FeedbackEnglishFacebookFragmentSubcomponent(arg);
      }
    }

    private final class FeedbackEnglishFacebookFragmentSubcomponent implements FeedbackEnglishFacebookFragmentComponent {
      private FeedbackEnglishFacebookFragmentSubcomponent(FeedbackEnglishFacebookFragment arg) {
      }

      /**
       * Like FeedbackFragment, this gets only the fragment injector.
       */
      private FeedbackEnglishFacebookFragment injectFeedbackEnglishFacebookFragment(FeedbackEnglishFacebookFragment instance) {
        f.a.f.e_2.a(instance, supportFragmentInjector());
        return instance;
      }

      @Override
      public void a(FeedbackEnglishFacebookFragment arg) {
        injectFeedbackEnglishFacebookFragment(arg);
      }
    }

    private final class FeedbackEnglishFragmentSubcomponentFactory implements FeedbackEnglishFragmentComponent.Builder {
      @Override
      public FeedbackEnglishFragmentComponent a(FeedbackEnglishFragment arg) {
        f.b.h_2.b(arg);
        return new FeedbackEnglishFragmentSubcomponent(arg);
      }
    }

    private final class FeedbackEnglishFragmentSubcomponent implements FeedbackEnglishFragmentComponent {
      private FeedbackEnglishFragmentSubcomponent(FeedbackEnglishFragment arg) {
      }

      private FeedbackEnglishFragment injectFeedbackEnglishFragment(FeedbackEnglishFragment instance) {
        f.a.f.e_2.a(instance, supportFragmentInjector());
        FeedbackEnglishFragmentMembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
        return instance;
      }

      @Override
      public void a(FeedbackEnglishFragment arg) {
        injectFeedbackEnglishFragment(arg);
      }
    }

    private final class AboutFragmentSubcomponentFactory implements AboutFragmentComponentFactory {
      @Override
      public AboutFragmentComponent a(AboutFragment arg) {
        f.b.h_2.b(arg);
        return new AboutFragmentSubcomponent(arg);
      }
    }

    private final class AboutFragmentSubcomponent implements AboutFragmentComponent {
      private AboutFragmentSubcomponent(AboutFragment arg) {
      }

      /**
       * BaselineViewModel is built directly with new here. It bypasses the view-model map, so
       * every injection gets a separate instance that no owner outside this fragment keeps alive.
       */
      private AboutFragment injectAboutFragment(AboutFragment instance) {
        f.a.f.e_2.a(instance, supportFragmentInjector());
        AboutFragmentMembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
        AboutFragmentMembersInjector.injectBaselineViewModel(instance, new BaselineViewModel());
        return instance;
      }

      @Override
      public void a(AboutFragment arg) {
        injectAboutFragment(arg);
      }
    }

    private final class StorageFragmentSubcomponentFactory implements StorageFragmentComponent.Builder {
      @Override
      public StorageFragmentComponent a(StorageFragment arg) {
        f.b.h_2.b(arg);
        return new StorageFragmentSubcomponent(arg);
      }
    }

    private final class StorageFragmentSubcomponent implements StorageFragmentComponent {
      private StorageFragmentSubcomponent(StorageFragment arg) {
      }

      private StorageFragment injectStorageFragment(StorageFragment instance) {
        f.a.f.e_2.a(instance, supportFragmentInjector());
        StorageFragmentMembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
        return instance;
      }

      @Override
      public void a(StorageFragment arg) {
        injectStorageFragment(arg);
      }
    }

    private final class SplashFragmentSubcomponentFactory implements SplashFragmentComponent.Builder {
      @Override
      public SplashFragmentComponent a(SplashFragment arg) {
        f.b.h_2.b(arg);
        return new SplashFragmentSubcomponent(arg);
      }
    }

    private final class SplashFragmentSubcomponent implements SplashFragmentComponent {
      private SplashFragmentSubcomponent(SplashFragment arg) {
      }

      private SplashFragment injectSplashFragment(SplashFragment instance) {
        f.a.f.e_2.a(instance, supportFragmentInjector());
        SplashFragmentMembersInjector.injectBusinessCommon(instance, businessCommonProvider.get());
        SplashFragmentMembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
        return instance;
      }

      @Override
      public void a(SplashFragment arg) {
        injectSplashFragment(arg);
      }
    }

    private final class UserGuideFragmentSubcomponentFactory implements UserGuideFragmentComponent.Builder {
      @Override
      public UserGuideFragmentComponent a(UserGuideFragment arg) {
        f.b.h_2.b(arg);
        return new UserGuideFragmentSubcomponent(arg);
      }
    }

    private final class UserGuideFragmentSubcomponent implements UserGuideFragmentComponent {
      private UserGuideFragmentSubcomponent(UserGuideFragment arg) {
      }

      /**
       * UserGuideFragment gets SadpDeviceStore but no view-model factory.
       */
      private UserGuideFragment injectUserGuideFragment(UserGuideFragment instance) {
        f.a.f.e_2.a(instance, supportFragmentInjector());
        UserGuideFragmentMembersInjector.injectBusinessCommon(instance, businessCommonProvider.get());
        return instance;
      }

      @Override
      public void a(UserGuideFragment arg) {
        injectUserGuideFragment(arg);
      }
    }
  }

  /**
   * Collects the Application before the graph is created; AppModule is always built fresh inside
   * build.
   */
  private static final class Builder implements ThermalComponent.Builder {
    private Application application;

    @Override
    public ThermalComponent build() {
      // Fails here if application was never called, before any provider is wired.
      f.b.h_2.a(application, Application.class);
      return new ThermalAppComponent(new AppModule(), application);
    }

    @Override
    public Builder application(Application arg) {
      // Checks the argument at once, so a null is rejected when it is passed rather than later in
      // build.
      this.application = f.b.h_2.b(arg);
      return this;
    }
  }
}
