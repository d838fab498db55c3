package com.edmodo.androidlibrary.bridge;

import java.util.HashMap;

/**
 * Manager of Module Bridges.
 */
public class ModuleBridgeManager {

    // The hash map to save module bridges with class.getName as key.
    private HashMap<String, Object> mBridgeMap;

    private ModuleBridgeManager() {
    }

    private static volatile ModuleBridgeManager sInstance;
    /**
     * Double-checked locking; volatile makes a fully built instance visible to other threads.
     */
    public static ModuleBridgeManager getInstance() {
        if (sInstance == null) {
            synchronized (ModuleBridgeManager.class) {
                if (sInstance == null) {
                    sInstance = new ModuleBridgeManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Register a bridge implemented in a module with a unique class.
     */
    public <T extends IBridge> void registerBridge(Class<T> classType, T impl) {
        // The map is created lazily on first registration, so lookups before any registration
        // return null.
        if (mBridgeMap == null) {
            mBridgeMap = new HashMap<>();
        }
        // Keyed by the interface name, so a second registration for the same interface replaces
        // the first.
        mBridgeMap.put(classType.getName(), impl);
    }

    /**
     * Get the module bridge implementation with unique class.
     */
    @SuppressWarnings("unchecked")
    public <T extends IBridge> T getBridge(Class<T> classType) {
        if (mBridgeMap == null) {
            return null;
        }
        // The cast is unchecked but holds because registerBridge only stores a T under T's name.
        return (T) mBridgeMap.get(classType.getName());
    }

    /**
     * Unregister a bridge implemented in a module with a unique class.
     */
    public <T extends IBridge> void unregisterBridge(Class<T> classType) {
        if (mBridgeMap == null) {
            return;
        }
        mBridgeMap.remove(classType.getName());
    }
}
