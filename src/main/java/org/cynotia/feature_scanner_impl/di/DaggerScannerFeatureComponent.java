/*
 * Assembles the scanner feature's object graph. The Builder collects a provider module and the
 * required dependencies, and the constructor wires a chain of providers in initialize. The two
 * accessors then hand out the ScannerStarter and a screen-level component. The shared models
 * (image processor, storage, preferences, worker looper) are wrapped in DoubleCheck, so each is
 * created on first request and then reused for the life of this component instance. The screen
 * component reads those same providers, so its presenters share one set of models.
 */
package org.cynotia.feature_scanner_impl.di;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.HandlerThread;
import android.os.Looper;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.cynotia.feature_scanner_api.ScannerStarter;
import org.cynotia.feature_scanner_impl.ScannerStarterImpl;
import org.cynotia.feature_scanner_impl.ScannerStarterImpl_Factory;
import org.cynotia.feature_scanner_impl.model.ImageProcessor;
import org.cynotia.feature_scanner_impl.model.PreferencesModel;
import org.cynotia.feature_scanner_impl.model.Storage;
import org.cynotia.feature_scanner_impl.model.impl.FileStorage;
import org.cynotia.feature_scanner_impl.model.impl.FileStorage_Factory;
import org.cynotia.feature_scanner_impl.model.impl.ImageProcessorImpl;
import org.cynotia.feature_scanner_impl.model.impl.ImageProcessorImpl_Factory;
import org.cynotia.feature_scanner_impl.model.impl.PreferencesModelImpl;
import org.cynotia.feature_scanner_impl.model.impl.PreferencesModelImpl_Factory;
import org.cynotia.feature_scanner_impl.ui.camera.CameraPresenter;
import org.cynotia.feature_scanner_impl.ui.camera.PresetsPresenter;
import org.cynotia.feature_scanner_impl.ui.edit.EditPresenter;
import org.cynotia.feature_scanner_impl.ui.preview.PreviewPresenter;

public final class DaggerScannerFeatureComponent extends ScannerFeatureComponent {
  /**
   * Kept so screen presenters can ask for the application context directly each time one is
   * constructed, alongside the AppContextProvider that wraps the same object.
   */
  private final ScannerFeatureDependencies scannerFeatureDependencies;

  private Provider<HandlerThread> provideHandlerThreadProvider;

  private Provider<Looper> provideWorkerLooperProvider;

  private Provider<ImageProcessorImpl> imageProcessorImplProvider;

  private Provider<ImageProcessor> provideImageProcessorProvider;

  private Provider<Context> appContextProvider;

  private Provider<FileStorage> fileStorageProvider;

  private Provider<Storage> provideStorageProvider;

  private Provider<SharedPreferences> provideSharedPreferencesProvider;

  private Provider<PreferencesModelImpl> preferencesModelImplProvider;

  private Provider<PreferencesModel> providePreferencesProvider;

  private Provider<ScannerStarterImpl> scannerStarterImplProvider;

  private DaggerScannerFeatureComponent(
      ScannerProviderModule scannerProviderModuleParam,
      ScannerFeatureDependencies scannerFeatureDependenciesParam) {
    this.scannerFeatureDependencies = scannerFeatureDependenciesParam;
    // initialize must run here because every accessor reads the provider fields it assigns, and
    // those fields are null until then.
    initialize(scannerProviderModuleParam, scannerFeatureDependenciesParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order matters because each provider is built from providers assigned above it.
   * Moving the looper line above the handler-thread line, or the storage or preferences lines
   * above appContextProvider, would capture null and fail on first get(). The raw (Provider) casts
   * let a provider of an implementation stand in for its interface type, which is what the
   * unchecked suppression covers.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final ScannerProviderModule scannerProviderModuleParam,
      final ScannerFeatureDependencies scannerFeatureDependenciesParam) {
    this.scannerStarterImplProvider =
        DoubleCheck.provider(ScannerStarterImpl_Factory.create());

    this.provideHandlerThreadProvider =
        DoubleCheck.provider(ScannerProviderModule_ProvideHandlerThreadFactory.create(scannerProviderModuleParam));

    // The looper factory starts the handler thread when asked, so wrapping it in DoubleCheck keeps
    // start() to a single call. The thread starts only when this provider is first asked.
    this.provideWorkerLooperProvider =
        DoubleCheck.provider(ScannerProviderModule_ProvideWorkerLooperFactory.create(scannerProviderModuleParam, provideHandlerThreadProvider));

    this.imageProcessorImplProvider =
        ImageProcessorImpl_Factory.create(provideWorkerLooperProvider);

    // The implementation factory itself is unscoped; this DoubleCheck wrapper is what makes
    // ImageProcessor one per component, and only this wrapper is read elsewhere.
    this.provideImageProcessorProvider =
        DoubleCheck.provider((Provider) imageProcessorImplProvider);

    this.appContextProvider =
        new AppContextProvider(scannerFeatureDependenciesParam);

    this.fileStorageProvider =
        FileStorage_Factory.create(appContextProvider);

    this.provideStorageProvider =
        DoubleCheck.provider((Provider) fileStorageProvider);

    this.provideSharedPreferencesProvider =
        DoubleCheck.provider(ScannerProviderModule_ProvideSharedPreferencesFactory.create(scannerProviderModuleParam, appContextProvider));

    this.preferencesModelImplProvider =
        PreferencesModelImpl_Factory.create(provideSharedPreferencesProvider);

    this.providePreferencesProvider =
        DoubleCheck.provider((Provider) preferencesModelImplProvider);
  }

  @Override
  public ScannerStarter scannerStarter() {
    return scannerStarterImplProvider.get();
  }

  @Override
  public ScannerScreenComponent scannerScreenComponent() {
    // Returns a fresh screen component on every call; it holds no state of its own, so separate
    // instances still share this component's models.
    return new ScannerScreenComponentImpl();
  }

  public static final class Builder {
    private ScannerProviderModule scannerProviderModule;

    private ScannerFeatureDependencies scannerFeatureDependencies;

    private Builder() {
    }

    public Builder scannerProviderModule(ScannerProviderModule scannerProviderModule) {
      this.scannerProviderModule = Preconditions.checkNotNull(scannerProviderModule);
      return this;
    }

    public Builder scannerFeatureDependencies(
        ScannerFeatureDependencies scannerFeatureDependencies) {
      this.scannerFeatureDependencies = Preconditions.checkNotNull(scannerFeatureDependencies);
      return this;
    }

    /**
     * The provider module is optional and falls back to a default instance. The dependencies are
     * required, and leaving them unset fails here with IllegalStateException rather than later
     * when the context is needed. Passing null to either setter throws at once from checkNotNull.
     */
    public ScannerFeatureComponent build() {
      if (scannerProviderModule == null) {
        this.scannerProviderModule = new ScannerProviderModule();
      }
      if (scannerFeatureDependencies == null) {
        throw new IllegalStateException("" + ScannerFeatureDependencies.class.getCanonicalName() + " must be set");
      }
      return new DaggerScannerFeatureComponent(scannerProviderModule, scannerFeatureDependencies);
    }
  }

  private static class AppContextProvider implements Provider<Context> {
    private final ScannerFeatureDependencies scannerFeatureDependencies;

    AppContextProvider(ScannerFeatureDependencies scannerFeatureDependencies) {
      this.scannerFeatureDependencies = scannerFeatureDependencies;
    }

    @Override
    public Context get() {
      // Calls appContext() on every get() instead of caching it; a null result throws
      // NullPointerException with this message.
      return Preconditions.checkNotNull(scannerFeatureDependencies.appContext(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private final class ScannerScreenComponentImpl implements ScannerScreenComponent {
    private ScannerScreenComponentImpl() {
    }

    /**
     * Each presenter accessor constructs a new presenter per call, while the processor, storage
     * and preferences come from the cached providers; PreviewPresenter takes no dependencies.
     */
    @Override
    public CameraPresenter cameraPresenter() {
      return new CameraPresenter(provideImageProcessorProvider.get(), provideStorageProvider.get(), providePreferencesProvider.get(), Preconditions.checkNotNull(scannerFeatureDependencies.appContext(), "Cannot return null from a non-@Nullable component method"));
    }

    @Override
    public PresetsPresenter presetsPresenter() {
      return new PresetsPresenter(providePreferencesProvider.get());
    }

    @Override
    public PreviewPresenter previewPresenter() {
      return new PreviewPresenter();
    }

    @Override
    public EditPresenter editPresenter() {
      return new EditPresenter(provideImageProcessorProvider.get(), provideStorageProvider.get(), Preconditions.checkNotNull(scannerFeatureDependencies.appContext(), "Cannot return null from a non-@Nullable component method"));
    }
  }
}
