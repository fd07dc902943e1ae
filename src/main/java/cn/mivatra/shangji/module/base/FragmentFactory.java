/*
 * Hands out the fragment for each of four tab indexes, reusing an instance while it is still
 * reachable. Instances are cached in a static map behind soft references. The garbage collector
 * may reclaim them under memory pressure, and the next call then builds a fresh one.
 */
package cn.mivatra.shangji.module.base;

import android.app.Fragment;

import cn.mivatra.shangji.module.discovery.DiscoveryFragment;
import cn.mivatra.shangji.module.message.MessageFragment;
import cn.mivatra.shangji.module.project.ProjectHomeFragment;
import cn.mivatra.shangji.module.user.UserFragment;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public class FragmentFactory {
    public static final int HOME = 0;
    public static final int MESSAGE = 1;
    public static final int DISCOVERY = 2;
    public static final int USER = 3;

    /**
     * Keyed by the index constants and shared by all callers because it is static.
     */
    private static HashMap<Integer, SoftReference<Fragment>> mHashMap = new HashMap<Integer, SoftReference<Fragment>>();

    public static Fragment getInstanceByIndex(int index) {
        SoftReference<Fragment> sr = mHashMap.get(index);
        Fragment fragment = null;

        // A reference that exists but has been cleared counts as a miss, and the new fragment
        // replaces it in the map.
        if (sr != null && sr.get() != null) {
            return sr.get();
        } else {
            switch (index) {
                case HOME:
                    fragment = new ProjectHomeFragment();
                    mHashMap.put(index, new SoftReference<Fragment>(fragment));
                    break;
                case MESSAGE:
                    fragment = new MessageFragment();
                    mHashMap.put(index, new SoftReference<Fragment>(fragment));
                    break;
                case DISCOVERY:
                    fragment = new DiscoveryFragment();
                    mHashMap.put(index, new SoftReference<Fragment>(fragment));
                    break;
                case USER:
                    fragment = new UserFragment();
                    mHashMap.put(index, new SoftReference<Fragment>(fragment));
                    break;
            }
        }
        // An index outside 0 to 3 matches no case and returns null without caching anything.
        return fragment;
    }
}
