// Stand-in for MVPArms (not served here): only what the app calls.
package com.jess.arms.integration.cache;

public enum CacheType {
    ACTIVITY_CACHE, FRAGMENT_CACHE
}
