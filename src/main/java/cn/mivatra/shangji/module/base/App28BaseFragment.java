package cn.mivatra.shangji.module.base;

import android.app.Fragment;

/**
 * App28首页各个Tab（FragmentFactory）中Fragment的基类
 */
public abstract class App28BaseFragment extends Fragment {
}
