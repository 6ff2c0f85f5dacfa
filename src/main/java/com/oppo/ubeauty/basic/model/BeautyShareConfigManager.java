package com.oppo.ubeauty.basic.model;

import android.content.Context;
import android.os.AsyncTask;

import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ubeauty.basic.util.StorageUtils;
import com.oppo.ulike.share.model.BeautyShareConfig;
import com.oppo.ulike.share.model.Configs;
import com.oppo.ulike.shopping.model.ResponseObject;
import com.oppo.ulike.ulikeBeautyTools.service.BeautyShareService;
import com.oppo.ulike.ulikeBeautyTools.service.impl.BeautyShareServiceImpl;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 加载远程配置的管理类
 * 
 */
public final class BeautyShareConfigManager {

    public static interface ConfigLoadListener {
        boolean onConfigLoaded();
    }

    private static BeautyShareConfigManager instance = new BeautyShareConfigManager();

    public static BeautyShareConfigManager getInstance() {
        return instance;
    }

    private ConfigLoadTask loadTask;

    private BeautyShareConfig config;

    private Set<ConfigLoadListener> listeners;

    private BeautyShareConfigManager() {
    }

    public final void addListener(ConfigLoadListener listener) {
        if (null == listeners) {
            listeners = new HashSet<ConfigLoadListener>();
        }
        if (null != listener) {
            listeners.add(listener);
        }
    }

    public final BeautyShareConfig getConfig() {
        return config;
    }

    public final boolean isLoading() {
        return null != loadTask && loadTask.loading;
    }

    public final void loadCachedConfig() {
        if (null == config && null == loadTask) {
            config = (BeautyShareConfig) StorageUtils
                    .readObject(new File(StorageUtils
                            .ensureStorageDir("/ColorOS/ShoppingCenter/html"),
                                    "config"));
        }
    }

    public final void loadConfig(Context context) {
        config = (BeautyShareConfig) StorageUtils
                .readObject(new File(StorageUtils
                        .ensureStorageDir("/ColorOS/ShoppingCenter/html"),
                                "config"));
        long ver = 0;
        if (config != null) {
            ver = config.getConfigVer();
            Configs configs = config.getConfigs();
            if (configs == null
                    || configs.getWEBVIEW_SKIP_URLS() == null) {
                ver = 0;
            }
        }
        if (loadTask == null
                || !loadTask.loading) {
            loadTask = new ConfigLoadTask(context);
            loadTask.execute(ver);
        }
    }

    final class ConfigLoadTask extends AsyncTask<Long, Integer, ResponseObject<BeautyShareConfig>> {
        private Context context;
        private boolean cancelled = false;
        private boolean loading;

        public ConfigLoadTask(Context context) {
            this.context = context;
            loading = true;
        }

        @Override
        protected final ResponseObject<BeautyShareConfig> doInBackground(Long... params) {
            long version = params[0];
            ResponseObject<BeautyShareConfig> result = null;
            BeautyShareService svr = new BeautyShareServiceImpl(
                    NetworkUtils.createHttpClient(context));
            if (!cancelled) {
                result = svr.getSystemConfig(version);
                if (result != null) {
                    if (result.getObject() != null) {
                        BeautyShareConfig config = result.getObject();
                        BeautyShareConfigManager.this.config = config;
                        StorageUtils
                                .writeObject(
                                        new File(StorageUtils
                                                .ensureStorageDir("/ColorOS/ShoppingCenter/html"),
                                                        "config"),
                                                        config);
                    }
                }
            }
            return result;
        }

        @Override
        protected final void onPostExecute(ResponseObject<BeautyShareConfig> result) {
            super.onPostExecute(result);
            if (!cancelled) {
                if (null != result) {
                    if (result.getObject() != null) {
                        BeautyShareConfig config = result.getObject();
                    }
                }
            }
            if (!cancelled) {
                if (null != listeners) {
                    List<ConfigLoadListener> removing = new ArrayList<ConfigLoadListener>();
                    for (ConfigLoadListener listener : listeners) {
                        listener.onConfigLoaded();
                        removing.add(listener);
                    }

                    if (!removing.isEmpty()) {
                        listeners.removeAll(removing);
                    }
                }
            }
            loading = false;
        }
    }
}
