// Stand-in for Google Tag Manager v4 com.google.android.gms.tagmanager.TagManager (play-services-tagmanager).
package com.google.android.gms.tagmanager;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

/**
 * Process-wide entry point: one DataLayer, and container loads. There is no network here, so a load
 * ends at once with the bundled default container (the raw resource, when the app has a non-empty one).
 */
public class TagManager {
    private static final String LOGTAG = "TagManager";
    private static TagManager sInstance;

    private final Context mContext;
    private final DataLayer mDataLayer = new DataLayer();

    private TagManager(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized TagManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TagManager(context);
        }
        return sInstance;
    }

    public DataLayer getDataLayer() {
        return mDataLayer;
    }

    public PendingResult<ContainerHolder> loadContainerPreferNonDefault(String containerId, int defaultContainerResourceId) {
        boolean isDefault = false;
        try (InputStream in = mContext.getResources().openRawResource(defaultContainerResourceId)) {
            isDefault = in.read() != -1;
        } catch (Resources.NotFoundException | IOException e) {
            Log.w(LOGTAG, "no default container " + defaultContainerResourceId + " for " + containerId);
        }
        return new LoadedResult(new Holder(new Container(containerId, isDefault)));
    }

    private static final class Holder implements ContainerHolder {
        private final Container mContainer;
        private ContainerAvailableListener mListener;

        Holder(Container container) {
            mContainer = container;
        }

        @Override
        public Container getContainer() {
            return mContainer;
        }

        @Override
        public void setContainerAvailableListener(ContainerAvailableListener listener) {
            // No newer container ever arrives without network, so the listener is only kept.
            mListener = listener;
        }

        @Override
        public Status getStatus() {
            return Status.RESULT_SUCCESS;
        }
    }

    private static final class LoadedResult extends PendingResult<ContainerHolder> {
        private final ContainerHolder mHolder;

        LoadedResult(ContainerHolder holder) {
            mHolder = holder;
        }

        @Override
        public void setResultCallback(final ResultCallback<? super ContainerHolder> callback, long time, TimeUnit unit) {
            // The result is already there, so the wait never runs out.
            new Handler(Looper.getMainLooper()).post(() -> callback.onResult(mHolder));
        }
    }
}
