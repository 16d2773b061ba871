/*
 * A Runnable whose kind picks one of four startup jobs. Kind 0 opens LoginActivity. Kind 1 hands
 * kind 2 to a fresh single-thread executor, so the install work runs off the caller's thread. Kind
 * 2 runs Installer.install with a new TaskRunner and the default listener. Every other kind syncs
 * application locales on API 33 and later, then marks the check as done in UiDelegate.
 */
package network;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.LocaleList;

import callback.StatusListener;

import collection.ItemSetIterator;

import delegate.DelegateImpl;
import delegate.LocaleListHelper;
import delegate.LocaleServiceHelper;
import delegate.UiDelegate;

import installer.Installer;
import installer.TaskRunner;

import ir.galvolia.basirat.ui.login.LoginActivity;

import locale.Locales;
import locale.PlatformLocales;

import localestore.LocaleStore;

import java.lang.ref.WeakReference;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class StartupTask implements Runnable {
    public final Context appContext;
    public final int kind;

    public StartupTask(Context context, int kind) {
        this.kind = kind;
        this.appContext = context;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                Intent intent = new Intent(this.appContext, LoginActivity.class);
                intent.setFlags(268533760);
                this.appContext.startActivity(intent);
                return;
            case 1:
                // With zero core threads and a keep-alive of 0 ms, the single worker thread ends
                // once the queued task finishes.
                new ThreadPoolExecutor(0, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue()).execute(new StartupTask(this.appContext, 2));
                return;
            case 2:
                TaskRunner runner = new TaskRunner();
                StatusListener listener = Installer.DEFAULT_LISTENER;
                Installer.install(this.appContext, runner, listener, false);
                return;
            default:
                int sdk = Build.VERSION.SDK_INT;
                if (sdk >= 33) {
                    ComponentName componentName = new ComponentName(this.appContext, "androidx.appcompat.app.AppLocalesMetadataHolderService");
                    PackageManager packageManager = this.appContext.getPackageManager();
                    if (packageManager.getComponentEnabledSetting(componentName) != 1) {
                        Locales locales;
                        found:
                        {
                            if (sdk >= 33) {
                                // Take the locales from the first live delegate that has a context.
                                ItemSetIterator iterator = new ItemSetIterator(UiDelegate.activeDelegates);
                                while (true) {
                                    Object localeService;
                                    if (iterator.hasNext()) {
                                        UiDelegate delegate = (UiDelegate) ((WeakReference) iterator.next()).get();
                                        // A delegate whose weak reference has been collected is
                                        // skipped, and so is one with no context.
                                        if (delegate == null) {
                                            continue;
                                        }
                                        Context context = ((DelegateImpl) delegate).context;
                                        if (context == null) {
                                            continue;
                                        }
                                        localeService = context.getSystemService("locale");
                                    } else {
                                        localeService = null;
                                    }
                                    if (localeService != null) {
                                        LocaleList localeList = LocaleServiceHelper.getLocales(localeService);
                                        locales = new Locales(new PlatformLocales(localeList));
                                        break found;
                                    }
                                    // If the first delegate with a context has no locale service,
                                    // the search stops here and the locales stay empty.
                                    break;
                                }
                                locales = Locales.EMPTY;
                            } else {
                                locales = UiDelegate.appLocales;
                                if (locales == null) {
                                    locales = Locales.EMPTY;
                                }
                            }
                        }
                        // An empty platform locale list means no app locale is set yet. The tags
                        // saved in LocaleStore are then pushed into the system locale service to
                        // restore the earlier choice.
                        if (locales.impl.localeList.isEmpty()) {
                            String tags = LocaleStore.readTags(this.appContext);
                            Object localeService = this.appContext.getSystemService("locale");
                            if (localeService != null) {
                                LocaleServiceHelper.setLocales(localeService, LocaleListHelper.forLanguageTags(tags));
                            }
                        }
                        // The flags value 1 keeps the app process from being killed when the
                        // component state changes.
                        packageManager.setComponentEnabledSetting(componentName, 1, 1);
                    }
                }
                // This is set on every path through this kind, including on older SDKs and when
                // the component was already enabled.
                UiDelegate.localeSyncChecked = true;
                return;
        }
    }
}
