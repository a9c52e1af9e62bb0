package com.calldorado.sdk.framework;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.pritavex.sdk.framework.TutelaSDKService;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class SDKStandard implements AnalyticsSDK
{

    private static int seedValue;
    private final static int threeDaysMillis = 259200000;
    private static Class serviceClass;
    private final String logTag;
    private final int[] retryDelays;
    private boolean contextReceiverRegistered;
    private boolean receiverRegistered;
    private Application application;
    private SDKConfig config;
    private volatile boolean initInProgress;
    private boolean commandReceiverRegistered;

    private class InitTask implements Runnable
    {
        String apiKey;
        String referrer;
        Context appContext;
        boolean isDeploymentKey;

        InitTask(Context appContext, String referrer, String key, boolean isDeploymentKey)
        {
            this.appContext = appContext;
            this.referrer = referrer;
            apiKey = key;
            this.isDeploymentKey = isDeploymentKey;
        }

        public void run()
        {
            try
            {
                if (!tryInitialize(apiKey, referrer, isDeploymentKey))
                {
                    return;
                }

                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1)
                {
                    if (!isDeploymentKey)
                    {
                        startDeploymentKeyFlow(apiKey, referrer,(Application) appContext);
                    } else
                    {
                        startWithKeyFromService(appContext, apiKey);
                    }
                } else
                {
                    SdkRunningMonitor.registerRunningReceiver(appContext);
                    startInitialization(appContext, apiKey, isDeploymentKey);
                }
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    private static boolean isServiceRunning(Class<?> serviceClass, Context context, boolean shouldCheckPackage)
    {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null)
        {
            return true;
        }
        List<ActivityManager.RunningServiceInfo> servicesList;
        try
        {
            servicesList = manager.getRunningServices(Integer.MAX_VALUE);
        } catch (Exception ignored)
        {
            return true;
        }
        if (servicesList == null)
        {
            return true;
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1)
        {
            if (servicesList.isEmpty())
            {
                return false;
            }
        } else if (servicesList.isEmpty())
        {
            return true;
        }

        for (ActivityManager.RunningServiceInfo service : servicesList)
        {
            if (service.service.getClassName().contains(serviceClass.getSimpleName()) || service.service.getClassName().contains(SdkConstants.SERVICE_NAME_MARKER))
            {
                if (shouldCheckPackage)
                {
                    String packageName = service.service.getPackageName();
                    CharSequence resolvedName;
                    // class and method names are decoded from the encoded table and invoked reflectively
                    try
                    {
                        byte classIndex = encodedTable[0];
                        byte classSeed = (byte) (classIndex + 1);
                        Class<?> targetClass = Class.forName(decode(classIndex, classSeed, classSeed));
                        byte methodIndex = (byte) (encodedTable[9] - 1);
                        byte methodSeed = encodedTable[0];
                        resolvedName = (CharSequence) targetClass.getMethod(decode(methodIndex, methodSeed, methodSeed), (Class<?>[]) null).invoke(context, (Object[]) null);
                    } catch (Throwable e)
                    {
                        Throwable cause = e.getCause();
                        throw sneakyThrow(cause != null ? cause : e);
                    }
                    if (packageName.contains(resolvedName))
                    {
                        return true;
                    }
                } else
                {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean isServiceActive(Context context)
    {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
        {
            return isServiceRunning(serviceClass, context, false);
        } else
        {
            return SdkRunningMonitor.isJobPending(context);
        }
    }

    private static boolean isServiceActiveWithPackage(Context context)
    {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
        {
            return isServiceRunning(serviceClass, context, true);
        } else
        {
            return SdkRunningMonitor.isJobPending(context);
        }
    }

    static
    {

    	initEncodedTable();
        serviceClass = TutelaSDKService.class;
    }

    private void startService(Context context)
    {
        try
        {
            context.startService(new Intent(context.getApplicationContext(), serviceClass));
        } catch (Exception e)
        {
            Log.e(logTag, "Error Starting AnalyticsSDK service: " + e.getMessage());
        }
    }

    @Deprecated
    @Override
    public void stopAnaService(Context context)
    {
        stopService();
    }

    @Override
    public void stopAnaService()
    {
        stopService();
    }

    private void stopService()
    {
        TaskExecutor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    AnalyticsEngine.stop(true, true);
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
        initInProgress = false;
    }

    @Override
    public boolean isAnaServiceActive(Context context)
    {
        return isServiceActive(context);
    }

    private void startRegistration(final InitRequest request)
    {
        final int delay = getRetryAttempts(request.getAppContext().getApplicationContext());
        TaskExecutor.executeDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    incrementRetryAttempts(request.getAppContext().getApplicationContext());
                    if (request.getReferrer() != null)
                    {
                        RegistrationClient.register(request.getAppContext(), request.getApiKey(), request.getReferrer());
                    } else
                    {
                        RegistrationClient.register(request.getAppContext(), request.getApiKey());
                    }
                } catch (Exception e)
                {
                    Log.w(logTag, "TUT registration exception #E6:" + e.getMessage());
                }
            }
        }, retryDelays[delay]);
    }

    @Override
    public void initializeWithApiKey(String Key, Application context, boolean granted) throws TUException
    {
        if (context == null)
        {
            throw new TUException("Missing application reference. Please initialize with application reference.");
        }
        userConsent(context.getApplicationContext(), granted);
        initializeWithApiKey(Key, context);
    }

    @Override
    public void initializeWithApiKey(String Key, Application context) throws TUException
    {
        application = context;
        serviceClass = TutelaSDKService.class;
        if (application == null)
        {
            throw new TUException("Missing application reference. Please initialize with application reference.");
        }
        if (Key == null)
        {
            sendDeploymentKeyStatus(false);
            throw new TUException("Missing API key. Please initialize with a valid API key.");
        }
        if (Key.equalsIgnoreCase("Your TUT API Key"))
        {
            sendDeploymentKeyStatus(false);
            throw new TUException("Your TUT API Key is an invalid API key. Please initialize with a valid API key.");
        }
        if (!DataConverter.isServiceDeclared(application.getApplicationContext(), serviceClass))
        {
            sendDeploymentKeyStatus(false);
            throw new TUException(String.format(Locale.ENGLISH, "Missing %s declaration. Please add the '%s' to your app manifest.", serviceClass.getSimpleName(), serviceClass.getName()));
        }
        if (initInProgress)
            return;
        DataConverter.storePermissions(context.getApplicationContext(), SdkSettings.getPermissions());
        if (!SdkPrefs.isSupportedSdkLevel())
            return;
        TaskExecutor.execute(new InitTask(context.getApplicationContext(), config.getReferrer(), Key, false));
    }

    @Override
    public void initializeWithApiKey(String Key, Context context, boolean granted) throws TUException
    {
        if (!(context instanceof Application))
        {
            throw new TUException("Context passed into SDK is missing or not an application context.");
        }
        userConsent(context, granted);
        initializeWithApiKey(Key, context);
    }

    @Override
    public void initializeWithApiKey(String Key, Context context, boolean granted, Class SDKService) throws TUException
    {
        if (!(context instanceof Application))
        {
            throw new TUException("Context passed into SDK is missing or not an application context.");
        }
        userConsent(context, granted);
        initializeWithApiKey(Key, context, SDKService);
    }

    @Override
    public void initializeWithApiKey(String Key, Context context) throws TUException
    {
        initializeWithApiKey(Key, context, TutelaSDKService.class);
    }

    @Override
    public void initializeWithApiKey(String Key, Context context, Class SDKService) throws TUException
    {
        if (!(context instanceof Application))
        {
            throw new TUException("Context passed into SDK is missing or not an application context.");
        }
        if (SDKService == null || !TutelaSDKService.class.isAssignableFrom(SDKService))
        {
            throw new TUException("The Service passed is NULL or is not extending TutelaSDKService.class.");
        }
        if (!SDKService.getSimpleName().equals(TutelaSDKService.class.getSimpleName()))
        {
            throw new TUException(String.format("The service name must be TutelaSDKService but instead it is %s.", SDKService.getSimpleName()));
        }
        serviceClass = SDKService;
        application = (Application) context;
        if (Key == null)
        {
            sendDeploymentKeyStatus(false);
            throw new TUException("Missing API key. Please initialize with a valid API key.");
        }
        if (Key.equalsIgnoreCase("Your TUT API Key"))
        {
            sendDeploymentKeyStatus(false);
            throw new TUException("Your TUT API Key is an invalid API key. Please initialize with a valid API key.");
        }
        if (!DataConverter.isServiceDeclared(application.getApplicationContext(), serviceClass))
        {
            sendDeploymentKeyStatus(false);
            throw new TUException(String.format(Locale.ENGLISH, "Missing %s declaration. Please add the '%s' to your app manifest.", serviceClass.getSimpleName(), serviceClass.getName()));
        }
        if (initInProgress)
            return;
        DataConverter.storePermissions(context, SdkSettings.getPermissions());
        if (!SdkPrefs.isSupportedSdkLevel())
            return;
        TaskExecutor.execute(new InitTask(context, config.getReferrer(), Key, false));
    }

    protected void initializeWithDeploymentKey(String Key, Application context) throws TUException
    {
        application = context;
        serviceClass = TutelaSDKService.class;
        if (application == null)
        {
            throw new TUException("Missing application reference. Please initialize with application reference.");
        }
        if (Key == null)
        {
            sendDeploymentKeyStatus(false);
            throw new TUException("Missing API key. Please initialize with a valid API key.");
        }
        if (Key.equalsIgnoreCase("Your TUT Deployment Key"))
        {
            sendDeploymentKeyStatus(false);
            throw new TUException("Your TUT API Key is an invalid API key. Please initialize with a valid API key.");
        }
        if (!DataConverter.isServiceDeclared(application.getApplicationContext(), serviceClass))
        {
            sendDeploymentKeyStatus(false);
            throw new TUException(String.format(Locale.ENGLISH, "Missing %s declaration. Please add the '%s' to your app manifest.", serviceClass.getSimpleName(), serviceClass.getName()));
        }
        DataConverter.storePermissions(application.getApplicationContext(), SdkSettings.getPermissions());
        if (!SdkPrefs.isSupportedSdkLevel())
            return;
        TaskExecutor.execute(new InitTask(application.getApplicationContext(), null, Key, true));
    }

    private void startWithKeyFromService(Context context, String key)
    {
        if (isServiceActive(context))
            return;
        startWithKey(key);
    }

    @Override
    public void setConfig(SDKConfig incomingConfig) throws TUException
    {
        if (incomingConfig == null)
        {
            throw new TUException("SDKConfig is null. Please add valid SDKConfig.");
        }
        if (receiverRegistered || contextReceiverRegistered)
        {
            throw new TUException("SDK has already been initialized. Please set the configuration before calling initialize methods.");
        }
        config = incomingConfig;
    }

    private void startDeploymentKeyFlow(String key, String referrer, Application context)
    {
        if (isServiceActive(context.getApplicationContext()))
            return;
        String cached = getCachedKey();

        if (cached != null && !cached.equals(""))
        {
            startWithKey(cached);
            return;
        }
        if (initInProgress)
            return;
        initInProgress = true;
        if (!DataConverter.isDataReady())
        {
            sendDeploymentKeyStatus(false);
            return;
        }
        registerRegistrationReceiver(context.getApplicationContext());
        if (referrer != null)
        {
            RegistrationClient.register(context, key, referrer);
        } else
        {
            RegistrationClient.register(context, key);
        }
    }

    @Deprecated
    private static boolean isConflictingSdkPresent()
    {
        final String conflictingClass = "com.pritavex.nat.sdk.TNAT_SDK";
        boolean classFound = false;
        boolean methodFound = false;

        try
        {
            Class<?> clazz = Class.forName(conflictingClass);
            classFound = true;
            for (Method method : clazz.getMethods())
            {
                if (method.getName().contains("getSdkId"))
                {
                    methodFound = true;
                    break;
                }
            }
        } catch (Exception ignored)
        {
        }

        return classFound && !methodFound;
    }

    private boolean tryInitialize(String key, String referrer, boolean isDeploymentKey)
    {
        if (isConflictingSdkPresent())
            return false;

        SdkPrefs.checkLastRunningSdkExists(application.getApplicationContext());
        final int currentSdkId = SdkSettings.getTargetApiLevel();
        String lastKeyFailTimeString = SdkPrefs.getLastSdkFailTime(application.getApplicationContext());
        if (lastKeyFailTimeString != null && !lastKeyFailTimeString.equals(""))
        {
            long lastKeyFailTime = Long.parseLong(lastKeyFailTimeString);
            long twoDaysMillis = 172800000; // 172 800 000
            long nextAvailInit = lastKeyFailTime + twoDaysMillis;
            if (System.currentTimeMillis() < nextAvailInit)
            {
                System.out.println("API key failure, next available init: " + nextAvailInit);
                return false;
            } else
            {
                SdkPrefs.setLastSdkFailTime(application.getApplicationContext(), "");
            }
        }

        recordInitAttempt(application.getApplicationContext(), currentSdkId);

        if (!SdkPrefs.isFirstPrioritySdk(application.getApplicationContext(), currentSdkId))
        {
            final long lastKnownTime = SdkPrefs.getLastRunningSdkBehaviorTime(application.getApplicationContext());
            if (lastKnownTime != -1)
            {
                if (System.currentTimeMillis() < lastKnownTime + threeDaysMillis)
                {
                    return false;
                }
            } else
            {
                return false;
            }

            SdkPrefs.setInitializationSdkIds(application.getApplicationContext(), new ArrayList<String>());
            recordInitAttempt(application.getApplicationContext(), currentSdkId);
        }

        int sdkInitializing = SdkPrefs.getInitializingSdk(application.getApplicationContext());
        if (currentSdkId != sdkInitializing && sdkInitializing != -1)
            return false;
        SdkPrefs.setLastRunningSdkBehaviorTime(application.getApplicationContext(), System.currentTimeMillis());

        SdkPrefs.setInitializingSdk(application.getApplicationContext(), currentSdkId);

        if (isServiceActiveWithPackage(application.getApplicationContext()))
        {
            int currentSdkRunning = SdkPrefs.getLastRunningSdkId(application.getApplicationContext());
            if (currentSdkRunning == currentSdkId)
            {
                SdkPrefs.setInitializingSdk(application.getApplicationContext(), -1);
                return false;
            }
            List<String> initList = SdkPrefs.getSortedPriorityIds(application.getApplicationContext());

            if (!initList.isEmpty())
            {
                registerCommandReceiver(application.getApplicationContext());

                sendInitBroadcast(key, referrer, isDeploymentKey);
            } else
            {
                SdkPrefs.setInitializingSdk(application.getApplicationContext(), -1);
            }

            return false;
        }

        final int lastRunningSdkId = SdkPrefs.getLastRunningSdkId(application.getApplicationContext());
        if (currentSdkId != lastRunningSdkId && lastRunningSdkId != -1)
        {
            DataConverter.clearStoredData(application.getApplicationContext());
        }

        return true;
    }

    private void recordInitAttempt(Context context, int currentSdkId)
    {
        ArrayList<String> initializedIds = SdkPrefs.getInitializationSdkIds(application.getApplicationContext());
        if (!initializedIds.contains(String.valueOf(currentSdkId)))
        {
            initializedIds.add(String.valueOf(currentSdkId));
            SdkPrefs.setInitializationSdkIds(context, initializedIds);
            SdkPrefs.updateSortedPriorityIds(context);
        }
    }

    private void stopRegistrationCheck(Context context)
    {
        if (commandReceiverRegistered)
        {
            if (commandReceiver != null)
            {
                context.unregisterReceiver(commandReceiver);
            }
            commandReceiverRegistered = false;
        }
    }

    private void registerCommandReceiver(Context context)
    {
        try
        {
            IntentFilter commandFilter;
            commandFilter = new IntentFilter(EventKeys.getUninstallAlternateSdkResponseKey());

            context.registerReceiver(commandReceiver, commandFilter, null, TaskExecutor.getHandler());
            commandReceiverRegistered = true;
        } catch (Exception e)
        {
            System.out.println("Unexpected exception during BroadcastReceiver registration.");
        }
    }

    private void sendInitBroadcast(String key, String referrer, boolean isDeploymentKey)
    {
        Intent commandIntent;

        commandIntent = new Intent(EventKeys.getUninstallAlternateSdkRequestKey());
        commandIntent.putExtra(EventKeys.getUninstallAlternateSdkKeyExtra(), key);
        commandIntent.putExtra(EventKeys.getUninstallAlternateSdkReferrerKey(), referrer);
        commandIntent.putExtra(EventKeys.getUninstallAlternateSdkIsDkKey(), isDeploymentKey);
        String packageKey = EventKeys.getUninstallAlternateSdkPackageKey();
        Context applicationContext = application.getApplicationContext();
        String resolvedName;
        // class and method names are decoded from the encoded table and invoked reflectively
        try
        {
            byte classIndex = encodedTable[0];
            byte classSeed = (byte) (classIndex + 1);
            Class<?> targetClass = Class.forName(decode(classIndex, classSeed, classSeed));
            byte methodIndex = (byte) (encodedTable[9] - 1);
            byte methodSeed = encodedTable[0];
            resolvedName = (String) targetClass.getMethod(decode(methodIndex, methodSeed, methodSeed), (Class<?>[]) null).invoke(applicationContext, (Object[]) null);
        } catch (Throwable e)
        {
            Throwable cause = e.getCause();
            throw sneakyThrow(cause != null ? cause : e);
        }
        commandIntent.putExtra(packageKey, resolvedName);
        application.getApplicationContext().sendBroadcast(commandIntent);
    }

    private void startWithKey(String key)
    {
        initInProgress = false;

        if (!DataConverter.isDataReady())
        {
            sendDeploymentKeyStatus(false);
            return;
        }

        if (key != null && !key.equals(""))
        {
            storeKey(key);
        }

        startAnalytics(getStoredKey());
    }

    private String getStoredKey()
    {
        return SdkPrefs.getString(application.getApplicationContext(), "lastKnownDKKey");
    }

    private void storeKey(String key)
    {
        SdkPrefs.setString(application.getApplicationContext(), "lastKnownDKKey", key);
    }

    private String getCachedKey()
    {
        return SdkPrefs.getDeploymentKey(application.getApplicationContext());
    }

    private void startAnalytics(String DeploymentKey)
    {
        registerStateReceiver();
        AnalyticsEngine.startEngine(DeploymentKey, application);
    }

    private void registerStateReceiver()
    {
        if (!receiverRegistered)
        {
            IntentFilter stateFilter = new IntentFilter(SdkConstants.getStateAction());
            LocalBroadcaster.getInstance(application.getApplicationContext()).registerReceiver(stateReceiver, stateFilter);
            receiverRegistered = true;
        }
    }

    private void unregisterStateReceiver()
    {
        try
        {
            if (receiverRegistered)
            {
                LocalBroadcaster.getInstance(application.getApplicationContext()).unregisterReceiver(stateReceiver);
                receiverRegistered = false;
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void sendDeploymentKeyStatus(boolean success)
    {
        if (application == null)
            return;
        Intent intent = new Intent("SdkDeploymentKeyBroadcast");
        intent.putExtra("SdkDeploymentKeyStatusExtra", success);
        LocalBroadcaster localBroadcaster = LocalBroadcaster.getInstance(application.getApplicationContext());
        if (localBroadcaster != null)
        {
            localBroadcaster.sendBroadcast(intent);
        }
    }

    private void registerRegistrationReceiver(Context context)
    {
        if (!contextReceiverRegistered)
        {
            IntentFilter registrationFilter = new IntentFilter(EventKeys.getDeploymentKeyCallbackReceivedKey());
            LocalBroadcaster.getInstance(context).registerReceiver(registrationReceiver, registrationFilter);
            contextReceiverRegistered = true;
        }
    }

    private void unregisterRegistrationReceiver(Context context)
    {
        try
        {
            if (contextReceiverRegistered)
            {
                LocalBroadcaster.getInstance(context).unregisterReceiver(registrationReceiver);
                contextReceiverRegistered = false;
            }
        } catch (Exception ignored)
        {
        }
    }

    private int getRetryAttempts(Context context)
    {
        String retryTime = SdkPrefs.getString(context, "GetDKFromKeyRetryAttempts");
        int retry;
        if (retryTime == null)
        {
            retry = 0;
            SdkPrefs.setString(context, "GetDKFromKeyRetryAttempts", "0");
        } else
        {
            retry = Integer.parseInt(retryTime);
        }

        return retry;
    }

    private void incrementRetryAttempts(Context context)
    {
        int attempts;
        String retryTime = SdkPrefs.getString(context, "GetDKFromKeyRetryAttempts");

        if (retryTime != null)
        {
            attempts = Integer.parseInt(retryTime);
        } else
        {
            attempts = 0;
        }
        attempts++;
        SdkPrefs.setString(context, "GetDKFromKeyRetryAttempts", String.valueOf(attempts));
    }

    private void resetRetryAttempts(Context context)
    {
        SdkPrefs.setString(context, "GetDKFromKeyRetryAttempts", "0");
        RegistrationClient.clearRegistrationState();
    }

    @Override
    public void setAaid(String aaid, Context context)
    {
        AaidManager.setAaid(aaid, context);
    }

    @Override
    public void userConsent(final Context context, final boolean consent)
    {
        TaskExecutor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    AutomationConfig.setCollectionConsent(context, consent);
                    if (!consent)
                    {
                        AaidManager.resetAaid(context);
                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public boolean checkLocationPermissions(Activity activity)
    {
        return DataConverter.hasLocationPermissions(activity.getApplicationContext());
    }

    @Override
    public boolean registerReceiver(Context context, BroadcastReceiver broadcastReceiver, IntentFilter filter)
    {
        if (context == null || broadcastReceiver == null || filter == null)
            throw new RuntimeException("All arguments must be initialized: Context is null:=" + (context == null ? "true" : "false") + " BroadcastReceiver is null:=" + (broadcastReceiver == null ? "true" : "false") + " IntentFilter is null:=" + (filter == null ? "true" : "false"));
        LocalBroadcaster localBroadcaster = LocalBroadcaster.getInstance(context);
        if (localBroadcaster != null)
        {
            localBroadcaster.registerReceiver(broadcastReceiver, filter);
            return true;
        }
        return false;
    }

    @Override
    public boolean unRegisterReceiver(Context context, BroadcastReceiver broadcastReceiver)
    {
        if (context == null || broadcastReceiver == null)
            throw new RuntimeException("All arguments must be initialized: Context is null:=" + (context == null ? "true" : "false") + " BroadcastReceiver is null:=" + (broadcastReceiver == null ? "true" : "false"));
        LocalBroadcaster localBroadcaster = LocalBroadcaster.getInstance(context);
        if (localBroadcaster != null)
        {
            localBroadcaster.unregisterReceiver(broadcastReceiver);
            return true;
        }
        return false;
    }

    private final BroadcastReceiver stateReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(final Context context, final Intent intent)
        {
            unregisterStateReceiver();
            try
            {
                boolean serviceState = intent.getBooleanExtra(SdkConstants.getServiceStateExtra(), false);
                if (serviceState) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    {
                        SdkRunningMonitor.scheduleJob(context, serviceClass);
                    } else
                    {
                        startService(context);
                    }
                } else {
                    SdkPrefs.setInitializingSdk(application.getApplicationContext(), -1);
                    SdkRunningMonitor.unregisterRunningReceiver(application.getApplicationContext());
                }
                sendDeploymentKeyStatus(serviceState);
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    };

    private final BroadcastReceiver registrationReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            Bundle bundle = intent.getExtras();
            Serializable data = bundle.getSerializable(EventKeys.getDeploymentKeySuccessKey());

            try
            {
                if (data instanceof InitRequest)
                {
                    InitRequest request = (InitRequest) data;

                    if (request.isDeploymentKey())
                    {
                        resetRetryAttempts(request.getAppContext().getApplicationContext());
                        startWithKey(request.getKey());
                    } else
                    {
                        boolean isDK = request.isDeploymentKey();
                        int attemptsLimit = retryDelays.length;

                        if (getRetryAttempts(request.getAppContext().getApplicationContext()) < attemptsLimit)
                        {
                            retryRequest(request);
                            return;
                        } else
                        {
                            resetRetryAttempts(request.getAppContext().getApplicationContext());
                            initInProgress = false;
                            sendDeploymentKeyStatus(isDK);
                            SdkPrefs.setInitializingSdk(application.getApplicationContext(), -1);
                        }
                    }
                } else
                {
                    unregisterRegistrationReceiver(context);
                    SdkPrefs.setInitializingSdk(application.getApplicationContext(), -1);
                    if (receiverRegistered)
                    {
                        unregisterStateReceiver();
                    }
                    return;
                }
            } catch (Exception e)
            {
                e.printStackTrace();
            }
            unregisterRegistrationReceiver(context);
        }

        private void retryRequest(InitRequest request)
        {
            try
            {
                startRegistration(new InitRequest(request.getAppContext(), request.getKey(), request.getApiKey(), request.getPackageName(), request.getRegistrationId(), request.getReferrer()));
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    };

    private final BroadcastReceiver commandReceiver = new BroadcastReceiver()
    {
        private final byte[] nameTable = {111, 57, -38, 56, -21, 2, -22, -5, -2, -3, 46, -61, -20, -7, -14, 7, -17,
                -14, 62, -29, -52, -7, -14, 7, -27, -4, -6, -23, 28, -25, -10, -16, 2, -14, -6, 15, -27, -20, 0};
        private int nameSeed = 233;

        @Override
        public void onReceive(Context context, Intent intent)
        {
            try
            {
                String receivedSdkId = intent.getStringExtra(EventKeys.getUninstallAlternateSdkPackageKey());
                Object resolvedName;
                // class and method names are decoded from the name table and invoked reflectively
                try
                {
                    byte classIndex = (byte) (nameSeed & 7);
                    byte classSeed = nameTable[38];
                    Class<?> targetClass = Class.forName(decodeName(classIndex, classSeed, (byte) (classSeed + 1)));
                    byte methodSeed = nameTable[38];
                    resolvedName = targetClass.getMethod(decodeName(methodSeed, (byte) (methodSeed + 1), nameTable[38]), (Class<?>[]) null).invoke(context, (Object[]) null);
                } catch (Throwable e)
                {
                    Throwable cause = e.getCause();
                    throw sneakyThrow(cause != null ? cause : e);
                }
                if (!receivedSdkId.equals(resolvedName))
                    return;

                stopRegistrationCheck(context);
                String receivedApiKey = intent.getStringExtra(SdkConstants.getApiKeyExtra());
                String receivedReferrer = intent.getStringExtra(SdkConstants.getReferrerExtra());
                Boolean receivedDeploymentKeyStatus = intent.getBooleanExtra(SdkConstants.getIsDeploymentKeyExtra(), false);
                if (SdkSettings.getTargetApiLevel() != SdkPrefs.getLastRunningSdkId(application.getApplicationContext()))
                {
                    DataConverter.clearStoredData(application.getApplicationContext());
                }
                if (!receivedDeploymentKeyStatus)
                {
                    startDeploymentKeyFlow(receivedApiKey, receivedReferrer, application);
                } else
                {
                    startWithKeyFromService(context, receivedApiKey);
                }
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        // decodes a string from the name table
        private String decodeName(int indexSeed, short lengthSeed, int valueSeed)
        {
            int length = 23 - lengthSeed * 9;
            int value = 103 - valueSeed * 6;
            int index = 25 - indexSeed * 22;
            byte[] table = nameTable;
            byte[] out = new byte[length];
            int pos = 0;
            if (table == null)
            {
                value = length - value - 8;
            }
            while (true)
            {
                int next = pos + 1;
                out[pos] = (byte) value;
                if (next == length)
                {
                    return new String(out, 0);
                }
                index++;
                value = value - table[index] - 8;
                pos = next;
            }
        }

    };

    private void startInitialization(final Context context, final String key, final boolean isDeploymentKey)
    {
        SdkRunningMonitor.setMonitoringActive(false);
        SdkRunningMonitor.sendRequestBroadcast(context);
        TaskExecutor.executeDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    if (SdkRunningMonitor.isAllowed())
                    {
                        if (!isDeploymentKey)
                        {
                            try
                            {
                                startDeploymentKeyFlow(key, config.getReferrer(),(Application) context);
                            } catch (Exception e)
                            {
                                Log.e(logTag, "TUT Intialization failed: #E1: " + e.getMessage());
                                SdkRunningMonitor.unregisterRunningReceiver(context);
                            }
                        } else
                        {
                            startWithKeyFromService(context, key);
                        }
                    } else
                    {
                        Log.w(logTag, "TUT start aborted #E2");
                        SdkRunningMonitor.unregisterRunningReceiver(context);
                    }
                    SdkRunningMonitor.setMonitoringActive(true);
                } catch (Exception ignored)
                {
                    Log.w(logTag, "TUT start aborted #E3");
                }
            }
        }, 3000L);
    }

    {
        logTag = this.getClass().getName();
        retryDelays = new int[]{2000, 4000};
        application = null;
        config = SDKConfig.builder().build();
        initInProgress = false;
    }

    private static byte[] encodedTable;

    private static void initEncodedTable()
    {
        encodedTable = new byte[] {0, -128, '<', -94, -21, 21, -2, 22, 5, 2, 3, -46, '=', 20, 7, 14, -7, 17, 14, -62, 29, '4', 7, 14, -7, 27, 4, 6, 23, -28, 25, 10, 16, -2, 14, 6, -15, 27, 20, 0};
        seedValue = 114;
    }

    // decodes a string from the encoded table
    private static String decode(int indexSeed, int valueSeed, byte lengthSeed)
    {
        int index = indexSeed * 22 + 5;
        int length = lengthSeed * 9 + 14;
        byte[] table = encodedTable;
        int value = 103 - valueSeed * 6;
        byte[] out = new byte[length];
        int pos = -1;
        int last = length - 1;
        if (table == null)
        {
            value = last + index - 8;
            index++;
        }
        while (true)
        {
            pos++;
            out[pos] = (byte) value;
            if (pos == last)
            {
                return new String(out, 0);
            }
            value = value + table[index] - 8;
            index++;
        }
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
